// Stands in for the app's backend: auctions (bidding_list, bidding_add, bidding_participate, bidding_initiate,
// bidding_detailed, bidding_gifts, bidding_evaluate, bidding_confirm), requirements (beanslist, beansactivitylist,
// beansactivity, beanschatactivitylist, beanschat, beansentername, beansparticipateactivitylist,
// beanseditingactivitylist), recharge (preferential, inspection, Alipayhtml/alipayapi: the pay page, unpaid)
// and withdrawal. The balance is the profile's "wallet", debited here and never overdrawn.
package backendstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bidding {

	private static final Map<BackendServer, Bidding> INSTANCES = new IdentityHashMap<BackendServer, Bidding>();

	static final class Bid {
		final State.User user;
		final int quantity;

		Bid(State.User user, int quantity) {
			this.user = user;
			this.quantity = quantity;
		}
	}

	static final class Auction {
		final int id;
		final State.User owner;
		final Map<String, Object> gift;
		final int quantity;
		final int increase;
		final long end;
		final String title;
		final String content;
		final String image;
		final List<Bid> bids = new ArrayList<Bid>();
		/** What each bidder has paid in so far. */
		final Map<String, Integer> paid = new LinkedHashMap<String, Integer>();
		String evaluation;
		boolean settled;
		boolean confirmed;

		Auction(int id, State.User owner, Map<String, Object> gift, int quantity, int increase, long end, String title, String content, String image) {
			this.id = id;
			this.owner = owner;
			this.gift = gift;
			this.quantity = quantity;
			this.increase = increase;
			this.end = end;
			this.title = title;
			this.content = content;
			this.image = image;
		}

		Bid top() {
			return bids.isEmpty() ? null : bids.get(bids.size() - 1);
		}

		int cash() {
			return ((Number) gift.get("cash")).intValue();
		}
	}

	static final class Requirement {
		final int id;
		final State.User owner;
		final String title;
		final String content;
		final long time;
		final String contact;
		final String people;
		final int reward;
		final String type;
		final List<String> applicants = new ArrayList<String>();
		final List<String> selected = new ArrayList<String>();
		final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();

		Requirement(int id, State.User owner, String title, String content, long time, String contact, String people, int reward, String type) {
			this.id = id;
			this.owner = owner;
			this.title = title;
			this.content = content;
			this.time = time;
			this.contact = contact;
			this.people = people;
			this.reward = reward;
			this.type = type;
		}
	}

	/** The requirement types the create screen's tabs send as exes 1, 2, 3. */
	private static final String[] TYPES = { "其他", "线上", "线下", "其他" };

	private final State state;
	final List<Auction> auctions = new ArrayList<Auction>();
	final List<Requirement> requirements = new ArrayList<Requirement>();
	/** Recharge orders by order number: {user, cash}, all unpaid. */
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();

	private Bidding(State state) {
		this.state = state;
	}

	/** This server's requirements and auctions (Votes reads a requirement's applicants). */
	static Bidding of(BackendServer server) {
		synchronized (INSTANCES) {
			return INSTANCES.get(server);
		}
	}

	static void register(BackendServer server) {
		Bidding b = new Bidding(server.state);
		synchronized (INSTANCES) {
			INSTANCES.put(server, b);
		}
		server.on("bidding_list.php", r -> b.auctionList(r, null));
		server.on("bidding_participate.php", r -> b.auctionList(r, "participate"));
		server.on("bidding_initiate.php", r -> b.auctionList(r, "initiate"));
		server.on("bidding_add.php", b::auctionAdd);
		server.on("bidding_detailed.php", b::auctionDetail);
		server.on("bidding_gifts.php", b::auctionBid);
		server.on("bidding_evaluate.php", b::auctionEvaluate);
		server.on("bidding_confirm.php", b::auctionConfirm);
		server.on("beanslist.php", r -> b.requirementList(r, "all"));
		server.on("beansactivitylist.php", r -> b.requirementList(r, "open"));
		server.on("beanseditingactivitylist.php", r -> b.requirementList(r, "published"));
		server.on("beansparticipateactivitylist.php", r -> b.requirementList(r, "joined"));
		server.on("beansactivity.php", b::requirementAdd);
		server.on("beanschatactivitylist.php", b::commentList);
		server.on("beanschat.php", b::comment);
		server.on("beansentername.php", b::join);
		server.on("preferential.php", b::offers);
		server.on("inspection.php", b::order);
		server.on("Alipayhtml/alipayapi.php", b::payPage);
		server.on("withdrawal.php", b::withdraw);
	}

	// ---- wallet ----

	static double balance(State.User u) {
		Object w = u.profile.get("wallet");
		return w instanceof Number ? ((Number) w).doubleValue() : Double.parseDouble(String.valueOf(w));
	}

	/** Adds amount (negative = spend) to the wallet and writes the journal row; refuses an overdraft. */
	static void book(State.User u, double amount, String txt) {
		if (amount < 0 && balance(u) + amount < 0) {
			throw new Reply.Failure(1, "余额不足，请先充值");
		}
		u.profile.put("wallet", balance(u) + amount);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("journal", (amount >= 0 ? "+" : "") + fmt(amount));
		row.put("txt", txt);
		row.put("regtime", String.valueOf(System.currentTimeMillis()));
		u.journal.add(row);
	}

	private static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static int intParam(Request r, String name, String error) {
		try {
			return Integer.parseInt(r.param(name).trim());
		} catch (RuntimeException e) {
			throw new Reply.Failure(1, error);
		}
	}

	private static Map<String, Object> page(Request r, List<Map<String, Object>> rows) {
		int start = r.param("start") == null ? 0 : Integer.parseInt(r.param("start"));
		int finish = r.param("finish") == null ? rows.size() : Integer.parseInt(r.param("finish"));
		return Reply.list(new ArrayList<Map<String, Object>>(rows.subList(Math.min(start, rows.size()), Math.min(start + finish, rows.size()))));
	}

	// ---- auctions ----

	private Auction auction(Request r) {
		String id = r.param("id");
		for (Auction a : auctions) {
			if (String.valueOf(a.id).equals(id)) {
				settle(a);
				return a;
			}
		}
		throw new Reply.Failure(1, "竞价活动不存在");
	}

	/** After the end, the bidders who lost get back what they paid in. */
	private void settle(Auction a) {
		if (a.settled || a.end > System.currentTimeMillis()) {
			return;
		}
		a.settled = true;
		Bid top = a.top();
		for (Map.Entry<String, Integer> e : a.paid.entrySet()) {
			if (top == null || !e.getKey().equals(top.user.username)) {
				book(state.users.get(e.getKey()), e.getValue(), "竞价未中退还：" + a.title);
			}
		}
	}

	private Map<String, Object> card(Auction a) {
		settle(a);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", a.id);
		m.put("username", a.owner.username);
		m.put("photo", str(a.owner.profile.get("photo")));
		m.put("image", a.image);
		m.put("title", a.title);
		m.put("name", str(a.owner.profile.get("name")));
		m.put("participate", a.paid.size() + "人参与");
		Bid top = a.top();
		m.put("bid", top == null ? "暂无出价" : "最高" + top.quantity + "个" + a.gift.get("name"));
		// remaining ms; one second more, as the app counts its first second off at once
		long left = a.end - System.currentTimeMillis();
		m.put("activitytime", left > 0 ? left + 1000 : left);
		return m;
	}

	Reply auctionList(Request r, String which) {
		State.User u = which == null ? r.user : r.requireUser();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = auctions.size() - 1; i >= 0; i--) {
			Auction a = auctions.get(i);
			if (which == null || ("initiate".equals(which) ? a.owner == u : a.paid.containsKey(u.username))) {
				rows.add(card(a));
			}
		}
		return Reply.ok(null, page(r, rows));
	}

	Reply auctionAdd(Request r) {
		State.User u = r.requireUser();
		Map<String, Object> gift = null;
		for (Object g : state.seedList("gifts")) {
			if (String.valueOf(((Map<?, ?>) g).get("id")).equals(r.param("gift_id"))) {
				@SuppressWarnings("unchecked")
				Map<String, Object> found = (Map<String, Object>) g;
				gift = found;
			}
		}
		if (gift == null) {
			return Reply.error(1, "请选择礼物");
		}
		int quantity = intParam(r, "quantity", "请选择礼物数量");
		int increase = intParam(r, "increase", "请输入加价幅度");
		long end;
		try {
			end = Long.parseLong(r.param("activitytime"));
		} catch (RuntimeException e) {
			return Reply.error(1, "请选择结束时间");
		}
		if (quantity <= 0 || increase <= 0) {
			return Reply.error(1, "数量和加价幅度须大于0");
		}
		if (end <= System.currentTimeMillis()) {
			return Reply.error(1, "结束时间已过");
		}
		if (str(r.param("title")).isEmpty() || str(r.param("content")).isEmpty()) {
			return Reply.error(1, "请填写主题和内容");
		}
		String image = r.files.isEmpty() ? "" : state.saveFile(r.files.get(0));
		auctions.add(new Auction(auctions.size() + 1, u, gift, quantity, increase, end, r.param("title"), r.param("content"), image));
		return Reply.ok("发布成功", null);
	}

	/** 0 = open, 1 = ended and the viewer won (rate and confirm), 2 = ended. */
	private static int type(Auction a, State.User u) {
		if (a.end > System.currentTimeMillis()) {
			return 0;
		}
		Bid top = a.top();
		return top != null && top.user == u && (a.evaluation == null || !a.confirmed) ? 1 : 2;
	}

	private static int tallest(Auction a) {
		Bid top = a.top();
		return top == null ? a.quantity : top.quantity + a.increase;
	}

	Reply auctionDetail(Request r) {
		State.User u = r.requireUser();
		Auction a = auction(r);
		Map<String, Object> m = card(a);
		int type = type(a, u);
		Bid top = a.top();
		m.put("increase", a.increase);
		m.put("info", "起拍" + a.quantity + "个，每次加" + a.increase + "个");
		m.put("giftimg", str(a.gift.get("img")));
		m.put("giftname", a.gift.get("name"));
		m.put("giftcash", a.cash());
		m.put("current_price", top == null ? "暂无出价" : "当前" + top.quantity * a.cash() + "豆");
		m.put("content", a.content);
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (int i = a.bids.size() - 1; i >= 0; i--) {
			Bid b = a.bids.get(i);
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("username", b.user.username);
			rec.put("photo", str(b.user.profile.get("photo")));
			rec.put("name", str(b.user.profile.get("name")));
			rec.put("title", "出价" + b.quantity + "个" + a.gift.get("name"));
			records.add(rec);
		}
		m.put("top", Json.write(records));
		m.put("evaluate", type == 0 ? "我要竞价" : type == 1 ? "评价" : a.evaluation != null ? a.evaluation : "已结束");
		m.put("type", type);
		m.put("tallest", tallest(a));
		Integer prev = a.paid.get(u.username);
		m.put("prev", prev == null ? 0 : prev);
		m.put("message", a.confirmed ? "已确认成交" : top == null ? "" : "领先：" + str(top.user.profile.get("name")));
		return Reply.ok(null, m);
	}

	Reply auctionBid(Request r) {
		State.User u = r.requireUser();
		Auction a = auction(r);
		if (a.end <= System.currentTimeMillis()) {
			return Reply.error(1, "本次竞价活动已结束");
		}
		if (a.owner == u) {
			return Reply.error(1, "不能参与自己发起的竞价");
		}
		int quantity = intParam(r, "quantity", "请输入数量");
		if (quantity < tallest(a)) {
			return Reply.error(1, "最少出价" + tallest(a) + "个");
		}
		Integer prev = a.paid.get(u.username);
		int cost = quantity * a.cash() - (prev == null ? 0 : prev);
		book(u, -cost, "竞价：" + a.title);
		a.paid.put(u.username, quantity * a.cash());
		a.bids.add(new Bid(u, quantity));
		return Reply.ok("出价成功", null);
	}

	private Auction won(Request r, State.User u) {
		Auction a = auction(r);
		if (a.end > System.currentTimeMillis()) {
			throw new Reply.Failure(1, "竞价尚未结束");
		}
		if (a.top() == null || a.top().user != u) {
			throw new Reply.Failure(1, "只有得标者可以操作");
		}
		return a;
	}

	Reply auctionEvaluate(Request r) {
		Auction a = won(r, r.requireUser());
		if (a.evaluation != null) {
			return Reply.error(1, "已评价");
		}
		if (str(r.param("evaluate")).isEmpty()) {
			return Reply.error(1, "请选择评价");
		}
		a.evaluation = r.param("evaluate");
		return Reply.ok("评价成功", null);
	}

	/** The winner confirms the deal: what the winner paid goes to the publisher. */
	Reply auctionConfirm(Request r) {
		Auction a = won(r, r.requireUser());
		if (a.confirmed) {
			return Reply.error(1, "已确认");
		}
		a.confirmed = true;
		book(a.owner, a.paid.get(a.top().user.username), "竞价成交：" + a.title);
		return Reply.ok("已确认成交", null);
	}

	// ---- requirements ----

	private Requirement requirement(Request r) {
		String id = r.param("id");
		for (Requirement q : requirements) {
			if (String.valueOf(q.id).equals(id)) {
				return q;
			}
		}
		throw new Reply.Failure(1, "需求不存在");
	}

	private Map<String, Object> row(Requirement q, State.User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", String.valueOf(q.id));
		m.put("username", q.owner.username);
		m.put("cat_id", q.people);
		m.put("exes", q.type);
		m.put("schedule", q.applicants.size() + "/" + q.people);
		m.put("title", q.title);
		m.put("content", q.content);
		m.put("activitytime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(q.time)));
		m.put("address", q.contact);
		m.put("credence", String.valueOf(q.reward));
		m.put("photo", str(q.owner.profile.get("photo")));
		m.put("name", str(q.owner.profile.get("name")));
		m.put("selected", u != null && q.selected.contains(u.username) ? 1 : 0);
		m.put("people", String.valueOf(q.applicants.size()));
		m.put("chat", String.valueOf(q.comments.size()));
		m.put("status", u == q.owner ? 3 : u != null && q.applicants.contains(u.username) ? 2 : 1);
		m.put("attention", u != null && state.follows.containsKey(u.username) && state.follows.get(u.username).contains(q.owner.username) ? 1 : 0);
		m.put("user_id", q.owner.username);
		m.put("img", "");
		return m;
	}

	/** all = newest first; open = not yet due, highest reward first; published / joined = the user's own. */
	Reply requirementList(Request r, String which) {
		State.User u = which.equals("all") || which.equals("open") ? r.user : r.requireUser();
		List<Requirement> picked = new ArrayList<Requirement>();
		for (int i = requirements.size() - 1; i >= 0; i--) {
			Requirement q = requirements.get(i);
			if (which.equals("all") || (which.equals("open") && q.time > System.currentTimeMillis())
					|| (which.equals("published") && q.owner == u) || (which.equals("joined") && q.applicants.contains(u.username))) {
				picked.add(q);
			}
		}
		if (which.equals("open")) {
			picked.sort((x, y) -> y.reward - x.reward);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Requirement q : picked) {
			rows.add(row(q, u));
		}
		return Reply.ok(null, page(r, rows));
	}

	Reply requirementAdd(Request r) {
		State.User u = r.requireUser();
		if (str(r.param("title")).isEmpty() || str(r.param("address")).isEmpty()) {
			return Reply.error(1, "请填写需求和联系方式");
		}
		int people = intParam(r, "cat_id", "请输入人数");
		int reward = intParam(r, "credence", "请输入悬赏");
		long time;
		try {
			time = Long.parseLong(r.param("activitytime"));
		} catch (RuntimeException e) {
			return Reply.error(1, "请选择时间");
		}
		if (people <= 0 || reward < 5) {
			return Reply.error(1, "人数须大于0，悬赏至少5豆");
		}
		if (time <= System.currentTimeMillis()) {
			return Reply.error(1, "时间已过");
		}
		book(u, -reward, "发布需求：" + r.param("title"));
		requirements.add(new Requirement(requirements.size() + 1, u, r.param("title"), str(r.param("content")), time,
				r.param("address"), String.valueOf(people), reward, TYPES[Math.max(0, Math.min(3, intParam(r, "exes", "请选择类型")))]));
		return Reply.ok("发布成功", null);
	}

	Reply commentList(Request r) {
		Requirement q = requirement(r);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = q.comments.size() - 1; i >= 0; i--) {
			rows.add(q.comments.get(i));
		}
		return Reply.ok(null, Reply.list(page(r, rows)));
	}

	Reply comment(Request r) {
		State.User u = r.requireUser();
		Requirement q = requirement(r);
		if (str(r.param("content")).trim().isEmpty()) {
			return Reply.error(1, "请输入评论");
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("photo", str(u.profile.get("photo")));
		c.put("name", str(u.profile.get("name")));
		c.put("content", r.param("content"));
		c.put("endtime", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		c.put("username", u.username);
		q.comments.add(c);
		return Reply.ok("评论成功", null);
	}

	Reply join(Request r) {
		State.User u = r.requireUser();
		Requirement q = requirement(r);
		if (q.owner == u) {
			return Reply.error(1, "不能报名自己的需求");
		}
		if (q.applicants.contains(u.username)) {
			return Reply.error(1, "已报名");
		}
		if (q.time <= System.currentTimeMillis()) {
			return Reply.error(1, "需求已过期");
		}
		q.applicants.add(u.username);
		return Reply.ok("报名成功", null);
	}

	// ---- recharge and withdrawal ----

	Reply offers(Request r) {
		return Reply.ok(null, Reply.list(state.seedList("recharge")));
	}

	/** Records the order, unpaid: billing is a stand-in that never confirms a payment, so no beans are credited. */
	Reply order(Request r) {
		State.User u = r.requireUser();
		Map<String, Object> offer = null;
		for (Object o : state.seedList("recharge")) {
			if (String.valueOf(((Map<?, ?>) o).get("money")).equals(r.param("cash"))) {
				@SuppressWarnings("unchecked")
				Map<String, Object> found = (Map<String, Object>) o;
				offer = found;
			}
		}
		if (offer == null || str(r.param("id")).isEmpty()) {
			return Reply.error(1, "无效的充值金额");
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("user", u);
		order.put("cash", offer.get("money"));
		orders.put(r.param("id"), order);
		return Reply.ok("订单已生成", null);
	}

	/** The pay page: billing is not available here, so every order stays unpaid. */
	Reply payPage(Request r) {
		String state = orders.containsKey(r.param("WIDout_trade_no")) ? "未支付：暂不支持在线支付" : "订单不存在";
		return Reply.raw("<html><head><meta charset=\"utf-8\"></head><body><h3>" + state + "</h3><p>订单 " + str(r.param("WIDout_trade_no")).replaceAll("[^A-Za-z0-9]", "")
				+ ", " + str(r.param("WIDtotal_fee")).replaceAll("[^0-9.]", "") + "</p></body></html>");
	}

	/** cash is in yuan; each yuan takes 100 beans from the wallet (as the screen shows). */
	Reply withdraw(Request r) {
		State.User u = r.requireUser();
		int cash = intParam(r, "cash", "请输入金额");
		if (cash <= 0 || str(r.param("bank_cards")).isEmpty() || str(r.param("name")).isEmpty()) {
			return Reply.error(1, "请填写账户和金额");
		}
		book(u, -cash * 100, "提现" + cash + "元至" + (r.param("issuing_bank") == null ? "支付宝" : r.param("issuing_bank")) + " " + r.param("bank_cards"));
		return Reply.ok("提现申请已提交", null);
	}
}
