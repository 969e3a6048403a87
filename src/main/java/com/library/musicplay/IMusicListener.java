package com.library.musicplay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * Callback of the playback service (PlayerService) to its bound clients: play state, current track,
 * queue, sleep timer, play mode, progress and video mode.
 */
public interface IMusicListener extends IInterface {

  /** Default implementation for IMusicListener. */
  public static class Default implements IMusicListener {
    @Override public void onPlayStateChanged(boolean isPlaying) throws RemoteException {
    }
    @Override public void onMusicChanged(MusicEntity music) throws RemoteException {
    }
    @Override public void onPlaylistUpdated(List<MusicEntity> list) throws RemoteException {
    }
    @Override public void onSleepTimer(long remaining) throws RemoteException {
    }
    @Override public void onPlayModeChanged(int mode) throws RemoteException {
    }
    @Override public void onProgress(long position, long buffered, long duration) throws RemoteException {
    }
    @Override public void onVideoModeChanged(boolean videoMode) throws RemoteException {
    }
    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IMusicListener {
    /**
     * Must match on both ends. Each callback is checked against it by enforceInterface.
     */
    private static final String DESCRIPTOR = "com.library.musicplay.IMusicListener";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IMusicListener interface,
     * generating a proxy if needed.
     */
    public static IMusicListener asInterface(IBinder obj) {
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IMusicListener))) {
        return ((IMusicListener)iin);
      }
      return new IMusicListener.Stub.Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code) {
        case TRANSACTION_onPlayStateChanged:
        {
          data.enforceInterface(descriptor);
          boolean _arg_isPlaying;
          // Booleans travel as ints, and any non-zero value reads as true.
          _arg_isPlaying = (0!=data.readInt());
          this.onPlayStateChanged(_arg_isPlaying);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onMusicChanged:
        {
          data.enforceInterface(descriptor);
          MusicEntity _arg_music;
          // A leading 0 stands for no current track. Otherwise a full MusicEntity follows in the
          // parcel.
          if ((0!=data.readInt())) {
            _arg_music = MusicEntity.CREATOR.createFromParcel(data);
          }
          else {
            _arg_music = null;
          }
          this.onMusicChanged(_arg_music);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onPlaylistUpdated:
        {
          data.enforceInterface(descriptor);
          java.util.List<MusicEntity> _arg_list;
          // A list sent as null arrives as null, not as an empty list.
          _arg_list = data.createTypedArrayList(MusicEntity.CREATOR);
          this.onPlaylistUpdated(_arg_list);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onSleepTimer:
        {
          data.enforceInterface(descriptor);
          long _arg_remaining;
          _arg_remaining = data.readLong();
          this.onSleepTimer(_arg_remaining);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onPlayModeChanged:
        {
          data.enforceInterface(descriptor);
          int _arg_mode;
          _arg_mode = data.readInt();
          this.onPlayModeChanged(_arg_mode);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onProgress:
        {
          data.enforceInterface(descriptor);
          long _arg_position;
          // The three longs are read in the order position, buffered, duration. Changing the Proxy
          // order would silently swap the values.
          _arg_position = data.readLong();
          long _arg_buffered;
          _arg_buffered = data.readLong();
          long _arg_duration;
          _arg_duration = data.readLong();
          this.onProgress(_arg_position, _arg_buffered, _arg_duration);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoModeChanged:
        {
          data.enforceInterface(descriptor);
          boolean _arg_videoMode;
          _arg_videoMode = (0!=data.readInt());
          this.onVideoModeChanged(_arg_videoMode);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Each method blocks the caller until the client returns, because no call uses the one-way
     * flag.
     */
    private static class Proxy implements IMusicListener {
      private IBinder mRemote;
      Proxy(IBinder remote) {
        mRemote = remote;
      }
      @Override public IBinder asBinder() {
        return mRemote;
      }
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      @Override public void onPlayStateChanged(boolean isPlaying) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written as 1 or 0 to match the Stub's non-zero test.
          _data.writeInt(((isPlaying)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlayStateChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlayStateChanged(isPlaying);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMusicChanged(MusicEntity music) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The int flag lets a null track cross the process boundary.
          if ((music!=null)) {
            _data.writeInt(1);
            music.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMusicChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMusicChanged(music);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPlaylistUpdated(List<MusicEntity> list) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList accepts null, and the Stub reads that back as null.
          _data.writeTypedList(list);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlaylistUpdated, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlaylistUpdated(list);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onSleepTimer(long remaining) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(remaining);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSleepTimer, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSleepTimer(remaining);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPlayModeChanged(int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlayModeChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlayModeChanged(mode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onProgress(long position, long buffered, long duration) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(position);
          _data.writeLong(buffered);
          _data.writeLong(duration);
          // Every progress report is a separate blocking transaction to each client.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onProgress(position, buffered, duration);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoModeChanged(boolean videoMode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((videoMode)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoModeChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoModeChanged(videoMode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Shared by every Proxy of this interface in the process.
       */
      public static IMusicListener sDefaultImpl;
    }
    /**
     * The codes are positions in declaration order and are shared by Stub and Proxy. Inserting a
     * method in the middle breaks existing clients.
     */
    static final int TRANSACTION_onPlayStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onMusicChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onPlaylistUpdated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onSleepTimer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onPlayModeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onVideoModeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    /**
     * Can be set at most once per process. A second call throws even with null, and null alone
     * returns false.
     */
    public static boolean setDefaultImpl(IMusicListener impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static IMusicListener getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onPlayStateChanged(boolean isPlaying) throws RemoteException;
  public void onMusicChanged(MusicEntity music) throws RemoteException;
  public void onPlaylistUpdated(List<MusicEntity> list) throws RemoteException;
  public void onSleepTimer(long remaining) throws RemoteException;
  public void onPlayModeChanged(int mode) throws RemoteException;
  public void onProgress(long position, long buffered, long duration) throws RemoteException;
  public void onVideoModeChanged(boolean videoMode) throws RemoteException;
}
