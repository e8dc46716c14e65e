/*
 * Base screen that places the body between the two bars, paints the frame with soft-key labels,
 * and collects child sections whose events come back through onAction. Subclasses override
 * onAction and handleInput, calling the super versions so the shared key handling still runs, and
 * add children through addItem, addLabel or addTwoPartRow.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Page with a 25 px title bar, a 25 px soft-key bar and the body between them. leftIndex and
 * rightIndex pick labels from softKeys.
 */
public class SoftKeyScreen extends Page
		implements ActionListener {

    public String[] softKeys = {
        "返回游戏", "返回上一级"
    };
    /**
     * Loaded once in the static initializer and shared by every screen.
     */
    private static Image titleIcon;

    static {
        titleIcon = UiUtil.loadImage("/res/title_icon.png");
    }

    public SoftKeyScreen() {
        bodyX = 0;
        bodyY = 25;
        bodyWidth = width;
        // Body height is the page minus both 25 px bars: a height of 320 gives 270.
        bodyHeight = height - 25 - 25;
        leftIndex = 0;
        rightIndex = 1;
    }

    public void drawFrame(Graphics g) {
        drawTitleBar(g);
        int softKeyY = height - 25;
        g.setColor(0xffffff);
        // Anchor 20 is TOP|LEFT and 24 is TOP|RIGHT, so the right label ends 9 px from the right
        // edge; (25 - font height) >> 1 centers both labels in the bar.
        g.drawString(this.softKeys[leftIndex], 9,
                softKeyY + (25 - g.getFont().getHeight() >> 1), 20);
        g.drawString(this.softKeys[rightIndex], width - 9,
                softKeyY + (25 - g.getFont().getHeight() >> 1), 24);
    }

    protected final void drawLeftSoftKey(Graphics g) {
        int softKeyY = height - 25;
        g.setColor(0xffffff);
        g.drawString(this.softKeys[leftIndex], 9,
                softKeyY + (25 - g.getFont().getHeight() >> 1), 20);
    }

    protected final void drawTitleBar(Graphics g) {
        // Whites out the whole page, then paints three bands of 12, 11 and 2 px that together make
        // up the 25 px title bar.
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y,
                width, height);
        int startY = y;

        g.setColor(0x686666);
        g.fillRect(x, startY, width, 12);
        startY = startY + 12;

        g.setColor(0x262425);
        g.fillRect(x, startY, width, 11);
        startY = startY + 11;

        g.setColor(0x3f770a);
        g.fillRect(x, startY, width, 2);

        g.drawImage(titleIcon, 0, 0, 20);
        int iconRightX = 0 + titleIcon.getWidth();
        iconRightX += 7;
        g.setColor(0xffffff);
        g.setFont(Theme.defaultFont);
        // The title text starts 7 px past the icon; since - binds tighter than >>, y is (25 - font
        // height) >> 1.
        g.drawString("移动游戏圈圈", iconRightX,
                25 - g.getFont().getHeight() >> 1, 20);
        // The bottom bar stacks the same bands upward from the bottom edge, 11 px, then 12 px,
        // then the 2 px stripe, for 25 px in total.
        startY = (y + height) - 11;
        g.setColor(0x262425);
        g.fillRect(x, startY, width, 11);
        startY -= 12;
        g.setColor(0x686666);
        g.fillRect(x, startY, width, 12);
        startY -= 2;
        g.setColor(0x3f770a);
        g.fillRect(x, startY, width, 2);
    }

    public void onAction(Object source, int command) {
    }

    public void handleInput() {
        super.handleInput();
        // Command 0x63 goes back from every subclass that calls super.handleInput.
        if (Input.key == 0x63) {
            GameData.close();
        }
    }

    /**
     * Sets listener before adding, so the child can report to this screen through onAction.
     */
    public final void addItem(Section item) {
        item.listener = this;
        components.addElement(item);
    }

    public final MenuItem addLabel(String text, int height, int y, int offsetX) {
        MenuItem ret = new HighlightLabel(this,
                3749173, text, offsetX);
        ret.height = height;
        ret.y = y;
        addItem(ret);
        return ret;
    }

    /**
     * Builds a horizontal 25 px SelectorRow holding a label at x 10 and a button placed inline 4
     * px further right, then selects the label.
     */
    public final ScrollPanel addTwoPartRow(String text, String buttonLabel, int leftPadding, int y, int rightPadding) {
        ScrollPanel ret = new SelectorRow(this);
        ret.font = Theme.defaultFont;
        ret.setBounds(0, y, width, 25);
        ret.vertical = false;
        
        MenuItem textWidget = new FocusedLabel(this, 0, text, this.font);
        textWidget.height = 25;
        textWidget.y = y;
        ret.addItem(textWidget);
        textWidget.x = 10;
        
        MenuItem btn = new FocusedTextLabel(this, 0, buttonLabel, this.font);
        btn.height = 25;
        btn.y = y;
        ret.addInline(btn);
        btn.x += 4;
        ret.focused = true;
        ret.select(0);
        addItem(ret);
        return ret;
    }
}
