/*
 * Text compose screen for three flows chosen by the static mode, which is set before construction.
 * Mode 9 sends to target, 17 replies to the sender of MessageListScreen.selectedMsg, and 42 posts
 * a comment. A prompt line sits above a form holding the text input (index 0), Send (1) and Reset
 * (2). Activating the input copies its text to InputBuffer and opens native text entry with a
 * mode-specific code. Send checks, escapes and sends the text, then sets the game state to
 * returnState.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

public final class ReplyScreen extends SoftKeyScreen {
	public ReplyScreen() {
		this.font = Theme.defaultFont;
		int contentTop = this.bodyY + 6;
	
		String title = "";
		// Any other mode leaves the prompt empty. Mode 9 needs a non-null target, because the
		// prompt reads its nickname.
		if (mode == 9){
			title = "你想对"+target.nickname+"讲:";
		}else if(mode == 17){
			title = "回复:";
		}else if(mode == 42){
			title = "我说:";
		}
		MenuItem txt = new MenuItem(title);
		txt.index = 0;
		txt.x = this.bodyX + 6;
		txt.y = contentTop;
		txt.height = this.font.getHeight();
		txt.font = this.font;
		txt.width = this.font.stringWidth(txt.text);
		this.addItem(txt);
	
		contentTop+=this.font.getHeight();	
		contentTop += 6;
		this.form = new ScrollPanel();
		this.form.hGap = 6;
		this.form.vGap = 6;
		this.form.focused = true;
		// The form fills what is left of the body: bodyHeight - contentTop + bodyY. For example,
		// bodyY 30, bodyHeight 250 and a font height of 16 give contentTop 58 and a height of 222.
		this.form.setBounds(0, contentTop, this.width, this.bodyHeight - contentTop + this.bodyY);
		this.form.setScreenWidth(super.screenWidth);
		this.form.showScrollBar = true;		
		int inputWidth = this.form.width;
		// The input box takes half the body height; 250 >> 1 is 125.
		int inputHeight = this.bodyHeight >> 1;
		this.input = new TextInput(inputWidth, inputHeight);
		this.input.x = this.bodyX;
		this.input.y = contentTop;
		this.form.addItem(this.input);
		contentTop += this.input.height;		
		this.sendButton = new MenuItem("发送", this.font);
		this.form.addItem(this.sendButton);
		this.resetButton = new MenuItem("重置", this.font);
		this.form.addInline(this.resetButton);
		// Reset sits on Send's line, 20 pixels to the right of Send's width.
		this.resetButton.x = this.bodyX + this.sendButton.width + 20;
		
		// Focus starts on the input box.
		this.form.select(0);
		super.addItem(this.form);
	}
	
	public 	void onAction(Object target, int command) {
		super.onAction(target, command);	
		if (target==this.form) {			
			 // Index 0 is the input box. Activating it stores the text in InputBuffer and opens
			 // native text entry for the mode.
			 if (this.form.selectedIndex==0) {
				InputBuffer.text = this.input.text;		 
				 if(mode == 9){
     	              GameData.getController().openTextEntry((byte)11);
				 }else if(mode == 17){
					 GameData.getController().openTextEntry((byte)13);
				 }else if(mode == 42){
					 GameData.getController().openTextEntry((byte)14);
				 }
			}else if (this.form.selectedIndex==1) {
				 // Send is disabled once a send starts and is never re-enabled in this instance,
				 // so repeated fire presses before the state changes do not send twice.
				 if (!this.sendButton.enabled)return;
				 // Null or whitespace-only text is rejected with an alert, as is text that
				 // hasSpecialChars flags.
				 if (this.input.text==null||"".equals(this.input.text.trim())) {
					 GameData.showAlert("不能为空!");
					 return;
				 }
				if (UiUtil.hasSpecialChars(this.input.text)) {
					 GameData.showAlert("含有特殊字符");
					 return;
				 }
				 if(mode == 9){
					 Input.debugText = "sending...begin";
					 this.sendButton.enabled = false;
					 // After sending, the screen returns to returnState whether or not the send
					 // succeeded.
					 GameData.sendMessage(ReplyScreen.target.account, UiUtil.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameData.instance.state = ReplyScreen.returnState;
				 }else if(mode == 17){
					 Input.debugText = "sending...begin";
					 this.sendButton.enabled = false;
					 GameData.sendMessage(MessageListScreen.selectedMsg.senderId, UiUtil.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameData.instance.state = ReplyScreen.returnState;
				 }else if(mode == 42){
					 Input.debugText = "sending...begin";
					 this.sendButton.enabled = false;
					 GameData.postComment(UiUtil.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameData.instance.state = ReplyScreen.returnState;
				 }
			 }else if (this.form.selectedIndex==2) {
				 // Reset clears only the input text; the send state is unchanged.
				 this.input.setText("");
			 }
		}
	}

	/**
	 * Key code 98 sets returnState and key code 99 calls GameData.close. Neither returns, so the
	 * form navigation below still sees the same key.
	 */
	public void handleInput() {
		super.handleInput();
		if (Input.key == 98) {
			GameData.instance.state = ReplyScreen.returnState;
		}else if (Input.key == 99) {
			GameData.close();
		}
		// Custom navigation between the buttons: up goes back to the input box, and right and left
		// move between Send (index 1) and Reset (index 2). Only fire reaches the form.
		if (this.form.focused) {
			if (this.form.selectedIndex==1) {
				switch (Input.key) {
					case Canvas.UP: {
						this.form.select(0);
					}
					break;
					case Canvas.RIGHT: {
						this.form.select(2);
					}
					break;
					case Canvas.FIRE: {
						this.form.handleInput();
					}
					break;
				}
				return;
			}else if (this.form.selectedIndex==2) {
				switch (Input.key) {
					case Canvas.UP: {
						this.form.select(0);
					}
					break;
					case Canvas.LEFT: {
						this.form.select(1);
					}
					break;
					case Canvas.FIRE: {
						this.form.handleInput();
					}
					break;
				}
				return;
			}
			// On the input box the form handles keys normally, and focus is set again afterward so
			// the form keeps it.
			this.form.handleInput();
			this.form.focused = true;
		}
	}
	
	private ScrollPanel form;

	public TextInput input;
	private MenuItem sendButton;
	private MenuItem resetButton;
	/**
	 * Static fields that callers set before they switch to this screen. MessageListScreen sets
	 * returnState to 6 and MessageDetailScreen sets it to 16.
	 */
	public static PlayerInfo target = null;
	public static int mode;
	public static int returnState;
}
