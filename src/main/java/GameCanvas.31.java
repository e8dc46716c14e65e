import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, Define {
	xMusicplayer sound;
	public static Image[] itemImg = new Image[8];

	public static Image starImg;
	public static Image starEffect;
	public byte     gameMode,gameMode2,stageMode;
	public boolean story=false;
	public byte     charC;
	public int      charX,charY;
	public int      charW,charH; // 폭과 높이
	public int      scrollX,scrollY;
	public int    [][] charItem2=new int[5][3];
	public byte     menu,menu2,menu3;
	public int      money;
	public int    [] useItem=new int[2];

	public String[] strtmp=new String[4];
	public static byte volume;

	public byte   [] charSave=new byte[5]; // 객체 습득 상태
	public int    [] bag=new int[12];
	public byte   popup1;
	public static int sendOK=-1;

	int   shopSelect = 0; // 상점 커서


	// 구입 결정
	public void shopGet()
	{
		// Here full means that nothing was bought or rejected. It ends up false on a purchase, on
		// an "already owned" result, or on a mission block.
		boolean full = true; // 빈칸 하나도 없으면
		int[] charPrices = { 1500, 3000, 2000, 5000 };
		int[] itemPrices = { 1000, 1500, 2000, 2500, 3000 };
		int[][] weaponData = { {10003, 10105, 10210, 10315, 10420, 10525, 10630}, {1000, 3000, 5000, 10000,15000,30000,50000}};
		int[] scrollPrices = { 500, 1000, 2000, 4000, 8000, 10000, 20000 };
		int[] potionPrices = { 50, 100, 200, 100, 3000, 500 };

		switch (menu) {
		case 0:
			if (charSave[shopSelect + 2] == 1) {
				popup1 = 4; // 이미 보유
				full = false;
				break;
			}
			if (pay(charPrices[shopSelect + 1])) {
				charSave[shopSelect + 2] = 1;
				popup1 = 2; // 성공
				rmsSave(30); // Character Unlock
				full = false;
			}
			break;
		case 1:
			if (charItem2[charC][1] >= menu2 + menu3 + 1) {
				popup1 = 4;
				full = false;
				break;
			} // 이미 보유
			if (pay(itemPrices[menu2 + menu3])) {
				charItem2[charC][1] = menu2 + menu3 + 1;
				full = false;
				rmsSave(15 + charC * 3);
			}
			break;
		case 2:
			// Only the first empty slot is filled, because a successful purchase clears full and
			// the later empty slots are skipped. If the bag has no empty slot, nothing is charged
			// and full stays true.
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue;
				if (!full)
					continue; // 이미 구매했으면
				if (pay(weaponData[1][menu2 + menu3])) {
					bag[i] = weaponData[0][menu2 + menu3];
					full = false; // 구매 성공
					rmsSave(31 + i);
				}
			}
			break;
		case 3:
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue; // 빈칸 아니면
				if (!full)
					continue;
				if (pay(scrollPrices[menu2 + menu3])) {
					// Scroll codes pack the type and tier, so tier k = menu2 + menu3 gives 20000 +
					// k*100 + k + 1; for k = 2 that is 20203.
					bag[i] = 20000 + (menu2 + menu3) * 100 + (menu2 + menu3) + 1;
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
		case 4:
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != 0)
					continue; // 빈칸 아니면
				if (!full)
					continue;
				if (pay(potionPrices[menu2 + menu3])) {
					// Potion codes are 30000 + k*100. Tier 5 gives 30500, whose (code/100)%100 ==
					// 5 is the boosting item that changeBag sends to popup 20.
					bag[i] = 30000 + (menu2 + menu3) * 100;
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
// ========== 미션 ==============//
		case 6:
			for (int i = 0; i < bag.length; i++) {
				// A bag already holding a type 4 or 5 item blocks a new mission. Clearing full
				// here makes the purchase loop below skip every slot.
				if( bag[i]/10000 == 4 || bag[i]/10000 == 5 )
				{
					popup1 = 5;
					full = false;
					continue;
				}
			}
			for (int i = 0; i < bag.length; i++) {
				if( bag[i] != 0 ) continue;
				if (!full) continue;
				if (pay(300))
				{
					mission();
					full = false;
					rmsSave(31 + i);
				}
			}
			break;
// ===========================

		}
		// If pay() failed it leaves popup1 = 3, and that money message is kept. Every other
		// unfinished path, such as a full bag, shows popup 5.
		if (full == true && popup1 != 3)
			popup1 = 5; // 플레이어 머니문제에서만 실패 다르게
	}

	// 지불
	public boolean pay(int amount) {
		boolean t = false;
		// Money is checked and saved before the caller stores the item, so a successful pay() is
		// already persisted even if the slot save that follows does not happen.
		if (money >= amount) {
			money -= amount;
			rmsSave(3); // 돈 정보 기록
			popup1 = 2;
			t = true;
		} else {
			popup1 = 3;
			t = false;
		}
		return t;
	}

	public void changeBag(int slot) {
		int temp;
		switch (popup1) {
//////////////////////////////////////
	case 0: // 가방 선택
			if( bag[menu] == 0 ) break; //아이템 없으면 반응 없음
			// The item type is code/10000: 1 is a weapon, 2 is the slot-2 equipment, 3 is a potion
			// or usable item, and 4 and 5 are mission items.
			switch (bag[menu]/10000) {
			case 1:
			case 2: popup1 = 1; break;
			case 3:
				if(bag[menu]/100%100==5)
				{
					popup1 =20;
				}
				else popup1 = 35;
				break;
			case 4:
				popup1 =40;
				break;
// ===== 게임 미션 ======//
			case 5:
				popup1 =52;
				switch(randomS(0,2))
				{
				case 0:
					strtmp[0]="\u606d\u559c\u606d\u559c\uff5e\uff5e";
					strtmp[1]="\u5f88\u4e0d\u9519\u54e6\uff5e\uff5e";
					break;
				case 1:
					strtmp[0]="\u54c7\u5594\uff5e\u4e86\u4e0d\u8d77\u7684";
					strtmp[1]="\u6e38\u620f\u72c2\u554a\uff5e\uff5e";
					break;
				case 2:
					strtmp[0]="\uff0e\uff0e\uff0e";
					strtmp[1]="\u8fd9\u4e48\u5feb\u5c31\u7ed3\u675f\u4e86\u3002";
					break;
				}
				break;
// ===================//
			}
			break;
//////////////////////////////////////
	case 1: // 장착
		if (bag[menu] != 0) {
			switch (bag[menu] / 10000) {
			case 1:
				temp = charItem2[charC][0]; // 무기교체
				charItem2[charC][0] = bag[menu];
				bag[menu] = temp;
				break;
			case 2:
				temp = charItem2[charC][2];
				charItem2[charC][2] = bag[menu];
				bag[menu] = temp;
				break;
			}
			// Save slot 15 + charC*3 stores this character's equipment, and 31 + index stores a
			// bag slot.
			rmsSave(15 + charC * 3);
			rmsSave(31 + menu);
		}
		popup1 = 100;
		menu = 0; // (가방->장착)하기 완료
		break;
//////////////////////////////////////
	case 20: // 부스팅을 누른 경우
		if( bag[menu2]/10000 == 1 )
		{
			// Digit (code/1000)%10 counts enhancements. A successful boost adds 1000, so a boosted
			// weapon goes to popup 23 instead of being boosted again.
			if( bag[menu2]/1000%10 == 0 ) // 일반형 강화
			{
				popup1= 30;
			}
			else
			{
				popup1=23;
			}
		}
		else popup1=22;
		break;
	case 30: // 일반형 강화
			// Digit (code/100)%10 is the weapon tier. For a tier of 0 to 5 the risk value is drawn
			// from 1 to tier+3, and tier 6 draws from 1 to 10. Higher tiers fail more often,
			// because failure happens when the second roll is below it.
			if( bag[menu2]/100%10 == 6 )
			{
				temp = randomS(1,10);
			}
			else temp = randomS(1,(bag[menu2]/100%10)+3); // 강화 수치
// 강화 실패
			if( randomS(1,10) < temp )
			{
				popup1=26;
				bag[menu] = 0; // 강화 주문서는 삭제, 대상도 삭제
				bag[menu2] = 0;
			}
			else // 강화 성공
			{
				popup1=27;
				bag[menu] = 0; // 강화 주문서는 소모
				// On success both the enhancement count and the risk value are added; for example,
				// 10315 with temp 4 becomes 11319.
				bag[menu2] += 1000+temp;
			}
			// Both slots are saved on either outcome, because the scroll is always used up.
			rmsSave(31+menu);
			rmsSave(31+menu2);
		break;
//////////////////////////////////////
	case 35: // 사용 아이템 교체
		temp = useItem[slot];
		useItem[slot] = bag[menu];
		bag[menu] = temp;
		rmsSave(31 + menu);
		// Save slots 43 and 44 hold the two quick-use items after the twelve bag slots (31 to 42).
		rmsSave(43 + slot);
		popup1 = 100;
		menu = (byte) (3 + slot);
		break;
//////////////////////////////////////
	case 40:
		popup1 = 41;
		break;

//////////////////////////////////////
	case 100: // 버리나 보관하나
		if (menu < 3) {
			if (charItem2[charC][menu] > 0) {
				popup1 = 101;
			}
			else {break;}
		}else {
			if (useItem[menu - 3] > 0)
				popup1 = 103;
			else {break;}
		}
		break;
		// 가방으로
	case 101:
		// temp serves as a "slot found" flag, so only the first empty bag slot takes the
		// unequipped item. If no slot is empty, popup 102 is shown.
		temp = 0;
		for (int i = 0; i < bag.length; i++) {
			if (bag[i] == 0 && temp == 0) {
				temp = charItem2[charC][menu];
				charItem2[charC][menu] = bag[i];
				bag[i] = temp;
				rmsSave(15 + charC * 3);
				rmsSave(31 + i);
				temp = 1;
				popup1 = 100;
			}
		}
		if (temp == 0) {
			popup1 = 102;
		}
		break;
	case 103:
		temp = 0;
		for (int i = 0; i < bag.length; i++) {
			if (bag[i] == 0 && temp == 0) {
				temp = useItem[menu - 3];
				useItem[menu - 3] = bag[i];
				bag[i] = temp;
				rmsSave(31 + i);
				rmsSave(43 + menu - 3);
				popup1 = 100;
			}
		}
		if (temp == 0) {
			popup1 = 102;
		}
		break;
	}
	}

// 음악 설정
	public void bgm() {
		// gameMode 10 marks that the music has been set. The track depends on stageMode and on the
		// gameMode2 mapping.
		gameMode = 10; // 음악세팅 or 음악변경
		if (gameMode2 == 0) {
			if (volume > 10)
				switch (stageMode) {
				case 3:case 7:case 20:
					sound.soundPlay(28);
					break;
				case 4:case 8:
					sound.soundPlay(29);
					break;
				case 5:case 10:
					sound.soundPlay(30);
					break;
				case 6:case 9:
					sound.soundPlay(31);
					break;
				case 11:case 12:
					sound.soundPlay(32);
					break;
			}
		} else {
			if (volume > 10)
				switch (stageMode) {
				case 3:case 10:
					sound.soundPlay(30);
					break;
				case 4:case 8:
					sound.soundPlay(31);
					break;
				case 5:case 11:
					sound.soundPlay(28);
					break;
				case 6:case 9:
					sound.soundPlay(29);
					break;
				case 7:case 12:
					sound.soundPlay(32);
					break;
				}
		}
	}

// 전화번호 부르기

	public String getMIN() {
		String s; //CARRIER
		String str;
		s = System.getProperty("m.CARRIER");
		str = null;
		if (System.getProperty("m.VENDER").equals("LG")
				&& System.getProperty("m.MODEL").equals("56"))
		{
			String MIN = System.getProperty("MIN");
			// A number with a leading zero has three prefix digits removed, otherwise two, so the
			// carrier prefix is added back only once.
			if(MIN.charAt(0) =='0') MIN = MIN.substring(3);
			else  MIN = MIN.substring(2);
			str = MIN;
		}
		else
		str = System.getProperty("m.MIN");
		// Each carrier code is mapped to its mobile prefix. An unknown carrier string is used as
		// the prefix as it stands.
		if (s.equals("SKT"))
			str = "011" + str;
		else if (s.equals("STI"))
			str = "017" + str;
		else if (s.equals("KTF"))
			str = "016" + str;
		else if (s.equals("HSP"))
			str = "018" + str;
		else if (s.equals("LGT"))
			str = "019" + str;
		else if (s.equals("010"))
			str = "010" + str;
		else
			str = s + str;
		return str;
	}

// 겹쳐졌는가?
	public boolean stickItem_hit(int c1X, int c1Y, int c1W, int c1H,
			int c2X, int c2Y, int c2W, int c2H) {
		boolean position = false;
		// Only the four corners of the first box are tested, with strict inequalities, so boxes
		// that only touch edges do not count as a hit.
		if (c1X > c2X && c1X < c2X + c2W && c1Y > c2Y && c1Y < c2Y + c2H)
			position = true; // 왼쪽 위 충돌확인
		else if (c1X + c1W > c2X && c1X + c1W < c2X + c2W && c1Y > c2Y
				&& c1Y < c2Y + c2H)
			position = true; // 오른쪽 위 충돌확인
		else if (c1X + c1W > c2X && c1X + c1W < c2X + c2W && c1Y + c1H > c2Y
				&& c1Y + c1H < c2Y + c2H)
			position = true; // 오른쪽 아래 충돌확인
		else if (c1X > c2X && c1X < c2X + c2W && c1Y + c1H > c2Y
				&& c1Y + c1H < c2Y + c2H)
			position = true; // 왼쪽 아래 충돌확인
		return position;
	}

// 득템
	private void drawStickItem(Graphics g) {
		if( !story ) return;

		int x1,y1;
		if( stickItem == null ) return;
		for (int i = 0; i < stickItem.length; i++) {

		x1 = stickItem[i].stickX-scrollX; // x - 스크롤x
		y1 = stickItem[i].stickY-scrollY; // y - 스크롤y

		switch (stickItem[i].stickM) {
		case 1: // 별
			if( starImg == null ) break;

			// stickS steps through the states 0 (waiting), 1 and 2 (two effect frames) and 3
			// (collected, drawn no more), moving forward by one per frame.
			if (stickItem[i].stickS == 0) {
				if (!stickItem_hit(stickItem[i].stickX, stickItem[i].stickY, 19,
						24, charX, charY, charW, charH)) {
					drawImage2(g, starImg, x1, y1, stickItem[i].start2, 0, 19, 24);
				} else {
					stickItem[i].stickS = 1;
					moneyUp(5);
					// Pickup sound plays only when volume < 10, while bgm() plays music only when
					// volume > 10.
					if(volume<10) sound.soundPlay(33);
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
				}
			} else switch(stickItem[i].stickS) {
				case 1:
					stickItem[i].stickS = 2;
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
				case 2:
					stickItem[i].stickS = 3;
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
			}
			break;
		case 0: // 스프라이트형 아이템
			if( itemImg[0] == null ) break;

			if (stickItem[i].stickS == 0) {
				if (!stickItem_hit(stickItem[i].stickX, stickItem[i].stickY, 19,
						24, charX, charY, charW, charH)) {

					drawImage2(g, itemImg[0], x1, y1, 19*7, 0, 19, 24);
				} else {
					stickItem[i].stickS = 1;
					moneyUp(5);
					if(volume<10) sound.soundPlay(34);
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
				}
			} else switch(stickItem[i].stickS) {
				case 1:
					stickItem[i].stickS = 2;
					drawImage2(g,starEffect,x1-2, y1-2, 0, 0, 23, 24);
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
				case 2:
					stickItem[i].stickS = 3;
					drawImage2(g,starEffect,x1-2, y1-2, 23, 0, 23, 24);
					break;
			}
			break;

			}
		}
		// 첫 아이템이 화면에서 충분히 멀어지면
		if( scrollY < stickItem[0].stickY-400 )
		{
			setStageItemF(); // 새로운 아이템 생성
		}
	}


	Stick [] stickItem = null; // 스틱 아이템 목록

	int cnt; // 아이템 설치 횟수

	private void init_stickItem() {

		for (int i = 0; i < stickItem.length; i++)
		stickItem[i] = new Stick();
	}


// 스테이지별로 아이템의 위치 설정
	private void setStageItemF() {
		if( !story ) return;

		switch(stageMode) {
		case 3:
			stage1Jump_ItemF(cnt);
			// cnt counts how many item sets were placed in this stage and is passed to the stage
			// placer.
			cnt++;
			break;
		case 4:
			stage2Jump_ItemF(cnt);
			cnt++;
			break;
		case 5:
			stage3Jump_ItemF(cnt);
			cnt++;
			break;
		case 6:
			stage4Jump_ItemF(cnt);
			cnt++;
			break;
		case 7:
			stage5Jump_ItemF(cnt);
			cnt++;
			break;
		case 8:
			stage6Jump_ItemF(cnt);
			cnt++;
			break;
		case 9:
			stage7Jump_ItemF(cnt);
			cnt++;
			break;
		case 10:
			stage8Jump_ItemF(cnt);
			cnt++;
			break;
		case 11:
			stage9Jump_ItemF(cnt);
			cnt++;
			break;
		case 12:
			stage10Jump_ItemF(cnt);
			cnt++;
			break;
		}
	}

// 모드별 아이템 x 위치 설정
	private int setX(char xMode) {
		int re = 0;
		switch(xMode) {
		case 'a':
			// randomS(1,10)%3 gives 0 four times in ten and 1 or 2 three times each, so the "1/3"
			// splits are only approximate.
			switch (randomS(1,10)%3) {

			case 0: re = 60; break; // 왼  1/3
			case 1: re = 90; break; // 중  1/3
			case 2: re = 140; break; // 오 1/3
			}
			break;
		case 'b':
			switch (randomS(1,10)%2) {
			case 0: re = 80; break; // 왼  1/2
			case 1: re = 150; break; // 오 1/2
			}
			break;
		case 'c':
			switch (randomS(1,10)%2) {
			case 0: re = 70; break; // 왼  1/2
			case 1: re = 170; break; // 오 1/2
			}
			break;
		case 'e':
			switch (randomS(1,10)%3) {
			case 0: re = 60; break; // 왼 1/3
			case 1: re = 140; break; // 오 1/3
			case 2: re = 90; break; // 중 1/3
			}
			break;
		case 'd':
			re = 40;
			break;
		case 'f':
			switch (randomS(1,10)%2) {
			case 0: re = 90; break; // 왼  1/2
			case 1: re = 170; break; // 오 1/2
			}
			break;
		case 'g':
			switch (randomS(1,10)%4) {
			case 0: re = 90; break; // 중 1/4
			case 1: re = 150; break; // 오른 1/4
			case 2: re = 45; break; // 왼 1/4
			case 3: re = 200; break; // 가장 오른 1/4
			}
			break;
		case 'h':
			// With %2 only the values 90 and 150 can occur here.
			switch (randomS(1,10)%2) {
			case 0: re = 90; break;
			case 1: re = 150; break;
			case 2: re = 45; break;
			case 3: re = 200; break;
			}
			break;
		}
		return re;
	}


}
