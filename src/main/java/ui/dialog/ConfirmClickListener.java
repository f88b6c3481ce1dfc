/*
 * Click handler that closes its dialog and then reports a yes/no choice to a ResultCallback.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.view.View;

import app.auth.SignInTestCallback;

/**
 * Exec dialog.dismiss() inside listener.
 */
public final class ConfirmClickListener implements View.OnClickListener
{
	public final int kind;
	public final AlertDialog dialog;
	public final ResultCallback callback;

	@Override
	public final void onClick( View v )
	{
		// Kind 0 reports false and any other kind reports true; the dialog is dismissed first in
		// both branches.
		if (kind == 0) {
			dialog.dismiss();
			callback.onResult(false);
		} else {
			dialog.dismiss();
			callback.onResult(true);
		}
	}

	/**
	 * The SignInTestCallback is kept in a ResultCallback field, so it must be assignable to that
	 * interface.
	 */
	public ConfirmClickListener( AlertDialog paramDialog, SignInTestCallback callback, int kind )
	{
		this.kind = kind;
		this.dialog = paramDialog;
		this.callback = callback;
	}
}
