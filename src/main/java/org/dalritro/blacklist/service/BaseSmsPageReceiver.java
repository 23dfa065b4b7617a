/*
 * Screens each incoming SMS against the user's blocking settings. When a message is blocked, it
 * aborts the broadcast, may log the message, posts a notification and passes the sender to a
 * reply-SMS helper. For each message, onReceive first calls getAction, which sets three instance
 * fields from the sender's number; onReceive then reads those fields, so the two calls must stay
 * in that order. If the number rules do not block, keyword filters on the body can still block and
 * overwrite the log action and text. Any exception ends processing of the remaining messages
 * without any report.
 */
package org.dalritro.blacklist.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.BlackListMain;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.db.DbUtil;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.model.Keyword;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.dalritro.blacklist.util.NotificationHelper;
import org.dalritro.blacklist.util.TimeUtils;

public class BaseSmsPageReceiver extends BroadcastReceiver
{
	/**
	 * Per-message results shared between getAction and onReceive; they hold only the latest
	 * message's outcome, and a keyword match overwrites the log action.
	 */
	private int mCurrentBlockAction, mCurrentLogAction;

	/**
	 * Notification text; the allow paths in getAction leave it unchanged, but every path that
	 * leads to a block sets it first.
	 */
	private String mCurrentBlockActionString;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			if (!intent.getExtras().isEmpty())
			{
				// Each element of the pdus extra is one raw PDU, and the loop judges each PDU on
				// its own, so the parts of a multi-part message are checked separately.
				Object[] pduObjs = (Object[]) intent.getExtras().get("pdus");
				SmsMessage[] msgs = new SmsMessage[pduObjs.length];
				for (int i = 0; i < pduObjs.length; i++)
				{
					msgs[i] = SmsMessage.createFromPdu((byte[]) pduObjs[i]);
					String number = msgs[i].getOriginatingAddress();
					String msg = msgs[i].getMessageBody();
					Configuration conf = Configuration.getInstance(context);
					if (conf.mEnable)
					{
						boolean isBlocked = false;
						getAction(context, conf, number);
						// Only these three actions block an SMS by number; any other value leaves
						// the message to the keyword filters.
						switch (mCurrentBlockAction)
						{
							case Configuration.ACTION_CALL_IN_SILENCE_SMS:
							case Configuration.ACTION_CALL_END_CALL_SMS:
							case Configuration.ACTION_SMS_ONLY:
								isBlocked = true;
								break;
						}
						if (!isBlocked && !TextUtils.isEmpty(msg))
						{
							// The body is lowercased before matching, so a plain keyword stored as
							// "Win" can never match, because "win now" contains no capital W.
							msg = msg.toLowerCase();
							for (Keyword word : conf.mKeywords.keywords)
							{
								if (!TextUtils.isEmpty(word.word))
								{
									// A plain keyword is a substring test, and any other option is
									// a regex. Pattern.matches must cover the whole body, so
									// "prize" does not match "you won a prize" but ".*prize.*"
									// does.
									if (word.option == Configuration.TEXT_FILTER_PLAIN)
									{
										if (msg.contains(word.word))
										{
											isBlocked = true;
											mCurrentLogAction = word.logOption;
											mCurrentBlockActionString = context.getString(R.string.block_sms_contain, number,
												word.word);
											// The first matching keyword wins, so list order
											// decides which logOption and text apply.
											break;
										}
									}
									else
									{
										// An invalid pattern throws, and the error is ignored so
										// the next keyword is still tried.
										try
										{
											if (Pattern.matches(word.word, msg))
											{
												isBlocked = true;
												mCurrentLogAction = word.logOption;
												mCurrentBlockActionString = context.getString(R.string.block_sms_regex, number,
													word.word);
												break;
											}
										}
										catch (Throwable e)
										{
										}
									}
								}
							}
						}
						if (isBlocked)
						{
							// Aborts the ordered broadcast so receivers after this one do not get
							// the message.
							abortBroadcast();
							if (mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_BOTH
								|| mCurrentLogAction == Configuration.ACTION_LOG_ENABLE_SMS)
							{
								LogEntry le = new LogEntry();
								// The body is read again from the PDU because msg was lowercased
								// above.
								le.mBody = msgs[i].getMessageBody();
								le.mNumber = number;
								le.mType = LogEntry.TYPE_SMS;
								le.mCreated = TimeUtils.getTime();
								DbHelper.getInstance(context).addHistory(le);
							}
							NotificationHelper.addNotification(context, mCurrentBlockActionString, number,
								BlackListMain.class);
							// Runs once for each blocked PDU; whether a reply is actually sent is
							// left to sendSMS and the configuration flag.
							BasePhoneReceiver.sendSMS(context, conf, number, conf.mSMSNotificationMsg,
								conf.mIsSMSNotificationSMS);
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Rules apply in this order, and the first to decide returns. An empty number uses the
	 * private-number settings. After that come the contacts whitelist (when enabled), the explicit
	 * whitelist, the first matching blacklist entry, and the unknown-number settings. A number
	 * that reaches the end of these checks is allowed and not logged.
	 */
	private void getAction(Context context, Configuration conf, String number)
	{
		// The contact lookup runs before the empty check, so it also runs for an empty number.
		boolean isNumberInMyContacts = DbUtil.isNumberInMyContacts(context, number);
		if (TextUtils.isEmpty(number))
		{
			mCurrentBlockAction = conf.mBlockPrivateNumber;
			mCurrentLogAction = conf.mLogPrivateNumber;
			mCurrentBlockActionString = context.getString(R.string.block_private_number);
		}
		else
		{
			if (conf.mWhiteListMyContact && isNumberInMyContacts)
			{
				// allowed, not logged
				mCurrentBlockAction = Configuration.ACTION_NONE;
				mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
				return;
			}
			else
			{
				for (WhiteListEntry contact : conf.mWhitelist.contacts)
				{
					// PhoneNumberUtils.compare also treats differently formatted forms of the same
					// number as equal.
					if (number.equalsIgnoreCase(contact.number)
							|| PhoneNumberUtils.compare(context, number, contact.number))
					{
						mCurrentBlockAction = Configuration.ACTION_NONE;
						mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
						return;
					}
				}
				for (BlackListEntry blackEntry : conf.mBlacklist.contacts)
				{
					switch (blackEntry.match)
					{
						// The uneditable exact entries are matched exactly like ordinary exact
						// entries.
						case Configuration.MATCH_EXACT_AND_UNEDITABLE:// exactly number
						case Configuration.MATCH_EXACT:// PhoneNumberUtils
							if (number.equalsIgnoreCase(blackEntry.number)
									|| PhoneNumberUtils.compare(context, number, blackEntry.number))
							{
								mCurrentBlockAction = blackEntry.action;
								mCurrentLogAction = blackEntry.actionLog;
								mCurrentBlockActionString = context.getString(R.string.block_sms_match, number,
									blackEntry.number);
								return;
							}
							break;
						case Configuration.MATCH_START_WITH:
							// This is a raw prefix test with no normalisation, so entry "+1900"
							// matches "+19005551234" but not "19005551234".
							if (number.startsWith(blackEntry.number))
							{
								mCurrentBlockAction = blackEntry.action;
								mCurrentLogAction = blackEntry.actionLog;
								mCurrentBlockActionString = context.getString(R.string.block_sms_startwith, number,
									blackEntry.number);
								return;
							}
							break;
						case Configuration.MATCH_END_WITH:
							if (number.endsWith(blackEntry.number))
							{
								mCurrentBlockAction = blackEntry.action;
								mCurrentLogAction = blackEntry.actionLog;
								mCurrentBlockActionString = context.getString(R.string.block_sms_endwith, number,
									blackEntry.number);
								return;
							}
							break;
						case Configuration.MATCH_CONTAIN:
							if (number.contains(blackEntry.number))
							{
								mCurrentBlockAction = blackEntry.action;
								mCurrentLogAction = blackEntry.actionLog;
								mCurrentBlockActionString = context.getString(R.string.block_sms_contain, number,
									blackEntry.number);
								return;
							}
							break;
						case Configuration.MATCH_REGEX:
							try
							{
								// The regex must match the whole sender string; an invalid pattern
								// is skipped.
								if (Pattern.matches(blackEntry.number, number))
								{
									mCurrentBlockAction = blackEntry.action;
									mCurrentLogAction = blackEntry.actionLog;
									mCurrentBlockActionString = context.getString(R.string.block_sms_regex, number,
										blackEntry.number);
									return;
								}
							}
							catch (Throwable e)
							{
							}
							break;
					}
				}
				// This is reached only when no list matched; senders not in contacts get the
				// configured unknown-number action.
				if (!isNumberInMyContacts)
				{
					mCurrentBlockAction = conf.mBlockUnknownNumber;
					mCurrentLogAction = conf.mLogUnknownNumber;
					mCurrentBlockActionString = context.getString(R.string.block_sms_not_in_contact, number);
					return;
				}
				mCurrentBlockAction = Configuration.ACTION_NONE;
				mCurrentLogAction = Configuration.ACTION_LOG_DISABLE;
			}
		}
	}
}
