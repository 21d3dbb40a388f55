// Stands in for the app's backend: the main shell (update, tishi, modify, wallet, agreement, album, delete, upload, index).
package backendstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shell {

	private final State state;
	/** Each user's album, newest first: {id, photo}. */
	private final Map<String, List<Map<String, Object>>> albums = new LinkedHashMap<String, List<Map<String, Object>>>();
	private long nextPhotoId = 1;

	private Shell(State state) {
		this.state = state;
	}

	static void register(BackendServer server) {
		Shell s = new Shell(server.state);
		server.on("update.php", s::update);
		server.on("tishi.php", s::tishi);
		server.on("modify.php", s::modify);
		server.on("wallet.php", s::wallet);
		server.on("agreement.php", s::agreement);
		server.on("album.php", s::album);
		server.on("delete.php", s::delete);
		server.on("upload.php", s::upload);
		server.on("index.php", s::index);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> seedMap(String key) {
		return (Map<String, Object>) state.seed.get(key);
	}

	/** versioncode, packet: type 3 with the release's text and URL when the seed's release is newer. */
	Reply update(Request r) {
		Map<String, Object> release = seedMap("release");
		if (release != null && ((Number) release.get("versioncode")).intValue() > Integer.parseInt(r.param("versioncode"))) {
			return Reply.update((String) release.get("message"), (String) release.get("url"));
		}
		return Reply.ok("已是最新版本", null);
	}

	/** time: the wallet's new journal rows since then, the follows, fans and unread messages; the menu ads go in "advertising". */
	Reply tishi(Request r) {
		State.User u = r.requireUser();
		long since = r.param("time") == null ? 0 : Long.parseLong(r.param("time"));
		int cash = 0;
		for (Map<String, Object> row : u.journal) {
			if (Long.parseLong(String.valueOf(row.get("regtime"))) > since) {
				cash++;
			}
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("time", System.currentTimeMillis());
		// the left menu shows "follower" under 关注 (attention_text) and "attention" under 粉丝 (fans_text)
		c.put("attention", state.fans(u.username));
		c.put("messagecenter", unread(u));
		c.put("follower", state.follows.getOrDefault(u.username, Collections.<String>emptySet()).size());
		c.put("cash", cash);
		c.put("bidding_activity", count(u, "bidding_activity"));
		c.put("wechat", count(u, "wechat"));
		c.put("vip_activity", count(u, "vip_activity"));
		c.put("wallet", Bidding.balance(u));
		return Reply.ok(null, c, state.seedList("menu_ads"));
	}

	/** The chat messages sent to the user and not yet handed to the user's chat. */
	private int unread(State.User u) {
		int n = 0;
		for (Chat.Msg m : state.messages) {
			n += m.to.equals(u.username) && !m.delivered ? 1 : 0;
		}
		return n;
	}

	private static int count(State.User u, String key) {
		Object v = u.profile.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	/** mood: the signature under the name; the profile screen (ProfileSaveThread) sends its other fields too. Answers the profile as list. */
	Reply modify(Request r) {
		State.User u = r.requireUser();
		String mood = r.param("mood");
		if (mood == null || mood.length() > 30) {
			return Reply.error(1, "心情最多30个字");
		}
		u.profile.put("mood", mood);
		// height and body_weight come with the screen's units ("170cm"): kept as numbers
		for (String key : new String[] {"city", "name", "pinyin", "sort", "summary", "birth", "height", "body_weight", "bust", "waistline", "hipline", "gender", "phonetype"}) {
			String value = r.param(key);
			if (value != null) {
				u.profile.put(key, key.equals("gender") ? (Object) Integer.valueOf(value) : key.equals("height") || key.equals("body_weight") ? value.replaceAll("[^0-9]", "") : value);
			}
		}
		if (r.param("sort") != null) {
			// the style names the profile shows, from the sort.php catalogue
			List<String> names = new ArrayList<String>();
			for (String id : r.param("sort").split(",")) {
				for (Object o : state.seedList("sorts")) {
					if (id.equals(((Map<?, ?>) o).get("id"))) {
						names.add((String) ((Map<?, ?>) o).get("name"));
					}
				}
			}
			u.profile.put("sortname", String.join(",", names));
		}
		return Reply.ok("修改成功", Reply.list(u.profileWithToken()));
	}

	/** The balance, budget, handsel and the journal grouped by month, newest month first. */
	Reply wallet(Request r) {
		State.User u = r.requireUser();
		Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(u.journal);
		Collections.reverse(rows);
		for (Map<String, Object> row : rows) {
			String month = new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(String.valueOf(row.get("regtime")))));
			Map<String, Object> m = months.get(month);
			if (m == null) {
				m = new LinkedHashMap<String, Object>();
				m.put("month", month);
				m.put("income", 0.0);
				m.put("pay", 0.0);
				m.put("list", new ArrayList<Object>());
				months.put(month, m);
			}
			double amount = Double.parseDouble(String.valueOf(row.get("journal")));
			String key = amount >= 0 ? "income" : "pay";
			m.put(key, (Double) m.get(key) + Math.abs(amount));
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) m.get("list");
			list.add(row);
		}
		for (Map<String, Object> m : months.values()) {
			m.put("income", money((Double) m.get("income")));
			m.put("pay", money((Double) m.get("pay")));
			m.put("list", Json.write(m.get("list")));
		}
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("over", money(Bidding.balance(u)));
		list.put("message", String.valueOf(count(u, "budget")));
		list.put("handsel", money(u.profile.get("handsel") instanceof Number ? ((Number) u.profile.get("handsel")).doubleValue() : 0));
		list.put("cash", money(Bidding.balance(u)));
		list.put("month", Json.write(new ArrayList<Object>(months.values())));
		return Reply.ok(null, Reply.list(list));
	}

	private static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** The user's brokers (her own, profile "broker", then the seed's agency contacts) and the models who signed with the user (profile "broker"). */
	Reply agreement(Request r) {
		State.User u = r.requireUser();
		List<Object> models = new ArrayList<Object>();
		for (State.User m : state.users.values()) {
			if (u.username.equals(m.profile.get("broker"))) {
				models.add(contact(m));
			}
		}
		List<Object> brokers = new ArrayList<Object>();
		State.User broker = state.users.get(u.profile.get("broker"));
		if (broker != null) {
			brokers.add(contact(broker));
		}
		brokers.addAll(state.seedList("brokers"));
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("broker", brokers);
		list.put("model", models);
		return Reply.ok(null, Reply.list(list));
	}

	/** A user as a row of the agreement lists, in the seed's broker shape (the username is the phone). */
	private static Map<String, Object> contact(State.User u) {
		Object name = u.profile.get("name"), photo = u.profile.get("photo");
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("username", u.username);
		m.put("name", name == null ? u.username : name);
		m.put("photo", photo == null ? "" : photo);
		m.put("phone", u.username);
		m.put("status", 1);
		return m;
	}

	private List<Map<String, Object>> album(String username) {
		List<Map<String, Object>> list = albums.get(username);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			albums.put(username, list);
		}
		return list;
	}

	/** username, start, finish: one page of the user's photos. */
	Reply album(Request r) {
		r.requireUser();
		List<Map<String, Object>> all = album(r.param("username"));
		int start = Math.min(Integer.parseInt(r.param("start")), all.size());
		int end = Math.min(start + Integer.parseInt(r.param("finish")), all.size());
		return Reply.ok(null, Reply.list(new ArrayList<Object>(all.subList(start, end))));
	}

	/** id: "3,9", photos of the user's own album. */
	Reply delete(Request r) {
		State.User u = r.requireUser();
		List<Map<String, Object>> all = album(u.username);
		List<Map<String, Object>> gone = new ArrayList<Map<String, Object>>();
		for (String id : r.param("id").split(",")) {
			Map<String, Object> found = null;
			for (Map<String, Object> p : all) {
				if (String.valueOf(p.get("id")).equals(id.trim())) {
					found = p;
				}
			}
			if (found == null) {
				return Reply.error(1, "照片不存在");
			}
			gone.add(found);
		}
		all.removeAll(gone);
		return Reply.ok("删除成功", null);
	}

	/** Multipart "token" and "file": adds the photo to the user's album. */
	Reply upload(Request r) {
		State.User u = r.requireUser();
		if (r.files.isEmpty()) {
			return Reply.error(1, "上传失败");
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("id", String.valueOf(nextPhotoId++));
		p.put("photo", state.saveFile(r.files.get(0)));
		album(u.username).add(0, p);
		return Reply.ok("上传成功", null);
	}

	/**
	 * start, finish, gender (2 = all), city ("全国" = all), sort, sorttype (1 = most fans first, 0 = newest first):
	 * coordinates ("lat,lng", where the app is; kept as a logged-in user's place):
	 * one page of the models (users with a name), each with her distance, and the ads.
	 */
	Reply index(Request r) {
		double[] here = coordinates(r.param("coordinates"));
		if (r.user != null && here != null) {
			r.user.profile.put("coordinates", r.param("coordinates"));
		}
		List<State.User> models = new ArrayList<State.User>();
		for (State.User m : state.users.values()) {
			if (m.profile.get("name") == null) {
				continue;
			}
			String gender = r.param("gender");
			if (gender != null && !gender.equals("2") && !gender.equals(String.valueOf(m.profile.get("gender")))) {
				continue;
			}
			String name = r.param("name");
			if (name != null && !String.valueOf(m.profile.get("name")).contains(name)) {
				continue;
			}
			String sort = r.param("sort");
			if (sort != null && !sort.isEmpty() && !sort.equals("7") && !java.util.Arrays.asList(String.valueOf(m.profile.get("sort")).split(",")).contains(sort)) {
				continue;
			}
			String city = r.param("city");
			if (city != null && !city.equals("全国") && !city.equals(m.profile.get("city"))) {
				continue;
			}
			models.add(m);
		}
		if ("1".equals(r.param("sorttype"))) {
			models.sort((a, b) -> state.fans(b.username) - state.fans(a.username));
		} else {
			Collections.reverse(models);
		}
		int start = Math.min(Integer.parseInt(r.param("start")), models.size());
		int end = Math.min(start + Integer.parseInt(r.param("finish")), models.size());
		List<Object> list = new ArrayList<Object>();
		for (State.User m : models.subList(start, end)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("username", m.username);
			item.put("name", m.profile.get("name"));
			item.put("photo", m.profile.get("photo") == null ? "" : m.profile.get("photo"));
			item.put("width", 300);
			item.put("height", 400);
			item.put("fans", state.fans(m.username));
			item.put("age", State.age(m.profile.get("birth")));
			item.put("gender", count(m, "gender"));
			item.put("realname", count(m, "realname"));
			item.put("mood", m.profile.get("mood") == null ? "" : m.profile.get("mood"));
			item.put("icon", m.profile.get("photo") == null ? "" : m.profile.get("photo"));
			item.put("city", m.profile.get("city") == null ? "" : m.profile.get("city"));
			item.put("distance", distance(here, coordinates((String) m.profile.get("coordinates"))));
			list.add(item);
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("advertising", Json.write(state.seedList("banners")));
		c.put("list", list);
		return Reply.ok(null, c);
	}

	/** "lat,lng" as two numbers; null when not sent or not two numbers. */
	private static double[] coordinates(String text) {
		String[] parts = text == null ? new String[0] : text.split(",");
		try {
			return parts.length == 2 ? new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The great-circle distance as the model card shows it ("850m", "2.0km"); empty while either place is unknown. */
	private static String distance(double[] a, double[] b) {
		if (a == null || b == null) {
			return "";
		}
		double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
		double km = 2 * 6371 * Math.asin(Math.sqrt(h));
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km);
	}
}
