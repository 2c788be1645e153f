/*
 * Sends a form-encoded POST and returns the whole reply body as a UTF-8 string, with 10-second
 * connect and read timeouts. Any other I/O failure is rethrown as SocketTimeoutException, so
 * callers handle one checked exception. That includes a malformed URL and a 4xx or 5xx status,
 * which makes getInputStream throw.
 */
package com.brinolix.nhams.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 服务层基类：以表单方式向服务器提交请求
 * 
 */
public class CommonService {
	// 连接与读取超时
	private static final int TIMEOUT = 10000;

	/**
	 * POST请求，返回服务器应答
	 * 
	 * @param url
	 * @param params 为null时不带参数
	 * @return
	 * @throws SocketTimeoutException 无法得到应答时
	 */
	public String post(String url, Map<String, String> params) throws SocketTimeoutException {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// With null params the body stays empty, but an empty POST is still sent.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// A null value is encoded as an empty string. For example, {a=null, b="x y"}
					// becomes a=&b=x+y, in the map's iteration order.
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body must be written before getInputStream is called, because reading the reply
			// ends the request.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Stops when read returns -1 at the end of the stream.
			while ((count = in.read(buffer)) > 0) {
				reply.write(buffer, 0, count);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			// 未得到应答同超时处理
			SocketTimeoutException timeout = new SocketTimeoutException(e.toString());
			timeout.initCause(e);
			throw timeout;
		} finally {
			// Runs on success and on every failure path, so no connection is left open.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
