/*
 * Runs the game against a local scoreboard server that is started as a separate Java process and
 * reached through the JVM's HTTP proxy properties. One test plays a Challenge game and a Time
 * Attack game and checks the bests the game reads back and the fields it posts. It then checks
 * that a new panel loads those bests at its start. A second test points the proxy at a port with
 * nothing listening and expects play to go on with an online best of 0.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.TestGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OnlineTest {

	/**
	 * The proxy properties are JVM-wide, so they are cleared for the tests that run afterwards.
	 */
	@AfterEach
	void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	void worldwideBestsAreLoadedAtStartAndABetterResultIsSubmitted(@TempDir Path dir) throws Exception {
		int port = freePort();
		Path log = dir.resolve("scoreboard.log");
		// The server is launched from its source file, and its output goes to the log that the
		// assertions below read.
		Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/ScoreboardServer.java", String.valueOf(port)).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		try {
			waitForPort(port);
			useProxy(port);
			EqualPanel panel = TestGame.newPanel();
			play(panel, true, 2);
			// After a Challenge score of 2 has been posted, the panel's online best must become 2.
			TestGame.waitUntil(() -> panel.getBestOnlineScore() == 2);
			EqualGame game = play(panel, false, 1);
			// The number of wrong answers is read from the game so it can be matched with the
			// wrong field posted for Time Attack.
			int wrong = TestGame.call(() -> TestGame.field(game, "wrong"));
			TestGame.waitUntil(() -> panel.getBestOnlineScoreTime() == 1);
			String saved = Files.readString(log);
			assertTrue(saved.matches("(?s).*save_score.php \\{.*score=2.*\\}.*"), saved);
			assertTrue(saved.matches("(?s).*save_score_time.php \\{.*wrong=" + wrong + ".*\\}.*"), saved);
			// The posted name must be a run of at least 20 digits.
			assertTrue(saved.matches("(?s).*name=\\d{20,}.*"), saved);

			// A fresh panel must fetch both bests from the server when it starts.
			EqualPanel next = TestGame.newPanel();
			TestGame.waitUntil(() -> next.getBestOnlineScore() == 2 && next.getBestOnlineScoreTime() == 1);
		} finally {
			server.destroy();
		}
	}

	@Test
	void withNoScoreboardThePlayGoesOnWithZero() throws Exception {
		// freePort closes its socket before returning, so requests through this proxy find nothing
		// listening.
		useProxy(freePort());
		EqualPanel panel = TestGame.newPanel();
		play(panel, true, 1);
		assertEquals(1, (int) TestGame.call(() -> panel.getScores().get(panel.getScores().size() - 1)));
		assertEquals(0, (int) TestGame.call(panel::getBestOnlineScore));
	}

	/** plays a game with the arrow keys: right answers up to the score, then wrong ones until the game is over */
	private static EqualGame play(EqualPanel panel, boolean bChallenge, int score) {
		EqualGame game = TestGame.startGame(panel, bChallenge);
		for (int i = 1; i <= score; i++) {
			TestGame.answer(panel, true);
			// The lambda needs an effectively final copy of i.
			int now = i;
			TestGame.waitUntil(() -> TestGame.<Integer>field(game, "score") == now);
		}
		// Wrong answers are given until the analysis screen shows, however many that mode needs.
		while (!TestGame.<Boolean>call(() -> TestGame.field(game, "bAnalysis"))) {
			TestGame.answer(panel, false);
		}
		return game;
	}

	private static void useProxy(int port) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static int freePort() throws IOException {
		// Port 0 lets the operating system choose a free port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static void waitForPort(int port) throws InterruptedException {
		// Up to 300 tries, 100 ms apart, which gives the server about 30 seconds to start.
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("localhost", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("no scoreboard on port " + port);
	}
}
