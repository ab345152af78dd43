package unnamed;

import java.net.SocketAddress;

/**
 * Stand-in for the game's network connection interface.
 */
public interface ce
{
    // sets the packet handler
    void a(eh handler);

    // sends a packet
    void a(eg packet);

    // wakes the connection's threads
    void f();

    // closes it on this side
    void a();

    // processes the packets read so far
    void b();

    SocketAddress c();

    // server shutdown
    void d();

    // network shutdown
    void a(String reason, Object ... params);

    // packets waiting to be sent
    int e();
}
