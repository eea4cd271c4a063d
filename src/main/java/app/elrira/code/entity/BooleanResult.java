/*
 * Declares a named subclass of ResultUtils that adds no fields or methods.
 */
package app.elrira.code.entity;

public class BooleanResult extends ResultUtils {
}
