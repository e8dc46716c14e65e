/*
 * Paged inbox screen. It shows a header with the avatar, the nickname and an edit link, a label,
 * and a list with one row per message on the current page followed by a pager row. The messages,
 * page numbers and unread-id map live in static fields, so they outlast instances and are fetched
 * only while messages is null. MessageReloadThread clears that cache and rebuilds the list for
 * page changes and after a page is emptied by deletion. Unread state is kept both in each entry's
 * status and in a phone-stored map from message id to record index, which loadMessages and
 * clearUnread keep in step. onAction maps the selected row and button to view, reply or delete.
 */
package app.game;

import java.util.Hashtable;
import java.util.Vector;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

public final class MessageListScreen extends SoftKeyScreen {
	public MessageListScreen() {
		// Must run first, because buildMessageList reads messages, totalPages and shownPage.
		loadMessages();
		this.font = Theme.defaultFont;

		this.contentTop = this.bodyY;
		this.panel= new MessageListPanel(this, this.contentTop, this.width);
	 	super.addItem(this.panel);
	 	panel.setAvatar(UiUtil.createAvatar(GameData.avatarPath));
	 	buildNameBlock();
	 	this.contentTop += panel.height;
	 	// The label row is 25 pixels high, and contentTop advances by the same 25 so the list
	 	// starts right below it.
	 	super.addLabel("信息", 25, this.contentTop, 6);
	 	this.contentTop += 25;
	 	buildMessageList();		
	 	super.addItem(this.list);
	 	this.list.focused = true;
		this.list.refresh();
	}

	private int contentTop;
	
	/**
	 * Builds the header text: the nickname followed by the edit link. The link is placed right
	 * after the name, at nameb.x + nameb.width; for example, a name at x 4 with width 60 puts it
	 * at 64. The link is added straight to items and focusables so it can be selected, and layout
	 * runs after these manual additions. handleInput focuses this block on up from the first row,
	 * where fire opens text entry 1.
	 */
	public void buildNameBlock() {		
		TextBlock name = new TextBlock();
		name.font = Theme.defaultFont;
		name.lineSpacing = 15;	
		MenuItem nameb = name.addText(GameData.currentUser.nickname, 0x3f760a);
		MenuItem edit = new MenuItem(0x3f760a, "(修改)");
		edit.x = nameb.x + nameb.width;
		edit.y = nameb.y;
		edit.height = nameb.height;
		edit.width = name.font.stringWidth("(修改)");
		name.items.addElement(edit);
		name.focusables.addElement(edit);
		name.focused = false;
		name.layout();
		panel.attachContent(name);
	}
	
	/**
	 * Creates a new TabList on each call, sized to fill the rest of the body. An unread row holds
	 * the title, time, unread icon and wrapped content, then View, Reply and Delete as focusables
	 * 0, 1 and 2. A read row has only View and Delete, as 0 and 1. onAction relies on these
	 * indices. A non-empty page ends with a pager row, so the list holds messages.size() + 1
	 * items.
	 */
	private void buildMessageList() {
		list = new TabList();
		list.setScreenWidth(super.screenWidth);
		list.showScrollBar = true;
		list.focused = false;		
		list.setBounds(0, this.contentTop, this.width, this.bodyHeight - (this.contentTop-this.bodyY));
		
		int num = messages.size();
		for (int i=0; i<num; i++) {
			MessageEntry msg = (MessageEntry)messages.elementAt(i);
			TextRowItem mRow = new TextRowItem();
			mRow.width = list.width;
			TextBlock blk = new TextBlock();
			blk.paddingLeft = (byte)(super.screenWidth/40);
			blk.paddingY = 2;
			blk.lineSpacing = 2;
			blk.font = Theme.defaultFont;
			blk.showBorder = false;
			mRow.layout(blk);
			if (msg.status == UNREAD_STATUS){ //未读的操作项
				blk.addText(msg.title, 0x3f760a);
				blk.addText("时间:"+UiUtil.formatTime(msg.time), 0);
				ImageButton ib = new ImageButton(0, ProfileHeaderItem.unreadIcon);
				blk.addInline(ib);	
				// The content is wrapped to three quarters of the screen width; 240 gives 180
				// pixels.
				blk.addText(UiUtil.wrapText(msg.content, this.width*3/4, blk.font), 0);
				MenuItem view = blk.addText("查看", 0x3f760a);
				blk.focusables.addElement(view);
				MenuItem reply = new MenuItem(0x3f760a,"回复",blk.font);
				blk.addInline(reply);
				reply.x += 10;
				// lastElement is the item addInline just added, so the button itself becomes
				// selectable.
				blk.focusables.addElement(blk.items.lastElement());
				MenuItem delete = new MenuItem(0x3f760a,"删除",blk.font);
				blk.addInline(delete);
				delete.x += 10;
				blk.focusables.addElement(blk.items.lastElement());
			}else {//已读的操作项
				blk.addText(msg.title, 0x3f760a);
				blk.addText("时间:"+UiUtil.formatTime(msg.time), 0);
				blk.addText(UiUtil.wrapText(msg.content, this.width*3/4, blk.font), 0);
				MenuItem view = blk.addText("查看", 0x3f760a);
				blk.focusables.addElement(view);
				MenuItem delete = new MenuItem(0x3f760a,"删除",blk.font);
				blk.addInline(delete);
				delete.x += 10;
				blk.focusables.addElement(blk.items.lastElement());
			}
			blk.focused = false;
			blk.select(0);
			mRow.layout(blk);
			list.addItem(mRow);
			mRow.layout(blk);
		}
		if (num==0) {
			MenuItem empty = UiUtil.createEmptyItem(list.width, (byte)(super.screenWidth/40));	
			list.addItem(empty);
		}else {
			// The pager is drawn from the totalPages and shownPage recorded by the last
			// loadMessages.
			UiUtil.addPager(list, super.screenWidth,totalPages, shownPage);
		}
	}

	/**
	 * Fetches page pageIndex of pageSize entries only when the cache is null. It then copies the
	 * total and the current page that GameData reports, and pageIndex is reset to that reported
	 * page. Entries reported unread get a phone record through markUnread. A read entry whose id
	 * is already in the stored map is forced back to unread, so a message stays unread on this
	 * phone until it is viewed or replied to here.
	 */
	private static void loadMessages() {		
		if (messages==null) {
			messages = GameData.fetchMessages(pageIndex, pageSize);
			
			totalPages = GameData.resultTotal;
			shownPage = GameData.resultPage;
			pageIndex = shownPage;
			
			Input.debugText = "handleMsgs...1";
			System.out.println("......handleMsgs..........1");
			unreadMessages = UiUtil.loadUnreadIds();
			System.out.println("......handleMsgs..........2:"+unreadMessages.size());

			int num = messages.size();			
			for (int i=0; i<num; i++) {
				MessageEntry me = (MessageEntry)messages.elementAt(i);
				if(me.status == MessageListScreen.UNREAD_STATUS){
					System.out.println("write...1:"+me.id);
					UiUtil.markUnread(me.id);
					System.out.println("write...2");
				}else if(unreadMessages.containsKey(me.id)){
					System.out.println("xiugai chng unread:"+unreadMessages.size());
					me.status = MessageListScreen.UNREAD_STATUS;
				}
			}
			// The map is reloaded to include the ids markUnread just wrote; clearUnread later
			// needs every unread id to be present.
			unreadMessages = UiUtil.loadUnreadIds();
			Input.debugText = "handleMsgs...2";
		}
	}
	
	/**
	 * Key code 98 sets state 0 and key code 99 calls GameData.close. Neither returns, so the
	 * navigation below still acts on the same key.
	 */
	public void handleInput() {
		super.handleInput();
		if (Input.key == 98) {
			GameData.instance.state = 0;
		}else if (Input.key == 99) {
			GameData.close();
		}
		// While the header has focus, down moves focus into the list and fire opens the
		// profile form. No other list handling runs.
		if (this.panel.content.focused) {
			switch (Input.key) {
				case Canvas.DOWN: {	
					this.panel.content.focused = false;
					this.list.focused = true ;
					this.list.select(0);
				}
				break;			
				case Canvas.FIRE: {
					GameData.getController().openTextEntry((byte)1);
				}
				break;			
			}
			return;
		}else if (this.list.selectedIndex==0 && Input.key == Canvas.UP) {
			this.list.focused = false;
			// An empty page holds only the placeholder row, which has no text block.
			if (this.list.getSelectedItem() instanceof TextRowItem) {
				TextRowItem row = (TextRowItem)this.list.getSelectedItem();
				row.textBox.focused = false;
				row.textBox.select(-1);
			}
			this.panel.content.focused = true;
			this.list.select(-1);
			this.panel.content.selectedIndex = 0;
		}else if (this.list.selectedIndex==(this.list.items.size()-1) && Input.key == Canvas.DOWN){
			// stay on the last row
		}else this.list.handleInput();
	}
	
	
	
	/**
	 * selectedMsg is reset on every action, so it is set only when a message row is chosen. The
	 * last list item is the pager: its previous-page label decrements pageIndex, and any other
	 * button increments it. For example, page 2 becomes 1 before the asynchronous reload.
	 */
	public void onAction(Object target, int command) {
		super.onAction(target, command);
		selectedMsg = null;
		if (target==this.list) {
			MenuItem obj = this.list.getSelectedItem();
			if (this.list.selectedIndex==(this.list.items.size()-1)) {
				TextRowItem pager = (TextRowItem)obj;
				MenuItem button = (MenuItem)pager.textBox.focusables.elementAt(pager.textBox.selectedIndex);
				String text = button.text;
				if (text.equals("上一页")) {	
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
			if (obj instanceof TextRowItem) {
				TextRowItem row = (TextRowItem)this.list.getSelectedItem();
				// The list index equals the messages index because the rows are added in the same
				// order and the pager comes last.
				MessageListScreen.selectedMsg = (MessageEntry)MessageListScreen.messages.elementAt(this.list.selectedIndex);				
				// Viewing or replying to an unread message first removes its phone record and
				// marks it read, so the next rebuild shows the read layout with only View and
				// Delete.
				if(MessageListScreen.selectedMsg.status == MessageListScreen.UNREAD_STATUS){
					if (row.textBox.selectedIndex == 0) {//view
						clearUnread(MessageListScreen.selectedMsg.id);
						MessageListScreen.selectedMsg.status = READ_STATUS;//设置新状态
						MessageDetailScreen.selectedMsg = MessageListScreen.selectedMsg;
						MessageDetailScreen.returnState = 6;
						GameData.instance.state = 16;
					}else if (row.textBox.selectedIndex == 1) {//reply
						clearUnread(MessageListScreen.selectedMsg.id);
						MessageListScreen.selectedMsg.status = READ_STATUS;//设置新状态	
						// A reply returns to state 6; the reply screen reads
						// MessageListScreen.selectedMsg for the sender.
						ReplyScreen.returnState = 6;
						GameData.instance.state = 17;
					}else {//delete
						confirmDelete();
					}
				}else{ //读过的只能查看或删除
					if (row.textBox.selectedIndex == 0) {//view
						MessageDetailScreen.selectedMsg = MessageListScreen.selectedMsg;
						MessageDetailScreen.returnState = 6;
						GameData.instance.state = 16;
					}else if (row.textBox.selectedIndex == 1) {//delete
						confirmDelete();
					}
				}
			}
		}
	}
	
	/**
	 * Shows the loading indicator; MessageReloadThread hides it after it refetches and rebuilds
	 * the list.
	 */
	private void reloadAsync() {
		GameData.instance.showLoading();
		new MessageReloadThread(this).start();
	}
	
	/**
	 * Deletes the phone's unread mark of the message. The unread map stores a record index for each
	 * message id. The id must be present, or the Integer unboxing fails.
	 */
	private static void clearUnread(String key){
		int index = ((Integer)unreadMessages.get(key)).intValue();
		UiUtil.deleteUnreadRecord(index);
		unreadMessages = UiUtil.loadUnreadIds();
	}
	
	/**
	 * The dialog goes into GameData.dialogs[1]. On confirmation it deletes the static selectedMsg,
	 * so that field must still hold the chosen message.
	 */
	private void confirmDelete() {
		final MessageDeleteConfirm confirm = new MessageDeleteConfirm(this);
		confirm.showMessage("确认删除?");
		GameData.dialogs[1] = confirm;		
	}
	
	/**
	 * Called by the detail screen after a delete. It matches on id rather than on reference,
	 * removes only the first match, and does nothing if nothing is cached.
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
	
	/**
	 * The next three helpers give MessageReloadThread access to private members, in the order
	 * reload, remove the old list, build the new one.
	 */
	static void reloadMessages(MessageListScreen screen) {
		loadMessages();
	}
	
	static void removeListPanel(MessageListScreen screen) {
		screen.components.removeElement(screen.list);
	}
	
	static void rebuildList(MessageListScreen screen) {
		screen.buildMessageList();
	}
	
	/**
	 * Works on the static selectedMsg. An unread message also loses its phone record, but only
	 * after GameData.deleteMessage succeeds. When the page becomes empty it is refetched: deleting
	 * the only message on page 3 refetches page 3, and pageIndex then takes the page GameData
	 * reports.
	 */
	static void deleteSelected(MessageListScreen screen, MessageEntry msg) {
		if (selectedMsg.status == UNREAD_STATUS) {
			if (GameData.deleteMessage(selectedMsg.id)) {
				clearUnread(selectedMsg.id);
				messages.removeElement(selectedMsg);
				screen.list.removeSelected();
			}
		} else if (GameData.deleteMessage(selectedMsg.id)) {
			messages.removeElement(selectedMsg);
			screen.list.removeSelected();
		}
		if (messages.size() == 0) {
			screen.reloadAsync();
		}
	}
	
	public static MessageEntry selectedMsg = null;
	public AvatarItem panel;
	public ScrollPanel list;
	
	/**
	 * Page numbering starts at 1, with 10 messages per page.
	 */
	private static int pageIndex = 1;
	private static int pageSize = 10;
	private static int totalPages, shownPage;
	/**
	 * Status codes compared against MessageEntry.status.
	 */
	private static int READ_STATUS = 0;
	private static int UNREAD_STATUS = 1;
	
	public static Vector messages;
	/**
	 * Map from message id to an Integer record index, reloaded after every change to the stored
	 * records.
	 */
	private static Hashtable unreadMessages;
}
