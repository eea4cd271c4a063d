package com.elrira.library.utils;

/** The same signing and encryption as {@link com.elrira.library.util.SignUtils}, under the name that some callers use. */
public class SignUtils extends com.elrira.library.util.SignUtils {
}
