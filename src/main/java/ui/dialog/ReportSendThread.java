/*
 * Background thread that turns a report message into an email intent and lets the user choose an
 * app to send it. The ReportProblemService comes from the application's AppComponent. Failures
 * while building or starting the intent are logged and skipped, and the run then ends by
 * dismissing the progress dialog the caller showed.
 */
package ui.dialog;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import application.App;
import di.AppComponent;
import app.report.ReportProblemService;

public final class ReportSendThread extends Thread
{
	public final View view;
	public final String message;
	public final Context context;
	public final ProgressDialog progressDialog;

	@Override
	public final void run()
	{
		Intent emailIntent;
		AppComponent component = App.instance.appComponent;
		// A null component ends the thread with NullPointerException before any later step,
		// including the dismiss.
		Objects.requireNonNull(component);
		ReportProblemService rps = component.reportProblemService();
		try {
			// Any exception here leaves the intent null, so no chooser is started.
			emailIntent = rps.reportProblem(this.view, this.message);
		} catch (Exception e) {
			DialogUtil.logger.error("DialogUtil -> showReportDialog ReportProblemService ERROR -> " + e.getCause());
			emailIntent = null;
		}
		if (emailIntent != null) {
			try {
				// The chooser gets an empty title; if no app can take the intent, the error is
				// logged and the run goes on.
				this.context.startActivity(Intent.createChooser(emailIntent, ""));
			} catch (ActivityNotFoundException e) {
				DialogUtil.logger.error("DialogUtil -> showReportDialog MailIntent ERROR -> " + e.getMessage());
			}
		}
		// Reached whether or not the chooser started, so the spinner closes after either outcome.
		progressDialog.dismiss();
	}

	public ReportSendThread( View view, String message, Context context, ProgressDialog progressDialog )
	{
		this.view = view;
		this.message = message;
		this.context = context;
		this.progressDialog = progressDialog;
	}
}
