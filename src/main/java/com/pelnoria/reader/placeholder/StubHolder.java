/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelnoria.reader.placeholder;

public class StubHolder {
}
