/*
 * Stand-in for the Equal scoreboard server behind the www.scoreboard.example URLs in EqualConstants,
 * which can't be had here. It serves the four pages in memory:
 *   get_score.php, get_score_time.php    answer the best score of their mode as a decimal number;
 *   save_score.php, save_score_time.php  keep the posted score, name (the check string) and, for
 *                                        Time Attack, wrong, and answer the best score after saving.
 * Start: java stubs/ScoreboardServer.java PORT
 * The game reaches it through the JVM's proxy settings: -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreboardServer {

	/** the kept results of each mode: "" for Challenge, "_time" for Time Attack */
	private static final Map<String, List<Map<String, String>>> RESULTS = new HashMap<>();
	private static final Map<String, Integer> BEST = new HashMap<>();

	public static void main(String[] args) throws IOException {
		RESULTS.put("", new ArrayList<>());
		RESULTS.put("_time", new ArrayList<>());
		BEST.put("", 0);
		BEST.put("_time", 0);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/equal/", ScoreboardServer::handle);
		server.start();
		System.out.println("scoreboard on port " + args[0]);
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring("/equal/".length());
		String mode = page.endsWith("_time.php") ? "_time" : "";
		int status = 200;
		if (page.equals("save_score" + mode + ".php")) {
			Map<String, String> result = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] keyValue = pair.split("=", 2);
				result.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
			RESULTS.get(mode).add(result);
			BEST.put(mode, Math.max(BEST.get(mode), Integer.parseInt(result.get("score"))));
			System.out.println(page + " " + result);
		} else if (!page.equals("get_score" + mode + ".php")) {
			status = 404;
		}
		byte[] answer = (status == 200 ? String.valueOf(BEST.get(mode)) : "not found").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}
}
