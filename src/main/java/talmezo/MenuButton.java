/*
 * A button subclass drawn with its own colors. The background is translucent and lightens when the
 * pointer is over the button while g is set, and the centered text is white or gray depending on
 * g. Drawing is skipped when h is false.
 */
package talmezo;

import net.minecraft.client.Minecraft;

import unnamed.ast;

public class MenuButton extends ast
{
    static final int COLOR_BG_HOVER = 0xa0666666;
    static final int COLOR_BG = 0xa0000000;
    static final int COLOR_WHITE = 0xffffffff;
    static final int COLOR_LIGHT_GRAY = 0xffc0c0c0;
    static final int COLOR_GRAY_TEXT = 0xff707070;
    static final int COLOR_BORDER = 0x00dddddd;
    
    public MenuButton (final int id, final int xPos, final int yPos, final int width, final int height, final String text)
    {
        super(id, xPos, yPos, width, height, text);
    }

    //draws the button with custom colors
    public void a (final Minecraft minecraft, final int mouseX, final int mouseY)
    {
        if (!h) return;

        final int bgColor = (isMouseOverEnabled (mouseX, mouseY) ? COLOR_BG_HOVER : COLOR_BG);
        a(c, d, c + a, d + b, bgColor);
        // The subtraction happens before the shift, so a height b of 20 puts the text 6 pixels
        // below d; the x given is c plus half of a.
        a (minecraft.p, e, c + (a >> 1), d + (b - 8 >> 1), g ? COLOR_WHITE : COLOR_GRAY_TEXT);
    }
    
    /**
     * Both hit tests treat the box as half-open, including c and d but excluding c + a and d + b.
     * Only this one also requires g.
     */
    public boolean isMouseOverEnabled (final int mouseX, final int mouseY)
    {
        return g && mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b;
    }
    
    public boolean isMouseOver (final int mouseX, final int mouseY)
    {
        return mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b;
    }
}
