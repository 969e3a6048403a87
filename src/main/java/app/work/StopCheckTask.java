package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs when the delegated work's future completes and hands it on to the worker under the worker's lock.
 */
public final class StopCheckTask implements Runnable {
	/**
	 * Holding this lock makes the check and the hand-off one step for any other code that locks
	 * the same object.
	 */
	public final ConstraintTrackingWorker worker;
	public final ListenableFuture future;

	public StopCheckTask(ConstraintTrackingWorker worker, ListenableFuture future) {
		this.worker = worker;
		this.future = future;
	}

	@Override
	public void run() {
		synchronized (worker.c) {
			if (worker.d) {
				worker.c();
			} else {
				worker.f.k(future);
			}
		}
	}
}
