/*
 * Checks the statistics screen: the tabs and the X button, the averages over the last five
 * results, the last thirty results and all results in both modes, and that the bars of full lists
 * fill the chart. The chart test swaps in its own data, renders a frame directly, reads one pixel,
 * and then restores the panel's lists and bests.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.TestGame;
import com.dalredor.equal.entity.ApoButton;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class StatisticsTest {

	private final EqualPanel panel = TestGame.panel();
	private final ApoButton[] buttons = this.panel.getButtons();

	@Test
	void tabsSwitchTheModeAndXReturns() {
		TestGame.run(this.panel::setMenu);
		TestGame.click(this.panel, 2);
		// Statistics opens with button 19 shown and 18 hidden, and each tab click swaps the two.
		TestGame.waitUntil(() -> TestGame.model(this.panel) instanceof EqualStatistics && this.buttons[19].isBVisible() && !this.buttons[18].isBVisible());
		TestGame.click(this.panel, 19);
		TestGame.waitUntil(() -> this.buttons[18].isBVisible() && !this.buttons[19].isBVisible());
		TestGame.click(this.panel, 18);
		TestGame.waitUntil(() -> this.buttons[19].isBVisible() && !this.buttons[18].isBVisible());
		// Button 6 returns to the menu.
		TestGame.click(this.panel, 6);
		TestGame.waitUntil(() -> TestGame.model(this.panel) instanceof EqualMenu);
	}

	@Test
	void averagesOfTheLastFiveTheLastThirtyAndAllGames() {
		TestGame.run(() -> {
			checkAverages(this.panel.getScores(), this.panel::addScore,
					() -> new float[] {this.panel.getAverageScoreFive(), this.panel.getAverageScoreThirty(), this.panel.getAverageScoreAll()});
			checkAverages(this.panel.getScoresTime(), this.panel::addScoreTime,
					() -> new float[] {this.panel.getAverageScoreFiveTime(), this.panel.getAverageScoreThirtyTime(), this.panel.getAverageScoreAllTime()});
		});
	}

	@Test
	void theBarsOfTheLastResultsFillTheChart() {
		int[] pixels = TestGame.call(() -> {
			List<Integer> scores = List.copyOf(this.panel.getScores());
			List<Integer> scoresTime = List.copyOf(this.panel.getScoresTime());
			int best = this.panel.getBestScore();
			int bestTime = this.panel.getBestTimeScore();
			this.panel.setBestScore(1);
			this.panel.setBestTimeScore(1);
			this.panel.getScores().clear();
			// With every result at 1 and the best at 1, each bar is at full height, so the point
			// (70, 500) must be white in both modes.
			this.panel.getScores().addAll(Collections.nCopies(400, 1));
			this.panel.getScoresTime().clear();
			this.panel.getScoresTime().addAll(Collections.nCopies(300, 1));
			this.panel.setStatistics(true, true);
			// The frame is rendered directly, so the pixel is read before the loop draws over it.
			this.panel.render(0);
			int challenge = TestGame.pixel(70, 500);
			this.panel.setIsChallengeMode(false);
			this.panel.render(0);
			int time = TestGame.pixel(70, 500);
			this.panel.getScores().clear();
			this.panel.getScores().addAll(scores);
			this.panel.getScoresTime().clear();
			this.panel.getScoresTime().addAll(scoresTime);
			this.panel.setBestScore(best);
			this.panel.setBestTimeScore(bestTime);
			return new int[] {challenge, time};
		});
		assertArrayEquals(new int[] {0xffffffff, 0xffffffff}, pixels);
	}

	private static void checkAverages(List<Integer> scores, IntConsumer addScore, Supplier<float[]> averages) {
		// Clearing the list first makes the averages depend only on the scores added below.
		scores.clear();
		for (int score = 1; score <= 40; score++) {
			addScore.accept(score);
			if (score == 4) {
				// With four results, the five and thirty averages are -1 because there are too few
				// results. The average over all is (1+2+3+4)/4 = 2.5.
				assertArrayEquals(new float[] {-1, -1, 2.5f}, averages.get());
			} else if (score == 29) {
				// Scores 25 to 29 average 27. The sum 1 to 29 is 435, and 435/29 = 15.
				assertArrayEquals(new float[] {27, -1, 15}, averages.get());
			}
		}
		// Scores 36 to 40 average 38. Scores 11 to 40 average 25.5. Scores 1 to 40 average 20.5.
		assertArrayEquals(new float[] {38, 25.5f, 20.5f}, averages.get());
	}
}
