/*
 * Debug logging gate that writes error and debug lines under one log tag, but only while the
 * static debug flag is true.
 */
package org.dalritro.blacklist.util;

import android.util.Log;

public class L {
	
	public static boolean debug = false;
	
	public static void e(String msg, Object... args) {
		if (debug) {
			// With no arguments the message is logged verbatim, so a literal '%' is safe; with
			// arguments it goes through String.format.
			if (args == null || args.length == 0) {
				Log.e("Blacklist", msg);
			} else {
				Log.e("Blacklist", String.format(msg, args));
			}
		}
	}
	
	public static void d(String msg, Object... args) {
		if (debug) {
			if (args == null || args.length == 0) {
				Log.d("Blacklist", msg);
			} else {
				Log.d("Blacklist", String.format(msg, args));
			}
		}
	}
}
