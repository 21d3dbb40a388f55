// Stands in for the app's backend: the parameter and answer encoding of ixlalia.zhangzhuan.util.ApiClient
// (DES/ECB/PKCS5 with the app's key, Base64, and the escapes @1 %3F %23 %26 %3D).
package backendstub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Codec {

	private static final String KEY = "CHANGEME";

	static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "DES"));
		String s = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return s.replace("+", "@1").replace("?", "%3F").replace("#", "%23").replace("&", "%26").replace("=", "%3D");
	}

	static String decrypt(String text) throws Exception {
		String s = text.replace("@1", "+").replace("%3F", "?").replace("%23", "#").replace("%26", "&").replace("%3D", "=");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "DES"));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
	}
}
