/*
 * A key for polymorphic context elements that holds a cast function and the root key of its chain
 * of base keys.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public abstract class AbstractCoroutineContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    /**
     * The cast here only widens the generic types; nothing is checked at runtime.
     */
    public final Function1<CoroutineContext.Element, E> safeCast;
    // The outermost base key of a chain of polymorphic keys.
    public final CoroutineContext.Key<?> topmostKey;

    public AbstractCoroutineContextKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) (Function1) safeCast;
        // Collapses chains so every derived key points at the same root. For example, with base K,
        // B built on K and C built on B, C.topmostKey is K.
        this.topmostKey = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).topmostKey : baseKey;
    }
}
