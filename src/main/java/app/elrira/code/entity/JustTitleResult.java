/*
 * Declares no members beyond what ResultUtils provides, only a separate type.
 */
package app.elrira.code.entity;

public class JustTitleResult extends ResultUtils {
}
