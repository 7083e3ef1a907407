// Stand-in for Google Play services' auth service interface (obfuscated z, missing from this
// package; not served here).
package com.google.android.gms.d;

import android.os.IInterface;

public interface z extends IInterface {
}
