/*
 * UI helpers that show short toasts, build two kinds of alert dialog and assemble a plain-text
 * diagnostic report. The dialog methods only build the dialog, so the caller must show it.
 * getSysInfo reads the current settings from Configuration.getInstance and adds fixed device
 * fields from android.os.Build, giving one string that the user can add a question to.
 */
package org.dalritro.blacklist.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;

public class DialogUtil {

	/**
	 * The int overload takes a string resource id and the String overload takes literal text; both
	 * show the toast for the short duration.
	 */
	public static final void showToast(Context c, int r) {
		Toast.makeText(c, r, Toast.LENGTH_SHORT).show();
	}
	
	public static final void showToast(Context c, String r) {
		Toast.makeText(c, r, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The purchase button opens the store's details page for the given package through an
	 * ACTION_VIEW intent on a market URI, and cancel just dismisses the dialog.
	 */
	public static final Dialog createGoProDialog(final Activity context, final String pkg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info)
        	.setTitle(R.string.dialog_pro_version)
               .setMessage(R.string.dialog_pro_alert)
               .setPositiveButton(R.string.dialog_purchase, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                   	// The package name is inserted with String.format, so pkg must be a bare
                   	// package id.
                   	Intent pro = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", pkg)));
                   	// Started from the passed Activity, which is why the method takes an Activity
                   	// and not any Context.
                   	context.startActivity(pro);
                   }
               })
               .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                   }
               });
        return builder.create();
    }
	
	/**
	 * The title and message are both string resource ids; its single neutral button only closes
	 * the dialog.
	 */
	public static final Dialog createInfoDialog(final Activity context, int titleId, int infoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info)
        	.setTitle(titleId)
               .setMessage(infoId)
               .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                   	dialog.cancel();
                   }
               });
        return builder.create();
    }
	
	/**
	 * The report opens with two blank lines and a prompt line for the user, then a configuration
	 * section and a system section, each headed by a dashed title and with one "Label: value" line
	 * per entry.
	 */
	public static String getSysInfo(Context c) {
		Configuration conf = Configuration.getInstance(c);
		
		final String LB = "\n";
		// All lines end with a single newline, and the closing marker line has no trailing
		// newline.
		StringBuffer buff = new StringBuffer();
		buff.append(LB).append(LB).append("Please add your question here").append(LB);
		
		buff.append(LB).append(LB).append("----- Configuration --------").append(LB);
		buff.append("Enable: ").append(conf.mEnable).append(LB);
		buff.append("BlockPrivateNumber: ").append(conf.mBlockPrivateNumber).append(LB);
		buff.append("BlockUnknownNumber: ").append(conf.mBlockUnknownNumber).append(LB);
		buff.append("IsBlockAll: ").append(conf.mIsBlockAll).append(LB);
		buff.append("IsExcludeException: ").append(conf.mIsExcludeException).append(LB);
		buff.append("WhiteListMyContact: ").append(conf.mWhiteListMyContact).append(LB);
		buff.append("PickupThenHangup: ").append(conf.mPickupThenHangup).append(LB);
		buff.append("BlockMMS: ").append(conf.mBlockMMS).append(LB);
		buff.append("ClearNotification: ").append(conf.mClearNotification).append(LB);
		buff.append("ClearOfficialCallLog: ").append(conf.mClearOfficialCallLog).append(LB);
		buff.append("NoSecondCall: ").append(conf.mNoSecondCall).append(LB);
		buff.append("Notification: ").append(conf.mNotification).append(LB);
		// Only the list sizes are reported, not the stored entries.
		buff.append("Blacklist size: ").append(conf.mBlacklist.contacts.size()).append(LB);
		buff.append("Whitelist size: ").append(conf.mWhitelist.contacts.size()).append(LB);
		// The error field is appended as is, so an unset value appears as the text "null".
		buff.append("Last error message: ").append(conf.mErrorMsg).append(LB);
		
		buff.append(LB).append(LB).append("---------System Info -----------").append(LB);
		buff.append("VERSION.RELEASE: ").append(Build.VERSION.RELEASE).append(LB);
		// Both the legacy string SDK field and the integer SDK_INT are printed, so the two values
		// can be compared on the same report.
		buff.append("VERSION.SDK: ").append(Build.VERSION.SDK).append(LB);
		buff.append("VERSION.SDK_INT: ").append(Build.VERSION.SDK_INT).append(LB);
		buff.append("Build.MANUFACTURER: ").append(Build.MANUFACTURER).append(LB);
		buff.append("Build.MODEL: ").append(Build.MODEL).append(LB);
		buff.append("Build.BOARD: ").append(Build.BOARD).append(LB);
		buff.append("Build.BRAND: ").append(Build.BRAND).append(LB);
		buff.append("Build.DEVICE: ").append(Build.DEVICE).append(LB);
		buff.append("Build.DISPLAY: ").append(Build.DISPLAY).append(LB);
		buff.append("Build.HARDWARE: ").append(Build.HARDWARE).append(LB);
		buff.append("Build.PRODUCT: ").append(Build.PRODUCT).append(LB);
		buff.append("Build.TAGS: ").append(Build.TAGS).append(LB);
		buff.append("Build.RADIO: ").append(Build.RADIO).append(LB);
		buff.append("--------end of System Info --------");
		
		return buff.toString();
	}
}
