/* Stand-in for Rong IM's message content base (io.rong.imlib), which no registry serves. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
