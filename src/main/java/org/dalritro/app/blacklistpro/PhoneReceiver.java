/*
 * Binds the shared phone-state receiver into this app package and adds no behavior.
 */
package org.dalritro.app.blacklistpro;

import org.dalritro.blacklist.service.BasePhoneReceiver;

public class PhoneReceiver extends BasePhoneReceiver {
	
}
