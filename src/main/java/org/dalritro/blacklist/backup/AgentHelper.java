/*
 * Saves the blocking settings held by the shared Configuration to a file as a fixed sequence of
 * binary fields, and reads them back in the same order. onBackup writes ints, booleans and UTF
 * strings, including the three lists in their preference-string form. onRestore assigns the same
 * Configuration fields in that order, rebuilds the lists, then persists everything through
 * updatePreference. Both report success as a boolean and swallow every error, and close releases
 * the stream on each path.
 */
package org.dalritro.blacklist.backup;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dalritro.blacklist.conf.Configuration;

public class AgentHelper {
	static final int AGENT_VERSION = 0x01;
	static final String APP_DATA_KEY = "blacklist";
	public static final String DATA_FILE_NAME = "blacklist.backup";

	/**
	 * Builds the path from the external storage root plus a folder named "org.dalritro"; the
	 * folder is not created here.
	 */
	public static String getBackupDir() {
		return Environment.getExternalStorageDirectory() + File.separator + "org.dalritro";
	}

	/**
	 * Any Throwable, such as a failed open or a string over the 65535-byte limit of writeUTF,
	 * leaves success false, and a partly written file stays in place.
	 */
	public static boolean onBackup(Context context, String filename) {
		boolean success = false;
		FileOutputStream outStream = null;
		try {
			Configuration conf = Configuration.getInstance(context);
			outStream = new FileOutputStream(filename);
			DataOutputStream out = new DataOutputStream(outStream);
			// The field order is the file format: onRestore reads the same types in the same
			// sequence, so any change here must be mirrored there.
			out.writeInt(conf.mBlockPrivateNumber);
			out.writeInt(conf.mBlockUnknownNumber);
			out.writeBoolean(conf.mEnable);
			out.writeBoolean(conf.mIsBlockAll);
			out.writeBoolean(conf.mIsSMSNotification);
			out.writeInt(conf.mLogPrivateNumber);
			out.writeInt(conf.mLogUnknownNumber);
			out.writeBoolean(conf.mNoSecondCall);
			out.writeBoolean(conf.mPickupThenHangup);
			out.writeInt(conf.mSMSNotificationMax);
			out.writeUTF(conf.mSMSNotificationMsg);

			out.writeUTF(conf.mBlacklist.toPrefString());
			out.writeUTF(conf.mKeywords.toPrefString());
			out.writeUTF(conf.mWhitelist.toPrefString());

			out.writeBoolean(conf.mIsExcludeException);

			out.writeBoolean(conf.mIsSMSNotificationSMS);

			success = true;
		} catch (Throwable e) {
		} finally {
			close(outStream);
		}

		return success;

	}

	/**
	 * Fields are assigned to the live Configuration as they are read. A read that fails midway
	 * leaves the in-memory settings partly replaced, but updatePreference is skipped, so the
	 * stored preferences stay unchanged. The method returns true only after they are saved.
	 */
	public static boolean onRestore(Context context, String filename) {
		boolean success = false;
		FileInputStream inStream = null;
		try {
			Configuration conf = Configuration.getInstance(context);
			inStream = new FileInputStream(filename);
			DataInputStream in = new DataInputStream(inStream);

			conf.mBlockPrivateNumber = in.readInt();
			conf.mBlockUnknownNumber = in.readInt();
			conf.mEnable = in.readBoolean();
			conf.mIsBlockAll = in.readBoolean();
			conf.mIsSMSNotification = in.readBoolean();
			conf.mLogPrivateNumber = in.readInt();
			conf.mLogUnknownNumber = in.readInt();
			conf.mNoSecondCall = in.readBoolean();
			conf.mPickupThenHangup = in.readBoolean();
			conf.mSMSNotificationMax = in.readInt();
			conf.mSMSNotificationMsg = in.readUTF();

			// Each list is rebuilt from its preference string, in the same format Configuration
			// uses when storing it.
			conf.mBlacklist = new Configuration.BlackList();
			conf.mBlacklist.loadPrefString(in.readUTF());
			conf.mKeywords = new Configuration.Keywords();
			conf.mKeywords.loadPrefString(in.readUTF());
			conf.mWhitelist = new Configuration.WhiteList();
			conf.mWhitelist.loadPrefString(in.readUTF());

			// these trailing fields may be missing from the file
			try {
				// If the file ends before these, readBoolean throws, the fields keep their current
				// values and the restore continues.
				conf.mIsExcludeException = in.readBoolean();

				conf.mIsSMSNotificationSMS = in.readBoolean();
			} catch (Throwable e) {
			}

			conf.updatePreference();
			success = true;
		} catch (Throwable e) {
		} finally {
			close(inStream);
		}

		return success;
	}

	/**
	 * Accepts null; a failure while closing is ignored, so it cannot change a result that has
	 * already been decided.
	 */
	private static void close(Closeable stream) {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
		}
	}

}
