/*
 * Sends GET requests and fetches images over HttpURLConnection, each with a 10-second connect and
 * read timeout. sendGetRequest builds the query string, reads the whole body and decodes it with
 * enc, while returnBitMap decodes the response stream straight into a Bitmap.
 */
package com.braterio.shebao.tool.httpconnection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求
 *
 */
public class HttpConnection {

	private static final int TIMEOUT = 10000;

	/**
	 * GET请求，参数拼接在url后，返回按enc解码的内容
	 */
	public static String sendGetRequest(String url, Map<String, Object> params, String enc) throws Exception {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			// Uses '&' when the url already has a query, so "a?x=1" plus {y=2} becomes
			// "a?x=1&y=2".
			sb.append(url.contains("?") ? '&' : '?');
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Only values are URL-encoded with enc; keys go in as given, and a null value
				// becomes the text "null".
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), enc)).append('&');
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("GET");
		try {
			// Any status other than 200 yields null, so callers must check before parsing.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(FileOp.readInputStream(conn.getInputStream()), enc);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 获取网络图片，失败返回null
	 */
	public static Bitmap returnBitMap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream is = conn.getInputStream();
			// decodeStream also returns null for data it cannot decode.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
