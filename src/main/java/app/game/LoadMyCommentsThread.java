package app.game;

/**
 * First load of the my-comments tab.
 */
final class LoadMyCommentsThread extends Thread {

    private CommentScreen firstLevel;

    LoadMyCommentsThread(CommentScreen firstLevel) {
        this.firstLevel = firstLevel;
    }

    public final void run() {
        CommentScreen.loadMyCommentsData(firstLevel);
        CommentScreen.rebuildMyCommentsView(firstLevel);
        // Both lists are removed before myCommentList is appended, the same swap as a tab change.
        firstLevel.components.removeElement(firstLevel.myCommentList);
        firstLevel.components.removeElement(firstLevel.commentList);
        firstLevel.components.addElement(firstLevel.myCommentList);
        firstLevel.commentList.focused = false;
        firstLevel.myCommentList.focused = true;
        GameData.hideLoading();
    }

}
