package app.game;

/**
 * Reloads the my-comments page after paging or a delete.
 */
final class ReloadMyCommentsThread extends Thread {

    private CommentScreen firstLevel;

    ReloadMyCommentsThread(CommentScreen firstLevel) {
        this.firstLevel = firstLevel;
    }

    public final void run() {
        CommentScreen.loadMyCommentsData(firstLevel);
        // Drop the old list before rebuilding, so only the new one stays in components.
        firstLevel.components.removeElement(firstLevel.myCommentList);
        CommentScreen.rebuildMyCommentsView(firstLevel);
        firstLevel.addItem(firstLevel.myCommentList);
        firstLevel.myCommentList.focused = true;
        firstLevel.commentList.focused = false;
        firstLevel.myCommentList.refresh();
        GameData.hideLoading();
    }

}
