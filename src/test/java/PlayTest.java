/*
 * Plays stage 1 through Game's reflection helpers, checking ship movement and volleys, the weapon
 * swap, charged shots, bombs, enemy fire and contact damage, kill scoring and items. Tests write
 * fields such as fireInterval, hitCooldown or healthTick to reach a case, then wait on the game
 * thread's frames. bullets counts active ship bullets of one type; pickUp drops an item on the
 * ship and checks the field it changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** Play in stage 1: jobs 10 to 16. */
public class PlayTest {
	private Game game;

	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void shipMovesInsideTheScreenAndFiresVolleysByLevel() {
		game = Game.play(1);
		// The large interval halts automatic volleys; waiting for fireTimer to pass 1000 lets any
		// volley already due finish first.
		game.set("fireInterval", 100000);
		game.await("last volley", () -> game.i("fireTimer") > 1000);
		game.set("weaponLevel", 3);
		Arrays.fill((boolean[]) game.get("bulletActive"), false);
		game.set("fireTimer", 0);
		game.await("volley", () -> game.i("fireTimer") > 1000);
		// Type 0 is the main shot and type 10 the side cannon shot, which level 3 lacks.
		assertEquals("level 3 fires four shots", 4, bullets(0));
		assertEquals(0, bullets(10));
		game.set("weaponLevel", 4);
		game.await("side cannons from level 4", () -> bullets(10) > 0);

		game.press(Game.RIGHT);
		// 169 is the right limit on the 176-pixel-wide screen; three more frames with the key held
		// must not move the ship.
		game.await("ship at the right edge", () -> game.i("shipX") == 169);
		game.frames(3);
		assertEquals("stops at the edge", 169, game.i("shipX"));
		game.release(Game.RIGHT);
	}

	@Test
	public void sevenSwapsHeroOnesWeaponBetweenZeroAndTwo() {
		game = Game.play(1);
		assertEquals(0, game.i("weaponType"));
		// 55 is the key code for 7; each press swaps weapon 0 and 2.
		game.key(55);
		game.await("weapon 2", () -> game.i("weaponType") == 2);
		game.key(55);
		game.await("weapon 0", () -> game.i("weaponType") == 0);
	}

	@Test
	public void chargedReleaseFiresTheChargedVolleyForTwentyFiveOfTheGauge() {
		game = Game.play(1);
		// With 30 in the gauge, below 40, a press and release starts no charge.
		game.set("chargeGauge", 30);
		game.press(Game.SELECT);
		game.release(Game.SELECT);
		game.frames(2);
		assertEquals("no charge below 40", 0, game.i("chargeState"));

		game.set("chargeGauge", 110);
		game.press(Game.SELECT);
		// Holding SELECT builds chargeTime to 110; the release then fires type 15 shots.
		game.await("charge full", () -> game.i("chargeTime") >= 110);
		game.release(Game.SELECT);
		game.await("charged volley", () -> bullets(15) > 0);
		int gauge = game.i("chargeGauge");
		// 110 - 25 = 85, or 86 if the gauge regrew one point before the check.
		assertTrue("gauge " + gauge, gauge == 85 || gauge == 86);
		assertEquals("bonus of level 1", 20, game.i("chargeBonus"));
	}

	@Test
	public void dragonFlameUsesABombClearsEnemyBulletsAndBurnsEnemies() throws Exception {
		game = Game.play(1);
		// An enemy bullet at (150, 40) and a type 13 enemy at (35, 100) are placed for the flame;
		// key 48 is 0, which takes bombs from 3 to 2.
		game.callStatic("GameCanvas", "addEnemyBulletFor", game.canvas, 0, 150, 40, 0, 0, 999);
		game.call("spawnEnemy", 13, 35, 100, 0);
		game.key(48);
		game.await("bomb used", () -> game.i("bombs") == 2
				&& ((boolean[]) game.get("flameActive"))[0]);
		game.await("flames", () -> bullets(5) > 0);
		game.await("enemy bullets cleared", () -> game.active("enemyBulletActive") == 0);
		game.await("enemy burnt", () -> game.i("score") == 500);
	}

	@Test
	public void scriptSpawnsEnemiesThatFireAndHurtTheShip() throws Exception {
		game = Game.play(1);
		game.set("hitCooldown", 0);
		game.set("healthTick", 0);
		for (int n = 0; n < 2; n++) {
			// Two bullets land on the ship together: the first takes 30, 110 to 80, and
			// hitCooldown holds off the second until it ends, then 80 to 50.
			game.bulletOnShip();
		}
		game.await("bullet hit", () -> game.i("healthBar") == 80);
		game.frames(5);
		assertEquals("one hit per cooldown", 80, game.i("healthBar"));
		game.await("second bullet after the cooldown", () -> game.i("healthBar") == 50);
		game.await("cooldown over", () -> game.i("hitCooldown") == 0);
		game.set("healthTick", 0);
		// Type 40 hurts by contact, 50 to 5, so 45 damage; it lands in slot 19, cleared next so
		// only script enemies are counted.
		game.call("spawnEnemy", 40, game.i("shipX"), game.i("shipY"), 0);
		game.await("body hit", () -> game.i("healthBar") == 5);
		((boolean[]) game.get("enemyActive"))[19] = false;

		// Op 45 at script index 3 spawns four enemies and leaves scriptIndex at 4.
		game.await("op 45's four enemies", () -> game.active("enemyActive") == 4);
		assertEquals("op 45 at index 3 of the script", 4, game.i("scriptIndex"));
		game.await("enemies fire", () -> game.active("enemyBulletActive") > 0);
	}

	@Test
	public void killingAnEnemyScoresTenTimesItsHpLeavesSmokeAndDropsItsItem() {
		game = Game.play(1);
		// Lands in slot 19, 40 px above the ship in its fire; 500 points means 10 × 50 hp.
		game.call("spawnEnemySlot", 13, game.i("shipX"), game.i("shipY") - 40, 0, 0);
		assertTrue(((boolean[]) game.get("enemyActive"))[19]);
		game.await("enemy down", () -> !((boolean[]) game.get("enemyActive"))[19]);
		assertEquals(500, game.i("score"));
		game.await("smoke ran", () -> ((int[]) game.get("enemyDeathTimer"))[19] == 15);
		// The item may drift onto the ship during the smoke and be picked up (weapon level 2).
		assertTrue("item dropped", game.active("itemActive") > 0 || game.i("weaponLevel") == 2);
	}

	@Test
	public void itemsRaiseTheirValueUpToTheirLimitAndBounceUntilTheyLeave() {
		game = Game.play(1);
		// Each pair checks one step and the limit: weapon level up to 5, bombs and lives up to 9,
		// and fireInterval, which falls, down to 3.
		pickUp(0, "weaponLevel", 1, 2);
		pickUp(0, "weaponLevel", 5, 5);
		pickUp(1, "bombs", 3, 4);
		pickUp(1, "bombs", 9, 9);
		pickUp(2, "lives", 3, 4);
		pickUp(2, "lives", 9, 9);
		pickUp(3, "fireInterval", 8, 7);
		pickUp(3, "fireInterval", 3, 3);

		// Spawned at x 3, by the left edge, in slot 9; two frames later it has bounced to x 8 or
		// more.
		game.call("spawnItem", 0, 3, 60);
		game.frames(2);
		assertTrue("bounced off the left edge", ((int[]) game.get("itemX"))[9] >= 8);
		((int[]) game.get("itemLife"))[9] = 1;
		((int[]) game.get("itemX"))[9] = -40;
		game.await("item left", () -> game.active("itemActive") == 0);
	}

	private void pickUp(int type, String field, int before, int after) {
		game.set(field, before);
		game.call("spawnItem", type, game.i("shipX"), game.i("shipY"));
		game.await("item " + type + " picked up", () -> game.active("itemActive") == 0);
		assertEquals(field, after, game.i(field));
	}

	private int bullets(int type) {
		// Counts active ship bullets of one type across the parallel bulletActive and bulletType
		// arrays.
		boolean[] active = (boolean[]) game.get("bulletActive");
		int[] types = (int[]) game.get("bulletType");
		int n = 0;
		for (int i = 0; i < active.length; i++) {
			if (active[i] && types[i] == type) {
				n++;
			}
		}
		return n;
	}
}
