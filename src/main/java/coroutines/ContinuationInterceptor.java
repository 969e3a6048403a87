/*
 * A context element that wraps continuations. Its Key singleton is how contexts look it up, and
 * CombineOperation uses that key to keep it outermost.
 */
package coroutines;

import kotlin.coroutines.Continuation;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    /**
     * computeIndex returns a constant, so this is always 0.
     */
    public static final int index = computeIndex();

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    static int computeIndex() {
        return 0;
    }

    public final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * The single key instance; lookups pass this object.
         */
        public static final ContinuationInterceptor.Key INSTANCE = new Key();
    }
}
