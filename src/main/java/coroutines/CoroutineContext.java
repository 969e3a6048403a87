/*
 * An immutable set of elements indexed by key that can be folded, queried, reduced by key and
 * merged. Each Element is itself a context containing only itself, and EmptyCoroutineContext is
 * the identity for plus.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    public interface Element extends CoroutineContext {

        // Shared implementations used by single-element contexts.
        public static final class DefaultImpls {
            public static CoroutineContext plus(CoroutineContext.Element $this, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // Adding the empty context returns this unchanged. Otherwise the other context's
                // elements are folded onto this one with CombineOperation. On a key clash the
                // right-hand element replaces this one, because CombineOperation removes the old
                // key first.
                return context == EmptyCoroutineContext.INSTANCE ? $this : (CoroutineContext) context.fold($this, CombineOperation.INSTANCE);
            }

            public static <E extends CoroutineContext.Element> E get(CoroutineContext.Element $this, CoroutineContext.Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with equals through areEqual, so a key's equals decides
                // whether a lookup succeeds.
                return Intrinsics.areEqual($this.getKey(), key) ? (E) $this : null;
            }

            public static CoroutineContext minusKey(CoroutineContext.Element $this, CoroutineContext.Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return Intrinsics.areEqual($this.getKey(), key) ? EmptyCoroutineContext.INSTANCE : $this;
            }
        }

        @Override
        <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

        CoroutineContext.Key<?> getKey();
    }

    /**
     * Marker type parameterized by the element type it finds, which lets get return that type
     * without a cast.
     */
    public static interface Key<E extends Element> {
    }

    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
