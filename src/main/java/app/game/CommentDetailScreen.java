/*
 * Shows one comment in full: an author label, then the text in a focused block. The constructor
 * reads the static selectedComment and mode, so callers set them first.
 */
package app.game;

import engine.base.Input;

public final class CommentDetailScreen extends SoftKeyScreen {
	public static UserInfo selectedComment;
	public static int mode;
	private TextBlock contentPanel;

	public CommentDetailScreen() {
		int y = bodyY;
		String nickname = "";
		// Mode 0 shows the author's name, mode 1 shows "我", and other values leave the name empty.
		if (mode == 0) {
			nickname = selectedComment.nickname == null ? GameData.currentUser.nickname
					: selectedComment.nickname;  //如果selectedComment.nickname有效的话，就赋值给nickname，否则就获取当前用户名
		} else if (mode == 1) {
			nickname = "我";
		}
		addLabel(nickname + "说:", 25, y, 10);
		// Wrap width is ten-elevenths of the width, so 176 gives 160.
		int n = width * 10 / 11;
		contentPanel = TextBlock.create(selectedComment.text, n, 0);
		contentPanel.font = Theme.defaultFont;
		contentPanel.setBounds(bodyX, bodyY + 25, width, bodyHeight);

		addItem(contentPanel);
		contentPanel.focused = true;
		contentPanel.selectedIndex = 0;
	}

	public final void handleInput() {
		super.handleInput();
		if (Input.key == 98) {
			GameData.game.state = 4;
		} else if (Input.key == 99) {
			GameData.close();
		}
	}
}
