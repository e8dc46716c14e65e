/*
 * Shows one page of player search results for the query stored by setQuery. The query, page number
 * and totals are static, so SearchResultThread can call fetchResults without an instance. The
 * constructor fetches the first page directly, while pager buttons change pageIndex and rebuild on
 * that thread. Each result row offers two inline actions, add friend and view activities.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class SearchResultScreen extends SoftKeyScreen{

private static int pageIndex = 1;
private static int pageSize= 10;
private static int totalCount;
private static int shownPage;
private static String nickname;
private static String phone;
private static Vector results;
public ScrollPanel resultList;
private int margin = 25;

public SearchResultScreen() {
	int top = bodyY;
	this.addLabel("搜索结果", margin, top, 10);
	// Unlike ActivityScreen, this constructor does not reset pageIndex, so a new screen requests
	// the page last shown.
	fetchResults();
	buildList();
	this.addItem(resultList);
	resultList.focused = true;
	resultList.select(0);
}

/**
 * Only stores the query; nothing is fetched until a SearchResultScreen is constructed.
 * SearchThread passes the nickname and the phone number.
 */
public static void setQuery(String nickname, String phone){
	SearchResultScreen.nickname = nickname;
	SearchResultScreen.phone = phone;
}

void buildList(){
	resultList = new TabList();
	resultList.setScreenWidth(width);
	resultList.showScrollBar = true;
	// The list sits below the label, margin pixels under bodyY.
	resultList.setBounds(bodyX, bodyY+margin, bodyWidth, bodyHeight - margin);

	for (int i=0; i<results.size(); i++){
		PlayerInfo info  = (PlayerInfo) results.elementAt(i);
		AvatarItem item = new AvatarItem();
		item.highlight = true;
		item.width = resultList.width;
		item.setAvatar(ProfileHeaderItem.headSmall);
		
		TextBlock content = new TextBlock();
		content.paddingLeft = (byte)(width / 12);
		content.paddingY = 2;
		content.paddingX = 2;
		content.font = Theme.defaultFont;
		content.showBorder = false;
		item.attachContent(content);
		content.addText(info.nickname, 0);
		MenuItem addButton = content.addText("添加好友", 0x3F760A);
		// In each row the add button is focusable index 0 and the view button comes next, and
		// onAction relies on this order.
		content.focusables.addElement(addButton);

		MenuItem viewButton = new MenuItem(0x3F760A, "查看", content.font);
		content.addInline(viewButton);
		// The view button is placed inline after the add button, then moved 10 pixels right.
		viewButton.x += 10;
		content.focusables.addElement(content.items.lastElement());
		content.focused = false;
		content.select(0);
		item.attachContent(content);
		resultList.addItem(item);
		item.attachContent(content);
	}

	if (results.size() == 0){
		resultList.addItem(UiUtil.createEmptyItem(resultList.width, (byte)(width / 40)));
	}else{
		// With results the pager is the last row; an empty result gets a placeholder row instead.
		UiUtil.addPager(resultList, width, totalCount, shownPage);
	}

}

private void loadNextPage() {
	GameData.showLoading();
	new SearchResultThread(this).start();
}

static void fetchResults(){
	results = GameData.searchUsers(nickname, phone, pageIndex, pageSize);
	totalCount = GameData.resultTotal;
	// pageIndex is replaced by the page GameData reports, so the next step counts from the page
	// shown.
	pageIndex =shownPage =  GameData.resultPage;
}

public void handleInput(){
	super.handleInput();
	if (engine.base.Input.key == 98){
		// Key 98 sets state 7; key 99 closes through GameData.
		GameData.instance.state = 7;
	}else if (engine.base.Input.key == 99){
		GameData.close();
	}
	
	if (resultList.focused){
		switch (engine.base.Input.key){
		case Canvas.UP:
			// Up on the first row moves the selection to the last row, so moving up wraps
			// around to the pager.
			if (resultList.selectedIndex == 0){
				resultList.selectedIndex = resultList.items.size() - 1;
			}
			break;
		default:
			break;
		}
	}
	// Focus is set again before every key is handled, so the list gets its focus back if TabList
	// cleared it.
	resultList.focused = true;
	resultList.handleInput();
}

public void onAction(Object sender, int action){
	super.onAction(sender, action);
	if (sender == resultList){
		MenuItem selected = resultList.getSelectedItem();
		// Only the last row is the pager, and the cast to TextRowItem assumes it. With an empty
		// result the last row is the placeholder, which TabList hands no fire.
		if (resultList.selectedIndex ==resultList.items.size() - 1){
			TextRowItem pager = (TextRowItem) selected;
			MenuItem button = (MenuItem)pager.textBox.focusables.elementAt(pager.textBox.selectedIndex);
			if (button.text.equals("上一页")){
				System.out.println("...prePage");
				pageIndex--;
				loadNextPage();
			}else{
				System.out.println("...nextPage");
				pageIndex++;
				loadNextPage();
			}
		}else{
			AvatarItem avatarItem = (AvatarItem) resultList.getSelectedItem();
			if (avatarItem.content.selectedIndex == 0){
				//添加好友
				PlayerInfo info  = (PlayerInfo) results.elementAt(resultList.selectedIndex);
				GameData.addFriend(info.account);
			}else{ 
				//查看该用户的动态信息
				ActivityScreen.account = ((PlayerInfo) results.elementAt(resultList.selectedIndex)).account;
				ActivityScreen.nickname =((PlayerInfo) results.elementAt(resultList.selectedIndex)).nickname;
				GameData.instance.state = 54;
			}
		}	
	}
}


}
