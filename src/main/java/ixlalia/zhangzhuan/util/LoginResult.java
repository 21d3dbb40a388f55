/*
 * Carries what LoginTask's background step produced to its UI-thread step: the server reply, the
 * parsed stats, and the phone and extra JSON passed in, which are forwarded to the login screen on
 * failure.
 */
package ixlalia.zhangzhuan.util;

import java.util.HashMap;

import ixlalia.zhangzhuan.model.MessageInfo;

final class LoginResult {

	final LoginTask task;
	private String phone;
	private HashMap data;
	private MessageInfo response;
	private String otherJson;

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setData(HashMap data) {
		this.data = data;
	}

	public final void setResponse(MessageInfo response) {
		this.response = response;
	}

	public final String getOtherJson() {
		return otherJson;
	}

	public final void setOtherJson(String otherJson) {
		this.otherJson = otherJson;
	}

	public final MessageInfo getResponse() {
		return response;
	}

	public final HashMap getData() {
		return data;
	}

	LoginResult(LoginTask task) {
		this.task = task;
	}
}
