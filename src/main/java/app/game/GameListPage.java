/*
 * Shows a game list one page at a time. The static gameList is fetched once through GameData, and
 * buildListPanel fills a ScrollPanel with one row per game on the current page, an up button first
 * when past page 0, and a down button last when more pages follow. Fire on a game row, or key 99,
 * opens that game's URL through the midlet; fire on an ImageButton at index 0 goes back a page and
 * at the last index forward, each reloading through GameListReloadThread. Key 98 closes GameData.
 * Logos are loaded lazily per row and kept on each GameInfo.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameListPage extends SoftKeyScreen
{
	public ScrollPanel listPanel;

	private Font       font          = Theme.titleFont;

	private int        pageIndex     =0;						// for page number
	private int        pageSize      =2;						// for record Number per page
	/**
	 * Page count rounded up, computed once in the constructor from the list size.
	 */
	private int        pageCount;

	private static String freeMarker = "0";				// price value of a free game

	/**
	 * Extra downward offset of the list on page 0 only, where no up button sits above it.
	 */
	private int        gap           = 12;
	
	/**
	 * Shared by every instance and fetched only while null, so later pages and new GameListPage
	 * objects reuse it along with its loaded logos.
	 */
	private static  Vector gameList = null;

	public GameListPage()
	{
		pageIndex = 0;
		softKeys[0] ="下载";
		softKeys[1] ="返回";
		System.out.println("...1");
		// Both buttons must exist before buildListPanel, which reads upButton.height for row
		// sizing even on page 0, where the up button is not added.
		downButton = new DownButton(this, 0, UiUtil.loadImage("/res/down.png"));
		upButton = new UpButton(this, 0, UiUtil.loadImage("/res/up.png"));
		System.out.println("...2");
		pageIndex = 0;
		// Screens taller than 280 px show four games per page, others two.
		pageSize= screenHeight > 280 ? 4
				: 2;
		// gameList has to be loaded before pageCount, which reads its size.
		loadGameList();
		pageIndex = 0;
		
		// Ceiling division: 7 games with pageSize 4 give 7/4+1 = 2 pages, and 8 games give exactly
		// 2.
		pageCount=gameList.size() % pageSize != 0 ? (gameList.size() / pageSize + 1)
				:gameList.size() / pageSize;
		buildListPanel();
		addItem(listPanel);
	}
	
	/**
	 * Replaces listPanel with a new panel for the current pageIndex; the constructor adds it to
	 * the screen afterwards with addItem.
	 */
	private void buildListPanel()
	{
		listPanel = new ScrollPanel();
		int w = width;
		int x = bodyX;
		// Wide screens cap the list at 240 px, placed at x 40.
		if (w > 240)
		{
			x = 40;
			w = 240;
		}
		// Page 0 starts the list gap pixels lower and makes it that much shorter.
		if(pageIndex==0)
		{
			listPanel.setBounds(x, bodyY
					+ font.getHeight() + gap,
					w, this.bodyHeight
							- font.getHeight()
							- gap);
		}
		else
		{
			listPanel.setBounds(x,bodyY+font.getHeight(),w,this.bodyHeight
					-font.getHeight());
		}
		System.out.println("fontHeight:"
				+font.getHeight());
		listPanel.showBorder = false;
		listPanel.paddingTop=0;
		listPanel.paddingBottom=0;
		listPanel.rowGap=0;
		
		System.out.println("....1");
		if(pageIndex!=0)
		{
			listPanel.addItem(upButton);
			listPanel.setActionItem(upButton);
		}
		// Row height is the view minus two button heights and 30 px of margin, split over pageSize
		// rows, plus 1: a 300 px view, 20 px buttons and pageSize 4 give (300-40-30)/4+1 = 58.
		int itemH = (listPanel.viewHeight - (upButton.height<<1) - 12 - 18)/pageSize  + 1;
		// Logos take 60% of the width left after padding and 24 px: 240 px with no padding gives
		// 216*6/10 = 129.
		int logoWidth = (w - listPanel.paddingLeft - listPanel.paddingRight
				- 24) * 6 / 10;
		int cnt;
		System.out.println(".....2");
		// Rows run from pageIndex*pageSize to the page end, clipped to the list: 5 games, pageSize
		// 2, page 2 gives begin 4 and cnt 5, so one row.
		int beginIndex=pageIndex*pageSize;
		if((pageIndex+1)*pageSize<=gameList.size())
			cnt =(pageIndex+1)*pageSize;
		else
			cnt =gameList.size();	
		System.out.println("....................................begin:"+beginIndex+" cnt:"+cnt+" pageIndex"+pageIndex);
		for(int i=beginIndex; i < cnt; i++)
		{
			System.out.println("beginIndex："+i);
			GameInfo gameInfo = (GameInfo) gameList.elementAt(i);
			System.out.println("...for in 1");
			GameRow mi = new GameRow(this);
			mi.highlight = true;
			mi.width = listPanel.width;
			mi.clickMode=0;
			System.out.println("...for in 2");
			// A failed logo load is ignored; the row then falls back to the blank logo image.
			if (gameInfo.logo == null)
			{
				try
				{
					gameInfo.logo = GameData.loadLogo(
							gameInfo.code);
				}
				catch (Exception e)
				{
				}
			}
			if (gameInfo.logo != null){
				mi.setAvatar(UiUtil.scale(
						gameInfo.logo, logoWidth, itemH));
			}
			else{
				mi.setAvatar(UiUtil.scale(
						UiUtil
								.loadImage("/res/blankLogo.png"),
						logoWidth, itemH));
			}
			System.out.println("...for in 3");
			TextBlock tb = new TextBlock();
			tb.font= Theme.defaultFont;
			mi.attachContent(tb);
			tb.showBorder = false;
			tb.paddingTop = 1;
			tb.paddingBottom = 0;
			tb.paddingLeft = 0;
			tb.paddingRight = 2;
			MenuItem titleItem = tb.addText(
					gameInfo.name, 0,
					Theme.defaultFont);
			MenuItem priceItem = null;
			// Only a price equal to freeMarker gets the free label; every other price shows the
			// paid one.
			if(gameInfo.price.equals(freeMarker))
			{
				priceItem = tb.addText("免费", 0, Theme.defaultFont);
			}
			else
			{
				priceItem = tb.addText("收费", 0,Theme.defaultFont);
			}
			// centre the two lines vertically in the row
			tb.paddingTop = (byte) ((itemH
					- titleItem.height - priceItem.height) / 2);
			System.out.println(i);
			mi.attachContent(tb);
			listPanel.addItem(mi);
			mi.attachContent(tb);
		}
		// The down button is added only when a later page exists: with pageCount 3, pages 0 and 1
		// get it, page 2 does not.
		if (pageIndex < pageCount-1){
			listPanel.addItem(downButton);
			listPanel.setActionItem(downButton);
		}
		listPanel.refresh();
		System.out.println("listSize:"+listPanel.items.size());
	}

	public void onAction(Object source, int type)
	{
		super.onAction(source, type);
		if (source == listPanel)
		{
			System.out.println("....menuAction");
			openSelectedGame();
		}
	}

	/**
	 * Opens the selected game's URL through the midlet; the selected slot maps to gameList index
	 * pageIndex*pageSize plus slot, minus one past page 0: page 1, pageSize 2, slot 2 gives index
	 * 3.
	 */
	private void openSelectedGame(){
		int selIndex=0;
		// on later pages the first list entry is the "up" button
		if(pageIndex == 0)
			selIndex =pageIndex * pageSize + listPanel.selectedIndex;
		else
			selIndex =pageIndex * pageSize + listPanel.selectedIndex -1;
			GameInfo gameInfo = (GameInfo)gameList.elementAt(selIndex);
			System.out.println("+++++list selIndex:"+selIndex);
			UiUtil.openUrl(GameData.midlet,gameInfo.url);
	}
	public void handleInput()
	{
		if (engine.base.Input.key == 98)
		{
			GameData.close();
		}
		else if (engine.base.Input.key == 99)
		{
			System.out.println("leftKey:"+listPanel.selectedIndex);
			MenuItem menuItem = listPanel.getSelectedItem();
			// Key 99 acts only on AvatarItem rows, so it does nothing when a page button is
			// selected.
			if(menuItem instanceof AvatarItem)
			{
				openSelectedGame();
			}
		}
		else if (engine.base.Input.key == Canvas.FIRE)
		{
			MenuItem menuItem = listPanel.getSelectedItem();
			if(menuItem instanceof AvatarItem)
			{
				openSelectedGame();
			}else if((menuItem = listPanel.getSelectedItem()) instanceof ImageButton)
			{
				// Index 0 is the up button only past page 0; the new pageIndex is clamped at 0.
				if(listPanel.selectedIndex==0){
					pageIndex = (pageIndex - 1) >= 0 ? (pageIndex-1) : 0;
					reloadPage();
				}else if(listPanel.selectedIndex == listPanel.items.size()-1) {
					System.out.println("..........next page");
					pageIndex++;
					reloadPage();
				}
			}
		}
		else
		{
			listPanel.handleInput();
			// The list is the page's only part: up from its first row leaves it the focus.
			listPanel.focused = true;
		}
		// Every call ends with a 50 ms sleep, which throttles key handling.
		try
		{
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The rebuild runs on a GameListReloadThread, so handleInput does not wait for it.
	 */
	private void reloadPage(){
		GameData.instance.showLoading();
		new GameListReloadThread(this).start();
	}
	/**
	 * Logs in when no user is set, then fetches the list only while the cached one is null.
	 */
	public static void loadGameList()
	{
		if(GameData.currentUser==null)
		{
			GameData.login();
		}
		if(gameList==null)
		{			
			gameList = GameData.getGameList();
		}
	}
	/**
	 * Loads the logo of every listed game, skipping failures one by one, so buildListPanel can
	 * find them already set.
	 */
	public static void loadLogos()
	{
		if(gameList==null)
		{
			loadGameList();
		}
		for (int i = 0; i < gameList.size(); i++)
		{
			GameInfo gameInfo = (GameInfo) gameList.elementAt(i);
			try
			{
				gameInfo.logo = GameData
						.loadLogo(gameInfo.code);
			}
			catch (Exception e)
			{
			}
		}
	}
	/**
	 * Draws the title centred at y 25 in black with the title font, then restores the previous
	 * colour.
	 */
	public void drawFrame(Graphics g)
	{
		super.drawFrame(g);
		int color = g.getColor();
		g.setColor(0);
		g.setFont(font);
		g.drawString("精品游戏", screenWidth / 2, 25,
						Graphics.HCENTER | Graphics.TOP);
		g.setColor(color);
	}

	private ImageButton downButton;
	private ImageButton upButton;
	
	/**
	 * Static hook that rebuilds listPanel for the current pageIndex; it does not add the new panel
	 * to the screen.
	 */
	static void refreshListPanel(GameListPage owner)
	{
		owner.buildListPanel();
	}
}
