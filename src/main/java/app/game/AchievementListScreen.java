/*
 * Shows the current user's achievements on one tab and their friends, with each friend's
 * achievement score, on a second tab. Achievements are fetched once into static locked and
 * unlocked vectors that later instances reuse. The friend list is fetched on the first visit to
 * the second tab by AchievementReloadThread, which calls fetchFriends and then reloadFriendList
 * and swaps the panel into components. The tab bar reports changes through onAction, which swaps
 * myList and friendList in the component list and moves focus between them. Selecting a friend
 * stores the friend's account and nickname in FriendAchieveScreen and sets the game state to 10.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import engine.base.Input;

public final class AchievementListScreen extends SoftKeyScreen {
	public AchievementListScreen() {
		this.starIcon = UiUtil.loadImage("/res/star.png");
		this.lockIcon = UiUtil.loadImage("/res/lock-open.png");
		// The split is held in static fields, so only the first screen built calls
		// fetchAchievements; later instances reuse the same vectors without fetching again.
		if (lockedItems==null||unlockedItems==null) {
			Vector items = GameData.fetchAchievements();
			
			int num  = items.size();
			lockedItems = new Vector();
			unlockedItems = new Vector();
			for (int i=0; i<num; i++) {
				AchievementEntry entry = (AchievementEntry)items.elementAt(i);
				if (!entry.unlocked) {
					lockedItems.addElement(entry);
				}else unlockedItems.addElement(entry);
			}
		}
		this.font = Theme.defaultFont;
		// contentTop starts at the body top and grows as the header (its own height) and the
		// 25-pixel tab row are stacked. For example, bodyY 30 and a header height of 60 put the
		// tabs at 90 and the list at 115.
		this.contentTop = this.bodyY;
		this.headerPanel = new AchievementListPanel(this, this.contentTop, this.width);
		super.addItem(this.headerPanel);
	 	headerPanel.setAvatar(UiUtil.createAvatar(GameData.avatarPath));
	 	TextBlock name = new TextBlock();
		name.font = Theme.largeFont;
		name.lineSpacing = 20;
		name.addText(GameData.currentUser.nickname, 0x3f760a);
		this.headerPanel.attachContent(name);
		this.contentTop += headerPanel.height;
		tabBar = super.addTwoPartRow("我的成就", "好友成就", 25, contentTop, 10);
		// With the listener set to this screen, a tab change reaches onAction, which swaps the
		// visible list.
		tabBar.listener = this;
		// The list owns the first focus; left and right give focus to the tab bar in handleInput.
		tabBar.focused = false;
		this.contentTop += 25;
		// buildMyList must run after contentTop includes the header and the tab row, because it
		// sizes the list from contentTop.
		buildMyList();
		super.addItem(myList);
		myList.focused = true;
		myList.refresh();
	}		
	
	private int contentTop;
	private AvatarItem headerPanel;
	public ScrollPanel myList;
	public ScrollPanel friendList;
	private ScrollPanel tabBar;
	
	/**
	 * Fills a new myList with the unlocked achievements first: icon, title, star and points,
	 * wrapped description, then the open-lock icon and the formatted unlock time. The locked ones
	 * follow with the lock icon, title and description only. The height fills the rest of the
	 * body, bodyHeight - (contentTop - bodyY); for example, 250 - (115 - 30) = 165.
	 */
	private void buildMyList() {
		myList = new ScrollPanel();
		myList.setScreenWidth(super.screenWidth);
		myList.focused = false;
		myList.setBounds(0, this.contentTop, this.width, this.bodyHeight - (this.contentTop-this.bodyY));
		
		//我的成就列表
		int num = unlockedItems.size();
		for (int i=0; i<num; i++) {
			AchievementEntry entry = (AchievementEntry)unlockedItems.elementAt(i);
			AvatarItem row = new AvatarItem();
			row.highlight = true;
			row.setAvatar(ProfileHeaderItem.achieveIcon);
			row.width = myList.width;
			TextBlock blk = new TextBlock();
			// The left padding is one fortieth of the screen width, cast to byte; for example, 240
			// gives 6.
			blk.paddingLeft = (byte)(super.screenWidth/40);
			blk.paddingY = 2;
			blk.lineSpacing = 2;
			blk.font = Theme.defaultFont;
			blk.showBorder = false;
			row.attachContent(blk);			
			MenuItem txt = blk.addText(entry.name, 0);
			txt.font = Theme.titleFont;
			ImageButton ib = new ImageButton(0, this.starIcon);
			blk.addItem(ib);	
			blk.appendText(""+entry.points, 0);
			// The description is wrapped to the block's own width, so long text becomes several
			// lines inside the row.
			UiUtil.setWrappedText(blk, entry.description, blk.width, 0);				
			ImageButton ib2 = new ImageButton(0, this.lockIcon);
			blk.addItem(ib2);
			blk.appendText(UiUtil.formatTime(entry.unlockTime), 0);
			
			// Each row's text block starts with its first item selected but without focus.
			blk.focused = false;
			blk.select(0);
			row.attachContent(blk);
			myList.addItem(row);
			row.attachContent(blk);
		}
		
		//锁定了的成就
		num = lockedItems.size();
		for (int i=0; i<num; i++) {
			AchievementEntry entry = (AchievementEntry)lockedItems.elementAt(i);
			AvatarItem row = new AvatarItem();
			row.highlight = true;
			row.setAvatar(ProfileHeaderItem.lockIcon);
			row.width = myList.width;
			TextBlock blk = new TextBlock();
			blk.paddingLeft = (byte)(super.screenWidth/40);
			blk.paddingY = 2;
			blk.lineSpacing = 2;
			blk.font = Theme.defaultFont;
			blk.showBorder = false;
			row.attachContent(blk);			
			MenuItem txt = blk.addText(entry.name, 0);
			txt.font = Theme.titleFont;
			UiUtil.setWrappedText(blk, entry.description, blk.width, 0);				
			
			row.attachContent(blk);
			myList.addItem(row);
			row.attachContent(blk);
			blk.focused = false;
			blk.select(0);
		}
	}
	/**
	 * Builds a new ScrollPanel on each call and replaces the friendList reference. There is one
	 * row per cached friend, in friendItems order, showing the nickname, a star and the
	 * achievement score. The listener is this screen, so selecting a row reaches onAction.
	 */
	private void buildFriendList() {
		this.friendList = new ScrollPanel();
		this.friendList.listener = this;
		this.friendList.setScreenWidth(super.screenWidth);
		this.friendList.focused = false;
		this.friendList.setBounds(0, this.contentTop, this.width, this.bodyHeight - (this.contentTop-this.bodyY));
		int num = friendItems.size();
		System.out.println("..........num:"+num);
		for (int i=0; i<num; i++) {
			PlayerInfo  entry =((PlayerInfo )friendItems.elementAt(i));
			AvatarItem row = new AvatarItem();
			row.highlight = true;
			row.setAvatar(ProfileHeaderItem.achieveIcon);
			row.width = this.friendList.width;
			TextBlock blk = new TextBlock();
			blk.paddingLeft = (byte)(super.screenWidth/40);
			blk.paddingY = 2;
			blk.lineSpacing = 2;
			blk.font = Theme.defaultFont;
			blk.showBorder = false;
			row.attachContent(blk);			
			MenuItem txt = blk.addText(entry.nickname, 0);
			txt.font = Theme.titleFont;
			System.out.println(entry.nickname);
			ImageButton ib = new ImageButton(0, this.starIcon);
			blk.addItem(ib);	
			blk.appendText(""+entry.achievement, 0);
						
			row.attachContent(blk);
			this.friendList.addItem(row);
			row.attachContent(blk);
			
			blk.focused = false;
			blk.select(0);
		}
		// An empty friend list gets a single placeholder row. onAction checks friendItems.size() >
		// 0 before indexing, so selecting the placeholder does nothing.
		if (num==0) {
			MenuItem empty = UiUtil.createEmptyItem(this.friendList.width, (byte)(super.screenWidth/40));	
			this.friendList.addItem(empty);
		}
	}

	public void handleInput() {
		super.handleInput();
		// Right and left go to the tab bar, and then the list of the current tab also handles the
		// same key.
		if (Input.key == Canvas.RIGHT||Input.key == Canvas.LEFT) {
			this.tabBar.focused = true;
			this.tabBar.handleInput();
		}

		// The friends tab has no list until its first load ends.
		if (this.tabBar.selectedIndex==0) {
			this.myList.handleInput();
		}else if (this.friendList != null) this.friendList.handleInput();
		// Key code 98 sets the game state to 0 and key code 99 calls GameData.close. Both checks
		// run after the lists have already handled the same key.
		if (Input.key == 98) {
			GameData.instance.state = 0;
			return;
		}else if (Input.key == 99) {
			GameData.close();
			return;
		}
	}
	
	/**
	 * Static caches shared by every instance. friendItems stays null until a fetch succeeds, and
	 * onAction uses that null to decide whether to start a background load.
	 */
	public static Vector unlockedItems;
	public static Vector lockedItems;
	public static Vector friendItems;
	private Image starIcon = null;
	private Image lockIcon = null;

	public void onAction(Object target, int command) {
		super.onAction(target, command);
		if (target==tabBar) {
			if (this.tabBar.selectedIndex==0) {
				// Vector.removeElement does nothing when the element is absent, so this also works
				// before friendList exists.
				this.components.removeElement(friendList);
		        this.components.addElement(myList);
		        if (this.friendList != null) this.friendList.focused = false;
		        this.myList.focused = true;
			}else {
				// The first visit to the friends tab loads the friends in the background, and
				// AchievementReloadThread switches the components. Later visits rebuild the list from
				// the cache.
				if (friendItems==null) {
					GameData.instance.showLoading();
					new AchievementReloadThread(this).start();
				}else {
					buildFriendList();
					this.components.removeElement(this.myList);
			        this.components.addElement(this.friendList);
			        this.friendList.focused = true;
			        this.myList.focused = false;
			        this.friendList.listener = this;
			        this.friendList.refresh();
				}
			}
			 // The tab bar gives up focus after each tab change, so the next keys go to the
			 // visible list.
			 this.tabBar.focused = false;
		}else if (target==this.friendList && friendItems.size() > 0) {	
			System.out.println("......1");
			PlayerInfo friend = (PlayerInfo)AchievementListScreen.friendItems.elementAt(this.friendList.selectedIndex);
			FriendAchieveScreen.friendAccount = friend.account;
			FriendAchieveScreen.friendName = friend.nickname;
			System.out.println("......user");
			GameData.instance.state = 10;
		}
	}
	
	/**
	 * Runs on AchievementReloadThread and fetches only when nothing is cached. If the fetch
	 * returns null, friendItems stays null, which the thread checks. Otherwise the first entry
	 * whose account equals the current user's is removed, so the user is not listed among their
	 * own friends. The break stops after that one removal, before the shifted indices and the
	 * stale num would be used.
	 */
	static void fetchFriends(AchievementListScreen screen) {
		if (friendItems==null) {
			friendItems = GameData.fetchFriends();
			System.out.println(".................1");
			if (friendItems!=null) {
				int num = friendItems.size();	
				for (int i=0; i<num; i++) {
					PlayerInfo  entry =((PlayerInfo )friendItems.elementAt(i));
					if (entry.account.equals(GameData.currentUser.account)) {
						friendItems.removeElementAt(i);
						break;
					}
				}
			}
			System.out.println(".................2");
		}
	}
	
	/**
	 * Lets the thread class in the same package reach the private buildFriendList.
	 */
	static void reloadFriendList(AchievementListScreen screen) {
		screen.buildFriendList();
	}
}
