/*
 * A form for challenging the player named in the static opponent field. The arrows step the
 * duration through 6, 12, 24 or 48 hours, confirm starts ChallengeStartThread and cancel returns
 * to state 1. The focusables are added in the order previous arrow, next arrow, confirm, cancel,
 * and onAction and handleInput key on those indices.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

public final class StartChallengeScreen extends SoftKeyScreen {
	public static String opponent;	
	private int mode =1;
	private String nextArrow = "＞";
	private String prevArrow = "＜";	
	private String[] durationOptions = new String[] { "6","12","24" ,"48"};
	private int durationIndex = 0;
	private TextBlock form;
	public TextInput durationField;
	private long lastClickTime = 0l;
	
	public StartChallengeScreen() {		
		addLabel("发起挑战", 25, bodyY, 10);
		form = new TextBlock();
		form.setBounds(bodyX, bodyY + 25, bodyWidth, bodyHeight - 8);
		form.showScrollBar = false;
		form.lineSpacing =6;
		form.paddingLeft = 8;
		font = Theme.defaultFont;
		
		// padding is four fifths of the form width and the field gets a quarter of that: a
		// 200-pixel form gives 160, then 40.
		int padding = (form.width<<2)/5;
		MenuItem label = new MenuItem(0, "持续时间：", Theme.defaultFont);
		form.addItem(label);
		form.appendText(prevArrow, 0x3F760A, Theme.titleFont);//previous	
		form.focusables.addElement(form.items.lastElement());
		
		durationField = new TextInput(null, font, padding>>2);
		durationField.text = durationOptions[durationIndex];
		form.addInline(durationField);
		form.appendText(nextArrow, 0x3F760A, Theme.titleFont);//next
		form.focusables.addElement(form.items.lastElement());
		
		form.appendText("小时", 0, Theme.defaultFont);
		
		MenuItem btn = new MenuItem(0x3F760A, "确定", form.font);		
		form.addItem(btn);
		form.focusables.addElement(form.items.lastElement());
		btn = new MenuItem(0x3F760A,"取消",form.font);
		form.addInline(btn);
		btn.x +=10;
		form.focusables.addElement(form.items.lastElement());

		addItem(form);
		form.select(0);
		form.focused  =true;		
	}
	public final void onAction(Object s, int command) {
		super.onAction(s, command);
		if (s == form) {
			if (form.selectedIndex == 0) {
				// The index is clamped to 0..3, so the arrows stop at 6 and at 48 instead of
				// wrapping.
				if ((durationIndex - 1) >= 0) {
					durationIndex -=1;
					durationField.text = durationOptions[durationIndex];
				}
			} else if (form.selectedIndex == 1) {
				if ((durationIndex + 1) <= durationOptions.length - 1) {
					durationIndex +=1;
					durationField.text = durationOptions[durationIndex];
				}
			} else if (form.selectedIndex == 2) {
				// Clicks within 1000 ms of the last accepted confirm are ignored, so at most one
				// request starts per second.
				if(System.currentTimeMillis()-this.lastClickTime<1000) return ;
				lastClickTime = System.currentTimeMillis();
				GameData.instance.showLoading();
				new ChallengeStartThread(this).start();
			} else if (form.selectedIndex == 3) {
				GameData.instance.state = 1;
			}  		
		}
		return;
	}	
	public final void handleInput() {
		super.handleInput();
		if(Input.key==98){
			GameData.instance.state = 1;
		}else if(Input.key==99){
			GameData.close();
		}else if(form.selectedIndex<=1&&Input.key==Canvas.DOWN){
			form.selectedIndex =2;
			form.applySelection();
		}else if(form.selectedIndex>1&&Input.key==Canvas.UP){
			form.selectedIndex = 1;
			form.applySelection();
		}
		form.handleInput();		
	}
	 static int getMode(StartChallengeScreen startChallengeScreen) {
		return startChallengeScreen.mode;		
	}

	/**
	 * Builds a dialog with view and return labels and places it in slot 1 of GameData.dialogs.
	 */
	static void showResult(StartChallengeScreen startChallengeScreen, String message) {
		DelayedCommand cmd = new DelayedCommand(startChallengeScreen);
		cmd.okLabel = "查看";
		cmd.cancelLabel = "返回";
		cmd.showMessage(message);
		GameData.dialogs[1]= cmd;
	}
}
