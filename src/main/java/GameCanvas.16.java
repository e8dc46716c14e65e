import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {
	Font fontsmall = Font.getFont(0, 0, 8);
	public static Image[] itemImg = new Image[8];
	public static Image[] shopImg = new Image[3];
	public static Image charFaceImg;
	public static Image miImg;
	public static Image Buffer_Img;
	public int time10;
	public int swWidth;
	public int swHeight;
	public int Whalf;
	public int Hhalf;
	public byte menu;
	public byte menu2;
	public byte menu3;
	public byte menu4;
	public byte charC;
	public int[][] charItem2 = new int[5][3];
	public int invincible;
	public byte invincible2;
	public int money;
	public int[] bag = new int[12];
	public String[] strtmp = new String[4];
	public byte popup1;
	public byte popup2;
	int shopSelect = 0;
	
	/**
	 * Draws the detail panel and the three face icons for the character tab. shopSelect (0-2)
	 * chooses the highlight row and the character.
	 */
	private void shopDraw_char(Graphics g, int ady) {
		String[] tmp2 = { "gon", "跳跃力:45", "价格:3000b", "机器人D", "跳跃力:45", "价格:2000b",
				"黑骑士", "跳跃力:50", "价格:5000b" };
		String[] tmp3 = { "攻击力:13", "攻击力:13", "攻击力:10" };

		fillBox3(g, Whalf - 60 - 10, Hhalf - 32 + shopSelect * 32 + ady, 25,
				30, 97, 159, 178, 0xff, 0xff, 0xff, 5, 5, 2);

		// Character entries are triples in tmp2, so tmp4 = shopSelect * 3.
		int tmp4 = 0;
		switch (shopSelect) {
		case 0:
			tmp4 = 0;
			break;
		case 1:
			tmp4 = 3;
			break;
		case 2:
			tmp4 = 6;
			break;
		}
		g.setColor(42, 70, 111);
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				fillBox2(g, Whalf - 14, Hhalf - 33 + ady, 70, fontsmall
						.getHeight(), 70, 125, 142, 5, 5);
				g.setColor(255, 255, 255);
				g.drawString(tmp2[tmp4], Whalf + 16, Hhalf - 24 + i
						* fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
						| Graphics.TOP);
			} else {
				if (i == 1 && menu == 0) {
					g.setColor(0, 0, 0);
					g.drawString(tmp2[tmp4 + 1], Whalf + 10, Hhalf - 24 + i
							* fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
				} else if (i == 2 && menu == 0) {
					g.setColor(0, 0, 0);
					g.drawString(tmp3[shopSelect], Whalf + 10, Hhalf - 24 + i
							* fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
					g.drawString(tmp2[tmp4 + 2], Whalf + 16, Hhalf - 24
							+ (i + 1) * fontsmall.getHeight() - 9
							+ 15 + ady, Graphics.HCENTER
							| Graphics.TOP);
				}
			}
		}
		for (int i = 0; i < 3; i++) {
			// Face icons are 16 px wide, starting at x 32 of charFaceImg, with rows 32 px apart to
			// line up with the highlight.
			drawImage2(g, charFaceImg, Whalf - 66, Hhalf - 25 + 32 * i + ady,
					32 + i * 16, 0, 16, 17);
		}
	}
	
	/*
	 * 商店画面
	 */
	public void shopDraw(Graphics g) {
			// Label prefixes per tab, indexed [menu][line]; they are joined in front of the
			// matching tmp5 string.
			String[][] tmp = {
					{ "", "", "价格:" }, { "", "", "价格:" },
					{ "", "攻击力:", "价格:" }, { "", "跳跃力:", "价格:" },
					{ "", "", "价格:" }, { "", "", "价格:" } , { "", "", "价格:" }, { "", "", "价格:" }};
			// Rows are indexed by menu, each a flat list of (name, effect, price) triples. Row 5
			// stores the game-currency amount first and the cash price last.
			String[][] tmp5 = {
					{ "pink", "跳跃力:55", "1500b", "gon", "跳跃力:45", "3000b", "机器人D", "跳跃力:45", "2000b", "黑骑士", "跳跃力:50", "5000b" },
					{ "能量", "星星+1", "1000b", "能量", "星星+2", "1500b", "能量", "星星+3", "2000b", "能量", "星星+4", "2500b", "能量", "星星+5", "3000b"},
					{ "玩具刀", "+3", "1000b", "水果刀", "+5", "3000b", "菜刀", "+10", "5000b", "钢刀", "+15", "10000b", "银剑", "+20", "15000b", "冰剑", "+25", "30000b", "华山第一剑", "+30", "50000b"},
					{ "拖鞋", "+1", "500b", "胶鞋", "+2", "1000b", "靴子", "+3", "2000b", "运动鞋", "+4", "4000b", "皮鞋", "+5", "8000b", "长筒靴", "+6", "10000b", "乔丹鞋", "+7", "20000b"},
					{ "短暂的", "高跳跃", "50b", "短暂的", "攻击力的强化", "100b", "短暂的", "保护屏的生成", "200b", "画面", "全体攻击", "100b", "能量", "恢复", "3000b", "刀１回", "强化", "500b"},
					{ "1000b", "现金充值", "50元", "3000b", "现金充值", "100元", "5000b", "现金充值", "150元", "10000b", "现金充值", "200元"},
					{ "无法预知出现", "什么任务", "300b", "无法预知出现", "什么任务", "300b", "无法预知出现", "什么任务", "300b"}
					};
			// Attack labels for the character tab, read as tmp3[menuTmp / 3], i.e. one per
			// character triple in tmp5[0].
			String[] tmp3 = { "攻击力:10", "攻击力:13", "攻击力:13", "攻击力:10" };
	    	String[][] itemName = {
	    			{"弹簧","锤子","盾","炮弹","药剂","强化珠"},
					{"蓝箱子", "绿箱子", "红箱子", ""}
					};
	    	// Sprite column for each consumable on the itemImg[0] strip; each column is 19 px
	    	// wide.
	    	byte[] ts = {1,2,3,4,18,18};
			// Top-up prices shown in popup 50, indexed by menu2 + menu3 like the tmp5 triples.
			int[] price = {50,100,150,200};
				     
			/* 背景 */
			for (int i = 0; i < (swWidth / 60 + 1); i++) {
				drawImage2(g, Buffer_Img, 0 + i * 60, 0, 0, 0, swWidth, swHeight);
			}
			backDrawStage0(g);
		
			int ady;
			// Wider screens get a larger framed panel drawn here and shift all content up 10 px
			// through ady; narrower ones use POPUP3 with no shift.
			if (swWidth > 250) {
				ady = -10;
				fillBox3(g, Whalf - 85 - 5, Hhalf - 100 - 5 - 5, 180, 220, 48, 201,
						221, 116, 233, 255, 5, 5, 1);
				fillBox3(g, Whalf - 85, Hhalf - 100 - 5, 170, 210, 255, 255, 255,
						48, 201, 221, 5, 5, 1);
				menu_up(g, Whalf - 50, Hhalf - 104, 15);
				menu_up(g, Whalf + 36, Hhalf - 104, 16);
				menu_up(g, Whalf - 36, Hhalf - 99, 8);
				menu_up(g, Whalf + 2, Hhalf - 99, 9);
			} else {
				ady = 0;
				POPUP3(g, 170, 216, 0);
				menu_up(g, Whalf - 50, Hhalf - 107, 15);
				menu_up(g, Whalf + 36, Hhalf - 107, 16);
				menu_up(g, Whalf - 36, Hhalf - 102, 8);
				menu_up(g, Whalf + 2, Hhalf - 102, 9);
			}

			// 武器画面
			fillBox3(g, Whalf - 76, Hhalf - 47-16 + ady, 153, 151, 70, 125, 142, 0xff,
					0xff, 0xff, 5, 5, 2);

			// 二重四角
			fillBox2(g, Whalf - 42, Hhalf - 32-16 + ady, 114, 130, 142, 210, 237, 5, 5);
			drawBox2(g, Whalf - 41, Hhalf - 30-16 + ady, 111, 125, 255, 255, 255, 5, 5);

			switch (menu) {
			case 0:
				break;
			default:
				fillBox3(g, Whalf - 70, Hhalf - 32 + ady + menu3 * 32, 25, 30, 97, 159,
						178, 0xff, 0xff, 0xff, 5, 5, 2);
				break;
			}

			// 颜色变动
			if ((invincible % 5) < 3) {
				drawImage2(g, shopImg[2], Whalf - 66, Hhalf - 67+ady, 0, 0, 10, 10);
				drawImage2(g, shopImg[2], Whalf + 56, Hhalf - 67+ady, 10, 0, 10, 10);
			}
			if (invincible > 0)
				invincible--;

			// The same blink for the up and down arrows, driven by invincible2.
			if ((invincible2 % 5) < 3) {
				drawImage2(g, shopImg[2], Whalf - 66 + 3, Hhalf - 67 + 16+ady, 0, 10, 10, 10);
				drawImage2(g, shopImg[2], Whalf - 66 + 3, Hhalf + 72+ady, 10, 10, 10, 10);
			}
			if (invincible2 > 0)
				invincible2--;

			// 事项画面设定
			g.setColor(42, 70, 111);
			for (int i = 0; i < 3; i++) {
				if (i == 1) {
					fillBox3(g, Whalf - 51 + i * 35, Hhalf - 70+ady, 32, 17, 70, 125,
							142, 0xff, 230, 112, 5, 5, 2);
				} else {
					fillBox3(g, Whalf - 51 + i * 35, Hhalf - 70+ady, 32, 17, 70, 125,
							142, 0xff, 0xff, 0xff, 5, 5, 2);
				}
				// Picks the tab shown in each of the three header slots: slot 1 is the current
				// menu, slots 0 and 2 its neighbours, wrapping over 7 tabs. Adding 7 keeps the
				// value non-negative when menu is 0 (slot 0 gives 6).
				int tmp4 = (menu - 1 + i + 7) % 7;
				// Tab index 5 is never drawn as a neighbour: slot 0 falls back to 4 and slot 2
				// moves on to 6.
				if (tmp4 == 5) {
					if (i == 0)
						tmp4--;
					if (i == 2)
						tmp4++;
				}

				/* 菜单标签图标 */
				drawImage2(g, shopImg[1], Whalf - 48 + i * 35, Hhalf - 67+ady, 0
						+ tmp4 * 26, 0, 26, 11);
			
				/* 设定事项文字 */
				if((menu != 0 && menu < 4)||menu == 5){
					// Each catalogue entry takes three consecutive strings in tmp5 (name, effect,
					// price), so entry (menu2 + menu3) starts at three times that index; e.g.
					// menu2 = 1, menu3 = 2 gives 9, 10, 11 for i = 0..2.
					int menuTmp = (menu2 + menu3) * 3 + i;
					if (i == 0) {
						fillBox2(g, Whalf - 14, Hhalf - 33+ady, 70, fontsmall
								.getHeight(), 70, 125, 142, 5, 5);
						g.setColor(255, 255, 255);
						g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						if(i == 1 && menu == 0){
							g.setColor(0,0,0);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 10, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}else if(i == 2 && menu == 0){
							g.setColor(0,0,0);
							g.drawString(tmp3[menuTmp/3], Whalf + 10, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + (i+1) * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}else{
							g.setColor(0,0,0);
							g.drawString(tmp[menu][i] + tmp5[menu][menuTmp], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()+ady, Graphics.HCENTER
								| Graphics.TOP);
						}
					}
				}else if(menu != 0){
					if (i == 0) {
						fillBox2(g, Whalf - 14, Hhalf - 33+ady, 70, fontsmall
								.getHeight(), 70, 125, 142, 5, 5);
						g.setColor(255, 255, 255);
						if(menu == 6){
							g.drawString(itemName[1][menu2+menu3], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
						}else{
							g.drawString(itemName[0][menu2+menu3], Whalf + 16, Hhalf
								- 24 + i * fontsmall.getHeight() - 9 + ady, Graphics.HCENTER
								| Graphics.TOP);
						}
					}
					g.setColor(0,0,0);
					g.drawString(tmp[menu][i]+tmp5[menu][(menu2+menu3)*3+i], Whalf + 16, Hhalf
						- 24 + i * fontsmall.getHeight() - 9 + fontsmall.getHeight()*2+ady, Graphics.HCENTER
						| Graphics.TOP);
				}
			}

			// 画面表示
			g.setColor(255, 255, 255);
			// menu4 != 0 marks a scroll in progress: only 2 icons are drawn, offset 12 px down,
			// until menu4 counts back to 0 below.
			int tmp4;
			int hoseki;
			if (menu4 == 0) {
				tmp4 = 3;
				hoseki = 0;
			} else {
				tmp4 = 2;
				hoseki = 12;
			}
			switch (menu) {
			case 0:
				shopDraw_char(g, ady);
				break;
			case 1:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, 0, 0, 17, 17);
				}
				break;
			case 2:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, (menu2 + i + 2) * 17, 0, 17, 17);
				}
				break;
			case 3:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[4], Whalf - 66, Hhalf - 25 + hoseki + 32
							* i+ady, (menu2 + i + 9) * 17, 0, 17, 17);
				}
				break;
			case 4:
				for (int i = 0; i < tmp4; i++) {
					// The sixth consumable (index 5) takes its icon from itemImg[4] rather than
					// from the ts table. The + 6 before % 6 keeps the index in 0..5 for
					// non-negative menu2.
					if((menu2 + i + 6)%6 == 5){
						drawImage2(g, itemImg[4], Whalf - 65, Hhalf - 26 + hoseki + 32
								* i+ady, 17, 0, 17, 17);					
					}else{
						drawImage2(g, itemImg[0], Whalf - 67, Hhalf - 29 + hoseki + 32
								* i+ady, ts[(menu2 + i + 6)%6]*19, 0, 19, 24);
					}
				}
				break;
			case 5:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, itemImg[0], Whalf - 67, Hhalf - 29 + hoseki + 32
							* i+ady, 19*7, 0, 19, 24);
				}
				break;
			case 6:
				for (int i = 0; i < tmp4; i++) {
					drawImage2(g, miImg, Whalf - 66, Hhalf - 26 + hoseki + 32
							* i+ady, i*17, 0, 17, 17);
				}
				break;
			}
			
			// Moves menu4 one step toward 0 each frame, so the scroll offset lasts only as many
			// frames as its starting value.
			if(menu4 > 0) menu4--;
			else if(menu4 < 0) menu4++;
					
			// 底部表示
			fillBox3(g, Whalf - 76, Hhalf + 90+ady, 153, 18, 70, 125,
					142, 0xff, 0xff, 0xff, 5, 5, 2);
			fillBox(g, Whalf - 47, Hhalf + 93+ady, 121, 12, 142, 210, 237);
			drawImage2(g, shopImg[0], Whalf - 70, Hhalf + 92+ady, 0, 0, 20, 14);
			numberDraw3(g, money, Whalf + 65, Hhalf + 94+ady, 1);
			/* 确认窗口 */
			switch (popup1) {
				case 1 :
					strtmp[0] = "确定要";
					strtmp[1] = "购买吗？";
					POPUP2(g, strtmp, 100, 60+ady, popup2, 0, 1);
					break;
				case 2 :
					strtmp[0] = "完成";
					strtmp[1] = "购买。";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 3 :
					strtmp[0] = "缺乏";
					strtmp[1] = "boom。";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 4 :
					if(menu == 0){
						strtmp[0] = "已经购买";
						strtmp[1] = "人物。";
					}else{
						// In the star tab, a second slot value of 5 for the current character
						// means the maximum has been reached.
						if(charItem2[charC][1] == 5){
							strtmp[0] = "无法再";
							strtmp[1] = "购买。";
						}else{
							strtmp[0] = "请购买";
							strtmp[1] = "其它星星";
						}
					}
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 5 :
					strtmp[0] = "无法再";
					strtmp[1] = "购买";
					POPUP2(g, strtmp, 100, 30+ady, 3, 0, 1);
					break;
				case 50 :
					strtmp[0] = "boom充值金额是"+price[menu2+menu3]+"元";
					strtmp[1] = "您要充值吗？";
					POPUP2(g, strtmp, 120, 60+ady, popup2, 0, 1);
					break;
				case 51 :
				case 61:
					strtmp[0] = "除了通信费";
					strtmp[1] = "还增加信息费";
					POPUP2(g, strtmp, 140, 70+ady, popup2, 0, 1);
					break;
				case 52 :
				case 62:
					if(time10 < 3){
						strtmp[0] = "连接中";
					}else if(time10 < 5){
						strtmp[0] = "连接中...";
					}else{
						strtmp[0] = "连接中.......";
					}
					POPUP(g, strtmp[0], 100, 20+ady, 3);
					break;
				case 60 :
					strtmp[0] = "任务箱只能现金购买。确定要用300元购买吗？OK/取消";
					POPUP(g, strtmp[0], 110, 60+ady, 3);
					break;
				case 63 :
					// Draws each bag entry whose value / 10000 equals 4; e.g. 41234 gives 4.
					for(int i = 0; i < 12; i++){
						if(bag[i]/10000 == 4){
							missionDraw(g, bag[i]);
						}
					}
					break;
				case 100 :
					strtmp[0] = "无法连接";
					POPUP(g, strtmp[0], 110, 60+ady, 3);
					break;
					case 101 :
					strtmp[0] = "充值";
					strtmp[1] = "成功";
					POPUP2(g, strtmp, 100, 50+ady, 3, 0, 1);
					break;
			}
	    }
}
