package it.ismart.hellops.rest.dto;

import java.io.Serializable;

/**
 * Answer of the login service: the session to send as _s and the server's app version.
 */
public class LoginDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sessionID;
	private String version;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
