/*
 * Declares an empty abstract class with no members or behavior of its own.
 */
package app.teacher.code.base;

public abstract class BaseModel{
}
