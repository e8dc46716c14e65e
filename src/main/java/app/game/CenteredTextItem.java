/*
 * Menu item that draws its text, with no background, at a fixed column given at construction
 * rather than at its x.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class CenteredTextItem extends MenuItem {

    private final int textX;

    CenteredTextItem(SoftKeyScreen screen, int color, String text,
            Font font, int textX) {
        super(0, text, font);
        this.textX = textX;
    }

    public final void paint(Graphics g) {
        g.setColor(3749173);
        // (height - font height) >> 1 centers the text vertically: a height of 25 and a font
        // height of 15 put its top at y + 5.
        g.drawString(this.text, textX, y
                + (height - g.getFont().getHeight() >> 1), 20);
    }
}
