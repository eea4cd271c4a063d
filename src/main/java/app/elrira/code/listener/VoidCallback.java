/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.elrira.code.listener;

public interface VoidCallback {
	public void call();
}
