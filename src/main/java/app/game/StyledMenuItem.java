/*
 * A menu item drawn as a filled box with text centred on its midpoint: when focused, white text on
 * dark green; otherwise dark green text on light grey.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class StyledMenuItem extends MenuItem {
	public StyledMenuItem() {
		super();
	}
	
	public final void paintFocused(Graphics g) {		
		if(this.font != null) {
			g.setFont(this.font);
		}
		g.setColor(0x3F760A);
		g.fillRect(this.x, this.y, this.width, this.height);
		g.setColor(0xffffff);
		UiUtil.drawCenteredString(g, this.text, this.x+(this.width>>1),this.y+(this.height>>1));		
	}
	public final void paintNormal(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
		g.setColor(0xD5D5D5);
		g.fillRect(x, y, width, height);
		g.setColor(0x3F760A);
		UiUtil.drawCenteredString(g, text, x+(width>>1),y+(height>>1));
	}
}
