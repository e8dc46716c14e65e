package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class FriendAchieveScreen extends SoftKeyScreen{
private ScrollPanel friendList;
private Vector friends;
private AvatarItem header;
public static String userName, friendName; 

public FriendAchieveScreen() {
	System.out.println("...........friend achieve init 1");
	friends = new Vector();
	// Only achievements flagged as achieved are kept. Locked ones are never listed.
	Vector livingFriends = GameData.queryAchievements(userName);
	int len = livingFriends.size();
	for (int i=0; i<len; i++){
		AchievementEntry livingFriend = (AchievementEntry) livingFriends.elementAt(i);
		if (livingFriend.unlocked){
			friends.addElement(livingFriend);
		}
	}

	System.out.println("...........friend achieve init 2");

	font = Theme.defaultFont;
	friendList = new FriendScrollList(this);
	friendList.setScreenWidth(width);
	// The list stays inactive while it is filled, and is activated only after it has been added as
	// a panel.
	friendList.focused = false;

	int top = bodyY;
	header = new FriendAchieveItem(this, top, bodyWidth);
	this.addItem(header);
	// The header shows the local user's avatar and nickname, not those of the friend whose
	// achievements are listed.
	header.setAvatar(UiUtil.loadImage(GameData.avatarPath));

	TextBlock nickName = new TextBlock();
	nickName.font = Theme.defaultFont;
	nickName.paddingX = 20;
	nickName.addText(GameData.currentUser.nickname, 0x3F760A);
	header.attachContent(nickName);
	
	top += header.height;
	this.addLabel("好友"+friendName+"的成就", 25, top, 6);
	top += 25;

	// The list fills whatever height is left below the header and the 25-pixel label.
	friendList.setBounds(0, top, bodyWidth, bodyHeight - (top - bodyY));
	Image goldStar = UiUtil.loadImage("/res/star.png");
	Image lockImg = UiUtil.loadImage("/res/lock-open.png");
	len = friends.size();
	for (int i=0; i<len; i++){
		System.out.println(".................1");
		AchievementEntry friend = (AchievementEntry) friends.elementAt(i);
		AvatarItem friendItem = new AvatarItem();
		friendItem.highlight = true;
		friendItem.setAvatar( ProfileHeaderItem.achieveIcon);
		friendItem.width = friendList.width;
		
		TextBlock content = new TextBlock();
		
		content.paddingLeft = (byte)(width / 40);
		content.paddingY = 2;
		content.paddingX = 2;
		content.font = Theme.defaultFont;
		content.showBorder = false;
		friendItem.attachContent(content);
		MenuItem nameItem = content.addText(friend.name, 0);
		nameItem.font = Theme.titleFont;
		MenuItem sparkItem = new ImageButton(0, goldStar);
		content.addItem(sparkItem);
		
		System.out.println(".................2");
		// The score is shown as text after the star icon; the empty-string concatenation turns the
		// int into a String.
		content.appendText(""+friend.points, 0);
		UiUtil.setWrappedText(content, friend.description, content.width, 0);
		

		MenuItem ach = new ImageButton(0, lockImg);
		content.addItem(ach);
		content.appendText(UiUtil.formatTime(friend.unlockTime), 0);

		content.focused = false;
		content.select(0);
		friendItem.attachContent(content);
		friendList.addItem(friendItem);
		friendItem.attachContent(content);
	}

	// Without at least the placeholder row the list would be empty.
	if (len == 0){
		friendList.addItem(UiUtil.createEmptyItem(friendList.width, (byte)(width / 40)));
	}

	addItem(friendList);

	friendList.focused = true;
	friendList.refresh();
}

public  void handleInput(){
	super.handleInput();
	if (engine.base.Input.key == 98){
		GameData.instance.state = 2;
	}else if (engine.base.Input.key == 99){
		GameData.close();
	}
	
	friendList.handleInput();
}

}
