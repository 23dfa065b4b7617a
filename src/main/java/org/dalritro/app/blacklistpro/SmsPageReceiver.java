/*
 * Binds the shared SMS receiver into this app package and adds no behavior.
 */
package org.dalritro.app.blacklistpro;

import org.dalritro.blacklist.service.BaseSmsPageReceiver;

public class SmsPageReceiver extends BaseSmsPageReceiver {
	
}
