package androidx.lifecycle;

import com.luck.picture.lib.R;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import ka.c2_2;

public class k_2 {

    public static final int[] b;
    public static final pa.v_2 c;
    public static k_2 a;

    static {
        b = new int[]{ R.attr.color, 2130969112 };
        c = new pa.v_2("CLOSED");
    }

    public static final za.y_2 a(Number number) {
        if (number == null) {
            return za.u_2.a_5;
        }
        return new za.r_2(number, false);
    }

    public static final za.y_2 b(String str) {
        if (str == null) {
            return za.u_2.a_5;
        }
        return new za.r_2(str, true);
    }

    public static final Object[] d(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[i];
    }

    public static final Void f(za.h_2 jsonElement, String str) {
        throw new IllegalArgumentException(android.support.v4.media.e_2.b("Element ").append(aa.d0_2.a(jsonElement.getClass())).append(" is not a ").append(str).toString());
    }

    // Follows the chain of segments, appending new ones through the factory, until one with
    // at least the given id that is not removed is reached; returns the closed marker if the chain is closed.
    public static final Object g(pa.t_2 segment, long id, z9.p_2 factory) {
        // The loop ends at the first segment whose d is at least id and whose e() is false.
        while (segment.d < id || segment.e()) {
            AtomicReferenceFieldUpdater nextUpdater = pa.c_2.b;
            Object next = nextUpdater.get(segment);
            pa.v_2 closed = c;
            if (next == closed) {
                return closed;
            }
            pa.t_2 nextSegment = (pa.t_2) next;
            if (nextSegment == null) {
                // The new segment gets the next id and the current segment as its predecessor.
                nextSegment = (pa.t_2) factory.invoke(segment.d + 1L, segment);
                boolean installed;
                // Retry the install until it succeeds or another thread has set a successor; a
                // lost race drops the new segment, and the loop re-reads the successor.
                while (true) {
                    if (nextUpdater.compareAndSet(segment, null, nextSegment)) {
                        installed = true;
                        break;
                    }
                    if (nextUpdater.get(segment) != null) {
                        installed = false;
                        break;
                    }
                }
                if (!installed) {
                    continue;
                }
                // The segment may have been removed while its successor was being linked, so g()
                // runs on it only after that link exists.
                if (segment.e()) {
                    segment.g();
                }
            }
            segment = nextSegment;
        }
        return segment;
    }

    public static final Boolean h(za.y_2 jsonPrimitive) {
        String content = jsonPrimitive.a();
        String[] strings = ab.i0_2.a;
        if (ia.k_2.u(content, "true", true)) {
            return Boolean.TRUE;
        }
        if (ia.k_2.u(content, "false", true)) {
            return Boolean.FALSE;
        }
        return null;
    }

    public static final Void m(String str, ga.c_2 baseClass) {
        String scope = "in the scope of '" + baseClass.d() + '\'';
        String message;
        // A null name means no discriminator was read, which gets a different message than an
        // unregistered name.
        if (str == null) {
            message = androidx.activity.r_2.b("Class discriminator was missing and no default polymorphic serializers were registered ", scope);
        } else {
            message = android.support.v4.media.f_2.a("Class '", str, "' is not registered for polymorphic serialization ", scope, ".\nMark the base class as 'sealed' or register the serializer explicitly.");
        }
        throw new va.j_2(message);
    }

    public static ka.r_2 c() {
        return new c2_2(null);
    }

    /**
     * Same reference, including two nulls, gives 0, and a null sorts before any non-null value.
     */
    public static final int e(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static final int i(za.y_2 jsonPrimitive) {
        return Integer.parseInt(jsonPrimitive.a());
    }

    public static final za.y_2 j(za.h_2 jsonElement) {
        za.y_2 jsonPrimitive = jsonElement instanceof za.y_2 ? (za.y_2) jsonElement : null;
        if (jsonPrimitive != null) {
            return jsonPrimitive;
        }
        // f always throws, so the following throw is never reached.
        f(jsonElement, "JsonPrimitive");
        throw null;
    }

    public static final void k(Object[] array, int index) {
        array[index] = null;
    }

    /**
     * Clears indices from inclusive to exclusive; from >= to leaves the array untouched.
     */
    public static final void l(Object[] array, int from, int to) {
        while (from < to) {
            array[from] = null;
            from++;
        }
    }
}
