/*
 * Header row showing the signed-in player's avatar, the nickname with an inline edit link, the
 * location and the signature on a light grey background. Its static icons are loaded once, and
 * other lists reuse them.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileHeaderItem extends AvatarItem{ 
public static Image achieveIcon;
public static Image unreadIcon;
public static Image lockIcon;
public static Image headSmall;
public PlayerInfo profile;
private static Image defaultHead = UiUtil.loadImage("/res/head.png");

private Image head;

static{
	headSmall = UiUtil.loadImage("/res/head_s.png");
	achieveIcon = UiUtil.loadImage("/res/achieve_icon.png");
	unreadIcon  = UiUtil.loadImage("/res/unreadMsg.png");
	lockIcon = UiUtil.loadImage("/res/lock.png");
	// lockIcon keeps only the greyed copy of the loaded image.
	lockIcon = UiUtil.createDisabledImage(lockIcon);
}

public ProfileHeaderItem(int top, int width) {
	super(top, width);
	// Without a signed-in user, a built-in sample profile is shown.
	if (GameData.currentUser == null){
		profile = new PlayerInfo();
		profile.nickname = "叮当";
		profile.province = "江苏";
		profile.city = "南京";
		profile.signature = "开心";
	}else{
		profile = GameData.currentUser;
	}
	head = UiUtil.loadImage(GameData.avatarPath);//加载头像
	// A missing avatar file falls back to the bundled default head.
	if (head == null){
		head = defaultHead;
	}
	setAvatar(head);
	buildContent();
}

public final TextBlock buildContent(){
	TextBlock content = new TextBlock();
	content.font = Theme.defaultFont; 
	// Attached once so content gets its width before text is added, then again after layout so the
	// row height fits all three lines.
	this.attachContent(content);
	content.paddingX = 10;
	MenuItem nameItem = content.addText(profile.nickname, 0x3F760A);
	MenuItem editProfileItem = new MenuItem(0x3F760A, "(修改)");
	// The edit link is placed by hand just right of the nickname on the same row and added
	// straight to items and focusables, so it does not start a new line.
	editProfileItem.x =nameItem.x + nameItem.width + 0;
	editProfileItem.y =  nameItem.y;
	editProfileItem.height = nameItem.height;
	editProfileItem.width = content.font.stringWidth("(修改)");
	content.items.addElement(editProfileItem);
	content.focusables.addElement(editProfileItem);
	content.addText(profile.province + " " + profile.city, 0);
	content.addText(profile.signature, 0);
	content.focused = false;
	content.layout();
	this.attachContent(content);
	return content;
}

public final void paint(Graphics g){
	super.fillBackground(g, 0xECECEC);
	super.paint(g);
}

}
