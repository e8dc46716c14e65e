/*
 * Worker that refetches the current comments page after paging or a delete, rebuilds the list, and
 * puts it back in focus.
 */
package app.game;

final class ReloadCommentsThread extends Thread {

    private CommentScreen screen;

    ReloadCommentsThread(CommentScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CommentScreen.loadCommentsData(screen);
        // The old list must leave components before rebuildCommentsView replaces the commentList
        // field, or the old list could no longer be removed.
        screen.components.removeElement(screen.commentList);
        CommentScreen.rebuildCommentsView(screen);
        System.out.println("reload_Comments .....1");
        screen.addItem(screen.commentList);
        System.out.println("reload_Comments .....2");
        screen.commentList.focused = true;
        if (screen.myCommentList != null) {
            screen.myCommentList.focused = false;
        }
        screen.commentList.refresh();
        // Pairs with the GameData.showLoading call made before start.
        GameData.hideLoading();
    }

}
