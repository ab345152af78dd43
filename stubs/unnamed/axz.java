package unnamed;

import java.io.IOException;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the game's client network handler: it sends the player's packets through its
 * connection g and handles the packets read from the server (chat is shown, positions are
 * applied to the player).
 */
public class axz extends eh
{
    private Minecraft f;
    private ce g;

    public axz(Minecraft minecraft, ce connection)
    {
        f = minecraft;
        g = connection;
        g.a(this);
    }

    // the connection; it fails once closed
    public ce f() throws IOException
    {
        if (g == null)
            throw new IOException("connection closed");
        return g;
    }

    // sends a packet
    public void c(eg packet)
    {
        g.a(packet);
    }

    // processes the packets read so far, once a tick
    public void d()
    {
        g.b();
    }

    @Override
    public void a(cv packet)
    {
        f.v.b().a(packet.b);
    }

    @Override
    public void a(ds packet)
    {
        ayk player = f.g;
        if (player != null)
            player.b(packet.a, packet.b, packet.d, packet.f, packet.g);
    }
}
