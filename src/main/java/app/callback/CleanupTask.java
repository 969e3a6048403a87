/*
 * Runnable that calls one of two static methods chosen by type: 0 calls fb_2.e() and any other
 * value calls o2_2.a(). PRIMARY and SECONDARY are shared instances holding 0 and 1.
 */
package app.callback;

import com.inmobi.media.fb_2;
import com.inmobi.media.o2_2;

public final class CleanupTask implements Runnable {
    public static final CleanupTask PRIMARY = new CleanupTask(0);
    public static final CleanupTask SECONDARY = new CleanupTask(1);
    public final int type;

    public CleanupTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                fb_2.e();
                break;
            default:
                o2_2.a();
                break;
        }
    }
}
