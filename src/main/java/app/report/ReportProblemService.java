package app.report;

import android.content.Intent;
import android.view.View;

public interface ReportProblemService {
    /**
     * Builds the problem report from the screen and the message; returns the mail intent, or null.
     */
    Intent reportProblem(View screenLayout, String message);
}
