import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {

    //----------------------------------------------------------------------
    // Game variables

    String imgpath = "/img/";

    public static Image[] gameoverImg = new Image[2];
    public static Image portraitImg;
    public static Image mitxtImg;

    public int swWidth, swHeight;//屏幕大小
    public int Whalf, Hhalf;//中点位置

    //选单用
    public byte menu2,menu3;

    public byte gameMode2;
    public byte stageMode;
    public boolean story = false;


    public int comboMax;
    public int updateScore;
    public int[] stageScore = new int[10];
    public int money;

    public int money2;

    public int[] bag = new int[12];
    public int monLV;
    //rms读取记录
    public String[] strtmp = new String[4];
    /**
     * Save slots used here: 4 holds the best total, stageMode + 2 holds per-stage bests, 31 to 42
     * mirror the bag, 45 and 46 hold the mission and its reward.
     */
    public int[] saveRome = new int[49];
    public byte stageSave=0;	 


  

    public byte popup1;
    public int missionS;


    //任务记录文件: 0=检查是否存在, 1=创建, 2=删除
    private void missionFile(int check) {

        XFile dr2 = null;
        try {
            switch (check) {
                case 0:
                    if (XFile.exists("mission")) {
                        missionFlag = true;
                    } else
                        missionFlag = false;
                    break;
                case 1:
                    dr2 = new XFile("mission", 1);
                    missionFlag = true;
                    dr2.close();
                    dr2 = null;
                    break;
                case 2:
                    XFile.unlink("mission");
                    missionFlag = false;
                    break;
            }

        } catch (Exception e) {
        }
    }

    boolean missionFlag = false;

    /**
     * 创建游戏任务功能
     * 由于任务内容过多,多数采用动态随机法进行枚举
     */
    int misssionMode = 0;

    /**
     * Builds a mission code, rolls its reward into saveRome[46] and puts the mission in the first
     * empty bag slot. If all 12 slots are taken, the mission is not added to the bag, but the
     * reward and the file are still written.
     */
    public void mission() {
        int[] lv = new int[]{5, 10, 15, 20};
        // Example: menu2 + menu3 = 2 and a roll of 3 give 40000 + 2000 + 300 = 42300.
        int item = 40000 + (menu2 + menu3) * 1000 + randomS(0, 5) * 100;//(40000,40DMS)Cat,Dif,Mode
        if ((item / 100 % 10) == 5) {//类型5
            // The boss type is only kept near the end of the story (stageSave + 3 >= 12).
            // Otherwise it is re-rolled as a normal mission type.
            if (stageSave + 3 < 12) {
                item = 0;
                item = 40000 + (menu2 + menu3) * 1000 + randomS(1, 4) * 100;
                item = createMission(item);
            } else {
                item += randomS(0, 4);
                missionS = lv[randomS(0, 3)];
            }
        } else if ((item / 100 % 10) != 0) {//非动作模式
            item = createMission(item);
        } else {//动作模式
            // The action type is only kept while stageSave is 7 or 8. Any other value re-rolls it
            // as a normal mission type.
            if (stageSave < 7 || stageSave >= 9) {
                item = 0;
                item = 40000 + (menu2 + menu3) * 1000 + randomS(1, 4) * 100;
                item = createMission(item);
            }
        }

        //由于创建完成,写入rms
        missionFile(1);

        // The reward is rolled after missionS has been set, because the reward tier depends on it.
        saveRome[46] = boomup2Item(item);
        //写入玩家背包
        for (int i = 0; i < 12; i++) {
            if (bag[i] == 0) {
                bag[i] = item;
                break;
            }
        }

        rmsSave(45);//副本任务
        rmsSave(46);//奖励
        popup1 = 63;
    }


    /**
     * The return value encodes its kind in the ten-thousands digit: 1 = weapon, 2 = shoes, 3 =
     * money. A money value is 30000 plus an amount that missionDraw shows times 100.
     */
    public int boomup2Item(int bagSlot) {

        int[][] mon = new int[][]{{10, 20, 40, 80}, {20, 40, 80, 160}};
        int item2 = 0;
        int s = randomS(0, 5);
        switch (s) {
            case 0://金钱
                // Money ranges start at mon[0][0] = 10 and span mon[1][0] - mon[0][0] = 10 more.
                item2 = itemCreate(s, mon[0][0], mon[1][0] - mon[0][0], 1, 3);
                item2 += 30000;
                break;
            case 1://按分数给奖励
            case 2:
            case 3:
            case 4:
                // For normal missions, missionS is a score target. A higher target gives a better
                // kind and a higher item range.
                if (missionS < 1000) {
                    item2 = itemCreate(0, 25, 25, 0, 2);
                    item2 += 30000;
                } else if (missionS < 2000) {
                    item2 = itemCreate(1, 25, 25, 1, 3);
                } else if (missionS < 5000) {
                    item2 = itemCreate(2, 25, 25, 2, 4);
                } else {
                    item2 = itemCreate(2, 25, 25, 3, 5);
                }
                break;
            case 5://固定BOSS奖励
                // For boss missions, missionS is the required level, which is drawn from 5, 10, 15
                // or 20.
                if (missionS < 6) {
                    item2 = itemCreate(0, 25, 25, 1, 3);
                    item2 += 30000;
                } else if (missionS < 11) {
                    item2 = itemCreate(1, 25, 25, 1, 3);
                } else if (missionS < 16) {
                    item2 = itemCreate(2, 25, 25, 1, 3);
                } else {
                    item2 = itemCreate(2, 25, 25, 1, 3);
                }
                break;
        }
        return item2;
    }

    //创建道具模块
    public int itemCreate(int kind, int mMin, int mMax, int iMin, int iMax) {
        int[][] itemIds = new int[][]{{10003, 10105, 10210, 10315, 10420, 10525, 10630}, {20101, 20202, 20303, 20404, 20505, 20606, 20707}};
        int re = 0;
        switch (kind) {
            case 0://随机金钱
                re = mMin + randomS(0, mMax);
                break;
            case 1://随机武器
                re = itemIds[0][randomS(iMin, iMax)];
                break;
            case 2://随机鞋子
                re = itemIds[1][randomS(iMin, iMax)];
                break;

        }
        return re;
    }


    //-----------------------------------------------------------------------------------------------
    //绘制游戏任务父画面
    int missionStage = 0;

    /**
     * Draws the mission popup for mission code c. It also sets misssionMode and missionStage,
     * which missionCK relies on later, so this must be drawn before missionCK can complete a
     * mission.
     */
    public void missionDraw(Graphics g, int c)
    {
        String[] weaponNames = new String[]{//武器名称
                "玩具刀",//toy
                "水果刀",//wood
                "菜刀",//iron
                "钢刀",//copper
                "银剑",//silver
                "冰剑",//ice
                "华山第一剑"//god
        };
        String[] footNames = new String[]{//鞋子
                "拖鞋",//1	x	1段
                "胶鞋",//2	x	1段
                "靴子",//3	x	1段
                "运动鞋",//4	x	1段
                "皮鞋",//5	x	1段
                "长筒鞋",//6	x	1段
                "乔丹鞋"//7	x	1段
        };

        String[] bossName = new String[]{//游戏任务上BOSS名称
                "宇宙兔子",//1
                "罗神",//2
                "泥人",//3
                "剪刀手",//4
                "女妖精",//5
        };

        String[] bossName1 = new String[]{//游戏任务上BOSS第N关
                " 2",
                " 3",
                " 6",
                " 8",
                " 10"
        };
        String temp = "";
        try {
            // Images are loaded once and then cached in the static fields. If a load fails, the
            // error is printed and the field stays null.
            if (portraitImg == null) {

                portraitImg = Image.createImage(imgpath + "portrait_6" + (".") + "png");//人物图象

            }
            if (mitxtImg == null) {

                mitxtImg = Image.createImage(imgpath + "mitxt" + (".") + "png");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch ((c / 100) % 10) {
            case 0://动作模式
                strtmp[0] = "动作模式";
                strtmp[1] = "查看结尾";
                misssionMode = 1;
                break;
            case 1:
            case 2:
            case 3:
            case 4://一般任务
                missionStage = c % 100;
                // c % 100 is folded into 0..10, and 0 is mapped to stage 1.
                if ((missionStage %= 11) == 0) {
                    missionStage = 1;
                } else if (missionStage == 11) {
                    missionStage = 10;
                }
                strtmp[0] = "挑战" + missionStage + "关卡";
                strtmp[1] = missionS + "超过分数";
                misssionMode = 2;
                break;
            case 5://BOSS关卡
                missionStage = c % 100;
                // Clamped so the index stays within the five boss name entries.
                if (missionStage >= 5) {
                    missionStage = 4;
                }
                strtmp[1] = "LV" + missionS + bossName[missionStage];
                strtmp[2] = "抓住!!!";
                strtmp[0] = bossName1[missionStage] + "关卡";
                misssionMode = 3;
                break;
        }
        //背景
        POPUP4(g, 144, 90, 0);

        //游戏任务标题
        drawImage2(g, mitxtImg, Whalf - 27, Hhalf - 47, 0, 0, 51, 12);
        //人物部分
        drawImage2(g, portraitImg, Whalf - 72, Hhalf - 35, 0, 0, 39, 45);//左

        //模式部分
        //白框
        fillBox2(g, Whalf - 30, Hhalf - 34, 98, 47, 255, 255, 255, 5, 5);
        g.setColor(0, 0, 0);

        // The boss layout has three lines starting 6 pixels higher, with the first line in red.
        // The other modes draw two black lines.
        int temp2 = ((c / 100) % 10);
        switch (temp2) {
            case 1:
            case 2:
            case 3:
            case 4://一般任务
            case 0://动作模式
            {
                for (int i = 0; i < 2; i++) {
                    g.drawString(strtmp[i], Whalf - 20, Hhalf - 25 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
            }
            break;
            case 5://BOSS类型
            {
                for (int i = 0; i < 3; i++) {

                    if (i == 0) {
                        g.setColor(255, 0, 0);
                    } else {
                        g.setColor(0, 0, 0);
                    }

                    g.drawString(strtmp[i], Whalf - 20, Hhalf - 31 + i * 15, Graphics.TOP | Graphics.LEFT);
                }
            }
            break;
        }

        //任务奖励部分
        drawImage2(g, mitxtImg, Whalf - 69, Hhalf + 16, 51, 0, 39, 12);
        fillBox3(g, Whalf - 70, Hhalf + 28, 138, 18, 163, 237, 255, 0, 111, 148, 5, 5, 1);
        //种类
        //金钱部分:b(\d{1,4}00)
        int aItem = saveRome[46];
        // Reward example: 30035 shows as "b3500", and 20404 shows as footNames[4]. Any other kind
        // leaves temp empty.
        switch ((aItem / 10000)) {//种类
            case 1://武器
                temp = weaponNames[(aItem / 100) % 10];
                break;
            case 2://鞋子
                temp = footNames[(aItem / 100) % 10];
                break;
            case 3://金钱
                temp = "b" + (aItem % 1000) * 100;
                break;

        }
        g.setColor(255, 255, 0);
        g.drawString(temp, Whalf - 60, Hhalf + 30, Graphics.TOP | Graphics.LEFT);
    }

    //检查是否任务完成
    public void missionCK() {
        // Missions are only checked while the mission file flag is set. Deleting the file clears
        // the flag, so a mission completes once.
        if (!missionFlag) return;
        int[] stageCK = new int[]{4, 5, 8, 10, 12};

        int slot = -1;
        // If more than one mission sits in the bag, the last matching slot wins.
        for (int i = 0; i < 12; i++)
            if (bag[i] / 10000 == 4) {
                slot = i;
            }
        //背包中没有任务道具
        if (slot < 0) return;

        //全篇故事达成条件是一次性的
        if (story) {//任务完成
            // In story mode, only the exact code 40000 counts, which is an action mission with
            // menu2 + menu3 = 0 and no detail.
            if (bag[slot] == 40000) {
                bag[slot] += 10000;
                rmsSave(31 + slot);

                popup1 = 110;
                missionFile(2);
            }

        } else {
            switch (misssionMode) {
                case 1:
                    break;
                case 2:
                    // missionStage counts stages from 1 while stageMode starts at 3, so stage n is
                    // stageMode n + 2, and its score is in stageScore[n - 1].
                    if (missionStage == (stageMode - 2)) {
                        if (stageScore[stageMode - 3] >= missionS) {
                            bag[slot] += 10000;
                            rmsSave(31 + slot);
                            popup1 = 115;
                            missionFile(2);
                        }
                    }
                    break;
                case 3:
                    // stageCK maps each boss index to its stageMode. Example: boss 0 is checked on
                    // stageMode 4.
                    if (stageMode == stageCK[missionStage]) {
                        if (monLV >= missionS) {
                            bag[slot] += 10000;
                            rmsSave(31 + slot);
                            popup1 = 115;
                            missionFile(2);
                        }
                    }
                    break;
            }
        }
    }


    //----------------------------------------------------------------------
    //通关画面

    public void game_clear(Graphics g) {

        // The missing break statements make the score cumulative. stageMode 5 gives 40 + 20 + 10 =
        // 70, and stageMode 12 gives 1000. Any stageMode below 3 gives 0.
        int temp = 0;
        int rowGap = 23;
        int top = 41;
        int numberRow = 40;

        // The sheet is loaded once. Each label is a 12-pixel row picked by its y offset.
        if (gameoverImg[0] == null) {
            try {
                gameoverImg[0] = Image.createImage(imgpath + "gameover" + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (story) {
            if (swWidth > 250) {
                POPUP3(g, swWidth, swHeight, 0);
            } else {
                POPUP3(g, swWidth, swHeight, 0);
            }


            //是否分数突破更新
            if (gameMode2 == 0) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * 1, 0, 12, 50, 12);//新的
            } else {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top - rowGap * 0, 0, 72, 23, 12);//combo
                drawImage2(g, gameoverImg[0], Whalf - 50 + 23, Hhalf - top - rowGap * 0, 0, 84, 37, 12);//combo
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * 1, 0, 60, 50, 12);//最高分
            }
            for (int i = 2; i < 4; i++) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * i, 0, 12 * i, 50, 12);//回数,分数,C,
            }
            line(g, Whalf - 56, Hhalf - 2, Whalf + 61, 4, 2, 255, 255, 255, 0);//线
            line(g, Whalf - 56, Hhalf - 1, Whalf + 61, 4, 2, 255, 255, 255, 0);//线

            if (gameMode2 == 0) {
                numberDraw2(g, saveRome[4], Whalf + 49, Hhalf - numberRow + rowGap * 1);//最高分
            } else {
                //按关卡累加分数
                switch (stageMode) {
                    case 12:
                        temp += 190;
                    case 11:
                        temp += 165;
                    case 10:
                        temp += 155;
                    case 9:
                        temp += 140;
                    case 8:
                        temp += 120;
                    case 7:
                        temp += 100;
                    case 6:
                        temp += 60;
                    case 5:
                        temp += 40;
                    case 4:
                        temp += 20;
                    case 3:
                        temp += 10;
                }
                updateScore = temp;
                numberDraw2(g, comboMax, Whalf + 49, Hhalf - numberRow + rowGap * 0);
                numberDraw2(g, temp, Whalf + 49, Hhalf - numberRow + rowGap * 1);
            }
            numberDraw2(g, money, Whalf + 49, Hhalf - numberRow + rowGap * 2);
            numberDraw2(g, money2, Whalf + 49, Hhalf - numberRow + rowGap * 3);

            game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);//左右按/回主頁
            game_menuInfo2(g, Whalf - 6, Hhalf + 80, 5);//左右按/回主頁

        } else {

            for (int i = 0; i < 4; i++) {
                drawImage2(g, gameoverImg[0], Whalf - 50, Hhalf - top + rowGap * i, 0, 12 * i, 50, 12);//回数,分数,C,
            }

            line(g, Whalf - 56, Hhalf - 2, Whalf + 61, 4, 2, 255, 255, 255, 0);//线
            line(g, Whalf - 56, Hhalf - 1, Whalf + 61, 4, 2, 255, 255, 255, 0);//线

            //绘制分数
            numberDraw2(g, saveRome[stageMode + 2], Whalf + 49, Hhalf - numberRow);//最高分
            numberDraw2(g, stageScore[stageMode - 3], Whalf + 49, Hhalf - numberRow + rowGap);
            numberDraw2(g, money, Whalf + 49, Hhalf - numberRow + rowGap * 2);
            numberDraw2(g, money2, Whalf + 49, Hhalf - numberRow + rowGap * 3);

        }

        startDraw(g, Whalf - 30, Hhalf - 102, 2);
    }


    public int scrollstr = 50;
    public String aboutstr = "游戏名称:\n涂鸦跳跳跳!\n发行商：示例发行\n开发商：示例开发\n客服电话：000-00000000\n客服邮箱:\nsupport@publisher.example\n公司网站:\nwww.publisher.example";
    public boolean agreeLink = true;
    public boolean showAsk = false;


}
