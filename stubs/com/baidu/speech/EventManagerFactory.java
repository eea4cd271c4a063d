/* Stand-in for Baidu speech's factory (com.baidu.speech), which no registry serves. */
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
