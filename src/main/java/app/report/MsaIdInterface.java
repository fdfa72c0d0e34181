/*
 * Binder interface for fetching an OAID string from another process. asInterface hands back the
 * local object when the binder lives in this process and otherwise wraps it in Proxy, whose
 * getOaid sends transaction 1 and reads a string back. A static default implementation on Proxy
 * can answer when the remote side does not handle the call.
 */
package app.report;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {

    public abstract static class Stub extends Binder implements MsaIdInterface {
        private static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object for
            // in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static MsaIdInterface getDefault() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * A null binder gives null; a local object that is not a MsaIdInterface is wrapped in a
         * Proxy like a remote one.
         */
        public static MsaIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return iInterface != null && iInterface instanceof MsaIdInterface ? (MsaIdInterface) iInterface : new Stub.Proxy(binder);
            }
        }

        public static class Proxy implements MsaIdInterface {

            public static MsaIdInterface sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    // The interface token names the descriptor to the receiving side, and
                    // readException rethrows any exception it wrote into the reply.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    // When the remote side does not handle the call, a registered default
                    // implementation answers instead (unless it is this proxy, which would loop);
                    // the cast assumes that default is a Proxy.
                    if(!_status && MsaIdInterface.Stub.getDefault() != null && MsaIdInterface.Stub.getDefault() != this) {
                        return ((Proxy) MsaIdInterface.Stub.getDefault()).getOaid();
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                } finally {
                    // Both parcels go back to the pool on every exit, including the default
                    // fallback.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
