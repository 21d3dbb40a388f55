// Stands in for the app's backend: the answer envelope that JsonParser.parseMessageInfo reads
// ({"type": status, "sms": message, "success": content, "advertising": ...}), or a raw body for plain form posts.
package backendstub;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

	final int type;
	final String sms;
	final Object success;
	final Object advertising;
	final String raw;

	private Reply(int type, String sms, Object success, Object advertising, String raw) {
		this.type = type;
		this.sms = sms;
		this.success = success;
		this.advertising = advertising;
		this.raw = raw;
	}

	/** type 0; content is sent as JSON text in "success" (a String is sent as is). */
	public static Reply ok(String sms, Object content) {
		return new Reply(0, sms, content, null, null);
	}

	public static Reply ok(String sms, Object content, Object advertising) {
		return new Reply(0, sms, content, advertising, null);
	}

	/** type 1 = message shown as a toast, 2 = log in again, 3 = update. */
	public static Reply error(int type, String sms) {
		return new Reply(type, sms, null, null, null);
	}

	/** type 3 = an update is offered: sms is its text, content its download URL. */
	public static Reply update(String sms, String url) {
		return new Reply(3, sms, url, null, null);
	}

	/** A plain body, not encrypted (answers to plain form posts). */
	public static Reply raw(String body) {
		return new Reply(0, null, null, null, body);
	}

	/** The content most answers carry: the rows or object that JsonParser reads under "list" (more keys may be added). */
	static Map<String, Object> list(Object list) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("list", list);
		return m;
	}

	String envelope() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", type);
		if (sms != null) {
			m.put("sms", sms);
		}
		if (success != null) {
			m.put("success", success instanceof String ? success : Json.write(success));
		}
		if (advertising != null) {
			m.put("advertising", advertising instanceof String ? advertising : Json.write(advertising));
		}
		return Json.write(m);
	}

	/** Thrown by a handler to answer with an error envelope. */
	public static final class Failure extends RuntimeException {
		final int type;

		public Failure(int type, String sms) {
			super(sms);
			this.type = type;
		}
	}
}
