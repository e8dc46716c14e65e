/*
 * List row that draws an icon on the left and a TextBlock beside it, both centred vertically. The
 * row height follows whichever of icon and text is taller, so setAvatar and attachContent each
 * recompute it.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AvatarItem extends MenuItem{
public boolean highlight;
private Image avatar;
private int iconX, rightPad, verticalPad;
public int gap;
public TextBlock content;

public AvatarItem(){
	this.iconX = 9;
	this.gap = 9;
	this.rightPad = 4;
	this.verticalPad = 3;
}

public AvatarItem(int top, int width){
	this.iconX = 9;
	this.gap = 9;
	this.rightPad = 4;
	this.verticalPad = 3;
	this.y = top;
	this.width = width;
}

public final void setAvatar(Image image){
	this.avatar = image;
	this.layoutHeight();
}

public final void attachContent(TextBlock content){
	this.content = content; 
	this.layoutHeight();
	
	// attachContent needs setAvatar called first, since the text's x comes from the icon width:
	// iconX 9 plus a 32-pixel icon plus gap 9 puts the text at x 50.
	int x = iconX + this.avatar.getWidth() + this.gap;
	content.setRowHeight(height);
	content.setBounds(x, y +  ((height - content.height )>> 1), width - x - rightPad,height);
}

private void layoutHeight(){
	int contentHeight = 0;
	if (this.content != null){
		contentHeight = content.height;
	}
	int iconHeight = 0;
	if (this.avatar != null){
		iconHeight = this.avatar.getHeight();
	}
	// Height is the taller part plus verticalPad above and below; a 30-pixel icon with 20-pixel
	// text gives 36.
	if (contentHeight > iconHeight){
		height = contentHeight + this.verticalPad + this.verticalPad;
	}else{
		height = iconHeight + this.verticalPad + this.verticalPad;
	}
}

public void paint(Graphics g){
	if (highlight){
		UiUtil.drawHighlight(g, 0x989898, iconX - 2, 
				y + ((height - avatar.getHeight()) >> 1) - 2,
				avatar.getWidth() + 4, avatar.getHeight() + 4);
	}
	super.paint(g);
	g.drawImage(avatar, iconX, y + ((height - avatar.getHeight()) >> 1), 0);
	// The vertical offset is worked out again on every paint, because y changes when the list
	// scrolls.
	content.y =y + ((height - content.height )>> 1);
	content.paint(g);
}

}
