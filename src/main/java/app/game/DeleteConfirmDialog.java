/*
 * Delete confirmation for FriendsScreen. On the first button it deletes
 * FriendsScreen.pendingFriend on the server, and only if that succeeds does it drop the friend
 * from the page data, from the shown list and from the list widget.
 */
package app.game;

final class DeleteConfirmDialog extends ConfirmDialog {

    private FriendsScreen screen;

    DeleteConfirmDialog(FriendsScreen screen) {
        this.screen = screen;
    }

    public final void onConfirmed() {
        if (result == 1) {
            boolean ok = GameData.deleteFriend(FriendsScreen.pendingFriend.account);
            if (ok) {
                FriendsScreen.friends.removeElement(FriendsScreen.pendingFriend);
                // While no search filter is active, shown is the same Vector as friends, so this
                // removal finds nothing left to remove.
                screen.shown.removeElement(FriendsScreen.pendingFriend);
                screen.friendList.removeSelected();
                // When the last entry on a page is deleted, the page is fetched and shown again.
                if (FriendsScreen.friends.size() == 0) {
                    FriendsScreen.reloadFriends(screen);
                    FriendsScreen.removeListFor(screen);
                    screen.showFriends(FriendsScreen.friends);
                }
            }
        }
    }
}
