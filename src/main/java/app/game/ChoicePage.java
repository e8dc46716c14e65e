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

  public void paint(Graphics g)
  {
    drawTitleBar(g);
    Graphics g1 = g;
    int i = bottom;
    int j = screenWidth;
    i -= 25;
    g1.setColor(0xffffff);
    // selected soft key label, right-aligned in the 25px bottom bar
    g1.drawString(softKeys[softKeyIndex], j - 9, i + (25 - g1.getFont().getHeight() >> 1), 24);
  }

  public void onTick()
  {
    if(engine.base.Device.keyCode == 98) 
    {
      GameData.close();
      return;
    }
    super.onTick();
  }
}
