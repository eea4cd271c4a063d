/*
 * Verbosity levels for the logging interceptors, from no output to full bodies.
 */
package com.elrira.library.net.interceptor;

public enum LogLevel {

    NONE,

    BASIC,

    HEADERS,

    BODY
}
