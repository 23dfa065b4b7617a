/*
 * Builds raw SMS PDUs and delivers them as an ordered SMS_RECEIVED broadcast, checking whether the
 * app lets each message through to a final receiver or holds it back. Blocking decisions come from
 * the same Configuration fields that PhoneReceiverTest sets, reusing its reset, block and notified
 * helpers. Logged messages are read back from DbHelper, and SMS replies from the shadow
 * SmsManager.
 */
package org.dalritro.blacklist.service;

import static android.os.Looper.getMainLooper;
import static org.dalritro.blacklist.service.PhoneReceiverTest.block;
import static org.dalritro.blacklist.service.PhoneReceiverTest.notified;
import static org.dalritro.blacklist.conf.Configuration.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.Keyword;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsPageReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Configuration conf;

    @Before
    public void setUp() {
        // Shares PhoneReceiverTest's reset, so the Configuration singleton and the receiver's
        // static flags start clean here too.
        conf = PhoneReceiverTest.reset(app);
    }

    /** A GSM SMS-DELIVER PDU, without SMSC, in the 7-bit alphabet (plain letters, digits, spaces). */
    static byte[] pdu(String from, String body) {
        String digits = from.replace("+", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A zero SMSC length means the PDU has no service-centre address.
        out.write(0);
        out.write(0x04);
        // The address length counts digits, not octets, so "+15550001" gives 8.
        out.write(digits.length());
        // 0x91 marks an international number written with a leading +, and 0x81 any other number.
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            // Digits are stored two per octet with the second digit in the high nibble; an odd
            // count pads the last high nibble with 0xF, so "123" becomes 0x21, 0xF3.
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0f;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0); // protocol id
        out.write(0); // 7-bit data coding
        // A fixed seven-octet service-centre timestamp; the tests never read it.
        out.write(new byte[] {0x52, 0x10, 0x11, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // For 7-bit coding the user-data length counts characters, not bytes.
        out.write(body.length());
        // Rounds 7 bits per character up to whole bytes, e.g. the 8 characters of "Hi There" need
        // 56 bits, which is 7 bytes.
        byte[] packed = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            int bit = i * 7;
            packed[bit / 8] |= body.charAt(i) << (bit % 8);
            // A character whose 7 bits start above bit 1 of a byte spills into the next one; at i
            // = 1, bit 7 takes its low bit and the next byte takes the other six.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= body.charAt(i) >> (8 - bit % 8);
            }
        }
        out.write(packed, 0, packed.length);
        return out.toByteArray();
    }

    /** Delivers the message as the phone does; true when it got past the app to the final receiver. */
    boolean deliver(String from, String body) {
        nm.cancelAll();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu(from, body)});
        // A one-element array, so the anonymous receiver can set a flag that this method then
        // reads.
        boolean[] delivered = {false};
        // The anonymous receiver is the final receiver, so it only runs if the app does not hold
        // the message back.
        app.sendOrderedBroadcast(sms, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered[0] = true;
            }
        }, null, Activity.RESULT_OK, null, null);
        // Runs the ordered broadcast to completion before the flag is read.
        shadowOf(getMainLooper()).idle();
        return delivered[0];
    }

    List<LogEntry> log() {
        return DbHelper.getInstance(app).queryLogs(null, null, "ASC");
    }

    @Test
    public void numberRulesBlockOnlyWithTheirSmsActions() {
        // Bob's number starts with +1555 too, but the whitelist lets his message through.
        conf.mWhitelist.contacts.add(new WhiteListEntry("Bob", "+15550009"));
        // Action 5, which left calls ringing in PhoneReceiverTest, blocks messages; action 4 lets
        // them pass.
        block("+1555", MATCH_START_WITH, 5, 0);
        block("+1666", MATCH_START_WITH, 4, 0);
        block("+1777", MATCH_START_WITH, 1, 1);

        assertFalse(deliver("+15550001", "Hi There"));
        assertEquals("Blocked message from +15550001: starts with +1555", notified(nm));
        assertEquals(1, log().size());
        assertEquals("+15550001", log().get(0).mNumber);
        assertEquals(LogEntry.TYPE_SMS, log().get(0).mType);
        assertEquals("Hi There", log().get(0).mBody);

        assertTrue(deliver("+15550009", "Hi"));
        assertTrue(deliver("+16660001", "Hi"));
        // Action 1 holds this message back but adds no log row.
        assertFalse(deliver("+17770001", "Hi"));
        assertEquals(1, log().size());

        // With SMS replies to messages on, a blocked message also gets an SMS reply and a type-3
        // log row.
        conf.mIsSMSNotificationSMS = true;
        assertFalse(deliver("+15550002", "Hi"));
        assertEquals("+15550002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(1, DbHelper.getInstance(app).queryLogs(DbHelper.TYPE + " = 3", null, "ASC").size());
    }

    @Test
    public void keywordsBlockPlainAndRegexAndLetOthersThrough() {
        // A keyword left at its default option, matched here against "WIN" in capitals.
        Keyword plain = new Keyword();
        plain.word = "win";
        conf.mKeywords.keywords.add(plain);
        Keyword regex = new Keyword();
        regex.word = ".*code \\d+.*";
        regex.option = TEXT_FILTER_REGEX;
        // A regex keyword whose logging is off, so the message it blocks leaves no log row.
        regex.logOption = ACTION_LOG_DISABLE;
        conf.mKeywords.keywords.add(regex);

        assertFalse(deliver("+19990001", "You WIN a prize"));
        assertNotNull(notified(nm));
        assertEquals("You WIN a prize", log().get(0).mBody);
        assertFalse(deliver("+19990001", "Your code 1234 is here"));
        // The regex one blocked the "code 1234" message without logging it, so the count stays at
        // the one row from "win".
        assertEquals(1, log().size());
        assertTrue(deliver("+19990001", "Hello there"));
        // A message that matches no keyword reaches the final receiver and raises no notification.
        assertNull(notified(nm));
        assertEquals(1, log().size());
    }
}
