// Stand-in for the Firebase app start: no Firebase here; it keeps the context it is given.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    public static Context context;

    public static void initializeApp(Context context) {
        FirebaseApp.context = context;
    }
}
