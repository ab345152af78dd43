package unnamed;

/**
 * Stand-in for the game's player entity.
 */
public class qx extends md
{
    // drawn this frame
    public boolean al = false;

    public qx(xv world)
    {
        super(world);
    }

    // unit look vector from yaw and pitch
    public aob i(float partial)
    {
        float yaw = -z * (float)Math.PI / 180.0F - (float)Math.PI;
        float pitch = -A * (float)Math.PI / 180.0F;
        float cos = -ke.b(pitch);
        return new aob(ke.a(yaw) * cos, ke.a(pitch), ke.b(yaw) * cos);
    }
}
