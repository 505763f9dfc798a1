import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, sends it keys and reads the game by
 * reflection: its classes come from MicroEmulator's MIDlet class loader, not from the test's.
 */
final class Game {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6,
			SOFT_RIGHT = -7;

	final MIDlet midlet;
	Object canvas;
	private final DisplayAccess display;

	private Game() {
		midlet = MIDletBridge.getCurrentMIDlet();
		assertEquals("mi", midlet.getClass().getName());
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// setCurrent takes effect on the display's event thread.
		await("a current displayable", () -> (canvas = Display.getDisplay(midlet).getCurrent()) != null);
	}

	static Game start() {
		Headless.main(new String[] { "--rms", "memory", "mi" });
		return new Game();
	}

	/** Started, past the sound question (music off) and the title, in the main menu. */
	static Game mainMenu() {
		Game game = start();
		game.awaitState(1);
		game.key(SOFT_RIGHT);
		game.awaitMenu();
		return game;
	}

	/** At hero select, picked from the main menu's first entry. */
	static Game heroSelect() {
		Game game = mainMenu();
		game.key(SELECT);
		game.awaitState(4);
		return game;
	}

	/** A stage 1 game with the given hero, after the ship's entry, when input is taken. */
	static Game play(int hero) {
		Game game = heroSelect();
		if (hero == 2) {
			game.key(RIGHT);
			game.await("hero 2 selected", () -> game.i("selectedPlayer") == 2
					&& !game.bool("swappingRight"));
		}
		game.key(SELECT);
		game.awaitState(7);
		game.await("ship entry over", () -> !game.bool("entering"));
		return game;
	}

	void stop() throws Exception {
		set("running", false);
		((Thread) get("gameThread")).join(5000);
	}

	void press(int keyCode) {
		display.keyPressed(keyCode);
	}

	void release(int keyCode) {
		display.keyReleased(keyCode);
	}

	void key(int keyCode) {
		press(keyCode);
		release(keyCode);
	}

	void await(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
				Thread.sleep(2);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until more than n frames have passed, so keys sent before are handled. */
	void frames(int n) {
		int frame = i("frameCount");
		await(n + " frames", () -> i("frameCount") > frame + n);
	}

	void awaitState(int state) {
		await("state " + state, () -> i("state") == state);
	}

	/** The main menu once its intro is over and it takes keys. */
	void awaitMenu() {
		await("main menu", () -> i("state") == 3 && i("subState") == 3);
	}

	/** Moves the main menu cursor down to the entry and picks it. */
	void pickMenu(int entry) {
		for (int n = 0; n < entry; n++) {
			key(DOWN);
		}
		await("cursor on " + entry, () -> i("menuCursor") == entry);
		key(SELECT);
	}

	/** Puts a standing enemy bullet on the ship, through the path the bosses fire by. */
	void bulletOnShip() throws Exception {
		callStatic("GameCanvas", "addEnemyBulletFor", canvas, 0, i("shipX"), i("shipY"), 0, 0, 999);
	}

	/** How many of the boolean array field's flags are set. */
	int active(String name) {
		int n = 0;
		for (boolean flag : (boolean[]) get(name)) {
			if (flag) {
				n++;
			}
		}
		return n;
	}

	Object get(String name) {
		return read(canvas, name);
	}

	int i(String name) {
		return ((Number) get(name)).intValue();
	}

	boolean bool(String name) {
		return (Boolean) get(name);
	}

	void set(String name, Object value) {
		write(canvas, name, value);
	}

	Object call(String name, Object... args) {
		return invoke(canvas, name, args);
	}

	/** Calls a static method of one of the game's classes, loaded by the MIDlet class loader. */
	Object callStatic(String className, String name, Object... args) throws Exception {
		return invoke(canvas.getClass().getClassLoader().loadClass(className), name, args);
	}

	static Object read(Object target, String name) {
		try {
			return field(target.getClass(), name).get(target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static void write(Object target, String name, Object value) {
		try {
			Field f = field(target.getClass(), name);
			if (f.getType() == byte.class) {
				value = Byte.valueOf(((Number) value).byteValue());
			}
			f.set(target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static Object invoke(Object target, String name, Object... args) {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : type.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				try {
					return m.invoke(target instanceof Class ? null : target, args);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static Field field(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(name, e);
		}
	}
}
