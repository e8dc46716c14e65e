/*
 * Reject confirmation: on the first button it ignores FriendRequestScreen.selectedRequest and
 * reloads the request page.
 */
package app.game;

final class IgnoreConfirmDialog extends ConfirmDialog {

    private FriendRequestScreen screen;

    IgnoreConfirmDialog(FriendRequestScreen screen) {
        this.screen = screen;
    }

    public final void onConfirmed() {
        if (result == 1) {
            FriendRequestScreen.ignoreRequest(screen, FriendRequestScreen.selectedRequest);
        }
    }
}
