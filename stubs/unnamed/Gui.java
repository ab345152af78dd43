package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the game's base of screens and buttons: the drawing helpers they call.
 */
public class Gui
{
    // filled rectangle
    public static void a(int x1, int y1, int x2, int y2, int argb)
    {
        a(x1, y1, x2, y2, argb, argb);
    }

    // rectangle with a vertical gradient
    protected static void a(int x1, int y1, int x2, int y2, int top, int bottom)
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glBegin(GL11.GL_QUADS);
        color(top);
        GL11.glVertex2i(x2, y1);
        GL11.glVertex2i(x1, y1);
        color(bottom);
        GL11.glVertex2i(x1, y2);
        GL11.glVertex2i(x2, y2);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_BLEND);
    }

    private static void color(int argb)
    {
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
    }

    // text centred on x
    public void a(FontRenderer font, String text, int x, int y, int color)
    {
        font.b(text, x - font.a(text) / 2, y, color);
    }

    public void b(FontRenderer font, String text, int x, int y, int color)
    {
        font.b(text, x, y, color);
    }
}
