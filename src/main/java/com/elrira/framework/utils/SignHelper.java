package com.elrira.framework.utils;

/** The same signing and encryption as {@link com.elrira.library.util.SignUtils}, under the name that some callers use. */
public class SignHelper extends com.elrira.library.util.SignUtils {
}
