package app.game;

import engine.base.Input;
import java.util.Vector;

/**
 * Paged list of incoming friend requests, each row with accept and ignore.
 */
public final class FriendRequestScreen extends SoftKeyScreen {

    private static int pageIndex = 1;
    private static int pageSize = 10;
    private static int totalCount;
    private static int currentPage;
    private Menu requestList;
    public static UserInfo2 selectedRequest = null;
    private int headerHeight = 25;
    private static Vector requests;

    public FriendRequestScreen() {
        addLabel("好友请求", headerHeight, bodyY, 10);
        // The label has to be added first, since the list is placed headerHeight below bodyY.
        loadRequests();
    }

    /**
     * Also run from a worker thread. Each call adds a new requestList, and callers remove the old
     * one beforehand.
     */
    public final void loadRequests() {
        requests = GameState.fetchFriendRequests(pageIndex, pageSize);
        totalCount = GameState.totalCount;
        pageIndex = GameState.currentPage;
        currentPage = pageIndex;
        requestList = new TabList();
        requestList.setItemWidth(width);
        requestList.scrollable = true;
        requestList.setBounds(bodyX, bodyY + headerHeight, bodyWidth,
                bodyHeight - headerHeight - Fonts.normal.getHeight());

        for (int i = 0; i < requests.size(); i++) {
            UserInfo2 user = (UserInfo2) requests.elementAt(i);

            AvatarItem panel = new AvatarItem();
            panel.selected = true;
            panel.width = requestList.itemWidth;
            panel.setAvatar(ProfileHeaderItem.headSmall);

            TextBlock textPanel = new TextBlock();
            textPanel.spacing = ((byte) (width / 12));
            textPanel.marginY = 2;
            textPanel.marginX = 2;
            textPanel.font = Fonts.normal;
            textPanel.showBorder = false;
            panel.attachContent(textPanel);
            Widget header = textPanel.addText(user.nickname + " 想添加你为好友",
                    0);
            header.font = Fonts.normal;
            textPanel.focusables.addElement(textPanel.addText("同意", 4158986));
            Widget ignoreWidget = new Widget(4158986, "拒绝", textPanel.font);
            textPanel.addInline(ignoreWidget);
            ignoreWidget.x += 10;
            textPanel.focusables.addElement(textPanel.items.lastElement());
            textPanel.active = false;
            textPanel.focusItem(0);

            panel.attachContent(textPanel);
            requestList.addItem(panel);
            panel.attachContent(textPanel);
        }
        // An empty page gets a placeholder row and no pager, so index and pager checks below are
        // based on the row count.
        if (requests.size() == 0) {
            requestList.addItem(Drawing.emptyPlaceholder(requestList.itemWidth,
                    (byte) (width / 40)));
        } else {
            Drawing.layoutList(requestList, width, totalCount, currentPage);
        }
        addItem(requestList);

        requestList.reloadPage();
        requestList.active = true;
    }

    private void finishRequest() {
        items.removeElement(requestList);
        GameState
                .showLoading();
        new FriendRequestReloadThread(this).start();
    }

    public final void onUpdate() {
        super.onUpdate();

        if (Input.command == 98) {
            GameState.main.state = 5;
        } else if (Input.command == 99) {
            GameState.goBack();
        }
        // A non-short-circuit & is used, but both sides are plain fields, so the result matches
        // &&. On the first row, command 1 is swallowed so focus cannot leave the list upward.
        if ((requestList.active) & (requestList.selectedIndex == 0)) {
            if (Input.command == 1) {
                requestList.selectedIndex = 0;
                requestList.active = true;
                return;
            }
        }
        // Forcing active on every frame keeps the list the only focus target.
        requestList.active = true;
        requestList.onUpdate();
    }

    public final void onAction(Object source, int command) {
        super.onAction(source, command);
        if (source == requestList) {
            Widget focusedItem = requestList.getFocused();
            // When the list has more rows than one, the last row is taken to be the pager.
            if (requestList.selectedIndex == requestList.items.size() - 1) {
                TextRowItem pager = (TextRowItem) focusedItem;
                Widget pendingWidget = (Widget) pager.textBox.focusables.elementAt(
                        pager.textBox.selectedIndex);
                if (pendingWidget.text.equals("上一页")) {
                    System.out.println("...prePage");
                    pageIndex -= 1;
                    finishRequest();
                    return;
                }
                System.out.println("...nextPage");
                pageIndex += 1;
                finishRequest();
                return;
            }
            AvatarItem panel = (AvatarItem) requestList.getFocused();
            selectedRequest = (UserInfo2) requests.elementAt(
                    requestList.selectedIndex);

            // Accepting calls the server straight away. Ignoring asks for confirmation first.
            if (panel.textBox.selectedIndex == 0) {
                GameState.acceptFriend(
                        selectedRequest.account);
                finishRequest();
            } else {
                IgnoreConfirmDialog dialog = new IgnoreConfirmDialog(this);
                dialog.showMessage("确认忽略?");
                GameState.dialogs[1] = dialog;
            }
        }
    }

    /**
     * Static so the confirm dialog can run the ignore and then reload.
     */
    static void ignoreRequest(FriendRequestScreen screen,
            UserInfo2 user) {
        GameState.ignoreFriend(
                user.account);
        screen.finishRequest();
    }
}
