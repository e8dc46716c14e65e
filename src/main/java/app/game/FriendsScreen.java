/*
 * Friends page with a header holding the avatar and editable nickname, add-friend and request
 * buttons, a search field with its button, and a paged friend list. Page data lives in static
 * fields filled by loadFriends, so that must run before any list is built. showFriends turns a
 * Vector into a new list widget, and removeList must drop the old widget first. handleInput moves
 * focus between controls by hand, and chosen controls report to onAction, which navigates,
 * filters, pages through FriendsReloadThread or opens a DeleteConfirmDialog.
 */
package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;
import java.util.Vector;

public final class FriendsScreen extends SoftKeyScreen {

    /**
     * Static paging state, shared by every instance and by the reload thread: pageIndex is the
     * page to request, and currentPage is the one last fetched.
     */
    private static int pageIndex = 1;
    private static int pageSize = 10;
    private static int totalCount;
    private static int currentPage;
    public ScrollPanel friendList;
    private AvatarItem header;
    public MenuItem addButton;
    private MenuItem requestsButton;
    public TextInput searchField;
    /**
     * Holds one fetched page; searches filter it and deletions remove entries from it.
     */
    public static Vector friends;
    /** The friends the list shows: all of friends, or those the search kept. */
    Vector shown;
    private MenuItem searchButton;
    /**
     * Set before the delete dialog opens, and read by DeleteConfirmDialog when the choice arrives.
     */
    public static PlayerInfo pendingFriend = null;
    /**
     * Running y of the layout; when the constructor ends, it marks the top of the friend list.
     */
    private int contentY;

    public FriendsScreen() {
        // Fetched first, because the showFriends call at the end needs friends and the paging
        // totals.
        loadFriends();
        font = Theme.defaultFont;
        contentY = bodyY;
        header = new FriendsListPanel(this, contentY, bodyWidth);
        addItem(header);
        header.setAvatar(UiUtil.loadImage(GameData.avatarPath));
        // Needs header to exist, since the nickname block is attached to it.
        buildNameBlock();
        int row = header.height;
        contentY += row;
        // Buttons are built a third of the width wide, with gaps of a ninth: a width of 240 gives
        // 80 px buttons and 26 px gaps, so addButton starts at x 26.
        row = width / 3;
        int offsetValue = row / 3;
        contentY += 4;
        addButton = new MenuItem("添加好友", Theme.defaultFont, width / 3);
        addButton.x = offsetValue;
        addButton.y = contentY;
        addButton.height = 21;
        addButton.focused = false;
        addItem(addButton);

        requestsButton = new MenuItem("请求列表", Theme.defaultFont, width / 3);
        // One gap to the right of addButton's right edge.
        requestsButton.x = (offsetValue + addButton.x + addButton.width);
        requestsButton.y = contentY;
        requestsButton.height = 21;
        requestsButton.focused = false;
        addItem(requestsButton);
        // The row below the buttons: a 4 px gap, then a 25 px band for the label, the search field
        // and the search button.
        contentY = addButton.y + addButton.height;
        contentY += 4;
        MenuItem myFriendsLabel = addLabel("我的好友", 25,
                contentY, 6);

        searchButton = MenuItem.create("查找", Theme.defaultFont);
        searchButton.height = 21;
        // Centers the 21 px button in the 25 px band: (25 - 21) >> 1 = 2.
        searchButton.y = (contentY + (25 - searchButton.height >> 1));
        searchButton.x = (width - 6 - searchButton.width);
        addItem(searchButton);

        // inputX is the label's x plus its text width plus 12, and inputWidth makes the field end
        // exactly where the search button starts.
        int inputX = Theme.defaultFont.stringWidth(myFriendsLabel.text) + 6;
        inputX = inputX + myFriendsLabel.x + 6;
        int inputWidth = searchButton.x - inputX;
        searchField = new TextInput(null, Theme.defaultFont, inputWidth);
        searchField.x = inputX;
        searchField.scrollOffset = 0;
        searchField.visibleWidth = searchField.width;
        searchField.height = 21;
        searchField.y = (contentY + (25 - searchButton.height >> 1));
        addItem(searchField);
        // contentY now lies below the search band, where showFriends places the list.
        contentY += 25;

        showFriends(friends);
    }

    public final void buildNameBlock() {
        TextBlock textPanel = new TextBlock();
        textPanel.font = Theme.defaultFont;
        textPanel.paddingX = 20;
        MenuItem nickname = textPanel.addText(GameData.currentUser.nickname, 4158986);


        // Placed by hand right after the nickname, at the same y and height, and added to items
        // and focusables directly rather than through addText.
        MenuItem editLabel = new MenuItem(4158986, "(修改)");
        editLabel.x = (nickname.x + nickname.width);
        editLabel.y = nickname.y;
        editLabel.height = nickname.height;
        editLabel.width = textPanel.font.stringWidth("(修改)");
        textPanel.items.addElement(editLabel);
        textPanel.focusables.addElement(editLabel);
        textPanel.focused = false;
        textPanel.layout();
        header.attachContent(textPanel);
    }

    /**
     * Overwrites all four paging fields from the fetch; pageIndex takes the page number the fetch
     * reports.
     */
    private static void loadFriends() {
        friends = GameData.fetchFriends(pageIndex, pageSize);
        totalCount = GameData.resultTotal;
        pageIndex = GameData.resultPage;
        currentPage = pageIndex;
    }

    public final void handleInput() {
        super.handleInput();

        // Key 98 switches to game state 0; key 99 calls GameData.close.
        if (Input.key == 98) {
            GameData.instance.state = 0;
        } else if (Input.key == 99) {
            GameData.close();
        }

        // Focus navigation: the arrows move focus, fire fires the active control. Each
        // branch returns so one key moves focus only once.
        if (header.content.focused) {
            if (Input.key == Canvas.DOWN) {
                header.content.focused = false;
                addButton.focused = true;
                return;
            }
            if (Input.key == Canvas.FIRE) {
                // Fire on the header opens text entry 1.
                GameData.getController().openTextEntry((byte) 1);
                return;
            }

        } else if (addButton.focused) {
            // Keys not handled in a switch fall out of it and do nothing.
            switch (Input.key) {
                case Canvas.UP:
                    header.content.focused = true;
                    // UP from either button lands on the header's first focusable.
                    header.content.select(0);
                    friendList.focused = false;
                    addButton.focused = false;
                    return;
                case Canvas.RIGHT:
                    addButton.focused = false;
                    requestsButton.focused = true;
                    return;
                case Canvas.DOWN:
                    addButton.focused = false;
                    searchField.focused = true;
                    return;
                case Canvas.FIRE:
                    addButton.handleInput();
                    return;
            }
        } else if (requestsButton.focused) {
            switch (Input.key) {
                case Canvas.UP:
                    header.content.focused = true;
                    header.content.select(0);
                    friendList.focused = false;
                    requestsButton.focused = false;
                    return;
                case Canvas.LEFT:
                    addButton.focused = true;
                    requestsButton.focused = false;
                    return;
                case Canvas.DOWN:
                    requestsButton.focused = false;
                    searchField.focused = true;
                    return;
                case Canvas.FIRE:
                    requestsButton.handleInput();
                    return;
            }
        } else if (searchField.focused) {
            switch (Input.key) {
                case Canvas.UP:
                    addButton.focused = true;
                    searchField.focused = false;
                    return;
                case Canvas.RIGHT:
                    searchField.focused = false;
                    searchButton.focused = true;
                    return;
                case Canvas.DOWN:
                    // DOWN moves into the list only when it has rows; otherwise focus stays on the
                    // field.
                    if (friendList.items.size() > 0) {
                        searchField.focused = false;
                        friendList.focused = true;
                        friendList.select(0);
                    }
                    return;
                case Canvas.FIRE:
                    searchField.handleInput();
                    return;
            }
        } else if (searchButton.focused) {
            switch (Input.key) {
                case Canvas.UP:
                    addButton.focused = true;
                    searchButton.focused = false;
                    return;
                case Canvas.LEFT:
                    searchField.focused = true;
                    searchButton.focused = false;
                    return;
                case Canvas.DOWN:
                    if (friendList.items.size() > 0) {
                        searchButton.focused = false;
                        friendList.focused = true;
                        friendList.select(0);
                    }
                    return;
                case Canvas.FIRE:
                    searchButton.handleInput();
                    return;
            }
        } else if (friendList.focused) {
            friendList.handleInput();
            // If the list's own handling cleared its focus, the search field takes the focus, so a
            // control stays focused.
            if (!friendList.focused) {
                searchField.focused = true;
            }
        }
    }

    public final void onAction(Object source, int command) {
        super.onAction(source, command);
        if (source == addButton) {
            GameData.instance.state = 7;
        } else if (source == searchButton) {
            // Case-sensitive substring match of the trimmed term against nicknames on the current
            // page only; an empty term shows the whole page by reusing friends itself.
            String searchTerm = searchField.text == null ? "" : searchField.text.trim();
            Vector filteredList = new Vector();
            if ((searchTerm == null) || ("".equals(searchTerm))) {
                filteredList = friends;
            } else {
                for (int i = 0; i < friends.size(); i++) {
                    PlayerInfo friend = (PlayerInfo) friends.elementAt(i);
                    if (friend.nickname.indexOf(searchTerm) >= 0) {
                        filteredList.addElement(friend);
                    }
                }
            }
            // The old list is removed before showFriends adds its replacement.
            removeList();
            showFriends(filteredList);
        } else if (source == friendList) {
            if ((friendList.getSelectedItem() instanceof AvatarItem)) {
                AvatarItem panel = (AvatarItem) friendList.getSelectedItem();
                if (panel.content.selectedIndex == 0) {
                    // Indexed through shown rather than friends, so picks stay right under a
                    // filter: with friends [A, B, C] and a search that leaves [C], row 0 is C.
                    PlayerInfo selectedFriend = (PlayerInfo) shown.elementAt(
                            friendList.selectedIndex);
                    ReplyScreen.target = selectedFriend;
                    GameData.instance.state = 9;
                } else {
                    // The row's second action, delete, is confirmed first; the dialog reads
                    // pendingFriend once a choice is made.
                    pendingFriend = (PlayerInfo) shown.elementAt(
                            friendList.selectedIndex);
                    DeleteConfirmDialog dialog = new DeleteConfirmDialog(this);
                    dialog.showMessage("确认删除?");
                    GameData.dialogs[1] = dialog;
                }
            } else {
                // Any row that is not an AvatarItem is taken to be the pager row.
                TextRowItem row = (TextRowItem) friendList.getSelectedItem();
                MenuItem selectedPrompt = (MenuItem) row.textBox.focusables.elementAt(
                        row.textBox.selectedIndex);
                if (selectedPrompt.text.equals("上一页")) {
                    // Pager buttons change only pageIndex; the reload thread then fetches that
                    // page.
                    pageIndex -= 1;
                    reloadPage();
                } else {
                    pageIndex += 1;
                    reloadPage();
                }
            }
        } else if (source == searchField) {
            // Opens native text entry for the search field (entry 2).
            GameData.getController().openTextEntry((byte) 2);
        } else if (source == requestsButton) {
            GameData.instance.state = 51;
        }
    }

    /**
     * The fetch and the rebuild run on FriendsReloadThread while the loading indicator shows, and
     * the thread hides it when done.
     */
    private void reloadPage() {
        GameData
                .showLoading();
        new FriendsReloadThread(this).start();
    }

    /**
     * The parameter shadows the field: here friendList is the Vector, and this.friendList is the
     * new widget.
     */
    public final void showFriends(Vector friendList) {
        shown = friendList;
        this.friendList = new TabList();
        this.friendList.setScreenWidth(width);
        this.friendList.showScrollBar = true;
        this.friendList.focused = false;
        // The list runs down to the top of the soft-key bar. Bounds first: the pager row takes
        // the list's width.
        this.friendList.setBounds(0, contentY, width, bodyHeight
                + 25 - contentY);
        // Registered through addItem, so picks in the list reach onAction with friendList as the
        // source.
        addItem(this.friendList);
        for (int i = 0; i < friendList.size(); i++) {
            PlayerInfo friend = (PlayerInfo) friendList.elementAt(i);
            AvatarItem panel = new AvatarItem();

            panel.highlight = true;
            panel.width = this.friendList.itemWidth;
            panel.setAvatar(ProfileHeaderItem.headSmall);

            TextBlock block = new TextBlock();
            block.paddingLeft = ((byte) (width / 12));
            block.paddingY = 2;
            block.paddingX = 2;
            block.font = Theme.defaultFont;
            block.showBorder = false;
            panel.attachContent(block);

            block.addText(friend.nickname, 0);

            // Each row holds the nickname, then focusable 0 "发信息" and focusable 1 "删除"; onAction
            // reads index 0 as message and any other index as delete.
            block.focusables.addElement(block.addText("发信息", 4158986));

            MenuItem deleteButton = new MenuItem(4158986, "删除", block.font);
            block.addInline(deleteButton);
            deleteButton.x += 10;
            block.focusables.addElement(block.items.lastElement());

            block.focused = false;
            block.select(0);
            panel.attachContent(block);

            this.friendList.addItem(panel);
            panel.attachContent(block);
        }
        // Empty input gets a placeholder row and no pager; otherwise the pager is appended after
        // the last friend, which keeps row indexes aligned with shown.
        if (friendList.size() == 0) {
            this.friendList.addItem(UiUtil.createEmptyItem(
                    this.friendList.itemWidth, (byte) (width / 40)));
        } else {
            UiUtil.addPager(this.friendList, width, totalCount, currentPage);
        }
        // Focus goes to addButton; searchField and header focus are left untouched, and
        // FriendsReloadThread afterwards moves focus to the list.
        addButton.focused = true;
        searchButton.focused = false;
        this.friendList.focused = false;
    }

    private void removeList() {
        components.removeElement(friendList);
    }

    /**
     * Static helpers that let FriendsReloadThread and DeleteConfirmDialog refetch the page and
     * drop the list widget through the private methods.
     */
    static void reloadFriends(FriendsScreen screen) {
        loadFriends();
    }

    static void removeListFor(FriendsScreen screen) {
        screen.removeList();
    }
}
