import com.emag.gamecenter.GameCenter;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the whole game; game_key dispatches one key code by gameMode, then by popup1 and menu
 * cursors. Key codes seen: 1/2/5/6 and 50/52/54/56 move the cursor, 8/53 confirm, 48/1008 cancel,
 * 35 is an extra action key.
 */
public class GameCanvas extends Canvas implements Runnable, Define {

	// ///////////////////////
	// 基本数値
	// ///////////////////////

	// 画像パス
	String imgpath = "/img/";
	// //////////////////////////////////////////////////
	// 描画＆サウンドなど
	// //////////////////////////////////////////////////

	// メインクラス
	BoomUp2 mid;
	// 長文処理クラス
	LongString longstr;
	// サウンドプレイヤー
	xMusicplayer sound;
	// ユーティリティクラス
	Udraw udraw;

	/**
	 * When true, the next intro or talk step reloads its text; game_key sets it after a page
	 * finishes or a skip.
	 */
	boolean readstr = true;

	// イメージ
	// ミサイルイメージ
	public static Image[] missileImg = new Image[6];
	// モンスター画像
	public static Image[] monsterImg = new Image[5];
	// ショップ画像
	public static Image[] shopImg = new Image[3];
	// ボス画像
	public static Image[] bossImg = new Image[3];
	// タイトルメニュー画像
	public static Image[] menuImg = new Image[5];
	// タイトルメニュー画像２
	public static Image menuImg1_2;
	// 名前画像
	public static Image[] nameImg = new Image[3];
	// イントロ画
	public static Image[] introImg = new Image[2];
	// 吹き出し
	public static Image[] talkImg = new Image[2];
	// 雲
	public static Image stickImg_;
	// ポートレート
	public static Image portraitImg;
	// オプション画像
	public static Image optionImg;
	// 羽
	public static Image wingImg;
	// 人物画像
	public static Image charImg;
	// 宇宙船
	public static Image spaceshipImg;
	// ポタール
	public static Image potalImg;
	// 人物画像(氷)
	public static Image charIceImg;
	// ポーズ画面
	public static Image pauseImg;

	// //////////////////////////////////////////////////
	// よくつかう計算
	// //////////////////////////////////////////////////
	public int time10;

	// 縦横の中間地
	// 幅
	public int swWidth;
	// 横中間
	public int Whalf;
	// 縦中間
	public int Hhalf;
	// スクロールとき
	public int widthP;

	// //////////////////////////////////////////////////
	// メニュールーティンで使うこと
	// //////////////////////////////////////////////////

	// メニューカーソル
	public byte menu;
	// 二番目のメニューカーソル
	public byte menu2;
	// 三番目のメニューカーソル
	public byte menu3;
	// ４番目のメニューカーソル
	public byte menu4;
	// 画面モード
	public byte gameMode;
	/**
	 * Second mode flag: 0 runs stage-based play, 1 runs the endless branch (set before capacity()
	 * on challenge starts).
	 */
	public byte gameMode2;
	// ステージモード
	public byte stageMode;
	// ストリーモードかどうか
	public boolean story = false;

	// //////////////////////////////////////////////////
	// ゲーム部分
	// //////////////////////////////////////////////////

	// 人物体力
	public int charHP;
	// 横方向の移動量
	public byte additionX;
	// 縦方向の移動量
	public byte additionY;
	// 人物の種類
	public byte charC;
	// 人物位置
	public int charX;
	// 人物位置
	public int charY;
	// 人物の幅
	public int charW;
	// マッブのスクロール位置(px)
	public int scrollX;
	// マップのスクロール位置(px)
	public int scrollY;
	// 攻撃の位置と向き
	public int weapon[] = new int[4];
	// 攻撃
	public byte charAttack;
	public byte charAttack2;
	// コンボ数
	public int combo;
	/**
	 * Non-zero blocks movement and attack input in mode 10, like charRopeF and wind.
	 */
	public int iceman;
	// 無敵時間
	public int invincible;
	/**
	 * Shop cursor timer, reset to 20 on every up/down move in the shop.
	 */
	public byte invincible2;
	// スコア
	public int[] score = new int[7];
	// 送信するスコア
	public int updateScore;
	// お金
	public int money;

	// マグネット
	public boolean magnet = false;
	/**
	 * Cleared together with magnet when the player releases it in stage 10.
	 */
	public byte magnet2;
	/**
	 * Index 2 holds a horizontal push, set to -18/18 in play and -12/12 during the stage 10 intro.
	 */
	public int[] stick2 = new int[3];
	// ロープ関係
	public int charRopeT;
	/**
	 * Non-zero blocks movement and attack input in mode 10.
	 */
	public byte charRopeF;
	// ボム
	public byte boom;
	/**
	 * Bomb stock; each use in stage 5 costs one and gives boom = 6 and invincible = 20.
	 */
	public byte boom2;
	// 持ち物
	public int bag[] = new int[12];
	/**
	 * Either wind value being non-zero blocks movement and attack input in mode 10.
	 */
	public byte wind;
	public byte wind2;
	// つらら
	public byte icicle[] = new byte[2];
	/**
	 * Cleared whenever a new stage is chosen, so stageChoice() loads that stage's images again.
	 */
	public boolean imgLoadingT;
	// ラウンド
	public int round;

	// //////////////////////////////////////////////////
	// 各種長文出力
	// //////////////////////////////////////////////////

	public String strtmp[] = new String[4];

	// 長文処理を行っているかどうか
	public boolean talk = false;

	// //////////////////////////////////////////////////
	// 各種数値別処理
	// //////////////////////////////////////////////////

	// ゲームスピード
	public byte speed;
	// サウンド設定 一の位:音量(0でOFF)
	public static byte volume;
	// シェイク 0:OFF 1:ON
	public byte vibration;
	// 操作方法
	public byte keyControl;
	// キーコントロール用
	public boolean key_left = false;
	public boolean key_right = false;
	public boolean key_left2 = false;
	public boolean key_right2 = false;

	// //////////////////////////////////////////////////
	// イントロ用
	// //////////////////////////////////////////////////

	// イントロの段階
	public byte introStep;
	// ステージクリアの段階
	public byte stageClear;
	// セーブ用
	public int saveRome[] = new int[49];
	/**
	 * Story resume stage; -1 means no story save, and 0 is treated as resume at stage 3.
	 */
	public byte storySave;
	/**
	 * Stage to resume the challenge run at; 3 means no save, so the run starts without asking.
	 */
	public byte storySavejump;

	// //////////////////////////////////////////////////
	// ポップアップ用
	// //////////////////////////////////////////////////

	public byte popup1;
	/**
	 * Yes/no cursor in two-choice popups: 0 is yes or OK, 1 is no.
	 */
	public byte popup2;
	/**
	 * Practice markers; when all three [i][0] reach -100 in stage 20, the first is set to -120 and
	 * popup 9 opens.
	 */
	public int practice[][] = new int[3][2];

	// //////////////////////////////////////////////////
	// 会話文の位置
	// //////////////////////////////////////////////////
	public int stri;
	/**
	 * Intro dialogue ends once stri reaches strie.
	 */
	public int strie;

	int shopSelect = 0;

	// 外部リンクへの接続許可
	public boolean agreeLink = true;
	/**
	 * True while the link confirmation is open; in that state only key 35 (go) and 1008 (cancel)
	 * are handled.
	 */
	public boolean showAsk = false;

	/**
	 * Ranking row cursor 0..11; selectMode is the first visible row of a 6-row window, kept within
	 * 0..6.
	 */
	int rankselect = 0;
	int selectMode = 0;

	/**
	 * Score upload state: -1 and 2 allow a new upload, 0 means an upload is running, so skipping
	 * is refused.
	 */
	public static int sendOK = -1;
	// 92画面でキャンセルした時の戻り先 0:終了 1:メニュー
	int request;

	// //////////////////////////////////////////////////
	// キー入力処理
	// //////////////////////////////////////////////////
	public void game_key(int key) {

		// Every branch returns to the caller and relies on later repaints to show the new state.
		switch (gameMode) {
		case 1:
			// タイトルメニュー
			switch (popup1) {
			case 1:
			case 2:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					if (popup2 == 1) {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			default:
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					if (!showAsk) {
						menu--;
						// Some devices hide menu entries, so the cursor skips them: mobileid 6
						// hides entry 2, and mobileid 10 hides 1 and 2 when moving up.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2) {
								menu = 1;
							}
						} else if (BoomUp2.mobileid == 10 && menu == 2) {
							menu = 0;
						}
						// Volume ones digit 0 means sound off; this test gates every sound effect.
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					if (!showAsk) {
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						menu++;
						// Same device skips when moving down; mobileid 10 jumps from 0 straight to
						// 3.
						if (BoomUp2.mobileid == 6) {
							if (menu == 2) {
								menu = 3;
							}
						} else if (BoomUp2.mobileid == 10 && menu == 1) {
							menu = 3;
						}
					}
					break;
				case 8:
				case 53:
					// 外部リンクは許可がなければ確認する
					if (menu == 1 || menu == 2) {
						// Entries 1 and 2 open the external service; without agreeLink the
						// confirmation opens and this key press does nothing else.
						if (!agreeLink) {
							showAsk = true;
						} else {
							showAsk = false;
						}
						if (showAsk) {
							return;
						}
					}
					switch (menu) {
					case 0:
						gameMode = 20;
						break;
					case 1:
						GameCenter.call(mid);
						break;
					case 2:
						GameCenter.call_MoreGame(mid);
						break;
					case 3:
						gameMode = 92;
						request = 1;
						break;
					case 4:
						gameMode = 3;
						break;
					case 5:
						gameMode = 4;
						break;
					case 6:
						gameMode = 91;
						break;
					case 7:
						gameMode = 89;
						request = 0;
						break;
					}
					// Cursor resets to the top after any entry except the two link entries, so
					// returning from the link keeps its place.
					if (menu != 1 && menu != 2) {
						menu = 0;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
					break;
				case 35:
					if (showAsk) {
						if (menu == 1) {
							GameCenter.call(mid);
						} else if (menu == 2) {
							GameCenter.call_MoreGame(mid);
						}
						showAsk = false;
					}
					break;
				case 1008:
					if (showAsk) {
						showAsk = false;
					}
					break;
				}
				break;
			}
			// The title menu has 8 entries, 0..7, that wrap at both ends.
			if (menu < 0) {
				menu = 7;
			}
			if (menu > 7) {
				menu = 0;
			}
			break;
		case 3:
			System.out.println("menu:" + menu + "," + menu2);
			// Last selectable menu2 row for each help page menu; page 0 offers only rows 0, 3 and
			// 5, which the up/down keys cycle by hand.
			byte[] h = { 5, 3, 1, 0, 4, 4, 1 };
			boolean temp = true;
			switch (key) {
			case 1:
			case 50:
				if (menu == 0) {
					if (menu2 == 3) {
						menu2 = 0;
					} else {
						if (menu2 == 5) {
							menu2 = 3;
						} else {
							if (menu2 == 0) {
								menu2 = 5;
							}
						}
					}
				} else {
					menu2--;
				}
				if (menu2 < 0) {
					menu2 = h[menu];
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 6:
			case 56:
				if (menu == 0) {
					if (menu2 == 0) {
						menu2 = 3;
					} else {
						if (menu2 == 3) {
							menu2 = 5;
						} else {
							if (menu2 == 5) {
								menu2 = 0;
							}
						}
					}
				} else {
					menu2++;
				}
				if (menu2 > h[menu]) {
					menu2 = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					temp = false;
					// The top help page picks a section: row r opens page r+1, so row 3 opens page
					// 4.
					menu = (byte) (menu2 + 1);
					menu2 = 0;
					break;
				case 1:
					switch (menu2) {
					case 0:
						if (BoomUp2.mobileid == 8) {
							strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u7528\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
						} else {
							strtmp[0] = "\u8df3\u8dc3\u7528\u5de6/\u53f3\u952e\u62164/6\u952e\u6765\u64cd\u4f5c\u4eba\u7269\u7684\u65b9\u5411\uff0c \u4e5f\u53ef\u75285\u952e/\u786e\u8ba4\u952e\u6765\u8fdb\u884c\u5355\u952e\u64cd\u4f5c\u3002\u5de6\u8f6f\u952e/#\u952e:\u6682\u505c\u6e38\u620f\uff0c\u53f3\u8f6f\u952e/0\u952e:\u547c\u51fa\u83dc\u5355/\u8fd4\u56de ";
						}
						break;
					case 1:
						strtmp[0] = "\u4ee5\u591a\u79cd\u6837\u5f0f\u8e29\u8e0f\u8df3\u677f\u4e0a\u5347\u3002\u5728\u9876\u70b9\u5982\u679c\u843d\u5230\u6307\u5b9a\u9ad8\u5ea6\u4ee5\u4e0b\u5c31\u4f1a\u7ed3\u675f\u6e38\u620f\u3002";
						break;
					case 2:
						strtmp[0] = "\u8fde\u7eed\u8e29\u8e0f3\u6b21\u8df3\u677f\u5c31\u4f1a\u53d8\u6210\u7ed9\u529b\u9ad8\u8df3\u8dc3\uff0c\u4e4b\u540e\u5982\u679c\u7ee7\u7eed\u8e29\u8e0f\u9ad8\u8df3\u677f\u5c31\u4f1a\u9646\u7eed\u51fa\u73b0\u7ed9\u529b\u6548\u679c\u3002";
						break;
					case 3:
						strtmp[0] = "\u666e\u901a\u8e0f\u677f : \u6709\u5927\u5c0f\u4e24\u4e2a\u7c7b\u578b - \u79fb\u52a8\u8e0f\u677f : \u4e0a\u4e0b\u5de6\u53f3\u79fb\u52a8- \u65cb\u8f6c\u8df3\u677f: \u4ee5\u5706\u5f62\u65cb\u8f6c.- \u6d88\u706d\u8df3\u677f : \u95ea\u70c1\u7684\u8df3\u677f\u3002\u8e29\u8e0f\u5c31\u4f1a\u5206\u89e3\uff0c\u4e00\u5b9a\u65f6\u95f4\u540e\u518d\u751f\u3002- \u5206\u79bb\u8df3\u677f : \u5206\u79bb\u62102\u4e2a\u5c0f\u8df3\u677f\uff0c\u7136\u540e\u518d\u91cd\u5408\u3002";
						break;
					}
					break;
				case 2:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u5728\u52a8\u4f5c\u6a21\u5f0f\u5f53\u4e2d\uff0c\u7528\u5de6/\u53f3\u952e\u6765\u6307\u5b9a\u4eba\u7269\u7684\u65b9\u5411\u8fdb\u884c\u8df3\u8dc3\uff0c5  \u952e\u6765\u8fdb\u884c\u653b\u51fb\u3002 \u8f6c\u52302\u88c5\u7f6e\u6a21\u5f0f\uff0c\u6309\u7167\u4eba\u7269\u7684\u65b9\u5411\u518d\u6309\u4e00\u6b21\u5373\u53ef\u653b\u51fb\u3002";
						break;
					case 1:
						strtmp[0] = "\u52a8\u4f5c\u6a21\u5f0f\u7531\u5f88\u591a\u79cd\u5c0f\u6e38\u620f\u6784\u6210\u3002\u8bbe\u7f6e\u4e86\u5c04\u51fb\uff0c \u6ed1\u96ea\u7b49\u591a\u79cd\u5173\u5361\uff0c\u4ee5\u7b80\u5355\u7684\u64cd\u4f5c\u6765\u8fdb\u884c\u6e38\u620f\u3002";
						break;
					}
					break;
				case 3:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u662f\u5728\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u4e2d\u8fdb\u884c\u7684\uff0c\u53ef\u4ee5\u65e0\u9650\u5730\u8fdb\u884c\u6e38\u620f\u77e5\u9053\u6e38\u620f\u7ed3\u675f\u3002\u7531\u65e0\u9650\u7684\u8df3\u8dc3\u6a21\u5f0f\u548c\u52a8\u4f5c\u6a21\u5f0f\u7684\u5173\u5361\u7ec4\u6210\u3002";
						break;
					case 1:
						strtmp[0] = "\u6311\u6218\u6a21\u5f0f\u7684\u9ad8\u5ea6\u548c\u5206\u6570\u53ef\u4ee5\u767b\u5f55\u5230\u6392\u884c\u699c\u3002\u6311\u6218\u6a21\u5f0f\u4ee5\u9ad8\u5ea6\u3001\u5176\u4ed6\u5173\u5361\u4ee5\u5206\u6570\u8fdb\u884c\u6392\u884c\u3002";
						break;
					}
					break;
				case 4:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u4f5c\u4e3a\u57fa\u672c\u4eba\u7269\uff0c\u5177\u5907\u4e00\u822c\u7684\u8df3\u8dc3\u529b\u3001\u4ee5\u5200\u653b\u51fb\u4e3a\u4e3b\u3002";
						break;
					case 1:
						strtmp[0] = "\u5177\u6709\u6700\u9ad8\u7684\u8df3\u8dc3\u529b\uff0c\u4ee5\u98de\u9556\u8fdb\u884c\u653b\u51fb\u3002";
						break;
					case 2:
						strtmp[0] = "\u5177\u5907\u6700\u4f4e\u7684\u8df3\u8dc3\u529b\uff0c\u4f46\u6ede\u7a7a\u65f6\u95f4\u957f\u5229\u4e8e\u63a7\u5236\u3002";
						break;
					case 3:
						strtmp[0] = "\u653b\u51fb\u8ddd\u79bb\u6700\u8fdc\u7684\u4eba\u7269\u3002";
						break;
					case 4:
						strtmp[0] = "\u8fdb\u884c\u51fb\u788e\u653b\u51fb\uff0c\u53ef\u4ee5\u8dd1\u6700\u8fdc\uff08\u5411\u5de6\u53f3\uff09\u3002";
						break;
					}
					break;
				case 5:
					switch (menu2) {
					case 0:
						strtmp[0] = "\u53ef\u4ee5\u8d2d\u4e70\u4eba\u7269\uff0c\u6b66\u5668\uff0c\u978b\u5b50\uff0c\u9053\u5177\uff0c\u4efb\u52a1\u7bb1\u3002";
						break;
					case 1:
						strtmp[0] = "\u8d2d\u4e70\u661f\u661f\u53ef\u4ee5\u5ef6\u957f\u4eba\u7269\u7684\u57fa\u672c HP \u3002";
						break;
					case 2:
						strtmp[0] = "\u5982\u679c\u6210\u529f\u5b8c\u6210\u7535\u8111\u968f\u673a\u8d4b\u4e88\u7684\u4efb\u52a1\uff0c\u5c31\u53ef\u4ee5\u83b7\u5f97\u8865\u507f\u3002";
						break;
					case 3:
						strtmp[0] = "\u8d2d\u4e70\u7684\u5200\u53ef\u4ee5\u5229\u7528\u660e\u73e0\u9053\u5177\u8fdb\u884c\u5f3a\u5316\u3002\u6210\u529f\u7684\u8bdd\u5c31\u53ef\u4ee5\u83b7\u5f97\u66f4\u9ad8\u7684\u653b\u51fb\u529b\uff0c\u5931\u8d25\u5219\u6709\u53ef\u80fd\u5168\u90e8\u4e22\u6389\u5200\u548c\u660e\u73e0\u3002";
						break;
					case 4:
						// The shop help entry shows a fixed one-page screen instead of text, so
						// temp skips the text layout below.
						temp = false;
						longstr.realPage = 0;
						longstr.maxPage = 1;
						gameMode = 30;
						break;
					}
					break;
				}
				// The text is laid out in a 150x130 box centered around Whalf-75, Hhalf-40.
				if (temp && menu != 6) {
					longstr.longcheck(strtmp[0], Whalf - 75, Hhalf - 40, 150,
							130);
					gameMode = 30;
				}
				break;
			case 48:
			case 1008:
				if (menu == 0) {
					// stageMode 0 means help was opened from the title, otherwise it was opened
					// from the pause menu (mode 13).
					if (stageMode == 0) {
						gameMode = 1;
					} else {
						gameMode = 13;
					}
					stri = 0;
					strie = 0;
					readstr = true;
					menu = 1;
				} else {
					menu = 0;
					menu2 = 0;
				}
				break;
			}
			break;
		case 4:
			System.out.println("option:" + menu);
			switch (key) {
			case 1:
			case 2:
			case 50:
			case 52:
				menu--;
				// Options 1 and 2 are skipped, so the cursor only lands on 0 and 3.
				if (menu == 1 || menu == 2) {
					menu = 0;
				}
				if (menu < 0) {
					menu = 3;
				}
				if (menu > 3) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 6:
			case 54:
			case 56:
				menu++;
				if (menu == 1 || menu == 2) {
					menu = 3;
				}
				if (menu < 0) {
					menu = 3;
				}
				if (menu > 3) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					// The volume ones digit cycles through 0..3; tens digit is a separate toggle,
					// flipped by option 1 without touching the volume.
					volume++;
					if (volume % 10 > 3) {
						volume -= 4;
					}
					sound.setVol(volume % 10);
					break;
				case 1:
					if (volume >= 10) {
						volume -= 10;
					} else {
						volume += 10;
					}
					break;
				case 2:
					if (vibration == 0) {
						vibration = 1;
						Vibration.start(Vibration.getLevelNum(), 500);
					} else {
						vibration = 0;
					}
					break;
				case 3:
					// Speed counts down through 4..0 and wraps to 4.
					speed--;
					if (speed < 0) {
						speed = 4;
					}
					break;
				case 4:
					if (keyControl == 0) {
						keyControl = 1;
					} else {
						keyControl = 0;
					}
					break;
				}
				// Turning volume down to 0 stops any sound playing now, not just later effects.
				if (menu == 0) {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					} else {
						// 音止める
						sound.soundStop();
					}
				} else {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				if (stageMode == 0) {
					gameMode = 1;
				} else {
					gameMode = 13;
				}
				menu = 5;
				// Options are saved on leaving the options screen.
				rmsSave(1);
				sound.soundStop();
				break;
			}
			break;
		case 5:

			// 各種ポップアップ
			if (popup1 == -1) {
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// ＯＫ
					if (popup2 == 0) {
						// While rankselect is 0 and the date falls in those two months, confirming
						// the send does nothing.
						if (
								rankselect == 0
								&&	( getDate().substring(0,6).equals("200706") ||  getDate().substring(0,6).equals("200705") )// かつ5月or6月
								) {
							return; // 何もしなくてよいよ
						}
						popup1 = 0;
						popup2 = 0;
						gameMode = 19;
						// Sending the ranking moves to mode 19, which waits for a result before
						// returning to mode 5.
						sendData((byte) 0);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}

			} else {
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					rankselect--;
					// Keeps the cursor inside the 6-row window; the wrap to 11 shows rows 6..11.
					if (rankselect - selectMode == 0 && rankselect > 0) {
						selectMode--;
					}

					if (rankselect < 0) {
						rankselect = 11;
						selectMode = 6;
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					rankselect++;
					if (rankselect - selectMode == 5 && selectMode < 6) {
						selectMode++;
					}

					if (rankselect > 11) {
						rankselect = 0;
						selectMode = 0;
					}
					break;

				case 8:
				case 53:
					// 決定キー
					popup1 = -1;
					break;

				case 48:
				case 1008:
					// キャンセル
					// メニュー画面へ
					menu = 3;
					gameMode = 1;
					break;
				}
			}
			break;
		case 6:
			switch (key) {
			case 1:
			case 2:
			case 5:
			case 6:
			case 50:
			case 52:
			case 54:
			case 56:
				if (popup1 == 1) {
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
				}
				break;
			case 8:
			case 53:
				// 決定キー
				switch (popup1) {
				case 0:
				case 90:
					popup1 = 1;
					break;
				case 1:
					// はい
					if (popup2 == 0) {
						if (gameMode2 == 0) {
							try {
								// Before entering a boss stage, the other boss images are dropped
								// and only the one for this stage is loaded, to limit memory use.
								if (stageMode == 5) {
									if (bossImg[1] != null) {
										bossImg[1] = null;
									}
									if (bossImg[2] != null) {
										bossImg[2] = null;
									}
									if (bossImg[0] == null) {
										bossImg[0] = Image
												.createImage(imgpath
														+ "bossImg3_1.png");
									}
								} else {
									if (stageMode == 12) {
										if (bossImg[0] != null) {
											bossImg[0] = null;
										}
										if (bossImg[1] != null) {
											bossImg[1] = null;
										}
										if (bossImg[2] != null) {
											bossImg[2] = null;
										}
										if (bossImg[0] == null) {
											bossImg[0] = Image
													.createImage(imgpath
															+ "bossImg10_1.png");
										}
									}
								}
								// Requests collection of the dropped images before the stage loads
								// more.
								System.gc();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						stageChoice();
						gameMode = 12;
						introStep = 0;
					} else {
						// Story players answering no go back to the story menu; stage-select
						// players go back to stage select.
						if (story) {
							gameMode = 20;
						} else {
							gameMode = 9;
						}
						Del();
						stageMode = 0;
						menu = 0;
						imgLoadingT = false;
					}
					popup1 = 0;
					popup2 = 0;
					break;
				default:
					break;
				}
				// 音声止める
				if (volume % 10 != 0) {
					sound.soundStop();
				}
				break;
			}
			break;
		case 7:
			switch (key) {
			case 1:
			case 5:
			case 50:
			case 54:
				menu++;
				if (menu > 4) {
					menu = 0;
				}
				break;
			case 2:
			case 6:
			case 52:
			case 56:
				menu--;
				if (menu < 0) {
					menu = 4;
				}
				break;
			case 8:
			case 53:
				gameMode = 20;
				// The character cursor index becomes charC directly, so cursor order must match
				// character numbering 0..4.
				charC = menu;
				rmsSave(2);
				menu = 5;
				if (volume % 10 != 0) {
					sound.soundPlay(9);
				}
				break;
			case 48:
			case 1008:
				menu = 5;
				gameMode = 20;
				break;
			}
			break;
		case 9:
			switch (key) {
			case 1:
			case 50:
				// Stage select is a grid: entry 0 on its own, entries 3..6 and 7..11, and 12.
				// Up/down move between rows by 4 or 5 and skip 1 and 2.
				if (menu == 0) {
					menu = 12;
				} else {
					if (menu < 5) {
						menu = 0;
					} else {
						if (menu < 7) {
							menu -= 4;
						} else {
							menu -= 5;
						}
					}
				}
				if (menu == 1 || menu == 2) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 2:
			case 52:
				menu--;
				if (menu == 2) {
					menu = 0;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 54:
				menu++;
				if (menu == 1) {
					menu = 3;
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 6:
			case 56:
				if (menu == 0) {
					menu = 3;
				} else {
					if (menu < 3) {
						menu += 4;
					} else {
						if (menu < 7) {
							menu += 5;
						} else {
							if (menu < 12) {
								menu = 12;
							} else {
								menu = 0;
							}
						}
					}
				}
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				// 決定キー
				if (menu == 0) {
					gameMode2 = 1;
					capacity();
					story = false;
					imgLoadingT = false;
					score[0] = 0;
					// Entry 0 picks a random stage from 3..12 in endless mode, starting at score
					// 0.
					stageMode = (byte) randomS(3, 12);
					stageChoice();
					gameMode = 12;
					introStep = 0;
				} else {
					stageMode = menu;
					story = false;
					imgLoadingT = false;

					stageChoice();
					gameMode = 12;
					introStep = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				menu = 0;
				gameMode = 20;
				break;
			}
			if (menu < 0) {
				menu = 12;
			}
			if (menu > 12) {
				menu = 0;
			}
			break;
		case 10:
			if (gameMode2 == 0) {
				switch (stageMode) {
				case 3:
				case 4:
				case 7:
				case 8:
				case 11:
				case 12:
				case 20:
					// Movement and attack need no popup, rope, attack, freeze, stage-clear, wind
					// or icicle state active; one key both moves and attacks.
					if (popup1 == 0 && charRopeF == 0 && charAttack == 0
							&& iceman == 0 && stageClear == 0
							&& wind == 0 && wind2 == 0
							&& icicle[0] == 0) {
						switch (key) {
						case 2:
						case 52:
							// In control scheme 0, pressing toward the way the player already
							// faces attacks, if ammo remains and no weapon is in flight (weapon[2]
							// == 0).
							if (keyControl == 0 && additionX < 0
									&& charAttack2 > 0 && charRopeT <= -1
									&& weapon[2] == 0) {
								switch (charC) {
								case 0:
									// weapon[0..1] is the start point and weapon[2] the speed and
									// side; sign gives direction.
									weapon[0] = charX - 22;
									weapon[1] = charY - 21;
									weapon[2] = -2;
									// Character 0's melee gives at least 5 frames of
									// invulnerability.
									if (invincible < 5) {
										invincible = 5;
									}
									break;
								case 1:
								case 2:
									weapon[0] = charX - 15;
									weapon[1] = charY + 15;
									weapon[2] = -10;
									break;
								case 3:
									weapon[0] = charX - 42 + 19;
									weapon[1] = charY + 6;
									weapon[2] = -2;
									break;
								}
								charAttack = 2;
								// Character 4 has no projectile; only its attack timer is set, and
								// longer.
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							additionX = -11;
							// Pushing sideways while on a rope lets go: upward speed 4 and rope
							// timer -6.
							if (charRopeT > -1) {
								additionY = 4;
								charRopeT = -6;
							}
							break;
						case 5:
						case 54:
							if (keyControl == 0 && additionX > 0
									&& charAttack2 > 0 && charRopeT <= -1
									&& weapon[2] == 0) {
								switch (charC) {
								case 0:
									weapon[0] = charX - 25;
									weapon[1] = charY - 21;
									weapon[2] = 2;
									if (invincible < 5) {
										invincible = 5;
									}
									break;
								case 1:
								case 2:
									weapon[0] = charX + charW;
									weapon[1] = charY + 15;
									weapon[2] = 10;
									break;
								case 3:
									weapon[0] = charX + charW - 7;
									weapon[1] = charY + 6;
									weapon[2] = 2;
									break;
								}
								charAttack = 2;
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							additionX = 11;
							if (charRopeT > -1) {
								additionY = 4;
								charRopeT = -6;
							}
							break;
						case 8:
						case 53:
							// In control scheme 1 the confirm key attacks toward the current
							// direction; only the left-side melee grants invulnerability.
							if (keyControl == 1 && charAttack2 > 0
									&& charRopeT <= -1 && weapon[2] == 0) {
								if (additionX < 0) {
									switch (charC) {
									case 0:
										weapon[0] = charX - 22;
										weapon[1] = charY - 21;
										weapon[2] = -2;
										if (invincible < 5) {
											invincible = 5;
										}
										break;
									case 1:
									case 2:
										weapon[0] = charX - 15;
										weapon[1] = charY + 15;
										weapon[2] = -10;
										break;
									case 3:
										weapon[0] = charX - 42 + 19;
										weapon[1] = charY + 6;
										weapon[2] = -2;
										break;
									}
								} else {
									switch (charC) {
									case 0:
										weapon[0] = charX - 25;
										weapon[1] = charY - 21;
										weapon[2] = 2;
										break;
									case 1:
									case 2:
										weapon[0] = charX + charW;
										weapon[1] = charY + 15;
										weapon[2] = 10;
										break;
									case 3:
										weapon[0] = charX + charW - 7;
										weapon[1] = charY + 6;
										weapon[2] = 2;
										break;
									}
								}
								charAttack = 2;
								if (charC == 4) {
									charAttack = 5;
								}
								charAttack2--;
								if (volume % 10 != 0) {
									sound.soundPlay(3 + charC);
								}
							}
							break;
						case 49:
							itemUse(0);
							break;
						case 51:
							itemUse(1);
							break;
						}

					}
					break;
				case 5:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							// マップ左へ
							additionX = -11;
							break;
						case 5:
						case 54:
							// マップ右へ
							additionX = 11;
							break;
						case 8:
						case 53:
							if (boom2 > 0) {
								boom2--;
								boom = 6;
								invincible = 20;
							}
							break;
						}
					}
					break;
				case 6:
					if (popup1 == 0 && charHP > 0) {
						switch (key) {
						case 2:
						case 52:
							key_left2 = true;
							key_left = true;
							key_right2 = false;
							key_right = false;
							break;
						case 5:
						case 54:
							key_right2 = true;
							key_right = true;
							key_left2 = false;
							key_left = false;

							// Pressing right in stage 6 resets the combo.
							if (combo != 0) {
								combo = 0;
							}
							break;
						}
					}
					break;
				case 9:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							// 左へ
							additionX = -2;
							break;
						case 5:
						case 54:
							// 右へ
							additionX = 2;
							break;
						}
					}
					break;
				case 10:
					if (popup1 == 0) {
						switch (key) {
						case 2:
						case 52:
							stick2[2] = -18;
							break;
						case 5:
						case 54:
							stick2[2] = 18;
							break;
						case 8:
						case 53:
							// マグネット離す
							if (magnet) {
								magnet = false;
								magnet2 = 0;
							}
							break;
						}
					}
					break;
				}
			} else {
				if (popup1 == 0 && charRopeF == 0
						&& charAttack == 0
						&& iceman == 0 && stageClear == 0
						&& wind == 0 && wind2 == 0
						&& icicle[0] == 0) {
					switch (key) {
					case 2:
					case 52:
						// 左へ
						additionX = -11;
						break;
					case 5:
					case 54:
						// 右へ
						additionX = 11;
						break;
					case 8:
					case 53:
						if (additionX > 0) {
							additionX = -11;
						} else {
							additionX = 11;
						}
						break;
					}
				}
			}

			if (popup1 == 0) {
				switch (key) {
				case 35:
					menu = 0;
					gameMode = 14;
					if (volume % 10 != 0) {
						sound.soundStop();
					}
					break;
				case 48:
				case 1008:
					// ポーズ画面
					menu = 0;
					// Pausing frees game images and loads the pause menu images; gameMode is 109
					// while loading, then 13.
					gameMode = 109;
					if (volume % 10 != 0) {
						sound.soundStop();
					}
					try {
						if (monsterImg[0] != null) {
							monsterImg[0] = null;
						}
						if (monsterImg[1] != null) {
							monsterImg[1] = null;
						}
						if (monsterImg[2] != null) {
							monsterImg[2] = null;
						}
						if (monsterImg[3] != null) {
							monsterImg[3] = null;
						}
						if (monsterImg[4] != null) {
							monsterImg[4] = null;
						}
						if (charIceImg != null) {
							charIceImg = null;
						}
						if (missileImg[4] != null) {
							missileImg[4] = null;
						}
						if (gameMode2 == 0) {
							switch (stageMode) {
							case 6:
								spaceshipImg = null;
								break;
							case 11:
								if (introImg[1] != null) {
									introImg[1] = null;
								}
								if (potalImg != null) {
									potalImg = null;
								}
								break;
							case 12:
								if (portraitImg != null) {
									portraitImg = null;
								}
								break;
							}
						}
						charImg = null;
						System.gc();
						// Brief wait after collection before loading more images.
						Thread.sleep(100);
						gameMode = 13;

						menuImg[0] = Image.createImage(imgpath + "menu1.png");
						menuImg[1] = Image.createImage(imgpath + "menu2.png");
						menuImg[2] = Image.createImage(imgpath + "menu3.png");

						udraw = new Udraw();
						// These images are loaded with color values through Udraw; the helper is
						// dropped right after.
						menuImg1_2 = udraw.Uload_Image(imgpath + "menu1.png",
								96, 132, 148, 255, 255, 255);
						stickImg_ = udraw.Uload_Image(imgpath + "cloude.png",
								0, 111, 148, 255, 255, 255);
						udraw = null;

						optionImg = Image.createImage(imgpath + "option.png");
						wingImg = Image.createImage(imgpath + "wing.png");
						pauseImg = Image.createImage(imgpath + "pause.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}

			if (popup1 > 0) {
				// ポップアップ状態
				if (key == 8 || key == 53) {
					// Confirming popup 9 pays 50 money.
					if (popup1 == 9) {
						moneyUp(50);
					}
					popup1 = 0;

					// Once all three practice markers are done in stage 20, closing any popup
					// opens the next popup.
					if (stageMode == 20 && practice[0][0] == -100
							&& practice[1][0] == -100
							&& practice[2][0] == -100) {
						practice[0][0] = -120; // 応用消す
						popup1 = 9;
					}
				}
			}

			break;
		case 11:
			// ショップ選択
			byte[] menu2max = { 1, 2, 4, 4, 3, 1, 0 };
			switch (popup1) {
			case 0:
				switch (key) {
				case 1:
				case 50:
					switch (menu) {
					case 0:
						shopSelect--;
						if (shopSelect < 0) {
							shopSelect = 2;
						}
						break;
					default:
						// Items form a grid of 3 columns (menu3 0..2) by menu2 rows; moving past
						// the first column goes to the previous row's last column.
						if (menu3 == 0) {
							menu2--;
							menu4 = -1;
							if (menu2 < 0) {
								menu2 = menu2max[menu];
								menu3 = 2;
							}
						} else {
							menu3--;
						}
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						invincible2 = 20;
						break;
					}
					break;
				case 2:
				case 52:
					menu--;
					// Tab 5 is only reached by its own confirm path; left and right skip it.
					if (menu == 5) {
						menu--;
					}
					if (menu < 0) {
						menu = 6;
					}
					menu3 = 0;
					menu2 = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					invincible = 20;
					break;
				case 5:
				case 54:
					menu++;
					if (menu == 5) {
						menu++;
					}
					if (menu > 6) {
						menu = 0;
					}
					menu3 = 0;
					menu2 = 0;
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					invincible = 20;
					break;
				case 6:
				case 56:
					switch (menu) {
					case 0:
						shopSelect++;
						if (shopSelect > 2) {
							shopSelect = 0;
						}
						break;
					default:
						if (menu3 == 2) {
							menu2++;
							menu4 = 1;
							if (menu2 > menu2max[menu]) {
								menu2 = 0;
								menu3 = 0;
							}
						} else {
							menu3++;
						}
						if (volume % 10 != 0) {
							sound.soundPlay(8);
						}
						invincible2 = 20;
						break;
					}
					break;
				case 8:
				case 53:
					// Tab 5 opens a confirmation (popup 50) before the send selection at 51, which
					// calls sendData(1).
					if (menu < 5) {
						popup1 = 1;
					} else if (menu < 6) {
						popup1 = 50;
					} else {
						popup1 = 1;
					}
					break;
				case 48:
				case 1008:
					gameMode = 20;
					menu = 3;
					break;
				}
				break;
			case 1:
				// ウインドウ選択
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 購買
					if (popup2 == 0) {
						shopGet();
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 63:
			case 100:
			case 101:
				// 文字ポップアップ
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			case 50:
				switch (key) {
				case 8:
				case 53:
					// はい
					popup1 = 51;
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			case 51:
				// 選択画面
				switch (key) {
				case 8:
				case 53:
					popup1 = 52;
					time10 = 0;
					sendData((byte) 1);
					break;
				case 48:
				case 1008:
					popup1 = 0;
					break;
				}
				break;
			}

			break;
		case 12:
			// イントロ部分
			switch (key) {
			case 2:
			case 52:
				// 左へ
				if (popup1 == 0) {
					if (stageMode == 8 && stageClear == 10) {
						if (introStep > 5) {
							additionX = -11;
						}
					}
					if (stageMode == 10 && stageClear == 10) {
						stick2[2] = -12;
					}

				}
				break;
			case 5:
			case 54:
				// 右へ
				if (popup1 == 0) {
					if (stageMode == 8 && stageClear == 10) {
						if (introStep > 5) {
							additionX = 11;
						}
					}
					if (stageMode == 10 && stageClear == 10) {
						stick2[2] = 12;
					}

				}
				break;
			case 8:
			case 53:
				if (popup1 != 0) {
					popup1 = 0;
					// Stage 13 is the ending talk; closing a popup there does not advance the
					// intro step.
					if (stageMode != 13) {
						introStep++;
					}
				} else {
					// 決定キー
					// 長文処理中
					if (talk) {
						// On the last page the talk moves on to the next line; otherwise the key
						// only turns the page.
						if (longstr.realPage == longstr.maxPage) {
							// 次の場面に行く前に、今のイントロ画像を消去する
							stri++;
							if (portraitImg != null) {
								portraitImg = null;
							}
							readstr = true;
							if (stri >= strie) {
								// イントロ終了
								if (stageClear == 0) {
									// Finishing the stage 0 opening talk sets stageClear to 10 to
									// begin play; stage 0 after clearing moves on to stage 20.
									if (stageMode == 0) {
										stageClear = 10;
										introStep = 0;
									} else {
										introStep++;
									}
								} else {
									if (stageMode == 0) {
										stageMode = 20;
										imgLoadingT = false;
										stageChoice();
										gameMode = 12;
										introStep = 0;
									} else if (stageMode == 13) {
										if (introStep == 10) {
											// タイトルに戻る
											gameMode = 1;
											stageMode = 0;
											Del();
											imgLoadingT = false;
											menu = 0;
											if (volume % 10 != 0) {
												sound.soundStop();
											}
										} else {
											introStep++;
										}
									} else if (stageMode == 4
											|| stageMode == 8) {
										introStep++;
										// 音声止める
										if (volume % 10 != 0) {
											sound.soundStop();
										}
									} else {
										// Stage 12 after clearing steps the ending until introStep
										// 100, then goes on to stage 13.
										if(stageMode==12){
											if(introStep==100){
												Del();
												stageMode = 13;
												imgLoadingT = false;
												stageChoice();
												gameMode = 12;
												introStep = 0;
												if (volume % 10 != 0) {
													sound.soundStop();
												}
												
											}else{
											introStep++;
											}
										}else{
										// エンドロールへ
										gameMode = 16;
										if (volume % 10 != 0) {
											sound.soundPlay(21);
										}
										scrollY = 0;
										scrollX = 0;
										// Wide screens start the end roll scrolled left by widthP.
										if (swWidth >= 300) {
											scrollX = -widthP;
										}
										round = 0;
										}
									}
								}
								stri = 0;
								strie = 0;
								talk = false;
								// Talk images are dropped after each talk to free memory.
								if (nameImg[1] != null) {
									nameImg[1] = null;
								}
								if (nameImg[2] != null) {
									nameImg[2] = null;
								}
								if (talkImg[0] != null) {
									talkImg[0] = null;
								}
								if (talkImg[1] != null) {
									talkImg[1] = null;
								}

								if (stageMode != 0 && stageMode != 13) {
									// 音声止める
									if (volume % 10 != 0) {
										sound.soundStop();
									}
								}
							}
						} else {
							// 文字出力途中
							longstr.realPage++;
						}
					}
				}
				break;
			case 48:
			case 1008:
				// キャンセルキー
				if (popup1 != 0) {
					popup1 = 0;
					introStep++;
				} else {

					// 画像スキップ
					if (story && stageMode != 13) {
						if (stageClear == 0) {
							if (stageMode == 0) {
								stageMode = 20;
								imgLoadingT = false;
								stageChoice();
								gameMode = 12;
								introStep = 0;
							} else if (stageMode == 10) {
								// Skipping jumps to step 19, the first play step; stage 10 only
								// skips while below step 9.
								if (introStep < 9) {
									introStep = 19;
								}
							} else {
								if (introStep < 18) {
									introStep = 19;
								}
							}
						} else if (stageMode != 12) {
							if (stageMode == 0) {
								stageMode = 20;
								imgLoadingT = false;
								stageChoice();
								gameMode = 12;
								introStep = 0;
							} else {
								// エンドロールへ
								gameMode = 16;
								if (volume % 10 != 0) {
									sound.soundPlay(21);
								}
								scrollY = 0;
								scrollX = 0;
								if (swWidth >= 300) {
									scrollX = -widthP;
								}
								round = 0;
							}
						}
						// After stage 12 is cleared the skip keeps the talk state, so the ending
						// continues.
						if (stageMode != 12 || stageClear != 10) {
							stri = 0;
							strie = 0;
							talk = false;
							readstr = true;
							// 音声とめる
							if (volume % 10 != 0) {
								sound.soundStop();
							}
							if (portraitImg != null) {
								portraitImg = null;
							}
							if (nameImg[1] != null) {
								nameImg[1] = null;
							}
							if (nameImg[2] != null) {
								nameImg[2] = null;
							}
							if (talkImg[0] != null) {
								talkImg[0] = null;
							}
							if (talkImg[1] != null) {
								talkImg[1] = null;
							}
							System.gc();
						}
					}
				}
				break;
			}
			break;
		case 13:
			// ポーズメニュー
			switch (key) {
			case 1:
			case 2:
			case 50:
			case 52:
				menu--;
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 5:
			case 6:
			case 54:
			case 56:
				menu++;
				if (volume % 10 != 0) {
					sound.soundPlay(8);
				}
				break;
			case 8:
			case 53:
				switch (menu) {
				case 0:
					// Resuming frees pause menu images and loads this stage's images again, the
					// same way as the cancel path below.
					System.gc();

					gameMode = 109;
					bgm();

					try {
						// メニュー画像を捨ててゲーム画像を読み込む
						menuImg[0] = null;
						menuImg[1] = null;
						menuImg[2] = null;
						optionImg = null;
						wingImg = null;
						pauseImg = null;
						menuImg1_2 = null;
						stickImg_ = null;
						System.gc();

						Thread.sleep(100);

						if (gameMode2 == 0) {
							if (stageMode == 6) {
								spaceshipImg = Image.createImage(imgpath
										+ "spaceship2.png");
							} else {
								if (charImg == null) {
									loadImg_GameChar();
								}
							}
							if (stageMode == 7) {
								monsterImg[0] = Image.createImage(imgpath
										+ "monsterImg_1.png");
								monsterImg[3] = Image.createImage(imgpath
										+ "monsterImg_4.png");
							} else {
								if (stageMode == 8) {
									monsterImg[1] = Image.createImage(imgpath
											+ "monsterImg_2.png");
									monsterImg[0] = Image.createImage(imgpath
											+ "monsterImg_1.png");
									missileImg[4] = Image.createImage(imgpath
											+ "missileImg5.png");
									charIceImg = Image.createImage(imgpath
											+ "charIce.png");
								} else {
									if (stageMode < 11 || stageMode == 20) {
										monsterImg[0] = Image.createImage(imgpath
												+ "monsterImg_1.png");
										if (stageMode != 10) {
											monsterImg[2] = Image
													.createImage(imgpath
															+ "monsterImg_3.png");
										}
									} else {
										monsterImg[1] = Image.createImage(imgpath
												+ "monsterImg_2.png");
										missileImg[4] = Image.createImage(imgpath
												+ "missileImg5.png");
										charIceImg = Image.createImage(imgpath
												+ "charIce.png");
									}
								}
							}
						} else {
							if (charImg == null) {
								loadImg_GameChar();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					menu = 0;
					break;
				case 1:
					gameMode = 3;
					menu = 0;
					break;
				case 2:
					gameMode = 4;
					menu = 0;
					break;
				case 3:
					gameMode = 88;
					break;
				}
				// Only resume skips the confirm sound, since resume goes to 109, not 10.
				if (gameMode != 10) {
					if (volume % 10 != 0) {
						sound.soundPlay(9);
					}
				}
				break;
			case 48:
			case 1008:
				gameMode = 109;
				bgm();
				// 読み込み直し
				try {
					menuImg[0] = null;
					menuImg[1] = null;
					menuImg[2] = null;
					optionImg = null;
					wingImg = null;
					pauseImg = null;
					menuImg1_2 = null;
					stickImg_ = null;
					System.gc();
					Thread.sleep(100);
					menu = 0;
					if (gameMode2 == 0) {
						switch (stageMode) {
						case 6:
							spaceshipImg = Image.createImage(imgpath
									+ "spaceship2.png");
							break;
						default:
							loadImg_GameChar();
							break;
						}
						if (stageMode == 7) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							monsterImg[3] = Image.createImage(imgpath
									+ "monsterImg_4.png");
						} else if (stageMode == 8) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							monsterImg[1] = Image.createImage(imgpath
									+ "monsterImg_2.png");
							missileImg[4] = Image.createImage(imgpath
									+ "missileImg5.png");
							charIceImg = Image
									.createImage(imgpath + "charIce.png");
						} else if (stageMode < 11 || stageMode == 20) {
							monsterImg[0] = Image.createImage(imgpath
									+ "monsterImg_1.png");
							if (stageMode != 10) {
								monsterImg[2] = Image.createImage(imgpath
										+ "monsterImg_3.png");
							}
						} else {
							monsterImg[1] = Image.createImage(imgpath
									+ "monsterImg_2.png");
							missileImg[4] = Image.createImage(imgpath
									+ "missileImg5.png");
							charIceImg = Image
									.createImage(imgpath + "charIce.png");
							// The cancel path also loads the fifth monster image for stages 11 and
							// above.
							monsterImg[4] = Image.createImage(imgpath
									+ "monsterImg_5.png");
						}
					} else {
						loadImg_GameChar();
					}

				} catch (Exception e) {

				}
				break;
			}

			if (menu < 0) {
				menu = 3;
			}
			if (menu > 3) {
				menu = 0;
			}
			break;
		case 14:
			// ポーズ解除する時
			bgm();
			// 破棄系
			if (pauseImg != null) {
				pauseImg = null;
			}
			if (menuImg[2] != null) {
				menuImg[2] = null;
			}
			if (wingImg != null) {
				wingImg = null;
			}
			break;
		case 15:
			// 連結許可
			if (key == 1008) {
				introStep = 7;
				agreeLink = false;
			} else {
				if (key == 35) {
					login();
					introStep = 7;
					agreeLink = true;
				}
			}
			break;
		case 16:
			if (showAsk) {

				if (key == 35) {
					showAsk = false;
					// Only an idle or finished upload can start another one.
					if (sendOK == -1 || sendOK == 2) {
						sendOK = 0;
						new uploadScore(updateScore);
					}
				} else if (key == 1008) {
					showAsk = false;
				}
				break;
			}

			switch (key) {
			case 35:
				if (sendOK == -1 || sendOK == 2) {
					if (!agreeLink) {
						showAsk = true;
					} else {
						showAsk = false;
					}

					if (showAsk) {
						return;
					}

					sendOK = 0;
					new uploadScore(updateScore);
				}
				break;
			case 1008:
				// 飛ばす
				if (sendOK != 0) {
					sendOK = -1;
					nextStage();
					if (volume % 10 != 0) {
						sound.soundStop();
					}
				}
				break;
			}
			break;
		case 17:
			// 持ち物
			switch (popup1) {
			case 0:
				switch (key) {
				case 1:
				case 50:
					// The 12-slot bag is two rows of 6, so up/down move by 6 and wrap.
					menu -= 6;
					if (menu < 0) {
						menu += 12;
					}
					break;
				case 2:
				case 52:
					menu--;
					if (menu < 0) {
						menu = 11;
					}
					break;
				case 5:
				case 54:
					menu++;
					if (menu > 11) {
						menu = 0;
					}
					break;
				case 6:
				case 56:
					menu += 6;
					if (menu > 11) {
						menu -= 12;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					changeBag(0);
					break;
				case 35:
					popup1 = 100;
					menu = 0;
					break;
				case 48:
				case 1008:
					gameMode = 20;
					menu = 4;
					break;
				}
				break;
			case 1:
			case 40:
				switch (key) {
				case 48:
				case 1008:
					popup1 = 0;
					break;
				case 49:
					// 持ち替え
					changeBag(0);
					break;
				case 50:
					popup1 = 2;
					break;
				}
				break;
			case 2:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 捨てる
					if (popup2 == 0) {
						bag[menu] = 0;
						// Each bag slot is saved under its own key, 31 + slot, so 11 gives key 42.
						rmsSave(31 + menu);
						popup1 = 0;
						missionFile(2);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 20:
				switch (key) {
				case 1:
				case 50:
					menu2 -= 6;
					if (menu2 < 0) {
						menu2 += 12;
					}
					break;
				case 2:
				case 52:
					menu2--;
					if (menu2 < 0) {
						menu2 = 11;
					}
					break;
				case 5:
				case 54:
					menu2++;
					if (menu2 > 11) {
						menu2 = 0;
					}
					break;
				case 6:
				case 56:
					menu2 += 6;
					if (menu2 > 11) {
						menu2 -= 12;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					changeBag(0);
					break;
				case 48:
				case 1008:
					menu2 = 0;
					popup1 = 0;
					break;
				}
				break;
			case 22:
			case 23:
				if (key == 8 || key == 48
						|| key == 53 || key == 1008) {
					popup1 = 20;
				}
				break;
			case 26:
			case 27:
			case 41:
			case 52:
				// ポップアップ
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					if (popup1 == 52) {
						// Closing popup 52 grants the saved reward: kinds 1 and 2 fill the slot,
						// kind 3 clears it and adds the last three digits times 100 as money.
						switch (saveRome[46] / 10000) {
						case 1:
						case 2:
							bag[menu] = saveRome[46];
							rmsSave(31 + menu);
							break;
						case 3:
							// おかね
							money += saveRome[46] % 1000 * 100;
							bag[menu] = 0;
							rmsSave(31 + menu);
							rmsSave(3);
							break;
						}
					}
					popup1 = 0;
					if (portraitImg != null) {
						portraitImg = null;
					}
					if (nameImg[2] != null) {
						nameImg[2] = null;
					}
					if (talkImg[0] != null) {
						talkImg[0] = null;
					}
					if (talkImg[1] != null) {
						talkImg[1] = null;
					}
					break;
				}
				break;
			case 30:
			case 50:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// 持ち替え
					if (popup2 == 0) {
						changeBag(0);
					} else {
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 35:
				switch (key) {
				case 48:
				case 1008:
					popup1 = 0;
					break;
				case 49:
					changeBag(0);
					break;
				case 51:
					changeBag(1);
					break;
				}
				break;
			case 100:
				switch (key) {
				case 1:
				case 2:
				case 50:
				case 52:
					menu--;
					// Bag send list skips entry 1, so the cursor goes 0, 2, 3, 4.
					if (menu == 1) {
						menu = 0;
					} else {
						if (menu < 0) {
							menu = 4;
						}
					}
					break;
				case 5:
				case 6:
				case 54:
				case 56:
					menu++;
					if (menu == 1) {
						menu = 2;
					} else {
						if (menu > 4) {
							menu = 0;
						}
					}
					break;
				case 8:
				case 53:
					changeBag(0);
					break;
				case 35:
				case 48:
				case 1008:
					popup1 = 0;
					menu2 = 0;
					menu = 0;
					break;
				}
				break;
			case 101:
			case 103:
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					break;
				case 8:
				case 53:
					// おくる
					if (popup2 == 0) {
						changeBag(0);
					} else {
						popup1 = 100;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 100;
					break;
				}
				break;
			case 102:
				switch (key) {
				case 8:
				case 48:
				case 53:
				case 1008:
					popup1 = 100;
					break;
				}
				break;
			}
			break;
		case 18:
			switch (key) {
			case 1:
			case 5:
			case 50:
			case 54:
				menu++;
				break;
			case 2:
			case 6:
			case 52:
			case 56:
				menu--;
				break;
			case 8:
			case 53:
				menu = 0;
				gameMode = 5;
				break;
			case 48:
			case 1008:
				menu = 0;
				gameMode = 5;
				break;
			}
			if (menu < 0) {
				menu = 10;
			}
			if (menu > 10) {
				menu = 0;
			}
			break;
		case 19:
			switch (key) {
			case 8:
			case 53:
				if (popup1 != 0) {
					gameMode = 5;
				}
				break;
			}
			break;
		case 20:
			switch (popup1) {
			case 0:
				switch (key) {
				case 2:
				case 52:
					menu--;
					if (menu == 1) {
						menu = 0;
					}
					// Story menu keeps only entries 0, 2 and 5 in the cursor path, wrapping 5 to
					// 0.
					if (menu == 3 || menu == 4) {
						menu = 0;
					}
					if (menu < 0) {
						menu = 5;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 5:
				case 54:
					menu++;
					if (menu == 1) {
						menu = 5;
					}
					if (menu == 3 || menu == 4) {
						menu = 5;
					}
					if (menu > 5) {
						menu = 0;
					}
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 8:
				case 53:
					switch (menu) {
					case 0:
						gameMode2 = 1;
						capacity();
						// The challenge continues from a saved stage unless storySavejump is 3,
						// its value with no save.
						if (storySavejump != 3) {
							popup1 = 1;
							if (volume % 10 != 0) {
								sound.soundPlay(9);
							}
						} else {
							stageMode = 3;
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
						}
						break;
					case 1:
						gameMode2 = 0;
						capacity();

						if (storySave != -1) {
							popup1 = 1;
							if (volume % 10 != 0) {
								sound.soundPlay(9);
							}
						} else {
							story = true;
							imgLoadingT = false;
							score[0] = 0;
							stageMode = 0;
							stageChoice();
							gameMode = 12;
							introStep = 0;
						}
						break;
					case 2:
						// ステージ選択
						gameMode2 = 0;
						capacity();
						gameMode = 9;
						menu = 0;
						break;
					case 3:
						gameMode = 11;
						menu3 = 0;
						menu2 = 0;
						menu = 0;
						popup2 = 0;
						popup1 = 0;
						invincible2 = 0;
						invincible = 0;
						// 開店画面
						try {
							if (shopImg[0] == null) {
								shopImg[0] = Image.createImage(imgpath
										+ "shop_1.png");
							}
							if (shopImg[1] == null) {
								shopImg[1] = Image.createImage(imgpath
										+ "shop_2.png");
							}
							if (shopImg[2] == null) {
								shopImg[2] = Image.createImage(imgpath
										+ "shop_3.png");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (volume % 10 != 0) {
							sound.soundPlay(9);
						}
						break;
					case 4:
						gameMode = 17;
						menu2 = 0;
						menu = 0;
						// 持ち物画面
						try {
							if (shopImg[0] == null) {
								shopImg[0] = Image.createImage(imgpath
										+ "shop_1.png");
							}
							if (shopImg[1] == null) {
								shopImg[1] = Image.createImage(imgpath
										+ "shop_2.png");
							}
							if (shopImg[2] == null) {
								shopImg[2] = Image.createImage(imgpath
										+ "shop_3.png");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (volume % 10 != 0) {
							sound.soundPlay(9);
						}
						break;
					case 5:
						gameMode = 7;
						menu = charC;
						break;
					}
					break;
				case 48:
				case 1008:
					gameMode = 1;
					menu = 0;
					break;
				}
				break;
			case 1:
			case 2:
				// 選択ポップアップ
				// 左と右にしかないからそれだけを選択するように
				switch (key) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 50:
				case 52:
				case 54:
				case 56:
					if (popup2 == 0) {
						popup2 = 1;
					} else {
						popup2 = 0;
					}
					// 音
					if (volume % 10 != 0) {
						sound.soundPlay(8);
					}
					break;
				case 8:
				case 53:
					// ＯＫ
					if (popup1 == 1) {
						// はい
						if (popup2 == 0) {
							if (menu == 0) {
								stageMode = storySavejump;
							} else {
								// 途中
								stageMode = storySave;
								if (storySave == 0) {
									stageMode = 3;
								}
							}
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
							popup1 = 0;
							score[0] = saveRome[4];
						} else {
							// Answering no to resuming asks again (popup 2) whether to start over;
							// yes there resets the save and writes it.
							popup1 = 2;
						}
						popup2 = 0;
					} else {
						if (popup2 == 0) {
							if (menu == 0) {
								stageMode = 3;
								storySavejump = 3;
							} else {
								stageMode = 0;
								score[0] = 0;
								storySave = -1;
							}
							story = true;
							imgLoadingT = false;
							stageChoice();
							gameMode = 12;
							introStep = 0;
							rmsSave(2);
							rmsSave(4);
						}
						popup1 = 0;
						popup2 = 0;
					}
					break;
				case 48:
				case 1008:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			case 3:
				switch (key) {
				case 8:
				case 53:
					popup1 = 0;
					popup2 = 0;
					break;
				}
				break;
			}
			break;
		case 30:
			switch (key) {
			case 2:
			case 52:
				if (longstr.realPage != 0) {
					longstr.realPage--;
				}
				break;
			case 5:
			case 8:
			case 53:
			case 54:
				if (longstr.realPage == longstr.maxPage) {

					longstr.realPage = 0;
				} else {
					longstr.realPage++;
				}
				break;
			case 48:
			case 1008:
				gameMode = 3;
				break;
			}
			break;
		case 88:
			if (key == 35) {
				// セーブ
				rmsSave(3);
				if (story) {
					rmsSave(4);
				}
				Del();
				stageMode = 0;
				menu = 0;
				imgLoadingT = false;
				gameMode = 1;
			}
			if (key == 1008) {
				gameMode = 13;
				repaint();
			}
			break;
		case 89:
			if (key == 35) {
				request = 0;
				gameMode = 92;
			}
			if (key == 1008) {
				menu = 7;
				gameMode = 1;
			}
			break;
		case 90:
			if (key == 35) {
				mid.notifyDestroyed();
			}
			if (key == 1008) {
				gameMode = 13;
			}
			break;
		case 91:
			if (key == 1008) {
				menu = 6;
				gameMode = 1;
			}
			break;
		case 92:
			if (key == 35) {
				try {
					mid.platformRequest("http://portal.example/gamecms/go/jpgd");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
				// After opening the portal link, the app always exits.
				mid.notifyDestroyed();
			}
			if (key == 1008) {
				// request tells cancel where to go: 1 back to the title menu, 0 exits the app.
				if (request == 1) {
					menu = 3;
					gameMode = 1;
				} else if (request == 0) {
					mid.notifyDestroyed();
				}
			}
			break;
		}
	}
}
