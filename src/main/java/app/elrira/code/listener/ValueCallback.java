/*
 * Single-method callback that receives one value of type T.
 */
package app.elrira.code.listener;

public interface ValueCallback<T> {
	public void call(T t);
}
