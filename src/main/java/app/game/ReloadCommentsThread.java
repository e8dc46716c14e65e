package app.game;

/**
 * Reloads the current comment page off the UI thread.
 */
final class ReloadCommentsThread extends Thread {

    private CommentScreen firstLevel;

    ReloadCommentsThread(CommentScreen firstLevel) {
        this.firstLevel = firstLevel;
    }

    public final void run() {
        CommentScreen.loadCommentsData(firstLevel);
        // Remove the old list first, so the rebuilt one is not added twice.
        firstLevel.components.removeElement(firstLevel.commentList);
        CommentScreen.rebuildCommentsView(firstLevel);
        System.out.println("reload_Comments .....1");
        firstLevel.addItem(firstLevel.commentList);
        System.out.println("reload_Comments .....2");
        firstLevel.commentList.focused = true;
        if (firstLevel.myCommentList != null) {
            firstLevel.myCommentList.focused = false;
        }
        firstLevel.commentList.refresh();
        // Pairs with the GameData.showLoading call made before start.
        GameData.hideLoading();
    }

}
