/*
 * Stand-in for the 7moor kit's set-up helper (com.imkfsdk), which no registry serves; its callers
 * name it b: b.a() is the helper, a(context) prepares the kit once for the application.
 */
package com.imkfsdk.a;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private Context context;

    public static b a() {
        return INSTANCE;
    }

    public synchronized void a(Context context) {
        if (this.context == null) this.context = context.getApplicationContext();
    }
}
