// Stand-in for the game's order server, which signs UC orders (the game's own server, not to be had here).
// HTTP on 127.0.0.1 on a free port. It never reports a payment: the UC stand-in answers unpaid.
package com.zx.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens from construction until stop and serves one route: order parses the &-separated body and
 * #-separated callbackInfo, and if sid, a positive amount, zoneid and uin are all present replies
 * with an MD5 over the key-sorted pay fields plus SIGN_KEY, else with result=fail.
 */
public class OrderServer {
	private static final String SIGN_KEY = "order-server-key";
	private static final AtomicInteger sOrders = new AtomicInteger();
	private final HttpServer mServer;

	public OrderServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/platform/ucorder", this::order);
		mServer.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void order(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Log.i("OrderServer", body);
		Map<String, String> form = split(body, "&");
		String sid = form.getOrDefault("sid", "");
		String callbackInfo = form.getOrDefault("callbackInfo", "");
		Map<String, String> who = split(callbackInfo, "#");
		String reply = "result=fail";
		if (!sid.isEmpty() && positive(form.get("amount"))
				&& !who.getOrDefault("zoneid", "").isEmpty() && !who.getOrDefault("uin", "").isEmpty()) {
			Map<String, String> pay = new TreeMap<>();
			pay.put("accountId", "uc" + sid);
			pay.put("amount", form.get("amount"));
			pay.put("callbackInfo", callbackInfo);
			pay.put("cpOrderId", "zx" + System.currentTimeMillis() + sOrders.incrementAndGet());
			pay.put("notifyUrl", url("/platform/ucnotify"));
			StringBuilder signed = new StringBuilder();
			pay.forEach((k, v) -> signed.append(k).append('=').append(v));
			reply = "result=ok&sign=" + md5(signed.append(SIGN_KEY).toString())
					+ "&accountId=" + pay.get("accountId") + "&cpOrderId=" + pay.get("cpOrderId")
					+ "&url=" + pay.get("notifyUrl") + "&type=0";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> split(String s, String separator) {
		Map<String, String> map = new HashMap<>();
		for (String pair : s.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return map;
	}

	private static boolean positive(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
