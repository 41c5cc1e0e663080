/*
 * Holds both halves of a two-interface Binder protocol. A caller gets a RemoteBridge through
 * Stub.asInterface; its Proxy flattens the bundle, the class name and a Callback binder into a
 * one-way transaction. The host's Stub.onTransact reads them back in the same order and calls
 * invokeAsync. The host later answers through the Callback it received: that Callback's Proxy
 * makes a blocking transaction, which the caller's Callback.Stub turns into onCallback. Each side
 * must write and read fields in exactly the order the other side uses, or the parcel is misread.
 */
package bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The IPCInvoker Binder interface of the WMPF host service, written as AIDL would generate it:
 * {@code oneway void invokeAsync(in Bundle data, String clazz, Callback callback)}. The host runs
 * the task class named by clazz with the Parcelable under "__remote_task_data" and answers through
 * {@link Callback#onCallback} with the result under "__remote_task_result_data".
 * Descriptors and transaction codes must match the host's.
 */
public interface RemoteBridge extends IInterface {
    /**
     * Written as the interface token by Proxy and checked by enforceInterface, so both processes
     * must use exactly this string.
     */
    String DESCRIPTOR = "com.tencent.mm.ipcinvoker.aidl.AIDL_IPCInvokeBridge";
    /**
     * FIRST_CALL_TRANSACTION is the first code free for user methods; invokeAsync is the only
     * method, so it takes that code.
     */
    int TRANSACTION_invokeAsync = IBinder.FIRST_CALL_TRANSACTION;

    void invokeAsync(Bundle data, String clazz, Callback callback) throws RemoteException;

    /** Host side: extend and implement invokeAsync; return it from Service.onBind. */
    abstract class Stub extends Binder implements RemoteBridge {
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and calls skip parcelling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in the same process, else a proxy over the binder. */
        public static RemoteBridge asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder lives in this process; a binder from another process
            // yields null, and a Proxy is built instead.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteBridge) {
                return (RemoteBridge) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's query for the interface descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_invokeAsync) {
                // Throws SecurityException when the caller's interface token differs, before any
                // field is read.
                data.enforceInterface(DESCRIPTOR);
                // An int flag comes before the bundle: 0 means null, and any other value means a
                // bundle follows. This mirrors Proxy's writeInt(1) or writeInt(0).
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                String clazz = data.readString();
                // A null binder, written when the caller passed no callback, becomes a null
                // callback here.
                Callback callback = Callback.Stub.asInterface(data.readStrongBinder());
                // Nothing is written to reply, because the call arrives one-way and has no reply
                // parcel.
                invokeAsync(bundle, clazz, callback);
                return true;
            }
            // Other codes go to Binder's default handling, which serves the framework's own codes
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /** Client side: writes the call into a one-way transaction. */
    final class Proxy implements RemoteBridge {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void invokeAsync(Bundle data, String clazz, Callback callback) throws RemoteException {
            // Parcels come from a pool and must be returned; finally recycles this one even when
            // transact throws.
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(DESCRIPTOR);
                if (data != null) {
                    parcel.writeInt(1);
                    data.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                parcel.writeString(clazz);
                // Sends the callback's binder so the host can call back into this process; a null
                // callback sends a null binder.
                parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // FLAG_ONEWAY returns as soon as the transaction is queued and gives no reply
                // parcel. Exceptions thrown by the host's invokeAsync therefore never reach this
                // caller, and results come only through the callback.
                remote.transact(TRANSACTION_invokeAsync, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        }
    }

    /** The result callback: {@code void onCallback(in Bundle data)}. */
    interface Callback extends IInterface {
        String DESCRIPTOR = "com.tencent.mm.ipcinvoker.aidl.AIDL_IPCInvokeCallback";
        int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION;

        void onCallback(Bundle data) throws RemoteException;

        /** The receiving end, living in the caller's process. */
        abstract class Stub extends Binder implements Callback {
            public Stub() {
                // Same registration as the bridge stub, but under the callback's own descriptor.
                attachInterface(this, DESCRIPTOR);
            }

            public static Callback asInterface(IBinder binder) {
                if (binder == null) {
                    return null;
                }
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof Callback) {
                    return (Callback) local;
                }
                return new Proxy(binder);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                if (code == TRANSACTION_onCallback) {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onCallback(bundle);
                    // reply is null when a call is made one-way; Callback.Proxy calls
                    // synchronously, so it always supplies one.
                    if (reply != null) {
                        // Marks the reply as clean, so the caller's readException returns
                        // normally.
                        reply.writeNoException();
                    }
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
        }

        /** The host's handle on a caller's callback. */
        final class Proxy implements Callback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCallback(Bundle data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                // A second parcel receives the reply, because this call is synchronous.
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Flags 0 make the transaction blocking: the host's thread waits until the
                    // caller's onCallback has returned.
                    remote.transact(TRANSACTION_onCallback, parcel, reply, 0);
                    // Rethrows in the host any exception that the caller's side wrote into the
                    // reply; after writeNoException it returns quietly.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whatever the outcome.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
