package unnamed;

/**
 * Stand-in for the game's entity: position, previous position, motion and rotation, moved once a
 * tick by its world.
 */
public class lq
{
    public xv p;

    // position, previous position, motion
    public double t, u, v;
    public double q, r, s;
    public double T, U, V;

    // yaw, pitch, previous yaw and pitch
    public float z, A;
    public float ba, bb;

    // fall distance, step height, eye offset
    public float B, C, M;

    // ticks since the last position update
    public int x;

    // no clip, removed, on ground
    public boolean Y, L, E = true;

    public lq()
    {
    }

    public lq(xv world)
    {
        p = world;
    }

    // sets the position and rotation at once; the int is the game's interpolation step count
    public void a(double x, double y, double z, float yaw, float pitch, int steps)
    {
        this.t = x;
        this.u = y;
        this.v = z;
        this.z = yaw;
        this.A = pitch;
    }

    // sets position, previous position and rotation
    public void b(double x, double y, double z, float yaw, float pitch)
    {
        q = t = x;
        r = u = y;
        s = v = z;
        ba = this.z = yaw;
        bb = A = pitch;
    }

    // position between the previous and current one
    public aob h(float partial)
    {
        if (partial == 1.0F)
            return new aob(t, u, v);
        return new aob(q + (t - q) * partial, r + (u - r) * partial, s + (v - s) * partial);
    }

    // removes it from its world
    public void x()
    {
        L = true;
    }

    // one tick
    public void j_()
    {
        q = t;
        r = u;
        s = v;
        ba = z;
        bb = A;
    }
}
