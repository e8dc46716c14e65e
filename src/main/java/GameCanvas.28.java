import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file is an excerpt of the GameCanvas class. It covers boss movement, boss attacks,
// boss missiles, background and sky movement, and the drawing of the boss sprites.
// Members used here that are declared elsewhere in the class:
//   public boolean charMissile(int c, int a)
//   public void charReset()
//   public void knock8(int s, int i)
//   public boolean charMonster2()
//   public void hit(int a, int b, int c)
//   public boolean hit()
//   public int randomS(int a, int b)
//   public void damageInit(int x, int y, int num)
//   public void drawImage2(Graphics g, Image img, int tx, int ty, int sx, int sy, int sw, int sh)
//   public void fillBox(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2)
//   public void fillBox3(Graphics g, int x, int y, int z, int c, int color_0, int color_1, int color_2, int color_3, int color_4, int color_5, int r, int r2, int d)
public class GameCanvas extends Canvas implements Runnable, Define{
    
    String imgpath = "/img/";
    
    xMusicplayer sound;
    
    public int bossX;
    public int bossY;
    public int bossS;
    public int bossW;
    public int bossMX;
    public int bossMY;
    public int bossMotion;
    public int bossHP;
    public int bossH;
    public int bossC;
    public int[][] bossMissile = new int[11][6]; //x y mx my t r
    
    public static javax.microedition.lcdui.Image[] numberImg = new javax.microedition.lcdui.Image[7];
    public static javax.microedition.lcdui.Image[] effectImg = new javax.microedition.lcdui.Image[6];
    public static javax.microedition.lcdui.Image[] bossImg = new javax.microedition.lcdui.Image[3];
    public static javax.microedition.lcdui.Image iceImg;
    
    public int time10;
    
    public int swHeight;
    
    public byte gameMode2;
    public byte stageMode;
    public boolean story = false;
    
    public int charHP;
    public byte motion;
    public byte additionY;
    public byte charC;
    public int charX;
    public int charY;
    public int charH;
    public int scrollX;
    public int scrollY;
    public int scrollW;
    public int scrollMAX2;
    public int backBallY;
    
    public int invincible;
    public byte invincible2;
    
    public int itemS;
    public int itemT;
    public boolean magnet = false;
    public byte magnet2;
    
    public int[] collision = new int[8];
    
    public byte gradient;
    
    public byte charPower;
    
    public int[][] back = new int[5][5]; //x y mx my 形
    
    public int monLV;
    
    public static byte volume;
    public byte vibration;
    
    /**
     * Moves the boss by bossMX and bounces it between w1 and w2. A new speed b is taken only when
     * bossW is 0, so the speed stays fixed for one cycle. After bossW passes 16 (17 frames
     * counting from 0), a new action is drawn with randomS(0, a) and the timer restarts.
     */
    public void bossMoveX(int a, int b, int w1, int w2) {
        if(bossW == 0){
            bossMX = b;
        }
        bossX += bossMX;
        if(bossX<w1){
            // Clamps to the edge before turning the direction around, so the boss never stays
            // outside [w1, w2] for a frame; when w1 > w2 the second check wins.
            bossX = w1;
            bossMX *= -1;
        }
        if(bossX>w2){
            bossX = w2;
            bossMX *= -1;
        }
        if(bossW>16){
            bossS = randomS(0, a);
            bossW = 0;
        }else{
            bossW++;
        }
    }
    
    /**
     * Vertical version of bossMoveX; it shares the bossW timer, so calling both in one frame would
     * advance bossW twice.
     */
    public void bossMoveY(int a, int b, int h1, int h2) {
        if(bossW == 0){
            bossMY = b;
        }
        bossY += bossMY;
        if(bossY<h1){
            bossY = h1;
            bossMY *= -1;
        }
        if(bossY>h2){
            bossY = h2;
            bossMY *= -1;
        }
        if(bossW>16){
            bossS = randomS(0, a);
            bossW = 0;
        }else{
            bossW++;
        }
    }

    public void charBoss(int s){
        hit(0, 50, 0);
        if(hit() == true && bossHP > 0){
            if(stageMode == 10){
                // In stage 10 a touch does no damage to the boss; when bossH is 0 it starts the
                // 10-frame cooldown, sets the action to s and calls knock8(1, 0).
                if(bossH == 0){
                    bossH = 10;
                    bossS = s;
                    knock8(1, 0);
                }
            }else{
                if(backBallY + charH <= collision[5]){
                    // Snaps the character to one pixel above collision[5] so the same contact is
                    // not found again on the next frame; additionY 4 and motion 1 set up the
                    // bounce.
                    charY = collision[5] - charH - 1;
                    additionY = 4;
                    motion = 1;
                    // bossH works as a hit cooldown: while it is non-zero a stomp still bounces
                    // the character but takes no HP and shows no damage number.
                    if(bossH == 0){
                        bossHP -= 10;
                        damageInit(bossX + 15, bossY, 10);
                    }
                    // Resetting bossW to 0 makes the next bossMoveX/bossMoveY call draw a new
                    // speed, and restarts the 17-frame action timer.
                    bossW = 0;
                    bossS = s;
                    charReset();
                    if(volume%10!=0) sound.soundPlay(13);
                }else{
                    charMonster2();
                }
            }
        }
    }
    
    
    /**
     * Damage is charPower, plus a tenth of it when charC matches the stage's element, plus 20
     * while itemS is 1. Example: charPower 45 with a match and itemS 1 gives 45 + 4 + 20 = 69, and
     * 69 is the number passed to damageInit.
     */
    public void attackBoss(){
        bossH = 10;
        bossHP -= charPower;
        int a = charPower;
        switch(stageMode){
            case 4:
                // Integer division, so a charPower below 10 adds no bonus.
                if(charC == 0){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 5:
                if(charC == 3){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 8:
                if(charC == 2){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 10:
                if(charC == 1){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
            case 12:
                if(charC == 4){ bossHP -= (charPower/10); a += (charPower/10); }
                break;
        }
        if(itemS == 1){
            bossHP -= 20; 
            a += 20;
        }
        bossW = 0;
        // Action 10 is the boss's reaction to being hit; bossW = 0 starts its timer again.
        bossS = 10;
        damageInit(bossX + 15, bossY, a);
    }
    
    
    
    /**
     * Each slot holds x, y, mx, my, t, r. A t of 0 means the slot is free, 1 to 19 means flying,
     * and 20 or more means the missile has landed and is held on the ground line temp.
     */
    public void bossMissileMove(){
        // temp is the ground height a missile lands on. Stage 5 never assigns it, so there it
        // keeps the value from the last iteration (0 on the first).
        int temp = 0;
        for(int i=0;i<bossMissile.length;i++){
            switch(stageMode){
                case 4:
                    temp = swHeight - 24;
                    break;
                case 5:
                    // Compares against swHeight minus two billion, a value scrollY is unlikely to
                    // reach, so in practice stage 5 missiles always rise by an extra 5 per frame.
                    if(scrollY != swHeight-2000000000){
                        if(bossMissile[i][4]>0){
                            bossMissile[i][1] -= 5;
                        }
                    }
                    break;
                case 6:
                    // The ground follows the slope: gradient*6 pixels per 100 of x past scrollW,
                    // offset by 100. Example: gradient 1 with x - scrollW = 200 gives (1200 -
                    // 600)/100 = 6, so temp = swHeight - 55 + 6.
                    temp = swHeight - 40 - 15 + (gradient*6*(bossMissile[i][0]-scrollW)-100*gradient*6)/100;
                    // How many slots are active grows with scroll distance, one more per 1500,
                    // kept between 3 and 7. Example: scrollW 6000 gives 4.
                    int le = scrollW/1500;
                    if(le<3) le = 3;
                    else if(le>7) le = 7;
                    
                    if(i<le){
                        // A slot is refilled only when it is free and its delay r has run out.
                        // Setting t to 19 marks it as a falling missile that turns to 30 when it
                        // lands.
                        if(bossMissile[i][4] == 0 && bossMissile[i][5] == 0){
                            bossMissile[i][0] = randomS(100, 450) + scrollW + scrollX;
                            bossMissile[i][1] = swHeight - 400;
                            bossMissile[i][2] = 0;
                            bossMissile[i][3] = randomS(12, 20);
                            bossMissile[i][4] = 19;
                            bossMissile[i][5] = randomS(40, 90);
                        }
                        // r counts down to 0 and is the delay before the slot can be reused.
                        if(bossMissile[i][5]>0) bossMissile[i][5]--;
                    }
                    break;
                case 8:
                    int a;
                    // The ground height depends on x: 20 up to x = 90, 60 for 110 to 170, and 40
                    // everywhere else, including the 91 to 109 gap.
                    if(bossMissile[i][0]<=90){
                        a = -20;
                    }else if(bossMissile[i][0]>=110 && bossMissile[i][0]<=170){
                        a = -60;
                    }else{
                        a = -40;
                    }
                    temp = swHeight - 24 + a;
                    break;
                case 10: case 12:
                    temp = swHeight + 30;
                    break;
            }
            if(bossMissile[i][4]>0){
                if(bossMissile[i][4]<20){
                    bossMissile[i][0] += bossMissile[i][2];
                    bossMissile[i][1] += bossMissile[i][3];
                    if(bossMissile[i][1] >= temp){
                        // Only the types 2 and 19 change into a landed state (20 and 30). Other
                        // types keep falling until they pass the bottom of the screen.
                        if(bossMissile[i][4] == 2){
                            bossMissile[i][4] = 20;
                        }else if(bossMissile[i][4] == 19){
                            bossMissile[i][4] = 30;
                        }
                    }
                    // Frees a missile once it is more than 20 pixels below the visible area.
                    if(bossMissile[i][1] - scrollY > swHeight+20){
                        bossMissile[i][4] = 0;
                    }
                }else{
                    bossMissile[i][1] = temp;
                }
                // Checked again because the cull above may have just set t to 0.
                if(bossMissile[i][4]>0){
                    if(stageMode == 10){
                        // The hit height grows with t, so landed missiles (t 20 or 30) hit a
                        // taller area.
                        hit(24, 60 + bossMissile[i][4], i);
                        if(hit() == true){
                            // Damage applies only when invincibility has run out, then 20 frames
                            // of invincibility begin. In stage 10 a hit also removes the magnet
                            // and item effects.
                            if(invincible == 0){
                                invincible = 20;
                                charHP--;
                                if(stageMode == 10){
                                magnet = false;
                                magnet2 = 0;
                                itemS = 0;
                                itemT = 0;
                                }
                                invincible2 = 10;
                                if(vibration!=0) Vibration.start(Vibration.getLevelNum(), 1000);
                            }
                        }
                    }else{
                        if(charMissile(bossMissile[i][4], i)){
                            // A type 9 missile is used up when it hits; every other type stays
                            // active after hitting.
                            if(bossMissile[i][4] == 9){
                                bossMissile[i][4] = 0;
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    public void skyMove(){
        switch(stageMode){
            case 6:
                if(gameMode2 == 0){
                    flowerMove();
                }else{
                    snowMove();
                }
                break;
            case 13:
                // back.length-1 leaves the last row out, so only four sky objects move in stage
                // 13.
                for(int i=0;i<back.length-1;i++){
                    back[i][1] += back[i][3];
                    if(back[i][1] - scrollY > swHeight){
                        back[i][0] = randomS(0, 290);
                        // Respawns the object scrollMAX2 + 10 above swHeight after it leaves the
                        // bottom of the screen.
                        back[i][1] = swHeight - scrollMAX2 - 10;
                        back[i][3] = randomS(30, 40);
                    }
                }
                break;
            default:
                snowMove();
                break;
        }
    }
    
    public void flowerMove(){
        for(int i=0;i<back.length;i++){
            if(gradient == 0){
                // On flat or gentle slopes the flowers move only once the character is more than
                // 90 pixels into the view, which makes them scroll along with the screen.
                if(charX-scrollW>90) back[i][0] -= 6;    //flower
            }else if(gradient == 1){
                if(charX-scrollW>90) back[i][0] -= 9;    //flower
            }else{
                back[i][0] -= 6;     //flower
            }
            
            // Wraps a flower that has gone more than 10 pixels off the left edge around to 300
            // pixels to the right of the view, at a new height.
            if(back[i][0] - scrollX - scrollW < -10){
                back[i][0] = scrollX + scrollW + 300;
                back[i][1] = randomS(10, 30);
            }
        }
    }
    
    
    public void snowMove() {
        for(int i=0;i<back.length;i++){
            // The horizontal drift changes direction with time10: it moves right while time10 is
            // below 5 and left otherwise.
            if(time10<5) back[i][0] += back[i][2];
            else back[i][0] -= back[i][2];
            back[i][1] += back[i][3];
            // Snow that falls 20 pixels below the view is sent back to 30 pixels above the top
            // with a new drift and fall speed.
            if(back[i][1] > swHeight + scrollY + 20){
                back[i][0] = randomS(0, 300);
                back[i][1] = -30 + scrollY;
                back[i][2] = randomS(1, 3);
                back[i][3] = randomS(4, 7);
                back[i][4] = randomS(0, 1);
            }
        }
    }
    
    
    public void boss2Draw(javax.microedition.lcdui.Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0:
                drawImage2(g, bossImg[0], x1, y1, 0*54, 0, 56, 54);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 1*56, 0, 64, 54);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 2*60, 0, 59, 54);
                break;
            // Actions 11 to 15 are the defeat sequence. The effect images are loaded on first use
            // and released once bossMotion reaches 16. Frames 13 and 14 use effectImg[2], which
            // therefore has to be loaded in an earlier frame of the 11 to 15 sequence.
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                // bossMotion advances once per draw call, so the sequence runs one frame per step.
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
            case 20:
                drawImage2(g, bossImg[0], x1, y1, 0*54, 0, 56, 54);
                break;
        }
        
        // The level badge shows monLV+1: a tens digit appears only from 10 up, and each digit is a
        // 4-pixel-wide slice of numberImg[1]. Example: monLV 14 shows 1 then 5.
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+12, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+12+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+12+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+12+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }
    
    public void boss3Draw(javax.microedition.lcdui.Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0: case 1:
                // bossC picks between two boss forms. In the first, during action 1, the first 10
                // frames draw the warning box stored in slot 10 of bossMissile, and after that a
                // beam 300 pixels tall.
                if(bossC==0){
                    if(bossS == 1){
                        if(bossW<10){
                            fillBox(g, bossMissile[10][0]-scrollX, bossMissile[10][1] - scrollY, bossMissile[10][2], bossMissile[10][3], 255, 251, 240);
                        }else{
                            // Drawing the outer beam layers only on odd frames makes them flicker.
                            if(bossW%2==1){
                                fillBox(g, x1+13+8, y1+33+14, 9, 300, 249, 164, 6);
                                fillBox(g, x1+14+8, y1+33+14, 7, 300, 255, 224, 0);
                            }
                            fillBox(g, x1+16+8, y1+33+14, 3, 300, 255, 251, 240);
                        }
                    }
                    if(bossMotion==0) drawImage2(g, bossImg[0], x1, y1, 0*51, 0, 51, 50);
                    else   drawImage2(g, bossImg[0], x1, y1, 1*51, 0, 54, 50);
                }else{
                    if(bossS == 1){
                        if(bossW<10){
                            if(bossW==1) drawImage2(g, bossImg[2], bossMissile[10][0]+10-scrollX, bossMissile[10][1]-scrollY, 3*13, 0, 11, 36); //干0
                            else{
                                // The column grows by two segments of 18 pixels per frame while
                                // bossW is below 10.
                                for(int i=0; i<(bossW*2);i++) drawImage2(g, bossImg[2], bossMissile[10][0]-scrollX, bossMissile[10][1]-scrollY+i*18, 0, 0, 39, 50); //幹
                            }
                        }else if(bossW<14){
                            // On odd time10 frames the segments move 3 pixels to make them shake;
                            // then the column shrinks to 6, then 2, then 1 piece.
                            if(time10%2==0) for(int i=0;i<20;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50);
                            else for(int i=0;i<20;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18-3, 0, 0, 39, 50);
                        }else if(bossW<15){
                            for(int i=0;i<6;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50); //幹
                        }else if(bossW<16){
                            for(int i=0;i<2;i++) drawImage2(g, bossImg[2], x1+12, y1+64+i*18, 0, 0, 39, 50); //幹
                        }else drawImage2(g, bossImg[2], x1+25, y1+64, 3*13, 0, 11, 36); //干1
                    }
                    if(bossMotion==0) drawImage2(g, bossImg[1], x1, y1, 0*61, 0, 61, 83);
                    else   drawImage2(g, bossImg[1], x1-2, y1, 1*68-7, 0, 68, 83);
                }
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+12, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+12+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+12+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+12+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }
    
    
    public void boss6Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1-3, y1+10, 4*13, 0, 12, 22);
                drawImage2(g, bossImg[1], x1+38, y1+10, 4*13, 22, 12, 23);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1, y1-1, 0*9, 31, 9, 20);
                drawImage2(g, bossImg[1], x1+37, y1-1, 1*9, 31, 9, 20);
                break;
            case 2: case 3:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1, y1-16, 0*11, 0, 11, 31);
                drawImage2(g, bossImg[1], x1+35, y1-16, 1*11, 0, 11, 31);
                drawImage2(g, iceImg, x1+8, y1-30, 0*30, 0, 30, 30);
                break;
            case 4:
                drawImage2(g, bossImg[0], x1, y1, 0*46, 0, 46, 47);
                drawImage2(g, bossImg[1], x1-5, y1+5, 22, 0, 15, 41);
                drawImage2(g, bossImg[1], x1+36, y1+5, 1*37, 0, 15, 41);
                break;
            case 5:
                drawImage2(g, bossImg[0], x1-9, y1, 1*46, 0, 63, 47);
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+8, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+13, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+13+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+13+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }
    
    
    public void boss8Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        switch(bossMotion){
            case 0: case 1:
                drawImage2(g, bossImg[0], x1, y1, 0*63, 0, 63, 37);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 1*63, 0, 63, 48);
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+16, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+16+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+16+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+16+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }
    
    
    public void boss10Draw(Graphics g){
        int x1 = bossX - scrollX;
        int y1 = bossY - scrollY;
        int y;
        // The sprite row is chosen by which side the character is on: row 0 when the character is
        // to the left, row 70 otherwise.
        if(charX < bossX) y = 0;else y = 70;
        switch(bossMotion){
            case 0: case 20:
                drawImage2(g, bossImg[0], x1, y1, 0, y, 59, 70);
                break;
            case 1:
                drawImage2(g, bossImg[0], x1, y1, 58, y, 48, 70);
                break;
            case 2:
                drawImage2(g, bossImg[0], x1, y1, 107, y, 71, 70);
                break;
            case 3: 
                drawImage2(g, bossImg[0], x1, y1, 178, y, 58, 70);
                break;
            case 11: case 12: case 15:
                try {
                    if(effectImg[1] == null) effectImg[1] = javax.microedition.lcdui.Image.createImage(imgpath + "effect2.png");
                    if(effectImg[2] == null) effectImg[2] = javax.microedition.lcdui.Image.createImage(imgpath + "effect3.png");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                drawImage2(g, effectImg[1], x1, y1, 0, 0, 69, 74);
                bossMotion++;
                if(bossMotion==16){
                    if(effectImg[1] != null) effectImg[1] = null;
                    if(effectImg[2] != null) effectImg[2] = null;
                }
                break;
            case 13: case 14:
                drawImage2(g, effectImg[2], x1-25, y1-31, 0, 0, 122, 132);
                bossMotion++;
                break;
        }
        if(bossMotion < 10 && !story){
            fillBox3(g, x1+16, y1-9, 29, 9, 3, 198, 235, 255, 255, 255, 5, 5, 1);
            drawImage2(g, numberImg[1], x1+16+5, y1-9+2, 44, 0, 10, 15);
            if((monLV+1)/10>0) drawImage2(g, numberImg[1], x1+16+5+12, y1-9+2, 4*((monLV+1)/10), 0, 4, 15);
            drawImage2(g, numberImg[1], x1+16+5+16, y1-9+2, 4*((monLV+1)%10), 0, 4, 15);
        }
    }
}
