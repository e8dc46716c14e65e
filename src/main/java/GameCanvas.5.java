import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {

    String imgpath = "/img/";
    xMusicplayer sound;
    Udraw udraw;

    //------------------------------------------------------------------------------------- 이미지 선언
    public static Image nazcaImg, titleImg, indi;

    public static Image itemImg[] = new Image[8];
    public static Image titlelImg[] = new Image[6];
    public static Image numberImg[] = new Image[7];
    public static Image effectImg[] = new Image[6];
    public static Image missileImg[] = new Image[6];
    public static Image monsterImg[] = new Image[5];
    public static Image bottomImg[] = new Image[5];
    public static Image bossImg[] = new Image[3];
    public static Image loadingBarImg[] = new Image[5];
    public static Image menuImg[] = new Image[5];
    public static Image menuImg1_2;
    public static Image stageImg[] = new Image[3];
    public static Image nameImg[] = new Image[3];
    public static Image backImg[] = new Image[3];
    public static Image introImg[] = new Image[2];
    public static Image stonImg[] = new Image[2];
    public static Image ropeImg[] = new Image[2];
    public static Image rankImg[] = new Image[2];

    public static Image stickImg, stickImg_, stickImg2;
    public static Image optionImg, menuInfoImg2, wingImg, charFaceImg, bossFaceImg, selectImg,
            spaceshipImg, smokImg, bcImg11_1, heightbarImg, potalImg, comboImg, comboImg2,
            starImg, starEffect, miImg, backMImg,
            charEImg, charEImg2, gunImg, iceImg, charIceImg, charWindImg, practiceImg,
            topImg, lightImg, pImg, popImg, popupImg, number1_3Img;

    public Graphics Buffer_g;

    public int swWidth; // 화면의 너비값
    public int swHeight; // 화면의 높이값

    public byte gameMode;
    public byte gameMode2;
    public byte stageMode;

    public byte skyMode;

    public boolean imgLoadingT;

    public static byte volume;
    public byte loadingStep;
    public byte loadingStep2;

    /**
     * imgLoading runs one loading step per call: while loadingStep2 is 0 it loads that step's
     * images, advances loadingStep and draws the loading bar. After step 5 it sets imgLoadingT and
     * resets both counters to 0. Any other loadingStep2 value only redraws the bar.
     */
    public void imgLoading(Graphics g) {

        if (loadingStep2 == 0) { //------------------------------------------------------------------ 각 게임 모드에 따라 기본 이미지 로딩
            // Images from the previous mode are released only on the first step. Later steps must
            // keep what earlier steps loaded.
            if (loadingStep == 0) {
                DelImg();
            }
            // The loading-bar images are checked for null on every step, so each is decoded once
            // per loading pass. They are dropped again after the last step.
            try {
                udraw = new Udraw();
                if (loadingBarImg[0] == null) {
                    loadingBarImg[0] = Image.createImage(imgpath + "loading1.png");
                }
                if (loadingBarImg[1] == null) {
                    loadingBarImg[1] = Image.createImage(imgpath + "loading3.png");
                }
                if (loadingBarImg[2] == null) {
                    loadingBarImg[2] = Image.createImage(imgpath + "loading4.png");
                }
                if (loadingBarImg[4] == null) {
                    loadingBarImg[4] = Image.createImage(imgpath + "loading.png");
                }
                if (loadingBarImg[3] == null) {
                    // This bar frame is built by Udraw from number1.png with the six numbers
                    // passed here, not read from a file of its own.
                    loadingBarImg[3] = udraw.Uload_Image(imgpath + "number1.png", 0, 0, 128, 60, 130, 196);
                }
                // The Udraw helper lives only for this call. Clearing the field lets it be
                // collected before the mode's images are decoded.
                udraw = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (gameMode) {
                // The logo mode loads one image and jumps loadingStep to 5. The increment below
                // then takes it past 5, so this mode finishes in a single call.
                case 0: { // naz로고 스테이지의 그래픽 로딩
                    try {
                        nazcaImg = Image.createImage(imgpath + "nazcalogo.png");
                        loadingStep = 5;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1:
                case 7:
                case 9:
                case 11:
                case 17:
                case 20: {
                    // Menu-type modes spread their images over steps 0 to 3. Step 4 loads nothing,
                    // and step 5 draws the sky.
                    try {
                        // If one image throws, the rest of that step is skipped and the counter
                        // still advances, so the skipped images stay null.
                        switch (loadingStep) {
                            case 0: {
                                titleImg = Image.createImage(imgpath + "title.png");
                                menuImg[1] = Image.createImage(imgpath + "menu2.png");
                                menuImg[0] = Image.createImage(imgpath + "menu1.png");
                                udraw = new Udraw();
                                menuImg1_2 = udraw.Uload_Image(imgpath + "menu1.png", 96, 132, 148, 255, 255, 255);
                                stickImg_ = udraw.Uload_Image(imgpath + "cloude.png", 0, 111, 148, 255, 255, 255);
                                udraw = null;
                                itemImg[0] = Image.createImage(imgpath + "item.png");
                                itemImg[1] = Image.createImage(imgpath + "item_2.png");
                                miImg = Image.createImage(imgpath + "mi.png");
                                bottomImg[0] = Image.createImage(imgpath + "bc0_1.png");
                                // gameMode is only 1, 7, 9, 11, 17 or 20 in this branch, so this
                                // test is never true and only title_2 is loaded.
                                if (gameMode == 15) {
                                    for (int i = 0; i < 5; i++) {
                                        // Slot 3 takes backImg2_3.png in place of a title_3 file.
                                        if (i == 3) {
                                            titlelImg[i] = Image.createImage(imgpath + "backImg2_3.png");
                                            continue;
                                        }
                                        titlelImg[i] = Image.createImage(imgpath + "title_" + i + ".png");
                                    }
                                } else {
                                    titlelImg[2] = Image.createImage(imgpath + "title_2.png");
                                }
                                break;
                            }
                            case 1: {
                                charFaceImg = Image.createImage(imgpath + "charFace.png");
                                menuImg[2] = Image.createImage(imgpath + "menu3.png");
                                menuImg[3] = Image.createImage(imgpath + "menu4.png");
                                menuImg[4] = Image.createImage(imgpath + "menu5.png");
                                optionImg = Image.createImage(imgpath + "option.png");
                                itemImg[4] = Image.createImage(imgpath + "item4.png");
                                selectImg = Image.createImage(imgpath + "select.png");
                                nameImg[1] = Image.createImage(imgpath + "name2.png");
                                break;
                            }
                            case 2: {
                                menuInfoImg2 = Image.createImage(imgpath + "menuInfo2.png");
                                nameImg[0] = Image.createImage(imgpath + "name1.png");
                                wingImg = Image.createImage(imgpath + "wing.png");
                                stageImg[0] = Image.createImage(imgpath + "stage1.png");
                                stageImg[1] = Image.createImage(imgpath + "stage2.png");
                                stageImg[2] = Image.createImage(imgpath + "stage3.png");
                                break;
                            }
                            case 3: {
                                numberImg[0] = Image.createImage(imgpath + "number1.png");
                                popupImg = Image.createImage(imgpath + "backImg2_2.png");
                                rankImg[0] = Image.createImage(imgpath + "rank1.png");
                                rankImg[1] = Image.createImage(imgpath + "rank2.png");
                                numberImg[1] = Image.createImage(imgpath + "number2.png");
                                numberImg[2] = Image.createImage(imgpath + "number3.png");
                                popImg = Image.createImage(imgpath + "pop.png");
                                number1_3Img = Image.createImage(imgpath + "1_3.png");
                                break;
                            }
                            case 5: {
                                skyDraw(skyMode);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10:
                case 12: { // 인게임 스테이지의 그래픽 로딩

                    try {
                        // Step 0 of the in-game modes loads the character and the images shared by
                        // all stages. Steps 1 to 4 load per-stage images, and step 5 loads the
                        // HUD.
                        if (loadingStep == 0) {
                            loadImg_GameChar();
                            // gameMode2 1 adds its own extra effect and indicator images. The
                            // monster and missile sets further down are loaded only for gameMode2
                            // 0.
                            if (gameMode2 == 1) {
                                charEImg2 = Image.createImage(imgpath + "charE2.png");
                                starEffect = Image.createImage(imgpath + "effect.png");
                                indi = Image.createImage(imgpath + "indi.png");
                            }
                            charEImg = Image.createImage(imgpath + "charE.png");
                            starImg = Image.createImage(imgpath + "star.png");
                            itemImg[0] = Image.createImage(imgpath + "item.png");
                            itemImg[2] = Image.createImage(imgpath + "item2.png");
                            itemImg[3] = Image.createImage(imgpath + "item3.png");
                            itemImg[5] = Image.createImage(imgpath + "item5_1.png");
                            comboImg = Image.createImage(imgpath + "combo.png");
                            comboImg2 = Image.createImage(imgpath + "combo2.png");
                            // The back buffer is filled with a sky color so the screen is not left
                            // stale during the slow loading steps.
                            fillBox(Buffer_g, 0, 0, swWidth, swHeight, 164, 226, 251);
                        }
                        // 스테이지별 리소스 로딩
                        switch (stageMode) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 11:
                            case 12:
                            case 13:
                            case 20: {
                                // Step 1 is shared by the whole stage group listed above. Stage 12
                                // skips the bc2_1 and bc3_1 images.
                                if (loadingStep == 1) {
                                    stickImg = Image.createImage(imgpath + "cloude.png");

                                    if (stageMode != 12) {
                                        bottomImg[4] = Image.createImage(imgpath + "bc2_1.png");
                                        topImg = Image.createImage(imgpath + "bc3_1.png");
                                    }
                                }
                                switch (stageMode) {
                                    case 0:
                                    case 3:
                                    case 20: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc1_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc1_2.png");
                                            bottomImg[2] = Image.createImage(imgpath + "bc1_3.png");
                                            bottomImg[3] = Image.createImage(imgpath + "bc1_4.png");
                                        }
                                        if (loadingStep == 3) {
                                            introImg[0] = Image.createImage(imgpath + "intro_1.png");
                                            practiceImg = Image.createImage(imgpath + "practice.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 4: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc2_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc2_2.png");
                                            spaceshipImg = Image.createImage(imgpath + "spaceship1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg2_1.png");
                                            bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                            missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                            missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 7: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc5_1.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            spaceshipImg = Image.createImage(imgpath + "spaceship2.png");
                                        }
                                        if (loadingStep == 3) {
                                            backMImg = Image.createImage(imgpath + "bm5_1.png");
                                            ropeImg[0] = Image.createImage(imgpath + "rope.png");
                                        }
                                        break;
                                    }
                                    case 8: {
                                        if (loadingStep == 2) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg6_1.png");
                                            bossImg[1] = Image.createImage(imgpath + "bossImg6_2.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            iceImg = Image.createImage(imgpath + "ice.png");
                                            backImg[0] = Image.createImage(imgpath + "backImg6_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                            backMImg = Image.createImage(imgpath + "bm6_1.png");
                                            potalImg = Image.createImage(imgpath + "potal.png");
                                            missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                        }
                                        break;
                                    }
                                    case 11: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            potalImg = Image.createImage(imgpath + "potal.png");
                                        }
                                        break;
                                    }
                                    case 12: {
                                        if (loadingStep == 2) {
                                            bottomImg[1] = Image.createImage(imgpath + "bc10_1.png");
                                        }
                                        if (loadingStep == 3) {
                                            bossImg[0] = Image.createImage(imgpath + "bossImg10_1.png");
                                            iceImg = Image.createImage(imgpath + "ice2.png");
                                            // The cloud image from step 1 is replaced by the ice
                                            // stick for this stage. Nulling the field first lets
                                            // the old image be freed before the new one is
                                            // decoded.
                                            stickImg = null;
                                            stickImg = Image.createImage(imgpath + "icestick.png");
                                            bossFaceImg = Image.createImage(imgpath + "bossFace_1.png");
                                        }
                                        break;
                                    }
                                    case 13: {
                                        if (loadingStep == 2) {
                                            bottomImg[0] = Image.createImage(imgpath + "bc9_1.png");
                                            bottomImg[1] = Image.createImage(imgpath + "bc10_1.png");
                                            bottomImg[2] = Image.createImage(imgpath + "bc10_2.png");
                                        }
                                        if (loadingStep == 3) {
                                            stickImg = null;
                                            stickImg = Image.createImage(imgpath + "icestick.png");
                                            introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                            introImg[0] = Image.createImage(imgpath + "intro_1.png");
                                            bcImg11_1 = Image.createImage(imgpath + "bc11_1.png");
                                            effectImg[1] = Image.createImage(imgpath + "effect2.png");
                                            effectImg[2] = Image.createImage(imgpath + "effect3.png");
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            // Stage 5 has no step-1 block and uses steps 2 to 4.
                            case 5: {
                                if (loadingStep == 2) {
                                    bossImg[0] = Image.createImage(imgpath + "bossImg3_1.png");
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    bottomImg[0] = Image.createImage(imgpath + "bc3_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc3_2.png");
                                }
                                if (loadingStep == 3) {
                                    spaceshipImg = Image.createImage(imgpath + "spaceship1.png");
                                    smokImg = Image.createImage(imgpath + "smok.png");
                                    lightImg = Image.createImage(imgpath + "light.png");
                                    pImg = Image.createImage(imgpath + "p.png");
                                }
                                if (loadingStep == 4) {
                                    // Slots 0 and 3 both hold missileImg4.png for this stage.
                                    missileImg[0] = Image.createImage(imgpath + "missileImg4.png");
                                    missileImg[3] = Image.createImage(imgpath + "missileImg4.png");
                                    gunImg = Image.createImage(imgpath + "gunImg.png");
                                    backImg[0] = Image.createImage(imgpath + "backImg1_1.png");
                                    backImg[1] = Image.createImage(imgpath + "backImg2_2.png");
                                    bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                }
                                break;
                            }
                            case 6: {
                                if (loadingStep == 2) {
                                    // Stage 6 clears the back buffer to a near-black color instead
                                    // of the sky color used at step 0.
                                    fillBox(Buffer_g, 0, 0, swWidth, swHeight, 0, 4, 7);
                                    spaceshipImg = Image.createImage(imgpath + "spaceship2.png");
                                    smokImg = Image.createImage(imgpath + "smok.png");
                                    bottomImg[0] = Image.createImage(imgpath + "bc4_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc4_2.png");
                                    bottomImg[2] = Image.createImage(imgpath + "bc4_3.png");
                                }
                                if (loadingStep == 3) {
                                    missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                    missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                    missileImg[5] = Image.createImage(imgpath + "missileImg6.png");
                                }
                                if (loadingStep == 4) {
                                    backImg[0] = Image.createImage(imgpath + "backImg4_1.png");
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    stonImg[0] = Image.createImage(imgpath + "stonImg2.png");
                                    backMImg = Image.createImage(imgpath + "bm4_1.png");
                                    introImg[1] = Image.createImage(imgpath + "intro_2.png");
                                }
                                break;
                            }
                            case 9: {
                                if (loadingStep == 2) {
                                    bottomImg[0] = Image.createImage(imgpath + "bc7_1.png");
                                    bottomImg[1] = Image.createImage(imgpath + "bc7_2.png");
                                    bottomImg[2] = Image.createImage(imgpath + "bc7_3.png");
                                }
                                if (loadingStep == 3) {
                                    stickImg = Image.createImage(imgpath + "cloude.png");
                                    effectImg[5] = Image.createImage(imgpath + "effect6.png");
                                    stonImg[0] = Image.createImage(imgpath + "stonImg.png");
                                    stonImg[1] = Image.createImage(imgpath + "stonImg3.png");
                                    comboImg = Image.createImage(imgpath + "combo.png");
                                    potalImg = Image.createImage(imgpath + "potal.png");
                                }
                                break;
                            }
                            case 10: {
                                if (loadingStep == 2) {
                                    // Stage 10 loads missiles for gameMode2 0 but only the cloud
                                    // for gameMode2 1. Steps 3 and 4 below also load only for
                                    // gameMode2 0.
                                    switch (gameMode2) {
                                        case 0: {
                                            missileImg[0] = Image.createImage(imgpath + "missileImg1.png");
                                            missileImg[1] = Image.createImage(imgpath + "missileImg2.png");
                                            break;
                                        }
                                        case 1: {
                                            stickImg = Image.createImage(imgpath + "cloude.png");
                                            break;
                                        }
                                    }
                                }
                                if (loadingStep == 3 && gameMode2 == 0) {
                                    bossImg[0] = Image.createImage(imgpath + "bossImg8_1.png");
                                    backMImg = Image.createImage(imgpath + "bm8_1.png");
                                }
                                if (loadingStep == 4 && gameMode2 == 0) {
                                    stickImg2 = Image.createImage(imgpath + "stick2.png");
                                    bossFaceImg = Image.createImage(imgpath + "bossFace.png");
                                    gunImg = Image.createImage(imgpath + "gunImg.png");
                                    potalImg = Image.createImage(imgpath + "potal.png");
                                }
                                break;
                            }
                        }
                        // Step 5 runs for every stage. It loads effect images, the monster set for
                        // the stage, and the HUD images.
                        if (loadingStep == 5) {
                            // Stage 9 uses effect4 in place of effect1 and effect5.
                            if (stageMode == 9) {
                                effectImg[3] = Image.createImage(imgpath + "effect4.png");
                            } else {
                                effectImg[0] = Image.createImage(imgpath + "effect1.png");
                                effectImg[4] = Image.createImage(imgpath + "effect5.png");
                            }
                            if (gameMode2 == 0) {
                                if (stageMode == 7) {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    monsterImg[3] = Image.createImage(imgpath + "monsterImg_4.png");
                                    charWindImg = Image.createImage(imgpath + "charWind.png");
                                } else if (stageMode == 8) {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
                                    missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
                                    charIceImg = Image.createImage(imgpath + "charIce.png");
                                } else if (stageMode >= 11 && stageMode != 20) {
                                    monsterImg[1] = Image.createImage(imgpath + "monsterImg_2.png");
                                    missileImg[4] = Image.createImage(imgpath + "missileImg5.png");
                                    charIceImg = Image.createImage(imgpath + "charIce.png");
                                    monsterImg[4] = Image.createImage(imgpath + "monsterImg_5.png");
                                } else {
                                    monsterImg[0] = Image.createImage(imgpath + "monsterImg_1.png");
                                    // Stage 10 takes only the first monster image.
                                    if (stageMode != 10) {
                                        monsterImg[2] = Image.createImage(imgpath + "monsterImg_3.png");
                                    }
                                }
                            }
                            menuInfoImg2 = Image.createImage(imgpath + "menuInfo2.png");
                            popImg = Image.createImage(imgpath + "pop.png");
                            popupImg = Image.createImage(imgpath + "backImg2_2.png");
                            numberImg[0] = Image.createImage(imgpath + "number1.png");
                            numberImg[1] = Image.createImage(imgpath + "number2.png");
                            charFaceImg = Image.createImage(imgpath + "charFace.png");
                            // gameMode here is 10 or 12, so this test is always true and the
                            // height bar is always loaded.
                            if (gameMode != 0 || stageMode != 12) {
                                heightbarImg = Image.createImage(imgpath + "heightbar.png");
                            }
                            numberImg[3] = Image.createImage(imgpath + "number4.png");
                            numberImg[4] = Image.createImage(imgpath + "number5.png");
                            numberImg[5] = Image.createImage(imgpath + "number6.png");
                            if (gameMode2 == 1) {
                                numberImg[6] = Image.createImage(imgpath + "number7.png");
                            }
                            number1_3Img = Image.createImage(imgpath + "1_3.png");
                            itemImg[1] = Image.createImage(imgpath + "item_2.png");
                        }
                        // Asking for a collection after each step helps keep peak heap use down on
                        // small devices while large images are decoded.
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The sky is drawn after the try block, so it is drawn even if a step-5 image
                    // failed to load.
                    if (loadingStep == 5) {
                        skyDraw(skyMode);
                        // The stage-0 music starts only in mode 12 and only when volume is not a
                        // multiple of 10; for example, 0 or 20 stay silent.
                        if (gameMode == 12 && stageMode == 0 && (volume % 10) != 0) {
                            sound.soundPlay(0);
                        }
                    }
                    break;
                }
            }
            // Each call advances one step whether or not its loads succeeded.
            loadingStep++;
            // 모든 단계가 끝나면 로딩바 이미지 해제
            if (loadingStep > 5) {
                imgLoadingT = true;
                loadingStep = 0;
                loadingStep2 = 0;
                loadingBarImg[0] = null;
                loadingBarImg[1] = null;
                loadingBarImg[2] = null;
                loadingBarImg[3] = null;
                loadingBarImg[4] = null;
            } else {
                loadingBar(g);
            }
        } else {
            loadingBar(g);
        }
    }
}
