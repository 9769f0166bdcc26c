/*
 * Binder interface in the AIDL layout for reading a download's speed and registering a
 * DownloadListener2 across processes. Stub.asInterface returns the local object when the binder
 * lives in the same process and otherwise wraps it in Proxy, which marshals each call into a
 * Parcel under a fixed descriptor token and a transaction code. Stub.onTransact checks the token,
 * unpacks the arguments, calls the implementation and writes the reply in the same order the proxy
 * reads it.
 */
package app.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadHandler extends IInterface {

    abstract class Stub extends Binder implements DownloadHandler {
        private static final String DESCRIPTOR = "com.quamevel.downloader.IDownloadHandler";

        private static class Proxy implements DownloadHandler {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public long getSpeed(int id) throws RemoteException {
                // The request carries the token, then the id. The reply carries an exception
                // marker, then the speed, and readException rethrows any exception the remote side
                // wrote. Both parcels go back to the pool in finally.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(id);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerListener(DownloadListener2 listener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder, and the stub turns it back into
                    // null through asInterface.
                    obtain.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownloadHandler asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds the object attached by the Stub constructor only within
            // the same process, so local callers skip parceling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadHandler)) ? new Proxy(iBinder) : (DownloadHandler) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // 1598968902 is Binder's interface-query transaction code, answered with the
            // descriptor string.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        parcel.enforceInterface(DESCRIPTOR);
                        int id = parcel.readInt();
                        long speed = getSpeed(id);
                        parcel2.writeNoException();
                        parcel2.writeLong(speed);
                        return true;
                    case 2:
                        parcel.enforceInterface(DESCRIPTOR);
                        registerListener(DownloadListener2.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    // Code 3 has no interface method: it casts this stub to DownloadHandlerBinder
                    // and removes the listener from that service's observers directly, so only
                    // that subclass can serve it.
                    case 3:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadListener2 asInterface = DownloadListener2.Stub.asInterface(parcel.readStrongBinder());
                        ((DownloadHandlerBinder) this).service.getObservers().remove(asInterface);
                        parcel2.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, parcel, parcel2, flags);
                }
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    long getSpeed(int id) throws RemoteException;

    void registerListener(DownloadListener2 listener) throws RemoteException;
}
