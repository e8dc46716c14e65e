package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Main page; its frame is only the title bar and the left soft key.
 */
final class MainPage extends ActivityFeedScreen
{
  MainPage(MainPageThread thread)
  {
  }

  public void drawFrame(Graphics g)
  {
    drawTitleBar(g);
    drawLeftSoftKey(g);
  }
  
}
