/*
 * Search form with a phone-number field, a nickname field and a search button in one scroll panel.
 * Selecting a field opens text entry, and the button starts SearchThread behind the loading
 * indicator.
 */
package app.game;

public final class SearchScreen extends SoftKeyScreen{
private ScrollPanel menu;
public TextInput phoneField, nicknameField;
private MenuItem searchButton;

public SearchScreen() {
	addLabel("搜索", 25, bodyY, 10);
	menu = new ScrollPanel();
	menu.setBounds(bodyX, bodyY + 25, bodyWidth, bodyHeight - 25);
	menu.showBorder = false;
	menu.paddingX = 6;
	menu.rowGap = 8;
	font = Theme.defaultFont;

	// Labels get four fifths of the panel width; a 200-pixel panel gives 160.
	int labelWidth = ((menu.width << 2) / 5);
	phoneField = new TextInput("手机号码：", font, labelWidth);
	// The phone input is sized to fit eleven digits.
	int len = font.stringWidth("12332123432");
	phoneField.setInputWidth(len);

	nicknameField = new TextInput("昵称：", font, labelWidth);
	// 昵称标签与手机号码标签同宽
	int phoneLabelWidth = phoneField.labelWidth;
	if (nicknameField.labelIcon != null){
		nicknameField.inputWidth = nicknameField.width - 5 - phoneLabelWidth;
		nicknameField.labelWidth = phoneLabelWidth;
	}else{
		nicknameField.inputWidth = nicknameField.width - phoneLabelWidth - 5;
		nicknameField.labelWidth = phoneLabelWidth;
	}
	// The nickname input is sized to fit eight wide characters.
	len =font.stringWidth("啊啊啊啊啊啊啊啊");
	nicknameField.setInputWidth(len);

	searchButton = new MenuItem("搜索", font);
	menu.addItem(phoneField );
	menu.addItem(nicknameField);
	menu.addItem(searchButton);
	menu.setActionItem(searchButton);
	menu.select(0);
	this.addItem(menu);
}

public void onAction(Object sender, int action){
	super.onAction(sender, action);
	if (sender == menu){
		switch (action){
		case 0:
			GameData.getController().openTextEntry((byte)3);
			break;
		case 1:
			GameData.getController().openTextEntry((byte)6);
			break;
		case 2:
			GameData.showLoading();
			new SearchThread(this).start();
			break;
		}
	}
}

public void handleInput(){
	super.handleInput();
	if (engine.base.Input.key == 98){
		// Key 98 sets state 5; key 99 closes through GameData.
		GameData.instance.state = 5;
	}else if (engine.base.Input.key == 99){
		GameData.close();
	}
	
	menu.handleInput();
}

}
