/*
 * Shows one player's activity feed a page at a time: a grey header row with the avatar and
 * nickname, a label, then a TabList of activity rows that ends in a pager row. The paging state
 * lives in static fields, so loadActivities, buildList and the rebuild done by ActivityThread all
 * see the same page number and totals. Choosing a pager button changes pageIndex and starts
 * ActivityThread, which reloads and replaces the list while the loading indicator shows.
 */
package app.game;

import java.util.Vector;

public final class ActivityScreen extends SoftKeyScreen{
private int top;
private AvatarItem header;
private Vector activities;
public ScrollPanel activityList;
private static int pageIndex = 1;
private static int pageSize = 10; 
private static int totalCount;
private static int shownPage;
public static String account, nickname;

public ActivityScreen() {
	// Must run before buildList, which reads activities and the totals. Each player's activities
	// open on their first page.
	pageIndex = 1;
	loadActivities();

	font = Theme.defaultFont;

	top = bodyY;
	this.header = new ActivityItem(this, top, bodyWidth);
	this.addItem(header);
	header.setAvatar(UiUtil.loadImage(GameData.avatarPath));

	TextBlock nickName = new TextBlock();
	nickName.font = Theme.defaultFont;
	nickName.paddingX = 20;
	// SearchResultScreen passed in the player's nickname and account.
	nickName.addText(nickname, 0x3F760A);
	header.attachContent(nickName);
	
	top += header.height;
	this.addLabel("玩家动态", 25, top, 6);
	top += 25;
	buildList();
	this.addItem(activityList);
	activityList.focused = true;
	activityList.refresh();
}

void buildList(){
	activityList = new TabList();
	activityList.setScreenWidth(width);
	activityList.showScrollBar = true;
	activityList.focused = false;
	// The list fills the body below top; for example bodyY 20, top 80 and bodyHeight 200 give a
	// list 140 pixels high.
	activityList.setBounds(0, top, bodyWidth, bodyHeight - (top - bodyY));

	int len = activities.size();
	for (int i=0; i<len; i++){
		ActivityEntry activity = (ActivityEntry) activities.elementAt(i);
		AvatarItem activityItem = new AvatarItem();
		activityItem.highlight = true;
		activityItem.width = activityList.width;
		activityItem.setAvatar(ProfileHeaderItem.headSmall);
		
		TextBlock content = new TextBlock();
		content.paddingLeft = (byte)(width / 40);
		content.paddingY = 2;
		content.paddingX = 2;
		content.font = Theme.defaultFont;
		content.showBorder = false;
		// Attaching first gives content its width, which setWrappedText needs; attaching again
		// afterwards resizes the row to the wrapped text's height.
		activityItem.attachContent(content);
		UiUtil.setWrappedText(content, activity.content, content.width, 0);
		activityItem.attachContent(content);
		activityList.addItem(activityItem);
		activityItem.attachContent(content);
	}
	
	if (len == 0){
		activityList.addItem(UiUtil.createEmptyItem(activityList.width, (byte)(width / 40)));
	}else{
		// The pager goes after all activity rows, and onAction treats the last row as the pager.
		UiUtil.addPager(activityList, width, totalCount, shownPage);
	}
}

void loadActivities(){
	activities = GameData.queryActivities(account, pageIndex, pageSize);
	totalCount = GameData.resultTotal;
	// pageIndex takes the page GameData reports, not the one asked for, so later previous and next
	// steps start from the page actually shown.
	pageIndex = shownPage = GameData.resultPage;
}

private void fetchActivities() {
	GameData.showLoading();
	new ActivityThread(this).start();
}

public void handleInput(){
	super.handleInput();
	// Key 98 sets state 8, the same state SearchThread sets; key 99 closes through GameData.
	if (engine.base.Input.key == 98){
		GameData.instance.state = 8;
	}else if (engine.base.Input.key == 99){
		GameData.close();
	}
	
	activityList.handleInput();
	activityList.focused = true;
}

public void onAction(Object sender, int action){
	super.onAction(sender, action);
	if (sender == activityList){
		MenuItem selected = activityList.getSelectedItem();
		// Only the last row is a pager row. With no activities the last row is the placeholder,
		// which TabList hands no fire.
		if (activityList.selectedIndex ==activityList.items.size() - 1){
			TextRowItem pager = (TextRowItem) selected;
			MenuItem button = (MenuItem)pager.textBox.focusables.elementAt(pager.textBox.selectedIndex);
			if (button.text.equals("上一页")){
				System.out.println("...prePage");
				// The new page loads on ActivityThread, which reads pageIndex through
				// loadActivities.
				pageIndex--;
				fetchActivities();
			}else{
				System.out.println("...nextPage");
				pageIndex++;
				fetchActivities();
			}
		}
	}
}

}
