/*
 * Checked IO exception for authentication failures, with or without a message.
 */
package com.elrira.library.net;

import java.io.IOException;

public class AuthException extends IOException {
    public AuthException() {
        super();
    }

    public AuthException(String detailMessage) {
        super(detailMessage);
    }
}
