/*
 * Posts a string body to a URL and returns the whole reply decoded as UTF-8, reading it in
 * 1024-byte chunks until the end of the stream.
 */
package com.zx.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GameUtil {

	// 以表单方式POST参数，返回响应内容
	public static String doPost(String url, String param) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(param.getBytes("UTF-8"));
		out.close();

		// getInputStream throws IOException for HTTP error statuses of 400 and up, so callers get
		// an exception rather than the error body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int readBytes = 0;
		while ((readBytes = in.read(buffer)) != -1) {
			body.write(buffer, 0, readBytes);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
