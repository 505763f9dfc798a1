/*
 * Starts the MIDlet and checks that the canvas runs frames and that the sound question (state 1)
 * leads through the title (2) to the main menu (3).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

public class StartTest {
	private Game game;

	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void showsTheCanvasAndItsFramesAdvance() {
		game = Game.start();
		assertEquals("GameCanvas", game.canvas.getClass().getName());
		game.frames(5);
	}

	@Test
	public void splashLeadsToTheSoundQuestionAndOneKeyOnToTheMainMenu() {
		game = Game.start();
		game.awaitState(1);
		game.key(Game.SOFT_RIGHT);
		game.awaitState(2);
		assertFalse(game.bool("musicOn"));
		game.awaitState(3);
		// Index 8 is the last of nine frames, 0 to 8.
		assertEquals("all nine title frames shown", 8, game.i("logoIndex"));
	}
}
