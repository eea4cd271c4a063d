/*
 * Declares a named subclass of BaseBean with no fields or methods of its own.
 */
package app.elrira.code.entity;

public class CheckStudentNameBeforeBuy extends BaseBean {
}
