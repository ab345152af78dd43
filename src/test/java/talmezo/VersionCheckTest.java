/*
 * Tests the mod's version check against an HTTP server started on this machine. The server keeps
 * the request body and answers with a message. The test waits for that message in the chat, then
 * checks the Base64 summary the mod sent.
 */
package talmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class VersionCheckTest extends GameTestBase
{
    private static HttpServer server;
    /**
     * The server's handler thread writes this and the test thread reads it, hence volatile.
     */
    private static volatile String request;

    // the version check goes to a server on this machine, started before the mod
    @BeforeClass
    public static void openGame() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/chkver.php", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            byte[] reply = "msg=Hello from the server".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        System.setProperty("camerastudio.versionCheckUrl", "http://localhost:" + server.getAddress().getPort() + "/chkver.php");
        // Called only once the property is set, since the game and its mods open here.
        GameTestBase.openGame();
    }

    @Test
    public void summaryIsSentAndTheReplyReachesTheChat() throws Exception
    {
        // The reply comes in on another thread, so single ticks are played until it shows, at most
        // 100 of them.
        for (int i = 0; i < 100 && !chatContains("Hello from the server"); ++i)
            play("wait 1");
        assertTrue(chatContains("Hello from the server"));
        assertTrue(CameraStudio.updateCheckPassed);
        assertTrue(request.startsWith("ver="));
        assertEquals("Player; ;2.5;VR;LIN", Base64Util.decode(request.substring(4)));
        // A name with a non-ASCII letter must come back unchanged through encode and decode.
        assertEquals("Jo\u00e9l; ;2.5", Base64Util.decode(Base64Util.encode("Jo\u00e9l; ;2.5")));
        assertTrue(chatContains("CameraStudio 2.5"));
        assertTrue(chatContains(" O "));
    }
}
