package com.dalredor.equal;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.ScreenUtils;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.EqualTerms;
import com.dalredor.equal.game.EqualGame;
import com.dalredor.equal.game.EqualPanel;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game once per test JVM through its desktop launcher and runs calls on its render thread.
 */
public final class TestGame {

	/**
	 * Guarded by the class lock; it is set before the launch, so a second call never starts a
	 * second game.
	 */
	private static boolean bStarted = false;

	private TestGame() {
	}

	public static synchronized EqualPanel panel() {
		if (!bStarted) {
			bStarted = true;
			Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]));
			// As a daemon, the launcher thread does not keep the test JVM alive after the tests.
			thread.setDaemon(true);
			thread.start();
			// The launcher gets up to 60 s to set Gdx.app.
			long end = System.currentTimeMillis() + 60000;
			while (Gdx.app == null && System.currentTimeMillis() < end) {
				sleep(50);
			}
			// Callers cast the first screen to EqualPanel, so it must have been set.
			waitUntil(() -> ((Game) Gdx.app.getApplicationListener()).getScreen() != null);
		}
		// This returns whatever screen was set last, for example the one from newPanel.
		return call(() -> (EqualPanel) ((Game) Gdx.app.getApplicationListener()).getScreen());
	}

	/** makes a new panel, as the game does at its start, and shows it */
	public static EqualPanel newPanel() {
		return call(() -> {
			EqualPanel panel = new EqualPanel();
			((Game) Gdx.app.getApplicationListener()).setScreen(panel);
			return panel;
		});
	}

	/** runs the call on the render thread and waits for its result */
	public static <T> T call(Callable<T> callable) {
		// Exceptions from the call, failed assertions included, reach the test thread through the
		// future.
		CompletableFuture<T> future = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				future.complete(callable.call());
			} catch (Throwable t) {
				future.completeExceptionally(t);
			}
		});
		try {
			// This must not be called from the render thread itself: the posted runnable would
			// wait behind the blocked caller until the 30 s timeout.
			return future.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			// A timeout and a failure of the call both become an AssertionError with the cause.
			throw new AssertionError(e);
		}
	}

	public static void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	/** waits, while the game loop goes on, until the condition holds on the render thread */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		// The condition is evaluated on the render thread, with 20 ms and new frames between
		// tries.
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			sleep(20);
		}
	}

	public static ScreenModel model(EqualPanel panel) {
		return panel.model;
	}

	/** presses and releases the mouse on the middle of the button, as a player's click */
	public static void click(EqualPanel panel, int button) {
		run(() -> {
			ApoButton apoButton = panel.getButtons()[button];
			// The click lands on the button's centre, truncated to whole pixels.
			int x = (int) (apoButton.getX() + apoButton.getWidth() / 2);
			int y = (int) (apoButton.getY() + apoButton.getHeight() / 2);
			panel.touchDown(x, y, 0, 0);
			panel.touchUp(x, y, 0, 0);
		});
	}

	/** starts a game with the menu's button and waits for its first terms */
	public static EqualGame startGame(EqualPanel panel, boolean bChallenge) {
		run(panel::setMenu);
		// Button 1 starts Challenge, and button 17 starts Time Attack.
		click(panel, bChallenge ? 1 : 17);
		EqualGame game = field(panel, "game");
		// The game has begun once it is the panel's model and has left both its ready phase and
		// the analysis.
		waitUntil(() -> panel.model == game && !(boolean) field(game, "bReady") && !(boolean) field(game, "bAnalysis"));
		return game;
	}

	/** waits until the answered pair has slid out, then answers the current terms with the arrow key that is right or wrong for them */
	public static void answer(EqualPanel panel, boolean bRight) {
		EqualGame game = field(panel, "game");
		waitUntil(() -> !(boolean) field(game, "bOutfading") || (boolean) field(game, "bAnalysis"));
		run(() -> {
			EqualTerms terms = field(game, "currentTerms");
			// A selected button 10 swaps the keys: for equal terms and a right answer, LEFT
			// becomes RIGHT.
			boolean bLeft = (terms.isEqual() == bRight) != panel.getButtons()[10].isBSelect();
			panel.keyUp(bLeft ? Input.Keys.LEFT : Input.Keys.RIGHT);
		});
	}

	/** the colour drawn at the point of the game, as 0xRRGGBBAA, read back on the render thread */
	public static int pixel(int x, int y) {
		// The framebuffer's rows start at the bottom, so game row y is read at GAME_HEIGHT - 1 -
		// y.
		byte[] rgba = ScreenUtils.getFrameBufferPixels(x, EqualConstants.GAME_HEIGHT - 1 - y, 1, 1, false);
		// The four bytes R, G, B, A, read big-endian, give 0xRRGGBBAA.
		return ByteBuffer.wrap(rgba).getInt();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and the caller's wait loop goes on.
			Thread.currentThread().interrupt();
		}
	}
}
