import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Help and menu screens, flame and title-logo drawing, and the periodic item spawning and collection logic.
// Members used here but declared elsewhere in the class:
//   public void charItem(int index)
//   public void powerItem(int type)
//   public void hit(int x, int y, int index)
//   public boolean hit()
//   public int randomS(int min, int max)
//   public void bottomDraw(Graphics g)
//   public void backDrawStage0(Graphics g)
//   public void menu_up(Graphics g, int tx, int ty, int c)
//   public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy, int sw, int sh)
//   public void fillBox(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2)
//   public void fillBox2(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2, int r, int r2)
//   public void POPUP3(Graphics g, int w, int h, int d)
public class GameCanvas extends Canvas implements Runnable, Define {
    Font fontsmall = Font.getFont(0, 0, 8);
    LongString longstr;
    Monster[] monster = new Monster[5];
    public static Image titleImg;
    public static Image[] itemImg = new Image[8];
    public static Image[] titlelImg = new Image[6];
    public static Image[] bottomImg = new Image[5];
    public static Image Buffer_Img;
    public int time10;
    public int swWidth;
    public int swHeight;
    public int Whalf;
    public int Hhalf;
    public byte menu;
    public byte menu2;
    public byte gameMode2;
    public byte stageMode;
    public byte[] hide = new byte[2];
    public int[] titleX = new int[7];
    public int[] titleY = new int[7];
    public int charY;
    public int itemS;
    public int itemT;
    public int[][] item = new int[4][4];
    public boolean power = false;
    public int[] collision = new int[8];
    public byte introStep;
    public int px;

    /**
     * Draws the help menu tree. menu selects the screen: 0 is the top list, 1 to 5 are sub-lists,
     * and 6 is the data-charge notice. menu2 is the highlighted row.
     */
    public void helpDraw(Graphics g) {
        String[] menuStr2 = {"1.按键及操作", "动作模式", "2.挑战模式", "2.人物", "商店及装备", "3.流量说明"};
        String[] menuSmallStr_zero = {"A. 按键", "B. 游戏方法", "C.给力及连跳", "D. 跳板种类"};
        String[] menuSmallStr = {"A. 操作", "B. 游戏方式"};
        String[] menuSmallStr1 = {"A. 游戏方式", "B. 排行"};
        String[] menuSmallStr7 = {"A. 米罗", "B. 保罗", "C. 艾丽", "D. 本尼", "E. 汉格"};
        String[] menuSmallStr8 = {"A. 种类", "B. 星星", "C. 任务箱", "D. 强化", "E. 道具功能"};
        String str = "本游戏具有互动功能";
        String str2 = "使用互动功能将会产";
        String str3 = "生流量,流量资费按中";
        String str4 = "国移动流量资费标准";
        String str5 = "收取.";
        // This tiles the background every 60 px with swWidth/60+1 copies. At width 240 that gives
        // 5 copies and covers 0–300, so there is never a gap at the right edge.
        for (int i_zero = 0; i_zero < (this.swWidth / 60) + 1; i_zero++) {
            drawImage2(g, Buffer_Img, 0 + (i_zero * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        if (this.stageMode == 0) {
            backDrawStage0(g);
        }
        bottomDraw(g);
        // Screens wider than 250 get a fixed 170×200 popup centred with Whalf/Hhalf. Narrower
        // screens get a popup sized to the screen, with the header pinned near the top.
        if (this.swWidth > 250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 104, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 104, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 99, 7);
        } else {
            POPUP3(g, this.swWidth - 6, this.swHeight - 10, 0);
            menu_up(g, this.Whalf - 30, 7, 15);
            menu_up(g, this.Whalf + 17, 7, 16);
            menu_up(g, this.Whalf - 16, 10, 7);
        }
        // menu is 1-based here, so each screen from 1 to 6 shows entry menu-1 of the top list as
        // its title.
        if (this.menu != 0) {
            g.drawString(menuStr2[this.menu - 1], this.Whalf, 50, 1 | 16);
        }
        g.setColor(0, 0, 0);
        g.drawString("返回", this.swWidth - 10, this.swHeight, 40);
        switch (this.menu) {
            case 0:
                // The top list shows only entries 0, 3 and 5. Row index is i-1 for i>0, so entry 3
                // sits on row 2 and entry 5 on row 4. The highlight box starts 2 px left of and 1
                // px above the text and is sized to the "n. " label plus 4 px.
                for (int i_zero2 = 0; i_zero2 < menuStr2.length; i_zero2++) {
                    if (this.menu2 == i_zero2) {
                        int i = this.Whalf - 52;
                        int i2 = this.Hhalf - 41;
                        LongString longString = this.longstr;
                        int i3 = i2 + ((i_zero2 > 0 ? i_zero2 - 1 : i_zero2) * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append = new StringBuffer().append(i_zero2 + 1).append(". ").append(menuStr2[i_zero2]);
                        Font font = this.fontsmall;
                        int i4 = font.stringWidth(append.toString()) + 4;
                        LongString longString2 = this.longstr;
                        fillBox2(g, i, i3, i4, LongString.FONT_HEIGHT + 2, 0, 0, 0, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    if (i_zero2 == 0 || i_zero2 == 3 || i_zero2 == 5) {
                        String str6 = menuStr2[i_zero2];
                        int i5 = this.Whalf - 50;
                        int i6 = this.Hhalf - 40;
                        LongString longString3 = this.longstr;
                        g.drawString(str6, i5, i6 + ((i_zero2 > 0 ? i_zero2 - 1 : i_zero2) * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                    }
                }
                return;
            case 1:
                for (int i_zero3 = 0; i_zero3 < menuSmallStr_zero.length; i_zero3++) {
                    if (this.menu2 == i_zero3) {
                        int i7 = this.Whalf - 52;
                        int i8 = this.Hhalf - 41;
                        LongString longString4 = this.longstr;
                        int i9 = i8 + (i_zero3 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append2 = new StringBuffer().append(i_zero3 + 1).append(". ").append(menuSmallStr_zero[i_zero3]);
                        Font font2 = this.fontsmall;
                        int i10 = font2.stringWidth(append2.toString()) + 4;
                        LongString longString5 = this.longstr;
                        fillBox2(g, i7, i9, i10, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str7 = menuSmallStr_zero[i_zero3];
                    int i11 = this.Whalf - 50;
                    int i12 = this.Hhalf - 40;
                    LongString longString6 = this.longstr;
                    g.drawString(str7, i11, i12 + (i_zero3 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 2:
                // These loop bounds are fixed counts, not array lengths. They must not exceed the
                // size of the string array each one indexes.
                for (int i_zero4 = 0; i_zero4 < 2; i_zero4++) {
                    if (this.menu2 == i_zero4) {
                        int i13 = this.Whalf - 52;
                        int i14 = this.Hhalf - 41;
                        LongString longString7 = this.longstr;
                        int i15 = i14 + (i_zero4 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append3 = new StringBuffer().append(i_zero4 + 1).append(". ").append(menuSmallStr[i_zero4]);
                        Font font3 = this.fontsmall;
                        int i16 = font3.stringWidth(append3.toString()) + 4;
                        LongString longString8 = this.longstr;
                        fillBox2(g, i13, i15, i16, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str8 = menuSmallStr[i_zero4];
                    int i17 = this.Whalf - 50;
                    int i18 = this.Hhalf - 40;
                    LongString longString9 = this.longstr;
                    g.drawString(str8, i17, i18 + (i_zero4 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 3:
                for (int i_zero5 = 0; i_zero5 < 1; i_zero5++) {
                    if (this.menu2 == i_zero5) {
                        int i19 = this.Whalf - 52;
                        int i20 = this.Hhalf - 41;
                        LongString longString10 = this.longstr;
                        int i21 = i20 + (i_zero5 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append4 = new StringBuffer().append(i_zero5 + 1).append(". ").append(menuSmallStr1[i_zero5]);
                        Font font4 = this.fontsmall;
                        int i22 = font4.stringWidth(append4.toString()) + 4;
                        LongString longString11 = this.longstr;
                        fillBox2(g, i19, i21, i22, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str9 = menuSmallStr1[i_zero5];
                    int i23 = this.Whalf - 50;
                    int i24 = this.Hhalf - 40;
                    LongString longString12 = this.longstr;
                    g.drawString(str9, i23, i24 + (i_zero5 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 4:
                for (int i_zero6 = 0; i_zero6 < 5; i_zero6++) {
                    if (this.menu2 == i_zero6) {
                        int i25 = this.Whalf - 52;
                        int i26 = this.Hhalf - 41;
                        LongString longString13 = this.longstr;
                        int i27 = i26 + (i_zero6 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append5 = new StringBuffer().append(i_zero6 + 1).append(". ").append(menuSmallStr7[i_zero6]);
                        Font font5 = this.fontsmall;
                        int i28 = font5.stringWidth(append5.toString()) + 4;
                        LongString longString14 = this.longstr;
                        fillBox2(g, i25, i27, i28, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str10 = menuSmallStr7[i_zero6];
                    int i29 = this.Whalf - 50;
                    int i30 = this.Hhalf - 40;
                    LongString longString15 = this.longstr;
                    g.drawString(str10, i29, i30 + (i_zero6 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 5:
                for (int i_zero7 = 0; i_zero7 < 5; i_zero7++) {
                    if (this.menu2 == i_zero7) {
                        int i31 = this.Whalf - 52;
                        int i32 = this.Hhalf - 41;
                        LongString longString16 = this.longstr;
                        int i33 = i32 + (i_zero7 * (LongString.FONT_HEIGHT + 2));
                        StringBuffer append6 = new StringBuffer().append(i_zero7 + 1).append(". ").append(menuSmallStr8[i_zero7]);
                        Font font6 = this.fontsmall;
                        int i34 = font6.stringWidth(append6.toString()) + 4;
                        LongString longString17 = this.longstr;
                        fillBox2(g, i31, i33, i34, LongString.FONT_HEIGHT + 2, 66, 125, 140, 5, 5);
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    String str11 = menuSmallStr8[i_zero7];
                    int i35 = this.Whalf - 50;
                    int i36 = this.Hhalf - 40;
                    LongString longString18 = this.longstr;
                    g.drawString(str11, i35, i36 + (i_zero7 * (LongString.FONT_HEIGHT + 2)), 4 | 16);
                }
                return;
            case 6:
                String[] menuSmallStr9 = {str, str2, str3, str4, str5};
                // The notice lines are centred, one line per row, starting one row below y=50.
                for (int i_zero8 = 0; i_zero8 < menuSmallStr9.length; i_zero8++) {
                    g.setColor(0, 0, 0);
                    String str12 = menuSmallStr9[i_zero8];
                    int i37 = this.Whalf;
                    int i38 = (i_zero8 + 1) * (LongString.FONT_HEIGHT + 2);
                    LongString longString19 = this.longstr;
                    g.drawString(str12, i37, 50 + i38, 1 | 16);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Draws one page of the long help text for the current menu entry, with a centred title box
     * and a "page/total" counter.
     */
    public void helpDraw2(Graphics g) {
        String[] menuStr2 = {"按键操作", "动作模式", "挑战模式", "人物", "商店及装备", "关于游戏"};
        String[] itemstr = {"增加体力", "发动feel", "攻击力上升", "防御力上升", "爆发性攻击", "跳高", "跳远", "获得钱", "获得分数", "妖怪停止", "导弹变更", "体力恢复"};
        for (int i0 = 0; i0 < (this.swWidth / 60) + 1; i0++) {
            drawImage2(g, Buffer_Img, 0 + (i0 * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        if (this.stageMode == 0) {
            backDrawStage0(g);
        }
        bottomDraw(g);
        if (this.swWidth > 250) {
            POPUP3(g, 170, 200, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 104, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 104, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 99, 7);
        } else {
            POPUP3(g, 170, 216, 0);
            menu_up(g, this.Whalf - 30, this.Hhalf - 107, 15);
            menu_up(g, this.Whalf + 17, this.Hhalf - 107, 16);
            menu_up(g, this.Whalf - 16, this.Hhalf - 102, 7);
        }
        if (this.menu != 0) {
            int i = this.Whalf;
            Font font = this.fontsmall;
            // The title box is centred on Whalf: its x is Whalf minus half of (text width + 4).
            int i2 = i - ((font.stringWidth(menuStr2[this.menu - 1]) + 4) / 2);
            int i3 = this.Hhalf - (41 + LongString.FONT_HEIGHT + 2);
            Font font2 = this.fontsmall;
            int i4 = font2.stringWidth(menuStr2[this.menu - 1]) + 4;
            LongString longString = this.longstr;
            fillBox2(g, i2, i3, i4, LongString.FONT_HEIGHT + 2, 25, 35, 50, 5, 5);
            String str = menuStr2[this.menu - 1];
            int i5 = this.Whalf;
            int i6 = this.Hhalf;
            LongString longString2 = this.longstr;
            g.drawString(str, i5, i6 - (40 + LongString.FONT_HEIGHT + 2), 1 | 16);
        }
        // The item-function page draws 6 icon rows per page instead of wrapped text. realPage
        // chooses which six of the 12 item strings are shown, so only pages 0 and 1 have entries.
        if (this.menu == 5 && this.menu2 == 4) {
            int px = -20;
            for (int i7 = 0; i7 < 6; i7++) {
                LongString longString3 = this.longstr;
                // On the second page the last row uses the icon at a fixed offset
                if (LongString.realPage == 1 && i7 == 5) {
                    drawImage2(g, itemImg[0], (this.Whalf - 42) + px, (this.Hhalf - 40) + (24 * i7), 342, 0, 19, 24);
                } else {
                    Image image = itemImg[0];
                    int i8 = (this.Whalf - 42) + px;
                    int i9 = (this.Hhalf - 40) + (24 * i7);
                    LongString longString4 = this.longstr;
                    // Icons are 19 px wide in one strip, and the source x is (row + page*6)*19.
                    // Example: page 1, row 2 reads from 152.
                    drawImage2(g, image, i8, i9, (i7 * 19) + (LongString.realPage * 19 * 6), 0, 19, 24);
                }
                StringBuffer append = new StringBuffer().append(": ");
                LongString longString7 = this.longstr;
                g.drawString(append.append(itemstr[i7 + (LongString.realPage * 6)]).toString(), (this.Whalf - 15) + px, (this.Hhalf - 37) + (24 * i7), 4 | 16);
            }
        } else {
            g.setColor(76, 78, 77);
            this.longstr.Draw_String(g, 0);
        }
        g.setColor(0, 0, 0);
        if (this.swWidth > 250) {
            StringBuffer append2 = new StringBuffer();
            LongString longString8 = this.longstr;
            // Pages are stored 0-based and shown 1-based.
            StringBuffer append3 = append2.append(LongString.realPage + 1).append("/");
            LongString longString9 = this.longstr;
            g.drawString(append3.append(LongString.maxPage + 1).toString(), this.Whalf, this.Hhalf + 92, 1 | 16);
            return;
        }
        StringBuffer append4 = new StringBuffer();
        LongString longString10 = this.longstr;
        StringBuffer append5 = append4.append(LongString.realPage + 1).append("/");
        LongString longString11 = this.longstr;
        g.drawString(append5.append(LongString.maxPage + 1).toString(), this.Whalf, this.Hhalf + 98, 1 | 16);
    }

    /**
     * Draws one flame frame whose size depends on s. Each pair of s values shares a frame, so the
     * animation advances every two steps. Any s outside 0–9 draws nothing.
     */
    public void flameDraw(Graphics g, int x, int y, int s) {
        switch (s) {
            case 0:
            case 1:
                drawImage2(g, titlelImg[2], x, y + 10, 0, 0, 2, 14);
                return;
            case 2:
            case 3:
                drawImage2(g, titlelImg[2], x, y + 5, 0, 0, 2, 14);
                return;
            case 4:
            case 5:
                // The larger frames shift left and up by about half their size, so they stay
                // roughly centred on (x, y).
                drawImage2(g, titlelImg[2], x - 11, y - 12, 0, 14, 23, 24);
                return;
            case 6:
            case 7:
                drawImage2(g, titlelImg[2], x - 15, y - 14, 23, 0, 29, 28);
                return;
            case 8:
            case 9:
                drawImage2(g, titlelImg[2], x - 21, y - 21, 52, 0, 43, 42);
                return;
            default:
                return;
        }
    }

    /**
     * Draws the title screen from back to front: background, logo pieces, bottom strip, then the
     * title image last, which puts it on top.
     */
    public void page_logoDraw2(Graphics g) {
        for (int i_zero5 = 0; i_zero5 < (this.swWidth / 60) + 1; i_zero5++) {
            drawImage2(g, Buffer_Img, 0 + (i_zero5 * 60), 0, 0, 0, this.swWidth, this.swHeight);
        }
        drawImage2(g, titlelImg[0], this.titleX[1], this.titleY[1], 0, 0, 141, 115);
        drawImage2(g, bottomImg[0], 0, this.swHeight - 53 - 16, 0, 0, 240, 53);
        // The bottom strip is 240 px wide, so a second copy is added on screens wider than 300.
        if (this.swWidth > 300) {
            drawImage2(g, bottomImg[0], 240, this.swHeight - 53 - 16, 0, 0, 240, 53);
        }
        fillBox(g, 0, this.swHeight - 16, this.swWidth, 16, 255, 255, 255);
        drawImage2(g, titlelImg[3], this.titleX[4], this.titleY[4], 0, 0, 48, 55);
        // At intro step 6 this piece jitters by up to 2 px on one tick in four.
        if (this.introStep == 6 && this.time10 % 4 == 0) {
            drawImage2(g, titlelImg[4], this.titleX[5] + randomS(-2, 2), this.titleY[5] + randomS(-2, 2), 0, 0, 29, 35);
        } else {
            drawImage2(g, titlelImg[4], this.titleX[5], this.titleY[5], 0, 0, 29, 35);
        }
        drawImage2(g, titlelImg[2], this.titleX[3], this.titleY[3], 0, 0, 76, 64);
        drawImage2(g, titlelImg[1], this.titleX[2], this.titleY[2], 0, 0, 56, 100);
        // At intro step 6 the bottom prompt shows on one tick in three, which makes it blink.
        if (this.introStep == 6 && this.time10 % 3 < 1) {
            drawImage2(g, titlelImg[5], this.Whalf - 42, this.swHeight - 12, 0, 0, 85, 9);
        }
        drawImage2(g, titleImg, this.titleX[0], this.titleY[0], 0, 0, titleImg.getWidth(), titleImg.getHeight());
    }

    /**
     * Runs once per game tick and drives four item slots. Each row of item is {x, y, type, timer},
     * and a type of 0 means the slot holds nothing to draw or collect. A timer of 0 means the slot
     * spawns on this call.
     */
    public void itemCreate() {
        int itemtime = 700;
        for (int i = 0; i < 4; i++) {
            // The timer goes 0 (spawn) → 1 → … → itemtime+1, then resets to 0, so the slot
            // respawns on the following call. For slot 1 with itemtime 130, that is a new spawn
            // about every 132 ticks, whether or not the last item was collected.
            if (this.item[i][3] == 0) {
                // A new item appears 300 units above the character and falls toward it. See the
                // drop step below for how far it travels.
                this.item[i][0] = randomS(20, 170);
                this.item[i][1] = this.charY - 300;
                switch (i) {
                    case 0:
                        // Both branches set 0, so slot 0 never carries an item in the shown code.
                        if (this.stageMode == 10 || this.stageMode == 9) {
                            this.item[i][2] = 0;
                        } else {
                            this.item[i][2] = 0;
                        }
                        break;
                    case 1:
                        if (this.gameMode2 != 0) {
                            this.item[i][2] = 0;
                        } else if (this.stageMode == 10 || this.stageMode == 9) {
                            this.item[i][2] = 0;
                        } else {
                            this.item[i][2] = randomS(2, 6);
                        }
                        break;
                    case 2:
                        if (this.gameMode2 == 0 && this.stageMode == 5) {
                            this.item[i][2] = randomS(26, 27);
                        } else {
                            this.item[i][2] = 0;
                        }
                        break;
                    case 3:
                        if (this.gameMode2 == 0) {
                            if (this.stageMode == 10) {
                                this.item[i][2] = randomS(82, 84);
                            } else if (this.stageMode == 5) {
                                this.item[i][2] = randomS(20, 25);
                            } else if (this.stageMode == 6) {
                                this.item[i][2] = randomS(30, 32);
                            } else if (this.stageMode == 9) {
                                this.item[i][2] = 0;
                            } else {
                                this.item[i][2] = randomS(10, 18);
                            }
                        } else {
                            // Outside mode 0 this slot picks one of four fixed types. The types
                            // are listed as they are because the remap below leaves 10, 14, 15 and
                            // 16 unchanged.
                            int nn = randomS(0, 3);
                            switch (nn) {
                                case 0:
                                    this.item[i][2] = 10;
                                    break;
                                case 1:
                                    this.item[i][2] = 14;
                                    break;
                                case 2:
                                    this.item[i][2] = 15;
                                    break;
                                case 3:
                                    this.item[i][2] = 16;
                                    break;
                            }
                        }
                        break;
                }
                // Map the rolled stage-specific value onto an item type
                switch (this.item[i][2]) {
                    case 20:
                        this.item[i][2] = 11;
                        break;
                    case 21:
                    case 30:
                    case 40:
                        this.item[i][2] = 12;
                        break;
                    case 22:
                        this.item[i][2] = 21;
                        break;
                    case 23:
                    case 31:
                    case 42:
                        this.item[i][2] = 16;
                        break;
                    case 24:
                    case 32:
                    case 43:
                        this.item[i][2] = 17;
                        break;
                    case 25:
                        this.item[i][2] = 18;
                        break;
                    case 26:
                        this.item[i][2] = 19;
                        break;
                    case 27:
                        this.item[i][2] = 20;
                        break;
                    case 41:
                        this.item[i][2] = 15;
                        break;
                    case 82:
                        this.item[i][2] = 22;
                        break;
                    case 83:
                        this.item[i][2] = 23;
                        break;
                    case 84:
                        this.item[i][2] = 24;
                        break;
                }
                // This moves the timer off 0 so the slot is not respawned on the next call.
                int[] itemRow = this.item[i];
                itemRow[3] = itemRow[3] + 1;
            } else {
                // This is how long each slot waits between spawns. It is counted from the spawn,
                // not from collection or from leaving the screen.
                switch (i) {
                    case 0:
                        itemtime = 400;
                        break;
                    case 1:
                        itemtime = 130;
                        break;
                    case 2:
                        itemtime = 400;
                        break;
                    case 3:
                        if (this.gameMode2 == 0) {
                            if (this.stageMode == 5 || this.stageMode == 10) {
                                itemtime = 150;
                            } else {
                                itemtime = 300;
                            }
                        } else {
                            itemtime = 300;
                        }
                        break;
                }
                if (this.item[i][3] > itemtime) {
                    this.item[i][3] = 0;
                } else {
                    int[] itemRow = this.item[i];
                    itemRow[3] = itemRow[3] + 1;
                }
            }
            // Only slots with an item fall. The drop is 3 per tick in stage 5 of mode 0 and 7 per
            // tick otherwise. The item covers 600 units from charY-300 to charY+300, which takes
            // about 86 ticks at 7 or 200 ticks at 3, if charY stays put.
            if (this.item[i][2] != 0) {
                if (this.gameMode2 == 0) {
                    if (this.stageMode == 5) {
                        this.item[i][1] = this.item[i][1] + 3;
                    } else {
                        this.item[i][1] = this.item[i][1] + 7;
                    }
                } else {
                    this.item[i][1] = this.item[i][1] + 7;
                }
            }
            // Once an item is more than 300 below the character it is cleared by setting its type
            // to 0. Its timer keeps running, so the slot still respawns on schedule.
            if (this.item[i][1] > this.charY + 300) {
                this.item[i][2] = 0;
            }
        }
        // Collision runs after the movement step, so it tests the positions from this tick. hit(x,
        // y, index) must come before hit(), because hit() reports the result of that call. The
        // first argument is chosen by stageMode.
        for (int i2 = 0; i2 < 4; i2++) {
            if (this.item[i2][2] != 0) {
                if (this.stageMode == 5) {
                    hit(1, 30, i2);
                } else if (this.stageMode == 9) {
                    hit(2, 30, i2);
                    // In stage 9, collision[1] is overwritten with charY right after the test.
                    this.collision[1] = this.charY;
                } else if (this.stageMode == 6) {
                    hit(3, 30, i2);
                } else if (this.stageMode == 10) {
                    hit(24, 30, i2);
                } else {
                    hit(0, 30, i2);
                }
                if (hit()) {
                    charItem(i2);
                }
            }
        }
        // While itemS is 5, every one of the five monsters is set each tick. This needs all five
        // monster entries to be non-null.
        if (this.itemS == 5) {
            for (int i3 = 0; i3 < 5; i3++) {
                this.monster[i3].monsterF = 3;
                this.monster[i3].monsterW = 5;
            }
        }
        // itemT counts down one per tick. When it reaches 0, itemS is cleared each tick, and an
        // active power effect is ended through powerItem(0).
        if (this.itemT > 0) {
            this.itemT--;
        } else {
            this.itemS = 0;
            if (this.power) {
                powerItem(0);
            }
        }
        // hide[0] is a level from 0 to 60 moved by the signed step in hide[1]. Going up, it clamps
        // at 60 and the step is negated so it heads back down. Going down, it clamps at 0 and the
        // step is zeroed, so it stops. Example with step 4: 0, 4 … 60, then 56 … 0, then still.
        // Because of the byte casts, 60 plus the step must stay within 127.
        byte[] hideArr = this.hide;
        hideArr[0] = (byte) (hideArr[0] + this.hide[1]);
        if (this.hide[0] > 60) {
            this.hide[0] = 60;
            if (this.hide[1] > 0) {
                byte[] hideArr2 = this.hide;
                hideArr2[1] = (byte) (hideArr2[1] * -1);
                return;
            }
            return;
        }
        if (this.hide[0] < 0) {
            this.hide[0] = 0;
            this.hide[1] = 0;
        }
    }
}
