/*
 * Builds the home screen: a profile header, a one-pixel divider under it and a 2x3 grid of six
 * entries whose enabled flags come from GameData.menuEnabled. Choosing an enabled entry sets the
 * game state to 1 plus its index. The constructor calls the overridable buildMenu, which
 * subclasses extend.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public class MainMenuScreen extends SoftKeyScreen {
	
	public  ProfileHeaderItem profileHeader;	
	public  ScrollPanel menu;
	public  ScrollPanel activityList;
	private static String[] menuLabels=new String[]{"排行","成就","挑战","评论","好友","消息"};
	private static MenuItem[] menuItems;	
	public MainMenuScreen() {
		buildMenu();
	}
	
	public void buildMenu(){	
		profileHeader = new ProfileHeaderItem(bodyY, bodyWidth);
		addItem(profileHeader);		
		
		menu = new ScrollPanel();
		menu.showScrollBar=false;
		menuItems = new MenuItem[6];
		for(int i=0;i<menuItems.length;i++){
			menuItems[i]= new MenuItem(menuLabels[i],Theme.defaultFont);
			menuItems[i].height=21;
			menuItems[i].enabled=GameData.menuEnabled[i];
			menu.addItem(menuItems[i]);
		}	
		int headerBottom = profileHeader.y+profileHeader.height;			
		headerBottom += 1;
		int startY = headerBottom;
		int itemH=4+menuItems[2].height;
		// Two 9-pixel margins and two 12-pixel gaps are removed before splitting into three
		// columns: at width 240 each column is 66 wide, with x at 9, 87 and 165.
		int columnWidth=(screenWidth-9-9-12-12)/3;
		int rowY=4;
		for(int i=0;i<menuItems.length;i++){
			menuItems[i].x = 9+(i%3)*(columnWidth+12);
			menuItems[i].width = columnWidth;
			// Index 3 begins the second row, so rowY advances once by the row height of 25.
			if(i==3){
				rowY+=itemH;
			}			
			menuItems[i].y = rowY;
		}
		rowY+=itemH;		
		// rowY ends at 4+25+25 = 54, which becomes the grid's height.
		menu.setBounds(0, startY, screenWidth, rowY);
		menu.height=rowY;
		menu.select(0);
		addItem(menu);
	}	
	public final void paintScreen(final Graphics g){
		super.paintScreen(g);	
		g.setFont(Theme.defaultFont);	
		g.setColor(0xB5B5B5);
		g.fillRect(0,profileHeader.y+profileHeader.height, screenWidth, 1);
	}
	public void onAction(
			Object obj, int j) {
		super.onAction(obj, j);
		if (obj == menu) {
			MenuItem item = menu.getSelectedItem();
			if(item.enabled){
				// Index 2, for example, sets state 3; disabled entries do nothing.
				GameData.instance.state = 1+menu.selectedIndex;			
			}
		}
		
	}	
}
