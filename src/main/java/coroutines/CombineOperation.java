/*
 * The reducer that plus folds with, one element at a time. Any element with the same key is
 * dropped from the accumulated context before the new element is added. The context is then
 * rebuilt so that a ContinuationInterceptor, if present, is the rightmost entry.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

// Folds an element into an accumulated context, keeping the interceptor last.
public final class CombineOperation extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    /**
     * Stateless, so one shared instance serves every plus call.
     */
    public static final CombineOperation INSTANCE = new CombineOperation();

    public CombineOperation() {
        // Declares an arity of two for the Lambda base.
        super(2);
    }

    @Override
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        CoroutineContext combined;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's own key first means a new element replaces an old one with the
        // same key instead of duplicating it.
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // The accumulator held nothing but that key, so the element alone is the result.
        if (minusKey == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        ContinuationInterceptor.Key ref = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(ref);
        if (interceptor == null) {
            // With no interceptor, the element is simply appended on the right.
            combined = new CombinedContext(minusKey, element);
        } else {
            CoroutineContext left = minusKey.minusKey(ref);
            if (left == EmptyCoroutineContext.INSTANCE) {
                // The accumulator held only the interceptor I, so element E gives [E, I].
                combined = new CombinedContext(element, interceptor);
            } else {
                // Other elements go first, then the new element, then the interceptor: [A, I] plus
                // E gives [[A, E], I].
                combined = new CombinedContext(new CombinedContext(left, element), interceptor);
            }
        }
        return combined;
    }
}
