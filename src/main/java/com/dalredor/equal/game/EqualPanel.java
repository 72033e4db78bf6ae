/*
 * Owns the game's screens (menu, game, settings, statistics), the shared button array, local and
 * online high scores, and the stored properties, and switches between screens. `changeModel`
 * closes the old model, sets button visibility from a per-screen mask, and then calls `init` on
 * the new one. Each frame, `think` and `render` first run the base screen and then pass on to the
 * active model, drawing its overlay last. Scores for the two modes are kept as separate lists.
 * Each addition recomputes three averages and saves the properties.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.EqualProperties;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class EqualPanel extends GameScreen {

    /**
     * Challenge scores, oldest first, because `addScore` appends and the average loops walk from
     * the end to count the newest.
     */
    private ArrayList<Integer> scores = new ArrayList<>();
    private float averageScoreAll = 0;
    private float averageScoreFive = 0;
    private float averageScoreThirty = 0;

    private ArrayList<Integer> scoresTime = new ArrayList<>();
    private float averageScoreAllTime = 0;
    private float averageScoreFiveTime = 0;
    private float averageScoreThirtyTime = 0;

    /**
     * Index of the selected colour scheme, which also picks one of the colour buttons 11 to 14.
     */
    private int color = 0;

    private EqualOnlineLibgdx online;

    private EqualMenu menu;
    private EqualGame game;
    private EqualSettings settings;
    private EqualStatistics statistics;

    private EqualProperties properties;

    public EqualPanel() {
        // The buttons must exist before `setMenu` runs, because `changeModel` sets their
        // visibility and `setColor` or `setLanguage` may index them while properties load.
        if (this.getButtons() == null) {
            final EqualButtons buttons = new EqualButtons(this);
            buttons.init();
        }

        if (this.online == null) {
            this.online = new EqualOnlineLibgdx();
        }

        if (this.menu == null) {
            this.menu = new EqualMenu(this);
        }
        if (this.game == null) {
            this.game = new EqualGame(this);
        }
        if (this.settings == null) {
            this.settings = new EqualSettings(this);
        }
        if (this.statistics == null) {
            this.statistics = new EqualStatistics(this);
        }

        if (this.properties == null) {
            this.properties = new EqualProperties(this);
        }

        // Properties load before the first screen is chosen, so stored settings and scores are in
        // place when the menu initialises.
        this.loadProperties();
        this.loadOnlineScore();

        this.setMenu();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Updates the global colour constants as well as the stored index.
        EqualConstants.setColor(color);

        // buttons 11 to 14 are the color buttons
        for (int i = 11; i < 15; i++) {
            this.getButtons()[i].setBSelect(false);
        }

        // Selects exactly one colour button; `color` must be 0 to 3 so that `color + 11` stays
        // among buttons 11 to 14.
        this.getButtons()[color + 11].setBSelect(true);
    }

    private void loadOnlineScore() {
        // Any failure while loading online scores is ignored, and the online object keeps whatever
        // values it already held.
        try {
            this.online.load();

            this.online.loadTime();
        } catch (Exception e) {

        }
    }

    public void saveOnlineHighscore(int maxScore, String name) {
        // Submits only a strictly higher score, so equalling the current online best sends
        // nothing.
        if (maxScore > this.online.getMaxScore()) {
            this.online.save(maxScore, name);
        }
    }

    public void saveOnlineHighscoreTime(int maxScore, int wrong, String name) {
        if (maxScore > this.online.getMaxScoreTime()) {
            this.online.saveTime(maxScore, wrong, name);
        }
    }

    public void setLanguage(String region) {
        EqualConstants.REGION = region;
        EqualConstants.setLanguage(EqualConstants.REGION);

        // "en" selects button 15 and any other region selects button 16. The two buttons always
        // end in opposite states, with the check image on the selected one.
        if (region.equals("en")) {
            this.getButtons()[15].setBSelect(true);
            this.getButtons()[15].setImage(AssetLoader.check);

            this.getButtons()[16].setBSelect(false);
            this.getButtons()[16].setImage(AssetLoader.empty);
        } else {
            this.getButtons()[16].setBSelect(true);
            this.getButtons()[16].setImage(AssetLoader.check);

            this.getButtons()[15].setBSelect(false);
            this.getButtons()[15].setImage(AssetLoader.empty);
        }
    }

    public final void loadProperties() {
        if (this.properties == null) {
            this.properties = new EqualProperties(this);
        }
        try {
            // If reading fails, the averages and the online load are skipped and the current state
            // is written out instead.
            this.properties.readLevel();
            this.calculateAverageScore();
            this.calculateAverageScoreTime();

            this.loadOnlineScore();
        } catch (Exception e) {
            this.properties.writeLevel();
        }
    }

    public final void saveProperties() {
        this.properties.writeLevel();
    }

    public ArrayList<Integer> getScores() {
        return scores;
    }

    public void addScore(int score) {
        this.scores.add(score);

        // Averages are recomputed and the properties saved on every added score.
        this.calculateAverageScore();

        this.saveProperties();
    }

    public ArrayList<Integer> getScoresTime() {
        return scoresTime;
    }

    public void addScoreTime(int score) {
        this.scoresTime.add(score);

        this.calculateAverageScoreTime();

        this.saveProperties();
    }

    public void setIsChallengeMode(boolean bChallenge) {
        // Exactly one of buttons 18 and 19 is visible: 18 in time mode and 19 in challenge mode.
        this.getButtons()[18].setBVisible(!bChallenge);
        this.getButtons()[19].setBVisible(bChallenge);
    }

    public void setButtonSwitch(boolean bSwitched) {
        if (bSwitched) {
            // Swaps the centres of buttons 4 and 5 between x = 120 and x = 360. For example, a
            // button 80 wide centred at 360 gets x = 320.
            this.getButtons()[4].setX(360f - this.getButtons()[4].getWidth() / 2f);
            this.getButtons()[5].setX(120f - this.getButtons()[5].getWidth() / 2f);
         } else {
            this.getButtons()[4].setX(120f - this.getButtons()[4].getWidth() / 2f);
            this.getButtons()[5].setX(360f - this.getButtons()[5].getWidth() / 2f);
        }
    }

    private void calculateAverageScoreTime() {
        int sum = 0;
        int sumFive = 0;
        int sumThirty = 0;
        int counter = 0;

        // Walks from the newest score backwards, so `counter` counts how recent each entry is and
        // the first 5 and 30 visited are the latest ones.
        for (int i = this.scoresTime.size() - 1; i >= 0; i--) {
            sum += this.scoresTime.get(i);

            if (counter < 5) {
                sumFive += this.scoresTime.get(i);
            }

            if (counter < 30) {
                sumThirty += this.scoresTime.get(i);
            }
            counter++;
        }

        this.averageScoreAllTime = (float) sum / this.scoresTime.size();

        // -1 marks an average that needs more scores than are stored. When fewer than 30 exist,
        // the partial sum of the recent scores is discarded.
        if (this.scoresTime.size() < 5) {
            this.averageScoreFiveTime = -1;
        } else {
            this.averageScoreFiveTime = sumFive / 5f;
        }

        if (this.scoresTime.size() < 30) {
            this.averageScoreThirtyTime = -1;
        } else {
            this.averageScoreThirtyTime = sumThirty / 30f;
        }
    }

    public float getAverageScoreAllTime() {
        return averageScoreAllTime;
    }

    public float getAverageScoreFiveTime() {
        return averageScoreFiveTime;
    }

    public float getAverageScoreThirtyTime() {
        return averageScoreThirtyTime;
    }

    private void calculateAverageScore() {
        int sum = 0;
        int sumFive = 0;
        int sumThirty = 0;
        int counter = 0;

        // Example: scores [3, 7, 5, 9, 1, 4] give a newest-five sum of 4+1+9+5+7 = 26, so the
        // five-average is 5.2, the overall average is 29/6 ≈ 4.83, and the thirty-average is -1.
        for (int i = this.scores.size() - 1; i >= 0; i--) {
            sum += this.scores.get(i);

            if (counter < 5) {
                sumFive += this.scores.get(i);
            }

            if (counter < 30) {
                sumThirty += this.scores.get(i);
            }
            counter++;
        }

        this.averageScoreAll = (float) sum / this.scores.size();

        if (this.scores.size() < 5) {
            this.averageScoreFive = -1;
        } else {
            this.averageScoreFive = sumFive / 5f;
        }

        if (this.scores.size() < 30) {
            this.averageScoreThirty = -1;
        } else {
            this.averageScoreThirty = sumThirty / 30f;
        }
    }

    public boolean isChallenge() {
        return this.game.isChallenge();
    }

    public float getAverageScoreAll() {
        return averageScoreAll;
    }

    public float getAverageScoreFive() {
        return averageScoreFive;
    }

    public float getAverageScoreThirty() {
        return averageScoreThirty;
    }

    public final int getBestScore() {
        return this.game.getYourBestScore();
    }

    public final int getBestTimeScore() {
        return this.game.getYourBestScoreTime();
    }

    public final int getBestOnlineScore() {
        return this.online.getMaxScore();
    }

    public final int getBestOnlineScoreTime() {
        return this.online.getMaxScoreTime();
    }

    public final void setBestScore(int bestScore) {
        this.game.setYourBestScore(bestScore);
    }

    public final void setBestTimeScore(int bestScore) {
        this.game.setYourBestScoreTime(bestScore);
    }

    public final void setMenu() {
        this.changeModel(this.menu, EqualConstants.BUTTON_MENU);
    }

    public final void setGame(boolean bsetEmpty, boolean bChallenge) {
        this.changeModel(this.game, EqualConstants.BUTTON_GAME);
        // `changeModel` has already run the game's `init` before the mode is set; a reset, when
        // requested, runs after the mode is applied.
        this.game.setChallenge(bChallenge);

        if (bsetEmpty) {
            this.game.resetGame();
        }
    }

    public final void setStatistics(boolean bClickFromMenu, boolean bChallenge) {
        this.changeModel(this.statistics, EqualConstants.BUTTON_STATISTICS);
        // Both flags are applied after `init` has run inside `changeModel`.
        this.statistics.setClickFromMenu(bClickFromMenu);
        this.statistics.setIsChallengeMode(bChallenge);
    }

    public final void setSettings(boolean bClickFromMenu) {
        this.changeModel(this.settings, EqualConstants.BUTTON_OPTIONS);
        this.settings.setClickFromMenu(bClickFromMenu);
    }

    private void changeModel(ScreenModel model, boolean[] visible) {
        // The outgoing model is closed before it is replaced; on the first call no model exists
        // yet.
        if (this.model != null) {
            this.model.close();
        }
        this.model = model;
       // Visibility is applied before `init`, so the new model starts with its screen's button
       // set.
       this.setButtonVisible(visible);
        this.model.init();
    }

    public final void setButtonVisible(boolean[] visible) {
        for (int i = 0; i < this.getButtons().length; i++) {
            // Buttons beyond the end of the mask keep their current visibility.
            if (i < visible.length) {
                this.getButtons()[i].setBVisible(visible[i]);
            }
        }
    }

    @Override
    public void think(int delta) {
        super.think(delta);

        if (this.model != null) {
            this.model.think(delta);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // The model draws after the base screen, and its overlay comes last, so buttons appear on
        // top of the screen content.
        if (this.model != null) {
            this.model.render();
        }
        if (this.model != null) {
            this.model.drawOverlay();
        }
    }

    public void renderBackground() {
        this.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        this.getRenderer().setColor(EqualConstants.COLOR_BACKGROUND[0], EqualConstants.COLOR_BACKGROUND[1], EqualConstants.COLOR_BACKGROUND[2], 1);
        // Fills the whole game area with the opaque background colour and clears what the previous
        // frame drew.
        this.getRenderer().rect(0, 0, EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
        this.getRenderer().end();
    }
}
