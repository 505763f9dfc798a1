/*
 * Drives a running game through Game's reflection helpers to check scoring, extra lives, death and
 * game over, the boss's entry, attacks and death, and the move to stage 2. Most tests start play
 * with hero 1 and write fields directly to reach a case quickly, then wait on the game thread for
 * the outcome. The others only start the MIDlet and call static methods of GameCanvas and Boss on
 * objects built through the MIDlet class loader.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/** Score, lives, game over, the bosses and the stages: jobs 17 to 21 and the rules they rest on. */
public class LivesAndBossesTest {
	private Game game;

	/**
	 * Runs after each test: clears running and waits up to five seconds for the game thread, so no
	 * frames from one test go on into the next.
	 */
	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void extraLifeOncePerThresholdAndCall() {
		game = Game.play(1);
		// The type 13 enemy below is worth 500 points, so 199990 + 500 = 200490 crosses 200000 and
		// lives go from the starting 3 to 4.
		game.set("score", 199990);
		// Placed 40 px above the ship, in the path of its automatic shots.
		game.call("spawnEnemySlot", 13, game.i("shipX"), game.i("shipY") - 40, 0, 99);
		game.await("200000 passed", () -> game.i("score") >= 200000);
		game.await("extra life", () -> game.i("lives") == 4);
		// Crosses two thresholds in one call; that call adds a single life, and the next addScore,
		// even of 1, gives the other.
		game.call("addScore", 900000);
		assertEquals("two thresholds in one call give one life", 5, game.i("lives"));
		game.call("addScore", 1);
		assertEquals(6, game.i("lives"));
		game.call("addScore", 1000000);
		assertEquals("no more thresholds", 6, game.i("lives"));
	}

	@Test
	public void healthRegrowsAndAtZeroTheShipDiesDropsItemsAndComesBack() throws Exception {
		game = Game.play(1);
		// healthTick is zeroed so regrowth counts from a known value before the bar is set to 50.
		game.set("healthTick", 0);
		game.set("healthBar", 50);
		game.await("health regrows", () -> game.i("healthBar") == 52);
		// A bullet takes 30 (110 to 80 in PlayTest), so a bar of 20 drops below zero and the ship
		// dies; hitCooldown 0 lets the hit land.
		game.set("healthBar", 20);
		game.set("hitCooldown", 0);
		game.bulletOnShip();
		game.await("ship dies", () -> !game.bool("alive"));
		assertEquals(2, game.i("lives"));
		assertEquals("weapon item and rate item", 2, game.active("itemActive"));
		// The ship returns with the full bar of 110, rises until its y is under 200, and has
		// hitCooldown set.
		game.await("ship back", () -> game.bool("alive") && game.i("healthBar") == 110);
		game.await("comes up from below", () -> game.i("shipY") < 200);
		assertTrue("invulnerable", game.i("hitCooldown") > 0);
	}

	@Test
	public void lastLifeLostEndsTheGameAndTheScoreIsKept() throws Exception {
		game = Game.play(1);
		// With one life left the death ends the game and 4321 goes into the high-score table.
		game.set("lives", 1);
		game.set("score", 4321);
		game.set("healthBar", 10);
		game.set("hitCooldown", 0);
		game.bulletOnShip();
		game.await("last life lost", () -> game.i("lives") == 0);
		game.awaitMenu();
		game.await("score kept", () -> ((int[]) game.get("highScores"))[0] == 4321);
		// A single entry in recordIds shows exactly one record was written, so the record store
		// began empty.
		game.await("score written", () -> ((List<?>) game.get("recordIds")).size() == 1);
		// Zeroing the table and reloading proves the score is read back from the record store, not
		// just left in the array.
		game.set("highScores", new int[5]);
		game.call("loadHighScores");
		assertEquals("in the record store", 4321, ((int[]) game.get("highScores"))[0]);
	}

	@Test
	public void bossComesAfterTheScriptFiresTakesShotsAndDies() {
		game = Game.play(1);
		// The boss object exists once the script is loaded; hp 15 keeps the fight short.
		game.await("script", () -> game.bool("scriptLoaded"));
		Object boss = game.get("currentBoss");
		Game.write(boss, "hp", 15);
		// Moving scriptIndex past the last op ends the script, which brings the boss in.
		game.set("scriptIndex", ((int[]) game.get("scriptOps")).length);
		game.await("boss in", () -> game.bool("bossPhase") && (Boolean) Game.read(boss, "active"));
		// Row 0 is a wait and row 1 a volley, so index 2 means the boss has fired.
		game.await("wait row then volley row", () -> (Integer) Game.read(boss, "patternIndex") >= 2);
		assertTrue("danger warning", game.i("dangerTimer") > 0);
		// The ship's x and a y of 60 put the boss in the line of the ship's shots.
		Game.write(boss, "posX", game.i("shipX"));
		Game.write(boss, "posY", 60);
		game.await("hit", () -> (Integer) Game.read(boss, "hp") < 15);
		// Each hp point lost is worth 50: at hp 12 the score is 3 × 50 = 150.
		game.await("50 points a damage point",
				() -> game.i("score") == (15 - (Integer) Game.read(boss, "hp")) * 50);
		game.await("boss down", () -> !(Boolean) Game.read(boss, "active"));
		// The kill adds 5000 more, a figure that does not follow the 15 written into hp.
		game.await("max HP added",
				() -> game.i("score") == (15 - (Integer) Game.read(boss, "hp")) * 50 + 5000);
		game.await("death animation over", () -> game.bool("stageCleared"));
	}

	@Test
	public void bossBeamBulletIsDrawnWithItsFrames() throws Exception {
		game = Game.play(1);
		// The loop is stopped so drawing here does not run alongside the game thread; a kind 4
		// bullet at (88, 100) is drawn on a 176×208 image and passes if nothing throws.
		game.stop();
		game.callStatic("GameCanvas", "addEnemyBulletFor", game.canvas, 4, 88, 100, 0, 30, 999);
		game.call("drawEnemyBullets", Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void stageClearLoadsTheNextStageWithItsBossAndKeepsTheScore() {
		game = Game.play(1);
		game.await("script", () -> game.bool("scriptLoaded"));
		// hp -1 makes the boss die as soon as it enters, so the score is only the 5000 kill bonus.
		Game.write(game.get("currentBoss"), "hp", -1);
		game.set("scriptIndex", ((int[]) game.get("scriptOps")).length);
		// State 5 is the loading screen and 7 is play.
		game.await("stage 2 loading", () -> game.i("stageNumber") == 2 && game.i("state") == 5);
		game.awaitState(7);
		assertEquals(2, ((Number) Game.read(game.get("currentBoss"), "bossType")).intValue());
		assertEquals(5000, game.i("score"));
		game.await("stage 2 script", () -> game.bool("scriptLoaded"));
		// Op 16 third in the script shows stage 2's script replaced stage 1's.
		assertEquals(16, ((int[]) game.get("scriptOps"))[2]);
	}

	@Test
	public void aimVectorTakesTheLongerAxisOrTheDiagonal() throws Exception {
		game = Game.start();
		// The longer axis gets four times the speed and the shorter its share: for (10, 40) at
		// speed 4, y = 16 and x = 16 × 10 / 40 = 4.
		assertArrayEquals(new int[] { 4, 16 }, aim(0, 0, 10, 40, 4));
		assertArrayEquals(new int[] { -16, 4 }, aim(0, 0, -40, 10, 4));
		// Equal axes take the diagonal, 4 × speed on each: speed 2 toward (0, 0) gives -8, -8; a
		// zero vector takes it with positive signs.
		assertArrayEquals(new int[] { -8, -8 }, aim(5, 5, 0, 0, 2));
		assertArrayEquals(new int[] { 4, 4 }, aim(3, 3, 3, 3, 1));
	}

	@Test
	public void bossAttackWaitsFiresAndWrapsItsPatterns() throws Exception {
		game = Game.start();
		// Only the splash is running, so every enemy bullet counted comes from this boss.
		Object boss = boss(1);
		for (int n = 0; n < 20; n++) {
			attack(boss);
		}
		// Row 0 is a wait stored as -20: twenty calls leave the index at 0 and the 21st moves it
		// to 1.
		assertEquals("wait -20 lasts 21 calls", 0, Game.read(boss, "patternIndex"));
		attack(boss);
		assertEquals(1, Game.read(boss, "patternIndex"));
		attack(boss);
		// The next call starts row 1, kind 0, with five bullets; ten more add four, for nine, and
		// finish it at index 2.
		assertEquals("kind 0 opens with five bullets", 5,
				game.active("enemyBulletActive"));
		for (int n = 0; n < 10; n++) {
			attack(boss);
		}
		assertEquals(9, game.active("enemyBulletActive"));
		assertEquals("kind 0 done at tick 10", 2, Game.read(boss, "patternIndex"));
		int[][] patterns = (int[][]) Game.read(boss, "attackPatterns");
		// Jumping to the last row, a wait, and calling -value + 1 times runs it out, after which
		// the index wraps to 0.
		Game.write(boss, "patternIndex", patterns.length - 1);
		for (int n = 0; n <= -patterns[patterns.length - 1][0]; n++) {
			attack(boss);
		}
		assertEquals("wraps to the first pattern", 0, Game.read(boss, "patternIndex"));
	}

	@Test
	public void bossFourDescendsThenWaitsForItsEscortsBeforeItsPhase() throws Exception {
		game = Game.start();
		((int[]) game.get("enemyType"))[0] = 39;
		((boolean[]) game.get("enemyActive"))[0] = true;
		// An active type 39 enemy in slot 0 was set just before, as the boss's escort.
		Object boss = boss(4);
		// State 0 is the descent; it ends with the top edge, posY minus half the frame height, 10
		// px down.
		while ((Byte) Game.read(boss, "state") == 0) {
			update(boss);
		}
		assertEquals("top edge 10 px below the top", 10,
				(Integer) Game.read(boss, "posY") - (Integer) Game.read(boss, "frameHeight") / 2);
		update(boss);
		// While the escort lives the phase does not start; clearing it starts the phase, moves to
		// state 2 and sets scroll speed 2.
		assertFalse("escort alive", (Boolean) Game.read(boss, "phaseStarted"));
		((boolean[]) game.get("enemyActive"))[0] = false;
		update(boss);
		assertTrue((Boolean) Game.read(boss, "phaseStarted"));
		assertEquals((byte) 2, Game.read(boss, "state"));
		assertEquals(2, game.i("scrollSpeed"));
	}

	private int[] aim(int fromX, int fromY, int toX, int toY, int speed) throws Exception {
		// aimVector is static in GameCanvas, loaded through the MIDlet class loader.
		return (int[]) game.callStatic("GameCanvas", "aimVector", fromX, fromY, toX, toY, speed);
	}

	private Object boss(int type) throws Exception {
		// Builds a Boss from its first declared constructor, passing the canvas and the type as a
		// byte.
		Constructor<?> make = game.canvas.getClass().getClassLoader()
				.loadClass("Boss").getDeclaredConstructors()[0];
		make.setAccessible(true);
		return make.newInstance(game.canvas, (byte) type);
	}

	private void attack(Object boss) throws Exception {
		// attack and update are static and take the boss as their argument.
		game.callStatic("Boss", "attack", boss);
	}

	private void update(Object boss) throws Exception {
		game.callStatic("Boss", "update", boss);
	}
}
