/*
 * Adds no fields or methods to ResultUtils and only gives this result its own type.
 */
package app.elrira.code.entity;

public class UpdateUserBaseInfoResult extends ResultUtils {
}
