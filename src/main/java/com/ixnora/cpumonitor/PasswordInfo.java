package com.ixnora.cpumonitor;

import com.jcraft.jsch.UserInfo;

/**
 * Answers jsch's questions without a user: the password (or the private key's passphrase) given
 * in the configuration, and yes to accepting the host key, since no known_hosts file is kept.
 */
public class PasswordInfo implements UserInfo {
	private String password;

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * One configured secret serves both as password and as key passphrase.
	 */
	@Override
	public String getPassphrase() {
		return password;
	}

	/**
	 * True tells jsch to use the stored password without asking anyone.
	 */
	@Override
	public boolean promptPassword(String message) {
		return true;
	}

	@Override
	public boolean promptPassphrase(String message) {
		return true;
	}

	@Override
	public boolean promptYesNo(String message) {
		// Accepts every question, host keys included.
		return true;
	}

	/**
	 * Messages are dropped, since nobody is there to read them.
	 */
	@Override
	public void showMessage(String message) {
	}
}
