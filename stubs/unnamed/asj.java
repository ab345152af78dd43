package unnamed;

import java.awt.Component;

import org.lwjgl.input.Mouse;

/**
 * Stand-in for the game's mouse helper: c() reads the mouse motion of this frame into a, b, which
 * the game turns into view motion.
 */
public class asj
{
    public int a, b;
    private Component c;

    public asj(Component component, GameSettings settings)
    {
        c = component;
    }

    public void c()
    {
        a = Mouse.getDX();
        b = Mouse.getDY();
    }
}
