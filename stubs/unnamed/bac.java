package unnamed;

import java.util.Iterator;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * Stand-in for the game's entity renderer. The game calls b(partial) every frame: sky, world and
 * entities seen from Minecraft.h, then the open screen or the in-game overlay in 2D.
 */
public class bac
{
    private Minecraft j;

    // field of view modifiers, camera roll in degrees, zoom
    private float S = 1.0F;
    private float R = 1.0F;
    private float O = 0.0F;
    private double X = 1.0D;

    // ticks rendered, frames rendered
    public int c;
    public int d;

    public bac(Minecraft minecraft)
    {
        j = minecraft;
    }

    // one tick
    public void a()
    {
        ++c;
    }

    // turns the player by the mouse motion of this frame
    public void a(float partial)
    {
        if (j.r == null && j.g != null)
        {
            j.z.c();
            j.g.z += j.z.a * 0.15F;
            j.g.A = Math.max(-90.0F, Math.min(90.0F, j.g.A - j.z.b * 0.15F));
        }
    }

    // sets the zoom
    public void a(double zoom)
    {
        X = zoom;
    }

    // keeps the zoom at least at the given value
    public void b(double zoom)
    {
        X = Math.max(X, zoom);
    }

    // one frame
    public void b(float partial)
    {
        ++d;
        j.p.drawn.clear();
        a(partial);
        float phase = j.e != null ? j.e.c(partial) : 0.0F;
        float light = Math.max(0.0F, Math.min(1.0F, (float)Math.cos(phase * Math.PI * 2.0D) * 2.0F + 0.5F));
        GL11.glClearColor(0.5F * light, 0.7F * light, light, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        if (j.e != null && j.h != null)
            a(partial, System.nanoTime());
        if (j.r != null)
        {
            c();
            j.r.a(Mouse.getX(), j.d - Mouse.getY() - 1, partial);
        }
        else if (!j.y.S)
        {
            c();
            j.v.a(partial);
        }
    }

    // 2D drawing in window pixels
    public void c()
    {
        GL11.glViewport(0, 0, j.c, j.d);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, j.c, j.d, 0.0D, -1.0D, 1.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    // the world seen from the view entity
    public void a(float partial, long nanoTime)
    {
        md view = j.h;
        GL11.glViewport(0, 0, j.c, j.d);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glScaled(X, X, 1.0D);
        GLU.gluPerspective(70.0F * R, (float)j.c / j.d, 0.05F, 256 >> j.y.e);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glRotatef(O, 0, 0, 1);
        GL11.glRotatef(view.bb + (view.A - view.bb) * partial, 1, 0, 0);
        GL11.glRotatef(view.ba + (view.z - view.ba) * partial + 180.0F, 0, 1, 0);
        GL11.glTranslated(-(view.q + (view.t - view.q) * partial), -(view.r + (view.u - view.r) * partial), -(view.s + (view.v - view.s) * partial));

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(0.3F, 0.6F, 0.3F);
        GL11.glBegin(GL11.GL_LINES);
        for (int i = -32; i <= 32; i += 2)
        {
            GL11.glVertex3f(i, 62.4F, -32);
            GL11.glVertex3f(i, 62.4F, 32);
            GL11.glVertex3f(-32, 62.4F, i);
            GL11.glVertex3f(32, 62.4F, i);
        }
        GL11.glEnd();

        for (Iterator i = j.e.f.iterator(); i.hasNext();)
        {
            lq entity = (lq)i.next();
            if (entity != view)
                bbj.a.a(entity, partial);
        }
    }
}
