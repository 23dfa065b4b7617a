/*
 * Static helpers that turn images from several sources (a contact's photo looked up by phone
 * number, byte arrays, app resources and asset files) into Bitmaps, and Bitmaps back into PNG
 * bytes. Every loader catches its failures and returns null rather than throwing, so callers must
 * handle a null Bitmap. resizeBitmap is independent of the loaders and only ever shrinks an image.
 */
package org.dalritro.blacklist.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	
	public static String ASSET_ICON_FOLDER = "icons";
	
	/**
	 * Returns null for a null or empty number; otherwise it returns the photo of the first
	 * matching contact, or null when there is no match, no photo or any failure.
	 */
	public static Bitmap loadContactPhoto(Context c, String number) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		try {
			// The number is URI-encoded into the phone-lookup filter path and also matched exactly
			// through the selection argument.
			Uri uri = Uri.withAppendedPath( ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number) );
			Cursor cursor = c.getContentResolver().query(uri, 
					  new String[] { ContactsContract.Contacts._ID }, 
	                  ContactsContract.PhoneLookup.NUMBER+" = ?", 
	                  new String[]{number}, 
	                  null);
			try {
				// Only the first row is used, so with duplicate contacts for one number the photo
				// comes from whichever row the provider lists first.
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(0);
					 Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
					 InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(c.getContentResolver(), contactUri);
					 bitmap = BitmapFactory.decodeStream(is);
					 // The contact may have no photo, so the stream can be null.
					 if (is != null)
						 is.close();
				}
			} finally {
				// Runs even when decoding fails, so the cursor is closed on every path; a null
				// cursor instead throws here and is caught below.
				cursor.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap fromByte(byte[] dat) {
		Bitmap bitmap = null;
		// Null or zero-length input skips decoding and returns null.
		if (dat != null && dat.length != 0) {
			try {
				bitmap = BitmapFactory.decodeByteArray(dat, 0, dat.length);
			} catch (Throwable e) {}
		}
		return bitmap;  
	}
	
	/**
	 * PNG is lossless, so the quality value of 100 has no effect and the output can be fed back to
	 * fromByte.
	 */
	public static byte[] toByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		return os.toByteArray();
	}
	
	/**
	 * Scales by one factor so the result fits within both bounds while keeping the aspect ratio,
	 * and never enlarges. Example: 400x200 with bounds 100x100 gives factors 4 and 2, the larger
	 * (4) is used, and the result is 100x50.
	 */
	public static Bitmap resizeBitmap(Bitmap src, float maxWidth, float maxHeight) {
		// Returns the same object only when it is strictly smaller than both bounds; an image
		// exactly at the bounds gets factor 1 and a new same-size copy.
		if (maxWidth > src.getWidth() && maxHeight > src.getHeight()) {
			return src;
		}

		final float factorWidth = src.getWidth() / maxWidth;
		final float factorHeight = src.getHeight() / maxHeight;
		final float factor = factorHeight > factorWidth ? factorHeight
				: factorWidth;

		final int resizeWidth = (int) (src.getWidth() / factor);
		final int resizeHeight = (int) (src.getHeight() / factor);
		// The false flag turns off filtering while scaling.
		return Bitmap.createScaledBitmap(src, resizeWidth, resizeHeight, false);
	}
	
	/**
	 * The activity argument is not used.
	 */
	public static String getResourceDir(Activity context) {
		return ASSET_ICON_FOLDER;
	}
	
	public static Bitmap fromResource(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
	
	/**
	 * Returns null if the asset cannot be opened or read.
	 */
	public static Bitmap fromAssets(AssetManager am, String filename) {
		Bitmap bitmap = null;
		try {
			InputStream ims = am.open(filename);
			bitmap  = BitmapFactory.decodeStream(ims);
			ims.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	/**
	 * Decodes the resource and then encodes it as PNG, returning null if decoding yields no
	 * bitmap.
	 */
	public static byte[] toByte(Context context, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		return toByte(bitmap);
	}
}
