/*
 * Soft-key screen whose frame draws only the title bar and left soft key.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class SimplePage extends SoftKeyScreen
{
  SimplePage(GameData owner)
  {
  }

  public void drawFrame(Graphics g)
  {
    drawTitleBar(g);
    drawLeftSoftKey(g);
  }
}
