/*
 * Records the report type chosen in the radio group into a shared one-element array.
 */
package ui.dialog;

import android.widget.RadioGroup;

import com.cyrafen.repos.R;

public final class ReportTypeListener implements RadioGroup.OnCheckedChangeListener
{
	public final int[] result;

	public ReportTypeListener( int[] result )
	{
		this.result = result;
	}

	@Override
	public final void onCheckedChanged( RadioGroup group, int checkedId )
	{
		// Only the problem button stores 0; any other checked id stores 1.
		if (checkedId == R.id.rbtnproblem) {
			result[0] = 0;
		} else {
			result[0] = 1;
		}
	}
}
