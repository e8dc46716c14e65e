/*
 * Rebuilds the request list off the input thread, then hides the loading indicator that reloadPage
 * showed.
 */
package app.game;

final class FriendRequestReloadThread extends Thread {

    private FriendRequestScreen owner;

    FriendRequestReloadThread(FriendRequestScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        owner.loadRequests();
        GameData.hideLoading();
    }
}
