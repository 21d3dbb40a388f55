// Stands in for the app's backend: voting contests and group actions (voteactivitylist, voteentername, votechat,
// votechatlist, voteenternamelist, vote, lookactivitylist, activitylist, activitysubmit, activity, month, application,
// upgrade, beansenternamelist, beansenternameselected); contests come from the seed's "contests", plans from "plans".
package backendstub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Votes {

	/** A contest from the seed, with its sign-ups (the candidates), their votes and its comments. */
	static final class Contest {
		final Map<String, Object> seed;
		final List<String> candidates = new ArrayList<String>();
		final Map<String, Integer> votes = new LinkedHashMap<String, Integer>();
		/** candidate -> voters (usernames, or the device's vote token without a login) */
		final Map<String, List<String>> voters = new LinkedHashMap<String, List<String>>();
		/** newest first */
		final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();

		Contest(Map<String, Object> seed) {
			this.seed = seed;
		}

		String id() {
			return String.valueOf(seed.get("id"));
		}

		int flag(String key) {
			Object v = seed.get(key);
			return v == null ? 0 : Integer.parseInt(v.toString());
		}
	}

	/** A group action (a decision put to the vote): the owner's group votes 2 approve, 1 against, 3 neutral. */
	static final class Action {
		long id;
		String owner, poster, title, content;
		long activitytime, votetime;
		final Map<String, Integer> ballots = new LinkedHashMap<String, Integer>();
	}

	private final State state;
	final List<Contest> contests = new ArrayList<Contest>();
	final List<Action> actions = new ArrayList<Action>();
	private final BackendServer server;
	private long nextId = 1;

	@SuppressWarnings("unchecked")
	private Votes(BackendServer server) {
		this.server = server;
		this.state = server.state;
		for (Object o : state.seedList("contests")) {
			contests.add(new Contest(new LinkedHashMap<String, Object>((Map<String, Object>) o)));
		}
	}

	static void register(BackendServer server) {
		Votes v = new Votes(server);
		server.on("voteactivitylist.php", v::voteactivitylist);
		server.on("voteentername.php", v::voteentername);
		server.on("votechat.php", v::votechat);
		server.on("votechatlist.php", v::votechatlist);
		server.on("voteenternamelist.php", v::voteenternamelist);
		server.on("vote.php", v::vote);
		server.on("activity.php", v::activity);
		server.on("lookactivitylist.php", v::actionlist);
		server.on("activitylist.php", v::actionlist);
		server.on("activitysubmit.php", v::activitysubmit);
		server.on("month.php", v::month);
		server.on("application.php", v::application);
		server.on("upgrade.php", v::upgrade);
		server.on("beansenternamelist.php", v::beansenternamelist);
		server.on("beansenternameselected.php", v::beansenternameselected);
	}

	private String profile(String username, String key) {
		State.User u = state.users.get(username);
		Object v = u == null ? null : u.profile.get(key);
		return v == null ? "" : v.toString();
	}

	private String name(String username) {
		String name = profile(username, "name");
		return name.isEmpty() ? username : name;
	}

	private static int number(Request r, String key, int otherwise) {
		String v = r.param(key);
		return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
	}

	private static <T> List<T> page(List<T> all, int start, int finish) {
		if (finish <= 0) {
			return all;
		}
		return new ArrayList<T>(all.subList(Math.min(start, all.size()), Math.min(start + finish, all.size())));
	}

	private Contest contest(Request r) {
		for (Contest c : contests) {
			if (c.id().equals(r.param("id"))) {
				return c;
			}
		}
		throw new Reply.Failure(1, "活动不存在");
	}

	/** start, finish: a page of contests; selected/status 1 when the user has signed up. */
	Reply voteactivitylist(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Contest c : page(contests, number(r, "start", 0), number(r, "finish", 8))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(c.seed);
			int in = r.user != null && c.candidates.contains(r.user.username) ? 1 : 0;
			m.put("selected", in);
			m.put("status", in);
			m.put("people", c.candidates.size());
			m.put("chat", c.comments.size());
			rows.add(m);
		}
		return Reply.ok("", Reply.list(rows));
	}

	/** id: signs the user up for the contest, as a candidate. */
	Reply voteentername(Request r) {
		State.User me = r.requireUser();
		Contest c = contest(r);
		if (c.candidates.contains(me.username)) {
			return Reply.error(1, "不能重复报名");
		}
		c.candidates.add(me.username);
		c.votes.put(me.username, 0);
		return Reply.ok("报名成功", null);
	}

	/** id, content: a comment on the contest. */
	Reply votechat(Request r) {
		State.User me = r.requireUser();
		Contest c = contest(r);
		String content = r.param("content");
		if (content == null || content.trim().isEmpty()) {
			return Reply.error(1, "请输入评论");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("username", me.username);
		m.put("name", name(me.username));
		m.put("photo", profile(me.username, "photo"));
		m.put("endtime", content);
		m.put("content", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		c.comments.add(0, m);
		return Reply.ok("评论成功", null);
	}

	/** start, finish, id: a page of comments, newest first (endtime is the text, content the time, as the app shows them). */
	Reply votechatlist(Request r) {
		Contest c = contest(r);
		return Reply.ok("", Reply.list(page(c.comments, number(r, "start", 0), number(r, "finish", 10))));
	}

	/** id, start, finish (0 = all), like: the contest's candidates with their votes; selected 1 when this voter voted. */
	Reply voteenternamelist(Request r) {
		Contest c = contest(r);
		String like = r.param("like");
		String voter = r.user != null ? r.user.username : r.param("votetoken");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String u : c.candidates) {
			if (like != null && !name(u).contains(like) && !u.contains(like)) {
				continue;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("username", u);
			m.put("name", name(u));
			m.put("photo", profile(u, "photo"));
			m.put("icon", profile(u, "photo"));
			m.put("width", 300);
			m.put("height", 400);
			m.put("fans", state.fans(u));
			m.put("age", State.age(profile(u, "birth")));
			m.put("distance", "");
			m.put("vote", String.valueOf(c.votes.get(u)));
			m.put("realname", profile(u, "realname").isEmpty() ? 0 : Integer.parseInt(profile(u, "realname")));
			List<String> vs = c.voters.get(u);
			m.put("selected", vs != null && voter != null && vs.contains(voter) ? 1 : 0);
			rows.add(m);
		}
		Map<String, Object> content = Reply.list(page(rows, number(r, "start", 0), number(r, "finish", 10)));
		content.put("content", String.valueOf(c.seed.containsKey("tollcontent") ? c.seed.get("tollcontent") : ""));
		content.put("login", c.flag("login"));
		content.put("toll", c.flag("toll"));
		return Reply.ok("", content);
	}

	/**
	 * id, username (candidate), votetoken, quantity: a free vote once per voter and candidate; in a toll contest
	 * quantity x price beans come from the wallet (balance checked) and count 4 votes each, as the app shows.
	 */
	Reply vote(Request r) {
		Contest c = contest(r);
		String candidate = r.param("username");
		if (!c.candidates.contains(candidate)) {
			return Reply.error(1, "选手不存在");
		}
		if (c.flag("login") == 1 || c.flag("toll") == 1) {
			r.requireUser();
		}
		String voter = r.user != null ? r.user.username : r.param("votetoken");
		List<String> vs = c.voters.get(candidate);
		if (vs == null) {
			vs = new ArrayList<String>();
			c.voters.put(candidate, vs);
		}
		int add = 1;
		if (c.flag("toll") == 1) {
			int quantity = number(r, "quantity", 0);
			if (quantity <= 0) {
				return Reply.error(1, "请输入数量");
			}
			BigDecimal cost = new BigDecimal(String.valueOf(c.seed.get("price"))).multiply(BigDecimal.valueOf(quantity));
			if (Circle.wallet(r.user).compareTo(cost) < 0) {
				return Reply.error(1, "余额不足");
			}
			Circle.setWallet(r.user, Circle.wallet(r.user).subtract(cost));
			add = 4 * quantity;
		} else if (voter == null || vs.contains(voter)) {
			return Reply.error(1, "已投过票");
		}
		if (!vs.contains(voter)) {
			vs.add(voter);
		}
		c.votes.put(candidate, c.votes.get(candidate) + add);
		return Reply.ok("投票成功", null);
	}

	/** username (whose group), title, content, activitytime, votetime (ms): a new action, posted by the user. */
	Reply activity(Request r) {
		State.User me = r.requireUser();
		Action a = new Action();
		a.owner = r.param("username");
		a.poster = me.username;
		a.title = r.param("title");
		a.content = r.param("content");
		a.activitytime = Long.parseLong(r.param("activitytime"));
		a.votetime = Long.parseLong(r.param("votetime"));
		if (a.owner == null || a.title == null || a.title.isEmpty()) {
			return Reply.error(1, "数据异常");
		}
		if (a.votetime < System.currentTimeMillis() || a.activitytime < a.votetime) {
			return Reply.error(1, "请输入正确投票截止时间");
		}
		a.id = nextId++;
		actions.add(0, a);
		return Reply.ok("发布成功", null);
	}

	/**
	 * username: the actions of that user's group (the owner, the owner's fans and whoever voted), each with this
	 * user's ballot as status and the tallies in percent of the group.
	 */
	Reply actionlist(Request r) {
		State.User me = r.requireUser();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Action a : actions) {
			if (!a.owner.equals(r.param("username"))) {
				continue;
			}
			java.util.Set<String> group = new java.util.LinkedHashSet<String>();
			group.add(a.owner);
			for (Map.Entry<String, java.util.Set<String>> f : state.follows.entrySet()) {
				if (f.getValue().contains(a.owner)) {
					group.add(f.getKey());
				}
			}
			group.addAll(a.ballots.keySet());
			int members = group.size();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", a.id);
			m.put("title", a.title);
			m.put("content", a.content);
			m.put("activitytime", a.activitytime);
			m.put("votetime", a.votetime);
			m.put("status", a.ballots.containsKey(me.username) ? a.ballots.get(me.username) : 0);
			String[] keys = {"oppose", "approve", "abstain_from_voting"};
			int voted = 0;
			for (int k = 0; k < 3; k++) {
				List<String> names = new ArrayList<String>();
				for (Map.Entry<String, Integer> b : a.ballots.entrySet()) {
					if (b.getValue() == k + 1) {
						names.add(name(b.getKey()));
					}
				}
				voted += names.size();
				m.put(keys[k], percent(names.size(), members));
				m.put(keys[k] + "_name", String.join(",", names));
			}
			List<String> rest = new ArrayList<String>();
			for (String u : group) {
				if (!a.ballots.containsKey(u)) {
					rest.add(name(u));
				}
			}
			m.put("not_voting", percent(members - voted, members));
			m.put("not_voting_name", String.join(",", rest));
			rows.add(m);
		}
		return Reply.ok("", Reply.list(rows));
	}

	private static double percent(int part, int whole) {
		return Math.round(part * 1000.0 / whole) / 10.0;
	}

	/** data (1 against, 2 approve, 3 neutral), id: the user's ballot, once, before the vote closes. */
	Reply activitysubmit(Request r) {
		State.User me = r.requireUser();
		int data = number(r, "data", 0);
		for (Action a : actions) {
			if (String.valueOf(a.id).equals(r.param("id"))) {
				if (data < 1 || data > 3) {
					return Reply.error(1, "数据异常");
				}
				if (a.votetime < System.currentTimeMillis()) {
					return Reply.error(1, "投票已截止");
				}
				if (a.ballots.containsKey(me.username)) {
					return Reply.error(1, "已投过票");
				}
				a.ballots.put(me.username, data);
				return Reply.ok("投票成功", null);
			}
		}
		return Reply.error(1, "数据异常");
	}

	/** The model plans (month, money) from the seed; default 1 on the user's current plan, else on the seed's. */
	@SuppressWarnings("unchecked")
	Reply month(Request r) {
		State.User me = r.requireUser();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Object current = me.profile.get("month");
		for (Object o : state.seedList("plans")) {
			Map<String, Object> m = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			if (current != null) {
				m.put("default", current.equals(m.get("month")) ? "1" : "0");
			}
			rows.add(m);
		}
		return Reply.ok("", Reply.list(rows));
	}

	/** month, money: applies for one of the plans; as the app does on success, the plan becomes the profile's price (money, month). */
	@SuppressWarnings("unchecked")
	Reply application(Request r) {
		State.User me = r.requireUser();
		for (Object o : state.seedList("plans")) {
			Map<String, Object> p = (Map<String, Object>) o;
			if (p.get("month").equals(r.param("month")) && p.get("money").equals(r.param("money"))) {
				me.profile.put("month", p.get("month"));
				me.profile.put("money", p.get("money"));
				return Reply.ok("申请已提交", null);
			}
		}
		return Reply.error(1, "数据异常");
	}

	/** beans, case (2 middle, 3 high): puts beans from the wallet (balance checked) into that level. */
	Reply upgrade(Request r) {
		State.User me = r.requireUser();
		BigDecimal beans;
		try {
			beans = new BigDecimal(r.param("beans"));
		} catch (RuntimeException e) {
			return Reply.error(1, "数据异常");
		}
		int level = number(r, "case", 0);
		if (beans.signum() <= 0 || level < 2 || level > 3) {
			return Reply.error(1, "数据异常");
		}
		if (Circle.wallet(me).compareTo(beans) < 0) {
			return Reply.error(1, "余额不足");
		}
		Circle.setWallet(me, Circle.wallet(me).subtract(beans));
		String key = "beans_" + level;
		me.profile.put(key, new BigDecimal(profile(me.username, key).isEmpty() ? "0" : profile(me.username, key)).add(beans).toPlainString());
		return Reply.ok("升级成功", null);
	}

	/** id: the user's own beans event (a requirement of the bidding area) whose applicants are managed here. */
	private Bidding.Requirement event(Request r) {
		State.User me = r.requireUser();
		for (Bidding.Requirement q : Bidding.of(server).requirements) {
			if (String.valueOf(q.id).equals(r.param("id")) && q.owner == me) {
				return q;
			}
		}
		throw new Reply.Failure(1, "数据异常");
	}

	/** id: the applicants of the user's beans event: user_id, photo, name, mood, phone, status (0 applied, 1 chosen). */
	Reply beansenternamelist(Request r) {
		Bidding.Requirement q = event(r);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String u : q.applicants) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("user_id", u);
			row.put("photo", profile(u, "photo"));
			row.put("name", name(u));
			row.put("mood", profile(u, "mood"));
			row.put("phone", u);
			row.put("status", q.selected.contains(u) ? 1 : 0);
			rows.add(row);
		}
		return Reply.ok("", Reply.list(rows));
	}

	/** id, user_id: chooses that applicant of the user's beans event. */
	Reply beansenternameselected(Request r) {
		Bidding.Requirement q = event(r);
		String u = r.param("user_id");
		if (!q.applicants.contains(u)) {
			return Reply.error(1, "数据异常");
		}
		if (!q.selected.contains(u)) {
			q.selected.add(u);
		}
		return Reply.ok("已选定", null);
	}
}
