// Stands in for the app's backend: the account endpoints (register, log in, SMS codes).
package backendstub;

import java.util.LinkedHashMap;
import java.util.Map;

final class Account {

	static void register(BackendServer server) {
		server.on("sms.php", Account::sms);
		server.on("appreg.php", Account::appreg);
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
		r.state.newToken(user);
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("list", user.profileWithToken());
		return Reply.ok(sms, content);
	}
}
