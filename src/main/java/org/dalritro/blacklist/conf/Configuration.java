/*
 * Holds the app's blocking settings as a process-wide singleton backed by the default
 * SharedPreferences. getInstance creates it once, and loadPreference fills the public fields from
 * stored keys or defaults. Callers change fields directly and then call updatePreference to save
 * all settings, or updatePrivacy to save a subset. The nested WhiteList, BlackList, Keywords and
 * Schedule classes keep their entries in lists and convert each list to and from one delimited
 * string, which is how it is stored as a single preference value and in backup files. Keywords
 * reads the singleton's mIgnoreCase, so it expects an instance to exist.
 */
package org.dalritro.blacklist.conf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.PasswordActivity;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.model.Keyword;
import org.dalritro.blacklist.model.ScheduleEntry;
import org.dalritro.blacklist.model.WhiteListEntry;

public class Configuration {
	public static final String PRIVACY = "mPrivacy";
	public static final String ENABLE = "mENABLE";

	public static final String BLOCK_PRIVATE_NUMBER = "BLOCK_PRIVATE_NUMBER";
	public static final String BLOCK_UNKNOWN_NUMBER = "BLOCK_UNKNOWN_NUMBER2";
	public static final String LOG_PRIVATE_NUMBER = "LOG_PRIVATE_NUMBER";
	public static final String LOG_UNKNOWN_NUMBER = "LOG_UNKNOWN_NUMBER";
	public static final String BLACKLIST = "BLACKLIST";
	public static final String KEYWORDS = "KEYWORDS";
	public static final String WHITELIST = "WHITELIST";
	public static final String NOTIFICATION = "notification";
	public static final String NOTIFICATION_ICON = "notif_icon";
	private static final String SCHEDULE = "_sched";
	public static final String NO_SECOND_CALL_KEY = "no_second_call";
	public static final String PICKUP_HANGUP_KEY = "anwser_then_endcall";
	public static final String CLEAR_NOTIFICATION = "clear_notif";
	public static final String BLOCK_MMS = "block_mms";
	private static final String WHITELIST_MY_CONTACTS = "_wlmct";
	public static final String USE_ALT_METHOD = "_alt_method";
	private static final String CLEAR_OFFICIAL_CALLLOG = "_cocl";
	private static final String EXCLUDE_EXCEPTION = "_eee";
	private static final String BLOCK_ALL = "ba";
	public static final String SMS_NOTIF = "sn";
	private static final String SMS_NOTIF_SMS = "_snsms";
	public static final String SMS_NOTIF_MSG = "snmsg";

	private static final String SMS_NOTIF_MAX = "snmax";

	public static final String WIDGET_BACKGROUND = "_wbg";

	// type of regex
	public static final int MATCH_BASE = 0;
	/**
	 * Match type given to blacklist entries that were stored with fewer than five fields.
	 */
	public static final int MATCH_EXACT_AND_UNEDITABLE = -1;
	public static final int MATCH_EXACT = 0;
	public static final int MATCH_START_WITH = 1;
	public static final int MATCH_END_WITH = 2;
	public static final int MATCH_CONTAIN = 3;
	public static final int MATCH_REGEX = 4;

	// type of filter on text
	public static final int TEXT_FILTER_PLAIN = 1;
	public static final int TEXT_FILTER_REGEX = 2;

	// type on action and log
	public static final int ACTION_CALL_BASE = 0x01;
	/**
	 * Action codes. The value 6 (ACTION_NONE) is the default for unknown and private numbers, and
	 * isBlockingNothing checks for it.
	 */
	public static final int ACTION_CALL_IN_SILENCE_SMS = 0x01;
	public static final int ACTION_CALL_END_CALL_SMS = 0x02;
	public static final int ACTION_CALL_IN_SILENCE = 0x03;
	public static final int ACTION_CALL_END_CALL = 0x04;
	public static final int ACTION_SMS_ONLY = 0x05;
	public static final int ACTION_NONE = 0x06;

	/**
	 * Default log mode when no value is stored; it has the same value as ACTION_LOG_ENABLE_BOTH.
	 */
	public static final int ACTION_LOG_BASE = 0x00;
	public static final int ACTION_LOG_DISABLE = 0x03;
	public static final int ACTION_LOG_ENABLE_BOTH = 0x00;
	public static final int ACTION_LOG_ENABLE_CALL = 0x01;
	public static final int ACTION_LOG_ENABLE_SMS = 0x02;

	private Context context;
	/**
	 * Created lazily by getInstance and not replaced afterwards, so reloadPreference is how stored
	 * values are read into it again.
	 */
	private static Configuration instance = null;

	public boolean mNoSecondCall = false;
	public boolean mPickupThenHangup = false;
	public boolean mNotification = true;
	public boolean mClearOfficialCallLog;
	public boolean mClearNotification = false;
	public boolean mEnable;
	public boolean mBlockMMS;
	public boolean mWhiteListMyContact;
	public boolean mUseAltBlockMethod;

	public String mPassword = null;
	public int mBlockUnknownNumber;
	public int mBlockPrivateNumber;

	public int mLogUnknownNumber;
	public int mLogPrivateNumber;

	public BlackList mBlacklist;
	public Keywords mKeywords;
	public WhiteList mWhitelist;
	public String mErrorMsg;
	public Schedule mSchedule;

	public boolean mIsExcludeException = false;
	public boolean mIsBlockAll = false;
	public boolean mIsSMSNotification = false;
	public boolean mIsSMSNotificationSMS = false;
	public String mSMSNotificationMsg = "";
	public int mSMSNotificationMax = 10;
	public int mSMSNotificationCount = 0;
	public boolean mNotificationIcon;

	public String mWidgetBackground;

	public static String mLastNumber = null;


	/**
	 * When true, keyword text and checked messages are both lowercased, which makes keyword
	 * matching case-insensitive.
	 */
	public boolean mIgnoreCase = true;

	private Configuration() {
	}

	/**
	 * Only the first call's application context is kept; later arguments are ignored. If the
	 * first call passes null, nothing loads and the lists stay null.
	 */
	public static Configuration getInstance(Context context) {
		if (instance == null) {
			instance = new Configuration();
			// The application context outlives any single activity, so keeping it in this static
			// singleton does not keep an activity alive.
			instance.context = context != null ? context.getApplicationContext() : null;
			instance.loadPreference();
		}
		return instance;
	}

	/**
	 * Writes only the enable, block-all, exclusion and SMS-notification fields; other in-memory
	 * changes remain unsaved until updatePreference runs.
	 */
	public void updatePrivacy() {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor settingsEditor = setting.edit();

		settingsEditor.putBoolean(ENABLE, mEnable);
		settingsEditor.putBoolean(BLOCK_ALL, mIsBlockAll);
		settingsEditor.putBoolean(EXCLUDE_EXCEPTION, mIsExcludeException);
		settingsEditor.putBoolean(SMS_NOTIF, mIsSMSNotification);
		settingsEditor.putBoolean(SMS_NOTIF_SMS, mIsSMSNotificationSMS);
		settingsEditor.putString(SMS_NOTIF_MSG, mSMSNotificationMsg);

		// commit writes synchronously before returning; its boolean result is ignored.
		settingsEditor.commit();

	}

	/**
	 * Requires the four list objects to be non-null, which holds only after loadPreference has run
	 * with a context.
	 */
	public void updatePreference() {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor settingsEditor = setting.edit();

		settingsEditor.putBoolean(ENABLE, mEnable);

		settingsEditor.putBoolean(NO_SECOND_CALL_KEY, mNoSecondCall);
		settingsEditor.putBoolean(PICKUP_HANGUP_KEY, mPickupThenHangup);
		settingsEditor.putBoolean(NOTIFICATION, mNotification);
		settingsEditor.putBoolean(CLEAR_NOTIFICATION, mClearNotification);
		settingsEditor.putBoolean(CLEAR_OFFICIAL_CALLLOG, mClearOfficialCallLog);
		settingsEditor.putBoolean(WHITELIST_MY_CONTACTS, mWhiteListMyContact);
		settingsEditor.putString(PasswordActivity.PASSWORD, mPassword);

		settingsEditor.putInt(BLOCK_UNKNOWN_NUMBER, mBlockUnknownNumber);
		settingsEditor.putInt(LOG_UNKNOWN_NUMBER, mLogUnknownNumber);
		settingsEditor.putInt(BLOCK_PRIVATE_NUMBER, mBlockPrivateNumber);
		settingsEditor.putInt(LOG_PRIVATE_NUMBER, mLogPrivateNumber);

		// Each list is stored as one string in its own delimited format, and loadPreference parses
		// it back.
		settingsEditor.putString(BLACKLIST, mBlacklist.toPrefString());
		settingsEditor.putString(KEYWORDS, mKeywords.toPrefString());
		settingsEditor.putString(WHITELIST, mWhitelist.toPrefString());
		settingsEditor.putString(SCHEDULE, mSchedule.toPrefString());

		settingsEditor.putBoolean(BLOCK_ALL, mIsBlockAll);
		settingsEditor.putBoolean(EXCLUDE_EXCEPTION, mIsExcludeException);
		settingsEditor.putBoolean(SMS_NOTIF, mIsSMSNotification);
		settingsEditor.putBoolean(SMS_NOTIF_SMS, mIsSMSNotificationSMS);

		settingsEditor.putString(SMS_NOTIF_MSG, mSMSNotificationMsg);
		settingsEditor.putInt(SMS_NOTIF_MAX, mSMSNotificationMax);

		settingsEditor.putBoolean(NOTIFICATION_ICON, mNotificationIcon);

		settingsEditor.commit();
	}

	public void reloadPreference() {
		loadPreference();
	}

	/**
	 * True only when unknown and private numbers both use ACTION_NONE, block-all is off and all
	 * three lists are empty; the schedule is not considered. For example, a single whitelist entry
	 * makes it false.
	 */
	public boolean isBlockingNothing() {
		if (mBlockUnknownNumber == ACTION_NONE && mBlockPrivateNumber == ACTION_NONE && !mIsBlockAll && mBlacklist.isEmpty()
				&& mWhitelist.isEmpty() && mKeywords.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Updates the field and the stored key together, whereas the other fields change first and are
	 * committed later.
	 */
	public void setWidgetBackground(String image) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor settingsEditor = setting.edit();
		mWidgetBackground = image;
		settingsEditor.putString(WIDGET_BACKGROUND, image);
		settingsEditor.commit();
	}

	/**
	 * Does nothing when context is null, so fields keep their declared defaults and the list
	 * fields stay null.
	 */
	private void loadPreference() {
		if (context != null) {
			SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
			mEnable = setting.getBoolean(ENABLE, true);

			mNoSecondCall = setting.getBoolean(NO_SECOND_CALL_KEY, false);
			mPickupThenHangup = setting.getBoolean(PICKUP_HANGUP_KEY, false);
			mNotification = setting.getBoolean(NOTIFICATION, true);
			mPassword = setting.getString(PasswordActivity.PASSWORD, null);
			mClearNotification = setting.getBoolean(CLEAR_NOTIFICATION, true);

			mUseAltBlockMethod = setting.getBoolean(USE_ALT_METHOD, false);
			mClearOfficialCallLog = setting.getBoolean(CLEAR_OFFICIAL_CALLLOG, true);

			mWhiteListMyContact = setting.getBoolean(WHITELIST_MY_CONTACTS, false);
			mBlockUnknownNumber = setting.getInt(BLOCK_UNKNOWN_NUMBER, ACTION_NONE);
			mLogUnknownNumber = setting.getInt(LOG_UNKNOWN_NUMBER, ACTION_LOG_BASE);
			// Order matters here: the private-number defaults fall back to the unknown-number
			// values just loaded. With neither key stored, both block settings become ACTION_NONE
			// (6) and both log settings become ACTION_LOG_BASE (0).
			mBlockPrivateNumber = setting.getInt(BLOCK_PRIVATE_NUMBER, mBlockUnknownNumber);
			mLogPrivateNumber = setting.getInt(LOG_PRIVATE_NUMBER, mLogUnknownNumber);

			mBlacklist = new BlackList();
			mBlacklist.loadPrefString(setting.getString(BLACKLIST, null));

			mKeywords = new Keywords();
			mKeywords.loadPrefString(setting.getString(KEYWORDS, null));

			mWhitelist = new WhiteList();
			mWhitelist.loadPrefString(setting.getString(WHITELIST, null));

			mSchedule = new Schedule();
			mSchedule.loadPrefString(setting.getString(SCHEDULE, null));

			mNotificationIcon = setting.getBoolean(NOTIFICATION_ICON, true);

			mIsExcludeException = setting.getBoolean(EXCLUDE_EXCEPTION, false);
			mIsBlockAll = setting.getBoolean(BLOCK_ALL, false);
			mIsSMSNotification = setting.getBoolean(SMS_NOTIF, false);
			mIsSMSNotificationSMS = setting.getBoolean(SMS_NOTIF_SMS, false);

			// The default message comes from the app's string resources and is used until a
			// message is saved.
			mSMSNotificationMsg = setting.getString(SMS_NOTIF_MSG, context.getString(R.string.sms_default_msg));
			mSMSNotificationMax = setting.getInt(SMS_NOTIF_MAX, 10);

			mWidgetBackground = setting.getString(WIDGET_BACKGROUND, "images/widget3.png");

			// MMS blocking is off in the ad-supported build
			if (AdUtil.hasAd()) {
				mBlockMMS = false;
			} else {
				mBlockMMS = setting.getBoolean(BLOCK_MMS, true);
			}
		}
	}


	/**
	 * Name and number pairs, looked up by phone number and stored as one string of entries.
	 */
	public static class WhiteList {
		public ArrayList<WhiteListEntry> contacts = new ArrayList<WhiteListEntry>();

		/**
		 * PhoneNumberUtils.compare tolerates formatting differences between numbers. The method
		 * returns false for null or empty input and stops at the first match.
		 */
		public boolean isContains(String number) {
			boolean result = false;
			if (!TextUtils.isEmpty(number)) {
				for (WhiteListEntry contact : contacts) {
					if (PhoneNumberUtils.compare(number, contact.number)) {
						result = true;
						break;
					}
				}
			}
			return result;
		}

		public boolean isEmpty() {

			boolean result = true;
			if (contacts == null || contacts.size() == 0) {
				result = true;
			} else {
				result = false;
			}
			return result;

		}

		/**
		 * Each entry is written as name;;;number;;; followed by ###. Neither field may contain
		 * those delimiters, or loading would split it wrongly.
		 */
		public String toPrefString() {
			StringBuffer buff = new StringBuffer();
			for (WhiteListEntry contact : contacts) {
				buff.append(contact.name).append(";;;");
				buff.append(contact.number).append(";;;");
				buff.append("###");
			}

			return buff.toString();
		}

		/**
		 * Splits into entries on ### and then into fields on ;;;. split drops trailing empty
		 * pieces, so "Shop;;;123;;;" yields two fields. Null or empty input leaves the list empty.
		 */
		public void loadPrefString(String prefs) {
			contacts.clear();
			if (!TextUtils.isEmpty(prefs)) {
				String words[] = prefs.split("###");
				for (String word : words) {
					if (!TextUtils.isEmpty(word)) {
						String contact[] = word.split(";;;");
						WhiteListEntry entry = new WhiteListEntry(contact[0], contact[1]);
						contacts.add(entry);
					}
				}
			}
		}

	}


	/**
	 * Like WhiteList, but each entry also carries an action, a log mode and a match type.
	 */
	public static class BlackList {
		public ArrayList<BlackListEntry> contacts = new ArrayList<BlackListEntry>();

		public boolean isContains(String number) {
			boolean result = false;
			if (!TextUtils.isEmpty(number)) {
				for (BlackListEntry contact : contacts) {
					if (PhoneNumberUtils.compare(number, contact.number)) {
						result = true;
						break;
					}
				}
			}
			return result;
		}

		public boolean isEmpty() {

			boolean result = true;
			if (contacts == null || contacts.size() == 0) {
				result = true;
			} else {
				result = false;
			}
			return result;

		}

		/**
		 * Example: name "Shop", number "123", action 4, log mode 0 and match 3 give
		 * "Shop;;;123;;;4;;;0;;;3###".
		 */
		public String toPrefString() {
			StringBuffer buff = new StringBuffer();
			for (BlackListEntry contact : contacts) {
				buff.append(contact.name).append(";;;");
				buff.append(contact.number).append(";;;");
				buff.append(contact.action).append(";;;");
				buff.append(contact.actionLog).append(";;;");
				buff.append(contact.match);
				buff.append("###");
			}

			return buff.toString();
		}

		public void loadPrefString(String prefs) {
			contacts.clear();
			if (!TextUtils.isEmpty(prefs)) {
				String words[] = prefs.split("###");
				for (String word : words) {
					if (!TextUtils.isEmpty(word)) {
						String contact[] = word.split(";;;");
						BlackListEntry entry = new BlackListEntry(contact[0], contact[1]);
						// Any '#' left in the field is removed before parsing. A non-numeric
						// action throws out of the method and keeps only the entries parsed so
						// far.
						entry.action = Integer.parseInt(contact[2].replace("#", ""));
						// Shorter entries get defaults: fewer than four fields gives
						// ACTION_LOG_BASE, and fewer than five gives MATCH_EXACT_AND_UNEDITABLE.
						if (contact.length >= 4) {
							entry.actionLog = Integer.parseInt(contact[3].replace("#", ""));
						} else {
							entry.actionLog = ACTION_LOG_BASE;
						}
						if (contact.length >= 5) {
							entry.match = Integer.parseInt(contact[4]);
						} else {
							entry.match = MATCH_EXACT_AND_UNEDITABLE;
						}

						contacts.add(entry);
					}
				}
			}
		}

	}
	
	/**
	 * Stores entries with ;; between fields and ## between entries. Unlike the lists, a malformed
	 * entry is skipped with its stack trace printed instead of ending the load.
	 */
	public static class Schedule {
		public ArrayList<ScheduleEntry> schedules = new ArrayList<ScheduleEntry>();

		public String toPrefString() {
			StringBuffer buff = new StringBuffer();
			for (ScheduleEntry entry : schedules) {
				// Serializing also edits the live entries: delimiter pairs are stripped from the
				// SMS text, and an empty text becomes a single space. The space keeps the seventh
				// field present, because split drops trailing empty strings and a missing w[6]
				// would make the entry fail to load.
				if (!TextUtils.isEmpty(entry.mSMS)) {
					entry.mSMS = entry.mSMS.replaceAll(";;", "");
					entry.mSMS = entry.mSMS.replaceAll("##", "");
				} else {
					entry.mSMS = " ";
				}
				buff.append(entry.mPrivacy).append(";;");
				buff.append(entry.mWhen).append(";;");
				buff.append(entry.mDaysOfWeek).append(";;");
				buff.append(Boolean.toString(entry.mOn)).append(";;");
				buff.append(entry.mCreated).append(";;");
				buff.append(Boolean.toString(entry.mAutoSMS)).append(";;");
				buff.append(entry.mSMS).append(";;");

				buff.append("##");
			}

			return buff.toString();
		}

		/**
		 * Example: "2;;480;;31;;true;;1000;;false;; ;;##" loads privacy 2, when 480, days 31, on
		 * true, created 1000, auto SMS false and SMS text " ".
		 */
		public void loadPrefString(String prefs) {
			schedules.clear();

			if (!TextUtils.isEmpty(prefs)) {
				String words[] = prefs.split("##");
				for (String word : words) {
					if (!TextUtils.isEmpty(word)) {
						try {
							String w[] = word.split(";;");

							ScheduleEntry entry = new ScheduleEntry();
							entry.mPrivacy = Integer.parseInt(w[0]);
							entry.mWhen = Integer.parseInt(w[1]);
							entry.mDaysOfWeek = Integer.parseInt(w[2]);
							entry.mOn = Boolean.parseBoolean(w[3]);
							entry.mCreated = Long.parseLong(w[4]);
							entry.mAutoSMS = Boolean.parseBoolean(w[5]);
							entry.mSMS = w[6];
							schedules.add(entry);
						} catch (Throwable e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}

	/**
	 * Text snippets matched against message bodies. Unlike the number lists, entries are separated
	 * by ;;; and the fields within an entry by ###.
	 */
	public static class Keywords {
		public ArrayList<Keyword> keywords = new ArrayList<Keyword>();

		/**
		 * A plain substring check where the first match wins. For example, with mIgnoreCase set,
		 * "Win NOW" becomes "win now" and matches a stored "now".
		 */
		public boolean isContain(String msg) {
			boolean result = false;
			if (!TextUtils.isEmpty(msg)) {
				// Passing null returns the existing singleton; if none exists yet, a context-less
				// instance is created.
				Configuration conf = Configuration.getInstance(null);
				if (conf.mIgnoreCase) {
					msg = msg.toLowerCase();
				}
				for (Keyword word : keywords) {
					if (msg.contains(word.word)) {
						result = true;
						break;
					}
				}
			}
			return result;
		}

		public boolean isEmpty() {

			boolean result = true;
			if (keywords == null || keywords.size() == 0) {
				result = true;
			} else {
				result = false;
			}
			return result;

		}

		/**
		 * Relies on Keyword's equals to decide whether an entry is already present.
		 */
		public boolean isContain(Keyword k) {
			return keywords.contains(k);
		}

		public String toPrefString() {
			StringBuffer buff = new StringBuffer();
			for (Keyword k : keywords) {
				// Example: word "sale", option 1 and logOption 0 give "sale###1###0;;;".
				buff.append(k.word).append("###").append(k.option).append("###").append(k.logOption).append(";;;");
			}

			return buff.toString();
		}

		public void loadPrefString(String prefs) {
			keywords.clear();
			if (!TextUtils.isEmpty(prefs)) {
				Configuration conf = Configuration.getInstance(null);
				String s = prefs;

				// This lowercases the whole string only when mIgnoreCase is set, but each word is
				// lowercased again below regardless of that flag.
				if (conf.mIgnoreCase) {
					s = prefs.toLowerCase();
				}

				String words[] = s.split(";;;");

				for (String word : words) {
					if (!TextUtils.isEmpty(word)) {
						String wordOption[] = word.split("###");
						Keyword k = new Keyword();
						k.word = wordOption[0];
						try {
							// A non-numeric option falls back to TEXT_FILTER_PLAIN.
							k.option = Integer.parseInt(wordOption[1]);
						} catch (NumberFormatException e) {
							k.option = TEXT_FILTER_PLAIN;
						}

						if (!TextUtils.isEmpty(k.word)) {
							k.word = k.word.toLowerCase();
						}

						// Without a third field, logOption keeps the default that Keyword gives
						// it.
						if (wordOption.length > 2) {
							k.logOption = Integer.parseInt(wordOption[2]);
						}

						keywords.add(k);
					}
				}
			}
		}

	}
}
