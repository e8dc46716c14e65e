/*
 * Lists the unlocked achievements of the friend named in the static friendAccount and friendName,
 * under a grey header row. Every row is built in the constructor: the name in the title font, a
 * star with the points, the wrapped description, and an unlock icon with the formatted time. The
 * list has no pager; with nothing unlocked it holds one placeholder row.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class FriendAchieveScreen extends SoftKeyScreen{
private ScrollPanel achievementList;
private Vector achievements;
private AvatarItem header;
public static String friendAccount, friendName; 

public FriendAchieveScreen() {
	System.out.println("...........friend achieve init 1");
	achievements = new Vector();
	Vector all = GameData.queryAchievements(friendAccount);
	int len = all.size();
	for (int i=0; i<len; i++){
		AchievementEntry entry = (AchievementEntry) all.elementAt(i);
		if (entry.unlocked){
			achievements.addElement(entry);
		}
	}

	System.out.println("...........friend achieve init 2");

	font = Theme.defaultFont;
	achievementList = new FriendScrollList(this);
	achievementList.setScreenWidth(width);
	achievementList.focused = false;

	int top = bodyY;
	header = new FriendAchieveItem(this, top, bodyWidth);
	this.addItem(header);
	header.setAvatar(UiUtil.loadImage(GameData.avatarPath));

	TextBlock nickName = new TextBlock();
	nickName.font = Theme.defaultFont;
	nickName.paddingX = 20;
	// The header shows the signed-in player, not the friend; the friend's name appears only in the
	// label below.
	nickName.addText(GameData.currentUser.nickname, 0x3F760A);
	header.attachContent(nickName);
	
	top += header.height;
	this.addLabel("好友"+friendName+"的成就", 25, top, 6);
	top += 25;

	achievementList.setBounds(0, top, bodyWidth, bodyHeight - (top - bodyY));
	Image goldStar = UiUtil.loadImage("/res/star.png");
	Image lockImg = UiUtil.loadImage("/res/lock-open.png");
	len = achievements.size();
	for (int i=0; i<len; i++){
		System.out.println(".................1");
		AchievementEntry achievement = (AchievementEntry) achievements.elementAt(i);
		AvatarItem item = new AvatarItem();
		item.highlight = true;
		item.setAvatar( ProfileHeaderItem.achieveIcon);
		item.width = achievementList.width;
		
		TextBlock content = new TextBlock();
		
		content.paddingLeft = (byte)(width / 40);
		content.paddingY = 2;
		content.paddingX = 2;
		content.font = Theme.defaultFont;
		content.showBorder = false;
		// Attached once before filling, so content has a width for setWrappedText, and again
		// afterwards so the row height matches the filled block.
		item.attachContent(content);
		MenuItem nameItem = content.addText(achievement.name, 0);
		nameItem.font = Theme.titleFont;
		MenuItem starItem = new ImageButton(0, goldStar);
		content.addItem(starItem);
		
		System.out.println(".................2");
		content.appendText(""+achievement.points, 0);
		UiUtil.setWrappedText(content, achievement.description, content.width, 0);
		

		MenuItem lockItem = new ImageButton(0, lockImg);
		content.addItem(lockItem);
		content.appendText(UiUtil.formatTime(achievement.unlockTime), 0);

		content.focused = false;
		// The block starts unfocused, with its first item selected.
		content.select(0);
		item.attachContent(content);
		achievementList.addItem(item);
		item.attachContent(content);
	}

	// No pager row is added, unlike the paged search and activity lists.
	if (len == 0){
		achievementList.addItem(UiUtil.createEmptyItem(achievementList.width, (byte)(width / 40)));
	}

	addItem(achievementList);

	achievementList.focused = true;
	achievementList.refresh();
}

public  void handleInput(){
	super.handleInput();
	if (engine.base.Input.key == 98){
		// Key 98 sets state 2; key 99 closes through GameData.
		GameData.instance.state = 2;
	}else if (engine.base.Input.key == 99){
		GameData.close();
	}
	
	achievementList.handleInput();
}

}
