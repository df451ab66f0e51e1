package unnamed;

import android.os.SystemClock;

/**
 * Remembers when the last verification code was sent, so every screen that offers to send one
 * shows the same 60-second wait.
 */
public class CountdownManager {

    public static final int SECONDS = 60;

    private static final CountdownManager instance = new CountdownManager();

    private long startedAt = -1;

    public static CountdownManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Seconds left of the wait that the last start began, 0 when none is running.
     */
    public synchronized int getSeconds() {
        if (startedAt < 0) {
            return 0;
        }
        long elapsed = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        return (int) Math.max(0, SECONDS - elapsed);
    }
}
