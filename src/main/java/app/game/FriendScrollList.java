/*
 * Scroll list whose layout snaps back to the top while row 0 is selected.
 */
package app.game;

final class FriendScrollList extends ScrollPanel{
	FriendScrollList(FriendAchieveScreen screen) {}

	public void layoutItems() {
		super.layoutItems();
		if (super.selectedIndex == 0){
			super.scrollY = 0;
		}
	}
}
