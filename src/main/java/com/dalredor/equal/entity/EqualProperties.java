/*
 * Saves and restores the game's settings and score lists in the libGDX Preferences store named
 * EqualGame, using the EqualPanel given at construction as both source and target. writeLevel
 * copies the sound and switch selections, colour, region, help flag, both best scores and both
 * score lists into the store and flushes it; readLevel reads the same keys back into the panel,
 * its buttons and EqualConstants.HELP_TIMER.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.game.EqualPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class EqualProperties {

    Preferences prefs;

    private final EqualPanel panel;

    /**
     * Each list key also prefixes its entry keys, so the scores sit under scoreSize0, scoreSize1
     * and so on, after the count under scoreSize.
     */
    private final String SOUND = "sound";
    private final String SWITCH = "switch";
    private final String COLOR = "COLOR";
    private final String BESTSCORE = "bestscore";
    private final String SCORESIZE = "scoreSize";

    private final String BESTSCORE_TIME = "bestscore_time";
    private final String SCORESIZE_TIME = "scoreSize_time";

    private final String HELP_TIMER = "help_timer";

    private final String LANGUAGE = "language";

    public EqualProperties(EqualPanel panel) {
        this.prefs = Gdx.app.getPreferences("EqualGame");
        this.panel = panel;
    }

    public boolean writeLevel() {

        // Indices 8 and 10 are the sound and switch ApoButtonSwitch slots built by
        // EqualButtons.init, which must have run first.
        this.prefs.putBoolean(this.SOUND, this.panel.getButtons()[8].isBSelect());
        this.prefs.putInteger(this.BESTSCORE, this.panel.getBestScore());
        int size = this.panel.getScores().size();
        this.prefs.putInteger(this.SCORESIZE, size);
        for (int i = 0; i < size; i++) {
            this.prefs.putInteger(this.SCORESIZE+""+i, this.panel.getScores().get(i));
        }
        this.prefs.putBoolean(this.SWITCH, this.panel.getButtons()[10].isBSelect());
        this.prefs.putInteger(this.COLOR, this.panel.getColor());
        this.prefs.putString(this.LANGUAGE, EqualConstants.REGION);

        this.prefs.putInteger(this.BESTSCORE_TIME, this.panel.getBestTimeScore());
        size = this.panel.getScoresTime().size();
        this.prefs.putInteger(this.SCORESIZE_TIME, size);
        for (int i = 0; i < size; i++) {
            this.prefs.putInteger(this.SCORESIZE_TIME+""+i, this.panel.getScoresTime().get(i));
        }

        this.prefs.putBoolean(this.HELP_TIMER, EqualConstants.HELP_TIMER);

        // Values put above reach storage only on flush.
        this.prefs.flush();
        return false;
    }

    public boolean readLevel() {
        // Missing keys, as on a first start, fall back to sound on, switch off, best scores 0,
        // colour EqualConstants.BLUE and the current REGION.
        boolean sound = this.prefs.getBoolean(this.SOUND, true);
        this.panel.getButtons()[8].setBSelect(sound);

        this.panel.setBestScore(this.prefs.getInteger(this.BESTSCORE, 0));
        // Clearing first keeps a repeated read from appending the stored scores twice.
        this.panel.getScores().clear();
        int size = this.prefs.getInteger(this.SCORESIZE, 0);
        for (int i = 0; i < size; i++) {
            this.panel.getScores().add(this.prefs.getInteger(this.SCORESIZE+""+i));
        }
        boolean bSwitch = this.prefs.getBoolean(this.SWITCH, false);
        this.panel.getButtons()[10].setBSelect(bSwitch);
        // The switch value drives both button 10's display and the panel's own setting.
        this.panel.setButtonSwitch(bSwitch);
        this.panel.setColor(this.prefs.getInteger(this.COLOR, EqualConstants.BLUE));
        String language = this.prefs.getString(this.LANGUAGE, EqualConstants.REGION);
        this.panel.setLanguage(language);

        this.panel.setBestTimeScore(this.prefs.getInteger(this.BESTSCORE_TIME, 0));
        this.panel.getScoresTime().clear();
        size = this.prefs.getInteger(this.SCORESIZE_TIME, 0);
        for (int i = 0; i < size; i++) {
            this.panel.getScoresTime().add(this.prefs.getInteger(this.SCORESIZE_TIME+""+i));
        }

        // The help flag is kept in a static EqualConstants field and mirrored onto button 20.
        EqualConstants.HELP_TIMER = this.prefs.getBoolean(this.HELP_TIMER, false);
        this.panel.getButtons()[20].setBSelect(EqualConstants.HELP_TIMER);

        return false;
    }
}
