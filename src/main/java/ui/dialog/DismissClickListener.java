/*
 * Click handler that dismisses the dialog it was given.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Exec dialog.dismiss() inside listener.
 */
public final class DismissClickListener implements View.OnClickListener
{
	/**
	 * This only selects a switch branch, and every branch just dismisses, so the value does not
	 * change the behaviour.
	 */
	public final int action;
	public final AlertDialog dialog;

	@Override
	public final void onClick( View v )
	{
		switch(action) {
			case 0: {
				dialog.dismiss();
				return;
			}

			case 1: {
				dialog.dismiss();
				return;
			}

			default: {
				dialog.dismiss();
				return;
			}
		}
	}

	public DismissClickListener( AlertDialog paramDialog, int action )
	{
		this.action = action;
		this.dialog = paramDialog;
	}
}
