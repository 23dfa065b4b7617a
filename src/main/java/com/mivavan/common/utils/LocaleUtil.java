/*
 * Reads the display_language value from the default shared preferences. When it is not empty, it
 * switches the activity's resources to that language. The activities shown call it before
 * setContentView, so their layouts inflate with the chosen strings.
 */
package com.mivavan.common.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtil {
	private static final String DISPLAY_LANGUAGE = "display_language";

	/**
	 * Applies the stored display language, when one is set; otherwise the locale is left alone.
	 */
	public static void setLocale(Activity activity) {
		String language = PreferenceManager.getDefaultSharedPreferences(activity).getString(DISPLAY_LANGUAGE, null);
		if (!TextUtils.isEmpty(language)) {
			Resources res = activity.getResources();
			Configuration config = res.getConfiguration();
			// The value is taken as a bare language code with no country, e.g. a stored "fr"
			// becomes new Locale("fr").
			config.locale = new Locale(language);
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}
}
