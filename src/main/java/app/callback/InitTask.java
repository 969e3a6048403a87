/*
 * Runnable that calls hd.g() when type is 0 and o3_2.y() for any other type. PRIMARY and SECONDARY
 * are shared instances for 0 and 1.
 */
package app.callback;

import com.inmobi.media.hd;
import com.inmobi.media.o3_2;

public final class InitTask implements Runnable {
    public static final InitTask PRIMARY = new InitTask(0);
    public static final InitTask SECONDARY = new InitTask(1);
    public final int type;

    public InitTask(int i) {
        type = i;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                hd.g();
                return;
            default:
                o3_2.y();
                return;
        }
    }
}
