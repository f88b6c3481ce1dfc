/*
 * Handles the two buttons of a permission prompt shown over a PermissionUtil activity. Kind 0
 * closes the prompt and asks again for any listed permission that is still missing, but only below
 * Android Q. Any other kind closes the prompt, resets requestState and sends the user to the home
 * screen.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrafen.util.PermissionUtil;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionDialogListener implements DialogInterface.OnClickListener
{
	public final int kind;
	public final PermissionUtil util;

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		switch (kind) {
			case 0: {
				dialog.cancel();
				ArrayList<String> remainedPermissions = new ArrayList<>();
				// On Q and above, the list stays empty, so no request is made and only
				// requestState is reset.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					util.requestState = 0;
				} else {
					for (String permission : PermissionUtil.permissions) {
						// util serves as the Context here and as the Activity in
						// requestPermissions below.
						if (ContextCompat.checkSelfPermission(util, permission) != PackageManager.PERMISSION_GRANTED) {
							remainedPermissions.add(permission);
						}
					}
				}
				if (!remainedPermissions.isEmpty()) {
					// The system returns its answer to util with request code 124.
					ActivityCompat.requestPermissions(util, remainedPermissions.toArray(new String[0]), 124);
				}
				return;
			}

			default: {
				dialog.cancel();
				util.requestState = 0;
				// A HOME-category MAIN intent opens the launcher and leaves this app in the
				// background.
				Intent main = new Intent("android.intent.action.MAIN");
				main.addCategory("android.intent.category.HOME");
				main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				util.startActivity(main);
			}
		}
	}

	public PermissionDialogListener( PermissionUtil util, int kind )
	{
		this.kind = kind;
		this.util = util;
	}
}
