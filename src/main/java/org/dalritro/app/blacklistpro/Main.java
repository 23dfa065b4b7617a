/*
 * Binds the shared blacklist main activity into this app package and adds no behavior.
 */
package org.dalritro.app.blacklistpro;

import org.dalritro.blacklist.activity.BlackListMain;

public class Main extends BlackListMain {

}
