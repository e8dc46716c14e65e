/*
 * Worker that refetches the current my-comments page after paging or a delete and rebuilds that
 * list in place.
 */
package app.game;

final class ReloadMyCommentsThread extends Thread {

    private CommentScreen screen;

    ReloadMyCommentsThread(CommentScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CommentScreen.loadMyCommentsData(screen);
        // Remove the old list first, since the rebuild replaces the myCommentList field.
        screen.components.removeElement(screen.myCommentList);
        CommentScreen.rebuildMyCommentsView(screen);
        screen.addItem(screen.myCommentList);
        screen.myCommentList.focused = true;
        screen.commentList.focused = false;
        screen.myCommentList.refresh();
        GameData.hideLoading();
    }

}
