// Stands in for the app's backend: the models (material, attention, buy_numbers, buy, purchase, confirm_buy,
// report, uploadimage, sort, top, idrecommended).
package backendstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Models {

	/** A signing request from a client to a model (buy.php), agreed by the model (confirm_buy.php). */
	static final class Signing {
		final String client;
		final String model;
		final double money;
		final int month;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		long start;
		long end;
		boolean agreed;

		Signing(String client, String model, double money, int month) {
			this.client = client;
			this.model = model;
			this.money = money;
			this.month = month;
		}
	}

	private final State state;
	/** Who paid to see whose phone: buyer -> models. */
	final Map<String, Set<String>> phonesBought = new LinkedHashMap<String, Set<String>>();

	private Models(State state) {
		this.state = state;
	}

	static void register(BackendServer server) {
		Models m = new Models(server.state);
		server.on("material.php", m::material);
		server.on("attention.php", m::attention);
		server.on("buy_numbers.php", m::buyNumbers);
		server.on("buy.php", m::buy);
		server.on("purchase.php", m::purchase);
		server.on("confirm_buy.php", m::confirmBuy);
		server.on("report.php", m::report);
		server.on("uploadimage.php", m::uploadImage);
		server.on("sort.php", m::sort);
		server.on("top.php", m::top);
		server.on("idrecommended.php", m::recommended);
	}

	private State.User user(String username) {
		State.User u = state.users.get(username);
		if (u == null) {
			throw new Reply.Failure(1, "用户不存在");
		}
		return u;
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static double num(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		return o == null || str(o).isEmpty() ? 0 : Double.parseDouble(str(o));
	}

	private boolean follows(State.User viewer, String username) {
		return viewer != null && state.follows.containsKey(viewer.username) && state.follows.get(viewer.username).contains(username);
	}

	/** The model's agreed signing, or null. */
	private Signing signedOf(String model) {
		for (Signing s : state.signings) {
			if (s.agreed && s.model.equals(model)) {
				return s;
			}
		}
		return null;
	}

	private int phonePrice(State.User m) {
		Object p = m.profile.get("phonePrice");
		return (int) (p != null ? num(p) : num(state.seed.get("phone_price")));
	}

	/** username: the profile as InfoDetailActivity reads it, with the viewer's follow and phone purchase; records the visit. */
	Reply material(Request r) {
		State.User m = user(r.param("username"));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "name", "photo", "image", "city", "summary", "sortname", "bust", "waistline",
				"hipline", "height", "body_weight", "birth", "money", "month", "grade", "mood", "type" }) {
			p.put(key, str(m.profile.get(key)));
		}
		p.put("age", State.age(m.profile.get("birth")));
		p.put("username", m.username);
		p.put("phone", m.profile.containsKey("phone") ? str(m.profile.get("phone")) : m.username);
		p.put("gender", (int) num(m.profile.get("gender")));
		p.put("realname", (int) num(m.profile.get("realname")));
		p.put("status", (int) num(m.profile.get("status")));
		p.put("attention", follows(r.user, m.username) ? 1 : 0);
		boolean bought = r.user != null && (r.user == m || phonesBought.getOrDefault(r.user.username, new HashSet<String>()).contains(m.username));
		p.put("buynumbers", bought ? 1 : 0);
		Signing s = signedOf(m.username);
		State.User broker = s == null ? null : state.users.get(s.client);
		p.put("buybrokernumbers", s != null && r.user != null && r.user.username.equals(s.client) ? 1 : 0);
		p.put("broker_username", broker == null ? "" : broker.username);
		p.put("broker_name", broker == null ? "" : str(broker.profile.get("name")));
		p.put("broker_phone", broker == null ? "" : broker.username);
		p.put("regtime", s == null ? "" : String.valueOf(s.start));
		p.put("endtime", s == null ? "" : String.valueOf(s.end));
		p.put("phonePrice", phonePrice(m));
		p.put("fans", state.fans(m.username));
		if (r.user != null && r.user != m) {
			Map<String, Long> visitors = state.visits.get(m.username);
			if (visitors == null) {
				visitors = new LinkedHashMap<String, Long>();
				state.visits.put(m.username, visitors);
			}
			visitors.put(r.user.username, System.currentTimeMillis());
		}
		return Reply.ok(null, Reply.list(p));
	}

	/** username: follows the user, or unfollows if already followed (type 1). */
	Reply attention(Request r) {
		State.User u = r.requireUser();
		State.User m = user(r.param("username"));
		if (m == u) {
			return Reply.error(1, "不能关注自己");
		}
		Set<String> followed = state.follows.get(u.username);
		if (followed == null) {
			followed = new HashSet<String>();
			state.follows.put(u.username, followed);
		}
		if (followed.remove(m.username)) {
			return Reply.error(1, "已取消关注");
		}
		followed.add(m.username);
		return Reply.ok("关注成功", null);
	}

	/** username: pays the model's phone price from the wallet to see the phone. */
	Reply buyNumbers(Request r) {
		State.User u = r.requireUser();
		State.User m = user(r.param("username"));
		Set<String> bought = phonesBought.get(u.username);
		if (bought == null) {
			bought = new HashSet<String>();
			phonesBought.put(u.username, bought);
		}
		if (m != u && !bought.contains(m.username)) {
			Bidding.book(u, -phonePrice(m), "查看" + str(m.profile.get("name")) + "的电话");
			Bidding.book(m, phonePrice(m), str(u.profile.get("name")) + "查看了你的电话");
			bought.add(m.username);
		}
		return Reply.ok("购买成功", null);
	}

	/** username (model): asks the model to sign for her price ("money") and term ("month"); the wallet must hold the price. */
	Reply buy(Request r) {
		State.User u = r.requireUser();
		State.User m = user(r.param("username"));
		if (m == u) {
			return Reply.error(1, "不能签约自己");
		}
		if (signedOf(m.username) != null) {
			return Reply.error(1, "该模特已被签约");
		}
		for (Signing s : state.signings) {
			if (s.client.equals(u.username) && s.model.equals(m.username)) {
				return Reply.error(1, "已发送过签约请求");
			}
		}
		double money = num(m.profile.get("money"));
		if (Bidding.balance(u) < money) {
			return Reply.error(1, "余额不足，请先充值");
		}
		state.signings.add(new Signing(u.username, m.username, money, (int) num(m.profile.get("month"))));
		return Reply.ok("签约请求已发送", null);
	}

	/** The signing requests made to the logged-in model, newest first. */
	Reply purchase(Request r) {
		State.User u = r.requireUser();
		List<Object> list = new ArrayList<Object>();
		for (Signing s : state.signings) {
			if (s.model.equals(u.username)) {
				State.User client = state.users.get(s.client);
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("message", str(client.profile.get("name")) + "请求与你签约");
				item.put("username", client.username);
				item.put("photo", str(client.profile.get("photo")));
				item.put("endtime", s.time);
				item.put("month", String.valueOf(s.month));
				item.put("money", String.valueOf((long) s.money));
				item.put("status", s.agreed ? 1 : 0);
				item.put("type", 1);
				list.add(0, item);
			}
		}
		return Reply.ok(null, Reply.list(list));
	}

	/** username (client): the logged-in model agrees; the client pays the price and becomes her broker for the term. */
	Reply confirmBuy(Request r) {
		State.User u = r.requireUser();
		if (signedOf(u.username) != null) {
			return Reply.error(1, "你已签约");
		}
		for (Signing s : state.signings) {
			if (s.model.equals(u.username) && s.client.equals(r.param("username"))) {
				State.User client = user(s.client);
				Bidding.book(client, -s.money, "签约" + str(u.profile.get("name")));
				Bidding.book(u, s.money, "与" + str(client.profile.get("name")) + "签约");
				s.agreed = true;
				s.start = System.currentTimeMillis();
				s.end = s.start + s.month * 30L * 24 * 3600 * 1000;
				u.profile.put("broker", client.username);
				return Reply.ok("已同意签约", null);
			}
		}
		return Reply.error(1, "签约请求不存在");
	}

	/** username, content: reports the user with the picked reason. */
	Reply report(Request r) {
		State.User u = r.requireUser();
		user(r.param("username"));
		String content = r.param("content");
		if (content == null || content.isEmpty()) {
			return Reply.error(1, "请选择举报原因");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("from", u.username);
		row.put("username", r.param("username"));
		row.put("content", content);
		row.put("time", System.currentTimeMillis());
		state.reports.add(row);
		return Reply.ok("举报成功，我们会尽快处理", null);
	}

	/** Multipart "token" and "file": the picture becomes the user's background (profile "image", also the circle cover). */
	Reply uploadImage(Request r) {
		State.User u = r.requireUser();
		if (r.files.isEmpty()) {
			return Reply.error(1, "上传失败");
		}
		String url = state.saveFile(r.files.get(0));
		u.profile.put("image", url);
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("image", url);
		return Reply.ok("上传成功", Reply.list(list));
	}

	/** The model types / styles of the seed ("7" = all). */
	Reply sort(Request r) {
		return Reply.ok(null, Reply.list(state.seedList("sorts")));
	}

	/** The models (users with a name), most followers first. */
	private List<State.User> ranked(State.User except) {
		List<State.User> models = new ArrayList<State.User>();
		for (State.User m : state.users.values()) {
			if (m.profile.get("name") != null && m != except) {
				models.add(m);
			}
		}
		models.sort((a, b) -> state.fans(b.username) - state.fans(a.username));
		return models;
	}

	/** start, finish: a page of the ranking by followers. */
	Reply top(Request r) {
		List<State.User> models = ranked(null);
		int start = Math.min(Integer.parseInt(r.param("start")), models.size());
		int end = Math.min(start + Integer.parseInt(r.param("finish")), models.size());
		List<Object> list = new ArrayList<Object>();
		for (State.User m : models.subList(start, end)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("photo", str(m.profile.get("photo")));
			item.put("name", str(m.profile.get("name")));
			item.put("username", m.username);
			item.put("designation", str(m.profile.get("designation")));
			item.put("content", str(m.profile.get("mood")));
			item.put("identity", String.valueOf(state.fans(m.username)));
			list.add(item);
		}
		return Reply.ok(null, Reply.list(list));
	}

	/** The models for hire whose signing price ("money") fits the user's budget, most followers first. */
	Reply recommended(Request r) {
		State.User u = r.requireUser();
		double budget = num(u.profile.get("budget"));
		List<Object> list = new ArrayList<Object>();
		for (State.User m : ranked(u)) {
			double money = num(m.profile.get("money"));
			if (money > 0 && money <= budget) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("username", m.username);
				list.add(item);
			}
		}
		return Reply.ok(null, Reply.list(list));
	}
}
