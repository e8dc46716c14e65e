/*
 * Shows the single message in the static selectedMsg, which the list screen sets before it
 * switches state. A title row holds the title and the formatted time, and a text block below holds
 * the content with Reply and Delete buttons. Reply sets ReplyScreen.returnState to 16, the value
 * the list uses to open this screen, and switches to state 17. Delete opens a DetailDeleteConfirm.
 * On confirmation, deleteAndReturn calls GameData.deleteMessage, drops the entry from the list's
 * cache and sets state 6. Key code 98 restores returnState.
 */
package app.game;

import engine.base.Input;

public final class MessageDetailScreen extends SoftKeyScreen  {	
	public MessageDetailScreen() {
		MenuItem title;
		BackgroundRow titleRow;
		try {
			// The constructor blocks the calling thread for 600 ms before it builds anything.
			Thread.sleep(600L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int contentTop = this.bodyY;
		titleRow = new BackgroundRow(this);
		MenuItem time;
		titleRow.font = Theme.defaultFont;
		titleRow.setBounds(0, contentTop, this.screenWidth, 25);
		titleRow.focused = false;
		// selectedMsg must be non-null before construction, because the title, time and content
		// are all read from it.
		title = new CenteredTextItem(this,0,selectedMsg.title,Theme.smallFont,10);
		title.height = 25;
		title.y = contentTop;
		titleRow.addItem(title);
		title.x = 10;
		time = new OffsetTextItem(this,0,"时间:"+UiUtil.formatTime(selectedMsg.time),Theme.smallFont,10);
		time.height = 25;
		time.y = contentTop;
		titleRow.addInline(time);
		titleRow.focused = false;
		this.addItem(titleRow);
		String content = selectedMsg.content;
		this.replyPanel = TextBlock.create(content, this.width*10/11, 0);
		this.replyPanel.font = Theme.defaultFont;
	 	this.replyPanel.setBounds(this.bodyX, contentTop + 25, this.width, this.bodyHeight);
	 	MenuItem btn = new MenuItem(0x3f760a,"回复", this.replyPanel.font);
		this.replyPanel.addItem(btn);
		btn.x = this.width * 3/8;
		// lastElement is the button addItem just added, so it becomes selectable. onAction treats
		// selected index 0 as Reply and any other index as Delete.
		this.replyPanel.focusables.addElement(this.replyPanel.items.lastElement());
		MenuItem delete = new MenuItem(0x3f760a,"删除",this.replyPanel.font);
		this.replyPanel.addInline(delete);
		delete.x += 10;
		this.replyPanel.focusables.addElement(this.replyPanel.items.lastElement());
		addItem(this.replyPanel);
		this.replyPanel.focused = true;
		this.replyPanel.selectedIndex = 0;
	}
	
	public void handleInput() {
		super.handleInput();
		if (Input.key == 98) {
			GameData.instance.state = returnState;
			return;
		}else if (Input.key == 99) {
			GameData.close();
			return;
		}
		if (this.replyPanel.focused) {
			this.replyPanel.focused = true;	 
			this.replyPanel.handleInput();
		}
	}
	
	public void onAction(Object target, int command) {
		super.onAction(target, command);
		if (target==this.replyPanel){
			 if (this.replyPanel.selectedIndex==0){
				 ReplyScreen.returnState = 16; 
				 GameData.instance.state = 17;
			 }else {
				final 	DetailDeleteConfirm confirm = new 	DetailDeleteConfirm(this);
					confirm.showMessage("确认删除?");
					GameData.dialogs[1] = confirm;	
			}			
		}
	}
	
	/**
	 * The list cache is changed and the state moved to 6 only when GameData.deleteMessage returns
	 * true; on failure the detail screen stays up.
	 */
	static void deleteAndReturn(MessageDetailScreen screen) {
		if (GameData.deleteMessage(selectedMsg.id)) {
			MessageListScreen.removeFromList(selectedMsg);
			GameData.instance.state = 6;
		}
	}
	public static MessageEntry selectedMsg = null;
	/**
	 * The state that key code 98 restores; the list screen sets it to 6 before it opens this
	 * screen.
	 */
	public static byte returnState = 0;
	private TextBlock replyPanel;
}
