/*
 * Sink for log lines; the default passes each message to OkHttp's Platform logger.
 */
package com.elrira.library.net.interceptor;

import okhttp3.internal.platform.Platform;

public interface Logger {
    Logger DEFAULT = new Logger() {
        @Override
        public void log(String message) {
            Platform.get().log(4, message, null);
        }
    };


    void log(String message);
}
