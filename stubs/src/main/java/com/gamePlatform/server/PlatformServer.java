// Stand-in for the platform server, on loopback: init switches, token check, signed orders; answers {code, message, data}.
package com.gamePlatform.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.json.JSONObject;

public class PlatformServer {

	private final HttpServer server;
	private final String apexl, apexp, yysqp;
	private int orders;

	public PlatformServer(int port, String apexl, String apexp, String yysqp) throws IOException {
		this.apexl = apexl;
		this.apexp = apexp;
		this.yysqp = yysqp;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		try {
			JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			JSONObject out = new JSONObject().put("code", 15).put("message", "ok"), data = new JSONObject();
			String path = exchange.getRequestURI().getPath(), userid = in.optString("userid"), userId = in.optString("userId");
			if (path.equals("/init")) {
				data.put("apexl", apexl).put("apexp", apexp).put("yysqp", yysqp);
			} else if (path.equals("/token") && !in.optString("sid").isEmpty()) {
				data.put("args", new JSONObject().put("accountId", "uc_" + in.optString("sid")));
			} else if (path.equals("/token") && md5(userid + in.optString("logintime")).equals(in.optString("Sign"))) {
				data.put("args", new JSONObject().put("accountId", "qy_" + userid));
			} else if (path.equals("/token")) {
				out.put("code", 16).put("message", "token refused");
				data.put("args", new JSONObject());
			} else if (path.equals("/order") && !userId.isEmpty()) {
				String orderId = System.currentTimeMillis() + "" + ++orders;
				data.put("orderId", orderId).put("qyPy", apexp).put("notifyUrl", "http://127.0.0.1:"
						+ server.getAddress().getPort() + "/notify").put("ext", md5(orderId + userId
						+ in.optString("money") + in.optString("callback")));
			} else {
				out.put("code", 17).put("message", "refused");
				data = null;
			}
			byte[] body = out.putOpt("data", data).toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
