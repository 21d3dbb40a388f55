/*
 * Static, blocking HTTP helpers built on HttpURLConnection and Apache HttpClient: a GET that
 * returns the body as one string, a URL-encoded form POST, two hand-built multipart/form-data
 * uploads, and a download that writes through a temporary file. Checked I/O failures are caught
 * and printed or ignored, so callers get null or a partial result instead of an exception. The
 * form and multipart calls take parameters as a flat list in which each even index is a name and
 * the next entry is its value. The only shared state is the class lock held by downloadFile.
 */
package mivarel.cjx.component.download;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ixlalia.zhangzhuan.util.MediaUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	/**
	 * Reads the body as UTF-8 lines and joins them with their line breaks dropped, so a body
	 * "a\nb" returns "ab". Returns null for a malformed URL or an empty body. A read error,
	 * including the IOException that getInputStream raises for error statuses, returns whatever
	 * lines were already read.
	 */
	public static String fetchText(String path) {

		String text = null;

		InputStreamReader inputstream = null;
		HttpURLConnection conn = null;

		URL url = null;
		try {
			url = new URL(path);
		} catch (MalformedURLException e) {
		}
		if (url != null) {
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(20000);
				conn.setConnectTimeout(20000);

				inputstream = new InputStreamReader(conn.getInputStream(),
						"UTF-8");
				BufferedReader br = new BufferedReader(inputstream);
				String tmp = null;
				while ((tmp = br.readLine()) != null) {
					// The first line replaces the null, so an empty body yields null rather than
					// "".
					if (text == null)
						text = tmp;
					else
						text = text + tmp;
				}

			} catch (IOException e) {
				// 返回已读取的部分内容
			} finally {
				try {
					if (inputstream != null) {
						inputstream.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}

	/**
	 * Posts params as a UTF-8 URL-encoded form and returns the body only for status 200, otherwise
	 * null. For example, ["id","7","q","x"] is sent as id=7&q=x.
	 */
	public static String postForm(String url, List<?> params) {
		String responseString = null;
		List<BasicNameValuePair> parameters = null;
		// Pairs are built only from an even-sized list.
		if (params.size() % 2 == 0) {
			parameters = new ArrayList<BasicNameValuePair>();
			// i counts pairs, so element 2i is the name and 2i+1 is its value. Elements that are
			// not Strings fail the cast with ClassCastException, which is not caught here.
			for (int i = 0; i < params.size() / 2; i++) {
				BasicNameValuePair temp = new BasicNameValuePair(
						(String) params.get(i * 2), (String) params.get(i * 2
								+ 1));
				parameters.add(temp);
			}
		}
		HttpPost httpPost = new HttpPost(url);
		// Each call creates a new client, so no connections or cookies carry over between calls.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpclient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				// The body's bytes are decoded with the platform default charset, whatever charset
				// the response declares.
				responseString = new String(EntityUtils.toByteArray(resEntity));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseString;
	}

	/**
	 * Builds one multipart POST by hand. Each name/value pair in inputs becomes a text part, then,
	 * if filepath is set, the file's bytes are sent as a part named "file" under the given
	 * filename, followed by the closing boundary. Returns the body only on HTTP 200. When filepath
	 * is non-null, filename must not be null, or getBytes throws an uncaught NullPointerException.
	 */
	public static String uploadMultipart(URL url, String filepath,
			String filename, String... inputs) {
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		// A random UUID serves as the boundary. The same value appears in the Content-Type header
		// and in every part delimiter, so the two must match.
		String tag = UUID.randomUUID().toString();
		String responseString = null;
		try {
			// Each part opens with "--" + boundary + CRLF, and its headers end with an empty CRLF
			// line before the content.
			String prefixpre = "--", newLine = "\r\n";
			String TYPE_MULTIPART_FORM = "multipart/form-data";
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", TYPE_MULTIPART_FORM
					+ ";boundary=" + tag);

			// getOutputStream connects, so all request properties must be set above this line.
			outStream = new DataOutputStream(conn.getOutputStream());
			// A null or odd-length inputs skips every text part, but the file part is still sent.
			if (inputs != null && inputs.length % 2 == 0) {
				for (int i = 0; i < inputs.length / 2; i++) {
					StringBuilder temp_form_filed = new StringBuilder();
					temp_form_filed.append(prefixpre).append(tag)
							.append(newLine);
					temp_form_filed.append(
							"Content-Disposition: form-data; name=\""
									+ inputs[i * 2] + "\"").append(newLine);
					temp_form_filed
							.append(
									"Content-Type: application/octet-stream; charset=UTF-8")
							.append(newLine);
					temp_form_filed.append(newLine);
					// writeBytes keeps only the low byte of each char, so part names must be
					// ASCII. Values and filenames are written separately as UTF-8 bytes for that
					// reason.
					outStream.writeBytes(temp_form_filed.toString());
					String dto = inputs[i * 2 + 1];
					// A null value produces a part with empty content.
					if (dto != null)
						outStream.write(dto.getBytes("UTF-8"));
					outStream.writeBytes(newLine);
				}
			}
			if (filepath != null) {
				StringBuilder temp_form_file = new StringBuilder();
				temp_form_file.append(prefixpre).append(tag).append(newLine);
				temp_form_file
						.append(
								"Content-Disposition: form-data; name=\"file\"; filename=\"");
				outStream.writeBytes(temp_form_file.toString());
				outStream.write(filename.getBytes("UTF-8"));
				outStream.writeBytes("\"" + newLine);
				StringBuilder temp_form_file1 = new StringBuilder();
				temp_form_file1
						.append(
								"Content-Type: application/octet-stream; charset=UTF-8")
						.append(newLine);
				outStream.writeBytes(temp_form_file1.toString());
				outStream.writeBytes(newLine);
				// A missing file raises FileNotFoundException, which the IOException handler
				// catches, and the method returns null.
				FileInputStream fileInput = new FileInputStream(filepath);
				int bytesRead, bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				while ((bytesRead = fileInput.read(buffer)) != -1) {
					outStream.write(buffer, 0, bytesRead);
				}
				outStream.writeBytes(newLine);
				fileInput.close();
			}
			// The closing delimiter is "--" + boundary + "--", which ends the multipart body.
			outStream.writeBytes(prefixpre + tag + prefixpre + newLine);
			outStream.flush();
			// getResponseCode sends the request and blocks until the status line arrives.
			int res = conn.getResponseCode();
			if (res == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				StringBuffer b = new StringBuffer();
				int ch;
				// Each byte becomes one char in 0–255. Re-encoding as ISO-8859-1 below restores
				// the original bytes, which are then decoded with the platform default charset.
				// For example, UTF-8 bytes C3 A9 become chars U+00C3 U+00A9, then the bytes C3 A9
				// again, then "é" under a UTF-8 default.
				while ((ch = is.read()) != -1) {
					b.append((char) ch);
				}
				try {
					responseString = b.toString();
					responseString = new String(responseString.getBytes("ISO8859_1"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return responseString;
	}

	/**
	 * Same wire layout as uploadMultipart, but sends any number of files, each as a part named
	 * "file[]" whose filename comes from MediaUtils.getFileName. File parts carry no Content-Type
	 * header. Returns the body only on HTTP 200.
	 */
	public static String uploadFiles(URL url, List<String> filePathList,
			String... inputs) {
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		String tag = UUID.randomUUID().toString();
		String responseString = null;
		try {
			String prefixpre = "--", newLine = "\r\n";
			String TYPE_MULTIPART_FORM = "multipart/form-data";
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", TYPE_MULTIPART_FORM
					+ ";boundary=" + tag);

			outStream = new DataOutputStream(conn.getOutputStream());
			if (inputs != null) {
				// An odd-length inputs skips every text part, but the files are still sent.
				if (inputs.length % 2 == 0) {
					int dtoLenght = inputs.length / 2;
					for (int i = 0; i < dtoLenght; i++) {
						StringBuilder temp_form_filed = new StringBuilder();
						temp_form_filed.append(prefixpre).append(tag)
								.append(newLine);
						temp_form_filed.append(
								"Content-Disposition: form-data; name=\""
										+ inputs[i * 2] + "\"")
								.append(newLine);
						temp_form_filed
								.append(
										"Content-Type: application/octet-stream; charset=UTF-8")
								.append(newLine);
						temp_form_filed.append(newLine);
						outStream.writeBytes(temp_form_filed.toString());
						String dto = inputs[i * 2 + 1];
						if (dto != null)
							outStream.write(dto.getBytes("UTF-8"));
						outStream.writeBytes(newLine);
					}
				}
			}
			if (filePathList != null) {
				// Files are sent in list order. A missing file stops the upload at that point and
				// the method returns null.
				for (String filepath : filePathList) {
					StringBuilder temp_form_file = new StringBuilder();
					temp_form_file.append(prefixpre).append(tag)
							.append(newLine);
					temp_form_file
							.append(
									"Content-Disposition: form-data; name=\"file[]\"; filename=\"");
					outStream.writeBytes(temp_form_file.toString());
					outStream.write(MediaUtils.getFileName(filepath).getBytes(
							"UTF-8"));
					outStream.writeBytes("\"" + newLine);
					// This blank line ends the file part's headers directly after
					// Content-Disposition.
					outStream.writeBytes(newLine);
					FileInputStream fileInput = new FileInputStream(filepath);
					int bytesRead, bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					while ((bytesRead = fileInput.read(buffer)) != -1) {
						outStream.write(buffer, 0, bytesRead);
					}
					outStream.writeBytes(newLine);
					fileInput.close();
				}
			}
			outStream.writeBytes(prefixpre + tag + prefixpre + newLine);
			outStream.flush();
			int res = conn.getResponseCode();
			if (res == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				StringBuffer b = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					b.append((char) ch);
				}
				try {
					responseString = b.toString();
					responseString = new String(responseString.getBytes("ISO8859_1"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return responseString;
	}

	/**
	 * Streams url into the path to, going through the temporary file to + ".cjx" and renaming it
	 * when done. Because the method is synchronized on the class, only one download runs at a time
	 * across all callers.
	 */
	public synchronized static void downloadFile(String url, String to,
			DownloadListener callback) {
		File file = null;
		try {
			int index = url.lastIndexOf("/");
			StringBuffer encodeUrl = new StringBuffer();
			if (index > 0) {
				String fileName = url.substring(index + 1);
				encodeUrl.append(url.substring(0, index + 1));
				encodeUrl.append(fileName);
			} else
				encodeUrl.append(url);
			
			URL imgUrl = new URL(encodeUrl.toString());
			HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
			conn.connect();
			conn.getContentLength();
			InputStream is = conn.getInputStream();
			// The target must contain "/". Otherwise substring(0, -1) throws
			// StringIndexOutOfBoundsException, which the catch below absorbs.
			String saveFolder = to.substring(0, to.lastIndexOf("/"));
			File saveFile = new File(saveFolder);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}
			// 先写入临时文件，下载完成后再改名
			file = new File(to + ".cjx");
			// A leftover temp file from an earlier attempt is removed so the new download starts
			// from empty.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			int readsize = 0;
			byte[] buffer = new byte[1024];
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
			}
			// The boolean from renameTo is not checked. Callers learn of success only by testing
			// whether to exists, as ImageLoader.getLocalPath does.
			file.renameTo(new File(to));
			fos.close();
			is.close();
		} catch (Exception e) {
			// On any failure the partial temp file is deleted, and the target path is left
			// untouched.
			if (file != null) {
				file.delete();
			}
			e.printStackTrace();
		}
	}

}
