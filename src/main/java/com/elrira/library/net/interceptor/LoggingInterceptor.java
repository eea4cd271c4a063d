/*
 * Base for logging interceptors: it holds the logger, a volatile level that starts at NONE, and
 * helpers that decide whether a body may be logged as text.
 */
package com.elrira.library.net.interceptor;

import java.io.EOFException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okio.Buffer;

public abstract class LoggingInterceptor implements Interceptor {
    protected static final Charset UTF8 = Charset.forName("UTF-8");

    protected final Logger logger;
    protected volatile LogLevel level = LogLevel.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    /**
     * Reads at most 16 code points from a copy of the first 64 bytes, leaving the buffer
     * untouched. A non-whitespace control character or an EOFException means binary, and an empty
     * buffer counts as text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public LogLevel getLevel() {
        return level;
    }

    public LoggingInterceptor setLevel(LogLevel level) {
        // Null is rejected so level is never null; NONE turns logging off.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    /**
     * A missing header or identity means not encoded; any other value, such as gzip, means
     * encoded.
     */
    protected boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
