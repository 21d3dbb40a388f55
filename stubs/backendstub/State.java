// Stands in for the app's backend: the data it keeps (users, tokens, SMS codes, uploaded files),
// in memory, starting from the seed file for what the app cannot create itself.
package backendstub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {

	/** Read from the file named by the system property backendstub.seed, relative to the working directory. */
	public final Map<String, Object> seed;
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Who follows whom: follower username -> the usernames followed (attention.php writes, friends.php/fans.php read). */
	public final Map<String, java.util.Set<String>> follows = new HashMap<String, java.util.Set<String>>();
	/** Who viewed whose profile: owner username -> visitor username -> last view time (material.php writes, whoreadmy.php reads). */
	public final Map<String, Map<String, Long>> visits = new HashMap<String, Map<String, Long>>();
	/** Reports of users ({from, username, content, time}, oldest first): report.php writes. */
	/** Signing requests (buy.php makes, purchase.php lists, confirm_buy.php agrees, information.php counts). */
	public final List<Models.Signing> signings = new java.util.ArrayList<Models.Signing>();
	public final List<Map<String, Object>> reports = new java.util.ArrayList<Map<String, Object>>();
	/** Chat messages, oldest first (singlereg.inc.php and the other chat endpoints write, tishi.php counts the unread). */
	final List<Chat.Msg> messages = new java.util.ArrayList<Chat.Msg>();
	private final SecureRandom random = new SecureRandom();
	String baseUrl;

	@SuppressWarnings("unchecked")
	State() throws IOException {
		String path = System.getProperty("backendstub.seed", "stubs/backendstub/seed.json");
		seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}

	public static final class User {
		public final String username;
		public String password;
		public String token;
		/** Keyed by the names the app reads (JsonParser.fillProfile and the like). */
		public final Map<String, Object> profile = new LinkedHashMap<String, Object>();
		/** The wallet's journal rows as wallet.php lists them ({journal: "+10"/"-5", txt, regtime}), oldest first. */
		public final List<Map<String, Object>> journal = new java.util.ArrayList<Map<String, Object>>();
		/** Users this one has blacklisted, username -> time added ("yyyy-MM-dd HH:mm"), oldest first: addblacklist.php adds, blacklist.php lists, deleteblacklist.php removes. */
		public final Map<String, String> blacklist = new LinkedHashMap<String, String>();

		User(String username, String password) {
			this.username = username;
			this.password = password;
			profile.put("username", username);
			profile.put("realname", 0);
			profile.put("gender", 0);
			profile.put("wallet", 0);
			// the share code the app puts at the end of its share links, made from the username
			profile.put("idkey", UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8));
		}

		/** The profile as the app reads it after logging in, with a model's grade and the current token. */
		public Map<String, Object> profileWithToken() {
			Map<String, Object> m = new LinkedHashMap<String, Object>(profile);
			if ("1".equals(String.valueOf(profile.get("status")))) {
				// a model's level, read by her profile screen: 3 or 2 once beans went into that level (upgrade.php), else 1
				m.put("grade", profile.containsKey("beans_3") ? "3" : profile.containsKey("beans_2") ? "2" : "1");
			}
			// the price (plan money and term); a user who has chosen no plan has none
			m.putIfAbsent("money", "0");
			m.putIfAbsent("month", "0");
			m.putIfAbsent("age", age(profile.get("birth")));
			m.put("token", token);
			return m;
		}
	}

	/** Whole years since a "yyyy-M-d" birthday; empty while the birthday is unknown. */
	static String age(Object birth) {
		try {
			return String.valueOf(java.time.Period.between(java.time.LocalDate.parse(String.valueOf(birth), java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d")), java.time.LocalDate.now()).getYears());
		} catch (java.time.format.DateTimeParseException e) {
			return "";
		}
	}

	/** How many users follow this one. */
	public int fans(String username) {
		int n = 0;
		for (java.util.Set<String> followed : follows.values()) {
			if (followed.contains(username)) {
				n++;
			}
		}
		return n;
	}

	public User addUser(String username, String password) {
		User u = new User(username, password);
		users.put(username, u);
		return u;
	}

	public User userByToken(String token) {
		for (User u : users.values()) {
			if (u.token != null && u.token.equals(token)) {
				return u;
			}
		}
		return null;
	}

	public String newToken(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	String issueSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	/** The last code sent to this phone and not yet used, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Keeps an uploaded file and returns the URL it is served at. */
	public String saveFile(Request.Upload upload) {
		String name = "upload/" + (files.size() + 1) + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(name, upload.data);
		return url(name);
	}

	/** A path relative to the server's base (as image paths in the seed are) as a full URL. */
	public String url(String relative) {
		return baseUrl + relative;
	}

	@SuppressWarnings("unchecked")
	public List<Object> seedList(String key) {
		return (List<Object>) seed.get(key);
	}
}
