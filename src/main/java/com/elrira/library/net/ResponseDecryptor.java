package com.elrira.library.net;

/** The same signing and encryption as {@link com.elrira.library.util.SignUtils}, under the name that some callers use. */
public class ResponseDecryptor extends com.elrira.library.util.SignUtils {
}
