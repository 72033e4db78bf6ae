/*
 * Runs one game screen where the player judges whether two shown terms are equal, either in a
 * challenge mode or in a timed mode, chosen by bChallenge. resetGame starts a countdown. think
 * then advances a state machine driven by bReady, bAnalysis, bOutfading and bNextTermMove: it
 * slides term pairs in and out, drains the timer and switches to the result (analysis) view.
 * Keyboard and button input feed checkEqual, which scores answers. The score is also kept as a
 * digit string in the static EqualConstants.BLACK, written by resetGame and checkEqual and read
 * back by checkEqual and setAnalysis, so resetGame must run before any answer is scored. render
 * and drawOverlay only draw the state that think left.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.ApoButtonEqual;
import com.dalredor.equal.entity.EqualTerms;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class EqualGame extends ScreenModel {

    /**
     * Function strings matched against button functions in mouseButtonFunction, drawOverlay and
     * the fade-out dispatch in think; a button whose function string differs from all of them
     * falls through every branch.
     */
    public static final String EQUAL = "equal";
    public static final String NOTEQUAL = "notequal";
    public static final String QUIT = "quit";
    public static final String RESTART = "restart";
    public static final String OPTIONS = "options";
    public static final String STATISTICS = "statistic";

    /**
     * Radius in pixels of the timer and score circles; the timer fill is scaled from it by curTime
     * / maxTime.
     */
    private final int RADIUS_CIRCLE = 47;
    /**
     * Threshold for fading, which grows by half the frame delta, so the fade-out before a result
     * action lasts a little over 300 ms.
     */
    private final int OUTFADE_BUTTON_TIME = 150;
    /**
     * Starting pool of the timed mode; each correct answer adds ADD_TIME and each wrong one
     * removes REMOVE_TIME, all in milliseconds.
     */
    private final int START_TIME = 20 * 1000;
    private final int ADD_TIME = 3 * 1000;
    private final int REMOVE_TIME = 5 * 1000;
    /**
     * Length of the pre-round countdown; render shows two dots while more than 1000 ms remain and
     * one after that.
     */
    private final int COUNTDOWN_TIME = 2 * 1000;
    /**
     * Per-term limit in challenge mode; each correct answer lowers it by 25 ms down to MINTIME,
     * which is reached after 80 correct answers (5000 - 80 * 25 = 3000).
     */
    private final int MAXTIME = 5 * 1000;
    private final int MINTIME = 3 * 1000;
    /**
     * Interval at which the result view swaps between showing the terms as written and showing
     * their values.
     */
    private final int CHANGETIME = 1000;
    /**
     * Pixels the term boxes move per think call, independent of delta; a full slide of 480 pixels
     * takes 24 calls.
     */
    private final int ADD_VALUE = 20;

    /**
     * curTime counts down in milliseconds, and maxTime is what it is measured against for the
     * timer ring; in timed mode maxTime is raised to curTime after every correct answer, so the
     * ring shows full again.
     */
    private float curTime;
    private float maxTime;
    private int curCountdown;
    private EqualTerms currentTerms;
    private int score;
    /**
     * bReady means the countdown runs, bAnalysis means the round is over and the result view
     * shows, bOutfading means the current terms slide out, and bNextTermMove means new terms slide
     * in.
     */
    private boolean bReady;
    private boolean bAnalysis;
    private boolean bOutfading;
    private boolean bNextTermMove;
    /**
     * Horizontal offset of the term boxes: 480 when fresh terms start, 0 when settled, and down to
     * -480 while sliding out; the two boxes use it in opposite directions.
     */
    private int addNextTermValue;

    /**
     * bAnalysisStart marks the animation into the result view. During it, addEqualButton first
     * grows toward 170 to push the answer buttons out, then addRestartButton falls from 100 to 0
     * to bring the result buttons in.
     */
    private boolean bAnalysisStart;
    private int addEqualButton;
    private int addRestartButton;

    /**
     * Best scores for challenge and timed mode respectively; bYourBestScore is set when the last
     * round beat the one for its mode.
     */
    private int yourBestScore;
    private int yourBestScoreTime;
    private boolean bYourBestScore;
    private boolean bChangeTermShow;
    private int timeChangeTermShow;
    /**
     * bOutfadeButtonsDown and fading drive the slide-out of the result buttons after one is
     * pressed, and function holds which action runs once fading passes OUTFADE_BUTTON_TIME.
     */
    private boolean bOutfadeButtonsDown;
    private String function;
    private int fading;

    private boolean bChallenge;
    /**
     * Count of wrong answers in timed mode, sent along with the timed online highscore.
     */
    private int wrong;

    /**
     * TIME_RED counts down the red flash after a wrong timed-mode answer, and MAX_TIME_RED holds
     * its start value, so their ratio is the flash alpha.
     */
    private int TIME_RED;
    private int MAX_TIME_RED;

    /**
     * Constructor of the Equal game.
     * @param game EqualPanel, the game class
     */
    public EqualGame(EqualPanel game) {
        super(game);

        // Sets only flags and counters; score, times and currentTerms get their values in
        // resetGame, and bChallenge starts true, so challenge mode applies until setChallenge
        // changes it.
        this.bReady = false;
        this.bOutfading = false;
        this.bNextTermMove = false;
        this.addNextTermValue = 0;
        this.bAnalysisStart = false;
        this.addEqualButton = 0;
        this.addRestartButton = 0;

        this.yourBestScore = 0;
        this.yourBestScoreTime = 0;
        this.bYourBestScore = false;
        this.bChangeTermShow = false;
        this.timeChangeTermShow = 0;
        this.bOutfadeButtonsDown = false;
        this.function = "";
        this.fading = 0;
        this.bChallenge = true;

        this.wrong = 0;

        this.TIME_RED = 0;
        this.MAX_TIME_RED = 0;
    }

    /**
     * Init of the game.
     */
    @Override
    public void init() {
        // Does nothing unless the result view is active. In that case it restores the result
        // buttons and sets the counters so that only their slide-in replays: addEqualButton is
        // already at 170 and addRestartButton at 100.
        if (this.bAnalysis) {
            this.setButtonVisibilityAnalysis();
            this.bOutfadeButtonsDown = false;
            this.fading = 0;
            this.function = "";
            this.addEqualButton = 170;
            this.addRestartButton = 100;
            this.bAnalysisStart = true;
        }
    }

    /**
     * Method to activate the game.
     */
    public void resetGame() {
        this.score = 0;
        this.wrong = 0;
        // Challenge mode gives each term MAXTIME, while timed mode uses a single START_TIME pool
        // for the whole round.
        this.maxTime = MAXTIME;
        if (!this.bChallenge) {
            this.maxTime = START_TIME;
        }
        this.curTime = this.maxTime;

        // bReady starts the COUNTDOWN_TIME countdown in think; no terms exist until it ends, and
        // checkEqual ignores answers meanwhile.
        this.bReady = true;
        this.curCountdown = COUNTDOWN_TIME;
        this.bAnalysis = false;
        this.bNextTermMove = false;
        this.bOutfading = false;
        this.bYourBestScore = false;
        this.bChangeTermShow = false;

        this.bAnalysisStart = false;
        this.bOutfadeButtonsDown = false;
        this.timeChangeTermShow = 0;
        this.addEqualButton = 0;
        this.addRestartButton = 0;
        this.fading = 0;
        this.function = "";

        // the score is hidden inside a random digit string
        int size = (int)(Math.random()*10) + 28;
        // Builds a string of 28 to 37 random digits that will carry the score, which is 0 here.
        String addSave = "";
        for (int i = 0; i < size; i++) {
            addSave = addSave + (int)(Math.random()*10);
        }
        String myScore = String.valueOf(this.score);
        // first and last are the random first and last digits; they decide where the score digits
        // go, so that checkEqual and setAnalysis can find them again.
        int first = Integer.valueOf(addSave.substring(0, 1));
        int last = Integer.valueOf(addSave.substring(addSave.length()-1));
        // Layout: first digit, the score's digit count, the next first+1 random digits, the
        // score's leading digit, then the rest, which puts the leading digit at index first+3.
        // With first 4 and score 12, the string begins 4, 2, five random digits, then 1 at index
        // 7.
        addSave = addSave.substring(0, 1) + String.valueOf(myScore.length()) + addSave.substring(1, 1+(first+1)) + myScore.substring(0, 1) + addSave.substring(1 + (first+1));
        if (myScore.length() > 1) {
            // The remaining score digits are inserted so that exactly last+1 original digits
            // follow them; with last 7 and score 12, the 2 sits just before the final eight
            // digits. A single-digit score skips this step, and decoding then reads an empty tail.
            addSave = addSave.substring(0, addSave.length()-1-last) + myScore.substring(1) + addSave.substring(addSave.length()-1-last);
        }
        // Stored in the shared static field that checkEqual and setAnalysis decode and compare
        // with score.
        EqualConstants.BLACK = addSave;
        // Hides every button, including the answer buttons, until the countdown ends.
        this.setButtonsVisibility(false);
    }

    public boolean isChallenge() {
        return this.bChallenge;
    }

    public void setChallenge(boolean bChallenge) {
        this.bChallenge = bChallenge;
    }

    /**
     * Hides all buttons, then shows only entries 4 and 5 of the game's button array for play.
     */
    private void setButtonVisibilityGame() {
        this.setButtonsVisibility(false);
        this.getGame().getButtons()[4].setBVisible(true);
        this.getGame().getButtons()[5].setBVisible(true);
    }

    /**
     * Hides all buttons, then shows entries 2, 3, 9 and 21 for the result view.
     */
    private void setButtonVisibilityAnalysis() {
        this.setButtonsVisibility(false);
        this.getGame().getButtons()[2].setBVisible(true);
        this.getGame().getButtons()[3].setBVisible(true);
        this.getGame().getButtons()[9].setBVisible(true);
        this.getGame().getButtons()[21].setBVisible(true);
    }

    private void setButtonsVisibility(boolean bVisibility) {
        for (ApoButton button : this.getGame().getButtons()) {
            button.setBVisible(bVisibility);
        }
    }

    public int getYourBestScoreTime() {
        return this.yourBestScoreTime;
    }

    public void setYourBestScoreTime(int yourBestScoreTime) {
        this.yourBestScoreTime = yourBestScoreTime;
    }

    public int getYourBestScore() {
        return this.yourBestScore;
    }

    public void setYourBestScore(int yourBestScore) {
        this.yourBestScore = yourBestScore;
    }

    /**
     * Keys which are pressed can be handled here.
     *
     * @param keyCode int the key which is pressed
     * @param keyCharacter char the character which is pressed.
     */
    @Override
    public void keyPressed(int keyCode, char keyCharacter) {

    }

    /**
     * Keys which are released can be handled here.
     *
     * @param keyCode     int the key which is released.
     * @param character char the character which is released.
     */
    @Override
    public void keyButtonReleased(int keyCode, char character) {
        // Codes 27 and 4 quit at any time, playing a click only when button 8 is selected;
        // quitGame runs at once, without the button fade-out.
        if (keyCode == 27 || keyCode == 4) {
            if (this.getGame().getButtons()[8].isBSelect()) {
                AssetLoader.click.play();
            }
            this.quitGame();
        }

        // In the result view, keys work only after the slide-in has finished; 114 or 13 restarts
        // immediately, unlike the restart button, which fades out first.
        if (this.bAnalysis) {
            if (!this.bAnalysisStart) {
                if (keyCode == 114 || keyCode == 13) {
                    this.resetGame();
                } else if (keyCode == 115) {
                    this.setStatistics();
                } else if (keyCode == 111) {
                    this.setOptions();
                }
            }
        } else {
            // During play, codes 37 and 39 answer equal and not equal; when button 10 is selected
            // the two keys swap meaning, matching the mirrored answer-button slide in drawOverlay.
            if (keyCode == 37) {
                if (this.getGame().getButtons()[10].isBSelect()) {
                    this.checkEqual(false);
                } else {
                    this.checkEqual(true);
                }
            } else if (keyCode == 39) {
                if (this.getGame().getButtons()[10].isBSelect()) {
                    this.checkEqual(true);
                } else {
                    this.checkEqual(false);
                }
            }
        }
    }

    /**
     * Method which decides what to do with the mouse button.
     *
     * @param function String the function of the pressed button.
     */
    @Override
    public void mouseButtonFunction(String function) {
        // Answer buttons score at once, while restart, options, statistics and quit only start the
        // fade-out; think runs the action once fading passes OUTFADE_BUTTON_TIME.
        if (function.equals(RESTART)) {
            this.startOutfading(function);
        } else if (function.equals(EQUAL)) {
            this.checkEqual(true);
        } else if (function.equals(NOTEQUAL)) {
            this.checkEqual(false);
        } else if (function.equals(OPTIONS)) {
            this.startOutfading(function);
        } else if (function.equals(STATISTICS)) {
            this.startOutfading(function);
        } else if (function.equals(QUIT)) {
            this.startOutfading(function);
        }
    }

    /**
     * Stores the pending action and restarts the fade counter from zero.
     */
    private void startOutfading(String function) {
        this.function = function;
        this.bOutfadeButtonsDown = true;
        this.fading = 0;
    }

    private void setOptions() {
        this.getGame().setSettings(false);
    }

    private void setStatistics() {
        this.getGame().setStatistics(false, this.bChallenge);
    }

    /**
     * Scores an answer of equal (true) or not equal (false) against the current terms.
     */
    private void checkEqual(boolean bEqual) {
        // Answers are ignored during the countdown, the result view and the slide-out; slide-in
        // (bNextTermMove) is not checked here, so answers given while new terms arrive are
        // accepted.
        if ((!this.bAnalysis) && (!this.bReady) && (!this.bOutfading)) {
            if (bEqual == this.currentTerms.isEqual()) {
                // Decodes the score from BLACK using the layout written in resetGame: the digit
                // count at index 1, the leading digit at index first+3, and any further digits
                // ending last+1 characters before the end.
                int realFirst = Integer.valueOf(EqualConstants.BLACK.substring(0, 1));
                int realEnd = Integer.valueOf(EqualConstants.BLACK.substring(EqualConstants.BLACK.length()-1));
                String scoreLength = EqualConstants.BLACK.substring(1, 2);
                String firstString = EqualConstants.BLACK.substring(realFirst+3, realFirst+4);
                String secondString = EqualConstants.BLACK.substring(EqualConstants.BLACK.length()-1-(Integer.valueOf(scoreLength)-1)-realEnd, EqualConstants.BLACK.length()-1-realEnd);
                String checkScore = firstString+secondString;
                // A correct answer counts only when the decoded value equals score; otherwise the
                // call changes nothing.
                if (Integer.valueOf(checkScore) == this.score) {
                    this.score = this.score + 1;
                    if (this.bChallenge) {
                        // Challenge mode shortens every following term by 25 ms, never below
                        // MINTIME, and refills the timer.
                        this.maxTime = this.maxTime - 25;

                        if (this.maxTime < MINTIME) {
                            this.maxTime = MINTIME;
                        }
                        this.curTime = this.maxTime;
                        this.bOutfading = true;
                    } else {
                        // Timed mode adds ADD_TIME to what is left and resets maxTime so the ring
                        // shows full; for example, 4200 ms left becomes 7200 of 7200.
                        this.curTime += ADD_TIME;

                        this.maxTime = this.curTime;
                        this.bOutfading = true;
                    }

                    // Re-encodes the new score into a fresh random string with the same layout as
                    // in resetGame.
                    int size = (int) (Math.random() * 10) + 28;
                    String addSave = "";
                    for (int i = 0; i < size; i++) {
                        addSave = addSave + (int) (Math.random() * 10);
                    }
                    String myScore = String.valueOf(this.score);
                    int first = Integer.valueOf(addSave.substring(0, 1));
                    int last = Integer.valueOf(addSave.substring(addSave.length() - 1));

                    addSave = addSave.substring(0, 1) + String.valueOf(myScore.length()) + addSave.substring(1, 1 + (first + 1)) + myScore.substring(0, 1) + addSave.substring(1 + (first + 1));
                    if (myScore.length() > 1) {
                        addSave = addSave.substring(0, addSave.length() - 1 - last) + myScore.substring(1) + addSave.substring(addSave.length() - 1 - last);
                    }

                    EqualConstants.BLACK = addSave;
                    return;
                }
            } else {
                // A wrong answer ends a challenge round at once. In timed mode it costs
                // REMOVE_TIME, counts in wrong, starts the red flash and moves on to new terms,
                // ending the round only if no time is left.
                if (this.bChallenge) {
                    this.setAnalysis();
                } else {
                    this.bOutfading = true;
                    this.curTime -= REMOVE_TIME;

                    this.wrong++;

                    // At a decrease of 20 per moving think call, 960 fades over at most 48 calls:
                    // 24 for the slide-out and 24 for the slide-in.
                    this.TIME_RED = 960;
                    this.MAX_TIME_RED = this.TIME_RED;

                    if (this.curTime <= 0) {
                        this.setAnalysis();
                    }
                }
            }
        }
    }

    private void quitGame() {
        this.getGame().setMenu();
    }

    /**
     * Handle the mouse released event here.
     *
     * @param x      x position.
     * @param y      y position.
     * @param bRight true, if the released button is the right mouse button.
     */
    @Override
    public void mouseButtonReleased(int x, int y, boolean bRight) {

    }

    /**
     * Handle the mouse moved event here.
     *
     * @param x x position.
     * @param y y position.
     * @return true, if the mouse was moved over an active element.
     */
    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    /**
     * Handle the mouse pressed event here.
     *
     * @param x      x position.
     * @param y      y position.
     * @param bRight true, if the pressed button was the right mouse button.
     * @return true, if an active element was klicked.
     */
    @Override
    public boolean mousePressed(int x, int y, boolean bRight) {
        return false;
    }

    /**
     * Creates terms from the current score and places them 480 pixels off their resting position,
     * so that think slides them in.
     */
    private void createNewTerms() {
        this.currentTerms = new EqualTerms(this.score);
        this.bNextTermMove = true;
        this.bOutfading = false;
        this.addNextTermValue = 480;
    }

    /**
     * Ends the round. It records a new best score and submits it with a check string, but only
     * when the score decoded from BLACK matches score; the result view is entered either way.
     */
    private void setAnalysis() {
        // Resets the term offset so the last terms are drawn at rest in the result view.
        this.addNextTermValue = 0;
        int realFirst = Integer.valueOf(EqualConstants.BLACK.substring(0, 1));
        int realEnd = Integer.valueOf(EqualConstants.BLACK.substring(EqualConstants.BLACK.length()-1));
        String scoreLength = EqualConstants.BLACK.substring(1, 2);
        String first = EqualConstants.BLACK.substring(realFirst+3, realFirst+4);
        String second = EqualConstants.BLACK.substring(EqualConstants.BLACK.length()-1-(Integer.valueOf(scoreLength)-1)-realEnd, EqualConstants.BLACK.length()-1-realEnd);
        String checkScore = first+second;
        if (Integer.valueOf(checkScore) == this.score) {
            if (this.bChallenge) {
                if (this.score > this.yourBestScore) {
                    this.yourBestScore = this.score;
                    this.bYourBestScore = true;
                }
            } else {
                if (this.score > this.yourBestScoreTime) {
                    this.yourBestScoreTime = this.score;
                    this.bYourBestScore = true;
                }
            }

            // A fresh string of 20 to 29 random digits that becomes the body of the check string
            // passed along with the score.
            int size = (int) (Math.random() * 10 + 20);
            String addSave = "";
            for (int i = 0; i < size; i++) {
                addSave = addSave + (int) (Math.random() * 10);
            }

            // addScore is a random three-digit number from 100 to 999, added to score before a
            // factor is chosen.
            int addScore = (int) (Math.random() * 900 + 100);
            // mult ends up as the last of teiler entries removed at random from the list returned
            // for score + addScore; removing each chosen entry means no entry is picked twice.
            ArrayList<Integer> teilerTerm = EqualConstants.getTeiler(this.score + addScore);
            int teiler = (int) (Math.random() * teilerTerm.size()-1)+1;
            int mult = 1;
            while (teiler > 0) {
                int random = (int) (Math.random() * teilerTerm.size());
                mult = teilerTerm.get(random);
                teilerTerm.remove(random);
                teiler = teiler - 1;
            }
            String res = String.valueOf(mult);
            String addScoreString = String.valueOf(addScore);
            // Puts the digit count of mult after the first random digit and mult itself after the
            // second.
            addSave = addSave.substring(0, 1) + res.length() + addSave.substring(1, 2) + res + addSave.substring(2);
            // Prefixes the three digits of addScore and inserts the integer quotient (score +
            // addScore) / mult before the final digit. For example, score 20, addScore 100 and
            // mult 8 give a string that starts with 100 and holds 15 just before its last digit.
            addSave = addScoreString + addSave.substring(0, addSave.length() - 1) + ((this.score + addScore) / mult) + addSave.substring(addSave.length() - 1);

            // Challenge and timed results go to separate online and local score lists; the timed
            // submission also carries the wrong count.
            if (this.bChallenge) {
                this.getGame().saveOnlineHighscore(this.score, addSave);
                this.getGame().addScore(this.score);
            } else {
                this.getGame().saveOnlineHighscoreTime(this.score, this.wrong, addSave);
                this.getGame().addScoreTime(this.score);
            }
        }

        // Starts the result-view animation that think and drawOverlay play before the result keys
        // respond.
        this.bAnalysisStart = true;

        this.bAnalysis = true;
    }

    /**
     * Think of the client. Do the physics of the game in here.
     *
     * @param delta int, time in milliseconds since the last call.
     */
    @Override
    public void think(int delta) {
        // Countdown phase: once COUNTDOWN_TIME has run down, the answer buttons appear and the
        // first terms start sliding in.
        if (this.bReady) {
            this.curCountdown -= delta;
            if (this.curCountdown <= 0) {
                this.bReady = false;
                this.setButtonVisibilityGame();
                this.createNewTerms();
            }
        } else {
            if (!this.bAnalysis) {
                // Slide-out after an answer: once the boxes reach -480, new terms are made, which
                // also clears bOutfading, and the win sound plays only when button 8 is selected.
                if (this.bOutfading) {
                    this.addNextTermValue -= ADD_VALUE;

                    if (this.TIME_RED > 0) {
                        this.TIME_RED -= ADD_VALUE;
                    }

                    if (this.addNextTermValue <= -480) {
                        this.createNewTerms();

                        if (this.getGame().getButtons()[8].isBSelect()) {
                            AssetLoader.win.play();
                        }
                    }
                } else if (this.bNextTermMove) {
                    this.addNextTermValue -= ADD_VALUE;

                    if (this.TIME_RED > 0) {
                        this.TIME_RED -= ADD_VALUE;
                    }

                    // Slide-in is done: the terms rest at offset 0, any remaining flash is cleared
                    // and the timer starts draining in the branch below.
                    if (this.addNextTermValue <= 0) {
                        this.addNextTermValue = 0;
                        this.bNextTermMove = false;

                        this.TIME_RED = 0;
                    }
                } else {
                    // The timer runs only while the terms are at rest; reaching zero ends the
                    // round through setAnalysis.
                    this.curTime -= delta;
                    if (this.curTime <= 0) {
                        this.setAnalysis();
                    }
                }
            } else if (this.bAnalysis) {
                if (this.bAnalysisStart) {
                    // First phase: the answer buttons move out by half of delta per call until
                    // 170; then the result buttons appear at offset 100, and the lose sound plays
                    // if button 8 is selected.
                    if (this.addEqualButton < 170) {
                        this.addEqualButton += delta / 2;
                        if (this.addEqualButton >= 170) {
                            this.addRestartButton = 100;
                            this.setButtonVisibilityAnalysis();

                            if (this.getGame().getButtons()[8].isBSelect()) {
                                AssetLoader.lose.play();
                            }
                        }
                    } else {
                        // Second phase: the result buttons move in until the offset reaches zero,
                        // which ends the animation and unlocks the result keys.
                        if (this.addRestartButton > 0) {
                            this.addRestartButton -= delta / 2;
                            if (this.addRestartButton <= 0) {
                                this.bAnalysisStart = false;
                            }
                        }
                    }
                } else {
                    // After a result button press, fading grows until it passes
                    // OUTFADE_BUTTON_TIME and then the stored action runs; resetGame clears
                    // bOutfadeButtonsDown itself.
                    if (this.bOutfadeButtonsDown) {
                        this.fading += delta / 2;
                        if (this.fading > OUTFADE_BUTTON_TIME) {
                            if (this.function.equals(RESTART)) {
                                this.resetGame();
                            } else if (this.function.equals(OPTIONS)) {
                                this.setOptions();
                            } else if (this.function.equals(STATISTICS)) {
                                this.setStatistics();
                            } else if (this.function.equals(QUIT)) {
                                this.quitGame();
                            }
                        }
                    }
                    // In the result view the term display toggles between written terms and values
                    // every CHANGETIME ms.
                    this.timeChangeTermShow += delta;
                    if (this.timeChangeTermShow >= CHANGETIME) {
                        this.timeChangeTermShow = 0;
                        this.bChangeTermShow = !this.bChangeTermShow;
                    }
                }
            }
        }
    }

    /**
     * The renderer of the client. Draw your stuff in here.
     */
    @Override
    public void render() {
        // clears the screen at first
        this.getGame().renderBackground();

        // Red full-screen flash after a wrong timed answer, with alpha TIME_RED / MAX_TIME_RED,
        // e.g. 480 / 960 = 0.5 halfway through; blending is turned on only for this rect.
        if (this.TIME_RED > 0 && (!this.bAnalysis)) {
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            float alpha = (float)this.TIME_RED / this.MAX_TIME_RED;
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_RED[0], EqualConstants.COLOR_RED[1], EqualConstants.COLOR_RED[2], alpha);
            this.getGame().getRenderer().rect(0, 0, EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
            this.getGame().getRenderer().end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        String s = EqualConstants.PROGRAM_NAME;
        this.getGame().drawString(s, 240, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);

        // Outside the countdown, the play and result views share one layout: header labels, timer
        // ring, score circle and the two term boxes.
        if (!this.bReady) {
            s = EqualConstants.GAME[0];
            this.getGame().drawString(s, 240/2, 45, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, true);
            s = EqualConstants.GAME[1];
            this.getGame().drawString(s, 3*240/2, 45, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, true);

            if (this.bAnalysis) {
                if (this.bChallenge) {
                    // Result view: the local best is circled at x 430 and the online best at x
                    // 290, each only when above zero, for the mode just played.
                    if ((this.yourBestScore > 0) || (this.getGame().getBestOnlineScore() > 0)) {
                        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
                        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 0.5f);
                        Gdx.gl20.glLineWidth(3f);
                        if (this.yourBestScore > 0) {
                            this.getGame().getRenderer().circle(430, 150, 42);
                        }
                        if (this.getGame().getBestOnlineScore() > 0) {
                            this.getGame().getRenderer().circle(290, 150, 42);
                        }
                        this.getGame().getRenderer().end();
                        Gdx.gl20.glLineWidth(1.0f);
                        if (this.yourBestScore > 0) {
                            s = String.valueOf(this.yourBestScore);
                            this.getGame().drawString(s, 430, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
                        }
                        if (this.getGame().getBestOnlineScore() > 0) {
                            s = String.valueOf(this.getGame().getBestOnlineScore());
                            this.getGame().drawString(s, 290, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
                        }
                    }
                } else {
                    if ((this.yourBestScoreTime > 0) || (this.getGame().getBestOnlineScoreTime() > 0)) {
                        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
                        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 0.5f);
                        Gdx.gl20.glLineWidth(3f);
                        if (this.yourBestScoreTime > 0) {
                            this.getGame().getRenderer().circle(430, 150, 42);
                        }
                        if (this.getGame().getBestOnlineScoreTime() > 0) {
                            this.getGame().getRenderer().circle(290, 150, 42);
                        }
                        this.getGame().getRenderer().end();
                        Gdx.gl20.glLineWidth(1.0f);
                        if (this.yourBestScoreTime > 0) {
                            s = String.valueOf(this.yourBestScoreTime);
                            this.getGame().drawString(s, 430, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
                        }
                        if (this.getGame().getBestOnlineScoreTime() > 0) {
                            s = String.valueOf(this.getGame().getBestOnlineScoreTime());
                            this.getGame().drawString(s, 290, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
                        }
                    }
                }
            }

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_TIME_BACKGROUND[0], EqualConstants.COLOR_TIME_BACKGROUND[1], EqualConstants.COLOR_TIME_BACKGROUND[2], 1);
            this.getGame().getRenderer().circle(120, 150, RADIUS_CIRCLE);
            this.getGame().getRenderer().end();

            // The timer fill shrinks with the remaining share of time, e.g. 2500 of 5000 ms gives
            // radius 23.5; the optional help circle between the terms uses the same share of 25.
            float timeRadius = RADIUS_CIRCLE * (this.curTime / this.maxTime);
            float timeRadiusBetween = 25 * (this.curTime / this.maxTime);
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1);
            this.getGame().getRenderer().circle(120, 150, timeRadius);
            this.getGame().getRenderer().circle(360, 150, RADIUS_CIRCLE);

            if (this.currentTerms != null) {
                if ((!this.bAnalysis) && (EqualConstants.HELP_TIMER)) {
                    this.getGame().getRenderer().circle(240, 400, timeRadiusBetween);
                }
                // The upper box moves right by addNextTermValue and the lower one left, so the two
                // enter from opposite sides and leave the other way.
                this.getGame().getRenderer().roundedRect(this.addNextTermValue + 28, 280, 424, 90, 3);
                this.getGame().getRenderer().roundedRect(28 - this.addNextTermValue, 430, 424, 90, 3);
            }
            this.getGame().getRenderer().end();

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1);
            Gdx.gl20.glLineWidth(3f);
            this.getGame().getRenderer().circle(120, 150, RADIUS_CIRCLE);
            this.getGame().getRenderer().circle(360, 150, RADIUS_CIRCLE);
            if ((!this.bAnalysis) && (EqualConstants.HELP_TIMER)) {
                this.getGame().getRenderer().circle(240, 400, 25);
            }
            if (this.currentTerms != null) {
                this.getGame().getRenderer().roundedRectLine(this.addNextTermValue + 28, 280, 424, 90, 3);
                this.getGame().getRenderer().roundedRectLine(28 - this.addNextTermValue, 430, 424, 90, 3);
            }
            this.getGame().getRenderer().end();
            Gdx.gl20.glLineWidth(1.0f);

            // Only timed mode shows the remaining seconds, rounded to two decimals, and nothing
            // once time is at or below zero.
            if (!this.bChallenge) {
                float time = this.curTime / 1000.0f;
                if (time > 0.0f) {
                    s = EqualConstants.round(time, 2);
                    this.getGame().drawString(s, 120, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
                }
            }

            s = String.valueOf(this.score);
            this.getGame().drawString(s, 360, 150, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, true, true);

            if (this.currentTerms != null) {
                // bChangeTermShow, toggled only in the result view, swaps between the term strings
                // and their values.
                if (!this.bChangeTermShow) {
                    s = this.currentTerms.getTermOneString();
                    drawTerm(s, 1);
                    s = this.currentTerms.getTermTwoString();
                    drawTerm(s, -1);
                } else {
                    s = String.valueOf(this.currentTerms.getTermOne());
                    drawTerm(s, 1);
                    s = String.valueOf(this.currentTerms.getTermTwo());
                    drawTerm(s, -1);
                }
            }

            // The new-best notice sits where the help timer circle is drawn during play; that
            // circle is not drawn in the result view.
            if (this.bYourBestScore) {
                s = EqualConstants.GAME[4];
                this.getGame().drawString(s, 240, 400, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
            }
        } else {
            // Countdown view: a label and two dots, the left one only while more than 1000 ms
            // remain.
            s = EqualConstants.GAME[3];
            this.getGame().drawString(s, 240, 345, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, true);

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_HUD_FRONT[0], EqualConstants.COLOR_HUD_FRONT[1], EqualConstants.COLOR_HUD_FRONT[2], 1);
            if (this.curCountdown > 1000) {
                this.getGame().getRenderer().circle(220, 420, 15);
            }
            this.getGame().getRenderer().circle(260, 420, 15);
            this.getGame().getRenderer().end();
        }
    }

    /**
     * Draws a term centred in its box, with add 1 for the upper box (y 325) and -1 for the lower
     * one (y 475), and mirrors the x offset the same way as the boxes. It measures with fonts 40,
     * 30, 25 and 20 against a 414-pixel limit and uses font15 unmeasured when none is narrow
     * enough.
     */
    protected void drawTerm(String s, int add) {
        // picks the largest font that fits into the term box
        EqualConstants.glyphLayout.setText(GameScreen.font40, s);
        if (EqualConstants.glyphLayout.width < 414) {
            this.getGame().drawString(s, this.addNextTermValue * add + 240, 400 - add * 75, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, true, true);
        } else {
            EqualConstants.glyphLayout.setText(GameScreen.font30, s);
            if (EqualConstants.glyphLayout.width < 414) {
                this.getGame().drawString(s, this.addNextTermValue * add + 240, 400 - add * 75, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true, true);
            } else {
                EqualConstants.glyphLayout.setText(GameScreen.font25, s);
                if (EqualConstants.glyphLayout.width < 414) {
                    this.getGame().drawString(s, this.addNextTermValue * add + 240, 400 - add * 75, EqualConstants.COLOR_WHITE, 1, GameScreen.font25, true, true);
                } else {
                    EqualConstants.glyphLayout.setText(GameScreen.font20, s);
                    if (EqualConstants.glyphLayout.width < 414) {
                        this.getGame().drawString(s, this.addNextTermValue * add + 240, 400 - add * 75, EqualConstants.COLOR_WHITE, 1, GameScreen.font20, true, true);
                    } else {
                        this.getGame().drawString(s, this.addNextTermValue * add + 240, 400 - add * 75, EqualConstants.COLOR_WHITE, 1, GameScreen.font15, true, true);
                    }
                }
            }
        }
    }

    /**
     * Renders every button with offsets that follow the current animation; when button 10 is
     * selected, add flips the slide direction of the answer buttons.
     */
    @Override
    public void drawOverlay() {
        // Same timer share as in render, handed to the answer buttons for drawing.
        float timeRadius = RADIUS_CIRCLE * (this.curTime / this.maxTime);
        int add = 1;
        if (this.getGame().getButtons()[10].isBSelect()) {
            add = -1;
        }
        for (ApoButton apoButton : this.getGame().getButtons()) {
            // Result-view animation: first the EQUAL button slides one way and all other buttons
            // the other way by addEqualButton; then the result buttons slide in from
            // addRestartButton, statistics vertically and the rest horizontally.
            if (this.bAnalysisStart) {
                if (this.addRestartButton <= 0) {
                    if (apoButton.getFunction().equals(EQUAL)) {
                        apoButton.render(this.getGame(), -this.addEqualButton * add, 0);
                    } else {
                        apoButton.render(this.getGame(), this.addEqualButton * add, 0);
                    }
                } else {
                    if (apoButton.getFunction().equals(STATISTICS)) {
                        apoButton.render(this.getGame(), 0, this.addRestartButton);
                    } else if (apoButton.getFunction().equals(RESTART)) {
                        apoButton.render(this.getGame(), this.addRestartButton, 0);
                    } else if (apoButton.getFunction().equals(QUIT)) {
                        apoButton.render(this.getGame(), this.addRestartButton, 0);
                    } else {
                        apoButton.render(this.getGame(), -this.addRestartButton, 0);
                    }
                }
            } else {
                // After a result button press, statistics, restart, quit and options slide away by
                // fading, and all other buttons render normally.
                if (this.bOutfadeButtonsDown) {
                    if (apoButton.getFunction().equals(STATISTICS)) {
                        apoButton.render(this.getGame(), 0, this.fading);
                    } else if (apoButton.getFunction().equals(RESTART)) {
                        apoButton.render(this.getGame(), this.fading, 0);
                    } else if (apoButton.getFunction().equals(QUIT)) {
                        apoButton.render(this.getGame(), this.fading, 0);
                    } else if (apoButton.getFunction().equals(OPTIONS)) {
                        apoButton.render(this.getGame(), -fading, 0);
                    } else {
                        apoButton.render(this.getGame());
                    }
                } else {
                    // During play the answer buttons draw through ApoButtonEqual with the timer
                    // radius, so every button carrying those functions must be an ApoButtonEqual
                    // or the cast fails.
                    if (apoButton.getFunction().equals(EQUAL) || (apoButton.getFunction().equals(NOTEQUAL))) {
                        ((ApoButtonEqual) apoButton).render(this.getGame(), 0, 0, false, timeRadius);
                    } else {
                        apoButton.render(this.getGame());
                    }
                }
            }
        }

    }

}
