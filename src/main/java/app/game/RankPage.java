/*
 * Ranking screen: a header with the game title and, when found, the current user's score and
 * overall rank, a two-tab bar, and below it the top-ranking or the friend-ranking panel. Both
 * lists and their paging state are static, so they outlive a RankPage: loadTopList fetches only
 * while topList or myRecord is null, loadFriendList only while friendList is null, and the loader
 * threads null a list first to force a new page. Choosing a panel's last row pages through the
 * loader threads; choosing a player sets StartChallengeScreen.opponent and
 * GameData.instance.state.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class RankPage
		extends SoftKeyScreen
{
	/**
	 * Page numbers are reassigned from GameData.resultPage after each fetch, so the server's page
	 * number replaces the requested one.
	 */
	private static int			friendPageIndex=1;
    /**
     * Rows requested per friend fetch.
     */
    private static int	friendPageSize=10;
	
	/**
	 * Total and shown page from the last friend fetch, passed to UiUtil.addPager.
	 */
	private static int friendTotal=0;
	private static int friendShownPage=0;
	
	/**
	 * Requested top-ranking page, starting at 1 and, like the friend index, overwritten by
	 * GameData.resultPage after each fetch.
	 */
	private static int topPageIndex=1;
	private static int topPageSize=10;
	
	/**
	 * Same role as friendTotal and friendShownPage, for the top ranking.
	 */
	private static int topTotal=0;
	private static int topShownPage=0;
	
	/**
	 * Cached friend ranking page; null means not yet fetched, in which case choosing the friend
	 * tab loads it on a FriendLoadThread.
	 */
	public static Vector friendList;
    /**
     * Cached top-ranking page, without the user's own entry when it came first.
     */
    public static Vector topList;


	public ScrollPanel      topPanel;
	
	/**
	 * Stays null until the friend tab is first chosen; handleInput checks for that.
	 */
	public ScrollPanel      friendPanel;
    
	private ScrollPanel      tabBar;
	private AvatarItem      header;
	
	/**
	 * Set only when the first top-list entry's account equals the current account; that entry
	 * is then moved out of topList into here.
	 */
	public static PlayerInfo myRecord;
	/**
	 * Running y for laying out header, tab bar and panels; after the constructor it marks the top
	 * of either panel.
	 */
	private int             contentY   =0;
	
	public RankPage()
	{
		// Loads first because the header reads myRecord and buildTopPanel reads topList.
		loadTopList();
		this.font=Theme.defaultFont;
		contentY=this.bodyY;
		header=new TitleBar(this, contentY, this.width);
		addItem(header);
		Image logo=UiUtil.loadImage(GameData.logoPath);
		header.setAvatar(logo);
		TextBlock tb=new TextBlock();
		tb.font= Theme.defaultFont;
		tb.paddingTop= 2;
		tb.addText(GameData.gameTitle, 4158986);
		// Score and rank lines appear only when the user's own entry came first in the top list.
		if(myRecord!=null)
		{
			tb.addText("分数:"+myRecord.score,0);
			tb.addText("总排行:"+myRecord.rank,0);
		}
		header.attachContent(tb);
		contentY+=header.height;
		// 25 px tab bar right below the header; onAction treats index 0 as the top ranking and 1
		// as friends.
		tabBar=addTwoPartRow("总排名", "好友排名", 25, contentY, 10);
		tabBar.listener=this;
		tabBar.focused = false;
		contentY+=25;
		buildTopPanel();
		addItem(topPanel);
		topPanel.listener=this;
		topPanel.focused = true;
		topPanel.refresh();
	}
	
	/**
	 * Builds a new TabList from friendList: one AvatarItem per friend with nickname, rank, best
	 * score and a challenge line, then a pager row, or a single empty item when the list is empty.
	 */
	private void buildFriendPanel()
	{
		friendPanel=new TabList();
		friendPanel.setScreenWidth(screenWidth);
		friendPanel.showScrollBar=true;
		friendPanel.focused = false;
		friendPanel.listener=this;
		// Height is the body minus what header and tab bar used: body 280, bodyY 20, contentY 100
		// give 280-80 = 200.
		friendPanel.setBounds(0, contentY, width, bodyHeight-(contentY-bodyY));
		
		int cnt = RankPage.friendList.size();
		for(int i=0; i<cnt; i++)
		{
			PlayerInfo userInf = (PlayerInfo)RankPage.friendList.elementAt(i);
			AvatarItem mi = new AvatarItem();
			mi.highlight = true;
			mi.width=friendPanel.width;
			mi.setAvatar(ProfileHeaderItem.headSmall);
			TextBlock tb = new TextBlock();
			tb.paddingLeft=(byte)(screenWidth / 12);
			tb.paddingBottom=2;
			tb.paddingTop=2;
			tb.font= Theme.defaultFont;
			tb.showBorder =false;
			mi.attachContent(tb);
			tb.addText(userInf.nickname, 0);
			tb.appendText("排名:"+userInf.rank,0);
			tb.addText("最高分:"+userInf.score, 0);
			tb.addText("发起挑战",4158986);
			// only the challenge line can be selected
			tb.focusables.addElement(tb.items.lastElement());
			// attachContent is called again after the lines are added, before and after addItem, so
			// the item takes its size from the filled block.
			mi.attachContent(tb);
			
			friendPanel.addItem(mi);
			mi.attachContent(tb);
		}
		if(cnt == 0)
		{
			friendPanel.addItem(UiUtil.createEmptyItem(friendPanel.width, (byte)(screenWidth / 40)));
		}
		else
		{
			// The pager is added after all players, so it is the last row; onAction relies on that
			// to tell paging from a player choice.
			UiUtil.addPager(friendPanel, screenWidth, friendTotal, friendShownPage);
		}
	}
	
	/**
	 * Same layout as buildFriendPanel, built from topList into topPanel, with the pager last.
	 */
	private void buildTopPanel()
	{
		topPanel=new TabList();
		topPanel.setScreenWidth(screenWidth);
		topPanel.showScrollBar=true;
		topPanel.focused = false;
		topPanel.listener=this;
		topPanel.setBounds(0, contentY, width, bodyHeight-(contentY-bodyY));
		
		int cnt = RankPage.topList.size();
		for(int i=0; i<cnt; i++)
		{
			PlayerInfo userInf = (PlayerInfo)RankPage.topList.elementAt(i);
			AvatarItem mi = new AvatarItem();
			mi.highlight = true;
			mi.width=topPanel.width;
			mi.setAvatar(ProfileHeaderItem.headSmall);
			TextBlock tb = new TextBlock();
			tb.paddingLeft=(byte)(screenWidth / 12);
			tb.paddingBottom=2;
			tb.paddingTop=2;
			tb.font= Theme.defaultFont;
			tb.showBorder =false;
			mi.attachContent(tb);
			// Blank nicknames are filled in place with a guest label plus the row index, so the
			// stored PlayerInfo is changed.
			if(userInf.nickname == null || userInf.nickname.length()==0)
				userInf.nickname = "游客"+i;
			tb.addText(userInf.nickname, 0);
			tb.appendText("排名:"+userInf.rank,0);
			tb.addText("最高分:"+userInf.score, 0);
			tb.addText("发起挑战",4158986);
			// only the challenge line can be selected
			tb.focusables.addElement(tb.items.lastElement());
			mi.attachContent(tb);
			
			topPanel.addItem(mi);
			mi.attachContent(tb);
		}
		if(cnt == 0)
		{
			topPanel.addItem(UiUtil.createEmptyItem(topPanel.width, (byte)(screenWidth / 40)));
		}
		else
		{
			UiUtil.addPager(topPanel, screenWidth, topTotal, topShownPage);
		}
	}
	
	/**
	 * Fetches one top-ranking page only when topList or myRecord is null, then records total and
	 * page from GameData's last result. If the first entry is the current user, it moves to
	 * myRecord, so each remaining list index matches a panel row. While the user is not first,
	 * myRecord stays null and each new RankPage fetches again.
	 */
	private static void loadTopList()
	{
		if(RankPage.topList==null||RankPage.myRecord==null)
		{
			RankPage.topList = GameData.getTopRanking(topPageIndex, topPageSize);
			topTotal = GameData.resultTotal;
			topShownPage = GameData.resultPage;
			topPageIndex = GameData.resultPage;
			if(RankPage.topList.size()>0)
			{
				PlayerInfo tmp = (PlayerInfo)RankPage.topList.elementAt(0);
				// Throws if the first entry's account is null.
				if(tmp.account.equals(GameData.currentUser.account))
				{
					RankPage.myRecord = tmp;
					RankPage.topList.removeElementAt(0);
				}
			}
		}
	}
	
	public void onAction(Object source, int type)
	{
		super.onAction(source, type);
		if(source==tabBar)
		{
			System.out.println("tab...");
			if(tabBar.selectedIndex==0)
			{
				if(this.friendPanel != null)
					this.components.removeElement(this.friendPanel);
				this.components.addElement(topPanel);
				
				if(this.friendPanel != null)
					this.friendPanel.focused = false;
				this.topPanel.focused = true;
				this.topPanel.select(-1);
			}
			else
			{
				// First visit to the friend tab: fetching moves to FriendLoadThread, which swaps
				// the panels itself, and returning keeps this call from building with a null list.
				if(friendList == null)
				{
		  			GameData.instance.showLoading();
		  			new FriendLoadThread(this).start();
					return;
				}
				// With a cached list the panel is rebuilt on each visit without a new fetch.
				buildFriendPanel();
				this.components.removeElement(topPanel);
				this.components.addElement(friendPanel);
				
				this.friendPanel.focused = true;
				this.topPanel.focused = false;
				this.friendPanel.select(-1);
			}
		}
		else if(source==friendPanel)
		{
			MenuItem menuItem=friendPanel.getSelectedItem();
			// The last row is the pager; the chosen button's text tells previous from next, any
			// other text counting as next.
			if(friendPanel.selectedIndex==friendPanel.items.size()-1)
			{
			  TextRowItem row=(TextRowItem)menuItem;
			  MenuItem button = (MenuItem)row.textBox.focusables.elementAt(row.textBox.selectedIndex);
			  String text=button.text;
			  if(text.equals("上一页"))
			  {
				  System.out.println("...prePage friends");
				  // No lower bound is checked here; the page the server returns is read back
				  // after the fetch.
				  friendPageIndex--;
				  reloadFriendPage();
			  }
			  else
			  {
				  System.out.println("...nextPage friends");
				  friendPageIndex++;
				  reloadFriendPage();
			  }
			  return;
			}
			else
			{
				if(menuItem instanceof AvatarItem)
				{
					// Panel rows line up one to one with friendList because the user's own entry
					// was removed before building, so the selected index picks the opponent, set
					// before the state change.
					PlayerInfo selectUser=(PlayerInfo)friendList.elementAt(friendPanel.selectedIndex);
					StartChallengeScreen.opponent=selectUser.account;
					GameData.instance.state=32;
				}
			}
		}
		else if(source==topPanel)
		{
			MenuItem menuItem=topPanel.getSelectedItem();
			if(topPanel.selectedIndex==topPanel.items.size()-1)
			{
			  TextRowItem row=(TextRowItem)menuItem;
			  MenuItem button = (MenuItem)row.textBox.focusables.elementAt(row.textBox.selectedIndex);
			  String text=button.text;
			  if(text.equals("上一页"))
			  {
				  System.out.println("...prePage top10");
				  topPageIndex--;
				  reloadTopPage();
			  }
			  else
			  {
				  System.out.println("...nextPage top10");
				  topPageIndex++;
				  reloadTopPage();
			  }
			  return;
			}
			else
			{
				if(menuItem instanceof AvatarItem)
				{
					// Same one-to-one mapping as the friend list, since loadTopList moved the
					// user's own entry out.
					PlayerInfo selectUser=(PlayerInfo)topList.elementAt(topPanel.selectedIndex);
					StartChallengeScreen.opponent=selectUser.account;
					GameData.instance.state=32;
				}
			}
		}
	}
	
	private void reloadTopPage()
	{
		GameData.instance.showLoading();
		new TopLoadThread(this).start();
	}
	
	private void reloadFriendPage()
	{
		GameData.instance.showLoading();
		new FriendPageThread(this).start();
	}
	
	/**
	 * Focus moves among the tab bar and the two panels. Left and right on the focused tab bar
	 * switch tabs, down enters the panel of the selected tab, and up on a panel's first row
	 * returns focus to the tab bar. Keys 98 and 99 are checked afterwards, whatever had focus.
	 */
	public void handleInput()
	{
		super.handleInput();
		if (tabBar.focused)
		{
			switch (engine.base.Input.key)
			{
			case Canvas.LEFT:
			case Canvas.RIGHT:
				tabBar.handleInput();
				break;
			case Canvas.DOWN:
				if (tabBar.selectedIndex == 0)
				{
					tabBar.focused = false;
					topPanel.focused = true;
					topPanel.refresh();
				}
				else if (tabBar.selectedIndex == 1 && friendPanel != null)
				{
					tabBar.focused = false;
					friendPanel.focused = true;
					friendPanel.refresh();
				}
				break;
			}
		}
		else if (topPanel.focused)
		{
			if (engine.base.Input.key == Canvas.UP && topPanel.selectedIndex == 0)
			{
				// Clears the inner selection of the first row's text block before focus leaves the
				// panel.
				MenuItem mi = topPanel.getSelectedItem();
				if (mi instanceof AvatarItem)
				{
					AvatarItem panel = (AvatarItem)topPanel.getSelectedItem();
					panel.content.focused = false;
					panel.content.select(-1);
				}
				tabBar.focused = true;
				topPanel.focused = false;
				topPanel.select(-1);
			}
			else
			{
				topPanel.handleInput();
			}
		}
		else if (friendPanel != null && friendPanel.focused)
		{
			if (engine.base.Input.key == Canvas.UP && friendPanel.selectedIndex == 0)
			{
				System.out.println("..............friendList.focused");
				MenuItem mi = friendPanel.getSelectedItem();
				if (mi instanceof AvatarItem)
				{
					AvatarItem panel = (AvatarItem)friendPanel.getSelectedItem();
					panel.content.focused = false;
					panel.content.select(-1);
				}
		
				tabBar.focused = true;
				friendPanel.focused = false;
				friendPanel.select(-1);
			}
			else
			{
				friendPanel.handleInput();
			}
		}
		// Key 98 sets GameData.instance.state to 0 and key 99 closes; both run after the focused
		// part has already handled the key.
		if (engine.base.Input.key == 98)
		{
			GameData.instance.state = 0;
			return;
		}
		else if (engine.base.Input.key == 99)
		{
			GameData.close();
		}
	}
	
	/**
	 * Fetches the friend ranking page only while friendList is null and records total and page
	 * from GameData's result; the current user, when first, is dropped so rows start with other
	 * players.
	 */
	static void loadFriendList(RankPage owner)
	{
		if(RankPage.friendList==null)
		{
			RankPage.friendList = GameData.getFriendRanking(friendPageIndex, friendPageSize);
			friendTotal = GameData.resultTotal;
			friendShownPage = GameData.resultPage;
			friendPageIndex = GameData.resultPage;
			if(RankPage.friendList.size()>0)
			{
				PlayerInfo tmp = (PlayerInfo)RankPage.friendList.elementAt(0);
				if(tmp.account.equals(GameData.currentUser.account))
				{
					RankPage.friendList.removeElementAt(0);
				}
			}
		}
	}
	
	/**
	 * Static hooks through which the loader threads reach the private builders and loadTopList.
	 */
	static void refreshFriendPanel(RankPage owner)
	{
		owner.buildFriendPanel();
	}
	
	static void reloadTopList(RankPage owner)
	{
		RankPage.loadTopList();
	}
	
	static void refreshTopPanel(RankPage owner)
	{
		owner.buildTopPanel();
	}
}
