package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Screen showing the selected soft key label; key code 98 closes the app before the base class
 * handles keys.
 */
final class ChoicePage extends SoftKeyScreen
{
  ChoicePage(GameData owner)
  {
  }

  public void drawFrame(Graphics g)
  {
    drawTitleBar(g);
    Graphics g1 = g;
    int i = y + height;
    int j = screenWidth;
    i -= 25;
    g1.setColor(0xffffff);
    // selected soft key label, right-aligned in the 25px bottom bar
    g1.drawString(softKeys[rightIndex], j - 9, i + (25 - g1.getFont().getHeight() >> 1), 24);
  }

  public void handleInput()
  {
    if(engine.base.Input.key == 98) 
    {
      GameData.close();
      return;
    }
    super.handleInput();
  }
}
