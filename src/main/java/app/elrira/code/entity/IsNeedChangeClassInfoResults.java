/*
 * Adds nothing to ResultUtils; it only gives this response its own type name.
 */
package app.elrira.code.entity;

public class IsNeedChangeClassInfoResults extends ResultUtils {
}
