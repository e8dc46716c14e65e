/*
 * Worker started when the my-comments tab is first opened: it fetches the page, builds the list
 * and shows it.
 */
package app.game;

final class LoadMyCommentsThread extends Thread {

    private CommentScreen screen;

    LoadMyCommentsThread(CommentScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CommentScreen.loadMyCommentsData(screen);
        CommentScreen.rebuildMyCommentsView(screen);
        // Removing both lists, then adding one, leaves only the my-comments list shown.
        screen.components.removeElement(screen.myCommentList);
        screen.components.removeElement(screen.commentList);
        screen.components.addElement(screen.myCommentList);
        screen.commentList.focused = false;
        screen.myCommentList.focused = true;
        GameData.hideLoading();
    }

}
