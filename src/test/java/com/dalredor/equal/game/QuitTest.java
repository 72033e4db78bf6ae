/*
 * Runs the game in a child JVM with a temporary home directory and clicks the menu's X button. The
 * test expects the child to end with status 0 and to have saved preferences containing "language".
 */
package com.dalredor.equal.game;

import com.dalredor.equal.TestGame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QuitTest {

	@Test
	void quitOnTheMenuSavesAndEndsTheProgram(@TempDir Path home) throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), QuitTest.class.getName())
				.inheritIO().start();

		// The child has 90 seconds to start the game and quit.
		assertTrue(process.waitFor(90, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
		// The preferences can only be found here because the child was given the temporary home.
		assertTrue(Files.readString(home.resolve(".prefs/EqualGame")).contains("\"language\""));
	}

	/** the child program: the game, whose menu X button is clicked */
	public static void main(String[] args) throws InterruptedException {
		// If the click does not end the program, the child sleeps 60 seconds and exits with status
		// 1, which fails the parent's check.
		TestGame.click(TestGame.panel(), 0);
		Thread.sleep(60000);
		System.exit(1);
	}
}
