package app.game;

final class DeleteConfirmDialog extends ConfirmDialog {

    private FriendsScreen screen;

    DeleteConfirmDialog(FriendsScreen screen) {
        this.screen = screen;
    }

    /**
     * Acts only on result 1, ok. The list entry is removed only if the server call succeeded.
     */
    public final void onConfirmed() {
        if (result == 1) {
            boolean ok = GameData.deleteFriend(FriendsScreen.pendingFriend.account);
            if (ok) {
                // Uses the list index, so this is correct only if friends still matches the list
                // shown.
                FriendsScreen.friends.removeElementAt(screen.friendList.selectedIndex);
                screen.friendList.removeSelected();
                // When the last entry on a page is deleted, the page is fetched and shown again.
                // The old list is not removed first.
                if (FriendsScreen.friends.size() == 0) {
                    FriendsScreen.reloadFriends(screen);
                    screen.showFriends(FriendsScreen.friends);
                }
            }
        }
    }
}
