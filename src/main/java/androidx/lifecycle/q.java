package androidx.lifecycle;

import java.util.HashMap;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class q {
    public static final int[] c = {2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605};
    public static final Symbol a = new Symbol("REMOVED_TASK");
    public static final Symbol b = new Symbol("CLOSED_EMPTY");

    public q() {
        new HashMap<>();
    }

    // If starting the coroutine throws, the completion is resumed with the failure and the
    // exception is still rethrown.
    public static final void d(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation, kotlin.coroutines.Continuation<?> completion) {
        CancellableKt.startCoroutineCancellable(continuation, completion);
    }

    public static <R, T> void e(kotlin.jvm.functions.Function2<? super R, ? super kotlin.coroutines.Continuation<? super T>, ?> block, R receiver, kotlin.coroutines.Continuation<? super T> continuation) {
        CancellableKt.startCoroutineCancellable(block, receiver, continuation, null);
    }

    // Milliseconds to nanoseconds, saturating at Long.MAX_VALUE; non-positive input gives 0.
    public static final long b(long millis) {
        if (millis <= 0) {
            return 0L;
        }
        // 9223372036854 is Long.MAX_VALUE / 1000000 rounded down, so 9223372036854 * 1000000 =
        // 9223372036854000000 still fits, and anything larger would overflow. For example, 2 gives
        // 2000000.
        if (millis >= 9223372036854L) {
            return Long.MAX_VALUE;
        }
        return 1000000 * millis;
    }
}
