package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of 360 Mobile Safe's UI service, through which the browser turns the
 * payment guard (net guard pay) on and reads its state. Written in the form aidl generates.
 */
public interface IUiAdapter extends IInterface {

    boolean setNetGuardPayOpen(boolean open) throws RemoteException;

    boolean isNetGuardPayOpen() throws RemoteException;

    boolean openNetGuardPayDoNothing() throws RemoteException;

    abstract class Stub extends Binder implements IUiAdapter {
        private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IUiAdapter";
        static final int TRANSACTION_setNetGuardPayOpen = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isNetGuardPayOpen = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_openNetGuardPayDoNothing = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUiAdapter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUiAdapter) {
                return (IUiAdapter) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setNetGuardPayOpen:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = setNetGuardPayOpen(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_isNetGuardPayOpen:
                    data.enforceInterface(DESCRIPTOR);
                    boolean open = isNetGuardPayOpen();
                    reply.writeNoException();
                    reply.writeInt(open ? 1 : 0);
                    return true;
                case TRANSACTION_openNetGuardPayDoNothing:
                    data.enforceInterface(DESCRIPTOR);
                    boolean done = openNetGuardPayDoNothing();
                    reply.writeNoException();
                    reply.writeInt(done ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUiAdapter {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private boolean call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setNetGuardPayOpen(boolean open) throws RemoteException {
                return call(TRANSACTION_setNetGuardPayOpen, open ? 1 : 0);
            }

            @Override
            public boolean isNetGuardPayOpen() throws RemoteException {
                return call(TRANSACTION_isNetGuardPayOpen, null);
            }

            @Override
            public boolean openNetGuardPayDoNothing() throws RemoteException {
                return call(TRANSACTION_openNetGuardPayDoNothing, null);
            }
        }
    }
}
