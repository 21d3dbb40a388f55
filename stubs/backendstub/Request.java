// Stands in for the app's backend: one decoded request (parameters, uploaded files, the user of its token).
package backendstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

	public final String endpoint;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final List<Upload> files = new ArrayList<Upload>();
	public final State state;
	/** The user whose token came with the request, or null. */
	public State.User user;

	Request(String endpoint, State state) {
		this.endpoint = endpoint;
		this.state = state;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** The logged-in user; without one the app is told to log in again (type 2). */
	public State.User requireUser() {
		if (user == null) {
			throw new Reply.Failure(2, "请先登录");
		}
		return user;
	}

	public static final class Upload {
		public final String field;
		public final String filename;
		public final byte[] data;

		Upload(String field, String filename, byte[] data) {
			this.field = field;
			this.filename = filename;
			this.data = data;
		}
	}
}
