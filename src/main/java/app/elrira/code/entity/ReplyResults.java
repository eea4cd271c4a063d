/*
 * Adds nothing to ResultUtils; it only gives that result its own type name.
 */
package app.elrira.code.entity;

public class ReplyResults extends ResultUtils {
}
