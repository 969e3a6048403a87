package com.library.musicplay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * Binder interface of the download service (XiaZaiService): start, remove, pause and resume song
 * downloads, and register progress listeners.
 */
public interface IDownloadAidlInterface extends IInterface {

  /** Default implementation for IDownloadAidlInterface. */
  public static class Default implements IDownloadAidlInterface {
    @Override public void download(MusicEntity music) throws RemoteException {
    }
    @Override public void removeDownload(MusicEntity music) throws RemoteException {
    }
    @Override public void pauseAll() throws RemoteException {
    }
    @Override public void resumeAll(List<MusicEntity> list) throws RemoteException {
    }
    @Override public void registerDownloadListener(IDownloadListener listener) throws RemoteException {
    }
    @Override public void unregisterDownloadListener(IDownloadListener listener) throws RemoteException {
    }
    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IDownloadAidlInterface {
    /**
     * Both ends must use this exact descriptor. Every call carries it as a token and
     * enforceInterface rejects a mismatch, so renaming it breaks clients built against the old
     * name.
     */
    private static final String DESCRIPTOR = "com.library.musicplay.IDownloadAidlInterface";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IDownloadAidlInterface interface,
     * generating a proxy if needed.
     */
    public static IDownloadAidlInterface asInterface(IBinder obj) {
      // A null binder gives a null interface, so callers have to check the result.
      if ((obj==null)) {
        return null;
      }
      // Inside the service's own process this returns the Stub itself. Calls then run directly,
      // without a Parcel, and a MusicEntity is passed as the same object rather than a parceled
      // copy.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IDownloadAidlInterface))) {
        return ((IDownloadAidlInterface)iin);
      }
      return new IDownloadAidlInterface.Stub.Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      switch (code) {
        // The interface query is answered before any token check, because this transaction carries
        // no descriptor token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code) {
        case TRANSACTION_download:
        {
          data.enforceInterface(descriptor);
          MusicEntity _arg_music;
          // A leading int of 0 stands for a null song and any other value means an entity follows.
          // This must match the 1/0 the Proxy writes.
          if ((0!=data.readInt())) {
            _arg_music = MusicEntity.CREATOR.createFromParcel(data);
          }
          else {
            _arg_music = null;
          }
          this.download(_arg_music);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeDownload:
        {
          data.enforceInterface(descriptor);
          MusicEntity _arg_music;
          if ((0!=data.readInt())) {
            _arg_music = MusicEntity.CREATOR.createFromParcel(data);
          }
          else {
            _arg_music = null;
          }
          this.removeDownload(_arg_music);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pauseAll:
        {
          data.enforceInterface(descriptor);
          this.pauseAll();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resumeAll:
        {
          data.enforceInterface(descriptor);
          java.util.List<MusicEntity> _arg_list;
          // A null list written by writeTypedList reads back as null rather than empty, so the
          // receiving side has to allow for null.
          _arg_list = data.createTypedArrayList(MusicEntity.CREATOR);
          this.resumeAll(_arg_list);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerDownloadListener:
        {
          data.enforceInterface(descriptor);
          IDownloadListener _arg_listener;
          // A null listener binder becomes null here. A binder from another process becomes a
          // Proxy.
          _arg_listener = IDownloadListener.Stub.asInterface(data.readStrongBinder());
          this.registerDownloadListener(_arg_listener);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterDownloadListener:
        {
          data.enforceInterface(descriptor);
          IDownloadListener _arg_listener;
          _arg_listener = IDownloadListener.Stub.asInterface(data.readStrongBinder());
          this.unregisterDownloadListener(_arg_listener);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder, which returns false. The calling Proxy then falls back to
          // the default implementation, if one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IDownloadAidlInterface {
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
      @Override public void download(MusicEntity music) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((music!=null)) {
            _data.writeInt(1);
            music.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flags of 0 make this a blocking call that waits for the service's reply. A false
          // status means the remote side did not handle the code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_download, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().download(music);
            return;
          }
          // Rethrows on this side an exception that the service wrote into the reply.
          _reply.readException();
        }
        finally {
          // Recycling happens in finally, so both parcels go back to the pool even when transact
          // throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeDownload(MusicEntity music) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((music!=null)) {
            _data.writeInt(1);
            music.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeDownload, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeDownload(music);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pauseAll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pauseAll, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().pauseAll();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resumeAll(List<MusicEntity> list) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList accepts null and marks it so that the Stub reads back null.
          _data.writeTypedList(list);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resumeAll, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().resumeAll(list);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerDownloadListener(IDownloadListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null listener goes out as a null binder.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerDownloadListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerDownloadListener(listener);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterDownloadListener(IDownloadListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterDownloadListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterDownloadListener(listener);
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
      public static IDownloadAidlInterface sDefaultImpl;
    }
    /**
     * The codes are the method positions. Both sides must agree on them, so reordering or
     * inserting methods breaks clients compiled against the old order.
     */
    static final int TRANSACTION_download = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_removeDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_pauseAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_resumeAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_registerDownloadListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_unregisterDownloadListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * Can be set at most once per process. Any second call throws, even with null. A null argument
     * sets nothing and returns false.
     */
    public static boolean setDefaultImpl(IDownloadAidlInterface impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static IDownloadAidlInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void download(MusicEntity music) throws RemoteException;
  public void removeDownload(MusicEntity music) throws RemoteException;
  public void pauseAll() throws RemoteException;
  public void resumeAll(List<MusicEntity> list) throws RemoteException;
  public void registerDownloadListener(IDownloadListener listener) throws RemoteException;
  public void unregisterDownloadListener(IDownloadListener listener) throws RemoteException;
}
