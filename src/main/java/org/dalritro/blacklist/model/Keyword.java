package org.dalritro.blacklist.model;

import org.dalritro.blacklist.conf.Configuration;

/**
 * A word or pattern that blocks the messages holding it. Two keywords are equal when their words
 * are.
 */
public class Keyword {
	public String word;
	/**
	 * Configuration.TEXT_FILTER_PLAIN or Configuration.TEXT_FILTER_REGEX.
	 */
	public int option = Configuration.TEXT_FILTER_PLAIN;
	/**
	 * A blocked message is logged on 0 or 2; 3 turns logging off.
	 */
	public int logOption = Configuration.ACTION_LOG_ENABLE_SMS;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Keyword other = (Keyword) obj;
		return word == null ? other.word == null : word.equals(other.word);
	}

	@Override
	public int hashCode() {
		return word == null ? 0 : word.hashCode();
	}
}
