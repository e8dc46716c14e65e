/*
 * Yes/no dialog. showMessage wraps the message into a text block and adds two inline buttons after
 * it. A choice reaches onAction, which records it, runs the onConfirmed hook and closes the
 * dialog. showMessage must run before the dialog is shown, because handleInput and onAction both
 * use the block it builds.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Modal yes/no dialog. It is shown by storing it in GameData.dialogs[1] and closed by setting
 * that slot back to null.
 */
public class ConfirmDialog extends SoftKeyScreen {

    /**
     * Stays 0 until a button is chosen, then becomes 1 for the first button and 2 for the second.
     */
    public int result = 0;


    private TextBlock content;

    public String okLabel = "确定";
    public String cancelLabel = "取消";

    public ConfirmDialog() {
        setState((byte) 1);
        bodyX = x;
        bodyY = y;
        bodyWidth = width;
        bodyHeight = height;
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void showMessage(String txt) {
        // Ten elevenths of the body width: a body 176 px wide wraps at 160 px, and a message wider
        // than that takes state 4 instead of 1.
        int wrapWidth = 10 * bodyWidth / 11;
        if (Theme.defaultFont.stringWidth(txt) > wrapWidth) {
            this.setState((byte) 4);
        } else {
            this.setState((byte) 1);
        }
        // The body fields are read again after setState, so they follow the bounds that the chosen
        // state leaves.
        bodyX = x;
        bodyY = y;
        bodyWidth = width;
        bodyHeight = height;
        content = TextBlock.create(txt, wrapWidth, Theme.defaultFont);
        content.font = Theme.defaultFont;
        
        MenuItem okButton = MenuItem.create(okLabel, Theme.defaultFont);
        content.addItem(okButton);
        // Each button is registered right after it is added, so focusable 0 is the first button
        // and focusable 1 the second, which is the order onAction reads.
        content.focusables.addElement(content.items.lastElement());
        
        MenuItem cancelButton = MenuItem.create(cancelLabel, Theme.defaultFont);
        content.addInline(cancelButton);
        cancelButton.x += 10;
        content.focusables.addElement(content.items.lastElement());
        
        content.focused = true;
        content.selectedIndex = 0;
        addItem(content);
        // The shift applies to the sum: bodyX 0 and bodyWidth 176 put the block at x 44.
        content.setBounds(bodyX + bodyWidth >> 2, bodyY + 20, bodyWidth, bodyHeight);
    }

    /**
     * Draws the dialog's frame: white, with a green border.
     */
    public final void drawFrame(Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(0x3f760a);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0);
    }

    public final void handleInput() {
        super.handleInput();

        content.handleInput();

        // Besides fire, keys 0x63 and 0x62 also close the dialog; 0x63 reaches GameData.close
        // through super.handleInput as well.
        if (Input.key == Canvas.FIRE
                || Input.key == 0x63
                || Input.key == 0x62) {
            GameData.dialogs[1] = null;
        }
    }

    public final void onAction(Object source, int command) {
        if (source == content) {
            if (content.selectedIndex == 0) {
                result = 1;
            } else {
                result = 2;
            }
            onConfirmed();
            GameData.dialogs[1] = null;
        }
    }

    public void onConfirmed() {
    }
}
