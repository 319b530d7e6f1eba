// Stand-in for Google Play services' app indexing, which is not served here: only the member the app names.
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final Object API = new Object();
}
