/*
 * Holds the database file name and ad identifier constants for the app.
 */
package org.dalritro.blacklist.conf;

public class LocalConf {
	public static final String DATABASE_NAME = "blacklist.db";
	public static final String AD_ID = "YOUR_AD_ID";
}
