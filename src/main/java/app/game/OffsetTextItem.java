/*
 * Text item drawn with no background, shifted offsetX px right of its x and centered vertically; a
 * height of 25 and a font height of 15 put the top at y + 5.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class OffsetTextItem extends MenuItem {

    private final int offsetX;

    OffsetTextItem(SoftKeyScreen screen, int color, String text,
            Font font, int leftOffset) {
        super(0, text, font);
        this.offsetX = leftOffset;
    }

    public final void paint(Graphics g) {
        g.setColor(3749173);
        g.drawString(this.text, x + offsetX, y
                + (height - g.getFont().getHeight() >> 1), 20);
    }
}
