// Stands in for the app's backend: chat and messages (singlereg.inc.php status 3 send, 4 history, 5 new
// messages; singleupload.php, gifts.php, addblacklist.php, information.php, friends.php, fans.php, whoreadmy.php, journal.php).
package backendstub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Chat {

	/** One chat message between two users; status 0 text, 1 voice, 2 image, 3 gift. */
	static final class Msg {
		final long id;
		final String from;
		final String to;
		final int status;
		final long time = System.currentTimeMillis();
		String content = "";
		String file = "";
		String gift = "";
		/** The receiver has been handed it (history or new-message poll). */
		boolean delivered;

		Msg(long id, String from, String to, int status) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.status = status;
		}
	}

	private final State state;
	/** Oldest first (kept in State, where tishi.php counts the unread ones). */
	final List<Msg> messages;
	/** Username -> the journal entries {journal, photo, lasttime}, newest first. */
	final Map<String, List<Map<String, Object>>> journals = new HashMap<String, List<Map<String, Object>>>();
	/** Username -> conversation row (peer, "visitors", "signing") -> the newest thing information.php handed: message id, visit time, request number. */
	final Map<String, Map<String, Long>> handed = new HashMap<String, Map<String, Long>>();
	/** Owner username -> when the owner last looked at who viewed the profile. */
	final Map<String, Long> visitsSeen = new HashMap<String, Long>();
	private long nextId = 1;

	private Chat(State state) {
		this.state = state;
		messages = state.messages;
	}

	static void register(BackendServer server) {
		Chat c = new Chat(server.state);
		server.on("singlereg.inc.php", c::singlereg);
		server.on("singleupload.php", c::singleupload);
		server.on("gifts.php", c::gifts);
		server.on("addblacklist.php", c::addblacklist);
		server.on("information.php", c::information);
		server.on("friends.php", c::friends);
		server.on("fans.php", c::fans);
		server.on("whoreadmy.php", c::whoreadmy);
		server.on("journal.php", c::journal);
	}

	static String time(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	String name(String username) {
		State.User u = state.users.get(username);
		Object name = u == null ? null : u.profile.get("name");
		return name == null ? username : name.toString();
	}

	String profile(String username, String key, Object otherwise) {
		State.User u = state.users.get(username);
		Object value = u == null ? null : u.profile.get(key);
		return String.valueOf(value == null ? otherwise : value);
	}

	boolean blocked(String a, String b) {
		// each user's blacklist is State.User.blacklist, shared with blacklist.php and deleteblacklist.php (Account)
		State.User ua = state.users.get(a), ub = state.users.get(b);
		return ua != null && ua.blacklist.containsKey(b) || ub != null && ub.blacklist.containsKey(a);
	}

	/** The peer must be a user, and neither may have blacklisted the other. */
	Msg add(State.User me, String peer, int status) {
		if (peer == null || !state.users.containsKey(peer)) {
			throw new Reply.Failure(1, "没有这个用户");
		}
		if (blocked(me.username, peer)) {
			throw new Reply.Failure(1, "你们已被加入黑名单，无法发送消息");
		}
		Msg m = new Msg(nextId++, me.username, peer, status);
		messages.add(m);
		return m;
	}

	List<Msg> between(String a, String b) {
		List<Msg> out = new ArrayList<Msg>();
		for (Msg m : messages) {
			if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) {
				out.add(m);
			}
		}
		return out;
	}

	/** A message as parseChatMessageList reads it; unread 0 = new to the reader (a gift then pops up once). */
	Map<String, Object> row(Msg m, String reader) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", String.valueOf(m.id));
		row.put("username", m.from);
		row.put("name", name(m.from));
		row.put("photo", profile(m.from, "photo", ""));
		row.put("status", m.status);
		row.put("content", m.content);
		row.put("file", m.file);
		row.put("gift", m.gift);
		row.put("posttime", time(m.time, "yyyy-MM-dd HH:mm:ss"));
		row.put("unread", m.from.equals(reader) || m.delivered ? 1 : 0);
		return row;
	}

	/** status 3 sends content to username; 4 answers the page of start..start+finish from the newest; 5 the peer's new messages. */
	Reply singlereg(Request r) {
		State.User me = r.requireUser();
		String peer = r.param("username");
		String status = r.param("status");
		if ("3".equals(status)) {
			String content = r.param("content");
			if (content == null || content.trim().isEmpty()) {
				return Reply.error(1, "发送内容不能为空");
			}
			add(me, peer, 0).content = content;
			return Reply.ok("发送成功", null);
		}
		List<Msg> all = between(me.username, peer);
		List<Msg> page;
		int to = 0;
		if ("4".equals(status)) {
			int start = Integer.parseInt(r.param("start"));
			int finish = Integer.parseInt(r.param("finish"));
			to = Math.max(0, all.size() - start);
			page = all.subList(Math.max(0, to - finish), to);
		} else if ("5".equals(status)) {
			page = new ArrayList<Msg>();
			for (Msg m : all) {
				if (m.from.equals(peer) && !m.delivered) {
					page.add(m);
				}
			}
		} else {
			return Reply.error(1, "unknown status: " + status);
		}
		List<Object> list = new ArrayList<Object>();
		for (Msg m : page) {
			list.add(row(m, me.username));
		}
		// the chat shows them: the peer's messages up to the newest shown are read now
		for (Msg m : "4".equals(status) ? all.subList(0, to) : page) {
			m.delivered |= m.from.equals(peer);
		}
		Map<String, Object> content = Reply.list(list);
		content.put("blacklist", blocked(me.username, peer) ? 1 : 0);
		return Reply.ok("", content);
	}

	/** username (peer), status=3, file part: a voice clip (.amr) or an image, kept and sent as a message. */
	Reply singleupload(Request r) {
		State.User me = r.requireUser();
		if (r.files.isEmpty()) {
			return Reply.error(1, "没有文件");
		}
		Request.Upload upload = r.files.get(0);
		Msg m = add(me, r.param("username"), upload.filename.toLowerCase().endsWith(".amr") ? 1 : 2);
		m.file = state.saveFile(upload);
		return Reply.ok("发送成功", null);
	}

	/** username, id (gift), quantity: gives the gift to a user in the chat, charged to the sender's wallet. */
	@SuppressWarnings("unchecked")
	Reply gifts(Request r) {
		State.User me = r.requireUser();
		String peer = r.param("username");
		Map<String, Object> gift = null;
		for (Object o : state.seedList("gifts")) {
			if (String.valueOf(((Map<String, Object>) o).get("id")).equals(r.param("id"))) {
				gift = (Map<String, Object>) o;
			}
		}
		if (gift == null) {
			return Reply.error(1, "没有这个礼物");
		}
		int quantity = r.param("quantity") == null ? 0 : Integer.parseInt(r.param("quantity"));
		if (quantity <= 0) {
			return Reply.error(1, "请输入数量");
		}
		BigDecimal cost = new BigDecimal(gift.get("cash").toString()).multiply(BigDecimal.valueOf(quantity));
		if (Circle.wallet(me).compareTo(cost) <= 0) {
			return Reply.error(1, "余额不足");
		}
		Msg m = add(me, peer, 3);
		Circle.setWallet(me, Circle.wallet(me).subtract(cost));
		Object img = gift.get("img");
		m.file = img == null || img.toString().isEmpty() ? "" : state.url(img.toString());
		m.gift = "送你" + gift.get("name") + " x" + quantity;
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("journal", "送给" + name(peer) + gift.get("name") + " x" + quantity);
		entry.put("photo", m.file);
		entry.put("lasttime", time(m.time, "yyyy-MM-dd HH:mm"));
		journals.computeIfAbsent(me.username, k -> new ArrayList<Map<String, Object>>()).add(0, entry);
		return Reply.ok("赠送成功", null);
	}

	/** username: the logged-in user blacklists this user; no messages go either way after that. */
	Reply addblacklist(Request r) {
		State.User me = r.requireUser();
		String peer = r.param("username");
		if (peer == null || !state.users.containsKey(peer)) {
			return Reply.error(1, "没有这个用户");
		}
		if (me.blacklist.containsKey(peer)) {
			return Reply.error(1, "已在黑名单中");
		}
		me.blacklist.put(peer, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return Reply.ok("已加入黑名单", null);
	}

	/**
	 * The conversation list, oldest first: one row per chat peer (status 1), who viewed me (status 3) and signing
	 * requests (status 4), each only when it has something not handed to this user before; the app keeps the rest.
	 */
	Reply information(Request r) {
		State.User me = r.requireUser();
		Map<String, Long> given = handed.computeIfAbsent(me.username, k -> new HashMap<String, Long>());
		Map<String, Msg> last = new LinkedHashMap<String, Msg>();
		Map<String, Integer> unread = new HashMap<String, Integer>();
		for (Msg m : messages) {
			String peer = m.from.equals(me.username) ? m.to : m.to.equals(me.username) ? m.from : null;
			if (peer != null) {
				last.remove(peer);
				last.put(peer, m);
				if (m.to.equals(me.username) && !m.delivered) {
					unread.merge(peer, 1, Integer::sum);
				}
			}
		}
		List<Object> list = new ArrayList<Object>();
		Map<String, Long> visits = state.visits.getOrDefault(me.username, Collections.<String, Long>emptyMap());
		long seen = visitsSeen.getOrDefault(me.username, 0L);
		int newVisits = 0;
		long lastVisit = 0;
		for (long t : visits.values()) {
			newVisits += t > seen ? 1 : 0;
			lastVisit = Math.max(lastVisit, t);
		}
		if (!visits.isEmpty() && fresh(given, "visitors", lastVisit)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("username", "visitors");
			row.put("status", 3);
			row.put("total", Math.min(99, newVisits));
			row.put("message", visits.size() + "人看过我");
			row.put("time", time(lastVisit, "yyyy-MM-dd HH:mm"));
			list.add(row);
		}
		int requests = 0, newest = 0;
		String lastRequest = null;
		for (int i = 0; i < state.signings.size(); i++) {
			Models.Signing s = state.signings.get(i);
			if (s.model.equals(me.username) && !s.agreed) {
				requests++;
				newest = i + 1;
				lastRequest = s.time;
			}
		}
		if (requests > 0 && fresh(given, "signing", newest)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("username", "signing");
			row.put("status", 4);
			row.put("total", Math.min(99, requests));
			row.put("message", requests + "个签约请求");
			row.put("time", lastRequest);
			list.add(row);
		}
		for (Map.Entry<String, Msg> e : last.entrySet()) {
			Msg m = e.getValue();
			if (!fresh(given, e.getKey(), m.id)) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("username", e.getKey());
			row.put("name", name(e.getKey()));
			row.put("photo", profile(e.getKey(), "photo", ""));
			row.put("status", 1);
			row.put("total", Math.min(99, unread.getOrDefault(e.getKey(), 0)));
			row.put("message", m.status == 0 ? m.content : m.status == 1 ? "[语音]" : m.status == 2 ? "[图片]" : "[礼物]");
			row.put("time", time(m.time, "yyyy-MM-dd HH:mm"));
			list.add(row);
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** Whether the row's newest thing (mark) is newer than what was handed; it counts as handed from now on. */
	private static boolean fresh(Map<String, Long> given, String row, long mark) {
		if (given.getOrDefault(row, 0L) >= mark) {
			return false;
		}
		given.put(row, mark);
		return true;
	}

	/** A user in the follows and fans lists; status 1 = both follow each other. */
	Map<String, Object> contact(String username, String me) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("username", username);
		row.put("name", name(username));
		row.put("photo", profile(username, "photo", ""));
		row.put("praise", (int) Double.parseDouble(profile(username, "praise", 0)));
		row.put("pinyin", profile(username, "pinyin", name(username)));
		row.put("mood", profile(username, "mood", ""));
		boolean mutual = state.follows.getOrDefault(username, Collections.<String>emptySet()).contains(me)
				&& state.follows.getOrDefault(me, Collections.<String>emptySet()).contains(username);
		row.put("status", mutual ? 1 : 0);
		return row;
	}

	/** The users the logged-in user follows. */
	Reply friends(Request r) {
		State.User me = r.requireUser();
		List<Object> list = new ArrayList<Object>();
		for (String u : state.follows.getOrDefault(me.username, Collections.<String>emptySet())) {
			list.add(contact(u, me.username));
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** The users following the logged-in user. */
	Reply fans(Request r) {
		State.User me = r.requireUser();
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Set<String>> e : state.follows.entrySet()) {
			if (e.getValue().contains(me.username)) {
				list.add(contact(e.getKey(), me.username));
			}
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** Who viewed the logged-in user's profile, newest first; they count as seen afterwards. */
	Reply whoreadmy(Request r) {
		State.User me = r.requireUser();
		List<Map.Entry<String, Long>> visits = new ArrayList<Map.Entry<String, Long>>(
				state.visits.getOrDefault(me.username, Collections.<String, Long>emptyMap()).entrySet());
		visits.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Long> v : visits) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("username", v.getKey());
			row.put("name", name(v.getKey()));
			row.put("photo", profile(v.getKey(), "photo", ""));
			row.put("endtime", time(v.getValue(), "yyyy-MM-dd HH:mm"));
			row.put("gender", (int) Double.parseDouble(profile(v.getKey(), "gender", 0)));
			row.put("city", profile(v.getKey(), "city", ""));
			list.add(row);
		}
		visitsSeen.put(me.username, System.currentTimeMillis());
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** username: that user's journal, newest first. */
	Reply journal(Request r) {
		r.requireUser();
		List<Map<String, Object>> list = journals.getOrDefault(r.param("username"), Collections.<Map<String, Object>>emptyList());
		return Reply.ok("", Collections.singletonMap("list", list));
	}
}
