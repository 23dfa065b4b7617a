package org.dalritro.blacklist.activity;

import android.app.Activity;

public class PasswordActivity extends Activity {
	/**
	 * The preference key under which Configuration keeps the password.
	 */
	public static final String PASSWORD = "password";
}
