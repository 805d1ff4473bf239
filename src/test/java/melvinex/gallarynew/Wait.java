/*
 * Polls a test condition, running the main looper's pending posts before each check and sleeping
 * 20 ms between tries; the test fails after 20 seconds.
 */
package melvinex.gallarynew;

import android.os.Looper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Lets real background work (requests, AsyncTasks) finish while the main looper runs its posts. */
public class Wait {

    public interface Condition {
        boolean met();
    }

    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs callbacks that background threads posted, so their results can make the
            // condition true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
