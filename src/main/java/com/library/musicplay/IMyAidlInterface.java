/*
 * Connects music playback controls across process boundaries over Android Binder, with one method
 * per player operation. A client uses Stub.asInterface to get either the in-process object or a
 * Proxy. The Proxy writes each call into a Parcel under a fixed integer code. Stub.onTransact
 * reads that code, calls the matching method on the concrete service binder and writes the result
 * back in the same order. The Proxy then reads it. Default gives an implementation where every
 * call does nothing and returns zero, false or null.
 */
package com.library.musicplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import okhttp3.RequestBody;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.musicplay.greendao.MusicEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.LoadingHelper;
import app.playback.Disposable;

import api.ApiRepository;

import io.reactivex.rxjava3.core.Observable;

import app.player.ui.PlayUrlPresenter;
import app.player.ui.RecommendPresenter;

import com.jalretra.youtube.YoutubeConstants;

/**
 * Each method below is matched to a transaction code that Proxy and onTransact must agree on.
 * Renumbering one side alone would route calls to the wrong operation. For example, isPlaying
 * travels as code 6 and isVideoMode as code 7.
 */
public interface IMyAidlInterface extends IInterface {
    void removeListener(IMusicListener listener) throws RemoteException;

    void removeMusic(MusicEntity entity) throws RemoteException;

    long getBufferedPosition() throws RemoteException;

    MusicEntity getCurrentMusic() throws RemoteException;

    /**
     * The int it returns comes back from the service as the mode after the change; onTransact case
     * 13 writes exactly what this method returns.
     */
    int changePlayMode() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    /**
     * Callers must handle a null list. The Default implementation returns null, and a null list
     * written by the service comes back as null through createTypedArrayList.
     */
    List<MusicEntity> getPlaylist() throws RemoteException;

    boolean togglePlay() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isVideoMode() throws RemoteException;

    void moveTrack(int fromIndex, int toIndex) throws RemoteException;

    void playNext() throws RemoteException;

    /**
     * The returned entity may be null: the reply carries a presence flag, and a zero flag makes
     * the Proxy return null.
     */
    MusicEntity playFromList(List<MusicEntity> list, int startIndex) throws RemoteException;

    /**
     * playWhenReady is sent as an int, 1 for true and 0 for false, right after the optional music
     * entity.
     */
    void playMusic(MusicEntity music, boolean playWhenReady) throws RemoteException;

    void addListener(IMusicListener listener) throws RemoteException;

    void seekTo(long position) throws RemoteException;

    /**
     * The value is written as a raw long and passed through unchanged; no unit conversion happens
     * on either side of the call.
     */
    void setSleepTime(long min) throws RemoteException;

    void playLast() throws RemoteException;

    /* Names some callers use for isVideoMode. */

    /** The current track plays as a video, whose audio cannot be downloaded (isVideoMode). */
    default boolean isDownloadForbidden() throws RemoteException {
        return isVideoMode();
    }

    /** Same as isDownloadForbidden. */
    default boolean isDownloadBlocked() throws RemoteException {
        return isVideoMode();
    }

    /**
     * Service side of the contract. A concrete subclass supplies the player methods, and
     * onTransact unpacks incoming Parcels into calls on them. Cases 14, 16 and 22 also assume the
     * subclass is PlayerService.ServiceStub.
     */
    abstract class Stub extends Binder implements IMyAidlInterface {
        /**
         * Zero serves three roles: the transact flags for a normal two-way call, the "absent"
         * presence flag before an optional parcelable, and the encoding of boolean false.
         */
        public static final int NO_FLAGS = 0;

        public static final class Proxy implements IMyAidlInterface {
            /**
             * Binder of the service this proxy forwards to; asBinder hands it back so the proxy
             * can be passed on or compared.
             */
            public IBinder remote;

            @Override
            public final int changePlayMode() throws RemoteException {
                // Every proxy method follows the same sequence. It obtains two pooled Parcels,
                // writes the interface token and arguments, and transacts under the method's code.
                // It then rethrows any remote exception and reads the result. Finally it recycles
                // both Parcels whatever happened.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because the receiving case calls enforceInterface
                    // before reading anything else and rejects a Parcel whose token differs.
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(13, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    // Must run before reading the return value. A service-side exception was
                    // written as a header in place of the result, and this call turns it back into
                    // an exception here.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void playLast() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(3, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean togglePlay() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(1, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    // Booleans cross the binder as ints: the service writes 1 for true and 0 for
                    // false, and any non-zero value decodes as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isPlaying() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(6, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeListener(IMusicListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // The listener travels as a binder, not as data. A null listener is sent as a
                    // null binder, and the service side turns it back into a listener through
                    // IMusicListener.Stub.asInterface.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.remote.transact(24, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isVideoMode() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(7, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void playNext() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(2, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, not this proxy, so two proxies over the same service
                // expose the same binder.
                return this.remote;
            }

            @Override
            public final MusicEntity getCurrentMusic() throws RemoteException {
                MusicEntity musicEntity = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(5, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    // A leading int flag says whether an entity follows. With 0 the method returns
                    // null and nothing more is read, which matches case 5 writing only the flag
                    // for a null current track.
                    if (reply.readInt() != 0) {
                        musicEntity = (MusicEntity) MusicEntity.CREATOR.createFromParcel(reply);
                    }
                    return musicEntity;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final List<MusicEntity> getPlaylist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(15, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    // The list length is written ahead of the elements, and a length of -1 decodes
                    // to null. Each element is rebuilt with MusicEntity.CREATOR.
                    List<MusicEntity> result = reply.createTypedArrayList(MusicEntity.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getBufferedPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(11, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getCurrentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(9, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(8, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void playMusic(MusicEntity music, boolean playWhenReady) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // Optional parcelable encoding: a 1 followed by the entity's fields, or a
                    // single 0 when music is null. Case 18 reads the same flag before deciding
                    // whether to unparcel.
                    if (music != null) {
                        data.writeInt(1);
                        music.writeToParcel(data, NO_FLAGS);
                    } else {
                        data.writeInt(NO_FLAGS);
                    }
                    // Written after the entity, so case 18 reads the presence flag, then the
                    // entity if present, then this int. Swapping the writes would misread the
                    // stream.
                    data.writeInt(playWhenReady ? 1 : 0);
                    if (!this.remote.transact(18, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void moveTrack(int fromIndex, int toIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // The from index is written before the to index; case 21 reads them back in
                    // that order through left-to-right argument evaluation.
                    data.writeInt(fromIndex);
                    data.writeInt(toIndex);
                    if (!this.remote.transact(21, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final MusicEntity playFromList(List<MusicEntity> list, int startIndex) throws RemoteException {
                MusicEntity musicEntity = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // The list is written before the start index. A null list is encoded with
                    // length -1 and arrives at the service as null.
                    data.writeTypedList(list);
                    data.writeInt(startIndex);
                    if (!this.remote.transact(4, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        musicEntity = (MusicEntity) MusicEntity.CREATOR.createFromParcel(reply);
                    }
                    return musicEntity;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeMusic(MusicEntity music) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (music != null) {
                        data.writeInt(1);
                        music.writeToParcel(data, NO_FLAGS);
                    } else {
                        data.writeInt(NO_FLAGS);
                    }
                    if (!this.remote.transact(19, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setSleepTime(long min) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // Sent under code 17; case 17 reads it with readLong and passes it straight to
                    // setSleepTime.
                    data.writeLong(min);
                    if (!this.remote.transact(17, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void seekTo(long position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    // Sent under code 10 as a single long, which case 10 reads and forwards to
                    // seekTo.
                    data.writeLong(position);
                    if (!this.remote.transact(10, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addListener(IMusicListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.remote.transact(23, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getRepeatMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.library.musicplay.IMyAidlInterface");
                    if (!this.remote.transact(12, data, reply, NO_FLAGS)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            // The Stub is itself the binder, so it returns itself here; a Proxy returns its remote
            // binder instead.
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object in the same
            // process. That lets asInterface return it directly instead of wrapping it in a Proxy.
            attachInterface(this, "com.library.musicplay.IMyAidlInterface");
        }

        /**
         * Casts a binder to the interface: the local object when it lives in this process,
         * otherwise a Proxy over it.
         */
        public static IMyAidlInterface asInterface(IBinder obj) {
            // A null binder yields a null interface, not a Proxy over nothing.
            if (obj == null) {
                return null;
            }
            // The lookup succeeds only for a binder created by a Stub in this process, whose
            // constructor attached the same descriptor.
            IInterface iin = obj.queryLocalInterface("com.library.musicplay.IMyAidlInterface");
            if (iin instanceof IMyAidlInterface) {
                return (IMyAidlInterface) iin;
            }
            // Any other binder, usually one from another process, is wrapped so calls go through
            // transact.
            return new Proxy(obj);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Starts as null so that cases 18 and 19 pass null on when the incoming presence flag
            // is 0.
            MusicEntity musicEntity = null;
            boolean isPlaying;
            List<MusicEntity> list;
            MusicEntity currentMusic;
            long currentPosition;
            boolean playWhenReady;
            MusicEntity playFromList;
            switch (code) {
                case 1:
                    // Checks that the caller wrote this interface's token first; a mismatch throws
                    // before any argument is read.
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    isPlaying = togglePlay();
                    reply.writeNoException();
                    // Boolean results go back as 1 or 0 (NO_FLAGS), which the Proxy decodes with a
                    // non-zero test.
                    reply.writeInt(isPlaying ? 1 : NO_FLAGS);
                    return true;
                case 2:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    playNext();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    playLast();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // The list is read before the start index, mirroring playFromList in the
                    // Proxy.
                    list = data.createTypedArrayList(MusicEntity.CREATOR);
                    playFromList = playFromList(list, data.readInt());
                    reply.writeNoException();
                    if (playFromList != null) {
                        reply.writeInt(1);
                        // Flag 1 marks the entity as a return value when it is written to the
                        // reply. It comes after the presence int the Proxy reads first.
                        playFromList.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(NO_FLAGS);
                    }
                    return true;
                case 5:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    currentMusic = getCurrentMusic();
                    reply.writeNoException();
                    if (currentMusic != null) {
                        reply.writeInt(1);
                        currentMusic.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(NO_FLAGS);
                    }
                    return true;
                case 6:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    isPlaying = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(isPlaying ? 1 : NO_FLAGS);
                    return true;
                case 7:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    isPlaying = isVideoMode();
                    reply.writeNoException();
                    reply.writeInt(isPlaying ? 1 : NO_FLAGS);
                    return true;
                case 8:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // The local is reused across cases 8, 9 and 11; here it carries the duration.
                    currentPosition = getDuration();
                    reply.writeNoException();
                    reply.writeLong(currentPosition);
                    return true;
                case 9:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    currentPosition = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(currentPosition);
                    return true;
                case 10:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    seekTo(data.readLong());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    currentPosition = getBufferedPosition();
                    reply.writeNoException();
                    reply.writeLong(currentPosition);
                    return true;
                case 12:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    int repeatMode = getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(repeatMode);
                    return true;
                case 13:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    int playMode = changePlayMode();
                    reply.writeNoException();
                    reply.writeInt(playMode);
                    return true;
                case 14: {
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // The requested mode comes as a single int. No Proxy method sends this code,
                    // so the caller supplies it with its own transact.
                    int mode = data.readInt();
                    // Cases 14, 16 and 22 cast this Stub to PlayerService.ServiceStub. They only
                    // work when the concrete Stub is that binder, and any other subclass would
                    // throw ClassCastException here.
                    PlayerService service = ((PlayerService.ServiceStub) this).getService();
                    service.setPlayMode(mode);
                    // The reply carries the mode the service reports after setPlayMode, not the
                    // int that was sent, so the caller sees the mode actually in effect.
                    int updatedMode = getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(updatedMode);
                    return true;
                }
                case 15:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    List<MusicEntity> playlist = getPlaylist();
                    reply.writeNoException();
                    reply.writeTypedList(playlist);
                    return true;
                case 16: {
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // Reads the service's remaining sleep-timer field directly and replies with it
                    // as a long; no input arguments are read.
                    long sleepRemainingTime = ((PlayerService.ServiceStub) this).getService().sleepTimerRemaining;
                    reply.writeNoException();
                    reply.writeLong(sleepRemainingTime);
                    return true;
                }
                case 17:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    setSleepTime(data.readLong());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // Same order as the Proxy's playMusic: presence flag, optional entity, then
                    // the playWhenReady int.
                    if (data.readInt() != 0) {
                        musicEntity = (MusicEntity) MusicEntity.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        playWhenReady = true;
                    } else {
                        playWhenReady = false;
                    }
                    playMusic(musicEntity, playWhenReady);
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    if (data.readInt() != 0) {
                        musicEntity = (MusicEntity) MusicEntity.CREATOR.createFromParcel(data);
                    }
                    removeMusic(musicEntity);
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    data.readInt();
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // Java evaluates arguments left to right, so the first readInt is the from
                    // index and the second the to index, matching the Proxy's write order.
                    moveTrack(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 22: {
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    MusicEntity music;
                    // The track is read with the same presence-flag encoding as codes 18 and 19,
                    // followed by an int that selects video playback.
                    if (data.readInt() != 0) {
                        music = (MusicEntity) MusicEntity.CREATOR.createFromParcel(data);
                    } else {
                        music = null;
                    }
                    // Any non-zero int requests video playback; zero takes the queue branch below.
                    boolean asVideo = data.readInt() != 0;
                    PlayerService service = ((PlayerService.ServiceStub) this).getService();
                    // The video path is taken only when playback as video is requested and the
                    // track's is_mv field equals 1. Every other track is queued as audio in the
                    // else branch.
                    if (asVideo && music.getIs_mv() == 1) {
                        // Music video: request its playback data before playing
                        PlayerService.setCurrentMusic(service, music, true);
                        PlayUrlPresenter<?> presenter = service.dataCallback;
                        Disposable requestDisposable = presenter.requestDisposable;
                        // Any request still running from an earlier track is disposed before a new
                        // one starts. This keeps a late response for the old track from reaching
                        // the presenter. The secondary request is cancelled the same way.
                        if (requestDisposable != null && !requestDisposable.isDisposed()) {
                            presenter.requestDisposable.dispose();
                        }
                        Disposable secondaryDisposable = presenter.secondaryDisposable;
                        if (secondaryDisposable != null && !secondaryDisposable.isDisposed()) {
                            presenter.secondaryDisposable.dispose();
                        }
                        // A new RecommendPresenter for this track becomes the subscriber that
                        // receives the response. It is stored so the next call through this case
                        // can cancel it.
                        presenter.requestDisposable = new RecommendPresenter(presenter, music);
                        ApiRepository repository = presenter.api;
                        String id = music.getId();
                        // Stored visitor data defaults to an empty string. When it is empty, both
                        // the client field and the visitor header below are left out.
                        String visitorData = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.KEY_VISITOR_DATA, "");
                        String language = BaseApp.getInstance().getLanguage();
                        String country = BaseApp.getInstance().getCountry();
                        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.KEY_CLIENT_VERSION, YoutubeConstants.DEFAULT_CLIENT_VERSION);
                        JsonObject body = new JsonObject();
                        // The track id goes into the body as videoId only when it is not empty.
                        if (!TextUtils.isEmpty(id)) {
                            body.addProperty("videoId", id);
                        }
                        if (!TextUtils.isEmpty("")) {
                            body.addProperty("params", "8gEAmgMDCNgE");
                        }
                        if (!TextUtils.isEmpty("")) {
                            body.addProperty("playerParams", "igMDCNgE");
                        }
                        JsonObject context = new JsonObject();
                        JsonObject client = new JsonObject();
                        // The client object carries the app's language and country, the stored
                        // client version (or the constant default), and fixed platform fields.
                        client.addProperty("hl", language);
                        client.addProperty("gl", country);
                        client.addProperty("clientName", "WEB_REMIX");
                        client.addProperty("platform", "DESKTOP");
                        client.addProperty("utcOffsetMinutes", "0");
                        client.addProperty("clientVersion", clientVersion);
                        client.addProperty("experimentsToken", "");
                        client.add("experimentIds", new JsonArray());
                        client.add("locationInfo", new JsonObject());
                        client.add("musicAppInfo", new JsonObject());
                        if (!TextUtils.isEmpty(visitorData)) {
                            client.addProperty("visitorData", visitorData);
                        }
                        context.add("client", client);
                        context.add("capabilities", new JsonObject());
                        JsonObject request = new JsonObject();
                        request.add("internalExperimentFlags", new JsonArray());
                        request.add("sessionIndex", new JsonObject());
                        context.add("request", request);
                        context.add("activePlayers", new JsonObject());
                        JsonObject user = new JsonObject();
                        user.addProperty("lockedSafetyMode", Boolean.FALSE);
                        context.add("user", user);
                        body.add("context", context);
                        // The body is created without a media type, so the Content-Type header
                        // added below is what declares it as JSON.
                        RequestBody requestBody = RequestBody.create(null, body.toString());
                        HashMap<String, String> headers = new HashMap<>();
                        // Origin and Referer headers come from constants and are sent with every
                        // request built here.
                        headers.put("Origin", YoutubeConstants.ORIGIN_URL);
                        headers.put("Referer", YoutubeConstants.REFERER_URL);
                        headers.put("Content-Type", "application/json");
                        if (!TextUtils.isEmpty(visitorData)) {
                            headers.put("x-goog-visitor-id", visitorData);
                        }
                        // The call is posted to a fixed API URL from constants with the headers
                        // and JSON body built above.
                        Observable call = repository.api.post(headers, YoutubeConstants.API_URL, requestBody);
                        LoadingHelper.schedulers();
                        // The response stream is composed with MainThreadScheduler.INSTANCE before
                        // the stored RecommendPresenter subscribes to it.
                        call.compose(MainThreadScheduler.INSTANCE).subscribe(presenter.requestDisposable);
                    } else {
                        // Outside the video path, the track replaces the queue as a one-item list
                        // and plays from index 0.
                        List<MusicEntity> queue = Collections.singletonList(music);
                        service.setQueue(queue, 0);
                    }
                    // Both branches end by replying with the service's current track, using the
                    // same presence-flag encoding as case 5.
                    currentMusic = getCurrentMusic();
                    reply.writeNoException();
                    if (currentMusic != null) {
                        reply.writeInt(1);
                        currentMusic.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(NO_FLAGS);
                    }
                    return true;
                }
                case 23:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    // The incoming binder is turned back into a listener. A binder from another
                    // process becomes a listener proxy, and a null binder yields a null listener.
                    addListener(IMusicListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 24:
                    data.enforceInterface("com.library.musicplay.IMyAidlInterface");
                    removeListener(IMusicListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This is Binder's standard interface-descriptor query
                // (IBinder.INTERFACE_TRANSACTION). It replies with the descriptor string alone,
                // without checking a token.
                case 1598968902:
                    reply.writeString("com.library.musicplay.IMyAidlInterface");
                    return true;
                default:
                    // Unknown codes fall through to Binder, which also answers its built-in
                    // requests.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * A no-op implementation: void methods do nothing and queries return 0, false or null. Callers
     * receiving it must cope with a null track, a null playlist and a null binder.
     */
    class Default implements IMyAidlInterface {
        @Override
        public final int changePlayMode() throws RemoteException {
            // Zero is returned without changing anything, so any caller reading the result as a
            // mode gets 0.
            return 0;
        }

        @Override
        public final void playLast() throws RemoteException { }

        @Override
        public final boolean togglePlay() throws RemoteException {
            return false;
        }

        @Override
        public final boolean isPlaying() throws RemoteException {
            return false;
        }

        @Override
        public final void removeListener(IMusicListener listener) throws RemoteException { }

        @Override
        public final boolean isVideoMode() throws RemoteException {
            return false;
        }

        @Override
        public final void playNext() throws RemoteException { }

        @Override
        public final IBinder asBinder() {
            // With no binder behind this object, asBinder returns null. It cannot be sent across
            // processes or passed to Stub.asInterface, which returns null for a null binder.
            return null;
        }

        @Override
        public final MusicEntity getCurrentMusic() throws RemoteException {
            return null;
        }

        @Override
        public final List<MusicEntity> getPlaylist() throws RemoteException {
            // A caller that iterates the result without a null check would fail here, unlike the
            // service path, which can return an empty list.
            return null;
        }

        @Override
        public final long getBufferedPosition() throws RemoteException {
            return 0L;
        }

        @Override
        public final long getCurrentPosition() throws RemoteException {
            return 0L;
        }

        @Override
        public final long getDuration() throws RemoteException {
            return 0L;
        }

        @Override
        public final void playMusic(MusicEntity entity, boolean play) throws RemoteException { }

        @Override
        public final void moveTrack(int from, int to) throws RemoteException { }

        @Override
        public final MusicEntity playFromList(List<MusicEntity> list, int index) throws RemoteException {
            return null;
        }

        @Override
        public final void removeMusic(MusicEntity entity) throws RemoteException { }

        @Override
        public final void setSleepTime(long millis) throws RemoteException { }

        @Override
        public final void seekTo(long position) throws RemoteException { }

        @Override
        public final void addListener(IMusicListener listener) throws RemoteException { }

        @Override
        public final int getRepeatMode() throws RemoteException {
            return 0;
        }
    }
}
