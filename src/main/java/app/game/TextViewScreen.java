package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextViewScreen extends SoftKeyScreen{

public TextViewScreen(){
	this.setState((byte) 1);
	// The content area starts 25 pixels below the frame's top edge, leaving room for the title
	// bars drawn in drawFrame.
	bodyX = x;
	bodyY = y + 25 ;

	bodyWidth = width ;
	bodyHeight = height -25;
}

public final void setText(String text){
	// The text width is the content width minus 5 pixels on the left and 6 on the right.
	int width = bodyWidth - 5 - 6 ;
	String [] fragments = UiUtil.splitLines(text,  Theme.defaultFont, width);
	// The height is the number of lines times one line plus 1 pixel. For example, 10 lines in a
	// 12-pixel font give 130.
	int height = fragments.length * (Theme.defaultFont.getHeight() + 1);
	ScrollPanel content = TextBlock.create(text, width,  Theme.defaultFont);
	this.addItem(content);
	// Short text fills the default area. Longer text grows the frame to fit, then the frame is
	// centred vertically, with y clamped at 0 when it is taller than the screen.
	if (height < bodyHeight){
		content.setBounds(bodyX, bodyY, bodyWidth, bodyHeight);
	}else{
	//重新计算高度。
		this.height = 25 + height;
		bodyHeight = height;
		this.y = (screenHeight - this.height) / 2 > 0 ? (screenHeight - this.height) / 2 : 0;
		bodyY = this.y + 25;
		content.setBounds(bodyX, bodyY, bodyWidth, height);
	
	}
	
}

public void drawFrame(Graphics g){
	g.setFont( Theme.defaultFont);
	g.setClip(x, y, width, height);
	g.setColor(0xffffff);
	g.fillRect(x, y, width, height);
	
	g.setColor(0x000000);
	g.drawRect(x, y, width - 1, height - 1);

	int y = this.y;
	 
	g.setColor(0x686666);
	// Bands of 12, 11 and 2 pixels, which cover the 25-pixel header area.
	g.fillRect(x, y, width, 11 + 1);
	y += 11 + 1;
	g.setColor(0x262425);
	g.fillRect(x, y, width, 11);
	y += 11;
	g.setColor(0x3F770A);
	g.fillRect(x, y, width, 1 + 1);
}

public void handleInput(){
	super.handleInput();
	if (engine.base.Input.key == Canvas.FIRE || engine.base.Input.key == 99
			|| engine.base.Input.key == 98){
		// Keys 8, 98 and 99 close the popup by clearing its slot in dialogs.
		GameData.dialogs[1] = null;
	}
}

public void paintBody(Graphics g){
	super.paintBody(g);
}

}
