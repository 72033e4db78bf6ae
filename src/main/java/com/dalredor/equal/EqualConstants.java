/*
 * Holds the app's shared settings as static fields: fixed strings, sizes and color arrays, plus
 * mutable "current" references for the color scheme and UI text that setColor and setLanguage swap
 * between built-in tables. A static initializer picks the language from the JVM's user.language
 * property when the class is first used. Two helpers sit beside the data: round formats a double
 * to a fixed number of decimals, and getTeiler splits an integer into prime factors.
 */
package com.dalredor.equal;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;

public class EqualConstants {

	public static final String PROGRAM_NAME = "=== Equal ===";
	public static final String OPTIONS_NAME = "=== Options ===";
	public static final String STATISTIC_NAME = "=== Statistic ===";

	/** the version of a program */
	public static final double VERSION = 1.0;

	/** the width of the render panel */
	public static final int GAME_WIDTH = 480;
	/** the height of the render panel */
	public static final int GAME_HEIGHT = 800;

	public static final String USERLEVELS_SAVEPHP = "http://www.scoreboard.example/equal/save_score.php";
	public static final String USERLEVELS_GETPHP = "http://www.scoreboard.example/equal/get_score.php";
	
	public static final String USERLEVELS_SAVEPHP_TIME = "http://www.scoreboard.example/equal/save_score_time.php";
	public static final String USERLEVELS_GETPHP_TIME = "http://www.scoreboard.example/equal/get_score_time.php";

	/** 
	 * the one and only instance to the GlyphLayout
	 */
	public static final GlyphLayout glyphLayout = new GlyphLayout();

    public static String BLACK = "";
    public static boolean FPS = false;

    /** the fps for the main-loop */
    public static final int FPS_THINK = 100;
    /** the wait times for thinking(ai) */
    public static final int WAIT_TIME_THINK = 10;
	
	/** global available colors, but only for rendering */
	public static final float[] COLOR_WHITE = new float[] {255f/255f, 255f/255f, 255f/255f, 1f};
	/**
	 * Each color is an RGBA float array with components from 0 to 1; the x/255f form converts
	 * 8-bit channel values.
	 */
	public static final float[] COLOR_RED = new float[] {1f, 0f, 0f, 1f};
	public static final float[] COLOR_YELLOW = new float[] {1f, 1f, 0f, 1f};
	public static final float[] COLOR_BLACK = new float[] {0f, 0f, 0f, 1f};
	public static final float[] COLOR_BACKGROUND_RED = new float[] {255f/255f, 128f/255f, 100f/255f, 1f};
	public static final float[] COLOR_TIME_BACKGROUND_RED = new float[] {249f/255f, 120f/255f, 93f/255f, 1f};
	public static final float[] COLOR_HUD_FRONT_RED = new float[] {233f/255f, 87f/255f, 63f/255f, 1f};
	public static final float[] COLOR_BUTTONS_RED = new float[] {233f/255f, 87f/255f, 63f/255f, 1f};
	
	public static final float[] COLOR_BACKGROUND_BLUE = new float[] {73f/255f, 173f/255f, 240f/255f, 1f};
	public static final float[] COLOR_TIME_BACKGROUND_BLUE = new float[] {52f/255f, 152f/255f, 219f/255f, 1f};
	public static final float[] COLOR_HUD_FRONT_BLUE = new float[] {41f/255f, 128f/255f, 185f/255f, 1f};
	public static final float[] COLOR_BUTTONS_BLUE = new float[] {41f/255f, 128f/255f, 185f/255f, 1f};
	
	public static final float[] COLOR_BACKGROUND_GREEN = new float[] {183f/255f, 234f/255f, 127f/255f, 1f};
	public static final float[] COLOR_TIME_BACKGROUND_GREEN = new float[] {172f/255f, 223f/255f, 115f/255f, 1f};
	public static final float[] COLOR_HUD_FRONT_GREEN = new float[] {140f/255f, 193f/255f, 82f/255f, 1f};
	public static final float[] COLOR_BUTTONS_GREEN = new float[] {140f/255f, 193f/255f, 82f/255f, 1f};
	
	public static final float[] COLOR_BACKGROUND_GRAY = new float[] {167f/255f, 184f/255f, 185f/255f, 1f};
	public static final float[] COLOR_TIME_BACKGROUND_GRAY = new float[] {160f/255f, 175f/255f, 176f/255f, 1f};
	public static final float[] COLOR_HUD_FRONT_GRAY = new float[] {127f/255f, 140f/255f, 141f/255f, 1f};
	public static final float[] COLOR_BUTTONS_GRAY = new float[] {127f/255f, 140f/255f, 141f/255f, 1f};

	/**
	 * Scheme indices accepted by setColor; any other value leaves the current scheme unchanged.
	 */
	public static final int RED = 0;
	public static final int BLUE = 1;
	public static final int GREEN = 2;
	public static final int GRAY = 3;
	
	/**
	 * These point at the same arrays as the named palettes, not copies, so writing an element here
	 * also changes that palette; setColor only reassigns the references.
	 */
	public static float[] COLOR_BACKGROUND = COLOR_BACKGROUND_RED;
	public static float[] COLOR_TIME_BACKGROUND = COLOR_TIME_BACKGROUND_RED;
	public static float[] COLOR_HUD_FRONT = COLOR_HUD_FRONT_RED;
	public static float[] COLOR_BUTTONS = COLOR_BUTTONS_RED;
	
	public static boolean HELP_TIMER = false;
	
	/**
	 * The German table has the same seven labels in the same order, so an index into
	 * STATISTIC_STRING works in either language.
	 */
	public static final String[] STATISTIC_STRING_ENG = {
			"average",
			"last 5 games",
			"last 30 games",
			"all games",
			"best score",
			"games played",
			"best score worldwide",
	};
	
	public static final String[] STATISTIC_STRING_DE = {
			"Durchschnitt",
			"Letzten 5 Spiele",
			"Letzten 30 Spiele",
			"Alle Spiele",
			"Bestes Ergebnis",
			"Spiele gespielt",
			"Bestes Ergebnis weltweit"
	};
	
	/**
	 * Active table, switched by setLanguage, as are MENU, MENU_CHALLENGE, MENU_TIME, GAME and
	 * OPTIONS_STRING.
	 */
	public static String[] STATISTIC_STRING = STATISTIC_STRING_ENG;
	
	/**
	 * The English and German menu texts have two and three lines, so code printing MENU must go by
	 * its length.
	 */
	public static final String[] MENU_ENG = {
			"Decide if terms are equal or not -",
	"you only have a couple of seconds!"
	};
	
	public static final String[] MENU_DE = {
			"Entscheide ob die Terme",
			"gleich oder unterschiedlich sind -",
			"Du hast aber nur ein paar Sekunden!"
			};
	
	public static String[] MENU = MENU_ENG;
	
	public static final String[] MENU_CHALLENGE_ENG = {
		"The challenge mode is easy:",
		"One wrong answer and the game is over!"
	};
	
	public static final String[] MENU_CHALLENGE_DE = {
		"Wie weit schaffst du es?",
		"Eine falsche Antwort und das war es."
	};
	
	public static String[] MENU_CHALLENGE = MENU_CHALLENGE_ENG;
	
	public static final String[] MENU_TIME_ENG = {
			"Get time for every correct answer.",
			"Lose time for every wrong answer.",
			"How long can you survive?"
	};
	
	public static final String[] MENU_TIME_DE = {
		"Eine Zeitgutschrift für jede korrekte Antwort,",
		"Zeitabzug für jede falsch beantwortete.",
		"Wie lang bleibst du im Spiel?"
	};
	
	public static String[] MENU_TIME = MENU_TIME_ENG;
	
	public static final String[] GAME_ENG = {
			"TIME",
			"SCORE",
			"BEST",
			"Game starts in",
			"New highscore"
	};
	
	public static final String[] GAME_DE = {
			"Zeit",
			"Ergebnis",
			"Beste",
			"Spiel startet in",
			"Neuer Highscore"
	};
	
	public static String[] GAME = GAME_ENG;

	public static final String[] OPTIONS_STRING_ENG = {
		"language", 
		"english",
		"german",
		"music",
		"sound",
		"switch",
		"colorschema",
		"show time helper"
	};
	
	public static final String[] OPTIONS_STRING_DE = {
		"Sprache", 
		"englisch",
		"deutsch",
		"Musik",
		"Sound",
		"vertausche",
		"Farbschema",
		"Zeige Zeithilfe"
	};
	
	public static String[] OPTIONS_STRING = OPTIONS_STRING_ENG;
	
	/**
	 * Per-screen flags, one per button index; all four tables have 22 entries, so one index names
	 * the same button on every screen.
	 */
	public static final boolean[] BUTTON_MENU = new boolean[] {
		true,
		true,
		true,
		true,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		true,
		false,
		false,
		
		false,
		false,
	};
	
	public static final boolean[] BUTTON_GAME = new boolean[] {
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
	};
	
	public static final boolean[] BUTTON_STATISTICS = new boolean[] {
		false,
		false,
		false,
		false,
		
		false,
		false,
		true,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		false,
		
		false,
		false,
	};
	
	public static final boolean[] BUTTON_OPTIONS = new boolean[] {
		false,
		false,
		false,
		false,
		
		false,
		false,
		false,
		true,
		
		true,
		false,
		true,
		true,
		
		true,
		true,
		true,
		true,
		
		true,
		false,
		false,
		false,
		
		true,
		false,
	};
	
	/**
	 * Adds the integer part to the fraction rounded to stellen digits, then fixes the string form.
	 * Example round(3.14159, 2): 3 + round(14.159)/100 = 3.14, kept as "3.14"; round(2.5, 2) gives
	 * "2.5", which becomes "2.50".
	 */
	public static final String round(double zahl, int stellen) {
		double dZahl = (int) zahl + Math.round(Math.pow(10, stellen) *
		(zahl - (int) zahl)) / Math.pow(10, stellen);
		String sResult = String.valueOf(dZahl);
		// True when at least stellen digits follow the point; the substring keeps exactly stellen
		// of them, while a shorter tail gets one "0" appended.
		if (sResult.indexOf(".") < sResult.length() - stellen) {
			sResult = sResult.substring(0, sResult.indexOf(".") + stellen + 1);
		} else if (sResult.indexOf(".") >= sResult.length() - stellen) {
			sResult = sResult + "0";
		}
		return sResult;
	}
	
	/**
	 * The static block replaces this default with user.language and falls back to "en" if reading
	 * the property throws. A missing property gives null, which setLanguage treats as English.
	 * Static initializers run in textual order, so the block must stay below the tables it
	 * assigns.
	 */
	public static String REGION = "en";
    static {
    	try {
			REGION = System.getProperty("user.language");
    	} catch (Exception e) {
    		REGION = "en";
    	}
		setLanguage(REGION);
	}
    
    /**
     * Returns 1 followed by the prime factors of x in ascending order, with repeats: each pass
     * divides count by its smallest divisor from 2 up. Example 12: [1], then 2 (count 6), 2 (count
     * 3), 3 (count 1) gives [1, 2, 2, 3]. Any x below 2 gives [1].
     */
    public static ArrayList<Integer> getTeiler(int x) {
		ArrayList<Integer> myList = new ArrayList<Integer>();
		myList.add(1);
		if (x >= 2) {
			int count = x;
			boolean bBreak = true;
			while(count >= 2 && bBreak) {
				bBreak = false;
				// The scan always finds a divisor, because i reaches count itself, so a prime
				// count is added and reduced to 1.
				for (int i = 2; i <= count; i++) {
					bBreak = false;
					if (count % i == 0) {
						myList.add(i);
						count = count / i;
						bBreak = true;
						break;
					}
				}
			}
		}
		return myList;
	}
    
    public static final void setColor(int iColor) {
    	if (iColor == EqualConstants.RED) {
    		COLOR_BACKGROUND = COLOR_BACKGROUND_RED;
    		COLOR_TIME_BACKGROUND = COLOR_TIME_BACKGROUND_RED;
    		COLOR_HUD_FRONT = COLOR_HUD_FRONT_RED;
    		COLOR_BUTTONS = COLOR_BUTTONS_RED;
        } else if (iColor == EqualConstants.BLUE) {
    		COLOR_BACKGROUND = COLOR_BACKGROUND_BLUE;
    		COLOR_TIME_BACKGROUND = COLOR_TIME_BACKGROUND_BLUE;
    		COLOR_HUD_FRONT = COLOR_HUD_FRONT_BLUE;
    		COLOR_BUTTONS = COLOR_BUTTONS_BLUE;
    	} else if (iColor == EqualConstants.GREEN) {
    		COLOR_BACKGROUND = COLOR_BACKGROUND_GREEN;
    		COLOR_TIME_BACKGROUND = COLOR_TIME_BACKGROUND_GREEN;
    		COLOR_HUD_FRONT = COLOR_HUD_FRONT_GREEN;
    		COLOR_BUTTONS = COLOR_BUTTONS_GREEN;
        } else if (iColor == EqualConstants.GRAY) {
    		COLOR_BACKGROUND = COLOR_BACKGROUND_GRAY;
    		COLOR_TIME_BACKGROUND = COLOR_TIME_BACKGROUND_GRAY;
    		COLOR_HUD_FRONT = COLOR_HUD_FRONT_GRAY;
    		COLOR_BUTTONS = COLOR_BUTTONS_GRAY;
        }
    }
    
    /**
     * Only the exact string "de" selects German; null and every other value, including "de_AT",
     * select English. All six active tables switch together.
     */
    public static final void setLanguage(String region) {
		if (region != null && (region.equals("de"))) {
			MENU = MENU_DE;
			MENU_CHALLENGE = MENU_CHALLENGE_DE;
			MENU_TIME = MENU_TIME_DE;
			GAME = GAME_DE;
			OPTIONS_STRING = OPTIONS_STRING_DE;
			STATISTIC_STRING = STATISTIC_STRING_DE;
		} else {
			MENU = MENU_ENG;
			MENU_CHALLENGE = MENU_CHALLENGE_ENG;
			MENU_TIME = MENU_TIME_ENG;
			GAME = GAME_ENG;
			OPTIONS_STRING = OPTIONS_STRING_ENG;
			STATISTIC_STRING = STATISTIC_STRING_ENG;
		}
	}
	
}
