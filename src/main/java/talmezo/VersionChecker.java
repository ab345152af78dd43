/*
 * Reports a version string to an update endpoint on a background thread and stores the reply on
 * CameraStudio. sendVersionCheck starts a new thread on each call. run then posts the form body
 * ver=<version>, reads the whole reply and sets updateCheckPassed and, when present,
 * pendingMessage. Any exception leaves both fields untouched.
 */
package talmezo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionChecker implements Runnable
{
    public static void sendVersionCheck(String version)
    {
        // The system property camerastudio.versionCheckUrl, when set, replaces the default from
        // Settings.
        final VersionChecker versionChecker = new VersionChecker (System.getProperty("camerastudio.versionCheckUrl", Settings.VERSION_CHECK_URL), version);
        (new Thread(versionChecker)).start();
    }
    
    String url;
    String version;

    public VersionChecker (final String url, final String version)
    {
    	this.url = url;
    	this.version = version;
    }

    @Override public void run()
    {
        URL urlObj;
        HttpURLConnection conn = null;

        try
        {
            final String dataString = "ver=" + version;
            urlObj = new URL (url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod ("POST");
            conn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
            // The length is the count of bytes in the platform default charset.
            conn.setRequestProperty ("Content-Length", "" + Integer.toString (dataString.getBytes().length));
            conn.setUseCaches (false);
            conn.setDoInput (true);
            conn.setDoOutput (true);

            //send request
            final DataOutputStream wr = new DataOutputStream (conn.getOutputStream());
            wr.writeBytes (dataString);
            wr.flush();
            wr.close();

            //get response
            final BufferedInputStream is = new BufferedInputStream (conn.getInputStream());
            final BufferedReader rd = new BufferedReader (new InputStreamReader (is));
            String line;
            StringBuffer response = new StringBuffer();
            boolean firstLine = true;

            while ( (line = rd.readLine()) != null)
            {
            	// Lines are rejoined with one carriage return between them, so reply lines "a" and
            	// "b" become "a\rb".
            	if (!firstLine) response.append ('\r');
            	else firstLine = false;
                
                response.append (line);
            }

            rd.close();
            String result = response.toString();

            //process response
            if (result != null)
            {
            	// Any reply that does not start with "0oo" counts as passed, including an empty
            	// one.
            	CameraStudio.updateCheckPassed = !result.startsWith ("0oo");
            	final String msg = "msg=";
                // A reply of just "msg=" sets no message. A longer one stores everything after the
                // prefix, and that reply also counts as passed.
                if (result.startsWith (msg) && result.length() > msg.length())
                    CameraStudio.pendingMessage = result.substring (msg.length());
            }
        }
        catch (Exception e)
        {
        	// failures are ignored
        }
		finally
        {
            // Disconnect runs on success and failure alike.
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
