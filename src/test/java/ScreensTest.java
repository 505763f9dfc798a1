/*
 * Walks the screens around play with Game's helpers: main menu wrapping, help and about text, high
 * scores in the record store, hero select, stage loading, the ending, the pause menu and pause
 * screen, leaving and returning, quitting and music. Each test reaches a screen by keys, waits for
 * its state number and checks the fields that screen fills. resourceLines reads a text resource
 * for comparison with what the game loaded.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The screens and menus around play: jobs 3 to 9 and 22 to 27. */
public class ScreensTest {
	private Game game;

	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void mainMenuCursorWrapsOverSixEntries() {
		// Six entries, 0 to 5: UP from 0 goes to 5 and DOWN from 5 back to 0.
		game = Game.mainMenu();
		assertEquals(0, game.i("menuCursor"));
		game.key(Game.UP);
		game.await("cursor wrapped to the last entry", () -> game.i("menuCursor") == 5);
		game.key(Game.DOWN);
		game.await("cursor wrapped to the first entry", () -> game.i("menuCursor") == 0);
	}

	@Test
	public void helpShowsTheSecondLineOfHelpTxtWrappedAtCarets() throws Exception {
		game = Game.mainMenu();
		game.pickMenu(2);
		game.awaitState(8);
		String[] lines = (String[]) game.get("helpLines");
		assertArrayEquals(resourceLines("/help.txt"), lines);
		// wrapText breaks the second help line at the text width and at each caret.
		List<?> shown = (List<?>) game.callStatic("GameCanvas", "wrapText", lines[1],
				game.get("font"), game.get("textWrapWidth"), '^');
		int k = 0;
		// Joining wrapped pieces up to each caret-separated piece's length must rebuild it
		// exactly, so every caret opens a new line and nothing is lost; k must then equal the
		// number of wrapped lines.
		for (String piece : lines[1].split("\\^")) {
			StringBuilder joined = new StringBuilder();
			while (joined.length() < piece.length()) {
				joined.append(shown.get(k++));
			}
			assertEquals("each '^' starts a new line", piece, joined.toString());
		}
		assertEquals(shown.size(), k);
		game.key(Game.SOFT_RIGHT);
		game.awaitMenu();
	}

	@Test
	public void aboutShowsTheLinesOfAboutTxt() throws Exception {
		game = Game.mainMenu();
		game.pickMenu(3);
		game.awaitState(6);
		assertArrayEquals(resourceLines("/about.txt"), (String[]) game.get("aboutLines"));
		game.key(Game.SOFT_RIGHT);
		game.awaitMenu();
	}

	@Test
	public void highScoresComeBackFromTheRecordStoreHighestFirst() {
		game = Game.mainMenu();
		// Each call stores the score as a record; zeroing the array and reloading reads them back
		// highest first, with empty slots left at 0.
		for (int score : new int[] { 300, 900 }) {
			game.set("score", score);
			game.call("insertHighScore");
		}
		game.set("highScores", new int[5]);
		game.call("loadHighScores");
		assertArrayEquals(new int[] { 900, 300, 0, 0, 0 },
				(int[]) game.get("highScores"));
		// Six records are stored; loading keeps the top five and drops 100.
		for (int score : new int[] { 100, 200, 400, 500 }) {
			game.set("score", score);
			game.call("insertHighScore");
		}
		game.set("highScores", new int[5]);
		game.call("loadHighScores");
		assertArrayEquals("the best five of six records", new int[] { 900, 500, 400, 300, 200 },
				(int[]) game.get("highScores"));
		// Entry 1 opens the high-score screen, state 11.
		game.pickMenu(1);
		game.awaitState(11);
		game.key(Game.SOFT_RIGHT);
		game.awaitMenu();
	}

	@Test
	public void heroSelectSwapsHeroesAndHeroTwoStartsWithWeaponOne() {
		game = Game.heroSelect();
		game.key(Game.RIGHT);
		// Swaps animate, so each key waits for the swapping flag to clear.
		game.await("hero 2", () -> game.i("selectedPlayer") == 2 && !game.bool("swappingRight"));
		game.key(Game.LEFT);
		game.await("hero 1 again", () -> game.i("selectedPlayer") == 1 && !game.bool("swappingLeft"));
		game.key(Game.RIGHT);
		game.await("hero 2 again", () -> game.i("selectedPlayer") == 2 && !game.bool("swappingRight"));
		// A leftover fireInterval of 3 must be reset to 8 by the new game.
		game.set("fireInterval", 3);
		game.key(Game.SELECT);
		game.awaitState(7);
		assertEquals(1, game.i("stageNumber"));
		assertEquals(1, game.i("weaponType"));
		assertEquals("a new game drops the last one's fire rate", 8, game.i("fireInterval"));
	}

	@Test
	public void stageLoadingBuildsTheStageStepByStepThenPlays() {
		game = Game.heroSelect();
		game.key(Game.SELECT);
		game.awaitState(5);
		// Loading shows the map and raises progress step by step; the map image is released once
		// play runs.
		game.await("map shown", () -> game.get("mapImage") != null);
		game.await("progress", () -> game.i("progress") > 5);
		game.awaitState(7);
		Object boss = game.get("currentBoss");
		assertEquals(1, ((Number) Game.read(boss, "bossType")).intValue());
		assertNotNull(((Object[]) game.get("stageBackgrounds"))[0]);
		assertNotNull(((Object[][]) game.get("enemyImages"))[40][0]);
		game.await("map dropped in play", () -> game.get("mapImage") == null);
	}

	@Test
	public void endingAfterStageFourKeepsTheScoreAndAKeyReturnsToTheMenu() {
		game = Game.play(1);
		game.set("score", 777);
		// Stage 4 cleared with one tick left on the end timer leads to the ending, state 9.
		game.set("stageNumber", 4);
		game.set("stageEndTimer", 1);
		game.set("stageCleared", true);
		game.awaitState(9);
		game.await("score kept", () -> ((int[]) game.get("highScores"))[0] == 777);
		assertNotNull(game.get("endImage"));
		game.key(Game.SELECT);
		game.awaitMenu();
		assertFalse(game.bool("resumable"));
	}

	@Test
	public void pauseMenuResumesSwitchesMusicAndReturnsToTheMenuKeepingTheScore() {
		game = Game.play(1);
		game.key(Game.SOFT_LEFT);
		game.awaitState(10);
		// Four DOWN keys bring the cursor back to 0, so UP wraps it to 3, the last of four
		// entries; two more UP keys reach entry 1, music, and one more reaches 0, resume.
		for (int n = 0; n < 4; n++) {
			game.key(Game.DOWN);
		}
		game.key(Game.UP);
		game.await("cursor wrapped to the last entry", () -> game.i("menuCursor") == 3);
		game.key(Game.UP);
		game.key(Game.UP);
		game.key(Game.SELECT);
		game.await("music switched on", () -> game.bool("musicOn"));
		game.key(Game.UP);
		game.key(Game.SELECT);
		game.awaitState(7);
		game.set("score", 4321);
		game.key(Game.SOFT_LEFT);
		game.awaitState(10);
		// Entry 2 leaves for the main menu, saving the score and releasing the stage's boss.
		game.key(Game.DOWN);
		game.key(Game.DOWN);
		game.key(Game.SELECT);
		game.awaitMenu();
		game.await("score kept", () -> ((int[]) game.get("highScores"))[0] == 4321);
		assertNull("stage released", game.get("currentBoss"));
	}

	@Test
	public void pauseScreenStopsPlayUntilTheRightSoftKey() {
		game = Game.play(1);
		game.key(Game.SOFT_RIGHT);
		game.awaitState(14);
		// tick stays put on the pause screen while frameCount keeps advancing.
		int tick = game.i("tick");
		game.frames(5);
		assertEquals(tick, game.i("tick"));
		game.key(Game.SOFT_RIGHT);
		game.awaitState(7);
		game.await("play goes on", () -> game.i("tick") > tick);
	}

	@Test
	public void leavingInPlayOpensThePauseMenuAndComingBackRestoresMusic() {
		game = Game.play(1);
		game.set("musicOn", true);
		// hideNotify in play opens the pause menu, state 10, and turns music off; showNotify turns
		// it back on.
		game.call("hideNotify");
		assertEquals(10, game.i("state"));
		assertFalse(game.bool("musicOn"));
		game.call("showNotify");
		assertTrue(game.bool("musicOn"));
	}

	@Test
	public void quitFromTheMainMenuEndsTheMidlet() {
		game = Game.mainMenu();
		// Entry 5 quits: the MIDlet is destroyed and the running flag cleared.
		game.pickMenu(5);
		game.await("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != game.midlet);
		assertFalse(game.bool("running"));
	}

	@Test
	public void musicFollowsTheSoundQuestionAndTheMainMenuEntry() {
		game = Game.start();
		game.awaitState(1);
		// 53 is the key code for 5, which answers the sound question with music on.
		game.key(53);
		game.awaitState(2);
		assertTrue(game.bool("musicOn"));
		game.awaitMenu();
		// Entry 4 toggles music; the cursor stays on it, so SELECT toggles it back on.
		game.pickMenu(4);
		game.await("music off", () -> !game.bool("musicOn"));
		game.key(Game.SELECT);
		game.await("music on", () -> game.bool("musicOn"));
	}

	private static String[] resourceLines(String path) throws Exception {
		// The resources are UTF-16; the \A delimiter reads the whole stream as one token, then it
		// is split into lines at CRLF.
		try (InputStream in = ScreensTest.class.getResourceAsStream(path);
				Scanner all = new Scanner(in, StandardCharsets.UTF_16.name())) {
			return all.useDelimiter("\\A").next().split("\r\n");
		}
	}
}
