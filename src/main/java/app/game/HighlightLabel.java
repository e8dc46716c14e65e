/*
 * Label drawn as a band across the whole screen width at its y, with its text at the fixed column
 * textX and centered vertically; its x is not used.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class HighlightLabel extends MenuItem {

    private SoftKeyScreen screen;
    private final int textX;

    HighlightLabel(SoftKeyScreen screen, int color, String text, int paddingX) {
        super(3749173, text);
        this.screen = screen;
        this.textX = paddingX;
    }

    public final void paint(Graphics g) {
        g.setColor(12105912);
        g.fillRect(0, y, screen.width, height);

        g.setColor(3749173);
        g.drawString(this.text, textX,
                y + (height - g.getFont().getHeight() >> 1), 20);
    }
}
