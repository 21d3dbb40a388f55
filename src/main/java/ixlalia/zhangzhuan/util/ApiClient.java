/*
 * Sends requests to one server base URL, encrypting each parameter name and value with DES and
 * Base64 before sending and decrypting the reply before parsing it into a MessageInfo. The two
 * post methods upload files as form data, while request builds an encrypted GET query that starts
 * with the stored login token and retries the fetch. All three take name/value pairs, reject an
 * odd count and return null then.
 */
package ixlalia.zhangzhuan.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import mivarel.cjx.component.download.HttpHelper;

public final class ApiClient {

	/**
	 * Base URL that every relative url argument is appended to; the server.url system property
	 * overrides the built-in default.
	 */
	private final static String SERVER_HOST = System.getProperty("server.url", "http://203.0.113.10/model/germination/");

	private final static String PARAM_TOKEN = "token";

	/**
	 * Key material shared by encryption and decryption; its bytes come from the platform default
	 * charset.
	 */
	private static final String myKey = "CHANGEME";

	public static MessageInfo postFormList(String url, List fileList,
			String... params) {

		MessageInfo message = null;

		// Params are name/value pairs, so an odd count is rejected and null is returned without
		// any request.
		if (params != null && params.length % 2 == 1) {
			System.out.println("======== > params error");
		} else {
			// encrypt every name and value
			if (params != null) {
				for (int i = 0, size = params.length; i < size; i++) {
					// Replaces entries in place, so an array passed by the caller holds the
					// encrypted strings afterwards.
					params[i] = encryptParam(params[i]);
				}
			}
			URL requestUrl = null;
			try {
				requestUrl = new URL(SERVER_HOST + url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			String responseStr = HttpHelper.uploadFiles(requestUrl, fileList, params);

			if (responseStr != null) {
				// A null reply skips decryption and reaches the parser as null.
				responseStr = decryptResponse(responseStr);
			}

			message = JsonParser.parseMessageInfo(responseStr);
		}

		return message;
	}

	public static MessageInfo postForm(String url, String fileName,
			String filePath, String... params) {

		MessageInfo message = null;

		if (params != null && params.length % 2 == 1) {
			System.out.println("======== > params error");
		} else {
			// encrypt every name and value
			if (params != null) {
				for (int i = 0, size = params.length; i < size; i++) {
					params[i] = encryptParam(params[i]);
				}
			}

			String fullUrl = SERVER_HOST + url;
			URL requestUrl = null;
			try {
				requestUrl = new URL(fullUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Same flow as postFormList, but for a single named file read from filePath.
			String responseStr = HttpHelper.uploadMultipart(requestUrl, fileName,
					filePath, params);

			if (responseStr != null) {
				responseStr = decryptResponse(responseStr);
			}

			message = JsonParser.parseMessageInfo(responseStr);
		}

		return message;
	}

	public static MessageInfo request(String url, Object... params) {

		MessageInfo message = null;
		String responseStr = null;
		// A null url returns null without any request.
		if (url != null) {
			if (params != null && params.length % 2 == 1) {
				System.out.println("======== > params error");
			} else {
				StringBuffer buffer = new StringBuffer();
				// Adds the query start only when the url lacks it; for "appreg.php?" the buffer
				// starts empty.
				if (!url.endsWith("?")) {
					buffer.append("?");
				}
				// The token, when set, always comes first as an encrypted token=value pair.
				if (ModelApplication.token != null) {
					buffer.append(encryptParam(PARAM_TOKEN) + "="
							+ encryptParam(ModelApplication.token));
				}

				if (params != null && params.length > 0) {

					// Walks the pairs by index; a pair whose value is null is left out entirely,
					// while a null name becomes the string "null".
					for (int i = 0, size = params.length / 2; i < size; i++) {
						if (params[i * 2 + 1] != null) {
							// Length 1 means the buffer holds only "?", so no separator is needed;
							// the first pair follows "?" directly and each later pair gets "&".
							if (buffer.length() > 1) {
								buffer.append("&");
							}

							String name = String.valueOf(params[i * 2]);
							buffer.append(encryptParam(name));
							buffer.append("=");
							String value = String.valueOf(params[i * 2 + 1]);
							buffer.append(encryptParam(value));
						}
					}
				}

				url += buffer.toString();
				String urlStr = SERVER_HOST + url;
				// try the request up to three times
				int repeat = 0;
				// At most three fetches; the loop stops at the first non-null reply.
				while (repeat < 3 && responseStr == null) {
					responseStr = HttpHelper.fetchText(urlStr);
					repeat++;
				}

				if (responseStr != null) {
					responseStr = decryptResponse(responseStr);
				}

				message = JsonParser.parseMessageInfo(responseStr);
			}
		}

		return message;
	}

	private static String decryptResponse(String response) {

		// Stays null if any step throws, for example on bad Base64 or bad padding, so callers get
		// null.
		String result = null;

		try {

			// Undoes encryptParam's escaping, "@1" back to "+" and the four percent codes back to
			// their characters, so Base64 decoding sees the original text.
			response = response.replaceAll("@1", "\\+");
			response = response.replaceAll("%3F", "\\?");
			response = response.replaceAll("%23", "#");
			response = response.replaceAll("%26", "&");
			response = response.replaceAll("%3D", "=");
			byte[] bytes = Base64.decode(response);
			SecretKey key = new SecretKeySpec(myKey.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			bytes = cipher.doFinal(bytes);
			result = new String(bytes);
		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	public static String encryptParam(String value) {

		// If encryption throws, the input comes back unchanged; a null input throws here and is
		// returned as null.
		try {
			SecretKey key = new SecretKeySpec(myKey.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			value = Base64.encode(cipher.doFinal(value.getBytes()));
			// escape characters that would break the query string
			value = value.replaceAll("\\+", "@1");
			value = value.replaceAll("\\?", "%3F");
			value = value.replaceAll("#", "%23");
			value = value.replaceAll("&", "%26");
			value = value.replaceAll("=", "%3D");
			// Removed spaces are not restored by decryptResponse.
			value = value.replaceAll(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

}
