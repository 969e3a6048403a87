/*
 * Runnable that calls g5.c() when type is 0 and o3_2.C() for any other type. PRIMARY and SECONDARY
 * are shared instances holding 0 and 1.
 */
package app.callback;

import com.inmobi.media.g5;
import com.inmobi.media.o3_2;

public final class FlushTask implements Runnable {
    public static final FlushTask PRIMARY = new FlushTask(0);
    public static final FlushTask SECONDARY = new FlushTask(1);
    public final int type;

    public FlushTask(int i) {
        type = i;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                g5.c();
                return;
            default:
                o3_2.C();
                return;
        }
    }
}
