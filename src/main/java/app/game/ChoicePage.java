/*
 * Soft-key screen whose frame is only the title bar and the right soft key label; key 98 closes
 * GameData, and other keys go to SoftKeyScreen.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

final class ChoicePage extends SoftKeyScreen
{
  ChoicePage(GameData owner)
  {
  }

  public void drawFrame(Graphics g)
  {
    drawTitleBar(g);
    int softKeyY = y + height;
    // Top edge of the 25 px soft-key bar at the bottom of the screen area.
    softKeyY -= 25;
    g.setColor(0xffffff);
    // selected soft key label, right-aligned in the 25px bottom bar
    g.drawString(softKeys[rightIndex], screenWidth - 9, softKeyY + (25 - g.getFont().getHeight() >> 1), 24);
  }

  public void handleInput()
  {
    // Returning here keeps key 98 from also reaching the superclass handler.
    if(engine.base.Input.key == 98) 
    {
      GameData.close();
      return;
    }
    super.handleInput();
  }
}
