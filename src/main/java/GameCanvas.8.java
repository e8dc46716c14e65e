import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas
  extends Canvas
  implements Runnable, Define
{
  xMusicplayer sound;
  String imgpath = "/img/";
  Udraw udraw;
  
  Monster[] monster = new Monster[5];
  Gun[] gun = new Gun[20];
  
  public byte STICK_H2 = 3;
  public int[][] bossMissile = new int[11][6];
  public static Image armsImg;
  public int swWidth;
  public int swHeight;
  public int Whalf;
  public int Hhalf;
  public byte gameMode2;
  public byte stageMode;
  public boolean story = false;
  public byte[] hide = new byte[2];
  
  public int charHP;
  public byte motion;
  public byte additionX;
  public byte additionY;
  public byte charC;
  public int charX;
  public int charY;
  public int scrollX;
  public int scrollY;
  public int scrollTop;
  public int scrollMAX2;
  public int backScroll;
  public byte wall1;
  public byte wall2;
  public int comboS;
  public int comboW;
  public int[][] charItem2 = new int[5][3];
  public int invincible;
  public int itemS;
  public int itemT;
  public int[] score = new int[7];
  public int[] stageScore = new int[10];
  public int money;
  public int money2;
  public int[][] item = new int[4][4];
  public byte[] item6 = new byte[2];
  public boolean power = false;
  public boolean magnet = false;
  public byte magnet2;
  public int[] useItem = new int[2];
  public int gunCount;
  public int gunChoice;
  public byte boom;
  public byte boom2;
  public byte wind;
  public byte wind2;
  
  public byte stageStep;
  
  public static byte volume;
  
  /**
   * Applies a picked-up field item by its type in item[index][2]. The type is recorded in item6
   * first, because the slot is zeroed at the end regardless of whether any case matched.
   */
  public void charItem(int index)
  {
    item6[0] = 8;
    item6[1] = ((byte)item[index][2]);
    switch (item[index][2])
    {
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
    case 8: 
      charHP += 1;
      break;
    case 10: 
      additionY = 0;
      comboS = 4;
      comboW = 0;
      break;
    case 11: 
      itemS = 1;
      itemT = 150;
      powerItem(1);
      break;
    case 12: 
      // A running power-up is switched off before another timed effect replaces itemS, so the
      // weapon image set by powerItem(1) is not left active.
      if (power) {
        powerItem(0);
      }
      invincible = 150;
      itemS = 2;
      itemT = 150;
      break;
    case 13: 
      // Every active monster is set to state 1 / 11 with its missile cleared, and every boss
      // missile slot is disabled, so nothing on screen keeps firing after the blast.
      for (int i = 0; i < 5; i++) {
        if (monster[i].monsterE != 0)
        {
          monster[i].monsterE = 1;
          monster[i].monsterS = 11;
          monster[i].missileS = 0;
        }
      }
      for (int i = 0; i < 11; i++) {
        bossMissile[i][4] = 0;
      }
      boom = 4;
      break;
    case 14: 
      if (power) {
        powerItem(0);
      }
      itemS = 3;
      itemT = 150;
      break;
    case 15: 
      if (power) {
        powerItem(0);
      }
      itemS = 4;
      itemT = 150;
      break;
    case 16: 
      moneyUp(10);
      
      score[1] = charX;
      score[2] = (charY - 10);
      score[4] = (score[2] - 20);
      score[5] = 17;
      score[6] = 1;
      
      break;
    case 17: 
      scoreUp(150);
      
      score[1] = charX;
      score[2] = (charY - 10);
      score[4] = (score[2] - 20);
      score[5] = 17;
      score[6] = 0;
      
      break;
    case 18: 
      if (power) {
        powerItem(0);
      }
      itemS = 5;
      itemT = 200;
      break;
    case 19: 
    case 20: 
      // Types 19 and 20 map to gunChoice 1 and 2. All 20 gun slots are reset so shots from the
      // previous gun do not carry over.
      gunChoice = item[index][2] - 18;
      gunCount = 0;
      for (int i = 0; i < 20; i++) {
        gun[i].GunS = false;
      }
      break;
    case 21: 
      boom2 += 1;
      break;
    case 22: 
      itemS = 6;
      // The very large timer keeps this effect running for the rest of play rather than counting
      // down like the 150-tick items.
      itemT = 100000;
      magnet = false;
      magnet2 = 0;
      break;
    case 23: 
      itemS = 7;
      itemT = 100000;
      magnet = false;
      magnet2 = 0;
      break;
    case 24: 
      itemS = 8;
      itemT = 100000;
      break;
    }
    // Zeroing the type here means the same pickup cannot be applied twice, even when the type had
    // no matching case.
    item[index][2] = 0;
    // A last volume digit of 0 means sound is off, so the pickup sound is skipped.
    switch (volume % 10)
    {
    case 0: 
      break;
    default: 
      sound.soundPlay(13);
    }
  }
  
  /**
   * Applies a stored quick-slot item, then clears the slot and persists it through rmsSave(43 +
   * slot), so slot 0 saves record 43 and slot 1 saves record 44. An empty slot (0) does nothing
   * and saves nothing.
   */
  public void itemUse(int slot)
  {
    if (useItem[slot] != 0)
    {
      // The effect is chosen by the hundreds digit only; for example 312 / 100 % 10 = 3 triggers
      // the screen-clearing effect, and digits 5 to 9 do nothing but still consume the item.
      switch (useItem[slot] / 100 % 10)
      {
      case 0: 
        additionY = 0;
        comboS = 4;
        comboW = 0;
        break;
      case 1: 
        itemS = 1;
        itemT = 150;
        powerItem(1);
        break;
      case 2: 
        if (power) {
          powerItem(0);
        }
        invincible = 150;
        itemS = 2;
        itemT = 150;
        break;
      case 3: 
        for (int i = 0; i < 5; i++) {
          if (monster[i].monsterE != 0)
          {
            monster[i].monsterE = 1;
            monster[i].monsterS = 11;
            monster[i].missileS = 0;
          }
        }
        for (int i = 0; i < 11; i++) {
          bossMissile[i][4] = 0;
        }
        boom = 4;
        break;
      case 4: 
        charHP += 100;
      }
      useItem[slot] = 0;
      rmsSave(43 + slot);
    }
  }
  
  /**
   * mode 0 turns the power-up off and rebuilds the character's normal weapon image through a
   * temporary Udraw; any other mode loads the powered "_s" image. If loading throws, power keeps
   * its previous value because the flag is set only after the load.
   */
  public void powerItem(int mode)
  {
    String[] armsN = { "sword_s.png", "boomerang_s.png", "fire_s.png", "laser_s.png", "sword5_s.png" };
    try
    {
      armsImg = null;
      if (mode == 0)
      {
        udraw = new Udraw();
        switch (charC)
        {
        case 0: 
        case 4: 
          // Characters 0 and 4 share powerItem1, which selects its file from armsN by charC.
          powerItem1();
          break;
        case 1: 
          powerItem2();
          break;
        case 2: 
          powerItem3();
          break;
        case 3: 
          powerItem4();
        }
        // Udraw is only needed while the recolour runs, so it is released right away.
        udraw = null;
      }
      else
      {
        armsImg = Image.createImage(imgpath + "" + armsN[charC]);
      }
      if (mode == 0) {
        power = false;
      } else {
        power = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the normal weapon image for the current character; the hundreds digit of
   * charItem2[charC][0] selects the colour set, and each c array is paired with the o array passed
   * beside it.
   */
  public void powerItem1()
  {
    String[] armsN = { "sword.png", "boomerang.png", "fire", "laser", "sword5.png" };
    
    int[] o1_1 = { 152, 0, 255, 171, 52, 252, 192, 100, 255, 209, 141, 255, 227, 187, 253, 242, 226, 252 };
    int[] c1_1 = { 108, 255, 250, 148, 255, 251, 181, 255, 252, 214, 255, 253, 255, 255, 255, 255, 255, 255 };
    int[] c1_2 = { 250, 145, 34, 252, 175, 94, 252, 175, 94, 255, 200, 141, 253, 221, 187, 255, 255, 255 };
    int[] c1_3 = { 94, 97, 109, 129, 136, 163, 148, 158, 196, 164, 186, 232, 160, 215, 246, 187, 242, 254 };
    int[] c1_4 = { 2, 31, 252, 2, 73, 252, 2, 102, 252, 2, 155, 252, 0, 210, 255, 0, 255, 255 };
    int[] c1_5 = { 255, 73, 0, 255, 109, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_2);
        break;
      case 3: 
        // This grade uses the unmodified image file.
        armsImg = Image.createImage(imgpath + "" + armsN[charC]);
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_3);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_4);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "" + armsN[charC], o1_1, c1_5);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void powerItem2()
  {
    int[] o2_1 = { 172, 0, 144, 216, 12, 151, 241, 0, 203, 251, 86, 255, 255, 128, 255 };
    int[] c2_1 = { 52, 156, 252, 97, 178, 254, 141, 200, 255, 187, 221, 253, 226, 239, 252 };
    int[] c2_2 = { 134, 236, 1, 199, 248, 2, 252, 243, 2, 251, 253, 85, 253, 254, 175 };
    int[] c2_3 = { 94, 97, 109, 129, 136, 163, 148, 158, 196, 164, 186, 232, 160, 215, 246 };
    int[] c2_4 = { 2, 31, 252, 2, 73, 252, 2, 102, 252, 2, 155, 252, 0, 210, 255 };
    int[] c2_5 = { 255, 73, 0, 255, 109, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_2);
        break;
      case 3: 
        armsImg = Image.createImage(imgpath + "boomerang_1.png");
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_3);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_4);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "boomerang_1.png", o2_1, c2_5);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void powerItem3()
  {
    int[] o2_1 = { 255, 73, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    int[] c2_1 = { 52, 156, 252, 100, 181, 255, 141, 200, 255, 187, 221, 253, 226, 239, 252 };
    int[] c2_2 = { 248, 144, 0, 253, 173, 109, 255, 202, 175, 255, 221, 205, 255, 240, 232 };
    int[] c2_3 = { 171, 52, 252, 192, 100, 255, 209, 141, 255, 227, 187, 253, 242, 226, 252 };
    int[] c2_4 = { 94, 97, 109, 148, 158, 196, 164, 186, 232, 160, 215, 246, 187, 242, 254 };
    int[] c2_5 = { 255, 73, 0, 255, 146, 0, 255, 182, 0, 255, 219, 0, 253, 253, 44 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_1);
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_2);
        break;
      case 3: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_3);
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_4);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "fire_1.png", o2_1, c2_5);
        break;
      case 6: 
        armsImg = Image.createImage(imgpath + "fire_1.png");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void powerItem4()
  {
    int[] o4_1 = { 2, 102, 252, 2, 155, 252, 0, 210, 255, 181, 255, 252 };
    int[] o4_2 = { 169, 58, 71, 242, 21, 100, 248, 90, 190, 231, 150, 232, 246, 206, 247 };
    int[] c4_1 = { 255, 73, 0, 255, 109, 0, 255, 182, 0, 248, 248, 0 };
    int[] c4_2 = { 94, 97, 109, 94, 97, 109, 148, 158, 196, 164, 186, 232, 187, 242, 254 };
    int[] c4_3 = { 2, 20, 155, 2, 31, 252, 2, 155, 252, 0, 210, 255, 181, 255, 255 };
    int[] c4_4 = { 169, 58, 71, 255, 73, 0, 255, 109, 0, 255, 182, 0, 248, 248, 0 };
    try
    {
      switch (charItem2[charC][0] / 100 % 10)
      {
      case 0: 
        armsImg = Image.createImage(imgpath + "laser_1.png");
        break;
      case 1: 
      case 2: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_1.png", o4_1, c4_1);
        break;
      case 3: 
        armsImg = Image.createImage(imgpath + "laser_2.png");
        break;
      case 4: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_2.png", o4_2, c4_2);
        break;
      case 5: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_4.png", o4_2, c4_3);
        break;
      case 6: 
        armsImg = udraw.ULoad_Image(imgpath + "laser_4.png", o4_2, c4_4);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Story play adds to the running total in score[0]; otherwise the points go to the per-stage
   * slot stageMode - 3, which expects stageMode 3..12 to stay inside stageScore. Both totals are
   * capped at 2,000,000,000 to stay below int overflow.
   */
  public void scoreUp(int points)
  {
    if (story) {
      score[0] += points;
    } else {
      stageScore[(stageMode - 3)] += points;
    }
    if (score[0] > 2000000000) {
      score[0] = 2000000000;
    }
    if (stageScore[(stageMode - 3)] > 2000000000) {
      stageScore[(stageMode - 3)] = 2000000000;
    }
  }
  
  /**
   * Amounts are scaled by 10000, so moneyUp(10) adds 100,000 to both money and money2. hide[1] is
   * set to 3 each time money is gained.
   */
  public void moneyUp(int money)
  {
    this.money += money * 10000;
    money2 += money * 10000;
    hide[1] = 3;
    if (this.money > 2000000000) {
      this.money = 2000000000;
    }
    if (money2 > 2000000000) {
      money2 = 2000000000;
    }
  }
  
  /**
   * Scrolling only follows the character upward: backScroll keeps the highest point reached, and a
   * move back down is held at backScroll unless the character climbs past the window given by
   * ranges[gameMode2]. That window is ±60 px from Hhalf in mode 0 and ±30 px in mode 1.
   */
  public void charScrollY(int scrollMax)
  {
    int[][] ranges = { { Hhalf - 60, Hhalf + 60 }, { Hhalf - 30, Hhalf + 30 } };
    
    scrollY = (charY - ranges[gameMode2][0]);
    if (scrollTop > scrollY) {
      scrollTop = scrollY;
    }
    if (backScroll > scrollY)
    {
      // Keeps the view from scrolling beyond the stage height scrollMax.
      if (scrollY < swHeight - scrollMax) {
        scrollY = (swHeight - scrollMax);
      }
      backScroll = scrollY;
    }
    else if (gameMode2 == 0)
    {
      switch (stageMode)
      {
      case 4: 
      case 8: 
      case 12: 
        // In stages 4, 8 and 12 the camera stays put until the character is 120 px below the saved
        // position.
        if (backScroll + 120 < scrollY)
        {
          scrollY = (charY - (Hhalf + 60));
          backScroll = scrollY;
        }
        else
        {
          scrollY = backScroll;
        }
        break;
      default: 
        if ((backScroll + ranges[gameMode2][1] - ranges[gameMode2][0] < scrollY) && (charHP > 0))
        {
          scrollY = (charY - ranges[gameMode2][1]);
          backScroll = scrollY;
        }
        else
        {
          scrollY = backScroll;
        }
        break;
      }
    }
    else if ((backScroll + ranges[gameMode2][1] - ranges[gameMode2][0] < scrollY) && (charHP > 0) && (scrollTop + 450 * STICK_H2 > scrollY))
    {
      scrollY = (charY - ranges[gameMode2][1]);
      backScroll = scrollY;
    }
    else
    {
      scrollY = backScroll;
    }
    // scrollY is never positive, because 0 is the bottom of the stage.
    if (scrollY > 0)
    {
      scrollY = 0;
      backScroll = 0;
    }
    // Near the end of the loaded area, append the next section of the stage
    if ((gameMode2 == 1) && (scrollY < -(scrollMax - 900))) {
      if (story)
      {
        switch (stageMode)
        {
        case 3: 
          stage1jump(stageStep);
          break;
        case 4: 
          stage2jump(stageStep);
          break;
        case 5: 
          stage3jump(stageStep);
          break;
        case 6: 
          stage4jump(stageStep);
          break;
        case 7: 
          stage5jump(stageStep);
          break;
        case 8: 
          stage6jump(stageStep);
          break;
        case 9: 
          stage7jump(stageStep);
          break;
        case 10: 
          stage8jump(stageStep);
          break;
        case 11: 
          stage9jump(stageStep);
          break;
        case 12: 
          stage10jump(stageStep);
        }
      }
      else
      {
        // Outside story play the next section is chosen from a random stage, and the section
        // number is random within that stage's range.
        int rm1 = 0;
        randomS(0, 9);
        switch (randomS(0, 9))
        {
        case 0: 
          rm1 = randomS(0, 5);
          stage1jump(randomS(0, 5));
          break;
        case 1: 
          randomS(0, 5);
          stage2jump(randomS(0, 5));
          break;
        case 2: 
          rm1 = randomS(0, 7);
          stage3jump(rm1);
          break;
        case 3: 
          rm1 = randomS(0, 6);
          stage4jump(rm1);
          break;
        case 4: 
          rm1 = randomS(0, 7);
          stage5jump(rm1);
          break;
        case 5: 
          rm1 = randomS(0, 8);
          stage6jump(rm1);
          break;
        case 6: 
          rm1 = randomS(0, 9);
          stage7jump(rm1);
          break;
        case 7: 
          rm1 = randomS(0, 9);
          stage8jump(rm1);
          break;
        case 8: 
          rm1 = randomS(0, 14);
          stage9jump(rm1);
          break;
        case 9: 
          rm1 = randomS(0, 13);
          stage10jump(rm1);
        }
      }
    }
  }
  
  /**
   * Horizontal scrolling follows charX outside 105..153 and stays fixed inside that band. It is
   * clamped to 0..300 - swWidth, where 300 is the world width.
   */
  public void charScrollX()
  {
    if (charX < 105) {
      scrollX = (charX - (Whalf - 45));
    } else if (charX < 153) {
      scrollX = (105 - (Whalf - 45));
    } else {
      scrollX = (charX - (Whalf + 3));
    }
    if (scrollX <= 0) {
      scrollX = 0;
    }
    if (scrollX >= 300 - swWidth) {
      scrollX = (300 - swWidth);
    }
  }
  
  public void charWall()
  {
    int limit;
    if (gameMode2 == 0) {
      limit = 12;
    } else {
      limit = 16;
    }
    // The character is kept inside x 0..270, and on contact its horizontal speed is reversed.
    if ((charX < 0) || (charX > 270))
    {
      if (charX < 0) {
        charX = 0;
      } else {
        charX = 270;
      }
      additionX *= -1;
      if ((gameMode2 == 0) && (stageMode == 10)) {
        wall1 = 3;
      } else if ((wall2 == 0) && (additionY < limit))
      {
        wall2 = 1;
        wall1 = 3;
        additionY = 4;
        switch (volume % 10)
        {
        case 0: 
          break;
        default: 
          sound.soundPlay(10);
        }
      }
      wind = 0;
      wind2 = 0;
    }
    // While wall1 counts down from 3, the motion frames step through 7, 8 and 9.
    if (wall1 > 0)
    {
      motion = ((byte)(10 - wall1));
      wall1 -= 1;
    }
  }
  
  /**
   * Walks the character at speed 11 toward the band left..right, and returns true once it stands
   * there in motion 1, snapping charX to left.
   */
  public boolean charMoveIntro(int left, int right)
  {
    boolean result = false;
    if ((motion <= 1) && (charX >= left) && (charX <= right))
    {
      motion = 1;
    }
    else
    {
      if (charX > right) {
        additionX = -11;
      } else if (charX < left) {
        additionX = 11;
      } else {
        additionX = 0;
      }
      if ((stageMode == 12) || (stageMode == 13))
      {
        charMove(scrollMAX2);
        knock();
      }
      else
      {
        charMove(1000);
      }
    }
    if ((charX >= left) && (charX <= right) && (motion == 1))
    {
      charX = left;
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }
}
