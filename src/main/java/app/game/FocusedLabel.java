/*
 * Label that, when it is its parent's selected item, first paints a box under its text reaching 2
 * px past each side, starting 1 px below y; the box color depends on whether the parent has focus.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class FocusedLabel extends MenuItem {

    FocusedLabel(SoftKeyScreen screen,
            int color, String text, Font font) {
        super(0, text, font);
    }

    public final void paint(Graphics g) {
        if (parent.getSelectedItem() == this) {
            if (parent.focused) {
                g.setColor(4158986);
            } else {
                g.setColor(16777215);
            }
            g.fillRect(x - 2, y + 1, width + 2 + 2, height - 1);
        }
        g.setColor(0);
        g.drawString(this.text, x,
                y + (height - g.getFont().getHeight() >> 1), 20);
    }
}
