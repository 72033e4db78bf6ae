/*
 * Shows the statistics screen for one of two game modes, reading score lists, bests and averages
 * from the owning game and drawing them as text rows, average columns and a bar chart. The
 * visibility of buttons 18 and 19 is the only mode state: button 18 visible selects the
 * time-attack view, hidden selects the challenge view, and render, renderBarChart and the tab
 * highlight all read it. init starts a fade-in; leaving through the quit button or a key starts a
 * fade-out, and think calls quitGame once the fade passes MAX_FADING. drawOverlay draws the
 * buttons, shifting only the quit button by the current fade value.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class EqualStatistics extends ScreenModel {

    public static final String QUIT = "X";

    public static final String CHALLENGE = "Challenge";
    public static final String TIME = "Time Attack";

    /**
     * Length of a full fade in fade units; init starts the fade-in here and the fade-out ends once
     * fading goes above it.
     */
    private final int MAX_FADING = 150;

    /**
     * Chooses where quitGame goes: true returns to the menu, false starts a new game.
     */
    private boolean bMenuClick;
    private boolean bOutfading;
    private boolean bInfading;
    /**
     * Fade progress, counted down from MAX_FADING during fade-in and up from 0 during fade-out;
     * drawOverlay passes it as the quit button's x offset.
     */
    private int fading;

    public EqualStatistics(EqualPanel game) {
        super(game);
        bMenuClick = false;

        bOutfading = false;
        bInfading = false;
        this.fading = 0;
    }

    @Override
    public void init() {
        bOutfading = false;
        // Each time the screen opens it starts fully faded and counts down to 0 in think.
        bInfading = true;
        fading = MAX_FADING;
    }

    /**
     * Must be set before the fade-out finishes, since quitGame reads it only at that point.
     */
    public void setClickFromMenu(boolean bMenu) {
        this.bMenuClick = bMenu;
    }

    /**
     * Button 18 visible means time-attack mode, button 19 visible means challenge mode; exactly
     * one of the two is visible after this call, and render and renderBarChart pick their data
     * from that.
     */
    public void setIsChallengeMode(boolean bChallenge) {
        this.getGame().getButtons()[18].setBVisible(! bChallenge);
        this.getGame().getButtons()[19].setBVisible(bChallenge);
    }

    @Override
    public void keyPressed(int keyCode, char character) {
    }

    @Override
    public void keyButtonReleased(int keyCode, char character) {
        // Either key code starts the same fade-out as the quit button; the click sound plays only
        // while button 8 reports itself selected.
        if ((keyCode == 27) || (keyCode == 4)) {
            if (this.getGame().getButtons()[8].isBSelect()) {
                AssetLoader.click.play();
            }
            this.startOutfading();

        }
    }

    /**
     * QUIT fades out; the two mode names pass the mode switch to the game rather than to this
     * screen's own setIsChallengeMode.
     */
    @Override
    public void mouseButtonFunction(String function) {
        if (function.equals(QUIT)) {
            this.startOutfading();
        } else if (function.equals(CHALLENGE)) {
            this.getGame().setIsChallengeMode(true);
        } else if (function.equals(TIME)) {
            this.getGame().setIsChallengeMode(false);

        }
    }

    /**
     * Resetting fading to 0 makes the fade-out count up from nothing, even if a fade-in was still
     * running.
     */
    private void startOutfading() {
        bOutfading = true;
        fading = 0;
    }

    /**
     * In the else branch bMenuClick is always false, so setGame always receives false there, along
     * with the game's current challenge flag.
     */
    private void quitGame() {
        if (bMenuClick) {
            this.getGame().setMenu();
        } else {
            this.getGame().setGame(bMenuClick, this.getGame().isChallenge());
        }
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean bRight) {

    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean mousePressed(int x, int y, boolean bRight) {
        return false;
    }

    /**
     * Integer division halves delta and drops the remainder: with delta 16 the fade moves 8 units
     * a frame, so a full 150-unit fade takes 19 frames, and a delta of 1 moves nothing. Fade-out
     * takes priority over fade-in when both flags are set.
     */
    @Override
    public void think(int delta) {
        if (bOutfading) {
            this.fading += delta / 2;
            // Uses a strict greater-than, so fading must pass 150, not just reach it, before
            // quitGame runs.
            if (this.fading > MAX_FADING) {
                this.quitGame();
            }
        } else if (bInfading) {
            this.fading -= delta / 2;
            if (this.fading <= 0) {
                bInfading = false;
            }
        }

    }

    @Override
    public void render() {
        this.getGame().renderBackground();

        String s = EqualConstants.STATISTIC_NAME;
        this.getGame().drawString(s, 240, -5, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, true);

        // Filled shapes with alpha need GL blending switched on around them, with source-alpha
        // blending, or the translucent panels would draw opaque.
        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_HUD_FRONT[0], EqualConstants.COLOR_HUD_FRONT[1], EqualConstants.COLOR_HUD_FRONT[2], 0.30f);
        // The outer panel is anchored at button 18's y, so moving that button moves the whole
        // panel.
        this.getGame().getRenderer().rect(10, this.getGame().getButtons()[18].getY(), 460, 630);
        // Highlights the active tab: the left half (x 10) when button 18 is visible, the right
        // half (x 240) otherwise, each 230 wide and as tall as its button.
        if (this.getGame().getButtons()[18].isBVisible()) {
            this.getGame().getRenderer().rect(10, this.getGame().getButtons()[18].getY(), 230, this.getGame().getButtons()[18].getHeight());
        } else {
            this.getGame().getRenderer().rect(240, this.getGame().getButtons()[19].getY(), 230, this.getGame().getButtons()[19].getHeight());
        }
        this.getGame().getRenderer().end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1f);
        this.getGame().getRenderer().rect(10, this.getGame().getButtons()[18].getY(), 460, 630);
        if (this.getGame().getButtons()[18].isBVisible()) {
            this.getGame().getRenderer().rect(10, this.getGame().getButtons()[18].getY(), 230, this.getGame().getButtons()[18].getHeight());
        } else {
            this.getGame().getRenderer().rect(240, this.getGame().getButtons()[19].getY(), 230, this.getGame().getButtons()[19].getHeight());
        }
        this.getGame().getRenderer().end();

        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_HUD_FRONT[0], EqualConstants.COLOR_HUD_FRONT[1], EqualConstants.COLOR_HUD_FRONT[2], 0.4f);
        // Three inner boxes hold the record rows, the averages and the bar chart; renderBarChart
        // outlines the same three rectangles in white.
        this.getGame().getRenderer().rect(15, 235, 450, 150);
        this.getGame().getRenderer().rect(15, 95, 450, 130);
        this.getGame().getRenderer().rect(15, 395, 450, 270);
        this.getGame().getRenderer().end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        
        this.getGame().spriteBatch.begin();
        this.getGame().spriteBatch.enableBlending();
        // The average icon is centred horizontally on x 400 and x 80 by subtracting half its
        // region width.
        this.getGame().spriteBatch.draw(AssetLoader.average, 400 - AssetLoader.average.getRegionWidth() / 2, 245f);
        this.getGame().spriteBatch.draw(AssetLoader.average, 80 - AssetLoader.average.getRegionWidth() / 2, 245f);
        this.getGame().spriteBatch.end();
        
        // Button 18 hidden means challenge mode, matching setIsChallengeMode.
        if (! this.getGame().getButtons()[18].isBVisible()) {
            this.drawChallengeStatistics();
        } else {
            this.drawTimeStatistics();
        }
    }

    /**
     * Draws label and value pairs for game count, best score and best online score at y 95, 135
     * and 175, then the three averages, then the chart.
     */
    private void drawChallengeStatistics() {
        String s;
        s = EqualConstants.STATISTIC_STRING[5];
        this.getGame().drawString(s, 28f, 95f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);
        s = String.valueOf(this.getGame().getScores().size());
        this.getGame().drawString(s, 400f, 95f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[4];
        this.getGame().drawString(s, 28f, 135f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);
        s = String.valueOf(this.getGame().getBestScore());
        this.getGame().drawString(s, 400f, 135f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[6];
        this.getGame().drawString(s, 28f, 175f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, false);
        s = String.valueOf(this.getGame().getBestOnlineScore());
        this.getGame().drawString(s, 400f, 175f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[0];
        this.getGame().drawString(s, 240f, 245f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        // A negative average skips its column entirely, label and value; the overall average
        // column is always drawn.
        if (this.getGame().getAverageScoreFive() >= 0) {
            s = EqualConstants.STATISTIC_STRING[1];
            // For the "de" region the first two average labels are shifted 10 pixels right, while
            // their values stay centred on 80 and 240.
            if (EqualConstants.REGION.equals("de")) {
                this.getGame().drawString(s, 90f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            } else {
                this.getGame().drawString(s, 80f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            }
            // Averages are shown rounded to two decimal places by EqualConstants.round.
            s = EqualConstants.round(this.getGame().getAverageScoreFive(), 2);
            this.getGame().drawString(s, 80f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        }
        if (this.getGame().getAverageScoreThirty() >= 0) {
            s = EqualConstants.STATISTIC_STRING[2];
            if (EqualConstants.REGION.equals("de")) {
                this.getGame().drawString(s, 250f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            } else {
                this.getGame().drawString(s, 240f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            }
            s = EqualConstants.round(this.getGame().getAverageScoreThirty(), 2);
            this.getGame().drawString(s, 240f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        }
        s = EqualConstants.STATISTIC_STRING[3];
        this.getGame().drawString(s, 400f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
        s = EqualConstants.round(this.getGame().getAverageScoreAll(), 2);
        this.getGame().drawString(s, 400f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);

        this.renderBarChart();
    }

    /**
     * Same layout as drawChallengeStatistics but fed from the time-attack lists and bests, with no
     * region-specific label shift.
     */
    private void drawTimeStatistics() {
        String s;
        s = EqualConstants.STATISTIC_STRING[5];
        this.getGame().drawString(s, 28f, 95f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);
        s = String.valueOf(this.getGame().getScoresTime().size());
        this.getGame().drawString(s, 400f, 95f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[4];
        this.getGame().drawString(s, 28f, 135f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);
        s = String.valueOf(this.getGame().getBestTimeScore());
        this.getGame().drawString(s, 400f, 135f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[6];
        this.getGame().drawString(s, 28f, 175f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, false);
        s = String.valueOf(this.getGame().getBestOnlineScoreTime());
        this.getGame().drawString(s, 400f, 175f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font30, false);

        s = EqualConstants.STATISTIC_STRING[0];
        this.getGame().drawString(s, 240f, 245f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        if (this.getGame().getAverageScoreFiveTime() >= 0) {
            s = EqualConstants.STATISTIC_STRING[1];
            this.getGame().drawString(s, 80f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            s = EqualConstants.round(this.getGame().getAverageScoreFiveTime(), 2);
            this.getGame().drawString(s, 80f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        }
        if (this.getGame().getAverageScoreThirtyTime() >= 0) {
            s = EqualConstants.STATISTIC_STRING[2];
            this.getGame().drawString(s, 240f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
            s = EqualConstants.round(this.getGame().getAverageScoreThirtyTime(), 2);
            this.getGame().drawString(s, 240f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);
        }
        s = EqualConstants.STATISTIC_STRING[3];
        this.getGame().drawString(s, 400f, 305f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font20, true);
        s = EqualConstants.round(this.getGame().getAverageScoreAllTime(), 2);
        this.getGame().drawString(s, 400f, 330f, EqualConstants.COLOR_WHITE, 1f, GameScreen.font25, true);

        this.renderBarChart();
    }

    /**
     * Draws the box outlines and chart axes, the score labels on both sides, the result-number
     * labels along the top, then one bar per shown result scaled against the mode's best score.
     */
    private void renderBarChart() {
        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1f);
        this.getGame().getRenderer().rect(15, 235, 450, 150);
        this.getGame().getRenderer().rect(15, 95, 450, 130);
        this.getGame().getRenderer().rect(15, 395, 450, 270);
        this.getGame().getRenderer().line(56, 635, 424, 635);
        this.getGame().getRenderer().line(56, 415, 56, 635);
        this.getGame().getRenderer().line(424, 415, 424, 635);
        this.getGame().getRenderer().end();

        this.getGame().spriteBatch.begin();
        int i;
        GameScreen.font15.setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1);
        String s;
        // Six score labels from 0 to the best score in fifths, 44 pixels apart; with a best of 50
        // they read 0, 10, 20, 30, 40, 50.
        for (i = 0; i <= 5; i++) {
            s = String.valueOf((int) (this.getGame().getBestScore() * i / 5f));
            // The challenge best is computed first and replaced by the time-attack best when
            // button 18 is visible.
            if (this.getGame().getButtons()[18].isBVisible()) {
                s = String.valueOf((int) (this.getGame().getBestTimeScore() * i / 5f));
            }
            EqualConstants.glyphLayout.setText(GameScreen.font15, s);
            // Left labels are right-aligned to x 54 by subtracting the measured text width; right
            // labels start at x 429.
            GameScreen.font15.draw(this.getGame().spriteBatch, s, 54 - EqualConstants.glyphLayout.width, 623 - i * 220 / 5);
            GameScreen.font15.draw(this.getGame().spriteBatch, s, 429, 623 - i * 220 / 5);
        }
        // only the last 184 results are shown
        int start = 0;
        if (this.getGame().getButtons()[18].isBVisible()) {
            if (this.getGame().getScoresTime().size() > 184) {
                // With 200 time results start becomes 16, so results 16 to 199 are drawn.
                start = this.getGame().getScoresTime().size() - 184;
            }
            // At most 10 top labels, fewer when there are fewer results; with no results the loop
            // does not run.
            int maxSteps = 10;
            if (maxSteps > this.getGame().getScoresTime().size()) {
                maxSteps = this.getGame().getScoresTime().size();
            }
            for (i = 1; i <= maxSteps; i++) {
                // Each label is a result number spread evenly over the shown range: with 200
                // results and start 16, i = 1 gives (int)(18.4) + 16 = 34 and i = 10 gives 200.
                s = String.valueOf((int) (((float)((this.getGame().getScoresTime().size() - start) * i) / maxSteps)) + start);
                EqualConstants.glyphLayout.setText(GameScreen.font15, s);
                // Labels are placed at equal steps of 368 / maxSteps along the 368-pixel axis
                // between x 56 and x 424.
                GameScreen.font15.draw(this.getGame().spriteBatch, s, 56 + 368f / maxSteps * i - 368 / (1.5f * maxSteps) + EqualConstants.glyphLayout.width / 2, 633f);
            }

            // The sprite batch must end before the shape renderer begins, as the two cannot draw
            // at the same time.
            this.getGame().spriteBatch.end();

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1f);
            // Bars share 364 pixels evenly; with 184 results each is about 1.98 wide. With no
            // results the loop below draws nothing.
            float oneBar = 364f / (this.getGame().getScoresTime().size() - start);
            float y;
            for (i = start; i < this.getGame().getScoresTime().size(); i++) {
                // A result equal to the best gives y 410 and a bar 224 tall; half the best gives y
                // 520 and height 114; a score of 0 still leaves a 4-pixel bar, since the bar
                // always ends at 634.
                y = 630 - (float) (this.getGame().getScoresTime().get(i) * 220) / this.getGame().getBestTimeScore();
                this.getGame().getRenderer().rect(58 + (i - start) * oneBar, y, oneBar, 634 - y);
            }
            this.getGame().getRenderer().end();
        } else {
            // Challenge-mode branch, the same steps as above but on the challenge score list and
            // challenge best.
            if (this.getGame().getScores().size() > 184) {
                start = this.getGame().getScores().size() - 184;
            }
            int maxSteps = 10;
            if (maxSteps > this.getGame().getScores().size()) {
                maxSteps = this.getGame().getScores().size();
            }
            for (i = 1; i <= maxSteps; i++) {
                s = String.valueOf((int) (((float)((this.getGame().getScores().size() - start) * i) / maxSteps)) + start);
                EqualConstants.glyphLayout.setText(GameScreen.font15, s);
                GameScreen.font15.draw(this.getGame().spriteBatch, s, 56 + 368f / maxSteps * i - 368 / (1.5f * maxSteps) + EqualConstants.glyphLayout.width / 2, 633f);
            }

            this.getGame().spriteBatch.end();

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1f);
            float oneBar = 364f / (this.getGame().getScores().size() - start);
            float y;
            for (i = start; i < this.getGame().getScores().size(); i++) {
                y = 630 - (float) (this.getGame().getScores().get(i) * 220) / this.getGame().getBestScore();
                this.getGame().getRenderer().rect(58 + (i - start) * oneBar, y, oneBar, 634 - y);
            }
            this.getGame().getRenderer().end();
        }

    }

    @Override
    public void drawOverlay() {
        for (ApoButton apoButton : this.getGame().getButtons()) {
            // Operator precedence makes this (no fade running) or (not the quit button): every
            // other button always draws unshifted, and only the quit button is offset by fading
            // while either fade runs.
            if ((! bOutfading) && (! bInfading) || (!apoButton.getFunction().equals(EqualStatistics.QUIT))) {
                apoButton.render(this.getGame(), 0 , 0, true);
            } else {
                apoButton.render(this.getGame(), fading, 0);
            }
        }
    }
}
