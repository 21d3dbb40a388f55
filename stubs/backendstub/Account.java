// Stands in for the app's backend: the account endpoints (register, log in, SMS codes, find password,
// avatar, real name, settings' update check, blacklist: sms, appreg, backpassword, uploadphoto,
// uploadrealname, danupdate, blacklist, deleteblacklist).
package backendstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {

	private final State state;
	/** Real-name requests waiting for review, by username: {name, remark, idcard, photos}. */
	final Map<String, Map<String, Object>> realNameRequests = new LinkedHashMap<String, Map<String, Object>>();

	private Account(State state) {
		this.state = state;
	}

	static void register(BackendServer server) {
		Account a = new Account(server.state);
		server.on("sms.php", Account::sms);
		server.on("appreg.php", Account::appreg);
		server.on("backpassword.php", Account::backpassword);
		server.on("uploadphoto.php", Account::uploadphoto);
		server.on("uploadrealname.php", a::uploadrealname);
		server.on("danupdate.php", a::danupdate);
		server.on("blacklist.php", Account::blacklist);
		server.on("deleteblacklist.php", Account::deleteblacklist);
	}

	/** username = phone; backpassword=1 for a known phone (find password), else for a new one (register). */
	static Reply sms(Request r) {
		String phone = r.param("username");
		if (phone == null || phone.isEmpty()) {
			return Reply.error(1, "请输入手机号");
		}
		boolean known = r.state.users.containsKey(phone);
		if ("1".equals(r.param("backpassword")) && !known) {
			return Reply.error(1, "该手机号未注册");
		}
		if (!"1".equals(r.param("backpassword")) && known) {
			return Reply.error(1, "该手机号已注册");
		}
		r.state.issueSmsCode(phone);
		return Reply.ok("验证码已发送", null);
	}

	/** status=0 registers (username, password, name, captcha, pinyin), status=1 logs in (username, password). */
	static Reply appreg(Request r) {
		String username = r.param("username");
		State.User user = r.state.users.get(username);
		String sms;
		if ("0".equals(r.param("status"))) {
			if (user != null) {
				return Reply.error(1, "该手机号已注册");
			}
			String code = r.state.smsCodes.get(username);
			if (code == null || !code.equals(r.param("captcha"))) {
				return Reply.error(1, "验证码错误");
			}
			r.state.smsCodes.remove(username);
			user = r.state.addUser(username, r.param("password"));
			user.profile.put("name", r.param("name"));
			user.profile.put("pinyin", r.param("pinyin"));
			sms = "注册成功";
		} else if ("1".equals(r.param("status"))) {
			if (user == null || !user.password.equals(r.param("password"))) {
				return Reply.error(1, "用户名或密码错误");
			}
			sms = "登录成功";
		} else {
			return Reply.error(1, "unknown status: " + r.param("status"));
		}
		defaults(user);
		r.state.newToken(user);
		return Reply.ok(sms, Reply.list(user.profileWithToken()));
	}

	/** What a new account holds until its owner edits it (numbers as the profile screen shows them, with its own units). */
	static void defaults(State.User user) {
		String[] keys = {"mood", "summary", "city", "birth", "sort", "sortname", "realnametitle", "height", "body_weight", "bust", "waistline", "hipline", "phonetype"};
		String[] values = {"", "", "", "", "", "", "未认证", "0", "0", "0", "0", "0", "0"};
		for (int i = 0; i < keys.length; i++) {
			if (user.profile.get(keys[i]) == null) {
				user.profile.put(keys[i], values[i]);
			}
		}
	}

	/** Find password: username, the new password, the SMS code sent with backpassword=1. */
	static Reply backpassword(Request r) {
		String phone = r.param("username");
		State.User user = r.state.users.get(phone);
		if (user == null) {
			return Reply.error(1, "该手机号未注册");
		}
		String code = r.state.smsCodes.get(phone);
		if (code == null || !code.equals(r.param("captcha"))) {
			return Reply.error(1, "验证码错误");
		}
		String password = r.param("password");
		if (password == null || password.length() < 6) {
			return Reply.error(1, "密码至少6位");
		}
		r.state.smsCodes.remove(phone);
		user.password = password;
		user.token = null;
		return Reply.ok("密码已重置，请登录", null);
	}

	/** The own avatar: one file part "file"; answers list.photo, its URL. */
	static Reply uploadphoto(Request r) {
		State.User user = r.requireUser();
		if (r.files.size() != 1 || r.files.get(0).data.length == 0) {
			return Reply.error(1, "请选择头像");
		}
		String url = r.state.saveFile(r.files.get(0));
		user.profile.put("photo", url);
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("photo", url);
		return Reply.ok("头像已更新", Reply.list(list));
	}

	/** Real name: name, remark, idcard and two ID photos (file[]); the request waits for review (realname 2). */
	Reply uploadrealname(Request r) {
		State.User user = r.requireUser();
		String name = r.param("name");
		if (name == null || name.isEmpty() || r.param("remark") == null || r.param("remark").isEmpty()) {
			return Reply.error(1, "请填写姓名和证件信息");
		}
		if (r.param("idcard") == null || !r.param("idcard").matches("[0-9]{17}[0-9Xx]")) {
			return Reply.error(1, "身份证号格式错误");
		}
		if (r.files.size() != 2) {
			return Reply.error(1, "请上传两张证件照片");
		}
		List<String> photos = new ArrayList<String>();
		for (Request.Upload upload : r.files) {
			photos.add(state.saveFile(upload));
		}
		Map<String, Object> request = new LinkedHashMap<String, Object>();
		request.put("name", name);
		request.put("remark", r.param("remark"));
		request.put("idcard", r.param("idcard"));
		request.put("photos", photos);
		realNameRequests.put(user.username, request);
		user.profile.put("realname", 2);
		user.profile.put("realnametitle", "审核中");
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("realname", 2);
		content.put("realnametitle", "审核中");
		return Reply.ok("已提交，请等待审核", content);
	}

	/** Settings' update check: versioncode, packet; type 3 with the seed release's text and download URL when it is newer. */
	@SuppressWarnings("unchecked")
	Reply danupdate(Request r) {
		Map<String, Object> release = (Map<String, Object>) state.seed.get("release");
		if (r.param("packet") == null || r.param("versioncode") == null) {
			return Reply.error(1, "参数错误");
		}
		if (release != null && ((Number) release.get("versioncode")).intValue() > Integer.parseInt(r.param("versioncode"))) {
			return Reply.update((String) release.get("message"), (String) release.get("url"));
		}
		return Reply.ok("已是最新版本", null);
	}

	/** The own blacklist from offset start, at most finish rows: list [{username, name, photo, time}]. */
	static Reply blacklist(Request r) {
		State.User user = r.requireUser();
		int start = Integer.parseInt(r.param("start"));
		int count = Integer.parseInt(r.param("finish"));
		List<Object> rows = new ArrayList<Object>();
		int i = 0;
		for (Map.Entry<String, String> e : user.blacklist.entrySet()) {
			if (i++ < start || rows.size() == count) {
				continue;
			}
			State.User other = r.state.users.get(e.getKey());
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("username", e.getKey());
			row.put("name", other == null || other.profile.get("name") == null ? e.getKey() : other.profile.get("name"));
			row.put("photo", other == null || other.profile.get("photo") == null ? "" : other.profile.get("photo"));
			row.put("time", e.getValue());
			rows.add(row);
		}
		return Reply.ok(null, Reply.list(rows));
	}

	/** Takes username off the own blacklist. */
	static Reply deleteblacklist(Request r) {
		State.User user = r.requireUser();
		if (user.blacklist.remove(r.param("username")) == null) {
			return Reply.error(1, "该用户不在黑名单中");
		}
		return Reply.ok("已移出黑名单", null);
	}
}
