package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Main page; its paint draws only the title bar and the left soft key.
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
