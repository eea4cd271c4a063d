package com.elrira.library.net.interceptor;

/** The same logging as {@link EncryptedLoggingInterceptor}, under the name that the login client uses. */
public class LoginHttpLogInterceptor extends EncryptedLoggingInterceptor {
}
