package unnamed;

/**
 * Stand-in for the game's living entity: each tick it moves by its motion and its heading.
 */
public class md extends lq
{
    protected float bC = 0;
    protected float bD = 0;

    public md(xv world)
    {
        super(world);
    }

    @Override
    public void j_()
    {
        super.j_();
        c();
    }

    // living update
    public void c()
    {
        b(bC, bD);
        c(bC, bD);
    }

    // picks the strafe and forward movement of this tick
    protected void b(float strafe, float forward)
    {
    }

    // moves by the heading: strafe and forward in blocks a tick
    public void c(float strafe, float forward)
    {
        float sin = ke.a(z * (float)Math.PI / 180.0F);
        float cos = ke.b(z * (float)Math.PI / 180.0F);
        t += T + strafe * cos - forward * sin;
        u += U;
        v += V + forward * cos + strafe * sin;
    }
}
