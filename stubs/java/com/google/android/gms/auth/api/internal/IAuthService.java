// Stand-in for Google Play services' auth service interface IAuthService and its Stub (not served
// here): Stub.asInterface(binder) gives an IAuthService over that binder.
package com.google.android.gms.auth.api.internal;

import android.os.IBinder;
import android.os.IInterface;

public interface IAuthService extends IInterface {
    final class Stub {
        private Stub() {}

        /**
         * Wraps even null; AIDL stubs return null.
         */
        public static IAuthService asInterface(IBinder binder) { return () -> binder; }
    }
}
