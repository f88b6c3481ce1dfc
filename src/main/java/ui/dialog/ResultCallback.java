/*
 * Single-method callback that receives a Boolean outcome.
 */
package ui.dialog;

public interface ResultCallback<T>
{
	void onResult(Boolean result);
}
