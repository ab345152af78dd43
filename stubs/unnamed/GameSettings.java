package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the game's settings: S hides the GUI, e is the render distance (0 far .. 3 tiny),
 * and the movement key bindings.
 */
public class GameSettings
{
    public boolean S = false;
    public int e = 0;

    public arn m = new arn("key.forward", Keyboard.KEY_W);
    public arn n = new arn("key.left", Keyboard.KEY_A);
    public arn o = new arn("key.back", Keyboard.KEY_S);
    public arn p = new arn("key.right", Keyboard.KEY_D);
}
