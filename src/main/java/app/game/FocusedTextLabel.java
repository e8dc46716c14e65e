/*
 * Draws like FocusedLabel except for the focused color: when it is the parent's selected item, it
 * paints a box 2 px past each side, colored by the parent's focus, then the text.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class FocusedTextLabel extends MenuItem {

    FocusedTextLabel(SoftKeyScreen screen,
            int color, String text, Font font) {
        super(0, text, font);
    }

    public final void paint(Graphics g) {
        if (parent.getSelectedItem() == this) {
            if (parent.focused) {
                g.setColor(0x3f760a);
            } else {
                g.setColor(16777215);
            }
            g.fillRect(x - 2, y + 1, width + 2 + 2, height - 1);
        }
        g.setColor(0);
        g.drawString(this.text, x, y + (
                height - g.getFont().getHeight() >> 1), 20);
    }
}
