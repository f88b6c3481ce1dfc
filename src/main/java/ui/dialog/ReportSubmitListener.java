/*
 * Submit handler for the report dialog. It rejects blank text, builds a message headed by the
 * chosen report type, swaps the report dialog for a spinner and sends the message on a
 * ReportSendThread, which later dismisses the spinner.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyrafen.repos.R;

import core.AppContextHolder;

public final class ReportSubmitListener implements View.OnClickListener
{
	public final EditText input;
	public final int[] reportType;
	public final Context context;
	public final AlertDialog dialog;
	public final View view;

	@Override
	public final void onClick( View v )
	{
		// Text that is empty or only whitespace shows an error on the field and leaves the dialog
		// open.
		if (input.getText().toString().trim().equals("")) {
			input.setError(AppContextHolder.getContext().getString(R.string.reportErrorSuggastionEmtyError));
		} else {
			// A type of 0 gives the problem label as the header and any other value gives the
			// suggestion label. For example, type 1 with text "slow" gives the suggestion label,
			// two newlines, then "slow", appended untrimmed.
			String str = reportType[0] == 0
					? AppContextHolder.getContext().getString(R.string.problem) + "\n\n"
					: AppContextHolder.getContext().getString(R.string.suggestion) + "\n\n";
			str += input.getText().toString();
			ProgressDialog pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage(AppContextHolder.getContext().getString(R.string.problem));
			pd.show();
			pd.setCancelable(false);
			// The report dialog closes here, while the spinner stays up until the thread dismisses
			// it.
			dialog.dismiss();
			(new ReportSendThread(view, str, context, pd)).start();
		}
	}

	public ReportSubmitListener( EditText input, int[] reportType, Context context, AlertDialog dialog, View view )
	{
		this.input = input;
		this.reportType = reportType;
		this.context = context;
		this.dialog = dialog;
		this.view = view;
	}
}
