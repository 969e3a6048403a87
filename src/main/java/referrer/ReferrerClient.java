package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import core.ReferrerStarter;

import logging.ReferrerLogger;

/**
 * Client of the Play Store's install-referrer service (bound by BaseApp.initTracking). state:
 * 0 disconnected, 1 connecting, 2 connected, 3 closed.
 */
public final class ReferrerClient {
    /** Descriptor of the Play Store service interface. */
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public final Context context;
    public int state;
    public IBinder service;
    public Connection connection;

    public ReferrerClient(Context context) {
        // Kept as the application context, so the binding does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The service's answer: keys "install_referrer", "referrer_click_timestamp_seconds", ... */
    public Bundle getInstallReferrer() throws RemoteException {
        // Usable only after onServiceConnected and before a disconnect or endConnection; state and
        // service are checked together.
        if (state != 2 || service == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A 1 here marks that a non-null Bundle follows, matching the parcel layout the
            // service reads.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, before any result is read.
            reply.readException();
            // The flag read first tells whether a Bundle follows; 0 gives null to the caller.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Both parcels go back to the pool whether the call succeeded or threw.
            reply.recycle();
            data.recycle();
        }
    }

    /** Unbinds; the client cannot be used again. */
    public void endConnection() {
        // Set before unbinding, so the client counts as closed even when there was no connection.
        state = 3;
        if (connection != null) {
            ReferrerLogger.verbose("Unbinding from service.");
            try {
                // Unbinding a connection that is not registered throws IllegalArgumentException;
                // that case is ignored so endConnection can be called more than once.
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
            }
            connection = null;
        }
        service = null;
    }

    public final class Connection implements ServiceConnection {
        public final ReferrerStarter listener;

        public Connection(ReferrerStarter listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ReferrerLogger.verbose("Install Referrer service connected.");
            service = binder;
            state = 2;
            listener.onSetupFinished(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ReferrerLogger.warn("Install Referrer service disconnected.");
            service = null;
            // Back to disconnected, not closed: the binding still exists and the system may
            // connect it again.
            state = 0;
            listener.onServiceDisconnected();
        }
    }
}
