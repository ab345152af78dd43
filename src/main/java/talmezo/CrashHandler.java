/*
 * Stops any active video recording, whether it runs as a thread or handles an uncaught exception.
 */
package talmezo;

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler 
{
    public void run() {
        handle();
    }

    public void uncaughtException(Thread t, Throwable e) {
        handle();
    }

    private void handle() 
    {
    	if (VideoRecorder.isRecording())
    		VideoRecorder.stop();
    }
}
