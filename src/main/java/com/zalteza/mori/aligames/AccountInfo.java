/*
 * Eager singleton holding the session id that basic_sdk's event handlers set at login and blank at
 * logout.
 */
package com.zalteza.mori.aligames;

public class AccountInfo {
	private static final AccountInfo instance = new AccountInfo();
	public static final AccountInfo instance(){
		return instance;
	}
	private String sid;
	public void setSid(String sid) {
	    this.sid = sid;
	}
	public String getSid() {
	    return sid;
	}
}
