package app.game;

import engine.base.Input;

public final class MessageDetailScreen extends Screen  {	
	/**
	 * Shows the static selectedMsg, so selectedMsg must be set before this screen is built. The
	 * constructor blocks for 600 ms before layout.
	 */
	public MessageDetailScreen() {
		Widget page;
		BackgroundRow hTitle;
		try {
			Thread.sleep(600L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int contentTop = this.top;
		hTitle = new BackgroundRow(this);
		Widget timef;
		hTitle.textFont = Fonts.normal;
		hTitle.setBounds(0, contentTop, this.screenWidth, 25);
		hTitle.active = false;
		page = new CenteredTextItem(this,0,selectedMsg.title,Fonts.small,10);
		page.height = 25;
		page.y = contentTop;
		hTitle.add(page);
		page.x = 10;
		timef = new OffsetTextItem(this,0,"时间:"+Drawing.formatTime(selectedMsg.time),Fonts.small,10);
		timef.height = 25;
		timef.y = contentTop;
		hTitle.addRight(timef);
		hTitle.focused = false;
		this.addPanel(hTitle);
		String content = selectedMsg.content;
		// The text is wrapped to ten elevenths of the width, with the Reply and Delete buttons at
		// selectable index 0 and 1.
		this.replyPanel = TextBlock.create(content, this.width*10/11, 0);
		this.replyPanel.textFont = Fonts.normal;
	 	this.replyPanel.setBounds(this.left, contentTop + 25, this.width, this.height);
	 	Widget btn = new Widget(0x3f760a,"回复", this.replyPanel.textFont);
		this.replyPanel.add(btn);
		btn.x = this.width * 3/8;
		this.replyPanel.selectables.addElement(this.replyPanel.items.lastElement());
		Widget cancel = new Widget(0x3f760a,"删除",this.replyPanel.textFont);
		this.replyPanel.append(cancel);
		cancel.x += 10;
		this.replyPanel.selectables.addElement(this.replyPanel.items.lastElement());
		addPanel(this.replyPanel);
		this.replyPanel.focused = true;
		this.replyPanel.index = 0;
	}
	
	public void handleInput() {
		super.handleInput();
		// Key 98 returns to whatever state the caller stored in returnState.
		if (Input.key == 98) {
			GameState.instance.state = returnState;
			return;
		}else if (Input.key == 99) {
			GameState.exit();
			return;
		}
		if (this.replyPanel.focused) {
			this.replyPanel.focused = true;	 
			this.replyPanel.handleInput();
		}
	}
	
	/**
	 * Index 0 opens the reply screen, which returns here (state 16). Any other index asks for
	 * delete confirmation.
	 */
	public void onAction(Object target, int command) {
		super.onAction(target, command);
		if (target==this.replyPanel){
			 if (this.replyPanel.index==0){
				 ReplyScreen.returnCode = 16; 
				 GameState.instance.state = 17;
			 }else {
				final 	DetailDeleteConfirm confirm = new 	DetailDeleteConfirm(this);
					confirm.setMessage("确认删除?");
					GameState.dialogs[1] = confirm;	
			}			
		}
	}
	
	/**
	 * Goes back to the list (state 6) only when the server delete succeeds. The entry is also
	 * removed from the cached list.
	 */
	static void deleteAndReturn(MessageDetailScreen screen) {
		if (GameState.deleteMessage(selectedMsg.id)) {
			MessageListScreen.removeFromList(selectedMsg);
			GameState.instance.state = 6;
		}
	}
	public static MessageEntry selectedMsg = null;
	public static byte returnState = 0;
	private TextBlock replyPanel;
}
