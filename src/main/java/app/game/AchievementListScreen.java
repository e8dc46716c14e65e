package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import engine.base.Input;

/**
 * Achievements screen with a "my achievements" tab and a "friends" tab. Locked and unlocked lists
 * are fetched once and cached in static fields.
 */
public final class AchievementListScreen extends Screen {
	public AchievementListScreen() {
		this.starIcon = Drawing.loadImage("/res/star.png");
		this.lockIcon = Drawing.loadImage("/res/lock-open.png");
		if (lockedItems==null||unlockedItems==null) {
			Vector items = GameState.fetchAchievements();
			
			int num  = items.size();
			lockedItems = new Vector();
			unlockedItems = new Vector();
			for (int i=0; i<num; i++) {
				AchievementEntry entry = (AchievementEntry)items.elementAt(i);
				// Entries are split by their unlocked flag. The unlocked entries are listed first
				// in buildMyList.
				if (!entry.unlocked) {
					lockedItems.addElement(entry);
				}else unlockedItems.addElement(entry);
			}
		}
		this.font = Fonts.normal;
		this.contentTop = this.top;
		this.headerPanel = new AchievementListPanel(this, this.contentTop, this.width);
		super.addPanel(this.headerPanel);
	 	headerPanel.add(Drawing.createBanner(GameState.banner));
	 	TextBlock name = new TextBlock();
		name.textFont = Fonts.large;
		name.lineSpacing = 20;
		name.addText(GameState.title, 0x3f760a);
		this.headerPanel.add(name);
		this.contentTop += headerPanel.height;
		tabBar = super.addTwoPartRow("我的成就", "好友成就", 25, contentTop, 10);
		tabBar.listener = this;
		tabBar.focused = false;
		this.contentTop += 25;
		buildMyList();
		super.addPanel(myList);
		myList.focused = true;
		myList.refresh();
	}		
	
	private int contentTop;
	private Panel headerPanel;
	public Menu myList;
	public Menu friendList;
	private Menu tabBar;
	
	private void buildMyList() {
		myList = new Menu();
		myList.setScreenWidth(super.screenWidth);
		myList.focused = false;
		// Like the message list, this list fills the height left below the header and the tab bar.
		myList.setBounds(0, this.contentTop, this.width, this.height - (this.contentTop-this.top));
		
		//我的成就列表
		int num = unlockedItems.size();
		for (int i=0; i<num; i++) {
			AchievementEntry entry = (AchievementEntry)unlockedItems.elementAt(i);
			Panel split = new Panel();
			split.highlight = true;
			split.setBackground(ListView.rowBackground);
			split.width = myList.width;
			TextBlock blk = new TextBlock();
			blk.margin = (byte)(super.screenWidth/40);
			blk.itemSpacing = 2;
			blk.lineSpacing = 2;
			blk.textFont = Fonts.normal;
			blk.drawFrame = false;
			split.add(blk);			
			Widget txt = blk.addText(entry.name, 0);
			txt.font = Fonts.bold;
			ImageButton ib = new ImageButton(0, this.starIcon);
			blk.add(ib);	
			blk.appendText(""+entry.points, 0);
			Drawing.appendWrapped(blk, entry.description, blk.width, 0);				
			ImageButton ib2 = new ImageButton(0, this.lockIcon);
			blk.add(ib2);
			blk.appendText(Drawing.formatTime(entry.unlockTime), 0);
			
			blk.focused = false;
			blk.select(0);
			split.add(blk);
			myList.add(split);
			split.add(blk);
		}
		
		//锁定了的成就
		num = lockedItems.size();
		for (int i=0; i<num; i++) {
			AchievementEntry entry = (AchievementEntry)lockedItems.elementAt(i);
			Panel split = new Panel();
			split.highlight = true;
			split.setBackground(ListView.lockedRowBackground);
			split.width = myList.width;
			TextBlock blk = new TextBlock();
			blk.margin = (byte)(super.screenWidth/40);
			blk.itemSpacing = 2;
			blk.lineSpacing = 2;
			blk.textFont = Fonts.normal;
			blk.drawFrame = false;
			split.add(blk);			
			Widget txt = blk.addText(entry.name, 0);
			txt.font = Fonts.bold;
			Drawing.appendWrapped(blk, entry.description, blk.width, 0);				
			
			split.add(blk);
			myList.add(split);
			split.add(blk);
			blk.focused = false;
			blk.select(0);
		}
	}
	private void buildFriendList() {
		this.friendList = new Menu();
		this.friendList.listener = this;
		this.friendList.setScreenWidth(super.screenWidth);
		this.friendList.focused = false;
		this.friendList.setBounds(0, this.contentTop, this.width, this.height - (this.contentTop-this.top));
		// friendItems must already be loaded. onAction fetches it on a thread when it is null.
		int num = friendItems.size();
		System.out.println("..........num:"+num);
		for (int i=0; i<num; i++) {
			UserInfo2  entry =((UserInfo2 )friendItems.elementAt(i));
			Panel split = new Panel();
			split.highlight = true;
			split.setBackground(ListView.rowBackground);
			split.width = this.friendList.width;
			TextBlock blk = new TextBlock();
			blk.margin = (byte)(super.screenWidth/40);
			blk.itemSpacing = 2;
			blk.lineSpacing = 2;
			blk.textFont = Fonts.normal;
			blk.drawFrame = false;
			split.add(blk);			
			Widget txt = blk.addText(entry.name, 0);
			txt.font = Fonts.bold;
			System.out.println(entry.name);
			ImageButton ib = new ImageButton(0, this.starIcon);
			blk.add(ib);	
			blk.appendText(""+entry.score, 0);
						
			split.add(blk);
			this.friendList.add(split);
			split.add(blk);
			
			blk.focused = false;
			blk.select(0);
		}
		// An empty label is added when there are no friends.
		if (num==0) {
			Widget empty = Drawing.createEmptyLabel(this.friendList.width, (byte)(super.screenWidth/40));	
			this.friendList.add(empty);
		}
	}

	public void handleInput() {
		super.handleInput();
		// Keys 5 and 2 go to the tab bar, and then the list of the current tab also handles the
		// same key.
		if (Input.key == 5||Input.key == 2) {
			this.tabBar.focused = true;
			this.tabBar.handleInput();
		}

		if (this.tabBar.index==0) {
			this.myList.handleInput();
		}else this.friendList.handleInput();
		if (Input.key == 98) {
			GameState.instance.state = 0;
			return;
		}else if (Input.key == 99) {
			GameState.exit();
			return;
		}
	}
	
	public static Vector unlockedItems;
	public static Vector lockedItems;
	public static Vector friendItems;
	private Image starIcon = null;
	private Image lockIcon = null;

	public void onAction(Object target, int command) {
		super.onAction(target, command);
		if (target==tabBar) {
			if (this.tabBar.index==0) {
				this.panels.removeElement(friendList);
		        this.panels.addElement(myList);
		        this.friendList.focused = false;
		        this.myList.focused = true;
			}else {
				// The first visit to the friends tab loads the friends in the background, and
				// AchievementReloadThread switches the panels. Later visits rebuild the list from
				// the cache.
				if (friendItems==null) {
					GameState.instance.showLoading();
					AchievementReloadThread r = new AchievementReloadThread(this);
					r.start();	
				}else {
					buildFriendList();
					this.panels.removeElement(this.myList);
			        this.panels.addElement(this.friendList);
			        this.friendList.focused = true;
			        this.myList.focused = false;
			        this.friendList.listener = this;
			        this.friendList.refresh();
				}
			}
			 this.tabBar.focused = false;
		}else if (target==this.friendList) {	
			System.out.println("......1");
			// List index equals position in friendItems, because buildFriendList adds one row per
			// entry in order.
			UserInfo2 s = (UserInfo2)AchievementListScreen.friendItems.elementAt(this.friendList.index);
			FriendAchieveScreen.userName = s.id;
			FriendAchieveScreen.friendName = s.name;
			System.out.println("......user");
			GameState.instance.state = 10;
		}
	}
	
	/**
	 * Fetches friends only once. The current user is removed from the results, and only the first
	 * match is removed.
	 */
	static void fetchFriends(AchievementListScreen screen) {
		if (friendItems==null) {
			friendItems = GameState.fetchFriends();
			System.out.println(".................1");
			if (friendItems!=null) {
				int num = friendItems.size();	
				for (int i=0; i<num; i++) {
					UserInfo2  entry =((UserInfo2 )friendItems.elementAt(i));
					if (entry.id.equals(GameState.user.id)) {
						friendItems.removeElementAt(i);
						break;
					}
				}
			}
			System.out.println(".................2");
		}
	}
	
	static void reloadFriendList(AchievementListScreen screen) {
		screen.buildFriendList();
	}
}
