/* Stand-in for Rong IM's text message (io.rong.message), which no registry serves. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Plain holder, without the encode and parcel methods of the real TextMessage.
 */
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
