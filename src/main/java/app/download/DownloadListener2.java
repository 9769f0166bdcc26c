/*
 * Binder interface through which the download service pushes the current list of download rows to
 * a listener, possibly in another process. Proxy writes the list as a typed list under transaction
 * code 1, and the Stub rebuilds it with KTDownloadBean.CREATOR before calling onDownloadsChanged,
 * so the bean type must be Parcelable.
 */
package app.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quamevel.downloader.KTDownloadBean;

import java.util.List;

public interface DownloadListener2 extends IInterface {
    abstract class Stub extends Binder implements DownloadListener2 {
        private static final String DESCRIPTOR = "com.quamevel.downloader.IDownloadListener";

        private static class Proxy implements DownloadListener2 {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onDownloadsChanged(List<KTDownloadBean> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeTypedList(list);
                    // Flags 0 makes this a synchronous call: the caller blocks until the listener
                    // returns, and readException rethrows an exception the listener side reported.
                    this.remote.transact(1, obtain, obtain2, 0);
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

        public static DownloadListener2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadListener2)) ? new Proxy(iBinder) : (DownloadListener2) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            if (code != 1) {
                // Code 1598968902, Binder's interface-query code, returns the descriptor, and
                // other unknown codes go to Binder's default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, parcel, parcel2, flags);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // createTypedArrayList builds a new ArrayList, so the listener gets its own copy of
            // the rows.
            onDownloadsChanged(parcel.createTypedArrayList(KTDownloadBean.CREATOR));
            parcel2.writeNoException();
            return true;
        }
    }

    void onDownloadsChanged(List<KTDownloadBean> list) throws RemoteException;
}
