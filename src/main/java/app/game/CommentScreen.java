package app.game;

import engine.base.Input;
import javax.microedition.lcdui.Canvas;

import java.util.Vector;

// 评论留言界面
public final class CommentScreen extends SoftKeyScreen {
    public ScrollPanel commentList;
    public ScrollPanel myCommentList;

    // 当前被选中的评论
    private static UserInfo selectedComment;
    /**
     * 1-based page index, changed by the previous/next row and passed to GameData.fetchComments.
     */
    private static int currentPage = 1;  //评论列表
    private static int pageSize = 10;
    private static int pageCount;
    private static int shownPage;
    /**
     * Paging state for the my-comments tab, kept separate so each tab pages on its own.
     */
    private static int replyPage = 1;    //我的评论列表
    private static int replyPageSize = 10;
    private static int replyPageCount;
    private static int replyShownPage;
    private int contentY;

    private ScrollPanel tabs;
    private AvatarItem header;
    private Vector comments;
    private Vector myComments;

    public CommentScreen() {
        // Must run before the title bar is built, because the page-count label reads pageCount.
        loadComments();
        font = Theme.defaultFont;
        int y = bodyY;
        header = new CommentTitleBar(this, y, width);
        addItem(header);
        header.setAvatar(UiUtil.loadImage(GameData.avatarPath));
        // 标题
        TextBlock body = new TextBlock();
        body.font = Theme.defaultFont;
        body.paddingX = 2;
        body.addText(GameData.gameTitle, 4158986);

        body.addText("评论页数:" +pageCount + "页", 0);

        body.addText("我要评论", 4158986);
        // Adding the last element to focusables makes "我要评论" a selectable action. handleInput treats
        // selectedIndex 0 of the title content as this action.
        body.focusables.addElement(body.items.lastElement());

        header.attachContent(body);
        y += header.height;
        // Tab row: index 0 is all comments, index 1 is my comments. The 25 px height is also added
        // to y below.
        tabs = addTwoPartRow("评论", "我的评论", 25, y, 10);
        tabs.listener = this;
        y += 25;
        // Both lists start at contentY and fill the rest of the screen height below it.
        contentY = y;
        // The my-comments list is not built here. It stays null until tab 1 is first chosen.
        buildCommentList();
        addItem(commentList);
        commentList.focused = true;
        commentList.refresh();
    }

    /**
     * 初始化评论列表底下的内容 (已评论)
     */
    private void buildCommentList() {
        commentList = new TabList();
        commentList.setScreenWidth(screenWidth);
        commentList.focused = false;
        // Height is the screen height minus what the title bar and tabs use above contentY.
        commentList.setBounds(0, contentY, width, bodyHeight - (contentY - bodyY));
        for (int i = 0; i < comments.size(); i++) {
            UserInfo cmt = (UserInfo) comments.elementAt(i);
            AvatarItem item = new AvatarItem();
            item.highlight = true;
            item.width = commentList.width;
            item.setAvatar(ProfileHeaderItem.headSmall);
            TextBlock body = new TextBlock();
            body.paddingLeft = (byte) (screenWidth / 12);
            body.paddingY = 2;
            body.paddingX = 2;
            body.font = Theme.defaultFont;
            body.showBorder = false;
            item.attachContent(body);
            // A null nickname is replaced with an empty string before it is added as text.
            if (cmt.nickname == null) cmt.nickname = "";
            body.addText(cmt.nickname, 0).font = Theme.smallFont;  // 姓名
            body.addText(UiUtil.formatRegion(cmt.region), 0).font = Theme.smallFont;  // 地区
            body.addText(UiUtil.wrapText(cmt.text, body.width, body.font), 0);  // 留言内容

            // Only comments whose author is the signed-in player get view and delete
            // actions. Other rows have no focusables, and onAction uses that to tell them apart.
            if (cmt.account.equals(GameData.currentUser.account)) {
                MenuItem view = body.addText("查看", 4158986);
                body.focusables.addElement(body.items.lastElement());

                MenuItem del = body.addTextRight("删除", 4158986);
                body.focusables.addElement(body.items.lastElement());
                view.x = del.x - view.width - 10;
            }
            item.attachContent(body);
            commentList.addItem(item);
            item.attachContent(body);

        }
        // An empty page shows one hint row. Otherwise addPager adds the paging row last, and
        // onAction treats the last item as that row.
        if (comments.size() == 0) {
            MenuItem row = UiUtil.createEmptyItem(commentList.width, (byte) (screenWidth / 40));
            commentList.addItem(row);
        } else {
            UiUtil.addPager(commentList, screenWidth, pageCount, shownPage);
        }
    }

    /**
     * 加载当前页的留言
     */
    private void loadComments() {
        // Fetch one page. GameData.resultTotal and resultPage hold the number of pages and the page
        // returned by that fetch, so read them right after the call.
        comments = GameData.fetchComments(currentPage, pageSize);
        pageCount = GameData.resultTotal;
        shownPage = currentPage = GameData.resultPage;
    }

    /**
     * 当前的页面 多线程刷新
     *
     */
    private void reloadCommentsAsync() {
        // GameData.showLoading is paired with GameData.hideLoading at the end of the worker thread's run.
        GameData.showLoading();
        new ReloadCommentsThread(this).start();
    }
    /**
     * 我的留言页面
     *
     */
    private void reloadMyCommentsAsync() {
        GameData.showLoading();
        new ReloadMyCommentsThread(this).start();
    }

    private void confirmDelete() {
        CommentDeleteConfirm dialog = new CommentDeleteConfirm(this);
        dialog.showMessage("确认删除?");
        // The dialog goes in GameData.dialogs slot 1. Its onConfirmed calls deleteSelected.
        GameData.dialogs[1] = dialog;
    }

    public final void onAction(Object item, int event) {
        super.onAction(item, event);
        // Switching tabs removes both lists and appends the chosen one, so only one list is in
        // components at a time.
        if (item == tabs) {
            if (tabs.selectedIndex == 0) {
                components.removeElement(myCommentList);
                components.removeElement(commentList);
                components.addElement(commentList);
                commentList.focused = true;
                // myCommentList is null here if tab 1 has never been opened.
                if (myCommentList != null) myCommentList.focused = false;
            } else if (tabs.selectedIndex == 1) {
                // The first visit loads and builds the list on a worker thread, and that thread
                // adds it to components.
                if (myCommentList == null) { //等于空的话， 即是创建我的评论
                    GameData.showLoading();
                    new LoadMyCommentsThread(this).start();
                } else {
                    components.removeElement(myCommentList);
                    components.removeElement(commentList);
                    components.addElement(myCommentList);
                    commentList.focused = false;
                    myCommentList.focused = true;
                }
            }
        } else if (item == commentList) {
            MenuItem opt = commentList.getSelectedItem(); //当前的选项
            // The last item is the paging row, whose selected child is either "上一页" or the
            // next-page action. A page with no comments ends in the hint row instead.
            if (commentList.selectedIndex == commentList.items.size() - 1) {
                // last
                TextRowItem row = (TextRowItem) opt;
                TextBlock body = row.textBox;
                MenuItem action = (MenuItem) body.focusables.elementAt(body.selectedIndex);
                if (action.text.equals("上一页")) {
                    System.out.println("...prePage");
                    currentPage--;
                    reloadCommentsAsync();
                } else {
                    System.out.println("...nextPage");
                    currentPage++;
                    reloadCommentsAsync();
                }
                return;
            }
            // The list index maps straight to the comments index, because rows are added in the
            // same order as the comments.
            selectedComment = (UserInfo) comments.elementAt(commentList.selectedIndex); //获取选中的评论
            AvatarItem row = (AvatarItem) commentList.getSelectedItem();
            // A row with no focusables belongs to another user and opens read-only. For the user's
            // own rows, child 0 is view and child 1 is delete.
            if (row.content.focusables.size() == 0) { //没有操作按钮
                CommentDetailScreen.selectedComment = selectedComment;
                CommentDetailScreen.mode = 0; // 浏览留言
                // State 43 is the state CommentDetailScreen is shown in. It reads the static
                // selectedComment and mode set just above.
                GameData.game.state = 43;
            } else if (row.content.selectedIndex == 0) { //第一个选项是查看
                CommentDetailScreen.selectedComment = selectedComment;
                CommentDetailScreen.mode = 1; // 查看自己的留言
                GameData.game.state = 43;
            } else if (row.content.selectedIndex == 1) { //第二个选项是删除，并且删除必须直接是那个用户的留言
                // delete
                confirmDelete();
            }
        } else if (item == myCommentList) {
            MenuItem opt = myCommentList.getSelectedItem();
            // Same paging-row handling as commentList, but it drives replyPage.
            if (myCommentList.selectedIndex == myCommentList.items.size() - 1) {
                // last
                TextRowItem row = (TextRowItem) opt;
                TextBlock body = row.textBox;
                MenuItem action = (MenuItem) body.focusables
                        .elementAt(body.selectedIndex);
                if (action.text.equals("上一页")) {
                    System.out.println("...prePage");
                    replyPage--;
                    reloadMyCommentsAsync();
                } else {
                    System.out.println("...nextPage");
                    replyPage++;
                    reloadMyCommentsAsync();
                }
                return;
            }
            selectedComment = (UserInfo) myComments.elementAt(myCommentList.selectedIndex);
            TextRowItem row = (TextRowItem) myCommentList.getSelectedItem();
            // Every my-comments row has both actions, so no child-count check is needed.
            if (row.textBox.selectedIndex == 0) { // 查看留言
                CommentDetailScreen.selectedComment = selectedComment;
                CommentDetailScreen.mode = 1;
                GameData.game.state = 43;//呈现评论细节
            } else if (row.textBox.selectedIndex == 1) {
                confirmDelete();
            }
        }
    }

    public final void handleInput() {
        super.handleInput();
        // Title action focused: down moves focus to the tabs, and fire switches to state
        // 42.
        if (header.content.focused
                && header.content.selectedIndex == 0) {
            switch (Input.key) {
                case Canvas.DOWN:
                    header.content.focused = false;
                    tabs.focused = true;
                    break;
                case Canvas.FIRE: {
                    GameData.game.state = 42;
                    break;
                }
            }
        } else if (tabs.focused) {
            tabs.handleInput();
            switch (Input.key) {
                // Up moves focus from the tabs to the title action.
                case Canvas.UP:
                    header.content.focused = true;
                    header.content.select(0);
                    tabs.focused = false;
                    break;
                case Canvas.DOWN:
                    // Down moves focus into whichever list belongs to the selected tab.
                    if (tabs.selectedIndex == 0) {
                        header.content.focused = false;
                        tabs.focused = false;
                        commentList.focused = true;
                        commentList.refresh();
                    } else if (tabs.selectedIndex == 1) {
                        header.content.focused = false;
                        tabs.focused = false;
                        myCommentList.focused = true;
                        myCommentList.refresh();
                    }
                    break;
            }
        } else if (commentList.focused) {
            // Up on the first item, or on an empty list, returns focus to the tabs instead of
            // scrolling.
            if (Input.key == Canvas.UP
                    && (commentList.selectedIndex == 0 || commentList.items
                    .size() == 0)) {
                tabs.focused = true;
                commentList.focused = false;
            } else {
                commentList.handleInput();
            }
        } else if (myCommentList.focused) {
            if (Input.key == Canvas.UP
                    && (myCommentList.selectedIndex == 0 || myCommentList.items
                    .size() == 0)) {
                tabs.focused = true;
                myCommentList.focused = false;
                // Leaving the my-comments list also clears the selected row and the list
                // selection, so nothing stays highlighted. An empty page holds only the
                // placeholder row, which has no text block.
                if (myCommentList.getSelectedItem() instanceof TextRowItem) {
                    TextRowItem row = (TextRowItem) myCommentList
                            .getSelectedItem();
                    row.textBox.focused = false;
                    row.textBox.select(-1);
                }
                myCommentList.selectedIndex = -1;
                myCommentList.applySelection();
            } else {
                myCommentList.handleInput();
            }
        }
        // Key 98 goes to state 0. Key 99 leaves the game center.
        if (Input.key == 98) {
            GameData.game.state = 0;
        } else if (Input.key == 99) {
            GameData.close();
        }
    }

    /**
     * Static bridges so the worker threads can call the private loaders.
     */
    static void loadCommentsData(CommentScreen screen) {
        screen.loadComments();
    }

    static void rebuildCommentsView(CommentScreen screen) {
        screen.buildCommentList();
    }

    static void loadMyCommentsData(CommentScreen screen) {
        // Same pattern as loadComments: read resultTotal and resultPage right after the fetch that
        // sets them.
        screen.myComments = GameData.fetchMyComments(replyPage, replyPageSize);
        replyPageCount = GameData.resultTotal;
        replyShownPage = GameData.resultPage;
        replyPage = GameData.resultPage;
    }

    static void rebuildMyCommentsView(CommentScreen screen) {
        screen.myCommentList = new TabList();
        screen.myCommentList.setScreenWidth(screen.screenWidth);
        screen.myCommentList.focused = false;
        screen.myCommentList.listener = screen;
        screen.myCommentList.setBounds(0, screen.contentY, screen.width, screen.bodyHeight - (screen.contentY - screen.bodyY));
        for (int i = 0; i < screen.myComments.size(); i++) {
            UserInfo cmt = (UserInfo) screen.myComments.elementAt(i);
            TextRowItem row = new TextRowItem();
            // Row width is taken from commentList, so commentList must already exist. The
            // constructor guarantees this.
            row.width = screen.commentList.width;
            TextBlock body = new TextBlock();
            body.paddingLeft = (byte) (screen.screenWidth / 12);
            body.paddingY = 2;
            body.paddingX = 2;
            body.font = Theme.defaultFont;
            body.showBorder = false;
            row.layout(body);
            body.addText(UiUtil.formatRegion(cmt.region), 0).font = Theme.smallFont;  // 地区
            MenuItem view = body.addTextRight("查看", 4158986);                   //查看
            body.focusables.addElement(body.items.lastElement());
            view.x = view.x - view.width - 10;

            body.addTextRight("删除", 4158986);                                           //删除
            body.focusables.addElement(body.items.lastElement());
            // The comment text wraps at three quarters of the screen width.
            int n = screen.width * 3 / 4;
            body.addText(UiUtil.wrapText(cmt.text, n, body.font), 0);     //我的留言

            row.layout(body);
            screen.myCommentList.addItem(row);
            row.layout(body);
        }
        if (screen.myComments.size() == 0) {
            MenuItem empty = UiUtil.createEmptyItem(screen.myCommentList.width, (byte) (screen.screenWidth / 40));
            screen.myCommentList.addItem(empty);
        } else {
            UiUtil.addPager(screen.myCommentList, screen.screenWidth, replyPageCount, replyShownPage);
        }
    }

    static void deleteSelected(CommentScreen screen) {
        // The local removal happens only if GameData.deleteComment deletes the comment. The tab
        // index decides which vector and list to change.
        if (GameData.deleteComment(selectedComment.id)) {
            if (screen.tabs.selectedIndex == 0) {
                screen.comments.removeElementAt(screen.commentList.selectedIndex);
                screen.commentList.removeSelected();
                // Only the paging row is left, so the page is reloaded from the server.
                if (screen.commentList.items.size() == 1) {
                    screen.reloadCommentsAsync();
                }
            } else if (screen.tabs.selectedIndex == 1) {
                screen.myComments.removeElementAt(screen.myCommentList.selectedIndex);
                screen.myCommentList.removeSelected();
                if (screen.myCommentList.items.size() == 1) {
                    screen.reloadMyCommentsAsync();
                }
            }
        }
    }
}
