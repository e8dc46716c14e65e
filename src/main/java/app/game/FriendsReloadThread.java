/*
 * Refetches the current friends page and swaps in a rebuilt list. It then moves focus to that
 * list, overriding the addButton focus that showFriends leaves, and finally hides the loading
 * indicator.
 */
package app.game;

final class FriendsReloadThread
        extends Thread {

    private FriendsScreen owner;

    FriendsReloadThread(FriendsScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        FriendsScreen.reloadFriends(owner);
        FriendsScreen.removeListFor(owner);
        owner.showFriends(FriendsScreen.friends);
        owner.searchField.focused = false;
        owner.addButton.focused = false;
        owner.addButton.focused = false;
        owner.friendList.focused = true;
        owner.friendList.refresh();
        GameData.hideLoading();
    }
}
