package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * List row with a gray background painted under its items.
 */
final class BackgroundRow extends ScrollPanel {

    BackgroundRow(SoftKeyScreen screen) {
    }

    public final void paint(Graphics g) {
        g.setColor(0xb8b8b8);
        g.fillRect(x, y, width, height);
        super.paint(g);
    }
}
