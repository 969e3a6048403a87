package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;
import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

/**
 * Schedules and cancels exact alarms keyed by a per work spec system id kept in the work database.
 */
public final class AlarmUtil {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Cancels the alarm registered for the given work spec and id, if there is one.
     *
     * @param context The {@link Context} used to look up the {@link PendingIntent}
     * @param workSpecId The work spec id
     * @param alarmId The id of the alarm to cancel
     */
    public static void cancelExistingAlarm(
            @NonNull Context context,
            @NonNull String workSpecId,
            int alarmId) {
        // Either lookup may come back null; both must be present before cancelling.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE only looks up a matching PendingIntent and returns null if none is
        // registered, so cancelling never creates one. The alarm id is the request code, so it
        // must match the id used when the alarm was set.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                delayMetIntent(context, workSpecId),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get()
                    .debug(
                            TAG,
                            String.format(
                                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                                    workSpecId,
                                    alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Sets an exact alarm at {@code triggerAtMillis}, reusing the alarm id stored for the work spec
     * or allocating a new one.
     *
     * @param context The {@link Context} used to create the {@link PendingIntent}
     * @param workManagerImpl The {@link WorkManagerImpl} whose database stores the alarm ids
     * @param workSpecId The work spec id
     * @param triggerAtMillis The time in milliseconds that the alarm will be set
     */
    public static void scheduleAlarm(
            @NonNull Context context,
            @NonNull WorkManagerImpl workManagerImpl,
            @NonNull String workSpecId,
            long triggerAtMillis) {
        // An existing id is reused so the new alarm replaces the old one instead of adding a
        // second alarm for the same work spec.
        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        // Alarms are kept for generation 0 of the work spec.
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId, 0);
        if (systemIdInfo != null) {
            // Cancel first so a stale trigger time under this id cannot fire alongside the new
            // one.
            cancelExistingAlarm(context, workSpecId, systemIdInfo.systemId);
            setExactAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
        } else {
            // No id yet: allocate one from the "next_alarm_manager_id" counter and store it before
            // setting the alarm, so later calls find and reuse it.
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            int alarmId;
            // Id allocation is serialized across all callers
            synchronized (IdGenerator.class) {
                // Locking on the generator class keeps two callers from reading the same counter
                // value and sharing an alarm id.
                alarmId = idGenerator.nextAlarmManagerId();
            }
            systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, 0, alarmId));
            setExactAlarm(context, workSpecId, alarmId, triggerAtMillis);
        }
    }

    /**
     * Sets an RTC_WAKEUP alarm, so triggerAtMillis is wall clock time and the device wakes to
     * deliver it.
     */
    public static void setExactAlarm(
            @NonNull Context context,
            @NonNull String workSpecId,
            int alarmId,
            long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT refreshes extras on an existing PendingIntent with the same id
        // rather than keeping the old intent.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                delayMetIntent(context, workSpecId),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        // With no AlarmManager the call does nothing and no alarm is set.
        if (alarmManager != null) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * The "delay met" command for the work spec (generation 0), addressed to the system alarm
     * service, as the work manager's command handler builds it.
     */
    static Intent delayMetIntent(@NonNull Context context, @NonNull String workSpecId) {
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction("ACTION_DELAY_MET");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        intent.putExtra("KEY_WORKSPEC_GENERATION", 0);
        return intent;
    }
}
