/*
 * Shows the player's challenge stats, a two-tab row and, beneath it, either the pending-challenge
 * list or the challenge-history list. Each list keeps its own static page state.
 * ChallengeRefreshThread and HistoryRefreshThread reload pages, and ChallengeLoadThread does the
 * first history load; all three reach the private loaders through the static helpers here and swap
 * lists in the components vector. History is fetched only when its tab is first chosen. Focus
 * moves between the tab row and whichever list is shown.
 */
package app.game;

import java.util.Vector;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

public final class ChallengeScreen extends SoftKeyScreen {
	/**
	 * Each tab has its own static page state, so both lists reopen on their last pages; pages
	 * start at 1.
	 */
	private static int challengePage = 1;
	private static int challengePageSize = 10;
	private static int shownPage ;
	private static int totalPages ;
	
	private static int historyPage = 1;
	private static int historyPageSize = 10;
	private static int historyTotalPages ;
	private static int historyShownPage ;
	
	private int listY;
	private Vector challenges;
	private Vector historyEntries;
	private AvatarItem statsPanel;
	private ScrollPanel tabMenu;
	public ScrollPanel challengeList;
	public ScrollPanel historyList;
	private String wins="0";
	private String losses="0";
	private String winRate="0";
	
	public ChallengeScreen(){
		// The stats array is read by position: wins, losses, win rate.
		String[] stats = GameData.getChallengeStats();
		this.wins =stats[0];
		this.losses = stats[1];
		this.winRate = stats[2];
		loadChallenges();
		font = Theme.defaultFont;
		
		// listY stacks the layout: the stats panel, then the 25-pixel tab row, then the list fills
		// the rest.
		listY = bodyY;
		statsPanel = new HighlightedPanel(this,listY,bodyWidth);
		addItem(statsPanel);
		statsPanel.setAvatar(UiUtil.createAvatar(GameData.avatarPath));
		TextBlock  text = new TextBlock();
		text.font = Theme.defaultFont;
		text.lineSpacing = 5;
		text.addText(GameData.currentUser.nickname, 0x3F760A);
		text.addText("胜:"+this.wins, 0);
		text.addText("负:"+this.losses, 0);
		text.addText("胜率:"+this.winRate, 0);
		statsPanel.attachContent(text);
		listY+=statsPanel.height; 
		tabMenu = this.addTwoPartRow("挑战动态", "挑战历史", 25, listY, 10);
		tabMenu.listener =this;
		tabMenu.focused=false;
		listY+=25;
		buildChallengeList();
		addItem(challengeList);	
		challengeList.select(0);
		statsPanel.content.focused=false;
		challengeList.focused=true;
	}
	
	private void buildChallengeList(){
		challengeList = new TabList();
		challengeList.setScreenWidth(screenWidth);
		challengeList.showScrollBar=false;
		// Height bodyHeight-(listY-bodyY) fills what is left of the body; with bodyY 30, listY 110
		// and bodyHeight 260 the list is 180 pixels tall.
		challengeList.setBounds(0,listY,bodyWidth,bodyHeight-(listY-bodyY));
		int len = challenges.size();
		for(int i = 0 ;i<len;i++){
			PlayerProfile p  = (PlayerProfile)challenges.elementAt(i);
			TextRowItem rowItem = new TextRowItem();
			rowItem.width = challengeList.width ;
			TextBlock text = new TextBlock();
			text.paddingLeft = (byte)(screenWidth/40);
			text.paddingY =2;
			text.lineSpacing = 2;
			text.font = Theme.defaultFont;
			text.showBorder = false ;
			rowItem.layout(text);
			
			UiUtil.setWrappedText(text, p.text, text.width, 0);
			MenuItem btnPlay=null;
			
			// The first button reads accept when another player made the challenge and continue
			// when the current user did. Either way it is focusable 0 and the right-aligned cancel
			// button is focusable 1, the indices onAction acts on.
			if(!p.challenger.equals(GameData.currentUser.account)){
				btnPlay = text.addText("应战", 0x3F760A);
				text.focusables.addElement(text.items.lastElement());
			}else{				
				btnPlay = text.addText("继续",0x3F760A);
				text.focusables.addElement(text.items.lastElement());
			}
			MenuItem btnDel = text.addTextRight("取消",0x3F760A);
			text.focusables.addElement(text.items.lastElement());
			// Places the first button 10 pixels to the left of the cancel button.
			btnPlay.x = btnDel.x - btnPlay.width - 10;
			
			rowItem.layout(text);
			challengeList.addItem(rowItem);
			rowItem.layout(text);					
			
		}
		// As in the activity feed, an empty page gets a placeholder row; otherwise the pager
		// becomes the last row.
		if(len==0){
			challengeList.addItem(UiUtil.createEmptyItem(challengeList.width, (byte)(screenWidth/40)));
		}else{
			UiUtil.addPager(challengeList, screenWidth, totalPages, shownPage);
		}
	}
	/**
	 * Reads the shared result fields right after the fetch and adopts the page the fetch reported.
	 */
	private void loadChallenges(){
		challenges = GameData.fetchChallenges(challengePage,challengePageSize);
		totalPages = GameData.resultTotal;
		shownPage = GameData.resultPage;
		// The page index becomes the page the fetch returned.
		challengePage = shownPage;
	}
	private void refreshChallenges(){
		GameData.instance.showLoading();
		new ChallengeRefreshThread(this).start();
	}
	
	private void refreshHistory(){
		GameData.instance.showLoading();
		new HistoryRefreshThread(this).start();
	}

	public final void handleInput() {
		super.handleInput();
		// With the tab row focused, LEFT and RIGHT switch tabs and DOWN enters the list that
		// matches the selected tab.
		if(this.tabMenu.focused){
			switch (Input.key){
				case Canvas.RIGHT:
					this.tabMenu.handleInput();
					break;
				case Canvas.LEFT:
					this.tabMenu.handleInput();
					break;
				case Canvas.DOWN:
					if(this.tabMenu.selectedIndex==0){
						this.tabMenu.focused=false;
						challengeList.focused = true;
						challengeList.refresh();
					}else if(this.tabMenu.selectedIndex==1){
						this.tabMenu.focused=false;
						historyList.focused = true;
						historyList.refresh();
					}								
					break;
			}
		}else if(this.challengeList.focused){
			// UP on the first row returns focus to the tab row. The row's own focus is cleared as
			// well, through its text box for button rows or directly for other rows.
			if(Input.key==Canvas.UP&&this.challengeList.selectedIndex==0){
				System.out.println("..............movementList.focused");
				if(this.challengeList.getSelectedItem() instanceof TextRowItem){
					TextRowItem textRow = (TextRowItem)this.challengeList.getSelectedItem();
					textRow.textBox.focused =false;
					textRow.textBox.select(-1);
				}else{
					StyledMenuItem styledItem = (StyledMenuItem)this.challengeList.getSelectedItem();
					styledItem.focused =false;
				}
				this.tabMenu.focused=true;
				this.challengeList.focused=false;
				this.challengeList.select(-1);
			}else{
				this.challengeList.handleInput();
			}
		}else if(this.historyList.focused){
			if(Input.key==Canvas.UP&&this.historyList.selectedIndex==0){
				this.tabMenu.focused=true;
				this.historyList.focused=false;
				this.historyList.selectedIndex =-1;
				this.historyList.applySelection();
			}else{
				this.historyList.handleInput();
			}
		}
		// These keys are checked after the focus handling, so the focused region has already
		// received the same key.
		if(Input.key==98){
			GameData.instance.state = 0;
			return;
		}else if(Input.key==99){
			GameData.close();
		}
		
	}

	public final void onAction(Object obj, int j) {
		super.onAction(obj, j);
		if(obj==this.tabMenu){
			System.out.println("...menuAction...");
			if(this.tabMenu.selectedIndex==0){				
				this.components.removeElement(this.historyList);
				this.components.addElement(this.challengeList);	
				this.challengeList.focused = true;
				this.challengeList.select(-1);
				this.historyList.focused=false;
			}else if(this.tabMenu.selectedIndex==1){
				// History loads on demand: the first switch to its tab starts ChallengeLoadThread,
				// which builds and swaps in the list itself, so this returns early.
				if(this.historyEntries==null){
					GameData.instance.showLoading();
					new ChallengeLoadThread(this).start();
					return;
				}
				this.components.removeElement(this.challengeList);
				this.components.addElement(this.historyList);
				this.challengeList.focused=false;
				this.historyList.focused = true;
				this.historyList.listener = this;	
			}
		}else if(obj==this.challengeList){
			MenuItem item = this.challengeList.getSelectedItem();
			// The last row is the pager; any button other than the previous-page label means next
			// page.
			if(this.challengeList.selectedIndex==(this.challengeList.items.size()-1)){
				TextRowItem textRow = (TextRowItem)item;
				MenuItem textItem = (MenuItem)textRow.textBox.focusables.elementAt(textRow.textBox.selectedIndex);
				if(textItem.text.equals("上一页")){
					System.out.println("...prePage");
					challengePage--;
					refreshChallenges();
				}else{
					System.out.println("...nextPage");
					challengePage++;
					refreshChallenges();	
				}					
			}else if(item instanceof TextRowItem){
				TextRowItem textRow = (TextRowItem)item;				
				// Row i of the list maps to element i of challenges, since rows are added in that
				// order and the pager comes after them.
				PlayerProfile profile = (PlayerProfile)challenges.elementAt(challengeList.selectedIndex);				
				// Button 0 stores the challenge id and closes; button 1 cancels the challenge on
				// the server and drops both the entry and its row locally.
				if(textRow.textBox.selectedIndex==0){
					GameData.challengeId= profile.id;
					GameData.close();				
				}else if(textRow.textBox.selectedIndex==1){
					GameData.cancelChallenge(profile.id);
					challenges.removeElementAt(challengeList.selectedIndex);
					challengeList.removeSelected();
					// When a cancel empties the page, the page before it is loaded instead, never
					// going below 1: cancelling the last challenge on page 3 reloads page 2, and
					// on page 1 reloads page 1.
					if(challenges.size()==0){
						if(challengePage>1) challengePage-=1;
						loadChallenges();	
						this.components.removeElement(this.challengeList);
						buildChallengeList();
						addItem(challengeList);
						this.challengeList.select(0);
						this.challengeList.focused = true;
					}									
				}
			}
		}else if(obj == this.historyList){
			MenuItem item = this.historyList.getSelectedItem();			
			// Same pager handling as the challenge list, driving historyPage.
			if(this.historyList.selectedIndex==(this.historyList.items.size()-1)){
				TextRowItem textRow = (TextRowItem)item;
				MenuItem textItem = (MenuItem)textRow.textBox.focusables.elementAt(textRow.textBox.selectedIndex);
				if(textItem.text.equals("上一页")){
					System.out.println("...prePage");
					historyPage--;
					refreshHistory();
				}else{
					System.out.println("...nextPage");
					historyPage++;
					refreshHistory();	
				}					
			} 
		}
	}
	
	/**
	 * Static bridges used by the loader threads to reach private members.
	 */
	static void loadChallengesOf(ChallengeScreen challengeScreen) {
		challengeScreen.loadChallenges();
		
	}
	static void rebuildChallengeList(ChallengeScreen screen) {
		screen.buildChallengeList();
	}
	static void loadHistoryOf(ChallengeScreen challengeScreen) {		
		// Stores the fetched page on the screen and, like loadChallenges, adopts the page the
		// fetch reported.
		challengeScreen.historyEntries = GameData.fetchChallengeHistory(historyPage,historyPageSize);
		historyTotalPages = GameData.resultTotal;
		historyShownPage = GameData.resultPage;
		historyPage = historyShownPage;		
	}	
	static void rebuildHistoryList(ChallengeScreen screen) {
		// History rows carry text only, so the pager at the end is the only row with buttons; row
		// width is taken from challengeList.
		screen.historyList = new TabList();
		screen.historyList.setScreenWidth(screen.screenWidth);
		screen.historyList.showScrollBar=false;
		screen.historyList.setBounds(0,screen.listY,screen.bodyWidth,screen.bodyHeight-(screen.listY-screen.bodyY));
		int len = screen.historyEntries.size();
		for(int i = 0 ;i<len;i++){
			PlayerProfile p  = (PlayerProfile)screen.historyEntries.elementAt(i);
			TextRowItem rowItem = new TextRowItem();
			rowItem.width = screen.challengeList.width ;
			TextBlock text = new TextBlock();
			text.paddingLeft = (byte)(screen.screenWidth/40);
			text.paddingY =2;
			text.lineSpacing = 2;
			text.font = Theme.defaultFont;
			text.showBorder = false ;
			
			rowItem.layout(text);			
			UiUtil.setWrappedText(text, p.text, text.width, 0);			
			rowItem.layout(text);
			screen.historyList.addItem(rowItem);
			rowItem.layout(text);						
		}
		if(len==0){
			screen.historyList.addItem(UiUtil.createEmptyItem(screen.historyList.width, (byte)(screen.screenWidth/40)));
		}else{
			UiUtil.addPager(screen.historyList, screen.screenWidth, historyTotalPages, historyShownPage);
		}
	}	
}
