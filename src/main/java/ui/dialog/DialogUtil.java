/*
 * Builds and shows three dialogs with the same themed AlertDialog.Builder: an about box, a plain
 * message and a problem report form. Each inflates its layout, finds its widgets, creates the
 * dialog and only then attaches click listeners, because those listeners need the created dialog.
 * Button labels and text come from the context held by AppContextHolder, not from the context
 * passed in. In the report dialog, the radio group and the submit button share a one-element array
 * that holds the chosen report type.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrafen.repos.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import core.AppContextHolder;

public final class DialogUtil
{
	public static final Logger logger = LoggerFactory.getLogger(DialogUtil.class);

	public static void showAboutDialog( Context context )
	{
		AlertDialog dialog = null;
		LayoutInflater inflate = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		// The layout is inflated with no parent, and builder.setView then makes it the dialog's
		// content.
		View dialogView = inflate.inflate(R.layout.dialog_message, null);
		builder.setView(dialogView);
		TextView etxtMessage = (TextView) dialogView.findViewById(R.id.txtMessage);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.confirm_button);
		btnConfirm.setText(AppContextHolder.getContext().getString(R.string.ok));
		StringBuilder msg = new StringBuilder();
		// The text is HTML so that Html.fromHtml below can render the bold name and the line
		// breaks.
		msg.append("<html><body><b>RePOS&#169 </b> ");
		msg.append(AppContextHolder.getContext().getString(R.string.splash_courier_system));
		msg.append("<br><br>");
		msg.append(AppContextHolder.getContext().getString(R.string.app_version)).append("  : ");
		msg.append("v1.00.09").append("<br>");
		msg.append(AppContextHolder.getContext().getString(R.string.db_version)).append("  : ");
		msg.append("1").append("<br>");
		msg.append(AppContextHolder.getContext().getString(R.string.compilation_time)).append("  : ");
		// getCompileTime rethrows any formatting error, so the about dialog would not be shown.
		msg.append(GeneralUtil.getCompileTime()).append("<br> </body> </html>");
		etxtMessage.setText(Html.fromHtml(msg.toString()));
		// The dialog has to exist before the listener is made, because DismissClickListener keeps
		// a reference to it.
		dialog = builder.create();
		btnConfirm.setOnClickListener(new DismissClickListener(dialog, 0));
		dialog.show();
	}

	public static void showMessageDialog( Context context, String message )
	{
		LayoutInflater inflate = LayoutInflater.from(context);
		AlertDialog dialog = null;
		AlertDialog.Builder builder = (new AlertDialog.Builder(context, R.style.AlertDialogTheme));
		View dialogView = inflate.inflate(R.layout.dialog_message, null);
		builder.setView(dialogView);
		TextView txtMessage = (TextView) dialogView.findViewById(R.id.txtMessage);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.confirm_button);
		btnConfirm.setText(AppContextHolder.getContext().getString(R.string.ok));
		txtMessage.setText(message);
		dialog = builder.create();
		btnConfirm.setOnClickListener(new DismissClickListener(dialog, 1));
		dialog.show();
	}

	public static void showReportDialog( Context context, View view )
	{
		LayoutInflater inflate = LayoutInflater.from(context);
		AlertDialog dialog = null;
		AlertDialog.Builder builder = (new AlertDialog.Builder(context, R.style.AlertDialogTheme));
		View dialogView = inflate.inflate(R.layout.dialog_reportproblem, null);
		builder.setView(dialogView);
		EditText txtNotification = (EditText) dialogView.findViewById(R.id.txtNotification);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.confirm_button);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btncancel);
		RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radiGroup);
		dialog = builder.create();
		// The back key and taps outside the dialog will not close it, so it only closes through
		// cancel or a successful submit.
		dialog.setCancelable(false);
		// Written by ReportTypeListener and read by ReportSubmitListener; it starts at 0, so a
		// report sent without touching the radio group counts as a problem.
		int[] reportType = new int[]{0};
		radioGroup.setOnCheckedChangeListener(new ReportTypeListener(reportType));
		btnConfirm.setOnClickListener(new ReportSubmitListener(txtNotification, reportType, context, dialog, view));
		btnCancel.setOnClickListener(new DismissClickListener(dialog, 2));
		dialog.show();
	}
}
