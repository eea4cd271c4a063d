package com.elrira.library.net.interceptor;

/** The same logging as {@link UnencryptedLoggingInterceptor}, under the name that the default clients use. */
public class HttpLogInterceptor extends UnencryptedLoggingInterceptor {
}
