/*
 * Positive-button handler for the permission notice that does nothing itself. The dialog then
 * closes, and its dismiss listener asks for the permissions again. It keeps no state, so one
 * shared instance serves.
 */
package app.listeners;

import android.content.DialogInterface;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public static final PermissionDialogClickListener instance = new PermissionDialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog only closes.
    }
}
