import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {

    String imgpath = "/img/";
    
    public int mobileid = BoomUp2.mobileid;
    
    LongString longstr;

    xMusicplayer sound;
    
    //boss
    public int bossX, bossY, bossMotion;
    public int[][] bossMissile = new int[11][6];

    public static Image[] numberImg = new Image[7];
    public static Image[] effectImg = new Image[6];
    public static Image[] missileImg = new Image[6];
    public static Image[] bossImg = new Image[3];
    public static Image[] stageImg = new Image[3];
    public static Image iceImg;
    public static Image popImg;
    public static Image popupImg;

    public int time10;

    public int swWidth;
    public int swHeight;
    
    public int Whalf;
    public int Hhalf;

    public byte gameMode;
    
    public boolean story = false;

    public int charX;

    public int scrollX;
    public int scrollY;
    public int scrollW;

    public int key_press = 999;
    
    public int monLV;
    public static byte volume;

    public void boss10_2Draw(Graphics Stagg) {
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        int y;
        // The second frame row (y = 70) is used when the character is at or right of the boss; it
        // is the mirrored pose.
        if (charX < bossX) {
            y = 0;
        } else {
            y = 70;
        }
        switch (bossMotion) {
        case 0:
        case 20:
            drawImage2(Stagg, bossImg[0], x1, y1, 0, y, 48, 72);
            break;
        case 1:
            drawImage2(Stagg, bossImg[0], x1, y1, 0, y, 48, 72);
            break;
        case 2:
            drawImage2(Stagg, bossImg[0], x1, y1, 47, y, 79, 66);
            break;
        case 3:
            drawImage2(Stagg, bossImg[0], x1, y1, 125, y, 65, 71);
            break;
        case 4:
            drawImage2(Stagg, bossImg[0], x1, y1, 47, y, 79, 67);
            break;
        case 5:
            if (charX < bossX) {
                drawImage2(Stagg, bossImg[0], x1, y1 + 20, 0, y, 48, 72);
            } else {
                drawImage2(Stagg, bossImg[0], x1 + 1, y1 + 20, 0, y, 48, 72);
            }
            break;
        case 11:
        case 12:
        case 15:
            try {
                // The effect images are loaded only when first needed. If loading fails, the
                // exception is printed and drawing goes on; effectImg[1] is then null.
                if (effectImg[1] == null) {
                    effectImg[1] = Image.createImage(imgpath + "effect2.png");
                }
                if (effectImg[2] == null) {
                    effectImg[2] = Image.createImage(imgpath + "effect3.png");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawImage2(Stagg, effectImg[1], x1, y1, 0, 0, 69, 74);
            // The effect states advance one step per draw: 11 to 12 to 13 to 14 to 15 to 16.
            // States 13 and 14 use effectImg[2], loaded at state 11 or 12. At 16 both images are
            // released, and a later entry at 11, 12 or 15 loads them again.
            bossMotion++;
            // 效果播放结束后释放图片
            if (bossMotion == 16) {
                if (effectImg[1] != null) {
                    effectImg[1] = null;
                }
                if (effectImg[2] != null) {
                    effectImg[2] = null;
                }
            }
            break;
        case 13:
        case 14:
            drawImage2(Stagg, effectImg[2], x1 - 25, y1 - 31, 0, 0, 122, 132);
            bossMotion++;
            break;
        }

        // The level badge shows only in the normal motion states below 10, never in story mode.
        // Example: monLV 11 shows "12", drawn from 4-pixel digit cells at x offsets 4 and 8. A
        // tens digit of 10 or more would read past the digit strip.
        if (bossMotion < 10 && !story) {
            //等级底框
            fillBox3(Stagg, x1 + 6, y1 - 9, 29, 9, 3, 198, 235, 255, 255, 255,
                     5, 5, 1);
            //"Lv."
            drawImage2(Stagg, numberImg[1], x1 + 6 + 5, y1 - 9 + 2, 44, 0, 10,
                       15);
            //等级数字
            if ((monLV + 1) / 10 > 0) {
                drawImage2(Stagg, numberImg[1], x1 + 6 + 5 + 12, y1 - 9 + 2,
                           4 * ((monLV + 1) / 10), 0, 4, 15);
            }
            drawImage2(Stagg, numberImg[1], x1 + 6 + 5 + 16, y1 - 9 + 2,
                       4 * ((monLV + 1) % 10), 0, 4, 15);
        }
    }

    public void bossMissileDraw(Graphics Stagg) {
        int x1, y1;
        // Only slots 0 to 9 are drawn; the array has 11 rows, so row 10 is never shown here.
        // Column 4 is the missile state, and column 2 and column 3 pick the facing by their sign.
        for (int i = 0; i < 10; i++) {
            x1 = bossMissile[i][0] - scrollX - scrollW;
            y1 = bossMissile[i][1] - scrollY;
            switch (bossMissile[i][4]) {
            case 1:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                break;

            case 2:
                if (time10 % 3 != 0) {
                    drawImage2(Stagg, missileImg[1], x1 + 2, y1 - 15, 29, 35,
                               13, 22);
                }
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                break;
            case 4:
                drawImage2(Stagg, iceImg, x1, y1, 0, 0, 30, 30);
                break;
            case 7:
                if (bossMissile[i][2] < 0) {
                    drawImage2(Stagg, iceImg, x1, y1, 0, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 15, y1 + 10, 0, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 40, y1, 0, 0, 10, 24);
                } else {
                    drawImage2(Stagg, iceImg, x1, y1, 10, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 25, y1 + 10, 10, 0, 10, 24);
                    drawImage2(Stagg, iceImg, x1 + 40, y1, 10, 0, 10, 24);
                }
                break;
            case 8:
                if (bossMissile[i][2] < 0) {
                    drawImage2(Stagg, missileImg[4], x1, y1, 0, 0, 39, 24);
                } else {
                    drawImage2(Stagg, missileImg[4], x1, y1, 39, 0, 39, 24);
                }
                break;
            case 9:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 9, 9);
                break;
            case 13:
                if (bossMissile[i][2] < 0) {
                    if (bossMissile[i][3] < 0) {
                        drawImage2(Stagg, bossImg[1], x1, y1, 0, 0, 22, 22);
                    } else {
                        drawImage2(Stagg, bossImg[1], x1, y1, 0, 22, 22, 22);
                    }
                } else {
                    if (bossMissile[i][3] < 0) {
                        drawImage2(Stagg, bossImg[1], x1, y1, 22, 0, 22, 22);
                    } else {
                        drawImage2(Stagg, bossImg[1], x1, y1, 22, 22, 22, 22);
                    }
                }
                break;

            case 14:
                drawImage2(Stagg, bossImg[2], x1, y1, 0, 0, 31, 26);
                break;
            case 19:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                break;
            // States 20 to 22 run a one-shot sequence: launch, then a burst with a sound unless
            // volume is a multiple of 10, then an explosion. After that the slot is reset to 0,
            // which this switch treats as empty.
            case 20:
                drawImage2(Stagg, missileImg[0], x1, y1, 0, 0, 17, 29);
                bossMissile[i][4]++;
                break;
            case 21:
                drawImage2(Stagg, missileImg[1], x1 - 6, y1, 0, 35, 29, 22);
                bossMissile[i][4]++;
                if (volume % 10 != 0) {
                     sound.soundPlay(16);
                }
                break;
            case 22:
                drawImage2(Stagg, missileImg[1], x1 - 19, y1 - 12, 0, 0, 57,
                           35);
                bossMissile[i][4]++;
                if (bossMissile[i][4] == 23) {
                    bossMissile[i][4] = 0;
                }
                break;
            // States 30 to 37 show a countdown of 3, 2 and 1 over a white box, two frames per
            // number. State 36 has no break, so it falls into 37 in the same frame. State 37 then
            // moves the slot to 21, the burst.
            case 30:
            case 31:
            case 32:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                numberDraw3(Stagg, 3, x1, y1 - 7, 2);
                bossMissile[i][4]++;
                break;
            case 33:
            case 34:
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                numberDraw3(Stagg, 2, x1, y1 - 7, 2);
                bossMissile[i][4]++;
                break;
            case 35:
            case 36:
                fillBox(Stagg, x1 - 2, y1 - 6, 8, 3, 255, 255, 255);
                fillBox(Stagg, x1 - 1, y1 - 8, 6, 7, 255, 255, 255);
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                numberDraw3(Stagg, 1, x1, y1 - 7, 2);
                bossMissile[i][4]++;

            case 37:
                drawImage2(Stagg, missileImg[5], x1, y1, 0, 0, 20, 26);
                bossMissile[i][4] = 21;
                break;
            }
        }
    }

    public String[] optionStr = {"大", "普通", "小", "慢", "快", "震动", "无", "很", "2", "按钮",
                                 "音乐", "音效", "效果"};
    public String[] nums = {"2", "3"};

    public void drawOption(Graphics g, int tx, int ty, int sx, int sy) {
        g.setColor(0xffffff);
        if (sx == 0) {
            // The option label is chosen from the sprite source offsets. Rows are 26 pixels high
            // when sx is 0, and otherwise columns are 22 pixels wide. Example: sy 52 gives
            // optionStr[2], and sx 22 gives nums[1].
            g.drawString(optionStr[sy / 26], tx, ty, 0);
        } else {
            g.drawString(nums[sx / 22], tx, ty, 0);
        }
    }

    //------------------------圖------------------------------------------>>>>>>>>>>
    public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy,
                           int sw, int sh) {
        // Rows more than 60 pixels above or below the screen are skipped. Only the vertical
        // position is tested, so images off to the left or right are still drawn.
        if (ty > -60 && ty < swHeight + 60) {
            // The clip cuts a sw by sh frame out of a sprite sheet. The sheet is shifted by (sx,
            // sy) so that frame lands at (tx, ty). The clip is then reset to the full screen, so
            // callers must not rely on a clip of their own surviving this call.
            g.setClip(tx, ty, sw, sh);
            g.drawImage(img, tx - sx, ty - sy, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, swWidth, swHeight);
        }
    }

    public void drawString2(Graphics g, String str, int x, int y, int r, int gr, int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(temp);
    }

    public void line(Graphics g, int tx, int ty, int ex, int fill, int space, int r, int gr, int b, int way) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        //0=橫進 1=縱進
        if (way == 0) {
            // Draws a dashed line. Each dash is fill pixels long and followed by a gap of space
            // pixels; the last dash may run past ex. fill + space must be positive, or the loop
            // never ends.
            for (; tx < ex; tx += fill + space) {
                g.drawLine(tx, ty, tx + fill, ty);
            }
        } else {
            for (; ty < ex; ty += fill + space) {
                g.drawLine(tx, ty, tx, ty + fill);
            }
        }

        g.setColor(temp);
    }

    public void fillBox(Graphics g, int x, int y, int w, int h, int r, int gr, int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.fillRect(x,y,w,h);
        g.setColor(temp);
    }

    public void fillBox2(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int co_height, int co_width) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.fillRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(temp);
    }

    public void fillBox3(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int r2, int gr2, int b2, int co_height,
                         int co_width, int fill) {
        int temp = g.getColor();

        g.setColor(r, gr, b);
        g.fillRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(r2, gr2, b2);
        // The inner rectangle is inset by fill on every side, so w and h shrink by 2 * fill and
        // leave a border fill pixels wide.
        g.fillRoundRect(x + fill, y + fill, w - (fill << 1), h - (fill << 1),
                        co_height, co_width);
        g.setColor(temp);
    }
    
    public void POPUP(Graphics g, String str, int w, int h, int c) {
        //border
        int temp = g.getColor();
        
        longstr.longcheck(str, Whalf, Hhalf - h / 2, w - 5, h);
        POPUP4(g, w, h, 0);
        
        //0=選中是 1=選中否 2=按任意鍵
        switch (c) {
        case 0:
        case 1://是or否
        {
            //<指標>
            if (c == 0) {
                drawImage2(g, stageImg[2], Whalf + w / 2 - 60 - 2,
                           Hhalf + h / 2 - 15 - 7, 26 * (time10 % 2), 0, 26, 25);
            } else {
                drawImage2(g, stageImg[2], Whalf + w / 2 - 34 - 2,
                           Hhalf + h / 2 - 15 - 7, 26 * (time10 % 2), 0, 26, 25);
            }
            //</指標>
        }
            game_menuInfo2(g, Whalf + w / 2 - 60, Hhalf + h / 2 - 15, 5);
            game_menuInfo2(g, Whalf + w / 2 - 34, Hhalf + h / 2 - 15, 6);
            break;
        case 2:
            fillBox2(g, Whalf + w / 2 - 50, Hhalf + h / 2 - 14, 50, 14, 100,
                     100, 100, 5, 5);
            break;
        }
        
        g.setColor(0, 0, 0);
        longstr.Draw_String(g, 1);
        g.setColor(temp);
    }

    public void POPUP2(Graphics g, String[] str, int w, int h, int c, int style,
                       int line) {
        // The box is widened by a third and made half again as tall before layout. Example: w 120
        // and h 60 become 160 and 90.
        w = w * 4 / 3;
        h = h * 3 / 2;
        //border
        int temp = g.getColor();
        
        // The text starts line font-heights below the top edge; the str[0] title sits above it.
        // str must hold at least two entries.
        longstr.longcheck(str[1], Whalf, Hhalf - h / 2 + LongString.FONT_HEIGHT
                          * line, w - 5, h);
        System.out.println("c:" + c);
        POPUP4(g, w, h, style);
        
        //0=選中是 1=選中否 2=按任意鍵
        switch (c) {
        case 0:
        case 1://是or否
        {
            //<指標>
            g.setColor(0);
            if (c == 0) {
                g.setColor(0xff0000);
            }
            g.drawString("是", Whalf + w / 2 - 60, Hhalf + h / 2 - 15, 0);
            g.setColor(0);
            if (c == 1) {
                g.setColor(0xff0000);
            }
            g.drawString("否", Whalf + w / 2 - 34, Hhalf + h / 2 - 15, 0);
            //</指標>
        }
            break;
        case 2:
            fillBox2(g, Whalf + w / 2 - 50, Hhalf + h / 2 - 14, 50, 14, 100,
                     100, 100, 5, 5);
            break;
        }
        if (line == 2) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.drawString(str[0], Whalf, Hhalf - h / 2, Graphics.TOP | Graphics.HCENTER);

        g.setColor(0, 0, 0);
        this.longstr.Draw_String(g, 1);
        g.setColor(temp);
    }

    public void POPUP4(Graphics g, int w, int h, int style) {
        // The background is tiled in 4-pixel cells. It covers w + 10 by h + 20, rounded down to a
        // multiple of 4. Example: w 100 gives 27 columns, 108 pixels. The edges leave 12 pixels at
        // each end for the 13-pixel corner pieces.
        int cols = (w + 10) / 4;
        int rows = (h + 20) / 4;
        //底
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                drawImage2(g, popImg, Whalf - w / 2 - 4 + i * 4,
                           Hhalf - h / 2 - 9 + j * 4, 27, 9, 4, 4);
            }
        }
        //上下邊
        for (int i = 0; i < (cols * 4 - 24); i++) {
            drawImage2(g, popImg, Whalf - w / 2 + 8 + i, Hhalf - h / 2 - 10, 13, 0, 2, 5);
            drawImage2(g, popImg, Whalf - w / 2 + 8 + i, Hhalf - h / 2 - 9 + rows * 4 - 4, 13, 22, 2, 5);
        }
        //左右邊
        for (int i = 0; i < rows * 4 - 24; i++) {
            drawImage2(g, popImg, Whalf - w / 2 - 5, Hhalf - h / 2 + 1 + i, 0, 13, 5, 2);
            drawImage2(g, popImg, Whalf - w / 2 - 8 + cols * 4, Hhalf - h / 2 + 1 + i,22, 13, 5, 2);
        }
        //############################################################################################角
        //左上
        drawImage2(g, popImg, Whalf - w / 2 - 6, Hhalf - h / 2 - 11, 0, 0, 13, 13);
        //右上
        drawImage2(g, popImg, Whalf - w / 2 - 4 + cols * 4 - 13, Hhalf - h / 2 - 11, 14, 0, 13, 13);
        //左下
        drawImage2(g, popImg, Whalf - w / 2 - 6, Hhalf - h / 2 - 10 + rows * 4 - 12, 0, 14, 13, 13);
        //右下
        drawImage2(g, popImg, Whalf - w / 2 - 4 + cols * 4 - 13, Hhalf - h / 2 - 10 + rows * 4 - 12, 14, 14, 13, 13);
    }

    public void POPUP3(Graphics g, int w, int h, int flag) {
        
        fillBox3(g, Whalf - w / 2 - 5, Hhalf - h / 2 - 5 - 5, w + 10, h + 10 + 10, 48, 201, 221, 116, 233, 255, 5, 5, 1);//outer
        fillBox3(g, Whalf - w / 2, Hhalf - h / 2 - 5, w, h + 10, 255, 255, 255, 48, 201, 221, 5, 5, 1);//inner
        // Dots are laid at a 12-pixel pitch across the width. Example: w 100 gives 8 dots.
        for (int i = 0; i < w / 12; i++) {
            drawImage2(g, popupImg, Whalf - w / 2 + 5 + i * 12, Hhalf - h / 2 + 25, 0, 0, 9, 9);
        }
    }

    public void drawBox(Graphics g, int x, int y, int w, int h, int r, int gr,
                        int b) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawRect(x, y, w, h);
        g.setColor(temp);
    }

    public void drawBox2(Graphics g, int x, int y, int w, int h, int r, int gr,
                         int b, int co_height, int co_width) {
        int temp = g.getColor();
        g.setColor(r, gr, b);
        g.drawRoundRect(x, y, w, h, co_height, co_width);
        g.setColor(temp);
    }
    
    /**
     * The handset row is chosen once, when the canvas is built, from the static mobileid; a later
     * change to mobileid does not update keyid.
     */
    public int keyid = GameCanvas.mobileinfo[mobileid][0];
    public boolean isPointed;
    public int px, py;

    //------------------------指標------------------------------------------>>>>>>>>>>

    private int getKeycount(int Code) {
        int i = 0, key = 0;
        //if key is a soft key, no need to get the game action
        for (i = 0; i < softkey[keyid].length; i++) {
            if (Code == softkey[keyid][i]) {
                break;
            }
        }

        // The loop leaves i at the length only when no soft key matched. A getGameAction failure
        // on an unknown code is swallowed, so the raw code is kept.
        if (i >= softkey[keyid].length) {
            try {
                key = getGameAction(Code);
                // A direction game action overrides the raw code, except for the digit keys 2, 4,
                // 5, 6 and 8, which keep their own code so callers can tell a digit from a
                // joystick move with the same action.
                if (key == UP || key == DOWN || key == FIRE || key == LEFT
                    || key == RIGHT) {
                    // number keys keep their own code
                    if (Code != 50 && Code != 52 && Code != 53 && Code != 54
                        && Code != 56) {
                        Code = key;
                    }
                }
            } catch (Exception e) {
            }
        }
        //softkey
        if (softkey[keyid][0] == Code) {
            Code = 1006;
        } else if (softkey[keyid][1] == Code) {
            Code = 1007;
        } else if (softkey[keyid][2] == Code) {
            Code = 1008;
        }
        return Code;
    }

    public void pointerPressed(int x, int y) {
        System.out.println("gamemode: " + gameMode);
        isPointed = true;
        px = x;
        py = y;
    }

    public void pointerReleased(int x, int y) {
        isPointed = false;
        // The pointer is parked off-screen so the hit tests here return false once the pointer is
        // released.
        px = -100;
        py = -100;
    }

    public boolean isPointed(int x, int y, int x1, int y1) {
        // The bounds are exclusive, so a touch exactly on an edge does not count.
        if ((px > x && px < x1 && py > y && py < y1)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSoftR() {
        // The right and left soft keys are 40 by 30 pixel zones in the bottom corners.
        if (px > swWidth - 40 && px < swWidth && py > swHeight - 30
            && py < swHeight) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSoftL() {
        if (px > 0 && px < 40 && py > swHeight - 30 && py < swHeight) {
            return true;
        } else {
            return false;
        }
    }

    public void keyPressed(int key) {
        key = getKeycount(key);
        
        // The first soft key is reported as 35 and the second as 1008, the same value as the third
        // soft key, so callers cannot tell the second and third soft keys apart.
        if (key == 1006) {
            key = 35;
        } else if (key == 1007) {
            key = 1008;
        }

        // keep only the first key until it is consumed
        if (key_press == 999) {
            key_press = key;
        }
    }

    public void keyReleased(int key) {
    }
}
