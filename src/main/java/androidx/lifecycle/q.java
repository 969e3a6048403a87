package androidx.lifecycle;

import java.util.HashMap;

import ka.p1_2;

import kotlinx.serialization.json.internal.WriteMode;

public final class q {
    public static final int[] c = {2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605};
    public static final pa.v_2 a = new pa.v_2("REMOVED_TASK");
    public static final pa.v_2 b = new pa.v_2("CLOSED_EMPTY");

    public q() {
        new HashMap<>();
    }

    public static final void c(za.a_2 json, ab.c0 output, va.k_2 serializer, Object value) {
        WriteMode mode = WriteMode.OBJ;
        // One cache slot for each WriteMode constant.
        za.p_2[] modeCache = new za.p_2[WriteMode.values().length];
        ab.g_2 writer = json.a.e ? new ab.i_2(output, json) : new ab.g_2(output);
        new ab.f0_2(writer, json, mode, modeCache).r(serializer, value);
    }

    public static final void d(r9.d_2 continuation, r9.d_2 completion) {
        // If starting the coroutine throws, the completion is resumed with the failure and the
        // exception is still rethrown.
        try {
            p1_2.a(a1.a_2.r(continuation), o9.z_2.a, null);
        } catch (Throwable e) {
            completion.resumeWith(a1.a_2.j(e));
            throw e;
        }
    }

    public static void e(z9.p_2 block, Object receiver, r9.d_2 continuation) {
        try {
            p1_2.a(a1.a_2.r(a1.a_2.i(block, receiver, continuation)), o9.z_2.a, null);
        } catch (Throwable e) {
            continuation.resumeWith(a1.a_2.j(e));
            throw e;
        }
    }

    public static final z0.d_2 a() {
        return new z0.a_2(true, 1);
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
