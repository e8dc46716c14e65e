package app.game;

import engine.base.Input;

/**
 * Text entry screen that sends a message. mode chooses the title and the target: 9 means a user in
 * target, 17 means a reply to MessageListScreen.selectedMsg, and 42 means feedback. Any other mode
 * leaves the title empty and sends nothing.
 */
public final class ReplyScreen extends Screen {
	public ReplyScreen() {
		this.font = Fonts.normal;
		int contentTop = this.top + 6;
	
		String title = "";
		if (mode == 9){
			title = "你想对"+target.name+"讲:";
		}else if(mode == 17){
			title = "回复:";
		}else if(mode == 42){
			title = "我说:";
		}
		Widget txt = new Widget(title);
		txt.index = 0;
		txt.x = this.left + 6;
		txt.y = contentTop;
		txt.height = this.font.getHeight();
		txt.font = this.font;
		txt.width = this.font.stringWidth(txt.text);
		this.addPanel(txt);
	
		contentTop+=this.font.getHeight();	
		contentTop += 6;
		this.form = new Menu();
		this.form.hGap = 6;
		this.form.vGap = 6;
		this.form.active = false;
		// The form takes the height below the title row. The input box is half the screen height,
		// followed by Send and Reset on one line.
		this.form.setBounds(0, contentTop, this.width, this.height - contentTop + this.top);
		this.form.setScreenWidth(super.screenWidth);
		this.form.scrollable = true;		
		int inputWidth = this.form.width;
		int inputHeight = this.height >> 1;
		this.input = new TextInput(inputWidth, inputHeight);
		this.input.x = this.left;
		this.input.y = contentTop;
		this.form.add(this.input);
		contentTop += this.input.height;		
		this.sendButton = new MenuItem("发送", this.font);
		this.form.add(this.sendButton);
		this.resetButton = new MenuItem("重置", this.font);
		this.form.append(this.resetButton);
		this.resetButton.x = this.left + this.sendButton.width + 20;
		
		this.form.select(0);
		super.addPanel(this.form);
	}
	
	public 	void onAction(Object target, int command) {
		super.onAction(target, command);	
		if (target==this.form) {			
			 // Index 0 is the input box. Activating it stores the text in InputBuffer and changes
			 // to a per-mode input state.
			 if (this.form.index==0) {
				InputBuffer.text = this.input.text;		 
				 if(mode == 9){
     	              GameState.getController().changeState((byte)11);
				 }else if(mode == 17){
					 GameState.getController().changeState((byte)13);
				 }else if(mode == 42){
					 GameState.getController().changeState((byte)14);
				 }
			}else if (this.form.index==1) {
				 // The button is disabled before sending, so a second press cannot send twice.
				 // Empty or whitespace-only text and special characters are refused with a toast
				 // message.
				 if (!this.sendButton.active)return;
				 if (this.input.text==null||"".equals(this.input.text.trim())) {
					 GameState.showToast("不能为空!");
					 return;
				 }
				if (Drawing.hasSpecialChars(this.input.text)) {
					 GameState.showToast("含有特殊字符");
					 return;
				 }
				 if(mode == 9){
					 Input.debugText = "sending...begin";
					 this.sendButton.active = false;
					 // After sending, the screen returns to returnCode whether or not the send
					 // succeeded.
					 GameState.sendMessage(ReplyScreen.target.id, Drawing.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameState.instance.state = ReplyScreen.returnCode;
				 }else if(mode == 17){
					 Input.debugText = "sending...begin";
					 this.sendButton.active = false;
					 GameState.sendMessage(MessageListScreen.selectedMsg.senderId, Drawing.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameState.instance.state = ReplyScreen.returnCode;
				 }else if(mode == 42){
					 Input.debugText = "sending...begin";
					 this.sendButton.active = false;
					 GameState.sendFeedback(Drawing.escape(this.input.text));
					 Input.debugText = "sending...end";
					 GameState.instance.state = ReplyScreen.returnCode;
				 }
			 }else if (this.form.index==2) {
				 this.input.setText("");
			 }
		}
	}

	public void handleInput() {
		super.handleInput();
		if (Input.key == 98) {
			GameState.instance.state = ReplyScreen.returnCode;
		}else if (Input.key == 99) {
			GameState.exit();
		}
		// Custom navigation between the buttons: key 1 goes back to the input box, and keys 5 and
		// 2 move between Send (index 1) and Reset (index 2). Only key 8 reaches the form.
		if (this.form.focused) {
			if (this.form.index==1) {
				switch (Input.key) {
					case 1: {
						this.form.select(0);
					}
					break;
					case 5: {
						this.form.select(2);
					}
					break;
					case 8: {
						this.form.handleInput();
					}
					break;
				}
				return;
			}else if (this.form.index==2) {
				switch (Input.key) {
					case 1: {
						this.form.select(0);
					}
					break;
					case 2: {
						this.form.select(1);
					}
					break;
					case 8: {
						this.form.handleInput();
					}
					break;
				}
				return;
			}
			this.form.handleInput();
			this.form.focused = true;
		}
	}
	
	private Menu form;

	public TextInput input;
	private MenuItem sendButton;
	private MenuItem resetButton;
	public static UserInfo2 target = null;
	public static int mode;
	public static int returnCode;
}
