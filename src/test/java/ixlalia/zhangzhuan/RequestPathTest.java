/*
 * Runs the app's request and parsing path against BackendServer with no screen involved. It sends
 * an SMS code request, registers with the code the server recorded, tries a wrong password, then
 * logs in correctly, and finally reads the login reply's profile with JsonParser. Each reply's
 * getCount is the outcome being checked: 0 for accepted requests and 1 for the rejected password.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/** The path every job takes: ApiClient's encoded request to the backend stand-in, the answer read by JsonParser. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	@Test
	public void registersAndLogsInThroughApiClient() throws Exception {
		BackendServer server = AppHost.server();
		// Cleared first so that no session token left by earlier work goes out with these
		// requests.
		ModelApplication.token = null;
		// The server records the code it sends for this number, and server.smsCode hands that code
		// to the registration below.
		assertEquals(0, ApiClient.request("sms.php?", "username", "13800000001").getCount());
		MessageInfo registered = ApiClient.request("appreg.php?", "status", "0", "username", "13800000001",
				"password", "secret1", "name", "Anna", "captcha", server.smsCode("13800000001"));
		assertEquals(registered.getTitle(), 0, registered.getCount());

		MessageInfo wrong = ApiClient.request("appreg.php?", "status", "1", "username", "13800000001", "password", "nope");
		assertEquals(1, wrong.getCount());

		MessageInfo login = ApiClient.request("appreg.php?", "status", "1", "username", "13800000001", "password", "secret1");
		assertEquals(0, login.getCount());
		PriceInfo profile = new PriceInfo();
		// The login reply's content is a JSON object whose "list" string is the profile text that
		// fillProfile reads into the PriceInfo.
		JsonParser.fillProfile(new JSONObject(login.getContent()).getString("list"), profile);
		assertEquals("13800000001", profile.getUsername());
		assertEquals("Anna", profile.getName());
		assertNotNull(profile.getPriceLabel());
	}
}
