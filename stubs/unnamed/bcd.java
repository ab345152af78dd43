package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the game's player renderer: a box from the feet to the eyes at the given position.
 */
public class bcd
{
    protected bbj b;

    public void a(qx entity, double x, double y, double z, float yaw, float partial)
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y - 1.62D, z);
        GL11.glRotatef(-yaw, 0, 1, 0);
        GL11.glColor3f(0.2F, 0.4F, 0.9F);
        GL11.glBegin(GL11.GL_QUADS);
        box(-0.3F, 0.0F, -0.3F, 0.3F, 1.8F, 0.3F);
        GL11.glEnd();
        GL11.glPopMatrix();
    }

    private static void box(float x1, float y1, float z1, float x2, float y2, float z2)
    {
        float[][] faces = {
            {x1, y1, z1, x2, y1, z1, x2, y2, z1, x1, y2, z1},
            {x1, y1, z2, x1, y2, z2, x2, y2, z2, x2, y1, z2},
            {x1, y1, z1, x1, y2, z1, x1, y2, z2, x1, y1, z2},
            {x2, y1, z1, x2, y1, z2, x2, y2, z2, x2, y2, z1},
            {x1, y2, z1, x2, y2, z1, x2, y2, z2, x1, y2, z2},
            {x1, y1, z1, x1, y1, z2, x2, y1, z2, x2, y1, z1}};
        for (float[] f : faces)
            for (int i = 0; i < 12; i += 3)
                GL11.glVertex3f(f[i], f[i + 1], f[i + 2]);
    }

    public void a(bbj manager)
    {
        b = manager;
    }
}
