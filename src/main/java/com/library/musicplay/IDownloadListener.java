package com.library.musicplay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

/**
 * Callback of the download service (XiaZaiService) to its bound clients: progress text of a song
 * (by id), a finished file and a changed entry (by file name).
 */
public interface IDownloadListener extends IInterface {

  /** Default implementation for IDownloadListener. */
  public static class Default implements IDownloadListener {
    @Override public void onProgress(String id, int type, String msg) throws RemoteException {
    }
    @Override public void onDownloadFinished(String fileName) throws RemoteException {
    }
    @Override public void onItemChanged(String fileName) throws RemoteException {
    }
    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IDownloadListener {
    /**
     * Must be identical in the service and in each client, since every callback is token-checked
     * against it.
     */
    private static final String DESCRIPTOR = "com.library.musicplay.IDownloadListener";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IDownloadListener interface,
     * generating a proxy if needed.
     */
    public static IDownloadListener asInterface(IBinder obj) {
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IDownloadListener))) {
        return ((IDownloadListener)iin);
      }
      return new IDownloadListener.Stub.Proxy(obj);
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
        case TRANSACTION_onProgress:
        {
          // The read order id, type, msg must mirror the Proxy's write order. Both strings may
          // arrive as null.
          data.enforceInterface(descriptor);
          String _arg_id;
          _arg_id = data.readString();
          int _arg_type;
          _arg_type = data.readInt();
          String _arg_msg;
          _arg_msg = data.readString();
          this.onProgress(_arg_id, _arg_type, _arg_msg);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onDownloadFinished:
        {
          data.enforceInterface(descriptor);
          String _arg_fileName;
          _arg_fileName = data.readString();
          this.onDownloadFinished(_arg_fileName);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onItemChanged:
        {
          data.enforceInterface(descriptor);
          String _arg_fileName;
          _arg_fileName = data.readString();
          this.onItemChanged(_arg_fileName);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IDownloadListener {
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
      /**
       * The download service sends type 0 with the percent text while fetching. It sends -1 on
       * failure, with an empty text or the last known percent.
       */
      @Override public void onProgress(String id, int type, String msg) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(id);
          _data.writeInt(type);
          _data.writeString(msg);
          // Flags of 0 make this blocking: the service waits here for each client before moving on
          // to the next.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onProgress(id, type, msg);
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
       * The name sent is the song's file name, which defaults to the song id.
       */
      @Override public void onDownloadFinished(String fileName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fileName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadFinished, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onDownloadFinished(fileName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onItemChanged(String fileName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fileName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onItemChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onItemChanged(fileName);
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
      public static IDownloadListener sDefaultImpl;
    }
    /**
     * The codes follow method order, so reordering the methods changes the wire protocol.
     */
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onDownloadFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onItemChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /**
     * Can be set at most once per process. A second call throws and a null argument returns false.
     */
    public static boolean setDefaultImpl(IDownloadListener impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static IDownloadListener getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onProgress(String id, int type, String msg) throws RemoteException;
  public void onDownloadFinished(String fileName) throws RemoteException;
  public void onItemChanged(String fileName) throws RemoteException;
}
