/*
 * Runnable that calls oe.b() when type is 0 and InMobiSdk.b() for any other type. PRIMARY and
 * SECONDARY are shared instances for 0 and 1.
 */
package app.callback;

import com.inmobi.media.oe;
import com.inmobi.sdk.InMobiSdk;

public final class SdkTask implements Runnable {
    public static final SdkTask PRIMARY = new SdkTask(0);
    public static final SdkTask SECONDARY = new SdkTask(1);
    public final int type;

    public SdkTask(int i) {
        type = i;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                oe.b();
                return;
            default:
                InMobiSdk.b();
                return;
        }
    }
}
