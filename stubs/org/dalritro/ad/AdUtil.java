/*
 * Stand-in for the ad service. It shows no ad and answers that the app is the unpaid,
 * ad-supported one, which is what keeps the pro features locked. Only a test's own call to
 * setAdSupported may switch that.
 */
package org.dalritro.ad;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdUtil {
	private static boolean sHasAd = true;

	public static void setup(Activity activity, LinearLayout container, boolean show) {
	}

	public static boolean hasAd() {
		return sHasAd;
	}

	/** For tests only. */
	public static void setAdSupported(boolean hasAd) {
		sHasAd = hasAd;
	}
}
