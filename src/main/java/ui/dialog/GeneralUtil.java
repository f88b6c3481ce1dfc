/*
 * Static helpers that format a fixed build timestamp for display and check whether the device has
 * a connected network.
 */
package ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeneralUtil
{
	public static final Logger logger = LoggerFactory.getLogger(GeneralUtil.class);

	public static String getCompileTime()
	{
		logger.info("GeneralUtil -> getCompileTimeString()");
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			// Formatted in the device's default time zone, so the text shown depends on the
			// device's zone setting.
			return format.format(new Date(1709646073444L));
		} catch (Exception e) {
			logger.error("GeneralUtil getCompileTime() Error. " + e.getCause());
			throw e;
		}
	}

	public static boolean isNetworkActive(Context context)
	{
		logger.info("GeneralUtil -> isNetworkActive()");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A null result (no active network) and states such as CONNECTING return false; only
		// CONNECTED returns true.
		if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			logger.info("Internet Bağlanma şekli : " + networkInfo.getType());
			return true;
		}
		return false;
	}
}
