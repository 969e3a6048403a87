/*
 * Runnable that loads a WorkSpec by id from the WorkManager database. If the spec exists and has
 * constraints, it records the spec in the dispatcher's map and tracked set, then hands the whole
 * set to its constraints tracker.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

public final class WorkForegroundChecker implements Runnable {
    public final SystemForegroundDispatcher tracker;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public WorkForegroundChecker(SystemForegroundDispatcher tracker, WorkDatabase workDatabase, String workSpecId) {
        this.tracker = tracker;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpecDao dao = workDatabase.workSpecDao();
        String id = workSpecId;
        WorkSpec spec = dao.getWorkSpec(id);
        // A missing spec or one without constraints returns here, so nothing is tracked for it.
        if (spec == null || !spec.hasConstraints()) return;

        // The map, the set and replace are all updated under mLock. replace receives the full
        // tracked set, not just the new spec.
        synchronized (tracker.mLock) {
            tracker.mWorkSpecById.put(workSpecId, spec);
            tracker.mTrackedWorkSpecs.add(spec);
            tracker.mConstraintsTracker.replace(tracker.mTrackedWorkSpecs);
        }
    }
}
