/*
 * Stored message text; toString returns mBody, so lists show it.
 */
package org.dalritro.blacklist.model;

public class Template {
	public String mId;
	public String mBody;
	public long mCreated;
	
	public Template(){
	}
	
	@Override
	public String toString(){
		return this.mBody;
	}
}
