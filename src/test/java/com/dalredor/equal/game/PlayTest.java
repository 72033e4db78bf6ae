/*
 * Plays Challenge and Time Attack through the shared panel and checks scoring, time and game-over
 * navigation. Some tests wait on the live game loop through TestGame's key and click helpers.
 * Others call answerNow inside a single render-thread call, where the loop cannot run, and step
 * the game by hand with think.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.TestGame;
import com.dalredor.equal.entity.EqualTerms;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlayTest {

	private final EqualPanel panel = TestGame.panel();

	@Test
	void challengeEndsWhenTheTimeRunsOutOrAnAnswerIsWrong() {
		EqualGame game = TestGame.startGame(this.panel, true);
		TestGame.answer(this.panel, true);
		TestGame.waitUntil(() -> TestGame.<Integer>field(game, "score") == 1);
		// After one right answer the Challenge time limit is expected to be 4975.
		assertEquals(4975f, (float) TestGame.call(() -> TestGame.field(game, "maxTime")));
		TestGame.waitUntil(() -> TestGame.field(game, "bAnalysis"));
		assertEquals(1, lastScore(this.panel.getScores()));

		waitForAnalysisButtons(game);
		// 'r' restarts the same game. One wrong answer then ends it with a score of 0.
		TestGame.run(() -> this.panel.keyTyped('r'));
		TestGame.waitUntil(() -> !(boolean) TestGame.field(game, "bReady") && !(boolean) TestGame.field(game, "bAnalysis"));
		TestGame.answer(this.panel, false);
		TestGame.waitUntil(() -> TestGame.field(game, "bAnalysis"));
		assertEquals(0, lastScore(this.panel.getScores()));
	}

	@Test
	void timeAttackGoesOnUntilTheTimeIsUsedUp() {
		EqualGame game = TestGame.startGame(this.panel, false);
		// Time Attack starts with more than 19000 on the clock.
		assertTrue(TestGame.<Float>call(() -> TestGame.field(game, "curTime")) > 19000f);
		TestGame.answer(this.panel, true);
		TestGame.waitUntil(() -> TestGame.<Integer>field(game, "score") == 1);
		// Waiting until each wrong answer has been counted keeps the next key from arriving while
		// a pair is still sliding out.
		for (int i = 1; i <= 5; i++) {
			TestGame.answer(this.panel, false);
			int now = i;
			TestGame.waitUntil(() -> TestGame.<Integer>field(game, "wrong") == now);
		}
		TestGame.waitUntil(() -> TestGame.field(game, "bAnalysis"));
		assertEquals(1, lastScore(this.panel.getScoresTime()));
		assertEquals(5, (int) TestGame.call(() -> TestGame.field(game, "wrong")));
	}

	@Test
	void gameOverButtonsAndKeysLeadWhereTheySay() {
		EqualGame game = TestGame.startGame(this.panel, true);
		TestGame.answer(this.panel, false);
		waitForAnalysisButtons(game);

		TestGame.click(this.panel, 2);
		goBack(game, EqualStatistics.class, 6);
		TestGame.run(() -> this.panel.keyTyped('s'));
		goBack(game, EqualStatistics.class, 6);
		TestGame.click(this.panel, 3);
		goBack(game, EqualSettings.class, 7);
		TestGame.run(() -> this.panel.keyTyped('o'));
		goBack(game, EqualSettings.class, 7);

		// Button 9 restarts the game: bReady turns true and then false once the new terms are up.
		TestGame.click(this.panel, 9);
		TestGame.waitUntil(() -> TestGame.field(game, "bReady"));
		TestGame.waitUntil(() -> !(boolean) TestGame.field(game, "bReady"));
		TestGame.answer(this.panel, false);
		waitForAnalysisButtons(game);
		// Button 21 leads to the menu.
		TestGame.click(this.panel, 21);
		TestGame.waitUntil(() -> TestGame.model(this.panel) instanceof EqualMenu);
	}

	@Test
	void aRightAnswerCountsOnlyWhileTheCheckStringHoldsTheScore() {
		EqualGame game = TestGame.startGame(this.panel, true);
		int games = TestGame.call(() -> this.panel.getScores().size());
		int score = TestGame.call(() -> {
			// EqualConstants.BLACK is saved at score 0 and put back after the first right answer.
			// The test then expects the second right answer not to count, and the final wrong
			// answer to add no entry to the score list.
			String checkOfZero = EqualConstants.BLACK;
			answerNow(game, true);
			EqualConstants.BLACK = checkOfZero;
			answerNow(game, true);
			answerNow(game, false);
			return TestGame.field(game, "score");
		});
		assertEquals(1, score);
		assertEquals(games, (int) TestGame.call(() -> this.panel.getScores().size()));
	}

	@Test
	void challengeTimeShrinksToItsFloorAndEachPairCountsOnce() {
		EqualGame game = TestGame.startGame(this.panel, true);
		float maxTime = TestGame.call(() -> {
			answerNow(game, true);
			// Pressing = and ≠ while the answered pair slides out must not count, so 100 calls of
			// answerNow give a score of exactly 100.
			game.mouseButtonFunction(EqualGame.EQUAL);
			game.mouseButtonFunction(EqualGame.NOTEQUAL);
			for (int i = 1; i < 100; i++) {
				answerNow(game, true);
			}
			return TestGame.field(game, "maxTime");
		});
		// After 100 right answers the Challenge limit must have shrunk to 3000 and gone no lower.
		assertEquals(3000f, maxTime);
		assertEquals(100, (int) TestGame.call(() -> TestGame.field(game, "score")));
	}

	@Test
	void timeAttackAddsAndRemovesTimeAndEndsAtZero() {
		EqualGame game = TestGame.startGame(this.panel, false);
		TestGame.run(() -> {
			float start = TestGame.field(game, "curTime");
			answerNow(game, true);
			// A right answer adds 3000 to both the current time and the maximum time.
			assertEquals(start + 3000, (float) TestGame.field(game, "curTime"));
			assertEquals(start + 3000, (float) TestGame.field(game, "maxTime"));
			answerNow(game, false);
			// A wrong answer takes 2000 away from the start.
			assertEquals(start - 2000, (float) TestGame.field(game, "curTime"));
			assertEquals(960, (int) TestGame.field(game, "TIME_RED"));
			answerNow(game, false);
			answerNow(game, false);
			answerNow(game, false);
			assertEquals(false, TestGame.field(game, "bAnalysis"));
			answerNow(game, false);
			// The fifth wrong answer ends the game even though time is left: start + 3000 − 5·2000
			// = start − 7000, which is above 12000.
			assertEquals(true, TestGame.field(game, "bAnalysis"));
			assertEquals(5, (int) TestGame.field(game, "wrong"));
		});
	}

	/** lets the answered pair slide out, then answers at once, on the render thread, with the = or the ≠ button */
	private static void answerNow(EqualGame game, boolean bRight) {
		// The caller holds the render thread, so the game loop cannot move the pair out. think(10)
		// steps it by hand instead, and the loop stops at the analysis so it cannot spin forever
		// once the game is over.
		while ((boolean) TestGame.field(game, "bOutfading") && !(boolean) TestGame.field(game, "bAnalysis")) {
			game.think(10);
		}
		EqualTerms terms = TestGame.field(game, "currentTerms");
		// Equal terms with a right answer wanted give EQUAL. Unequal terms with a right answer
		// wanted give NOTEQUAL. A wrong answer swaps the two.
		game.mouseButtonFunction(terms.isEqual() == bRight ? EqualGame.EQUAL : EqualGame.NOTEQUAL);
	}

	private int lastScore(List<Integer> scores) {
		return TestGame.call(() -> scores.get(scores.size() - 1));
	}

	private void waitForAnalysisButtons(EqualGame game) {
		// The analysis buttons respond only once bAnalysisStart has turned false.
		TestGame.waitUntil(() -> TestGame.model(this.panel) == game && (boolean) TestGame.field(game, "bAnalysis") && !(boolean) TestGame.field(game, "bAnalysisStart"));
	}

	/**
	 * Waits for the screen reached from the analysis, then quits it with the given button and
	 * waits for the analysis again.
	 */
	private void goBack(EqualGame game, Class<?> modelClass, int quitButton) {
		TestGame.waitUntil(() -> modelClass.isInstance(TestGame.model(this.panel)));
		TestGame.click(this.panel, quitButton);
		waitForAnalysisButtons(game);
	}
}
