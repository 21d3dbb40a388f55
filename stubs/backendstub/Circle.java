// Stands in for the app's backend: the circle (messagelist, messagepraise, messageadd, message_delete,
// messagegifts, gift, message_people, messagedetailed, messageperson, stickred_list/red/detailed/message/add, red_list).
package backendstub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Circle {

	/** A post, or a comment / gift row under one (post = the post it belongs to, null for a post). */
	static final class Entry {
		final long id;
		final String username;
		final String content;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		Entry post;
		String area = "";
		List<String> pictures = new ArrayList<String>();
		final List<String> praisers = new ArrayList<String>();
		final List<Entry> comments = new ArrayList<Entry>();
		String tousername;
		int type;
		String giftImage;
		int quantity;

		Entry(long id, String username, String content) {
			this.id = id;
			this.username = username;
			this.content = content;
		}
	}

	/** A notice to a post's owner about a like, comment or gift on it (messageperson.php). */
	static final class Notice {
		final Entry post;
		final String from;
		final String content;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		boolean read;

		Notice(Entry post, String from, String content) {
			this.post = post;
			this.from = from;
			this.content = content;
		}
	}

	/** A red packet: its total split into shares when sent; each grab takes the next share. */
	static final class Packet {
		final long id;
		final String username;
		final String content;
		final List<BigDecimal> shares;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		/** Who got which share, in the order grabbed, with their thanks. */
		final Map<String, BigDecimal> takers = new LinkedHashMap<String, BigDecimal>();
		final Map<String, String> thanks = new LinkedHashMap<String, String>();

		Packet(long id, String username, String content, List<BigDecimal> shares) {
			this.id = id;
			this.username = username;
			this.content = content;
			this.shares = shares;
		}
	}

	private final State state;
	/** Newest first. */
	final List<Packet> packets = new ArrayList<Packet>();
	private final Random random = new Random();
	/** Newest first. */
	final List<Entry> posts = new ArrayList<Entry>();
	final Map<String, List<Notice>> notices = new LinkedHashMap<String, List<Notice>>();
	private long nextId = 1;

	private Circle(State state) {
		this.state = state;
	}

	static void register(BackendServer server) {
		Circle c = new Circle(server.state);
		server.on("messagelist.php", c::messagelist);
		server.on("message_people.php", c::messagePeople);
		server.on("messagedetailed.php", c::messagedetailed);
		server.on("messagepraise.php", c::messagepraise);
		server.on("messageadd.php", c::messageadd);
		server.on("message_delete.php", c::messageDelete);
		server.on("messagegifts.php", c::messagegifts);
		server.on("gift.php", c::gift);
		server.on("messageperson.php", c::messageperson);
		server.on("stickred_add.php", c::stickredAdd);
		server.on("stickred_list.php", c::stickredList);
		server.on("stickred_red.php", c::stickredRed);
		server.on("stickred_detailed.php", c::stickredDetailed);
		server.on("stickred_message.php", c::stickredMessage);
		server.on("red_list.php", c::redList);
	}

	long newId() {
		return nextId++;
	}

	String name(String username) {
		State.User u = state.users.get(username);
		Object name = u == null ? null : u.profile.get("name");
		return name == null ? username : name.toString();
	}

	String photo(String username) {
		State.User u = state.users.get(username);
		Object photo = u == null ? null : u.profile.get("photo");
		return photo == null ? "" : photo.toString();
	}

	/** A post as parseFeed reads it, seen by viewer. */
	Map<String, Object> feed(Entry p, String viewer) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", p.id);
		m.put("username", p.username);
		m.put("name", name(p.username));
		m.put("photo", photo(p.username));
		m.put("picture", String.join(",", p.pictures));
		m.put("content", p.content);
		m.put("create_time", p.time);
		m.put("area", p.area);
		m.put("praise", p.praisers.contains(viewer) ? 1 : 0);
		m.put("gifts", 0);
		State.User owner = state.users.get(p.username);
		m.put("realname", owner == null ? 0 : owner.profile.get("realname"));
		m.put("praiselist", praiseList(p));
		List<Object> comments = new ArrayList<Object>();
		for (Entry c : p.comments) {
			Map<String, Object> cm = new LinkedHashMap<String, Object>();
			cm.put("id", c.id);
			cm.put("username", c.username);
			cm.put("name", name(c.username));
			cm.put("content", c.content);
			cm.put("create_time", c.time);
			cm.put("type", c.type);
			if (c.tousername != null) {
				cm.put("tousername", c.tousername);
				cm.put("toname", name(c.tousername));
			}
			if (c.type == 1) {
				cm.put("giftsname", name(c.username));
				cm.put("images", c.giftImage);
				cm.put("quantity", String.valueOf(c.quantity));
			}
			comments.add(cm);
		}
		m.put("comment", Json.write(comments));
		return m;
	}

	String praiseList(Entry p) {
		List<String> names = new ArrayList<String>();
		for (String u : p.praisers) {
			names.add(name(u));
		}
		return String.join(",", names);
	}

	static int intParam(Request r, String name, int dflt) {
		String v = r.param(name);
		return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
	}

	List<Object> page(List<Entry> from, Request r, String viewer) {
		int start = intParam(r, "start", 0);
		int finish = intParam(r, "finish", 8);
		List<Object> list = new ArrayList<Object>();
		for (int i = start; i < from.size() && i < start + finish; i++) {
			list.add(feed(from.get(i), viewer));
		}
		return list;
	}

	/** start, finish, area: a page of everyone's posts (a guest sees them too), the viewer's cover and unread notices. */
	Reply messagelist(Request r) {
		State.User me = r.user;
		Map<String, Object> content = Reply.list(page(posts, r, me == null ? null : me.username));
		Object cover = me == null ? null : me.profile.get("image");
		content.put("weixinimages", cover == null ? "" : cover);
		int unread = 0;
		String unreadImage = "";
		List<Notice> mine = me == null ? null : notices.get(me.username);
		if (mine != null) {
			for (Notice n : mine) {
				if (!n.read) {
					unread++;
					unreadImage = photo(n.from);
				}
			}
		}
		content.put("unread", unread);
		content.put("unreadimages", unreadImage);
		return Reply.ok("", content);
	}

	Entry post(Request r, String param) {
		String id = r.param(param);
		for (Entry p : posts) {
			if (String.valueOf(p.id).equals(id)) {
				return p;
			}
		}
		throw new Reply.Failure(1, "该圈子已删除");
	}

	/** A comment by its id, or null. */
	Entry comment(String id) {
		for (Entry p : posts) {
			for (Entry c : p.comments) {
				if (String.valueOf(c.id).equals(id)) {
					return c;
				}
			}
		}
		return null;
	}

	void notice(Entry post, String from, String content) {
		if (!post.username.equals(from)) {
			List<Notice> list = notices.get(post.username);
			if (list == null) {
				list = new ArrayList<Notice>();
				notices.put(post.username, list);
			}
			list.add(0, new Notice(post, from, content));
		}
	}

	static BigDecimal wallet(State.User u) {
		Object w = u.profile.get("wallet");
		return w == null ? BigDecimal.ZERO : new BigDecimal(w.toString());
	}

	static void setWallet(State.User u, BigDecimal value) {
		u.profile.put("wallet", value.stripTrailingZeros().doubleValue());
	}

	/** start, finish, username: a page of one user's posts with the user's name, avatar and cover. */
	Reply messagePeople(Request r) {
		State.User me = r.requireUser();
		String username = r.param("username");
		List<Entry> theirs = new ArrayList<Entry>();
		for (Entry p : posts) {
			if (p.username.equals(username)) {
				theirs.add(p);
			}
		}
		State.User them = state.users.get(username);
		Map<String, Object> content = Reply.list(page(theirs, r, me.username));
		content.put("name", name(username));
		content.put("photo", photo(username));
		Object cover = them == null ? null : them.profile.get("image");
		content.put("weixinimages", cover == null ? "" : cover);
		return Reply.ok("", content);
	}

	/** id: one post, the feed object itself. */
	Reply messagedetailed(Request r) {
		State.User me = r.requireUser();
		return Reply.ok("", feed(post(r, "id"), me.username));
	}

	/** message_id: likes the post, or takes the like back; answers the new names line. */
	Reply messagepraise(Request r) {
		State.User me = r.requireUser();
		Entry p = post(r, "message_id");
		if (p.praisers.remove(me.username)) {
			return Reply.ok("已取消", Collections.singletonMap("list", Collections.singletonMap("praiselist", praiseList(p))));
		}
		p.praisers.add(me.username);
		notice(p, me.username, "赞了你");
		return Reply.ok("已赞", Collections.singletonMap("list", Collections.singletonMap("praiselist", praiseList(p))));
	}

	/**
	 * GET message_fid (a post, or a comment to reply to), content: a comment, answering its id.
	 * Multipart case=add, content, area, files file[]: a new post.
	 */
	Reply messageadd(Request r) {
		State.User me = r.requireUser();
		String content = r.param("content");
		if ("add".equals(r.param("case"))) {
			if ((content == null || content.trim().isEmpty()) && r.files.isEmpty()) {
				return Reply.error(1, "请输入发布内容");
			}
			if (r.files.size() > 9) {
				return Reply.error(1, "最多9张图片");
			}
			Entry p = new Entry(newId(), me.username, content == null ? "" : content);
			p.area = r.param("area") == null ? "" : r.param("area");
			for (Request.Upload f : r.files) {
				p.pictures.add(state.saveFile(f));
			}
			posts.add(0, p);
			return Reply.ok("发布成功", null);
		}
		if (content == null || content.trim().isEmpty()) {
			return Reply.error(1, "请输入评论内容");
		}
		Entry to = comment(r.param("message_fid"));
		Entry p = to != null ? to.post : post(r, "message_fid");
		Entry c = new Entry(newId(), me.username, content);
		c.post = p;
		if (to != null) {
			c.tousername = to.username;
		}
		p.comments.add(c);
		notice(p, me.username, content);
		return Reply.ok("评论成功", Collections.singletonMap("list", c.id));
	}

	/** content_id: deletes an own post; message_id: deletes an own comment. */
	Reply messageDelete(Request r) {
		State.User me = r.requireUser();
		if (r.param("content_id") != null) {
			Entry p = post(r, "content_id");
			if (!p.username.equals(me.username)) {
				return Reply.error(1, "只能删除自己的圈子");
			}
			posts.remove(p);
			for (List<Notice> list : notices.values()) {
				list.removeIf(n -> n.post == p);
			}
			return Reply.ok("删除成功", null);
		}
		Entry c = comment(r.param("message_id"));
		if (c == null) {
			return Reply.error(1, "该评论已删除");
		}
		if (!c.username.equals(me.username)) {
			return Reply.error(1, "只能删除自己的评论");
		}
		c.post.comments.remove(c);
		return Reply.ok("删除成功", null);
	}

	Map<String, Object> giftById(String id) {
		for (Object o : state.seedList("gifts")) {
			Map<String, Object> g = (Map<String, Object>) o;
			if (String.valueOf(g.get("id")).equals(id)) {
				return g;
			}
		}
		throw new Reply.Failure(1, "没有这个礼物");
	}

	String imageUrl(Object relative) {
		return relative == null || relative.toString().isEmpty() ? "" : state.url(relative.toString());
	}

	/** Charges price x quantity of the gift from the user's wallet; the balance must exceed it, as the app checks. */
	BigDecimal charge(State.User me, Map<String, Object> gift, int quantity) {
		if (quantity <= 0) {
			throw new Reply.Failure(1, "请输入数量");
		}
		BigDecimal cost = new BigDecimal(gift.get("cash").toString()).multiply(BigDecimal.valueOf(quantity));
		if (wallet(me).compareTo(cost) <= 0) {
			throw new Reply.Failure(1, "余额不足");
		}
		setWallet(me, wallet(me).subtract(cost));
		return cost;
	}

	/** message_id, id (gift), quantity: gives a gift to a post; a gift row shows under it. */
	Reply messagegifts(Request r) {
		State.User me = r.requireUser();
		Entry p = post(r, "message_id");
		Map<String, Object> gift = giftById(r.param("id"));
		int quantity = intParam(r, "quantity", 0);
		charge(me, gift, quantity);
		Entry row = new Entry(newId(), me.username, String.valueOf(gift.get("name")));
		row.post = p;
		row.type = 1;
		row.giftImage = imageUrl(gift.get("img"));
		row.quantity = quantity;
		int at = 0;
		while (at < p.comments.size() && p.comments.get(at).type == 1) {
			at++;
		}
		p.comments.add(at, row);
		notice(p, me.username, "送你" + gift.get("name") + " x" + quantity);
		return Reply.ok("赠送成功", null);
	}

	/** The gift catalogue (seed "gifts"). */
	Reply gift(Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : state.seedList("gifts")) {
			Map<String, Object> g = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			g.put("img", imageUrl(g.get("img")));
			list.add(g);
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** status, start, finish: the likes, comments and gifts on my posts, newest first; marks them read. */
	Reply messageperson(Request r) {
		State.User me = r.requireUser();
		List<Notice> mine = notices.containsKey(me.username) ? notices.get(me.username) : new ArrayList<Notice>();
		int start = intParam(r, "start", 0);
		int finish = intParam(r, "finish", 10);
		List<Object> list = new ArrayList<Object>();
		for (int i = start; i < mine.size() && i < start + finish; i++) {
			Notice n = mine.get(i);
			n.read = true;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", n.post.id);
			m.put("photo", photo(n.from));
			m.put("picture", String.join(",", n.post.pictures));
			m.put("content", n.post.content);
			m.put("name", name(n.from));
			m.put("create_time", n.time);
			m.put("answercontent", n.content);
			list.add(m);
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** cash, quantity, content: sends red packets, split at random, paid from the wallet; the app's limits hold. */
	Reply stickredAdd(Request r) {
		State.User me = r.requireUser();
		int count = intParam(r, "quantity", 1);
		BigDecimal cash = new BigDecimal(r.param("cash")).setScale(2, BigDecimal.ROUND_DOWN);
		if (count < 1 || count > 100) {
			return Reply.error(1, "红包个数为1到100个");
		}
		if (cash.compareTo(BigDecimal.valueOf(count).movePointLeft(2)) < 0
				|| cash.compareTo(BigDecimal.valueOf(5000)) > 0
				|| cash.compareTo(BigDecimal.valueOf(200L * count)) > 0) {
			return Reply.error(1, "红包金额不对");
		}
		if (wallet(me).compareTo(cash) < 0) {
			return Reply.error(1, "余额不足");
		}
		setWallet(me, wallet(me).subtract(cash));
		// every share gets a cent, the rest is handed out at random
		long cents = cash.movePointRight(2).longValue();
		long[] shares = new long[count];
		long left = cents - count;
		for (int i = 0; i < count; i++) {
			long extra = i == count - 1 ? left : (long) (random.nextDouble() * left * 2 / (count - i));
			extra = Math.min(extra, left);
			shares[i] = 1 + extra;
			left -= extra;
		}
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		for (long s : shares) {
			list.add(BigDecimal.valueOf(s, 2));
		}
		packets.add(0, new Packet(newId(), me.username, r.param("content"), list));
		return Reply.ok("红包已发出", null);
	}

	Packet packet(Request r) {
		for (Packet p : packets) {
			if (String.valueOf(p.id).equals(r.param("id"))) {
				return p;
			}
		}
		throw new Reply.Failure(1, "红包不存在");
	}

	/** start, finish: the packets, newest first; status 0 = can grab, 2 = grabbed by me, 1 = none left. */
	Reply stickredList(Request r) {
		State.User me = r.requireUser();
		int start = intParam(r, "start", 0);
		int finish = intParam(r, "finish", 10);
		List<Object> list = new ArrayList<Object>();
		for (int i = start; i < packets.size() && i < start + finish; i++) {
			Packet p = packets.get(i);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", p.id);
			m.put("username", p.username);
			m.put("name", name(p.username));
			m.put("photo", photo(p.username));
			m.put("content", p.content);
			m.put("quantity", p.shares.size() - p.takers.size() + "/" + p.shares.size());
			m.put("endtime", p.time);
			m.put("status", p.takers.containsKey(me.username) ? 2 : p.takers.size() < p.shares.size() ? 0 : 1);
			list.add(m);
		}
		return Reply.ok("", Collections.singletonMap("list", list));
	}

	/** id: grabs the next share of a packet into the wallet. */
	Reply stickredRed(Request r) {
		State.User me = r.requireUser();
		Packet p = packet(r);
		if (p.takers.containsKey(me.username)) {
			return Reply.error(1, "你已抢过这个红包");
		}
		if (p.takers.size() >= p.shares.size()) {
			return Reply.error(1, "红包已抢完");
		}
		BigDecimal share = p.shares.get(p.takers.size());
		p.takers.put(me.username, share);
		setWallet(me, wallet(me).add(share));
		return Reply.ok("抢到" + share.toPlainString() + "元", null);
	}

	/** id: the packet's sender, wish, and who got how much with their thanks. */
	Reply stickredDetailed(Request r) {
		r.requireUser();
		Packet p = packet(r);
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, BigDecimal> e : p.takers.entrySet()) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", p.id);
			m.put("username", e.getKey());
			m.put("name", name(e.getKey()));
			m.put("photo", photo(e.getKey()));
			m.put("cash", e.getValue().toPlainString());
			m.put("content", p.thanks.containsKey(e.getKey()) ? p.thanks.get(e.getKey()) : "");
			m.put("endtime", p.time);
			m.put("status", 0);
			list.add(m);
		}
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal s : p.shares) {
			total = total.add(s);
		}
		Map<String, Object> detail = Reply.list(list);
		detail.put("content", "已领取" + p.takers.size() + "/" + p.shares.size() + "个，共" + total.toPlainString() + "元");
		detail.put("title", p.content == null ? "" : p.content);
		detail.put("photo", photo(p.username));
		detail.put("name", name(p.username));
		return Reply.ok("", Collections.singletonMap("list", detail));
	}

	/** id, message: my thanks to the sender of a packet I got a share of. */
	Reply stickredMessage(Request r) {
		State.User me = r.requireUser();
		Packet p = packet(r);
		String message = r.param("message");
		if (!p.takers.containsKey(me.username)) {
			return Reply.error(1, "你没有抢到这个红包");
		}
		if (message == null || message.trim().isEmpty()) {
			return Reply.error(1, "请输入内容");
		}
		p.thanks.put(me.username, message);
		return Reply.ok("已发送", null);
	}

	/** The ranking: users by the total they have sent in red packets, most first. */
	Reply redList(Request r) {
		final Map<String, BigDecimal> sent = new LinkedHashMap<String, BigDecimal>();
		for (Packet p : packets) {
			BigDecimal total = sent.containsKey(p.username) ? sent.get(p.username) : BigDecimal.ZERO;
			for (BigDecimal s : p.shares) {
				total = total.add(s);
			}
			sent.put(p.username, total);
		}
		List<String> users = new ArrayList<String>(sent.keySet());
		users.sort((a, b) -> sent.get(b).compareTo(sent.get(a)));
		List<Object> list = new ArrayList<Object>();
		for (String u : users) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("photo", photo(u));
			m.put("name", name(u));
			m.put("username", u);
			m.put("cash", sent.get(u).toPlainString());
			m.put("identity", String.valueOf(list.size() + 1));
			list.add(m);
		}
		Map<String, Object> content = Reply.list(list);
		content.put("title", "红包排行");
		return Reply.ok("", Reply.list(content));
	}
}
