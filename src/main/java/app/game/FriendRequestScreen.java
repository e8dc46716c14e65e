/*
 * Paged list of incoming friend requests, each row offering accept and reject. loadRequests
 * fetches the page named by the static pageIndex and builds a fresh list widget. Paging, accepting
 * and a confirmed ignore all go through reloadPage, which drops the old widget and rebuilds it on
 * a FriendRequestReloadThread. Rejecting first opens an IgnoreConfirmDialog, which calls back
 * through ignoreRequest.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import java.util.Vector;

public final class FriendRequestScreen extends SoftKeyScreen {

    /**
     * These fields are static, so the page reached survives leaving and reopening the screen.
     */
    private static int pageIndex = 1;
    private static int pageSize = 10;
    private static int totalCount;
    private static int currentPage;
    private ScrollPanel requestList;
    public static PlayerInfo selectedRequest = null;
    private int headerHeight = 25;
    private static Vector requests;

    public FriendRequestScreen() {
        addLabel("好友请求", headerHeight, bodyY, 10);
        loadRequests();
    }

    public final void loadRequests() {
        requests = GameData.fetchFriendRequests(pageIndex, pageSize);
        totalCount = GameData.resultTotal;
        // Adopts the page number that the fetch reports rather than keeping the one that was asked
        // for.
        pageIndex = GameData.resultPage;
        currentPage = pageIndex;
        requestList = new TabList();
        requestList.setScreenWidth(width);
        requestList.showScrollBar = true;
        // Leaves room for the 25 px header above the list and one font line below it.
        requestList.setBounds(bodyX, bodyY + headerHeight, bodyWidth,
                bodyHeight - headerHeight - Theme.defaultFont.getHeight());

        for (int i = 0; i < requests.size(); i++) {
            PlayerInfo user = (PlayerInfo) requests.elementAt(i);

            AvatarItem panel = new AvatarItem();
            panel.highlight = true;
            panel.width = requestList.itemWidth;
            panel.setAvatar(ProfileHeaderItem.headSmall);

            TextBlock textPanel = new TextBlock();
            textPanel.paddingLeft = ((byte) (width / 12));
            textPanel.paddingY = 2;
            textPanel.paddingX = 2;
            textPanel.font = Theme.defaultFont;
            textPanel.showBorder = false;
            panel.attachContent(textPanel);
            MenuItem header = textPanel.addText(user.nickname + " 想添加你为好友",
                    0);
            header.font = Theme.defaultFont;
            // Focusable 0 is accept and focusable 1 is reject; onAction treats selectedIndex 0 as
            // accept.
            textPanel.focusables.addElement(textPanel.addText("同意", 4158986));
            MenuItem ignoreWidget = new MenuItem(4158986, "拒绝", textPanel.font);
            textPanel.addInline(ignoreWidget);
            ignoreWidget.x += 10;
            textPanel.focusables.addElement(textPanel.items.lastElement());
            textPanel.focused = false;
            textPanel.select(0);

            panel.attachContent(textPanel);
            requestList.addItem(panel);
            panel.attachContent(textPanel);
        }
        // An empty page gets a placeholder row instead of the pager, so the pager exists, as the
        // last row, only when there are requests.
        if (requests.size() == 0) {
            requestList.addItem(UiUtil.createEmptyItem(requestList.itemWidth,
                    (byte) (width / 40)));
        } else {
            UiUtil.addPager(requestList, width, totalCount, currentPage);
        }
        addItem(requestList);

        requestList.refresh();
        requestList.focused = true;
    }

    /**
     * The old list is removed first, because each run of loadRequests adds a new one.
     */
    private void reloadPage() {
        components.removeElement(requestList);
        GameData
                .showLoading();
        new FriendRequestReloadThread(this).start();
    }

    public final void handleInput() {
        super.handleInput();

        // Key 98 switches the game to state 5; key 99 closes through GameData.close.
        if (Input.key == 98) {
            GameData.instance.state = 5;
        } else if (Input.key == 99) {
            GameData.close();
        }
        // UP on the first row is consumed here and never reaches the list's own handling.
        if ((requestList.focused) & (requestList.selectedIndex == 0)) {
            if (Input.key == Canvas.UP) {
                requestList.selectedIndex = 0;
                requestList.focused = true;
                return;
            }
        }
        // Focus is forced back onto the list, so every other key goes to it.
        requestList.focused = true;
        requestList.handleInput();
    }

    public final void onAction(Object source, int command) {
        super.onAction(source, command);
        if (source == requestList) {
            MenuItem focusedItem = requestList.getSelectedItem();
            // When requests exist the last row is the pager, so this index means a paging action.
            if (requestList.selectedIndex == requestList.items.size() - 1) {
                TextRowItem pager = (TextRowItem) focusedItem;
                MenuItem pendingWidget = (MenuItem) pager.textBox.focusables.elementAt(
                        pager.textBox.selectedIndex);
                // Any pager button other than "上一页" counts as next page.
                if (pendingWidget.text.equals("上一页")) {
                    System.out.println("...prePage");
                    pageIndex -= 1;
                    reloadPage();
                    return;
                }
                System.out.println("...nextPage");
                pageIndex += 1;
                reloadPage();
                return;
            }
            AvatarItem panel = (AvatarItem) requestList.getSelectedItem();
            // Rows were added in request order, so the list index is also the index into requests.
            selectedRequest = (PlayerInfo) requests.elementAt(
                    requestList.selectedIndex);

            if (panel.content.selectedIndex == 0) {
                GameData.acceptFriend(
                        selectedRequest.account);
                reloadPage();
            } else {
                IgnoreConfirmDialog dialog = new IgnoreConfirmDialog(this);
                dialog.showMessage("确认忽略?");
                GameData.dialogs[1] = dialog;
            }
        }
    }

    /**
     * Static entry point that lets IgnoreConfirmDialog reach the private reloadPage after the
     * ignore has been sent.
     */
    static void ignoreRequest(FriendRequestScreen screen,
            PlayerInfo user) {
        GameData.ignoreFriend(
                user.account);
        screen.reloadPage();
    }
}
