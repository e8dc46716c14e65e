package app.game;

import javax.microedition.lcdui.Canvas;

public final class TabList extends ScrollPanel{

public void handleInput(){
	MenuItem item = this.getSelectedItem();
	if (item instanceof AvatarItem){
		
		AvatarItem current = (AvatarItem) this.getSelectedItem();
		// The old row's text is deactivated before moving, so only the newly selected row shows
		// focus.
		if (current != null){
			current.content.focused = false;
		}
		super.handleInput();
	    MenuItem selected = this.getSelectedItem();
		if (selected instanceof AvatarItem){
			AvatarItem avatarItem = (AvatarItem) selected;
			if (avatarItem != null){
				avatarItem.content.focused = true;
			}
			// Left and right move focus inside the row's text block, not between rows.
			if (engine.base.Input.key == Canvas.LEFT){
				avatarItem.content.selectedIndex--;
			}else if (engine.base.Input.key == Canvas.RIGHT){
				avatarItem.content.selectedIndex ++;
			}
			avatarItem.content.applySelection();
		}
	}else if (item instanceof TextRowItem){
		TextRowItem current = (TextRowItem) this.getSelectedItem();
		if (current != null){
			current.textBox.focused = false;
		}
		super.handleInput();
	    item = this.getSelectedItem();
		if (item instanceof TextRowItem){
			TextRowItem row = (TextRowItem) item;
			if (row != null){
				row.textBox.focused = true;
			}
			if (engine.base.Input.key == Canvas.LEFT){
				row.textBox.selectedIndex--;
			}else if (engine.base.Input.key == Canvas.RIGHT){
				row.textBox.selectedIndex ++;
			}
			row.textBox.applySelection();
		}
	}else{
		// Rows that are neither kind, such as the placeholder, use plain up and down moves.
		if (engine.base.Input.key == Canvas.DOWN){
			select(selectedIndex+1);
		}else if (engine.base.Input.key == Canvas.UP){
			// Up from the first row gives the focus away, as ScrollPanel does.
			if (selectedIndex <= 0) focused = false;
			select(selectedIndex-1);
		}
	}
}

}
