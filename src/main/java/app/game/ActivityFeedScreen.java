/*
 * Extends the home screen with a paged list of player activity below the menu grid. The base
 * constructor calls buildMenu, so this override runs during construction: it builds the header and
 * grid, fetches the current page, then adds a label and the list. Keys move focus among the
 * profile header, the 2x3 grid and the list. Choosing the pager in the last row changes the static
 * page index and starts ActivityReloadThread, which calls back through the static helpers to
 * refetch and rebuild the list off the event thread.
 */
package app.game;

import java.util.Vector;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

public class ActivityFeedScreen extends MainMenuScreen {

	/**
	 * Paging state is static, so the last page viewed carries over to any later instance of this
	 * screen; pageIndex starts at 1.
	 */
	private static int pageIndex = 1;
	private static int pageSize = 10;
	private static int shownPage ;
	private static int totalPages ;
	
	
	private Vector activities ;
	private int listY;
	public final void buildMenu(){		
		super.buildMenu();
		loadActivities();
		// listY accumulates downward from the bottom of the grid: the label takes 25 pixels, then the
		// list starts below it.
		listY = menu.y+menu.height;
		addLabel("玩家动态", 25, listY, 6);
		listY+=25;
		buildActivityList();
		addItem(activityList);
	}
	private void buildActivityList(){
		activityList = new TabList();
		activityList.setScreenWidth(screenWidth);
		activityList.showScrollBar=true;
		activityList.focused=false;
		// The list runs from listY down to bodyHeight+25; with bodyHeight 280 and listY 150 it is
		// 155 pixels tall.
		activityList.setBounds(0,listY,screenWidth,bodyHeight+25-listY);
		for(int i = 0 ;i<activities.size();i++){
			ActivityEntry e  = (ActivityEntry)activities.elementAt(i);
			AvatarItem item = new AvatarItem();
			item.highlight = true ;
			item.width = activityList.width ;
			item.setAvatar(ProfileHeaderItem.headSmall);
			TextBlock text = new TextBlock();
			text.font = Theme.defaultFont; 
			item.attachContent(text);

			text.showBorder = false ;
			text.paddingY =2;
			text.lineSpacing = 2;
			UiUtil.setWrappedText(text, e.content, text.width, 0);

			item.attachContent(text);
			activityList.addItem(item);
			item.attachContent(text);
		}
		// An empty page gets a single placeholder row padded by screenWidth/40 (6 pixels at width
		// 240); otherwise the pager is appended as the last row, where onAction looks for it.
		if(activities.size()==0){
			activityList.addItem(UiUtil.createEmptyItem(activityList.width, (byte)(screenWidth/40)));
		}else{
			UiUtil.addPager(activityList, screenWidth, totalPages, shownPage);
		}
	}
	
	public final void handleInput(){
		super.handleInput();		
		// Key code 99 puts focus back on the first grid entry and then closes.
		if(Input.key==99){
			profileHeader.content.focused = false;
			profileHeader.content.select(-1);
			menu.focused = true;
			menu.select(0);
			GameData.close();
		}
		if(menu.focused){
			// This is checked before the switch, so DOWN on the bottom row (indices 3 to 5) enters
			// the list, but only when the list has rows; otherwise the switch leaves the selection
			// where it is.
			if(Input.key==Canvas.DOWN&&menu.selectedIndex>=3&&activityList.items.size()>0){
				menu.focused = false;
				activityList.focused = true;
				activityList.select(0);
				return;
			}
			switch(Input.key)
			{
				// Indices 0 to 2 form the top row and 3 to 5 the bottom, so UP and DOWN step by 3,
				// and UP from the top row hands focus to the profile header.
				case Canvas.UP:
					if(menu.selectedIndex>=3){
						menu.select(menu.selectedIndex-3);
						
					}else{
						menu.focused  = false;
						profileHeader.content.focused = true;
						profileHeader.content.select(0);
					}
					break;
				case Canvas.DOWN:
					if(menu.selectedIndex<3)
						menu.select(menu.selectedIndex+3);
					break;
					
				// LEFT stops at the first column (0, 3) and RIGHT at the last (2, 5), so the
				// selection never wraps between rows.
				case Canvas.LEFT:
					if(menu.selectedIndex!=0&&menu.selectedIndex!=3)
						menu.select(menu.selectedIndex-1);
					break;
					
					
				case Canvas.RIGHT:
					if(menu.selectedIndex!=2&&menu.selectedIndex!=5)
						menu.select(menu.selectedIndex+1);
					break;
					
				case Canvas.FIRE:
					menu.handleInput();
					break;
				default:
					break;
			}
			
			
			
		}else if(activityList.focused){			
			activityList.handleInput();
			// When the list's own input handling clears its focus, the grid takes focus back.
			if(!activityList.focused) this.menu.focused = true;
		}
		else if(profileHeader.content.focused){
			if(Input.key==Canvas.DOWN){
				profileHeader.content.focused = false;
				menu.focused  = true;
				
			}else if(Input.key==Canvas.FIRE){
				// FIRE on the header opens text entry, passing 1.
				GameData.getController().openTextEntry((byte)1);
			}
		}
	}
	public final void onAction(Object obj,int i) {		
		super.onAction(obj, i);
		if(obj==activityList){
			MenuItem item = activityList.getSelectedItem();			
			// The pager is the last row; its focused text tells the two buttons apart, and
			// anything other than the previous-page label counts as next page.
			if(activityList.selectedIndex==(activityList.items.size()-1)){
				TextRowItem textRow = (TextRowItem)item;
				MenuItem textItem = (MenuItem)textRow.textBox.focusables.elementAt(textRow.textBox.selectedIndex);
				if(textItem.text.equals("上一页")){
					System.out.println("...prePage");
					pageIndex--;
					startPageLoad();
				}else{
					System.out.println("...nextPage");
					pageIndex++;
					startPageLoad();	
				}					
			} 
		}
	}	
	/**
	 * Shows the loading indicator and leaves the fetch and rebuild to ActivityReloadThread, which
	 * hides the indicator when it finishes.
	 */
	private void startPageLoad(){
		GameData.instance.showLoading();
		new ActivityReloadThread(this).start();
	}
	private void loadActivities() {
		// resultTotal and resultPage hold the outcome of the latest fetch, so they are read right
		// after it.
		activities = GameData.fetchActivities(pageIndex, pageSize);
		totalPages  = GameData.resultTotal;
		shownPage = GameData.resultPage;
		// The page index becomes the page the fetch returned.
		pageIndex = shownPage;
	}

	/**
	 * Static bridges let ActivityReloadThread reach the private loader and builder.
	 */
	static void reloadActivities(ActivityFeedScreen screen) {
		screen.loadActivities();
	}

	static void rebuildActivityList(ActivityFeedScreen screen) {
		screen.buildActivityList();
	}
}
