package app.game;

import java.util.Hashtable;
import java.util.Vector;

import engine.base.Input;

/**
 * Inbox screen: a header panel with banner and user name, an "信息" label, then a scrollable list
 * with one row per message in the current page. Message data is kept in static fields, so it
 * survives rebuilding the screen.
 */
public final class MessageListScreen extends Screen {
	public MessageListScreen() {
		// Loading comes first, because buildMessageList reads the static messages vector and the
		// page fields filled in here.
		loadMessages();
		this.font = Fonts.normal;

		this.contentTop = this.top;
		this.panel= new MessageListPanel(this, this.contentTop, this.width);
	 	super.addPanel(this.panel);
	 	panel.add(Drawing.createBanner(GameState.banner));
	 	showEditDialog();
	 	// contentTop moves down past the header so that the label and the list start below it.
	 	this.contentTop += panel.height;
	 	super.addLabel("信息", 25, this.contentTop, 6);
	 	this.contentTop += 25;
	 	buildMessageList();		
	 	super.addPanel(this.list);
	 	this.list.focused = true;
		this.list.refresh();
	}

	private int contentTop;
	
	public void showEditDialog() {		
		TextBlock name = new TextBlock();
		name.textFont = Fonts.normal;
		name.lineSpacing = 15;	
		Widget nameb = name.addText(GameState.user.name, 0x3f760a);
		Widget edit = new Widget(0x3f760a, "(修改)");
		edit.x = nameb.x + nameb.width;
		edit.y = nameb.y;
		edit.height = nameb.height;
		edit.width = name.textFont.stringWidth("(修改)");
		name.items.addElement(edit);
		name.selectables.addElement(edit);
		name.focused = false;
		name.layout();
		panel.add(name);
	}
	
	private void buildMessageList() {
		list = new ScrollPanel();
		list.setScreenWidth(super.screenWidth);
		list.scrollable = true;
		list.focused = false;		
		// The list fills whatever height is left under the header and the label.
		list.setBounds(0, this.contentTop, this.width, this.height - (this.contentTop-this.top));
		
		int num = messages.size();
		// Unread rows offer view, reply and delete, and read rows offer only view and delete.
		// onAction relies on this order of selectables (index 0, 1, 2 versus 0, 1).
		for (int i=0; i<num; i++) {
			MessageEntry msg = (MessageEntry)messages.elementAt(i);
			MenuRow mRow = new MenuRow();
			mRow.width = list.width;
			TextBlock blk = new TextBlock();
			blk.margin = (byte)(super.screenWidth/40);
			blk.itemSpacing = 2;
			blk.lineSpacing = 2;
			blk.textFont = Fonts.normal;
			blk.drawFrame = false;
			mRow.add(blk);
			if (msg.status == UNREAD_STATUS){ //未读的操作项
				blk.addText(msg.title, 0x3f760a);
				blk.addText("时间:"+Drawing.formatTime(msg.time), 0);
				ImageButton ib = new ImageButton(0, ListView.newIcon);
				blk.append(ib);	
				// The content is wrapped to three quarters of the screen width, for example 180 px
				// on a 240 px screen.
				blk.addText(Drawing.wrapText(msg.content, this.width*3/4, blk.textFont), 0);
				Widget view = blk.addText("查看", 0x3f760a);
				blk.selectables.addElement(view);
				Widget reply = new Widget(0x3f760a,"回复",blk.textFont);
				blk.append(reply);
				reply.x += 10;
				// lastElement is the widget append just added, so the button itself becomes
				// selectable.
				blk.selectables.addElement(blk.items.lastElement());
				Widget delete = new Widget(0x3f760a,"删除",blk.textFont);
				blk.append(delete);
				delete.x += 10;
				blk.selectables.addElement(blk.items.lastElement());
			}else {//已读的操作项
				blk.addText(msg.title, 0x3f760a);
				blk.addText("时间:"+Drawing.formatTime(msg.time), 0);
				blk.addText(Drawing.wrapText(msg.content, this.width*3/4, blk.textFont), 0);
				Widget view = blk.addText("查看", 0x3f760a);
				blk.selectables.addElement(view);
				Widget delete = new Widget(0x3f760a,"删除",blk.textFont);
				blk.append(delete);
				delete.x += 10;
				blk.selectables.addElement(blk.items.lastElement());
			}
			blk.focused = false;
			blk.select(0);
			mRow.add(blk);
			list.add(mRow);
			mRow.add(blk);
		}
		// With no messages the list shows an empty label and no page buttons. Otherwise the
		// page-button row becomes the last list item, which handleInput and onAction treat
		// specially.
		if (num==0) {
			Widget empty = Drawing.createEmptyLabel(list.width, (byte)(super.screenWidth/40));	
			list.add(empty);
		}else {
			Drawing.addPageButtons(list, super.screenWidth,listLeft, listTop);
		}
	}

	/**
	 * Runs only while messages is null. Callers force a reload by clearing it first, as
	 * MessageReloadThread does.
	 */
	private static void loadMessages() {		
		if (messages==null) {
			messages = GameState.fetchMessages(pageIndex, pageSize);
			
			listLeft = GameState.messagePageCount;
			listTop = GameState.messagePage;
			// After the fetch, the current page is taken from the server's reported page.
			pageIndex = listTop;
			
			Input.debugText = "handleMsgs...1";
			Vector entry = messages;
			System.out.println("......handleMsgs..........1");
			unreadMessages = Drawing.loadUnreadIds();
			System.out.println("......handleMsgs..........2:"+unreadMessages.size());

			int num = entry.size();			
			// Server-unread messages are recorded in local storage. Messages the server reports as
			// read but that are still stored locally as unread are shown as unread again. The ids
			// are reloaded afterwards so the map includes the new records.
			for (int i=0; i<num; i++) {
				MessageEntry me = (MessageEntry)entry.elementAt(i);
				if(me.status == MessageListScreen.UNREAD_STATUS){
					System.out.println("write...1:"+me.id);
					Drawing.markUnread(me.id);
					System.out.println("write...2");
				}else if(unreadMessages.containsKey(me.id)){
					System.out.println("xiugai chng unread:"+unreadMessages.size());
					me.status = MessageListScreen.UNREAD_STATUS;
				}
			}
			unreadMessages = Drawing.loadUnreadIds();
			Input.debugText = "handleMsgs...2";
		}
	}
	
	public void handleInput() {
		super.handleInput();
		// Key 98 goes back to state 0 and key 99 quits the application.
		if (Input.key == 98) {
			GameState.instance.state = 0;
		}else if (Input.key == 99) {
			GameState.exit();
		}
		// While the header has focus, key 6 moves focus down into the list and key 8 changes the
		// controller state. No other list handling runs.
		if (this.panel.content.focused) {
			switch (Input.key) {
				case 6: {	
					this.panel.content.focused = false;
					this.list.focused = true ;
					this.list.select(0);
				}
				break;			
				case 8: {
					GameState.getController().changeState((byte)1);
				}
				break;			
			}
			return;
		}else if (this.list.index==0 && Input.key == 1) {
			this.list.focused = false;
			MenuRow row = (MenuRow)this.list.getSelected();
			row.block.focused = false;
			row.block.select(-1);
			this.panel.content.focused = true;
			this.list.select(-1);
			this.panel.content.index = 0;
		}else if (this.list.index==(this.list.items.size()-1) && Input.key == 6){
			// stay on the last row
		}else this.list.handleInput();
	}
	
	
	
	/**
	 * The last list row holds the page buttons. Any other row maps by list index to the entry at
	 * the same position in messages.
	 */
	public void onAction(Object target, int command) {
		super.onAction(target, command);
		selectedMsg = null;
		if (target==this.list) {
			Widget obj = this.list.getSelected();
			if (this.list.index==(this.list.items.size()-1)) {
				MenuRow b = (MenuRow)obj;
				Widget wi = (Widget)b.block.selectables.elementAt(b.block.index);
				String s = wi.text;
				// Only the text "上一页" means the previous page. Every other button on that row
				// pages forward.
				if (s.equals("上一页")) {	
					System.out.println("...prePage");
					MessageListScreen.pageIndex--;
					reloadAsync();
				}else {
					System.out.println("...nextPage");
					MessageListScreen.pageIndex++;
					reloadAsync();
				}
				return;
			}
			if (obj instanceof MenuRow) {
				MenuRow split = (MenuRow)this.list.getSelected();
				MessageListScreen.selectedMsg = (MessageEntry)MessageListScreen.messages.elementAt(this.list.index);				
				if(MessageListScreen.selectedMsg.status == MessageListScreen.UNREAD_STATUS){
					// Opening or replying to an unread message deletes its local unread record
					// before the status is set to read.
					if (split.block.index == 0) {//view
						deleteMessageByKey(MessageListScreen.selectedMsg.id);
						MessageListScreen.selectedMsg.status = NONE_STATUS;//设置新状态
						MessageDetailScreen.selectedMsg = MessageListScreen.selectedMsg;
						MessageDetailScreen.returnState = 6;
						GameState.instance.state = 16;
					}else if (split.block.index == 1) {//reply
						deleteMessageByKey(MessageListScreen.selectedMsg.id);
						MessageListScreen.selectedMsg.status = NONE_STATUS;//设置新状态	
						ReplyScreen.returnCode = 6;
						GameState.instance.state = 17;
					}else {//delete
						confirmDelete();
					}
				}else{ //读过的只能查看或删除
					if (split.block.index == 0) {//view
						MessageDetailScreen.selectedMsg = MessageListScreen.selectedMsg;
						MessageDetailScreen.returnState = 6;
						GameState.instance.state = 16;
					}else if (split.block.index == 1) {//delete
						confirmDelete();
					}
				}
			}
		}
	}
	
	/**
	 * Shows the loading indicator and reloads on a separate thread. The thread hides the indicator
	 * when it finishes.
	 */
	private void reloadAsync() {
		GameState.instance.showLoading();
		MessageReloadThread thr = new MessageReloadThread(this);
		thr.start();
	}
	
	/**
	 * The unread map stores a record index for each message id. The id must be present, or the
	 * Integer unboxing fails.
	 */
	private static void deleteMessageByKey(String key){
		int index = ((Integer)unreadMessages.get(key)).intValue();
		Drawing.deleteUnreadRecord(index);
		unreadMessages = Drawing.loadUnreadIds();
	}
	
	private void confirmDelete() {
		final MessageDeleteConfirm confirm = new MessageDeleteConfirm(this);
		confirm.setMessage("确认删除?");
		// Dialog slot 1 holds the pending confirmation. MessageDeleteConfirm calls deleteSelected
		// when it is accepted.
		GameState.dialogs[1] = confirm;		
	}
	
	/**
	 * Removes only the first entry with a matching id. Does nothing if the messages have not been
	 * loaded.
	 */
	public static void removeFromList(MessageEntry msg) {
		if (messages==null) return;
		int num = messages.size();
		for (int i=0; i<num; i++) {
			String key = ((MessageEntry)messages.elementAt(i)).id;
			if (msg.id.equals(key)) {
				messages.removeElementAt(i);
				return;
			}
		}
	}
	
	static void reloadMessages(MessageListScreen screen) {
		loadMessages();
	}
	
	static void removeListPanel(MessageListScreen screen) {
		screen.panels.removeElement(screen.list);
	}
	
	static void rebuildList(MessageListScreen screen) {
		screen.buildMessageList();
	}
	
	/**
	 * Works on the static selectedMsg. The local unread record is removed only after the server
	 * delete succeeds. An emptied page triggers a reload.
	 */
	static void deleteSelected(MessageListScreen screen, MessageEntry msg) {
		if (selectedMsg.status == UNREAD_STATUS) {
			if (GameState.deleteMessage(selectedMsg.id)) {
				deleteMessageByKey(selectedMsg.id);
				messages.removeElement(selectedMsg);
				screen.list.removeSelected();
			}
		} else if (GameState.deleteMessage(selectedMsg.id)) {
			messages.removeElement(selectedMsg);
			screen.list.removeSelected();
		}
		if (messages.size() == 0) {
			screen.reloadAsync();
		}
	}
	
	public static MessageEntry selectedMsg = null;
	public Panel panel;
	public Menu list;
	
	private static int pageIndex = 1;
	private static int pageSize = 10;
	private static int listLeft, listTop;
	private static int NONE_STATUS = 0;
	private static int UNREAD_STATUS = 1;
	
	public static Vector messages;
	private static Hashtable unreadMessages;
}
