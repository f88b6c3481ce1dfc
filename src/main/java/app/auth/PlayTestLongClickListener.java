/*
 * A long press on the bound view opens a confirm-or-cancel dialog carrying the test sign-in
 * message. The answer passes through ConfirmClickListener to SignInTestCallback, which starts the
 * test sign-in only on confirmation. The dialog is inflated from a layout, and its buttons are
 * relabelled from string resources.
 */
package app.auth;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.repos.R;

import core.AppContextHolder;
import ui.dialog.ConfirmClickListener;

public final class PlayTestLongClickListener implements View.OnLongClickListener {
    public final AuthActivity activity;

    @Override
    public final boolean onLongClick(View it) {
        AuthActivity caller = this.activity;
        SignInTestCallback signInCallback = new SignInTestCallback(caller);
        String message = AppContextHolder.getApp().getString(R.string.playtestcloudmsg);
        // Confirm before starting the test sign-in
        LayoutInflater inflater = LayoutInflater.from(caller);
        AlertDialog.Builder builder = new AlertDialog.Builder(caller, R.style.AlertDialogTheme);
        View dialogView = inflater.inflate(R.layout.dialog_confirm_or_cancel, null);
        builder.setView(dialogView);
        TextView messageView = (TextView) dialogView.findViewById(R.id.txtMessage);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm_button);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
        confirmButton.setText(AppContextHolder.getApp().getString(R.string.ok));
        cancelButton.setText(AppContextHolder.getApp().getString(R.string.cancel));
        messageView.setText(message);
        AlertDialog dialog = builder.create();
        // Each button gets the same dialog and callback plus a distinct code: 0 for cancel and 1
        // for confirm.
        cancelButton.setOnClickListener(new ConfirmClickListener(dialog, signInCallback, 0));
        confirmButton.setOnClickListener(new ConfirmClickListener(dialog, signInCallback, 1));
        dialog.show();
        // Returning false leaves the long press unconsumed, so the view can still carry out its
        // ordinary click handling.
        return false;
    }

    public PlayTestLongClickListener(AuthActivity caller) {
        this.activity = caller;
    }
}
