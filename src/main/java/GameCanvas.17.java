import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Draws the character selection page and the bag with its item popups,
 * and creates mission rewards.
 */
public class GameCanvas extends Canvas implements Runnable, Define {
	Font fontsmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Image[] itemImg = new Image[8];
	public static Image[] shopImg = new Image[3];
	public static Image[] nameImg = new Image[3];
	public static Image charFaceImg;
	public static Image selectImg;
	public static Image miImg;
	public static Image number1_3Img;
	public static Image Buffer_Img;
	public int swWidth, swHeight;
	public int Whalf, Hhalf;
	public byte menu, menu2;
	public byte charC;
	public int[][] charItem2 = new int[5][3];
	public int money;
	public int[] useItem = new int[2];
	public int[] bag = new int[12];
	public String[] strtmp = new String[4];
	public byte stageSave = 0;
	public byte popup1, popup2;
	public int missionS;

	/**
	 * Draws the character stats page. c = 0 draws the full background with the five face tiles and
	 * highlights selectC. Any other c draws the two quick-use slots instead, which are tied to
	 * menu values 3 and 4.
	 */
	public void page_charDraw(Graphics g, int selectC, int c) {
		int x = 0, w = 0, py = 0;
		byte[] char_P = {16, 10, 13, 13, 16};
		byte[] char_JUMP = {50, 55, 45, 45, 50};
		if (c == 0) {
			// Tiles the background in 60 px steps. swWidth/60 + 1 copies reach past the right
			// edge, so a width of 240 takes 5 tiles.
			for (int i = 0; i < (swWidth / 60 + 1); i++)
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			backDrawStage0(g);
			// Screens wider than 250 px get a drawn frame. Narrower ones use POPUP3 and place the
			// header icons 3 px higher.
			if (swWidth > 250) {
				fillBox3(g, (Whalf - 85) - 5, (Hhalf - 100) - 5 - 5, 180, 220, 48, 201, 221, 116, 233, 255, 5, 5, 1);
				fillBox3(g, Whalf - 85, (Hhalf - 100) - 5, 170, 210, 255, 255, 255, 48, 201, 221, 5, 5, 1);
				menu_up(g, Whalf - 66, Hhalf - 104, 15);
				menu_up(g, Whalf + 51, Hhalf - 104, 16);
				menu_up(g, Whalf - 52, Hhalf - 99, 0);
				menu_up(g, Whalf + 10, Hhalf - 99, 2);
			} else {
				POPUP3(g, swWidth, swHeight, 0);
				menu_up(g, Whalf - 66, Hhalf - 107, 15);
				menu_up(g, Whalf + 51, Hhalf - 107, 16);
				menu_up(g, Whalf - 52, Hhalf - 102, 0);
				menu_up(g, Whalf + 10, Hhalf - 102, 2);
			}

			for (int i = 0; i < 5; i++) {
				fillBox3(g, Whalf - 55 + 22 * i, Hhalf - 54, 20, 21, 204, 220, 176, 255, 255, 255, 5, 5, 1);
				if (i == selectC)
					fillBox(g, -55 + 22 * i + Whalf + 2, -52 + Hhalf, 16, 17, 0, 0, 0);
				drawImage2(g, charFaceImg, Whalf - 55 + 22 * i + 2, Hhalf - 52, 16 * i, 0, 16, 17);
			}
		} else {
			// Slots i = 3 and 4 map to useItem[0] and useItem[1]. The highlight x, -120 + 30*i,
			// works out to the same position as -30 + 30*(i-3).
			for (int i = 3; i < 5; i++) {
				fillBox3(g, Whalf - 30 + 30 * (i - 3), Hhalf - 54, 25, 30, 97, 159, 178, 255, 255, 255, 5, 5, 2);
				if (i == menu)
					fillBox3(g, -120 + 30 * i + Whalf, Hhalf - 54, 25, 30, 47, 70, 111, 255, 230, 112, 5, 5, 2);
				drawImage2(g, number1_3Img, -27 + 30 * (i - 3) + Whalf, Hhalf - 51, 5 * (i - 3), 0, 5, 7);
				// A positive entry draws its icon from digit /100%10. For example, 312 picks the
				// 13 px column at x = 39. An empty slot is drawn with a diagonal stroke.
				if (useItem[i - 3] > 0)
					drawImage2(g, itemImg[1], -22 + 30 * (i - 3) + Whalf, -42 + Hhalf, useItem[i - 3] / 100 % 10 * 13,
					           0, 13, 16);
				else {
					g.setColor(0x619FB2);
					g.drawLine(-28 + 30 * (i - 3) + Whalf, -50 + Hhalf + 20, -28 + 30 * (i - 3) + Whalf + 20,
					           -50 + Hhalf);
					g.drawLine(-28 + 30 * (i - 3) + Whalf, -49 + Hhalf + 20, -28 + 30 * (i - 3) + Whalf + 20,
					           -49 + Hhalf);
					g.setColor(0xFFFFFF);
				}
			}
		}
		// py = -22 raises the stats box and its text so that three font lines fit above the name
		// image.
		py = -22;
		fillBox(g, Whalf - 18, -8 + Hhalf + py, 74, 49 - py, 0, 0x80, 0x80);
		line(g, -20 + Whalf, -10 + Hhalf + py, 58 + Whalf, 2, 3, 0, 0x80, 0x80, 0);
		line(g, -20 + Whalf, -10 + Hhalf + py, 43 + Hhalf, 2, 3, 0, 0x80, 0x80, 1);
		line(g, -20 + Whalf, 43 + Hhalf, 58 + Whalf, 2, 3, 0, 0x80, 0x80, 0);
		line(g, 58 + Whalf, -10 + Hhalf + py, 43 + Hhalf, 2, 3, 0, 0x80, 0x80, 1);

		// Each stat is drawn as a base value taken from per-character tables indexed by selectC,
		// which must be 0 to 4. An equipped item adds its %100 part. Stamina always shows a base
		// of 5 and adds the raw charItem2 value.
		if (charItem2[selectC][0] == 0)
			g.drawString("\u653b\u51fb:" + char_P[selectC], -15 + Whalf, -5 + Hhalf + py, Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u653b\u51fb:" + char_P[selectC] + "+" + (charItem2[selectC][0] % 100), -15 + Whalf,
			             -5 + Hhalf + py, Graphics.LEFT | Graphics.TOP);
		if (charItem2[selectC][1] == 0)
			g.drawString("\u4F53\u529B:5", -15 + Whalf, -5 + Hhalf + fontsmall.getHeight() + py,
			             Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u4F53\u529B:5+" + charItem2[selectC][1], -15 + Whalf, -5 + Hhalf + fontsmall.getHeight() + py,
			             Graphics.LEFT | Graphics.TOP);
		if (charItem2[selectC][2] == 0)
			g.drawString("\u8DF3\u8DC3:" + char_JUMP[selectC], -15 + Whalf,
			             -5 + Hhalf + fontsmall.getHeight() * 2 + py, Graphics.LEFT | Graphics.TOP);
		else
			g.drawString("\u8DF3\u8DC3:" + char_JUMP[selectC] + "+" + (charItem2[selectC][2] % 100), -15 + Whalf,
			             -5 + Hhalf + fontsmall.getHeight() * 2 + py, Graphics.LEFT | Graphics.TOP);

		drawImage2(g, nameImg[0], Whalf - 58, Hhalf - 10, 0, 0, 36, 29);
		drawImage2(g, nameImg[1], Whalf - 54, Hhalf - 5, 0, 14 * selectC, 28, 14);

		fillBox3(g, Whalf - 33, Hhalf + 45, 90, 22, 56, 169, 181, 255, 255, 255, 5, 5, 1);
		fillBox2(g, Whalf - 31, Hhalf + 47, 86, 18, 0, 0x80, 0x80, 5, 5);
		// menu values 0 to 2 highlight one of the three equipment slots at a 23 px step. Values 3
		// and 4 are highlighted by the quick-use loop above.
		if (c == 1)
			if (menu < 3)
				fillBox2(g, -12 + menu * 23 + Whalf, Hhalf + 48, 20, 16, 255, 230, 112, 5, 5);
		for (int i = 0; i < 3; i++) {
			line(g, -14 + i * 23 + Whalf, 47 + Hhalf, Hhalf + 66, 2, 3, 255, 255, 255, 1);
			// charItem2 uses the same digit packing as bag. Slot 0 holds a weapon (frame = kind +
			// 2), slot 1 is a single frame, and slot 2 holds shoes (frame = kind + 9). All frames
			// are 17 px wide.
			if (charItem2[selectC][i] != 0)
				switch (i) {
				case 0:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47,
					           (charItem2[selectC][i] / 100 % 10 + 2) * 17, 0, 17, 17);
					// A flag digit of 1 adds the 14 x 9 badge at frame offset 16*17 = 272.
					if (charItem2[selectC][i] / 1000 % 10 == 1)
						drawImage2(g, itemImg[4], -14 + i * 23 + Whalf, Hhalf + 47 - 4, 16 * 17, 0, 14, 9);
					break;
				case 1:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47, 0, 0, 17, 17);
					break;
				case 2:
					drawImage2(g, itemImg[4], -14 + i * 23 + Whalf + 4, Hhalf + 47,
					           (charItem2[selectC][i] / 100 % 10 + 9) * 17, 0, 17, 17);
					break;
				}
		}

		// Gives the x offset and width of each character's strip in selectImg. The offsets add up
		// in sequence, so 42 + 48 = 90. Character 3 is also shifted right by 5 px.
		switch (selectC) {
		case 0: x = 0; w = 42; break;
		case 1: x = 42; w = 48; break;
		case 2: x = 90; w = 43; break;
		case 3: x = 133; w = 38; break;
		case 4: x = 171; w = 40; break;
		}
		if (selectC == 3)
			drawImage2(g, selectImg, Whalf - 55, Hhalf + 20, x, 0, w, 50);
		else
			drawImage2(g, selectImg, Whalf - 60, Hhalf + 20, x, 0, w, 50);
		game_menuInfo1(g, Whalf - 18, Hhalf + 80, 1);
		game_menuInfo2(g, Whalf - 6, Hhalf + 80, 2);
	}

	/**
	 * Draws the bag page when popup1 is below 100. At 100 and above it draws the character page (c
	 * = 1) with the bag header over it, plus the popups numbered 101 to 103.
	 */
	public void bagDraw(Graphics g) {
		int c = 0, py = 0;
		String[] weaponNames = {
			"\u73A9\u5177\u5200",
			"\u6C34\u679C\u5200",
			"\u83DC\u5200",
			"\u94A2\u5200",
			"\u94F6\u5251",
			"\u51B0\u5251",
			"\u534E\u5C71\u7B2C\u4E00\u5251"
		};
		String[] shoeNames = {
			"\u62D6\u978B",
			"\u80F6\u978B",
			"\u9774\u5B50",
			"\u8FD0\u52A8\u978B",
			"\u76AE\u9774",
			"\u957F\u7B52\u9774",
			"\u4E54\u4E39\u978B"
		};
		String[] miscNames = {
			"\u5F39\u7C27",
			"\u9524\u5B50",
			"\u76FE",
			"\u70AE\u5F39",
			"\u80FD\u91CF",
			"\u5200 \u5F3A\u5316\u73E0"
		};
		String[] info = {"", ""};
		py = 0;
		if (popup1 < 100) {
			for (int i = 0; i < (swWidth / 60 + 1); i++) {
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			}
			backDrawStage0(g);
			// py = -10 lifts the money bar and footer hints on wide screens, where the popup frame
			// is 200 px tall instead of 216.
			if (swWidth > 250) {
				py = -10;
				POPUP3(g, 170, 200, 0);
				menu_up(g, Whalf - 51, Hhalf - 104, 15);
				menu_up(g, Whalf + 39, Hhalf - 104, 16);
				menu_up(g, Whalf - 37, Hhalf - 99, 5);
			} else {
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 51, Hhalf - 107, 15);
				menu_up(g, Whalf + 39, Hhalf - 107, 16);
				menu_up(g, Whalf - 37, Hhalf - 102, 5);
			}
			fillBox3(g, Whalf - 80, Hhalf - 53, 160, 120, 70, 125, 142, 255, 255, 255, 5, 5, 2);
			fillBox2(g, Whalf - 74, Hhalf + 11 - 3, 148, 55, 142, 210, 237, 5, 5);
			drawBox2(g, Whalf - 72, Hhalf + 13 - 3, 143, 50, 255, 255, 255, 5, 5);
			// The 12 slots form a 2 x 6 grid with a 25 px pitch. i%6 gives the column and i/6
			// gives the row, so slot 7 sits at column 1, row 1.
			for (int i = 0; i < 12; i++) {
				if (menu == i)
					fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 255, 237, 0, 5,
					         5, 2);
				else
					fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 111, 178, 199, 255, 255, 255,
					         5, 5, 2);
				// While popup1 is between 20 and 34, menu2 marks a second slot in another colour,
				// next to the cursor slot menu.
				if (popup1 > 19 && popup1 < 35)
					if (menu2 == i)
						fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 134, 250,
						         48, 5, 5, 2);
				// Each bag entry packs several fields into decimal digits. bag/10000 is the
				// category (0 empty, 1 weapon, 2 shoes, 3 misc, 4 and 5 use miImg). bag/1000%10 is
				// a flag, bag/100%10 is the kind index, and bag%100 is the bonus. For example,
				// 10312 is a weapon of kind 3 with the flag 0 and a bonus of +12.
				switch (bag[i] / 10000) {
				case 0:
					g.setColor(0x6FB2C7);
					g.drawLine(-72 + i % 6 * 25 + Whalf, -43 + Hhalf + i / 6 * 25 + 18,
					           -72 + i % 6 * 25 + Whalf + 18, -43 + Hhalf + i / 6 * 25);
					g.setColor(0xFFFFFF);
					break;
				case 1:
					drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           (bag[i] / 100 % 10 + 2) * 17, 0, 17, 17);
					// A flag digit of 1 repaints the slot box in orange. That box covers the icon
					// drawn just above, so the cursor and menu2 highlights, the icon and the
					// corner badge are all drawn again on top, in this order.
					if (bag[i] / 1000 % 10 == 1) {
						if (menu == i)
							fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142, 255,
							         237, 0, 5, 5, 2);
						else
							fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 255, 160, 0, 255,
							         255, 255, 5, 5, 2);
						if (popup1 > 19 && popup1 < 35)
							if (menu2 == i)
								fillBox3(g, -74 + i % 6 * 25 + Whalf, -45 + Hhalf + i / 6 * 25, 23, 23, 70, 125, 142,
								         134, 250, 48, 5, 5, 2);
						drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
						           (bag[i] / 100 % 10 + 2) * 17, 0, 17, 17);
						drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf - 1, -45 + Hhalf + i / 6 * 25 - 1, 16 * 17, 0,
						           14, 9);
					}
					break;
				case 2:
					drawImage2(g, itemImg[4], -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           (bag[i] / 100 % 10 + 9) * 17, 0, 17, 18);
					break;
				case 3:
					// Kinds 0 to 4 pick a 13 px column from itemImg[1]. Kind 5 is mapped to 10,
					// which draws the single 17 px frame from itemImg[4] instead.
					switch (bag[i] / 100 % 10) {
					case 0:
						c = 0;
						break;
					case 1:
						c = 1;
						break;
					case 2:
						c = 2;
						break;
					case 3:
						c = 3;
						break;
					case 4:
						c = 4;
						break;
					case 5:
						c = 10;
						break;
					}
					if (c == 10)
						drawImage2(g, itemImg[4], -75 + i % 6 * 25 + Whalf + 4, -45 + Hhalf + i / 6 * 25 + 3, 17, 0, 17,
						           17);
					else
						drawImage2(g, itemImg[1], -74 + i % 6 * 25 + Whalf + 5, -45 + Hhalf + i / 6 * 25 + 3, c * 13, 0,
						           13, 16);
					break;
				case 4:
					drawImage2(g, miImg, -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           17 * (bag[i] / 1000 % 10), 0, 17, 17);
					break;
				case 5:
					drawImage2(g, miImg, -74 + i % 6 * 25 + Whalf + 3, -45 + Hhalf + i / 6 * 25 + 3,
					           51 + 17 * (bag[i] / 1000 % 10), 0, 17, 17);
					break;
				}
			}
			for (int i = 0; i < bag.length; i++) {
			}
			// The info text follows the same slot that is highlighted: menu2 while popup1 is
			// between 20 and 34, and menu otherwise.
			if (popup1 > 19 && popup1 < 35)
				c = menu2;
			else
				c = menu;
			switch (bag[c] / 10000) {
			case 0:
				info[0] = "\u4FDD\u7BA1\u7BB1";
				info[1] = "\u7A7A\u95F2";
				break;
			case 1:
				// The name index is the kind digit, so for a weapon it has to stay within
				// weaponNames. The value shown is bag%100.
				info[0] = weaponNames[bag[c] / 100 % 10];
				info[1] = "\u653B\u51FB\u529B:+" + (bag[c] % 100);
				break;
			case 2:
				info[0] = shoeNames[bag[c] / 100 % 10];
				info[1] = "\u8DF3\u8DC3\u529B:+" + (bag[c] % 100);
				break;
			case 3:
				info[0] = miscNames[bag[c] / 100 % 10];
				break;
			case 4:
				info[0] = "\u4EFB\u52A1\u7BB1";
				break;
			case 5:
				info[0] = "\u8865\u507F";
				break;
			}
			g.setColor(0x2A466F);
			g.drawString(info[0], Whalf - 64, Hhalf + 19 - 3, 4 | Graphics.TOP);
			g.drawString(info[1], Whalf - 64, Hhalf + 19 - 3 + fontsmall.getHeight(), 4 | Graphics.TOP);
			g.setColor(0xFFFFFF);
			fillBox3(g, Whalf - 80, Hhalf + 78 + py, 161, 18, 70, 125, 142, 255, 255, 255, 5, 5, 2);
			fillBox(g, Whalf - 47, Hhalf + 81 + py, 125, 12, 142, 210, 237);
			drawImage2(g, shopImg[0], Whalf - 74, Hhalf + 80 + py, 0, 0, 20, 14);
			numberDraw3(g, money, Whalf + 65, Hhalf + 82 + py, 1);
			// Popups that take a choice pass popup2 as the selected entry. Message-only popups
			// pass 3.
			switch (popup1) {
			case 1:
				strtmp[0] = "1. \u5B89\u88C5";
				strtmp[1] = "2. \u4E22\u5F03";
				POPUP2(g, strtmp, 100, 30, 3, 0, 1);
				break;
			case 2:
				strtmp[0] = "\u786E\u5B9A\u8981\u4E22\u5F03\u6B64";
				strtmp[1] = "\u5DE5\u5177\u5417\uFF1FOK/\u53D6\u6D88";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 22:
				strtmp[0] = "\u65E0\u6CD5\u8FDB\u884C";
				strtmp[1] = "\u5F3A\u5316";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 23:
				strtmp[0] = "\u65E0\u6CD5\u518D";
				strtmp[1] = "\u5F3A\u5316";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 26:
				strtmp[0] = "\u5F3A\u5316";
				strtmp[1] = "\u5931\u8D25";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 27:
				strtmp[0] = "\u5F3A\u5316";
				strtmp[1] = "\u6210\u529F";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 30:
				// Kind 6 gets its own first line. Other kinds show an upper bound of kind + 3, so
				// kind 2 reads "1~5".
				if (bag[menu2] / 100 % 10 == 6)
					strtmp[0] = "1~10\u5F3A\u5316";
				else
					strtmp[0] = "1~" + (bag[menu2] / 100 % 10 + 3) + "\u8981\u8FDB\u884C";
				strtmp[1] = "\u5F3A\u5316\u5417\uFF1F";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 35:
				strtmp[0] = "1.\u767B\u5F55\u52301\u952E";
				strtmp[1] = "3.\u767B\u5F55\u52303\u952E";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 40:
				strtmp[0] = "1. \u4efb\u52a1";
				strtmp[1] = "2. \u4E22\u5F03";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			case 41:
				missionDraw(g, bag[menu]);
				break;
			case 50:
				strtmp[0] = "\u6B64\u529F\u80FD\u9644\u52A0\u901A\u4FE1\u8D39";
				strtmp[1] = "\u786E\u5B9A\u4F7F\u7528\u6B64\u529F\u80FD\uFF1F";
				POPUP2(g, strtmp, 100, 60, popup2, 0, 1);
				break;
			case 52:
				missionDraw(g, bag[menu]);
				break;
			}
			game_menuInfo1(g, Whalf + 28 + 9, Hhalf + 100 + py, 3);
			game_menuInfo2(g, Whalf + 49, Hhalf + 98 + py, 10);
		} else {
			for (int i = 0; i < (swWidth / 60 + 1); i++)
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			backDrawStage0(g);
			if (swWidth > 250) {
				py = -10;
				POPUP3(g, 170, 200, 0);
				menu_up(g, Whalf - 51, Hhalf - 104, 15);
				menu_up(g, Whalf + 39, Hhalf - 104, 16);
				menu_up(g, Whalf - 37, Hhalf - 99, 5);
			} else {
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 51, Hhalf - 107, 15);
				menu_up(g, Whalf + 39, Hhalf - 107, 16);
				menu_up(g, Whalf - 37, Hhalf - 102, 5);
			}
			page_charDraw(g, charC, 1);
			switch (popup1) {
			case 101:
			case 103:
				strtmp[0] = "\u662F\u5426\u89E3\u9664\uFF1F";
				strtmp[1] = " ";
				POPUP2(g, strtmp, 110, 50, popup2, 0, 1);
				break;
			case 102:
				strtmp[0] = "\u5B58\u76D8";
				strtmp[1] = "\u5DF2\u6EE1";
				POPUP2(g, strtmp, 110, 30, 3, 0, 1);
				break;
			}
			game_menuInfo1(g, Whalf + 28 + 9, Hhalf + 100 + py, 3);
			game_menuInfo2(g, Whalf + 49, Hhalf + 98 + py, 9);
		}
	}

	/**
	 * Adds 1 or more to item, using a random value bounded by stageSave + 1. A draw of 0 is raised
	 * to 1, so the result always differs from item when randomS returns values of 0 or more. It
	 * also sets missionS to one of the four amounts in m.
	 */
	public int createMission(int item) {
		int b = 0;
		int[] m = {500, 1000, 2000, 5000};
		b = randomS(0, stageSave + 1);
		if (b == 0)
			b = 1;
		item += b;
		// The index for m must stay between 0 and 3. This relies on randomS(0, 3) never returning
		// more than 3.
		missionS = m[randomS(0, 3)];
		return item;
	}
}
