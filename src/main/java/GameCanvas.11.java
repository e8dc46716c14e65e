import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, Define {

	// サウンド
	xMusicplayer sound;

	/** 敵・障害物などの要素 */
	Monster[] monster = new Monster[5];

	// ボスの座標とHP
	public int bossX;
	public int bossY;
	public int bossHP;

	// 画面サイズ
	public int swWidth;
	public int swHeight;

	// ステージ種別を保存
	public byte stageMode;

	// HP
	public int charHP;

	public byte motion;

	// 水平・垂直の移動量
	public byte additionX;
	public byte additionY;

	// キャラの種類
	public byte charC;

	// 座標をクラス変数に保存
	public int charX;
	public int charY;
	public int charW;
	public int charH;

	// スクロールに関する変数
	public int scrollY;
	public int scrollW;
	public int scrollMAX2;

	public int backBallY;

	// 武器の位置と移動量
	public int[] weapon = new int[4];
	public byte charAttack;

	// 無敵時間
	public int invincible;
	public byte invincible2;

	// アイテム
	public int itemS;
	public int itemT;
	public boolean magnet = false;
	public byte magnet2;

	public int[] stick2 = new int[3];

	// 当たり判定の座標
	public int[] collision = new int[8];

	public byte charPower;
	public int gunChoice;
	public byte attackMotion;

	// 吹き飛ばし
	public byte wind;
	public byte wind2;

	// 0:残り時間 1:捕まえている敵の番号
	public byte[] icicle = new byte[2];

	public static byte volume;
	public byte vibration;

	/** 敵キャラの動作パターン */
	public void monsterPattern(int n, int m) {
		switch(n){

		case 12:
		case 0:
		case 50:
			// Four bands of the signed distance to the character. Beyond +75 or below -75 the
			// monster closes in; inside 0..75 on either side it moves away. The monster therefore
			// hovers about 75 pixels from the character on that axis.
			if (monster[m].monsterX1 - charX > 75) {
				monster[m].monsterX1 -= 4;
			} else if (monster[m].monsterX1 - charX > 0){
				monster[m].monsterX1 += 4;
			} else if (monster[m].monsterX1 - charX > -75) {
				monster[m].monsterX1 -= 4;
			} else {
				monster[m].monsterX1 += 4;
			}
			// 画面外に出た場合
			if (monster[m].monsterX1 < 0  ||
				monster[m].monsterX1 > 300) {
				monster[m].monsterF = 1;
			}
			break;
		case 13:
		case 1:
		case 51:
			if (monster[m].monsterY1 - charY > 75) {
				monster[m].monsterY1 -= 4;
			} else if (monster[m].monsterY1 - charY > 0){
				monster[m].monsterY1 += 4;
			} else if (monster[m].monsterY1 - charY > -75) {
				monster[m].monsterY1 -= 4;
			} else {
				monster[m].monsterY1 += 4;
			}
			break;
		case 14:
		case 2:
		case 52:
			// キャラの方向に直線移動を開始
			if(monster[m].monsterW == 5) {

				if (monster[m].monsterX1 - charX > 0){
					monster[m].monsterX2 = -6;
				} else {
					monster[m].monsterX2 = 6;
				}

				if (monster[m].monsterY1 - charY > 0){
					monster[m].monsterY2 = -6;
				} else {
					monster[m].monsterY2 = 6;
				}

			}
			monster[m].monsterX1 += monster[m].monsterX2;
			monster[m].monsterY1 += monster[m].monsterY2;
			break;
		case 55:
		case 5:
			if (monster[m].monsterX1 - charX > 75) {
				monster[m].monsterX1 -= 4;
			} else if (monster[m].monsterX1 - charX > 0){
				monster[m].monsterX1 += 4;
			} else if (monster[m].monsterX1 - charX > -75) {
				monster[m].monsterX1 -= 4;
			} else {
				monster[m].monsterX1 += 4;
			}
			if (monster[m].monsterY1 - charY > 75) {
				monster[m].monsterY1 -= 4;
			} else if (monster[m].monsterY1 - charY > 0){
				monster[m].monsterY1 += 4;
			} else if (monster[m].monsterY1 - charY > -75) {
				monster[m].monsterY1 -= 4;
			} else {
				monster[m].monsterY1 += 4;
			}
			break;
		case 6: // 投擲
		case 31:
			// A new shot is fired only while missileS is 0, and monsterAttack sets it to 3, so one
			// missile per monster is in flight at a time.
			if( monster[m].missileS == 0 ) {
				monsterAttack(m);
			}
			monster[m].monsterF = 3;
			break;
		case 10:
		case 32:
			// 移動
			monster[m].monsterY1 += 12;
			// Once within 60 of the bottom edge, the horizontal wander starts. monsterMoveX
			// re-rolls direction only on the frame monsterW equals 20, and the line below forces
			// monsterW to 5, so no new direction is rolled here.
			if(monster[m].monsterY1 - scrollY > swHeight - 60 ) {
				monsterMoveX(m, 20, 4);
			}
			monster[m].monsterW = 5;
			if(monster[m].monsterY1 - scrollY > swHeight - 20) {
				monster[m].monsterF = 11;
			}
			break;
		case 11:
		case 33:

			monster[m].monsterY1 -= 12;
			if(monster[m].monsterY1 - scrollY > swHeight - 60 ) {
				monsterMoveX(m, 20, 4);
			}
			monster[m].monsterW = 5;
			if(monster[m].monsterY1 - scrollY < 20) {
				monster[m].monsterW = 0;
			}
			break;
		case 20: // X座標の地点による配置変更
			if(monster[m].monsterX1 < 150) {
				monster[m].monsterX1 = -150;

			} else {
				monster[m].monsterX1 = 450;
			}
			if(monster[m].monsterY1 - charY < - 150) {
				monster[m].monsterY1 += 4;
			} else if(monster[m].monsterY1 - charY > -120) {
				monster[m].monsterY1 -= 4;
			}
			break;
		case 21:

			// monsterW == 100 is the aiming frame. The dash starts only when the monster is 30 to
			// 150 above the character; otherwise it falls back to repositioning (pattern 20).
			if(monster[m].monsterW == 100) {
				if( monster[m].monsterY1 - charY >= -150 &&
					monster[m].monsterY1 - charY <= -30) {
					if(monster[m].monsterX1 - charX > 0) {
						monster[m].monsterX2 = -6;
					} else {
						monster[m].monsterX2 = 6;
					}
					monster[m].monsterY2 = 0;
				} else {
					monster[m].monsterF = 20;
					monster[m].monsterW = 5;
				}
			} else {
				monster[m].monsterX1 += monster[m].monsterX2;
				monster[m].monsterY1 += monster[m].monsterY2;

				// 画面外に出たら捕獲を解除
				if( monster[m].monsterX1 < 0 || monster[m].monsterX1 > 285) {
					// Release the grab only if this monster is the one holding the character,
					// recorded in icicle[1].
					if(icicle[1] == m) {icicle[0] = 0;}
				}
			}

       	break;
		case 30:

			monsterMoveX(m, 5, 6);
			monsterMoveY(m, 5, 6);

			break;
		case 56:
			if(charX < monster[m].monsterX1) {
				// The missile spawns on whichever side the character is. Missile state 5 is left
				// and 6 is right; the X offsets differ by sprite widths.
				monster[m].missileX1 = monster[m].monsterX1 - 15 - 28;
				monster[m].missileS = 5;
			} else {
				monster[m].missileX1 = monster[m].monsterX1 + 18 + 15;
				monster[m].missileS = 6;
			}
			monster[m].missileY1 = monster[m].monsterY1 + 12;
			monster[m].missileW = 5;
			monster[m].monsterF = 4;
			break;

		case 91:
			if(monster[m].monsterY1 - charY < -120) {
				monster[m].monsterY1 += 4;
			} else {
				monster[m].monsterY1 -= 4;
			}
			if(monster[m].monsterX1 > charX) {
				monster[m].monsterX1-= 4;
			} else {
				monster[m].monsterX1+= 4;
			}
			break;
		case 92:
			if(monster[m].monsterW == 20) {
				if(monster[m].monsterY1 - charY < -150
				   || monster[m].monsterY1 - charY > 0 ) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					monster[m].monsterW = 5;
				}
				if(monster[m].monsterX1 < charX - 45 ||
				   monster[m].monsterX1 > charX + 15) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					monster[m].monsterW = 5;
				}
			} else {
				// The descent limit is compared against swWidth, although monsterY1 is vertical.
				if(monster[m].monsterY1 > swWidth - 60) {
					// 上下移動動作に切り替え
					monster[m].monsterF = 91;
					if(icicle[1] == m) {icicle[0] = 0;}
				} else {
				monster[m].monsterY1 += 15;
				}
			}
			break;
		}
	}

	public void monsterMoveX(int m, int n, int o) {
		// 待ち時間の終了時に左右ランダムで向きを決める
		if(monster[m].monsterW == n) {
			if (randomS(0,1) == 0) {
				monster[m].monsterX2 = o;
			} else {
				monster[m].monsterX2 = -o;
			}
		}

		// 画面端では内側へ向ける
		if (monster[m].monsterX1 - scrollW < 0) {
			monster[m].monsterX2 = o;
		} else if (monster[m].monsterX1 - scrollW > 300) {
			monster[m].monsterX2 = -o;
		}
		monster[m].monsterX1 += monster[m].monsterX2;

	}
	public void monsterMoveY(int m, int n, int o) {

		if(monster[m].monsterW == n) {
			if (randomS(0,1) == 0) {
				monster[m].monsterY2 = o;
			} else {
				monster[m].monsterY2 = -o;
			}
		}

		// Same rule vertically: the allowed band is 0..swHeight-50 relative to scrollY.
		if (monster[m].monsterY1 - scrollY < 0) {
			monster[m].monsterY2 = o;
		} else if (monster[m].monsterY1 - scrollY > swHeight - 50) {
			monster[m].monsterY2 = -o;
		}
		monster[m].monsterY1 += monster[m].monsterY2;
	}
	// 投擲武器発射
	public void monsterAttack(int m) {
		// 発射位置とキャラの位置の傾きから弾の移動量を決める
		int attackMetric = 0;
		monster[m].missileX1 = monster[m].monsterX1 + 7;
		monster[m].missileY1 = monster[m].monsterY1 + 10;
		// atL and atH are measured from the launch point (monster position offset by 7, 10), not
		// from the monster's origin, so a target directly below the sprite origin still gets a
		// slanted shot.
		int atL = monster[m].missileX1 - charX;
		int atH = monster[m].missileY1 - charY;
		if( atL != 0 && atH != 0) {
			// 傾き×10
			attackMetric = (atH * 10)/atL;

			if( attackMetric < 0) {
				attackMetric *= -1;
			}
			// The table maps the slope magnitude to a step pair of roughly constant length near 7.
			// Larger metrics are steeper, so Y grows as X shrinks. Sign is applied afterwards.
			if( attackMetric < 1) {
				monster[m].missileX2 = 7;
				monster[m].missileY2 = 0;
			} else if(attackMetric < 3) {
				monster[m].missileX2 = 7;
				monster[m].missileY2 = 1;
			} else if(attackMetric < 5) {
				monster[m].missileX2 = 6;
				monster[m].missileY2 = 1;
			} else if(attackMetric < 8) {
				monster[m].missileX2 = 6;
				monster[m].missileY2 = 3;
			} else if(attackMetric < 11) {
				monster[m].missileX2 = 4;
				monster[m].missileY2 = 4;
			} else if(attackMetric < 17) {
				monster[m].missileX2 = 3;
				monster[m].missileY2 = 6;
			} else if(attackMetric < 27) {
				monster[m].missileX2 = 1;
				monster[m].missileY2 = 6;
			} else if(attackMetric < 56) {
				monster[m].missileX2 = 1;
				monster[m].missileY2 = 7;
			} else {
				monster[m].missileX2 = 0;
				monster[m].missileY2 = 7;
			}
			// 符号をキャラの方向に合わせる
			if( atL > 0 ) {
				monster[m].missileX2 *= -1;
			}

			if( atH > 0 ) {
				monster[m].missileY2 *= -1;
			}
		} else {
			// Axis-aligned case. Only one of atL and atH is zero here, or both are. When both are
			// zero, atH < 0 is false, so the missile moves straight down at +7.
			if ( atL == 0) {
				monster[m].missileX2 = 0;
				if( atH < 0 ) {
					monster[m].missileY2 = -7;
				} else {
					monster[m].missileY2 = 7;
				}
			} else {
				if( atL < 0 ) {
					monster[m].missileX2 = 7;
				} else {
					monster[m].missileX2 = -7;
				}
				monster[m].missileY2 = 0;
			}
		}

		monster[m].missileS = 3;
		monster[m].missileW = 50;
	}
	/** 敵キャラとキャラの衝突判定 */
	public void knock2() {
		for(int i = 0; i < 5; i++) {
			if(monster[i].monsterE != 0) {
				switch(monster[i].monsterS) {
				case 1:
				case 5:
					// Stage 5 deals contact damage directly without the stomp test in charMonster.
					if(stageMode == 5) {
						hit(1, 40 + monster[i].monsterS, i);
						if(hit()) {charMonster2();}
					} else {
						hit(0, 40 + monster[i].monsterS, i);
						if(hit()) {charMonster(i);}
					}
					break;
				case 2:
				case 7:
				case 9:
					hit(0, 40 + monster[i].monsterS, i);
					if(hit()) {charMonster(i);}
					break;
				case 3:
					hit(0, 40 +monster[i].monsterS, i);
					if(hit()) {
						// Type 3 takes two checks per frame: box 0 counts as a hit on the monster
						// and awards score, and box 24 damages the character.
						knock8(0,i);
						scoreUp(15); moneyUp(3);}
					hit(24, 40 +monster[i].monsterS, i);
					// キャラへのダメージ
					if(hit() && invincible == 0) {
						// invincible, set to 20, blocks further damage until it counts back to 0.
						// invincible2 is set alongside it.
						invincible = 20;
						charHP--;
						invincible2 = 10;

						// In stage 10, taking damage also removes the active item and the magnet
						// effect.
						if( stageMode == 10) {
							magnet =false;
							magnet2 = 0;
							itemS = 0;
							itemT = 0;
						}

						if (vibration !=0){
							Vibration.start(Vibration.getLevelNum(), 1000);
						}
					}
					break;
				}
			}
		}
	}
	/** 敵キャラ素殴りの処理 */
	public void knock8(int n, int m) {
		if(additionX < 0) {
			// 左向き
			switch(charC) {
			case 0:
				weapon[0] = charX - 15;
				weapon[1] = charY - 14;
				weapon[2] = -2;
				break;
			case 1:
				weapon[0] = charX - 10;
				weapon[1] = charY + 10;
				weapon[2] = -10;
				break;
			case 2:
				weapon[0] = charX - 36 + 7;
				weapon[1] = charY + 15;
				weapon[2] = -10;
				break;
			case 3:
				weapon[0] = charX - 42 + 3;
				weapon[1] = charY + 4 + 0;
				weapon[2] = -2;
				break;
			case 4:
				weapon[0] = charX - 11;
				weapon[1] = charY;
				weapon[2] = -2;
				break;
			}
		} else {
			switch(charC) {
			case 0:
				weapon[0] = charX - 16;
				weapon[1] = charY - 14;
				weapon[2] = 2;
				break;
			case 1:
				weapon[0] = charX + charW - 0 ;
				weapon[1] = charY + 10;
				weapon[2] = 10;
				break;
			case 2:
				weapon[0] = charX + charW - 5 ;
				weapon[1] = charY + 15;
				weapon[2] = 10;
				break;
			case 3:
				weapon[0] = charX + charW + 1 ;
				weapon[1] = charY + 4 + 0;
				weapon[2] = 2;
				break;
			case 4:
				weapon[0] = charX - 14;
				weapon[1] = charY + 0;
				weapon[2] = 2;
				break;
			}
		}
		attackMotion = 1;

		charAttack = 1;

		// A volume whose last decimal digit is 0 means muted. The same test guards every sound
		// call.
		if( volume % 10 != 0 ) {
			sound.soundPlay(3 + charC);
		}

		// n == 0 is a normal monster, which is switched to state 10. Otherwise the boss takes
		// charPower damage, and character 1 deals 10% more, truncated. For example, power 25 gives
		// 25 + 2 = 27.
		if(n == 0) {
			monster[m].monsterS = 10;
			backBallY = 3;

			hit(101, 142,m);
			if(hit()) {
				backBallY = 1;
			}
			hit(102, 141,m);
			if(hit()) {
				backBallY = 2;
			}
		} else {
			if(charC == 1) { // キックは+10%
				bossHP -=  (charPower + (charPower / 10));
				damageInit( bossX + 15, bossY, charPower + (charPower / 10) );
			} else{
				bossHP -= charPower ;
				damageInit( bossX + 15, bossY, charPower );
			}
			backBallY = 3;

			hit(101, 152,m);
			if(hit()) {
				backBallY = 1;
			}
			hit(102, 151,m);
			if(hit()) {
				backBallY = 2;
			}
		}

	}

	// キャラと敵の接触：上から踏んだか、ダメージを受けたか
	public void charMonster(int m) {
		// The character counts as stomping when its bottom, at backBallY + charH, is at or above
		// the target's top edge in collision[5]. It is then placed 1 pixel above the top and
		// bounced.
		if( backBallY + charH <= collision[5] ) {
			charY = collision[5] - charH - 1;
			additionY = 4;
			motion = 1;
			attackMonster(m, 1);
			charReset();
			if(volume % 10 != 0) {
				sound.soundPlay(13);
			}
		} else {
			// A monster whose monsterD2 is nonzero never harms the character on side contact.
			if(monster[m].monsterD2 == 0) {

			if( charMonster2() )  {
				if(monster[m].monsterS == 7) {
					// 向きと同じ方向に吹き飛ばす
					if (additionX < 0) {wind = -15;} else {wind = 15;}
				} else if(monster[m].monsterS == 9 && monster[m].monsterF == 92) {
					additionY = 9;
					icicle[1] = (byte) m;
					icicle[0] = 12;
					monster[m].monsterW = 12;
			    }	else if(monster[m].monsterS == 2){
			 		additionY = 9;
			 		icicle[1] = (byte) m;
			 		icicle[0] = 12;
			    }	else {
					wind2 = 4;
				}
			}
			}
		}
	}

	// キャラのダメージ処理
	public boolean charMonster2() {
		// Damage applies only outside invincibility and for motion below 11. Returns whether
		// damage was taken so callers can add knockback or a grab.
		if(invincible == 0 && motion < 11) {
			// In stages 5, 6 and 9 there is no horizontal knockback reversal.
			if (stageMode != 6 && stageMode != 5 && stageMode !=9) {
				additionX*= -1;
				// 止まっていても吹き飛ばす
				if( additionX == 0 ) { additionX = -11; }
			}
			invincible = 20;
			charHP -= 1;
			invincible2 = 10;

			charReset();
			if(gunChoice != 0){ gunChoice = 0;}

			if(volume % 10 != 0){
				sound.soundPlay(12);
			}
			if (vibration !=0){
				Vibration.start(Vibration.getLevelNum(), 1000);
			}

			return true;
		}
		return false;
	}

	// 敵に捕まった時・吹き飛ばされた時のキャラの移動
	public void charMonster3() {
		switch(stageMode) {
		case 3:
		case 4:
			if(icicle[0]>0) {

				// While grabbed, icicle[0] counts down frames and the character is pinned to the
				// grabbing monster each frame. The X offset depends on the character's sprite.
				charY = monster[icicle[1]].monsterY1 + 25;

				switch (charC) {
					case 4:
					case 0:
					case 1:
						charX = monster[icicle[1]].monsterX1;
						break;
					case 2:
					case 3:
						charX = monster[icicle[1]].monsterX1 + 12;
						break;
					}
				charScrollX();

				icicle[0]--;
			}

			break;
		case 7:
			if(wind != 0) {
				charX += wind;
				charScrollX();
				charWall();
				charReset();
			}
			break;
		case 11:
		case 12:
			if(icicle[0] > 0) {
				charX = monster[icicle[1]].monsterX1;
				charY = monster[icicle[1]].monsterY1 + 45;
				charScrollY(scrollMAX2);
				icicle[0]--;
			}
			break;
		}
		if(wind2 > 0) {
			// 風力処理
			additionY = 9;
			// Knockback distance shrinks as wind2 counts down: 33, 19, 11, 6, totalling 69 pixels
			// in the facing direction.
			int grammer = (additionX < 0 ? -1 : 1);
			switch (wind2) {
			case 1:
				charX += 6 * grammer;
				break;
			case 2:
				charX += 11 * grammer;
				break;
			case 3:
				charX += 19 * grammer;
				break;
			case 4:
				charX += 33 * grammer;
				break;
			}
			wind2--;

			charScrollX();
			charWall();
			charReset();

		} else if( wind2 < 0 ) { wind2++; } // 解除の待ち時間
	}

	// 足場との当たり判定と跳ね返り
	public void knock3() {
		hit(0, 24,0);

		if(hit()) {
			if(motion != 1 && volume % 10 != 0){
				sound.soundPlay(10);
			}
			// 磁石の効果
			if(itemS == 8) {
				magnet = true;
				if(additionY > 0) {
					// Bounce upward with speed between -12 and -19, only if currently falling.
					additionY = (byte) (-12 - randomS(0, 7));
					}
				motion =1;
				// Magnet lifetime: it is armed at 100 and decremented on each bounce, and is
				// switched off when it reaches 1.
				if(magnet2 < 1) {
					magnet2 = 100;
					} else if (magnet2 == 1){
						magnet = false;
						magnet2 = 0;
					}else {
						magnet2--;
					}
			} else {
				// 当たった位置で跳ね返る方向を決める
				if (charX + (charW/2) < stick2[0] + 10) {
					additionX = -13;
				} else if (charX + (charW/2) < stick2[0] + 21) {
					additionX = -10;
				} else if(charX + (charW/2) < stick2[0] + 31) {
					additionX = 2;
				} else if(charX + (charW/2) < stick2[0] + 42) {
					additionX = 10;
				} else {
					additionX = 13;
				}
			if(additionY > 0) {
				additionY = (byte) (-12 - randomS(0, 7));
			}
				charY = collision[5] - charH;
				motion =1;
			}

		}

		knock2();
	}

	// 攻撃モーションの終了判定
	public void charAttackMotion() {
		int tempI = 0;
		switch(charC) {
		case 0:
		case 3:
		case 4:
			tempI = 1;
			break;
		case 1:
		case 2:
			tempI = 8;
			break;
		}
		// The attack ends when the swing step reaches the end value for this character (±1 or ±8)
		// or is already 0.
		if( weapon[2] == tempI
			|| weapon[2] == -tempI || weapon[2] == 0) {
			attackMotion = 0;
			weapon[2] = 0;
		}

	}
}
