package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Horizontal row where left and right step the selection and report every change to the listener.
 */
final class SelectorRow extends ScrollPanel {

    SelectorRow(SoftKeyScreen screen) {
    }

    protected final void handleInput() {
        if (this.getSelectedItem() != null) {
            this.getSelectedItem().handleInput();
        }
        int key = Input.key;
        // In rawKeys mode raw key codes are read instead of mapped commands.
        if (this.rawKeys) {
            key = Input.key;
        }
        // Steps stay within the cells, so the first and the last cell are not reported again.
        if ((key == Canvas.LEFT && selectedIndex > 0) || (key == Canvas.RIGHT && selectedIndex < items.size() - 1)) {
            if (key == Canvas.LEFT) {
                selectedIndex -= 1;
            } else {
                selectedIndex += 1;
            }
            applySelection();
            // Each step is reported with the new index as the command.
            listener.onAction(this, selectedIndex);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(12105912);
        g.fillRect(x, y, width, height);
        super.paint(g);
    }
}
