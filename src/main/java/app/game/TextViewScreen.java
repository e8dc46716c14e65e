package app.game;

import javax.microedition.lcdui.Graphics;

public final class TextViewScreen extends SoftKeyScreen{

public TextViewScreen(){
	this.setFrameStyle((byte) 1);
	// The content area starts 25 pixels below the frame's top edge, leaving room for the title
	// bars drawn in paintFrame.
	contentX = frameX;
	contentY = frameY + 25 ;

	contentWidth = frameWidth ;
	contentHeight = frameHeight -25;
}

public final void setText(String text){
	// The text width is the content width minus 5 pixels on the left and 6 on the right.
	int width = contentWidth - 5 - 6 ;
	String [] fragments = UiUtil.splitLines(text,  Theme.defaultFont, width);
	// The height is the number of lines times one line plus 1 pixel. For example, 10 lines in a
	// 12-pixel font give 130.
	int height = fragments.length * (Theme.defaultFont.getHeight() + 1);
	ScrollPanel content = TextBlock.createTextPanel(text, width,  Theme.defaultFont);
	this.addPanel(content);
	// Short text fills the default area. Longer text grows the frame to fit, then the frame is
	// centred vertically, with frameY clamped at 0 when it is taller than the screen.
	if (height < contentHeight){
		content.setBounds(contentX, contentY, contentWidth, contentHeight);
	}else{
	//重新计算高度。
		frameHeight = 25 + height;
		contentHeight = height;
		frameY = (engine.base.GameCanvas.screenHeight - frameHeight) / 2 > 0 ? (engine.base.GameCanvas.screenHeight - frameHeight) / 2 : 0;
		contentY = frameY + 25;
		content.setBounds(contentX, contentY, contentWidth, height);
	
	}
	
}

public void paintFrame(Graphics g){
	g.setFont( Theme.defaultFont);
	g.setClip(frameX, frameY, frameWidth, frameHeight);
	g.setColor(0xffffff);
	g.fillRect(frameX, frameY, frameWidth, frameHeight);
	
	final int color = 0x000000;
	
	g.setColor(color);
	g.drawRect(frameX, frameY, frameWidth - 1, frameHeight - 1);

	int y = frameY;
	 
	int dividerColor = 0x686666;
	g.setColor(dividerColor);
	// Bands of 12, 11 and 2 pixels, which cover the 25-pixel header area.
	g.fillRect(frameX, y, frameWidth, 11 + 1);
	y += 11 + 1;
	dividerColor = 0x262425;
	g.setColor(dividerColor);
	g.fillRect(frameX, y, frameWidth, 11);
	y += 11;
	dividerColor = 0x3F770A;
	g.setColor(dividerColor);
	g.fillRect(frameX, y, frameWidth, 1 + 1);
}

public void handleInput(){
	super.handleInput();
	if (engine.base.GameCanvas.keyCode == 8 || engine.base.GameCanvas.keyCode == 99
			|| engine.base.GameCanvas.keyCode == 98){
		// Keys 8, 98 and 99 close the popup by clearing its slot in popups.
		GameData.popups[1] = null;
	}
}

public void paintBody(Graphics g){
	super.paintBody(g);
}

}
