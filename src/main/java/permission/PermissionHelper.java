package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

/**
 * Runtime-permission helper. The static check answers PERMISSION_GRANTED (0) or
 * PERMISSION_DENIED (-1); request asks for the permissions and emits one Boolean, true only when
 * every permission is granted, then completes.
 */
public final class PermissionHelper {

    /**
     * Shared by all helpers, so every request registers under a distinct key.
     */
    public static final AtomicInteger REQUEST_SEQUENCE = new AtomicInteger();

    public final ComponentActivity activity;

    public PermissionHelper(ComponentActivity activity) {
        this.activity = activity;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public boolean isGranted(String permission) {
        // Below Android 6.0 permissions are granted at install, so they count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true at once when all are granted already; otherwise shows the system prompt. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // An empty permissions array counts as all granted and emits true without a prompt.
            boolean allGranted = true;
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
            // A new key for each request lets several requests be pending at once without
            // clashing.
            String key = "permission_helper_" + REQUEST_SEQUENCE.incrementAndGet();
            // The array lets the callback reach the launcher it belongs to.
            ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        // An empty result counts as denied.
                        boolean granted = !result.isEmpty();
                        for (Boolean value : result.values()) {
                            if (value == null || !value) {
                                granted = false;
                                break;
                            }
                        }
                        // Unregistered once answered, so the registry keeps no callback for this
                        // key.
                        holder[0].unregister();
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            holder[0].launch(permissions);
        });
    }
}
