/*
 * Runs a scrolling shooter on a full-screen canvas: a thread started in the constructor updates
 * the current state in run() every 40 ms, and repaint with serviceRepaints makes paint draw it.
 * Paint also does game logic: drawStage resolves player shots, boss death, respawn, game over and
 * stage exit, and the loading screen advances loadStep one step per frame. Ships, shots, enemies
 * and items live in fixed parallel arrays with a per-slot active flag, and shot coordinates are
 * kept in tenths of a pixel. Scores persist in a record store. Every method but the constructor
 * returns early unless its guard value matches GuardTable.values.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameCanvas extends FullCanvas implements Runnable
{
	// 屏幕尺寸
	private static short screenWidth = 176;
	/**
	 * Logical screen size used for clamping and layout. Some clips, the title slide and the
	 * hero-select cards use the literals 176 and 208 (and the parking spots -84 and 176) directly,
	 * so changing these two fields does not move those.
	 */
	private static short screenHeight = 208;
	private Thread gameThread;
	/**
	 * Holds musicOn from hideNotify until showNotify, so music comes back after the app is shown
	 * again only if it was on when hidden.
	 */
	private boolean musicWasOn = false;
	private boolean musicOn = false;
	/**
	 * Loop condition of run(); the loop clears it itself once quitRequested is seen, and the
	 * thread then ends.
	 */
	boolean running = true;
	/**
	 * Set when stage 1 starts; cleared by game over, by the ending screen and by quitting from the
	 * pause menu. While set, key -7 on the about, help or score screen leads to the pause menu
	 * (state 10) instead of the main menu.
	 */
	boolean resumable = false;

	/**
	 * Record ids read by loadHighScores, plus each id that saveScore adds.
	 */
	private Vector recordIds = new Vector();
	/**
	 * Five best scores, highest first: loadHighScores sorts them after reading and insertHighScore
	 * keeps the order by shifting entries down.
	 */
	private int[] highScores = new int[5];
	private int score = 0;

	private Player player;
	private mi midlet;
	private Random random = new Random();
	/**
	 * Small system font built once in the static block; wrapText measures the about and help text
	 * with it.
	 */
	private static Font font;
	/**
	 * Pixel step between lines in drawTextBlock: the font height plus 3, or charWidth plus 2 when
	 * the height is not positive.
	 */
	private static int lineSpacing;
	private static int charWidth;
	/**
	 * Counts paints and wraps to 0 before the int limit. Animations pick frames from it by modulo,
	 * e.g. frameCount % 20 / 10 alternates two frames every 10 paints and frameCount % 4 < 2 swaps
	 * the hit sparks every 2.
	 */
	private int frameCount = 0;
	/**
	 * Countdown set to 100 when the last boss's death animation ends; drawStage lowers it each
	 * paint and flies the ship off the top as it falls.
	 */
	private int stageEndTimer = 0;
	/**
	 * Screen state used by run(), paint() and keyPressed(): 0 logo splash, 1 sound prompt, 2 title
	 * animation, 3 main menu, 4 hero select, 5 stage loading, 6 about, 7 play, 8 help, 9 ending,
	 * 10 pause menu, 11 high scores, 14 plain pause. Change it through setState so subState
	 * restarts.
	 */
	private byte state = 0;
	/**
	 * Step counter inside the current state, reset to 0 by setState: drawLogo counts frames in it,
	 * the main menu waits through 0 to 2 before drawing at 3, and loading walks 0, 1, 2.
	 */
	private byte subState = 0;
	/**
	 * Ring of 33 direction offsets of radius about 10, paired by index with spreadDy. A bursting
	 * type 3 enemy bullet takes every second pair, 17 directions, and doubles them to about 2 px
	 * per frame.
	 */
	private final byte[] spreadDx = { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6,
			-7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7,
			8, 9, 10, 10 };
	private final byte[] spreadDy = { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10,
			-9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6,
			3, 2, 0 };
	/**
	 * Half width and half height of the player's hit box; every contact test adds them to the
	 * other object's half size.
	 */
	private byte[] hitBoxHalf = { 4, 5 };
	private byte logoTick = 0;   // logo帧延时计数器
	private byte logoIndex = 0;   // 当前logo帧索引
	/**
	 * X of the last title frame, which slides right 64 px per step from -74 until it reaches 176:
	 * -74, -10, 54, 118, 182.
	 */
	private int logoX = -74;
	/**
	 * The main menu strip is drawn at menuBaseY - 16 * menuCursor inside a 15 px clip at y 160, so
	 * each cursor value lifts the next 16 px row into view. sideYLeft and sideYRight are the y of
	 * the hero-select arrows, which dip 5 px and come back on a key press.
	 */
	private int menuBaseY = 160, sideYLeft = 150, sideYRight = 150;
	private static Image[] titleImages = new Image[9];
	private static Image[] menuImages = new Image[2];
	private static Image[] selectImages = new Image[4];
	/**
	 * X of the two hero cards on the select screen. A card parked off screen sits at -84 or 176,
	 * and a slide moves both cards 10 px per frame.
	 */
	private int leftX = 46, rightX = 176;
	/**
	 * animStep counts the 10 frames of an arrow dip; selectedPlayer is 1 or 2 and picks the hero
	 * sprites, the starting weapon and which demo runs.
	 */
	private byte animStep = 0, selectedPlayer = 1;
	private byte animFrame = 0;
	/**
	 * Demo attack on the select screen: phases 1 and 2 belong to player 1, 3 and 4 to player 2.
	 * effectX and effectY place the demo shot, which rises 5 px per frame, and attackCounter
	 * counts its two repeats per phase.
	 */
	private byte attackPhase = 1, effectX = 78, effectY = 40, attackCounter = 0, attackOffset = 0;
	/**
	 * swappingLeft and swappingRight mark a card slide in progress and block a new one;
	 * leftPressed and rightPressed stay set for the 10-frame arrow dip.
	 */
	private boolean swappingLeft = false, swappingRight = false, leftPressed = false, rightPressed = false;
	// 地图图片
	private Image mapImage = null;
	private static Image[] weaponIcons = new Image[3];
	private static Image[] chargeImages = new Image[5];
	/**
	 * Background image count per stage, indexed by stageNumber - 1.
	 */
	private static byte[] backgroundCounts = { 1, 1, 1, 1 };
	private static Image[] stageBackgrounds;
	private static Image[] playerImages = new Image[4];
	private static Image[] shotImages = new Image[1];
	private static Image[] shot2Images = new Image[5];
	private static Image[] subShotImages = new Image[1];
	private static Image subShotImage;
	private static Image[] subShotDanImages = new Image[4];
	private static Image[] hitImages = new Image[2];
	private static Image[] fireImages = new Image[3];
	private static Image[] shadowImages = new Image[1];
	private static Image[] flameImages = new Image[1];
	private static Image digitImage;
	private static Image soundSwitchImage;
	private static Image musicSwitchImage;
	private static Image menuStrImage;
	public static Image dangerImage = null;
	private static Image uiImage = null;
	public static byte dangerTimer = 0;
	private static Image mainMenuImage = null;
	public static boolean dangerOver = false;
	private static Image overImage = null;
	private static Image endImage = null;
	private Image chooseImage = null;
	private Image chooseBgImage = null;
	/**
	 * Frames since the last dragon flame, advanced in run() while any flameActive flag is set.
	 * drawStage tints the screen on values 2, 4, 6 and 8, and run() clears flag 0 at 70 and flag 1
	 * at 89.
	 */
	private int flashTimer = 0;
	/**
	 * Flag 0 or 1 is set by the bomb key from weaponType and cleared by run() from flashTimer;
	 * flag 2 is rebuilt by drawStage each paint from whether any type 5 flame shot is alive. While
	 * any flag is set, run() wipes all enemy bullets every frame and no new bomb can start.
	 */
	private boolean[] flameActive = new boolean[3];
	/**
	 * Ship centre in whole pixels, unlike shot coordinates, which are in tenths.
	 */
	private int shipX, shipY;
	private int moveSpeed = 3;
	/**
	 * Extra damage from a charged release (weaponLevel * 20), added to the next single hit on an
	 * enemy or boss and then cleared.
	 */
	private int chargeBonus;
	/**
	 * Charge energy, 0 to 110, drawn as a bar that many pixels wide. A charge needs at least 40 to
	 * start, a successful release takes 25, and while not charging it regains 1 every 16 frames.
	 */
	private int chargeGauge = 110;
	/**
	 * Frames of holding the charge key, in steps of 4 up to 112; a release counts as charged from
	 * 110, reached after 28 frames, and the charge glow changes at 100.
	 */
	private int chargeTime;
	private int gaugeTick;
	private boolean alive = true;
	private boolean charging = false;
	/**
	 * Frames since death: 0 to 17 play the explosion, 18 to 39 drop the wreck, and at 40 the ship
	 * respawns if lives remain.
	 */
	private int respawnTimer = 0;
	/**
	 * While above 0 the ship ignores input and climbs 4 px per frame; the 20 frames set on spawn
	 * lift it 80 px, from 228 to 148.
	 */
	private int invulnTimer = 0;
	/**
	 * Frames in which the ship takes no damage and blinks; set to 20 after a hit, 50 by a bomb and
	 * 60 on spawn.
	 */
	private int hitCooldown = 0;
	/**
	 * Ships left including the one in play; the HUD shows lives - 1, and game over starts when it
	 * reaches 0.
	 */
	private int lives = 3;
	private int bombs = 3;
	/**
	 * Hit points, 110 when full and drawn as a bar that many pixels wide; enemy bullets take 30,
	 * contact takes 45, and at 0 or below die() runs.
	 */
	private int healthBar = 110;
	/**
	 * True during the stage entry flight: run() ignores movement keys, and drawStage hides player
	 * shots and draws the ship without blink or charge glow.
	 */
	private boolean entering = false;
	private boolean soundOn = false;
	private byte entryTimer = 0;
	/**
	 * 0 idle, 1 while the charge key is held, 2 when a full charge was released and the next
	 * volley is the charged one; that volley sets it back to 0.
	 */
	private byte chargeState = 0;
	/**
	 * healthTick spends 41 frames per 2 points of health regained; chargeFrame cycles the charge
	 * glow, 0 to 3 while building and 0 to 5 when full.
	 */
	private byte healthTick = 0, chargeFrame = 0;
	/**
	 * weaponType 0 to 2 picks the volley and HUD icon, weaponLevel 1 to 5 its size; level 6 is set
	 * only for one charged volley, with the real level kept in savedWeaponLevel.
	 */
	private int weaponType = 2, weaponLevel = 1, savedWeaponLevel;
	/**
	 * Player shot pool of 40 slots shared by normal, side, charged and flame shots. Positions and
	 * speeds are in tenths of a pixel, so a speed of -90 rises 9 px per frame.
	 */
	private boolean[] bulletActive = new boolean[40];
	private int[] bulletType = new int[40];
	private int[] bulletX = new int[40];
	private int[] bulletY = new int[40];
	private int[] bulletDx = new int[40];
	private int[] bulletDy = new int[40];
	/**
	 * Falls by 1 each frame and fires when below 0, then is set to fireInterval, so volleys come
	 * fireInterval + 1 frames apart: every 9 frames at the start, every 4 at the minimum of 3.
	 */
	private int fireTimer;
	private int fireInterval = 8;
	/**
	 * Side-gun countdown: from 7 it reaches 0 seven frames later and fires, at weapon level 4 and
	 * above.
	 */
	private int sideFireTimer;
	/**
	 * Scroll position, increased by scrollSpeed each play frame; it drives the background offset,
	 * the ship animation, the stage script and the cloud.
	 */
	private int tick;
	/**
	 * Per-frame scroll step; several enemy speeds add it in.
	 */
	private int scrollSpeed = 1;
	private boolean moveUp = false;
	private boolean moveDown = false;
	private boolean moveLeft = false;
	private boolean moveRight = false;
	private static Image bombEffectImage = null;
	/**
	 * Enemy sprites indexed by enemy type, then frame; the boss load phase fills them per stage,
	 * and several types share one sprite.
	 */
	private static Image[][] enemyImages = new Image[60][6];
	/**
	 * Enemy pool of 20 slots in parallel arrays sharing one index; a slot is reused only when
	 * inactive and its smoke has finished.
	 */
	private boolean[] enemyActive = new boolean[20];
	private int[] enemyType = new int[20];
	private int[] enemyX = new int[20];
	private int[] enemyY = new int[20];
	/**
	 * Step of each enemy's movement script in updateEnemies; spawn passes a start value that may
	 * be a direction, a speed or the spawning script op.
	 */
	private int[] enemyState = new int[20];
	private int[] enemyDx = new int[20];
	private int[] enemyDy = new int[20];
	private int[] enemyWidth = new int[20];
	private int[] enemyHeight = new int[20];
	private int[] enemyHp = new int[20];
	private int[] enemyMaxHp = new int[20];
	/**
	 * Item type an enemy drops on death; only values below 4 drop anything, and 99 means none.
	 */
	private int[] enemyDrop = new int[20];
	/**
	 * Frames of death smoke: 0 to 14 while playing, 15 and above free; spawn and resetStage write
	 * 99 so no smoke is drawn.
	 */
	private int[] enemyDeathTimer = new int[20];
	/**
	 * Frames since spawn, counted by updateEnemyShooting for types 13 and 20.
	 */
	private int[] enemyAge = new int[20];
	/**
	 * Set when a shot hits this enemy; drawStage clears it after drawing the enemy.
	 */
	private boolean[] enemyHit = new boolean[20];
	/**
	 * Set when the enemy fires; drawStage clears it after drawing the enemy.
	 */
	private boolean[] enemyShooting = new boolean[20];
	private Image[][] enemyShotImages = new Image[5][4];
	/**
	 * Enemy bullet pool of 80 slots; positions and speeds are in tenths of a pixel, like the
	 * player shots.
	 */
	private boolean[] enemyBulletActive = new boolean[80];
	private int[] enemyBulletType = new int[80];
	private int[] enemyBulletX = new int[80];
	private int[] enemyBulletY = new int[80];
	private int[] enemyBulletDx = new int[80];
	private int[] enemyBulletDy = new int[80];
	/**
	 * Lowered by 1 every frame in checkEnemyBulletHits. A type 3 bullet starts at 10 and bursts
	 * once below 0; a type 4 bullet starts at 0 and stays tied to the boss while above -26.
	 */
	private int[] enemyBulletTimer = new int[80];
	/**
	 * Last vector from aimVector, stored here by fireEnemyPattern and readable through
	 * getAimVector.
	 */
	private int[] aimVector = new int[2];
	private static Image[][] itemImages = new Image[4][2];
	/**
	 * Item pool of 10 slots; positions and speeds are in whole pixels.
	 */
	private boolean[] itemActive = new boolean[10];
	private int[] itemType = new int[10];
	private int[] itemX = new int[10];
	private int[] itemY = new int[10];
	private int[] itemDx = new int[10];
	private int[] itemDy = new int[10];
	/**
	 * Frames an item keeps bouncing inside the screen; set to 500 when dropped.
	 */
	private int[] itemLife = new int[10];
	/**
	 * Step number of the loading screen, passed to loadStep as its step; the increment at the end
	 * of each paint turns a -1 written during that paint into step 0.
	 */
	private int mapTimer = 0;
	/**
	 * Frames shown on the main menu, counted by paint and reset by menu keys.
	 */
	private int idleTimer = 0;
	private static Image[] logoImages = null;
	private static Image soundImage = null;
	/**
	 * Current stage 1 to 4; with - 1 it indexes bossLayouts and backgroundCounts, and it picks the
	 * script and sprites.
	 */
	private byte stageNumber = 1;
	private boolean scriptLoaded = false;
	/**
	 * Current stage's script, one op per step; 0 spawns nothing and other values select a wave in
	 * run().
	 */
	private int[] scriptOps = null;
	/**
	 * True once the script has run out; the boss is then updated and drawn.
	 */
	private boolean bossPhase = false;
	/**
	 * Frames since lives reached 0; the over image blinks from 40 and the menu returns at 100.
	 */
	private int gameOverTimer = 0;
	/**
	 * Set when the last boss is gone; hides player shots and drives the exit flight in drawStage.
	 */
	private boolean stageCleared = false;
	/**
	 * Loading-screen hints: paint shows the first two on stage 1 and one each on stages 2 to 4.
	 */
	private String[] hintStrings = { "贯通箭攻击力很强", "扩散箭范围广但威力稍弱",
			"按7键切换武器", "按5键蓄力后能发动强力攻击", "按0键可使用龙焰保命" };
	private Image cloudImage;
	private int animCounter = 0, idleCounter = 0;
	private boolean quitRequested = false;
	private byte bossIndex = 0;
	/**
	 * Boss types per stage, created in order at load step 2; after each death the next entry takes
	 * over. Each stage lists one.
	 */
	private byte[][] bossLayouts = { { 1 }, { 2 }, { 3 }, { 4 } };
	private Boss[] bosses;
	private Boss currentBoss;
	/**
	 * Half sizes indexed by bossType - 1, used when the ship touches the boss.
	 */
	private short[][] bossContactBox = { { 27, 27 }, { 27, 27 }, { 27, 27 },
			{ 27, 27 } };
	/**
	 * Main menu row 0 to 5, or pause menu row 0 to 3; both wrap at the ends.
	 */
	private int menuCursor = 0;
	private byte flagFrame = 0;
	/**
	 * progressDotX and progressDotY place the blinking stage marker on the loading map; progress
	 * is the loading bar value, 0 to 30, drawn progress * 152 / 30 px wide; pulseLevel swings
	 * between 0 and 50 during play.
	 */
	private int progressDotX = 0, progressDotY = 0, progress = -1, pulseLevel = 0;
	private int bombEffectTimer = 10, bombDamage = 0;
	/**
	 * Width of one digit glyph and the gap after it, for drawNumberText.
	 */
	private int numberCharWidth = 6, numberCharSpacing = 1;
	/**
	 * Step of the weapon 2 side-gun pattern.
	 */
	private byte shotPhase = 0;
	/**
	 * Half sizes indexed by bossType - 1 that player shots use to hit the boss.
	 */
	private final short[][] bossHitBox = { { 41, 20 }, { 50, 4 }, { 18, 14 },
			{ 15, 25 } };
	private boolean blinkState = false, pulseUp = false;
	/**
	 * How many of bonusScoreThresholds the score has passed; each pass gives one life.
	 */
	private byte scoreLevel = 0;
	/**
	 * Scores at which one extra life is given.
	 */
	private final int[] bonusScoreThresholds = { 200000, 800000, 1000000 };
	private int scriptIndex;
	/**
	 * Starting hit points indexed by enemy type - 10, so types 10 to 59. Killing an enemy scores
	 * ten times this value; e.g. type 50 reads index 40, 50 hp, worth 500 points.
	 */
	private short[] enemyHpTable = { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
			0, 50, 50, 50, 50, 50, 50, 50, 50, 50,
			50, 50, 50, 50, 50, 50, 50, 50, 50, 500,
			10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
			50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
	/**
	 * Half sizes by enemy bullet type 0 to 4, added to hitBoxHalf when testing a hit; type 4
	 * reaches 50 px to each side.
	 */
	private byte[][] enemyBulletHalfSize = { { 2, 2 }, { 2, 2 }, { 3, 3 },
			{ 3, 3 }, { 50, 4 } };
	/**
	 * Four item drift directions in px per frame; spawnItem negates them for the other four.
	 */
	private byte[][] itemVelocity = { { 2, -1 }, { 1, -2 }, { -1, -2 },
			{ -2, -1 } };
	/**
	 * Lines of /about.txt and /help.txt, read when the menu entry is chosen; the screens show only
	 * element 1, wrapped at '^'.
	 */
	private String[] aboutLines;
	private String[] helpLines;
	/**
	 * Wrapping width for about and help text: 10 px inside each side of the 176 px screen, 156 px.
	 */
	private static final int textWrapWidth;
	/**
	 * Top-left of the stage 1 cloud pair; cloudDirection 1 draws the second cloud 80 px right, 2
	 * draws it 80 px left; cloudTimer times the restart.
	 */
	private int[] cloudPos = new int[2];
	private int cloudDirection = 1;
	private int cloudTimer;
	/**
	 * Guard values: each method compares one of them with GuardTable.values[n - 8] and returns at
	 * once, with null, 0 or false, when they differ.
	 */
	public static int guardValue_8 = 6717, guardValue_9 = 20405,
			guardValue_10 = 62489, guardValue_11 = 20405,
			guardValue_12 = 15954, guardValue_13 = 35984,
			guardValue_14 = 29957, guardValue_15 = 64020;

	static {
		textWrapWidth = screenWidth - 20;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		charWidth = font.charWidth('中') <= 0 ? font.charWidth('中') : font.stringWidth("qn");
		lineSpacing = font.getHeight() <= 0 ? charWidth + 2 : font.getHeight() + 3;
	}

	/**
	 * Resumes the player when musicOn is set. Paint calls it every frame in most states, so the
	 * flag alone keeps music going; a missing player only raises an exception, which is swallowed.
	 */
	private void startMusic() {
		if (guardValue_9 != GuardTable.values[1]) return;
		if (musicOn) {
			try {
				player.start(); // 从暂停点继续
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stops playback and rewinds to the start, so the next startMusic plays the tune from the
	 * beginning. Paint calls it every frame in states 10 and 14.
	 */
	private void stopMusic() {
		if (guardValue_11 != GuardTable.values[3]) return;
		try {
			player.stop(); // 停止
			player.setMediaTime(0); // 从头开始
		} catch (Exception e) {
		}
	}

	/**
	 * Flips musicOn; turning off stops at once, turning on waits for the next paint's startMusic.
	 */
	private void toggleMusic() {
		if (guardValue_10 != GuardTable.values[2]) return;
		musicOn = !musicOn;
		if (!musicOn) stopMusic();
	}

	// 安全加载图片，加载失败不抛异常
	private static Image loadImage(String path) {
		if (guardValue_9 != GuardTable.values[1]) return null;
		// Returns null when the resource is missing or cannot be decoded, after printing the path,
		// so callers get null instead of an exception.
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
			System.out.println("initImage ### " + path + " ### error  &&  "
					+ e.toString());
		}
		return img;
	}

	/**
	 * Sets up the looping MIDI player, loads the two logo images, enters state 0, starts the game
	 * thread and reads the high scores. The thread starts before the scores are read, so the first
	 * frames run while the record store is open.
	 */
	public GameCanvas(mi instance) {
		Runtime.getRuntime().totalMemory();
		short[][] movePaths = {
				{ -138, 0, 0, 0, 4, 0, -4, 0, -138, 0 },
				{ 52, -64, 52, 0, 0, 4, 0, -4, 52, -64 },
				{ 176, 28, 133, 28, -4, 0, 4, 0, 176, 28 },
				{ 0, 208, 0, 37, 0, -4, 0, 4, 0, 208 } };
		midlet = instance;
		// 初始化媒体
		try {
			// Any failure here leaves player null; startMusic and stopMusic swallow the exceptions
			// that follow.
			player = Manager.createPlayer(getClass().getResourceAsStream(
					"/0.mid"), "audio/midi");
			player.realize();
			player.prefetch();
			// A loop count of -1 repeats the tune without end.
			player.setLoopCount(-1);
		} catch (Exception e) {
		}
		// 设置全屏模式
		setFullScreenMode(true);

		// The two splash images drawLogo shows, 35 frames each.
		logoImages = new Image[2];
		for (int i = 0; i < logoImages.length; i++) {
			logoImages[i] = loadImage("/logo" + (i + 1) + ".png");
		}
		setState((byte) 0);
		gameThread = new Thread(this);
		gameThread.start();
		// 从 RMS 加载分数
		loadHighScores();
	}

	/**
	 * Sets the state and restarts subState at 0; callers that need another subState, such as the
	 * main menu's 3, assign it after this call.
	 */
	private void setState(byte nextState) {
		if (guardValue_8 != GuardTable.values[0]) return;
		state = nextState;
		subState = 0;
	}

	/**
	 * Game loop. Each pass runs the logic of the current state, paints synchronously and sleeps
	 * what is left of 40 ms; a slower pass starts the next one at once, so the game slows down
	 * instead of skipping frames.
	 */
	public final void run() {
		if (guardValue_11 != GuardTable.values[3]) return;
		final long FRAME_TIME = 40L; // 每帧毫秒数
		while (this.running) {
			// quitRequested comes from keyPressed; the loop acts on it at the top of the next
			// pass.
			if (this.quitRequested) {
				this.running = false;
				this.midlet.notifyDestroyed();
				break;
			} else {
				// 记录开始时间
				long frameStart = System.currentTimeMillis();
				Thread.yield();
				// 状态机：不同游戏状态的逻辑更新
				switch (this.state) {
				// Acts every fourth frame: title frames 0 to 7 in turn, then frame 8 slides right
				// 64 px per step; once past 176 the title images are freed and the main menu
				// opens, 52 frames in all.
				case 2: // logo 状态
					if (this.logoTick < 3) {
						this.logoTick++;
					} else {
						this.logoTick = 0;
						if (this.logoIndex < 8) {
							this.logoIndex += 1;
						} else if (this.logoIndex == 8 && this.logoX < 176) {
							this.logoX += 64;
						} else if (this.logoIndex == 8 && this.logoX >= 176) {
							loadStep(5, false, 0);
							setState((byte) 3);
						}
					}
					break;
				// Hero select: key presses only set flags; the arrow dip, the card slide and the
				// demo attack all run here frame by frame.
				case 4: // 选择界面
					if ((leftPressed && !rightPressed)
							|| (!leftPressed && rightPressed)) {
						// While exactly one side key is flagged, its arrow moves 1 px down per
						// frame for 5 frames and back up for 5; after frame 10 the flag clears.
						if (animStep < 5) {
							animStep++;
							if (leftPressed) {
								sideYLeft++;
							} else {
								sideYRight++;
							}
						} else if (animStep >= 5 && animStep < 10) {
							animStep++;
							if (leftPressed) {
								sideYLeft--;
							} else {
								sideYRight--;
							}
							if (animStep == 10) {
								animStep = 0;
								if (leftPressed) {
									leftPressed = false;
								} else if (!leftPressed) {
									rightPressed = false;
								}
							}
						}
					}
					// Starts a slide: the hidden card is placed on the side it enters from, 176
					// for a left press and -84 for a right press. Only one slide runs at a time.
					if (leftPressed && selectedPlayer == 1 && !swappingLeft
							&& !swappingRight) {
						rightX = 176;
						swappingLeft = true;
					}
					if (rightPressed && selectedPlayer == 1 && !swappingLeft
							&& !swappingRight) {
						rightX = -84;
						swappingRight = true;
					}
					if (leftPressed && selectedPlayer == 2 && !swappingLeft
							&& !swappingRight) {
						leftX = 176;
						swappingLeft = true;
					}
					if (rightPressed && selectedPlayer == 2 && !swappingLeft
							&& !swappingRight) {
						leftX = -84;
						swappingRight = true;
					}
					// 玩家滑动位置
					if (swappingLeft) {
						// Both cards move 10 px per frame until the outgoing one parks, then the
						// selection flips. The == tests rely on each move being exactly 130 px (46
						// to -84, 46 to 176), a multiple of 10; other start positions would never
						// end the slide.
						if (leftX > -84 && selectedPlayer == 1) {
							leftX -= 10;
							rightX -= 10;
						} else if (leftX == -84 && selectedPlayer == 1) {
							swappingLeft = false;
							selectedPlayer = 2;
						} else if (rightX > -84 && selectedPlayer == 2) {
							leftX -= 10;
							rightX -= 10;
						} else if (rightX == -84 && selectedPlayer == 2) {
							swappingLeft = false;
							selectedPlayer = 1;
						}
					}
					if (swappingRight) {
						if (leftX < 176 && selectedPlayer == 1) {
							leftX += 10;
							rightX += 10;
						} else if (leftX == 176 && selectedPlayer == 1) {
							swappingRight = false;
							selectedPlayer = 2;
						} else if (rightX < 176 && selectedPlayer == 2) {
							leftX += 10;
							rightX += 10;
						} else if (rightX == 176 && selectedPlayer == 2) {
							swappingRight = false;
							selectedPlayer = 1;
						}
					}
					// animFrame cycles 0 to 8; paint shows the first hero frame for 0 to 4 and the
					// second for 5 to 8.
					if (animFrame < 8)
						animFrame++;
					else
						animFrame = 0;
					// 1P 攻击演示
					if (!leftPressed && !rightPressed && selectedPlayer == 1) {
						// Player 1 demo: each phase shoots twice, the shot rising 5 px per frame
						// until y reaches 0 (8 frames from 40); phase 2 also widens its three-shot
						// spread by 2 px per frame.
						if (attackPhase == 1) {
							if (effectY > 0) {
								effectY -= 5;
							} else if (effectY <= 0 && attackCounter < 1) {
								attackCounter++;
								effectX = 82;
								effectY = 40;
							} else if (effectY <= 0 && attackCounter >= 1) {
								attackPhase = 2;
								effectX = 85;
								effectY = 50;
								attackOffset = 0;
								attackCounter = 0;
							}
						} else if (attackPhase == 2) {
							if (effectY > 0) {
								effectY -= 5;
								attackOffset += 2;
							} else if (effectY <= 0 && attackCounter < 1) {
								attackCounter++;
								effectX = 85;
								effectY = 50;
								attackOffset = 0;
							} else if (effectY <= 0 && attackCounter >= 1) {
								attackPhase = 1;
								effectX = 82;
								effectY = 40;
								attackCounter = 0;
							}
						}
					}
					// 2P 攻击演示
					if (!leftPressed && !rightPressed && selectedPlayer == 2) {
						// Player 2 demo with the same timing, phases 3 and 4, and no spread.
						if (attackPhase == 3) {
							if (effectY > 0) {
								effectY -= 5;
							} else if (effectY <= 0 && attackCounter < 1) {
								attackCounter++;
								effectX = 84;
								effectY = 40;
							} else if (effectY <= 0 && attackCounter >= 1) {
								attackPhase = 4;
								effectX = 82;
								effectY = 50;
								attackOffset = 0;
								attackCounter = 0;
							}
						} else if (attackPhase == 4) {
							if (effectY > 0) {
								effectY -= 5;
							} else if (effectY <= 0 && attackCounter < 1) {
								attackCounter++;
								effectX = 82;
								effectY = 50;
								attackOffset = 0;
							} else if (effectY <= 0 && attackCounter >= 1) {
								attackPhase = 3;
								effectX = 84;
								effectY = 40;
								attackCounter = 0;
							}
						}
					}
					break;
				case 7: // 游戏进行中
					// tick is 0 only on the first play frame after resetStage, so the loading map
					// is dropped once.
					if (this.tick == 0 && this.mapImage != null) {
						this.mapImage = null;
						System.gc(); // 释放地图图像
					}
					animCounter++;
					// pulseLevel walks between 0 and 50, one step every 52 frames, turning at each
					// end.
					if (pulseLevel >= 50) {
						pulseUp = true;
					} else if (pulseLevel <= 0) {
						pulseUp = false;
					}
					if (pulseUp) {
						if (animCounter >= 52) {
							pulseLevel--;
							animCounter = 0;
						}
					} else if (animCounter >= 52) {
						pulseLevel++;
						animCounter = 0;
					}
					// tick grows by scrollSpeed; the script below only steps when tick lands
					// exactly on tick % 30 == 1, which at scrollSpeed 1 is every 30 frames.
					this.tick += scrollSpeed;
					blinkState = !blinkState;
					// Charge builds 4 per frame: 28 frames from 0 to 112, past the 110 a release
					// needs.
					if (charging && chargeTime < 110) {
						chargeTime += 4;
					}
					// 充能条积累
					if (!charging && chargeGauge < 110) {
						// Not charging: one gauge point every 16 frames (gaugeTick 0 to 15), up to
						// 110.
						if (gaugeTick >= 15) {
							chargeGauge++;
							gaugeTick = 0;
						} else {
							gaugeTick++;
						}
					}
					// 血条恢复
					if (healthBar > 0 && healthBar < 110) {
						// Regains 2 health every 41 frames while between 1 and 109; a ship at 0 or
						// below is not healed.
						if (healthTick < 40) {
							healthTick++;
						} else {
							healthTick = 0;
							healthBar += 2;
						}
					}
					// chargeFrame cycles 0 to 3 while charging and 0 to 5 once chargeTime reaches
					// 100, matching the glow frames paint picks.
					if (charging) {
						if (chargeTime < 100) {
							if (chargeFrame < 4)
								chargeFrame++;
							if (chargeFrame >= 4)
								chargeFrame = 0;
						} else {
							if (chargeFrame < 6)
								chargeFrame++;
							if (chargeFrame >= 6)
								chargeFrame = 0;
						}
					}
					// 主角移动
					if (entering) {
						// Entry flight; when it ends the bomb effect counters restart for the
						// stage.
						entryTimer++;
						if (entryTimer < 40) {
							shipY -= 2;
						}
						if (entryTimer >= 60) {
							entering = false;
							entryTimer = 0;
							bombEffectTimer = 10;
							bombDamage = 0;
						}
					} else if (invulnTimer > 0) {
						// Respawn climb: input is ignored until invulnTimer runs out.
						shipY -= 4;
					} else if (alive && invulnTimer <= 0) {
						if (moveUp) {
							if (shipY <= 10)
								shipY = 10;
							else
								shipY -= moveSpeed;
						}
						if (moveDown) {
							if (shipY >= screenHeight - 10)
								shipY = screenHeight - 10;
							else
								shipY += moveSpeed;
						}
						if (moveLeft) {
							if (shipX <= 7)
								shipX = 7;
							else
								shipX -= moveSpeed;
						}
						if (moveRight) {
							if (shipX >= screenWidth - 7)
								shipX = screenWidth - 7;
							else
								shipX += moveSpeed;
						}
					}
					if (invulnTimer > 0)
						invulnTimer--;
					if (hitCooldown > 0)
						hitCooldown--;
					// fireTimer keeps falling while charging, so the first volley after a release
					// comes on the next frame.
					fireTimer--;
					// The label lets level 6 or an unknown level leave the whole block, skipping
					// the fireTimer reset at its end.
					fire: if (fireTimer < 0 && !charging) {
						// A charged release for weapons 0 and 2 swaps in level 6 for one volley,
						// and case 6 restores savedWeaponLevel. Weapon 1 handles its charged arrow
						// inside its own cases.
						if (chargeState == 2
								&& (weaponType == 2 || weaponType == 0)) {
							savedWeaponLevel = weaponLevel;
							weaponLevel = 6; // 蓄力攻击临时等级
						}
						switch (weaponType) {
						case 0:
							switch (weaponLevel) {
							// Weapon 0 fans out: speeds are tenths of a pixel per frame, so (-10,
							// -90) drifts 1 px left while rising 9 px. Each level adds a shot or
							// widens the fan, up to six at level 5.
							case 1:
								addPlayerBullet(0, -10, -90, shipX - 5, shipY
										- 10);
								addPlayerBullet(0, 10, -90, shipX + 5, shipY
										- 10);
								break;
							case 2:
								addPlayerBullet(0, -15, -100, shipX - 5, shipY
										- 10);
								addPlayerBullet(0, 0, -100, shipX - 2, shipY
										- 10);
								addPlayerBullet(0, 15, -100, shipX + 5, shipY
										- 10);
								break;
							case 3:
								addPlayerBullet(0, -20, -100, shipX - 10, shipY
										- 8);
								addPlayerBullet(0, -5, -110, shipX - 5, shipY
										- 10);
								addPlayerBullet(0, 5, -110, shipX + 5, shipY
										- 10);
								addPlayerBullet(0, 20, -100, shipX + 10,
										shipY - 8);
								break;
							case 4:
								addPlayerBullet(0, 0, -120, shipX - 2, shipY
										- 10);
								addPlayerBullet(0, -15, -120, shipX - 7, shipY
										- 8);
								addPlayerBullet(0, 15, -120, shipX + 7, shipY
										- 8);
								addPlayerBullet(0, -25, -110, shipX - 14,
										shipY - 6);
								addPlayerBullet(0, 25, -110, shipX + 14,
										shipY - 6);
								break;
							case 5:
								addPlayerBullet(0, -5, -120, shipX - 2, shipY
										- 10);
								addPlayerBullet(0, 5, -120, shipX + 2, shipY
										- 10);
								addPlayerBullet(0, -15, -120, shipX - 7, shipY
										- 8);
								addPlayerBullet(0, 15, -120, shipX + 7, shipY
										- 8);
								addPlayerBullet(0, -25, -110, shipX - 14,
										shipY - 6);
								addPlayerBullet(0, 25, -110, shipX + 14,
										shipY - 6);
								break;
							case 6: // 蓄力攻击
								// Charged fan of seven type 15 shots, wider than level 5.
								addPlayerBullet(15, -13, -120, shipX - 5,
										shipY - 10);
								addPlayerBullet(15, 13, -120, shipX + 5,
										shipY - 10);
								addPlayerBullet(15, -21, -120, shipX - 9,
										shipY - 8);
								addPlayerBullet(15, 0, -120, shipX, shipY - 12);
								addPlayerBullet(15, 21, -120, shipX + 9,
										shipY - 8);
								addPlayerBullet(15, -25, -110, shipX - 17,
										shipY - 6);
								addPlayerBullet(15, 25, -110, shipX + 17,
										shipY - 6);
								chargeState = 0;
								fireTimer = fireInterval;
								weaponLevel = savedWeaponLevel; // 恢复原等级
								break fire;
							default:
								break fire;
							}
							break;
						// Weapon 1 fires a straight arrow plus, from level 2, a second one 19 + 5
						// * (level - 1) px above the ship; a charged release replaces the volley
						// with one type 13 arrow, which uses a larger fixed hit box.
						case 1:
							switch (weaponLevel) {
							case 1:
								if (chargeState != 2)
									addPlayerBullet(2, 0, -90, shipX, shipY
											- 19);
								else {
									addPlayerBullet(13, 0, -90, shipX, shipY
											- 19);
									chargeState = 0;
								}
								fireTimer = fireInterval;
								break;
							case 2:
								if (chargeState != 2) {
									addPlayerBullet(2, 0, -100, shipX, shipY
											- 19);
									addPlayerBullet(2, 0, -90, shipX, shipY
											- 24);
								} else {
									addPlayerBullet(13, 0, -90, shipX, shipY
											- 19);
									chargeState = 0;
								}
								fireTimer = fireInterval;
								break;
							case 3:
								if (chargeState != 2) {
									addPlayerBullet(2, 0, -100, shipX, shipY
											- 19);
									addPlayerBullet(2, 0, -90, shipX, shipY
											- 29);
								} else {
									addPlayerBullet(13, 0, -90, shipX, shipY
											- 19);
									chargeState = 0;
								}
								fireTimer = fireInterval;
								break;
							case 4:
								if (chargeState != 2) {
									addPlayerBullet(2, 0, -120, shipX, shipY
											- 19);
									addPlayerBullet(2, 0, -90, shipX, shipY
											- 34);
								} else {
									addPlayerBullet(13, 0, -90, shipX, shipY
											- 19);
									chargeState = 0;
								}
								fireTimer = fireInterval;
								break;
							case 5:
								if (chargeState != 2) {
									addPlayerBullet(2, 0, -120, shipX, shipY
											- 19);
									addPlayerBullet(2, 0, -90, shipX, shipY
											- 39);
								} else {
									addPlayerBullet(13, 0, -90, shipX, shipY
											- 19);
									chargeState = 0;
								}
								break;
							default:
								break fire;
							}
							break;
						// Weapon 2 fires parallel straight shots, two to six by level; level 6 is
						// six type 14 shots placed further ahead.
						case 2:
							switch (weaponLevel) {
							case 1:
								addPlayerBullet(1, 0, -110, shipX - 3, shipY
										- 19);
								addPlayerBullet(1, 0, -110, shipX + 3, shipY
										- 19);
								break;
							case 2:
								addPlayerBullet(1, 0, -110, shipX - 5, shipY
										- 15);
								addPlayerBullet(1, 0, -110, shipX, shipY - 19);
								addPlayerBullet(1, 0, -110, shipX + 5, shipY
										- 15);
								break;
							case 3:
								addPlayerBullet(1, 0, -120, shipX - 2, shipY
										- 19);
								addPlayerBullet(1, 0, -120, shipX + 2, shipY
										- 19);
								addPlayerBullet(1, 0, -120, shipX - 5, shipY
										- 17);
								addPlayerBullet(1, 0, -120, shipX + 5, shipY
										- 17);
								break;
							case 4:
								addPlayerBullet(1, 0, -120, shipX, shipY - 19);
								addPlayerBullet(1, 0, -120, shipX - 4, shipY
										- 16);
								addPlayerBullet(1, 0, -120, shipX + 4, shipY
										- 16);
								addPlayerBullet(1, 0, -120, shipX - 8, shipY
										- 13);
								addPlayerBullet(1, 0, -120, shipX + 8, shipY
										- 13);
								break;
							case 5:
								addPlayerBullet(1, 0, -120, shipX - 2, shipY
										- 19);
								addPlayerBullet(1, 0, -120, shipX + 2, shipY
										- 19);
								addPlayerBullet(1, 0, -120, shipX - 5, shipY
										- 16);
								addPlayerBullet(1, 0, -120, shipX + 5, shipY
										- 16);
								addPlayerBullet(1, 0, -120, shipX - 8, shipY
										- 13);
								addPlayerBullet(1, 0, -120, shipX + 8, shipY
										- 13);
								break;
							case 6: // 蓄力攻击
								addPlayerBullet(14, 0, -120, shipX - 3, shipY
										- 38);
								addPlayerBullet(14, 0, -120, shipX + 3, shipY
										- 38);
								addPlayerBullet(14, 0, -120, shipX - 11, shipY
										- 32);
								addPlayerBullet(14, 0, -120, shipX + 11, shipY
										- 32);
								addPlayerBullet(14, 0, -120, shipX - 17, shipY
										- 26);
								addPlayerBullet(14, 0, -120, shipX + 17, shipY
										- 26);
								chargeState = 0;
								fireTimer = fireInterval;
								weaponLevel = savedWeaponLevel; // 恢复原等级
								break fire;
							default:
								break fire;
							}
							break;
						default:
							break fire;
						}
						// Reached after each normal volley; level 6 sets the timer itself because
						// break fire jumps past this line.
						fireTimer = fireInterval;
					}
					// 四级以上的副炮
					if (weaponLevel >= 4) {
						// Side guns from level 4: two shots 15 px to each side every 7 frames.
						// Their type 10 to 12 shots start slow and speed up by 2 tenths each
						// frame.
						if (sideFireTimer > 0) {
							sideFireTimer--;
						}
						if (sideFireTimer == 0) {
							switch (weaponType) {
							case 0:
								addPlayerBullet(10, 0, -30, shipX - 15, shipY);
								addPlayerBullet(10, 0, -30, shipX + 15, shipY);
								sideFireTimer = 7;
								break;
							case 1:
								addPlayerBullet(11, 0, -30, shipX - 15, shipY);
								addPlayerBullet(11, 0, -30, shipX + 15, shipY);
								sideFireTimer = 7;
								break;
							case 2:
								// shotPhase runs 1, 2, 3, 4, 0, so % 4 gives 1, 2, 3, 0, 0: the
								// level pair fires twice in a row in each 5-volley cycle and each
								// staggered pair once.
								shotPhase++;
								if (shotPhase > 4)
									shotPhase = 0;
								if (shotPhase % 4 == 0) {
									addPlayerBullet(12, 0, -50, shipX - 15,
											shipY - 6);
									addPlayerBullet(12, 0, -50, shipX + 15,
											shipY - 6);
									sideFireTimer = 7;
								} else if (shotPhase % 4 == 1) {
									addPlayerBullet(12, 0, -50, shipX - 10,
											shipY - 9);
									addPlayerBullet(12, 0, -50, shipX + 10,
											shipY - 3);
									sideFireTimer = 7;
								} else if (shotPhase % 4 == 2) {
									addPlayerBullet(12, 0, -50, shipX - 5,
											shipY - 12);
									addPlayerBullet(12, 0, -50, shipX + 5,
											shipY);
									sideFireTimer = 7;
								} else {
									addPlayerBullet(12, 0, -50, shipX + 10,
											shipY - 9);
									addPlayerBullet(12, 0, -50, shipX - 10,
											shipY - 3);
									sideFireTimer = 7;
								}
								break;
							default:
								break;
							}
						}
					}
					// Moves every live shot; side shots accelerate upward, and flame shots by 1 to
					// 4 tenths per frame depending on slot index (slot 3 adds 3, slots divisible
					// by 5 add 1).
					for (int i = 39; i >= 0; i--) {
						if (bulletActive[i]) {
							if (bulletType[i] == 10 || bulletType[i] == 11
									|| bulletType[i] == 12) {
								bulletDy[i] -= 2;
							}
							if (bulletType[i] == 5) {
								bulletDy[i] -= (i % 5 == 0) ? 1 : i % 5;
							}
							bulletX[i] += bulletDx[i];
							bulletY[i] += bulletDy[i];
						}
					}
					// 龙焰发动期间清除所有敌弹
					for (int i = 0; i < flameActive.length; i++)
						if (flameActive[i]) {
							// The break below handles only the first active flag each frame, so
							// flashTimer advances once per frame. Flag 2 is not cleared here;
							// drawStage rebuilds it from live flame shots.
							for (int p = 0; p < this.enemyBulletActive.length; p++) {
								this.enemyBulletActive[p] = false;
							}
							switch (i) {
							case 0:
								if (flashTimer >= 70)
									flameActive[0] = false;
								break;
							case 1:
								if (flashTimer >= 89)
									flameActive[1] = false;
								break;
							default:
							}
							flashTimer++;
							break;
						}
					// BOSS更新与攻击
					if (bossPhase && currentBoss.active) {
						// Boss logic runs only after the script has ended and while the current
						// boss is active; attacks wait for its phaseStarted flag.
						Boss.update(currentBoss);
						if (currentBoss.phaseStarted) {
							Boss.attack(currentBoss);
						}
					}
					// 关卡脚本：每30帧执行一步
					if (this.tick % 30 == 1) {
						// The first step after resetStage loads the stage's ops, each later step
						// reads one. Stage 4's 16 ops, for example, load at tick 1, run at ticks
						// 31 to 481, and the boss appears at tick 511.
						if (!this.scriptLoaded) {
							switch (this.stageNumber) {
							case 1:
								this.scriptOps = new int[] {
										0, 0, 0, 45, 0, 13, 0, 13, 0, 44,
										0, 0, 46, 0, 0, 0, 40, 0, 42, 0,
										43, 0, 0, 43, 45, 0, 0, 0, 49, 0,
										43, 0, 13, 0, 0, 0, 46, 0, 0, 40,
										0, 0, 13, 0, 0, 13, 0, 0, 41, 0,
										0, 42, 0, 44, 0, 40, 0, 41, 0, 0,
										41, 0, 0, 0, 40, 0, 42, 0, 42, 0,
										0, 41, 40, 0, 0, 41, 43, 0, 0, 0,
										45, 0, 0, 0, 40, 0, 41, 0, 49, 0,
										43, 0, 0, 0, 42, 0, 0, 41, 41, 0,
										40, 0, 0, 0 };
								break;
							case 2:
								this.scriptOps = new int[] {
										0, 0, 16, 12, 0, 20, 0, 0, 46, 16,
										0, 11, 12, 14, 46, 0, 0, 18, 0, 19,
										0, 20, 15, 0, 0, 18, 18, 18, 0, 46,
										0, 19, 20, 18, 20, 13, 0, 11, 20, 0,
										0, 16, 0, 0, 46, 12, 11, 46, 18, 20,
										0, 0, 18, 18, 19, 19, 18, 0, 11, 0,
										0, 12, 11, 46, 0, 20, 0, 18, 15, 0,
										0, 18, 11, 0, 13, 0, 13, 0, 16, 0,
										0, 15, 0, 11, 12, 11, 46, 11, 0, 0,
										0, 18, 12, 11, 12, 11, 46, 12, 0, 19,
										0, 20, 0, 13, 0, 14, 0, 18, 0, 0 };
								break;
							case 3:
								this.scriptOps = new int[] {
										0, 50, 51, 0, 0, 50, 51, 0, 51, 0,
										0, 50, 0, 58, 50, 0, 46, 0, 50, 0,
										0, 51, 51, 0, 50, 0, 51, 0, 51, 50,
										0, 50, 46, 0, 0, 50, 0, 50, 0, 51,
										0, 51, 58, 46, 51, 0, 0, 59, 50, 58,
										0, 59, 0, 0, 51, 0, 0, 51, 0, 0,
										50, 0, 51, 0, 59, 0, 51, 0, 58, 0,
										0, 58, 0, 51, 0, 59, 0, 58, 0, 46,
										0, 51, 0, 52, 0, 51, 0, 50, 0, 0,
										0, 59, 0, 0, 50, 52, 50, 0, 51, 0,
										0, 53, 0, 52, 0, 51, 0, 0, 50, 0,
										0, 51, 0, 52, 58, 0, 0, 0, 0, 0 };
								break;
							case 4:
								this.scriptOps = new int[] { 0, 0, 70, 70, 0,
										70, 70, 0, 0, 70, 0, 70, 0, 70, 0, 0 };
								break;
							default:
							}
							this.scriptLoaded = true;
							this.scriptIndex = 0;
						} else if (this.scriptIndex < this.scriptOps.length) {
							int op = this.scriptOps[this.scriptIndex++];
							switch (op) {
							case 10:
								spawnEnemy(10, screenWidth / 5, -10, 0);
								spawnEnemy(10, screenWidth / 5 << 1, -60, 0);
								spawnEnemy(10, screenWidth / 5 * 3, -20, 0);
								spawnEnemy(10, screenWidth / 5 << 2, -70, 0);
								spawnEnemy(10, screenWidth / 5, -70, 0);
								break;
							case 11:
								spawnEnemy(11, screenWidth / 3, -22, 1);
								spawnEnemy(11, screenWidth / 3 << 1, -66, 2);
								break;
							case 12:
								spawnEnemy(12, screenWidth >> 2, -23, 1);
								spawnEnemy(12, screenWidth >> 1, -50, 2);
								spawnEnemy(12, screenWidth / 3 << 1, -50, 1);
								break;
							case 13:
								// Op 13: two pairs come in from outside each edge; the state of 1
								// or -1 tells updateEnemies which way to cross.
								spawnEnemy(13, -15, 0, 1);
								spawnEnemy(13, -45, 0, 1);
								spawnEnemy(13, screenWidth + 15, 0, -1);
								spawnEnemy(13, screenWidth + 45, 0, -1);
								break;
							case 14:
								spawnEnemyRandom(13, screenWidth / 3, -22, 14);
								break;
							case 15:
								spawnEnemyRandom(13, screenWidth >> 1, -22, 15);
								break;
							case 16:
								spawnEnemyRandom(12, screenWidth / 3 << 1,
										-22, 16);
								break;
							case 17:
								spawnEnemy(11, screenWidth / 3, -22, 1);
								spawnEnemy(12, screenWidth >> 1, -80, 3);
								spawnEnemy(11, screenWidth / 3 << 1, -66, 2);
								spawnEnemy(12, screenWidth / 3, -22, 2);
								break;
							case 18: {
								// Random wave: 3 to 5 enemies spaced screenWidth / (n + 1) apart,
								// each starting between y -91 and 0 with a speed state of 1 to 4.
								// Math.abs of nextInt() % k always stays within 0 to k - 1.
								byte cnMelee = (byte) (Math.abs(random
										.nextInt() % 3) + 3);
								for (int i = 1; i <= cnMelee; i++)
									spawnEnemy(
											12,
											screenWidth / (cnMelee + 1) * i,
											-Math.abs(random.nextInt() % 70 + 22),
											Math.abs(random.nextInt() % 4) + 1);
								break;
							}
							case 19: {
								// 0 to 2 enemies, so this op may spawn none.
								byte cnRange = (byte) Math.abs(random.nextInt() % 3);
								for (int i = 1; i <= cnRange; i++)
									spawnEnemy(
											11,
											screenWidth / (cnRange + 1) * i,
											-Math.abs(random.nextInt() % 70 + 22),
											Math.abs(random.nextInt() % 4) + 1);
								break;
							}
							case 20: {
								// 0 to 3 enemies at quarter steps, each a coin flip between types
								// 12 and 11.
								byte cnMixed = (byte) Math.abs(random.nextInt() % 4);
								for (int i = 1; i <= cnMixed; i++) {
									if (random.nextInt() < 0)
										spawnEnemy(
												12,
												screenWidth / 4 * i,
												-Math.abs(random.nextInt() % 70 + 22),
												Math.abs(random.nextInt() % 4) + 1);
									else
										spawnEnemy(
												11,
												screenWidth / 4 * i,
												-Math.abs(random.nextInt() % 70 + 22),
												Math.abs(random.nextInt() % 4) + 1);
								}
								break;
							}
							case 40:
								spawnEnemy(40, screenWidth >> 2, -20, 0);
								spawnEnemy(40, screenWidth >> 1, 0, 0);
								spawnEnemy(40, (screenWidth >> 2) * 3, -20, 0);
								break;
							case 41:
								spawnEnemy(13, -15, -30, 1);
								spawnEnemy(13, -75, 0, 1);
								spawnEnemy(13, screenWidth + 15, -30, -1);
								spawnEnemy(13, screenWidth + 45, 0, -1);
								break;
							case 42:
								spawnEnemyRandom(41, -20, -20, 0);
								spawnEnemy(41, screenWidth + 20, -20, 0);
								break;
							case 43:
								spawnEnemyRandom(42, -30, -30, 0);
								spawnEnemyRandom(42, screenWidth + 30, -30, 1);
								break;
							case 44:
								spawnEnemyRandom(43, -30, screenHeight + 30, 0);
								spawnEnemyRandom(43, screenWidth + 30,
										screenHeight + 30, 1);
								break;
							case 45:
								spawnEnemyRandom(40, 5, -30, 0);
								spawnEnemy(40, (screenWidth >> 2) * 3, -20, 0);
								spawnEnemyRandom(40, screenWidth - 5, -30, 0);
								spawnEnemy(40, screenWidth >> 2, -20, 0);
								break;
							case 46:
								spawnEnemyRandom(46, screenWidth / 3, 0, 0);
								break;
							case 47:
								spawnEnemyRandom(46, screenWidth / 3 << 1, 0, 0);
								break;
							case 48:
								spawnEnemyRandom(46, screenWidth >> 1, 0, 0);
								break;
							case 49:
								spawnEnemyRandom(49, screenWidth >> 2, 0, 0);
								spawnEnemy(49, screenWidth >> 1, -30, 0);
								spawnEnemy(49, (screenWidth >> 2) * 3, -20, 0);
								break;
							case 50:
								spawnEnemyRandom(50, screenWidth >> 2, -36, 2);
								spawnEnemy(50, screenWidth >> 1, -18, 0);
								spawnEnemy(50, screenWidth / 4 * 3, -25, 2);
								break;
							case 51:
								spawnEnemy(51, screenWidth / 5, -10, 0);
								spawnEnemy(51, screenWidth / 5 * 3, -10, 0);
								spawnEnemy(51, screenWidth / 5 << 1, -80, 0);
								spawnEnemy(51, screenWidth / 5 << 2, -80, 0);
								break;
							case 52:
								spawnEnemy(50, 35, -22, 1);
								spawnEnemyRandom(51, 85, -69, 1);
								spawnEnemy(50, 133, -40, 1);
								break;
							case 53: {
								byte stg3Melee = (byte) (Math.abs(random
										.nextInt() % 3) + 3);
								for (int i = 1; i <= stg3Melee; i++)
									spawnEnemy(
											50,
											screenWidth / (stg3Melee + 1) * i,
											-Math.abs(random.nextInt() % 70 + 22),
											Math.abs(random.nextInt() % 3) + 1);
								break;
							}
							case 54: {
								byte stg3Melee2 = (byte) (Math.abs(random
										.nextInt() % 3) + 3);
								for (int i = 1; i <= stg3Melee2; i++)
									spawnEnemy(
											51,
											screenWidth / (stg3Melee2 + 1) * i,
											-Math.abs(random.nextInt() % 70 + 22),
											Math.abs(random.nextInt() % 3) + 1);
								break;
							}
							case 58:
								spawnEnemyRandom(46, screenWidth / 3, -18, 58);
								break;
							case 59:
								spawnEnemy(51, screenWidth / 5 << 1, -80, 0);
								spawnEnemy(51, screenWidth / 5 << 2, -80, 0);
								spawnEnemyRandom(46, screenWidth >> 1, -18, 59);
								break;
							case 60:
								spawnEnemy(50, screenWidth / 5 << 1, -80, 0);
								spawnEnemy(50, screenWidth / 5 << 2, -80, 0);
								spawnEnemyRandom(46, screenWidth / 3 << 1, -18,
										60);
								break;
							case 70:
								// Op 70: four fast type 59 enemies at random x from 10 to 165 and
								// y from -99 to 0.
								this.spawnEnemy(59,
										10 + Math.abs(this.random.nextInt() % 156),
										-Math.abs(this.random.nextInt() % 100), 1);
								this.spawnEnemy(59,
										10 + Math.abs(this.random.nextInt() % 156),
										-Math.abs(this.random.nextInt() % 100), 1);
								this.spawnEnemy(59,
										10 + Math.abs(this.random.nextInt() % 156),
										-Math.abs(this.random.nextInt() % 100), 1);
								this.spawnEnemy(59,
										10 + Math.abs(this.random.nextInt() % 156),
										-Math.abs(this.random.nextInt() % 100), 1);
								break;
							default:
								break;
							}
						} else if (this.scriptIndex++ == this.scriptOps.length) {
							// 脚本结束后BOSS登场
							this.bossPhase = true;
							this.currentBoss.active = true;
						}
					}
					// Order matters: enemies move, then fire from their new state, then enemy
					// bullets move and hit; player shots are resolved later, in paint.
					updateEnemies();
					updateEnemyShooting();
					updateEnemyBullets();
					checkEnemyBulletHits();
					if (stageNumber == 2) {
						flagFrame++;
						if (flagFrame > 4) {
							flagFrame = 0;
						}
					}
					if (stageNumber == 1) {
						updateCloud();
					}
					updateItems();
					collectItems();
					checkCollisions();
					break;
				default:
					break;
				}
				// serviceRepaints blocks until paint has run, so the frame time measured below
				// includes drawing and paint's own logic.
				repaint();
				serviceRepaints();
				// 计算处理时间
				long frameTime = System.currentTimeMillis() - frameStart;
				// 如果有剩余时间，休眠
				if (frameTime < FRAME_TIME) {
					try {
						Thread.sleep(FRAME_TIME - frameTime);
					} catch (Exception e) {
						log("sleep error in run()");
					}
				}
			}
		}
	}

	/**
	 * Needed on state changes: keyReleased acts only in state 7, so a key released while paused
	 * would otherwise leave the ship moving.
	 */
	private void clearMoveFlags() {
		if (guardValue_13 != GuardTable.values[5]) return;
		moveUp = false;
		moveDown = false;
		moveLeft = false;
		moveRight = false;
	}

	/**
	 * Remembers the music flag and turns music off; during play it also opens the pause menu on
	 * its first row.
	 */
	public final void hideNotify() {
		if (guardValue_14 != GuardTable.values[6]) return;
		musicWasOn = musicOn;
		if (musicOn) toggleMusic();
		// 游戏中切出时进入暂停菜单
		if (state == 7) {
			setState((byte) 10);
			menuCursor = 0;
			clearMoveFlags();
		}
	}

	/**
	 * Restores the music flag; since hiding rewound the tune, it restarts from the beginning.
	 */
	protected final void showNotify() {
		if (guardValue_8 != GuardTable.values[0]) return;
		musicOn = musicWasOn;

		startMusic();
	}

	/**
	 * Changes the per-frame scroll and the speed of enemies that add it; the script timing depends
	 * on it too.
	 */
	final void setScrollSpeed(int speed) {
		if (guardValue_12 != GuardTable.values[4]) return;
		this.scrollSpeed = speed;
	}

	/**
	 * Loads (load true) or frees (false) one group of images. Phases 1 and 2 load one
	 * step per call and report true at step 30. The other phases finish in one call.
	 */
	private boolean loadStep(int phase, boolean load, int step) {
		if (guardValue_14 != GuardTable.values[6]) return false;
		switch (phase) {
		case 0:
			if (load) {
				// Phase 0 is the main menu: the logo images go first, then the menu art, the digit
				// strip and the sound switch icon, which is kept between calls.
				logoImages = null;
				System.gc();
				for (int i = 0; i < menuImages.length; i++) {
					menuImages[i] = loadImage("/menu_" + i + ".png");
				}
				mainMenuImage = loadImage("/mainMenu.png");
				digitImage = loadImage("/num.png");
				if (soundSwitchImage == null) {
					soundSwitchImage = loadImage("/kaiguan.png");
				}
				return true;
			} else {
				// Freeing phase 0 keeps the digit strip and the sound switch.
				for (int i = 0; i < menuImages.length; i++) {
					menuImages[i] = null;
				}
				mainMenuImage = null;
				System.gc();
				return true;
			}
		case 1:
			return setStageImagesLoaded(load, step);
		case 2:
			return setBossImagesLoaded(load, step);
		case 3:
			return setMenuImagesLoaded(load);
		case 4:
			return setSelectImagesLoaded(load);
		case 5:
			return setTitleImagesLoaded(load);
		// Phase 6 holds the pause menu art; each image loads only when absent, and freeing drops
		// all three.
		case 6:
			if (load) {
				if (chooseImage == null) {
					chooseImage = loadImage("/imgChos.png");
				}
				if (chooseBgImage == null) {
					chooseBgImage = loadImage("/imgChBg.png");
				}
				if (musicSwitchImage == null) {
					musicSwitchImage = loadImage("/kaiguan1.png");
				}
			} else {
				chooseImage = null;
				chooseBgImage = null;
				musicSwitchImage = null;
				System.gc();
			}
			return true;
		// Unknown phase: logs it and reports failure.
		default:
			System.out.println("error in loadData(int step,boolean is)");
			String msg = "step = " + phase;
			System.out.println(msg);
			return false;
		}
	}

	// 仅释放菜单图片
	private static boolean setMenuImagesLoaded(boolean flag)
	{
		if (guardValue_9 != GuardTable.values[1]) return false;
		// Phase 3: loading does nothing and reports true; freeing drops the same images as freeing
		// phase 0.
		if (!flag) {
			for (int i = 0; i < menuImages.length; i++) {
				menuImages[i] = null;
			}
			mainMenuImage = null;
			System.gc();
			return true;
		} else {
			return true;
		}
	}

	// 英雄选单图片载入或释放
	private boolean setSelectImagesLoaded(boolean bool) {
		if (guardValue_14 != GuardTable.values[6]) return false;
		// Phase 4: the select-screen art, all four hero sprites and the two shot images the demo
		// draws.
		if (bool) {
			for (int i = 0; i < 4; i++) {
				selectImages[i] = loadImage("/SelectPlayer/SelectPlayer_" + i
						+ ".png");
			}

			for (int i = 0; i < 4; i++) {
				playerImages[i] = loadImage("/player_" + i + ".png");
			}
			shotImages[0] = loadImage("/shot1.png");
			shot2Images[0] = loadImage("/shot2_0.png");
			shot2Images[1] = loadImage("/shot2_1.png");
			return true;
		} else {
			for (int i = 0; i < selectImages.length; i++) {
				selectImages[i] = null;
			}
			for (int i = 0; i < playerImages.length; i++) {
				playerImages[i] = null;
			}
			shotImages[0] = null;
			shot2Images[0] = null;
			shot2Images[1] = null;
			System.gc();
			return true;
		}
	}

	// 标题图片载入或释放
	private boolean setTitleImagesLoaded(boolean bool) {
		if (guardValue_11 != GuardTable.values[3]) return false;
		// Phase 5: the nine title frames state 2 shows.
		if (bool) {
			for (int i = 0; i < 9; i++) {
				titleImages[i] = loadImage("/title/" + i + ".png");
			}
			return true;
		} else {
			for (int i = 0; i < titleImages.length; i++) {
				titleImages[i] = null;
			}
			System.gc();
			return true;
		}
	}

	/**
	 * Phase 1, one step per call: steps 0 to 17 load groups of stage images (some numbers load
	 * none) and step 30 reports done. Every load step below 30 also sets the stage's map marker
	 * and cloud. Freeing drops everything at once, including the digit strip that phase 0 loads
	 * again.
	 */
	private boolean setStageImagesLoaded(boolean bool, int step) {
		if (guardValue_11 != GuardTable.values[3]) return false;
		// A negative step logs and fails.
		if (step < 0) {
			System.out.println("error in loadData_1 guage < 0");
			return false;
		} else if (bool) {
			switch (step) {
			case 0:
				uiImage = loadImage("/UI.png");
				dangerImage = loadImage("/danger.png");
				// Only the chosen hero's two frames; phase 4 freed all four just before loading
				// started.
				if (selectedPlayer == 1) {
					playerImages[0] = loadImage("/player_0.png");
					playerImages[1] = loadImage("/player_1.png");
				} else {
					playerImages[2] = loadImage("/player_2.png");
					playerImages[3] = loadImage("/player_3.png");
				}
				break;
			case 1:
				subShotImage = loadImage("/subShot_0.png");
				break;
			case 2:
				shotImages[0] = loadImage("/shot1.png");
				break;
			case 3:
				shot2Images[0] = loadImage("/shot2_0.png");
				menuStrImage = loadImage("/menu_Str.png");
				loadImage("/sideFire.png");
				break;
			case 4:
				shot2Images[1] = loadImage("/shot2_1.png");
				shot2Images[2] = loadImage("/shot2_2.png");
				shot2Images[3] = loadImage("/shot2_3.png");
				shot2Images[4] = loadImage("/shot2_4.png");
				for (int i = 0; i < shadowImages.length; i++) {
					shadowImages[i] = loadImage("/imgMyShipshadow_" + i + ".png");
				}
				break;
			case 5:
				// subShotImages[0] reuses the image loaded at step 1.
				subShotImages[0] = subShotImage;
				for (int i = 0; i < fireImages.length; i++) {
					fireImages[i] = loadImage("/fire_" + i + ".png");
				}
				break;
			case 6:
				dangerOver = false;
				overImage = loadImage("/over.png");
				bombEffectImage = loadImage("/bomb_enemy.png");
				break;
			case 7:
				for (int i = 0; i < 3; i++) {
					weaponIcons[i] = loadImage("/weapon/" + i + ".png");
				}
				break;
			case 8:
				for (int i = 0; i < 5; i++) {
					chargeImages[i] = loadImage("/imgsaveen/imgsaveen"
							+ i + ".png");
				}
				break;
			case 9:
				for (int i = 0; i < flameImages.length; i++) {
					flameImages[i] = loadImage("/sa3_" + i + ".png");
				}
				break;
			case 11:
				hitImages[0] = loadImage("/hited_0.png");
				hitImages[1] = loadImage("/hited_1.png");
				break;
			// Bullet types 0 to 3 get one frame and type 4 four, as drawEnemyBullets expects.
			case 12:
				for (int i = 0; i < enemyShotImages.length; i++) {
					int q = 4;
					if (i <= 3)
						q = 1;
					for (int j = 0; j < q; j++) {
						enemyShotImages[i][j] = loadImage("/enemyshot" + i + "_"
								+ j + ".png");
					}
				}
				break;
			case 13:
				for (int i = 0; i < itemImages.length; i++) {
					itemImages[i][0] = loadImage("/item_" + i + "_0.png");
					itemImages[i][1] = loadImage("/item_" + i + "_1.png");
				}
				break;
			case 15:
				digitImage = loadImage("/num.png");
				break;
			case 17:
				subShotDanImages[0] = loadImage("/subShotDan_0.png");
				subShotDanImages[1] = loadImage("/subShotDan_1.png");
				subShotDanImages[2] = loadImage("/subShotDan_2.png");
				subShotDanImages[3] = loadImage("/subShotDan_3.png");
				break;
			// Step 30 returns true before the stage switch runs.
			case 30:
				return true;
			default:
				break;
			}
			// Per stage: position of the loading-map marker; stage 1 also places and loads the
			// cloud, stage 2 drops it.
			switch (stageNumber) {
			case 1:
				progressDotX = 137;
				progressDotY = 80;
				cloudPos[0] = 20;
				cloudPos[1] = -70;
				cloudImage = loadImage("/imgcloud.png");
				break;
			case 2:
				progressDotX = 104;
				progressDotY = 98;
				cloudImage = null;
				System.gc();
				break;
			case 3:
				progressDotX = 79;
				progressDotY = 100;
				break;
			case 4:
				progressDotX = 36;
				progressDotY = 57;
				break;
			default:
				break;
			}
			return false;
		} else {
			uiImage = null;
			dangerImage = null;
			if (selectedPlayer == 1) {
				playerImages[0] = null;
				playerImages[1] = null;
			} else {
				playerImages[2] = null;
				playerImages[3] = null;
			}
			subShotImage = null;
			shotImages[0] = null;
			shot2Images[0] = null;
			menuStrImage = null;
			shot2Images[1] = null;
			shot2Images[2] = null;
			shot2Images[3] = null;
			shot2Images[4] = null;
			for (int i = 0; i < shadowImages.length; i++) {
				shadowImages[i] = null;
			}
			subShotImages[0] = null;
			for (int i = 0; i < fireImages.length; i++) {
				fireImages[i] = null;
			}
			overImage = null;
			bombEffectImage = null;
			for (int i = 0; i < 3; i++) {
				weaponIcons[i] = null;
			}
			for (int i = 0; i < 5; i++) {
				chargeImages[i] = null;
			}
			for (int i = 0; i < flameImages.length; i++) {
				flameImages[i] = null;
			}
			hitImages[0] = null;
			hitImages[1] = null;
			for (int i = 0; i < enemyShotImages.length; i++) {
				int q = 4;
				if (i <= 3)
					q = 1;
				for (int j = 0; j < q; j++) {
					enemyShotImages[i][j] = null;
				}
			}
			for (int i = 0; i < itemImages.length; i++) {
				itemImages[i][0] = null;
				itemImages[i][1] = null;
			}
			digitImage = null;
			subShotDanImages[0] = null;
			subShotDanImages[1] = null;
			subShotDanImages[2] = null;
			subShotDanImages[3] = null;
			return true;
		}
	}

	/**
	 * Phase 2, one step per call: step 2 builds the boss list, step 7 the backgrounds, steps 10 to
	 * 14 this stage's enemy sprites, and step 30 reports done. Freeing drops bosses, backgrounds
	 * and every enemy sprite and returns false.
	 */
	private boolean setBossImagesLoaded(boolean bool, int step) {
		if (guardValue_11 != GuardTable.values[3]) return false;
		if (step < 0) {
			System.out.println("error in loadData_2 guage < 0");
			return false;
		} else if(bool) {
			switch (step) {
			case 2:
				// Built only when absent, which is why loading frees phase 2 first: otherwise a
				// later stage would keep the previous stage's bosses.
				if (bosses == null) {
					// stageNumber must be 1 to 4 here.
					bosses = new Boss[bossLayouts[stageNumber - 1].length];
					for (int i = 0; i < bosses.length; i++) {
						bosses[i] = new Boss(this, bossLayouts[stageNumber - 1][i]);
					}
					currentBoss = bosses[0];
					bossIndex = 0;
				}
				break;
			case 7:
				pulseLevel = 0;
				// backgroundCounts gives the number of background images per stage. drawStage only draws
				// index 0.
				stageBackgrounds = new Image[backgroundCounts[stageNumber - 1]];
				for (int i = 0; i < stageBackgrounds.length; i++) {
					stageBackgrounds[i] = loadImage("/stage" + stageNumber
							+ "/" + i + ".png");
				}
				break;
			default:
				break;
			}
			// spawnEnemySlot reads each new enemy's size from these sprites, so a stage's script
			// may only spawn types whose own or shared sprite is loaded here.
			switch (stageNumber) {
			case 1:
				switch (step) {
				case 11:
					for (int i = 0; i < 1; i++) {
						enemyImages[40][0] = loadImage("/enemy/e40_" + 0 + ".png");
						// Types 41 and 42 share type 40's sprite.
						enemyImages[41][0] = enemyImages[40][0];
						enemyImages[42][0] = enemyImages[40][0];
					}
					break;
				case 13:
					for (int i = 0; i < 1; i++) {
						enemyImages[46][0] = loadImage("/enemy/e46_" + 0 + ".png");
					}
					break;
				case 14:
					for (int i = 0; i < 1; i++) {
						enemyImages[13][0] = loadImage("/enemy/e13_" + 0 + ".png");
					}
					break;
				}
				break;
			case 2:
				switch (step) {
				case 10:
					for (int i = 0; i < 1; i++) {
						enemyImages[11][0] = loadImage("/enemy/e_2_11_"
								+ 0 + ".png");
					}
					break;
				case 11:
					for (int i = 0; i < 1; i++) {
						enemyImages[12][0] = loadImage("/enemy/e_2_12_"
								+ 0 + ".png");
					}
					break;
				case 12:
					for (int i = 0; i < 1; i++) {
						enemyImages[46][0] = loadImage("/enemy/e46_" + 0 + ".png");
					}
					break;
				case 13:
					for (int i = 0; i < 1; i++) {
						enemyImages[13][0] = loadImage("/enemy/e13_" + 0 + ".png");
					}
					break;
				}
				break;
			case 3:
				switch (step) {
				case 10:
					for (int i = 0; i < 1; i++) {
						enemyImages[50][0] = loadImage("/enemy/e_3_50_" + 0
								+ ".png");
					}
					break;
				case 11:
					enemyImages[51][0] = loadImage("/enemy/e_3_51_0.png");
					break;
				case 12:
					for (int i = 0; i < 1; i++) {
						enemyImages[46][0] = loadImage("/enemy/e46_" + 0 + ".png");
					}
					break;
				}
				break;
			case 4:
				switch (step) {
				case 10:
					for (int i = 0; i < 1; i++) {
						enemyImages[59][0] = loadImage("/enemy/e_4_61_" + 0
								+ ".png");
					}
					break;
				}
				break;
			}
			// Step 30 reports the phase done.
			if (step == 30)
				return true;
			else
				return false;
		} else {
			if (bosses != null) {
				for (int i = 0; i < bosses.length; i++) {
					if (bosses[i].frames != null) {
						for (int j = 0; j < bosses[i].frames.length; j++) {
							bosses[i].frames[j] = null;
						}
						bosses[i].frames = null;
					}
				}
				bosses = null;
				currentBoss = null;
			}
			if (stageBackgrounds != null) {
				for (int i = 0; i < stageBackgrounds.length; i++) {
					stageBackgrounds[i] = null;
				}
				stageBackgrounds = null;
			}
			for (int i = 0; i < enemyImages.length; i++) {
				for (int j = 0; j < enemyImages[i].length; j++) {
					enemyImages[i][j] = null;
				}
			}
			System.gc();
			return false;
		}
	}

	// 主角与敌机、BOSS的碰撞
	private void checkCollisions() {
		if (guardValue_13 != GuardTable.values[5]) return;
		// Enemies of type 13 or 40 and above cost 45 health on contact when the ship is not
		// cooling down. From 110 that is 65, then 20, then death on the third touch; each survived
		// hit also drops the weapon one level and starts a 20-frame cooldown.
		for (int e = 0; e < 20; e++)
			if ((enemyType[e] >= 40 || enemyType[e] == 13) && enemyActive[e]
					&& alive
					&& Math.abs(enemyX[e] - shipX) <= enemyWidth[e] / 2
							+ hitBoxHalf[0]
					&& Math.abs(enemyY[e] - shipY) <= enemyHeight[e] / 2
							+ hitBoxHalf[1] && hitCooldown <= 0) {
				healthBar -= 45;
				if (healthBar <= 0)
					die();
				else {
					hitCooldown = 20;
					if (weaponLevel > 1)
						weaponLevel--;
				}
			}
		// Boss contact uses bossContactBox indexed by bossType - 1. Player shots use bossHitBox
		// instead.
		if (alive
				&& currentBoss.active
				&& Math.abs(currentBoss.posX - shipX) <= bossContactBox[currentBoss.bossType - 1][0]
						+ hitBoxHalf[0]
				&& Math.abs(currentBoss.posY - shipY) <= bossContactBox[currentBoss.bossType - 1][1]
						+ hitBoxHalf[1] && hitCooldown <= 0) {
			// The active boss costs the same 45, tested with bossContactBox; currentBoss must
			// exist, which load step 2 ensures before play starts. The return after die() skips
			// the cooldown since the ship is down.
			healthBar -= 45;
			if (healthBar <= 0) {
				die();
				return;
			}
			hitCooldown = 20;
			if (weaponLevel > 1)
				weaponLevel--;
		}
	}

	/**
	 * Draws the current state. Several cases also change state or load images, so paint is part of
	 * the game logic.
	 */
	protected final void paint(Graphics g) { // 绘图函数
		if (guardValue_15 != GuardTable.values[7]) return;
		frameCount = (frameCount + 1) % 2147483646;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		switch (state) {
		case 0:
			drawLogo(g);
			break;
		case 1:
			// Sound prompt: one full-screen image.
			g.drawImage(soundImage, 0, 0, 0);
			break;
		case 2:
			startMusic();
			// 绘制logo界面
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			if (logoIndex < 8) {
				// 8帧依次显示
				g.drawImage(titleImages[logoIndex], 0, 0, 0);
			} else {
				g.drawImage(titleImages[8], logoX, 82, 0);
			}
			break;
		// Main menu: subState 0 to 2 only count three frames before the strip appears at 3, and
		// menu keys work only from 3.
		case 3:
			startMusic();
			// 绘制主菜单
			idleTimer++;
			// 绘制背景
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(menuImages[0], 0, 0, 20);
			// 绘制选项
			switch (subState) {
			case 0:
				subState++;
				break;
			case 1:
				subState++;
				break;
			case 2:
				subState++;
				break;
			case 3:
				// Only one 16 px row of the strip shows through the clip; e.g. menuCursor 2 draws
				// the strip at y 128, putting its third row at 160.
				g.setClip(60, 160, 64, 15);
				g.drawImage(mainMenuImage, 60,
						menuBaseY - (menuCursor << 4),
						0);
				// 声音选项的开关图标
				g.setClip(97, 162, 12, 12);
				// On the sound row the switch image shifts 12 px inside a 12 px clip to show its
				// on or off half.
				if (musicOn && menuCursor == 4) {
					g.drawImage(soundSwitchImage, 97, 162, 0);
				} else if (!musicOn && menuCursor == 4) {
					g.drawImage(soundSwitchImage, 85, 162, 0);
				}
				break;
			default:
				break;
			}
			break;
		case 4:
			startMusic();
			// 绘制英雄选择界面
			g.drawImage(selectImages[2], 0, 0, 0);
			g.drawImage(selectImages[0], leftX, 120, 0);
			g.drawImage(selectImages[1], rightX, 120, 0);
			g.drawImage(selectImages[3], 10, sideYLeft, 0);
			// The right arrow is the left arrow image mirrored.
			g.drawRegion(selectImages[3], 0, 0,
					selectImages[3].getWidth(),
					selectImages[3].getHeight(), Sprite.TRANS_MIRROR, 130,
					sideYRight, 0);
			// 绘制英雄
			if (animFrame >= 0 && animFrame <= 4) {
				g.drawImage(playerImages[0], leftX + 42, 70, 17);
			} else {
				g.drawImage(playerImages[1], leftX + 42, 70, 17);
			}
			// The second card's hero is drawn only while that card is mostly on screen.
			if (rightX > -66 && rightX < 158) {
				if (animFrame >= 0 && animFrame <= 4) {
					g.drawImage(playerImages[2], rightX + 42, 70, 17);
				} else {
					g.drawImage(playerImages[3], rightX + 42, 70, 17);
				}
			}
			// 1P攻击绘制
			if (!leftPressed && !rightPressed && selectedPlayer == 1) {
				if (attackPhase == 1) {
					g.drawImage(shot2Images[0], effectX, effectY, 0);
					g.drawImage(shot2Images[0], effectX + 11, effectY, 0);
				}
				if (attackPhase == 2) {
					g.drawImage(shotImages[0], effectX - attackOffset,	effectY, 0);
					g.drawImage(shotImages[0], effectX, effectY, 0);
					g.drawImage(shotImages[0], effectX + attackOffset,	effectY, 0);
				}
			}
			// 2P攻击绘制
			if (!leftPressed && !rightPressed && selectedPlayer == 2) {
				if (attackPhase == 3) {
					g.drawImage(shot2Images[1], effectX, effectY, 0);
				}
				if (attackPhase == 4) {
					g.drawImage(shot2Images[0], effectX, effectY, 0);
					g.drawImage(shot2Images[0], effectX + 11, effectY, 0);
				}
			}
			break;
		// Loading, one image step per paint. With progress = mapTimer / 2 in stage loading and 15
		// + mapTimer / 2 in boss loading, the bar reaches 15 after the first 31 steps and 30 after
		// the second; 15 draws 76 of 152 px.
		case 5:
			startMusic();
			// 关卡载入画面
			switch (subState) {
			case 0:
				// First paint: the map and the pause menu art load, boss and select images are
				// freed. Freeing phase 2 here makes load step 2 build this stage's bosses.
				mapImage = loadImage("/map.png");
				loadStep(6, true, 0);
				loadStep(2, false, 30);
				loadStep(4, false, 0);
				mapTimer = -1;
				subState++;
				break;
			case 1:
				progress = mapTimer / 2;
				if (loadStep(1, true, mapTimer)) {
					mapTimer = -1;
					subState++;
				}
				break;
			case 2:
				progress = 15 + mapTimer / 2;
				if (loadStep(2, true, mapTimer)) {
					resetStage();
					mapTimer = -1;
					progress = mapTimer;
					setState((byte) 7);
				}
				break;
			default:
				break;
			}
			mapTimer++;
			g.drawImage(mapImage, 0, 0, 20);
			g.setClip(10, 10, screenWidth - 20, screenHeight - 70);

			if (mapTimer % 2 == 0) {
				g.setColor(16711680);
			} else {
				g.setColor(16777215);
			}
			g.fillArc(progressDotX - 2, progressDotY - 2, 4, 4, 0, 360);
			g.setClip(12, 186, 152, 2);
			g.setColor(16711680);
			g.fillRect(12, 186, progress * 152 / 30, 2);
			g.setClip(0, 0, 176, 208);
			g.setColor(0);
			if (stageNumber == 1) {
				g.drawString(hintStrings[0], 88, 142, 17);
				g.drawString(hintStrings[1], 88, 165, 17);
			}
			if (stageNumber == 2) {
				g.drawString(hintStrings[2], 15, 145, 0);
			}
			if (stageNumber == 3) {
				g.drawString(hintStrings[3], 5, 145, 0);
			}
			if (stageNumber == 4) {
				g.drawString(hintStrings[4], 15, 145, 0);
			}
			break;
		case 6:
			startMusic();
			// 绘制关于界面
			g.drawImage(menuImages[1], 0, 0, 20);
			g.setColor(16777215);
			drawOutlinedText(g, "关于", screenWidth / 2, 10,
					16777215, 0, 17);
			Vector aboutVector = wrapText(aboutLines[1], font, textWrapWidth, '^');
			String[] aboutText = new String[aboutVector.size()];
			aboutVector.copyInto(aboutText);
			drawTextBlock(g, aboutText, 5, 45, screenWidth, screenHeight, 16777215,	0, 0);
			g.drawString("返回", screenWidth, screenHeight, 40);
			break;
		case 7:
			startMusic();
			drawStage(g);
			break;
		case 8:
			startMusic();
			// 绘制帮助界面
			g.drawImage(menuImages[1], 0, 0, 20);
			g.setColor(16777215);
			drawOutlinedText(g, "帮助", screenWidth / 2, 10,
					16777215, 0, 17);
			Vector helpVector = wrapText(helpLines[1], font, textWrapWidth, '^');
			String[] helpText = new String[helpVector.size()];
			helpVector.copyInto(helpText);
			drawTextBlock(g, helpText, 5, 45, screenWidth, screenHeight,
					16777215, 0, 0);
			g.drawString("返回", screenWidth, screenHeight, 40);
			break;
		case 9:
			startMusic();
			g.drawImage(endImage, 0, 0, 0);
			break;
		case 10:
			stopMusic();
			// 绘制暂停菜单
			g.drawImage(chooseBgImage, screenWidth >> 1,
					(screenHeight >> 1) + 6, 3);
			g.drawImage(chooseImage, screenWidth >> 1,
					screenHeight / 3 + menuCursor * 22 - 3, 17);
			g.drawImage(menuStrImage, screenWidth >> 1, 66, 17);
			// 音乐开关图标
			g.setClip(107, 87, 20, 21);
			if (musicOn) {
				g.drawImage(musicSwitchImage, 107, 87, 0);
			} else {
				g.drawImage(musicSwitchImage, 87, 87, 0);
			}
			g.setClip(0, 0, 176, 208);
			break;
		case 11:
			startMusic();
			// 绘制排行榜
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(menuImages[1], 0, 0, 20);
			g.setColor(16777215);
			drawOutlinedText(g, "排行榜", screenWidth / 2, 10,
					16777215, 0, 17);
			for (int i = 0; i < highScores.length; i++) {
				drawNumberText(g, 1, "" + (i + 1), 20,
						50 + i * 20);
				drawNumberText(g, 1,
						"" + highScores[i], (screenWidth >> 1) + 30,
						50 + i * 20);
			}
			g.drawString("返回", screenWidth, screenHeight, 40);
			break;
		case 14:
			stopMusic();
			// 绘制游戏暂停界面
			g.setColor(0);
			g.fillRect(0, 0, 176, 208);
			g.setColor(255, 255, 0);
			g.drawString("暂停游戏", 58, 90, 0);
			g.drawString("返回", screenWidth, screenHeight, 40);
			break;
		default:
			break;
		}
	}

	private void drawLogo(Graphics g) {
	if (guardValue_14 != GuardTable.values[6]) return;
	try {
	if (subState < 70) {
		// 绘制白色背景
		g.setColor(16777215);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// 逐步显示两张 logo
		g.drawImage(logoImages[subState / 35], screenWidth >> 1, screenHeight >> 1, 3);
	} else {
		soundImage = loadImage("/sound.png");
		logoImages = null;
		System.gc(); // 释放logo图片内存
		setState((byte) 1); // 进入声音选择状态
		idleTimer = 0;
		menuCursor = 0;
		loadStep(5, true, 0); // 加载标题图片
		loadStep(0, true, 30); // 加载菜单图片
	}
	subState++;
	} catch (Exception e) {
	}
	}

	private void drawStage(Graphics g) {
	if (guardValue_10 != GuardTable.values[2]) return;
	g.drawImage(stageBackgrounds[0], 0,
			tick % (screenHeight + 1), 20);
	g.drawImage(stageBackgrounds[0], 0,
			tick % (screenHeight + 1) - screenHeight, 20);
	// 龙焰发动时的闪屏
	if (flashTimer > 0 && flashTimer < 10 && flashTimer % 2 == 0) {
		switch (weaponType) {
		case 0:
			g.setColor(205, 243, 250);
			break;
		case 1:
			g.setColor(207, 255, 172);
			break;
		case 2:
			g.setColor(252, 241, 143);
			break;
		default:
			break;
		}
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(16777215);
	}
	for (int i = 19; i >= 0; i--) {
		if (enemyType[i] < 10 || enemyType[i] > 29) {
			continue;
		}
		if (enemyActive[i]) {
			switch (enemyType[i]) {
			case 10:
				g.drawImage(enemyImages[enemyType[i]][0], enemyX[i], enemyY[i],
						3);
				break;
			case 11:
				if (stageNumber == 2) {
					g.drawImage(enemyImages[enemyType[i]][0], enemyX[i],
							enemyY[i], 3);
				}
				break;
			case 12:
			case 13:
				g.drawImage(enemyImages[enemyType[i]][0], enemyX[i], enemyY[i],
						3);
				break;
			case 29:
				g.drawImage(enemyImages[enemyType[i]][frameCount % 20 / 10],
						enemyX[i], enemyY[i], 3);
				break;
			}
			enemyShooting[i] = false;
			enemyHit[i] = false;
		} else {
			if (enemyDeathTimer[i] < 15) {
				drawSmokePuff(g, enemyDeathTimer[i], enemyX[i],
						enemyY[i]);
				enemyDeathTimer[i]++;
				g.setClip(0, 0, 176, 208);
			}
		}
	}
	if (stageNumber == 1) {
		if (cloudPos[1] < 208) {
			switch (cloudDirection) {
			case 1:
				g.drawImage(cloudImage, cloudPos[0], cloudPos[1], 0);
				g.drawImage(cloudImage, cloudPos[0] + 80, cloudPos[1] + 15,
						0);
				break;
			case 2:
				g.drawImage(cloudImage, cloudPos[0], cloudPos[1], 0);
				g.drawImage(cloudImage, cloudPos[0] - 80, cloudPos[1] + 15,
						0);
				break;
			default:
				break;
			}
		}
	}
	// BOSS 渲染
	if (bossPhase) {
		Boss.drawFlash(currentBoss, g);
		if (currentBoss.hp < 0 && currentBoss.active) {
			currentBoss.active = false;
			addScore(currentBoss.maxHp);
			for (int i = 0; i < 80; i++)
				enemyBulletActive[i] = false;
		}
		if (currentBoss.active) {
			Boss.drawBoss(currentBoss, g);
		} else if (Boss.drawDeath(currentBoss, g)) {
			if (bossIndex < bosses.length - 1) {
				currentBoss = bosses[++bossIndex];
				currentBoss.active = true;
				currentBoss.posX = bosses[bossIndex - 1].posX;
				currentBoss.posY = bosses[bossIndex - 1].posY;
			} else {
				bossPhase = false;
				stageCleared = true;
				stageEndTimer = 100;
				dangerTimer = 0;
				dangerOver = false;
			}
		}
	}
	for (int i = 19; i >= 0; i--)
		if (enemyType[i] >= 40) {
			if (enemyActive[i]) {
				switch (enemyType[i]) {
				case 40:
				case 41:
				case 42:
					g.drawImage(enemyImages[enemyType[i]][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 43:
				case 44:
				case 45:
				case 47:
					g.drawImage(enemyImages[40][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 46:
					g.drawImage(enemyImages[enemyType[i]][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 49:
					g.drawImage(enemyImages[13][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 50:
					g.drawImage(enemyImages[enemyType[i]][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 51:
					g.drawImage(enemyImages[enemyType[i]][0],
							enemyX[i], enemyY[i], 3);
					break;
				case 52:
					// 状态1-3与状态4使用不同的帧
					switch (enemyState[i]) {
					case 1:
					case 2:
					case 3:
						g.drawImage(enemyImages[enemyType[i]][1],
								enemyX[i], enemyY[i], 3);
						break;
					case 4:
						g.drawImage(enemyImages[enemyType[i]][0],
								enemyX[i], enemyY[i], 3);
						break;
					}
					break;
				case 59:
					g.drawImage(enemyImages[enemyType[i]][0],
							enemyX[i], enemyY[i], 3);
					break;
				default:
					break;
				}
				enemyShooting[i] = false;
				enemyHit[i] = false;
			} else {
				if (enemyDeathTimer[i] < 15) {
					drawSmokePuff(g, enemyDeathTimer[i],
							enemyX[i], enemyY[i]);
					enemyDeathTimer[i]++;
					g.setClip(0, 0, 176, 208);
				}
			}
		}
	for (int i = 9; i >= 0; i--) {
		if (itemActive[i]) {
			if (itemType[i] <= 3) {
				g.drawImage(itemImages[itemType[i]][frameCount % 10 / 5],
						itemX[i], itemY[i], 3);
			}
		}
	}
	// 玩家子弹命中检测
	g.setClip(0, 0, screenWidth, screenHeight);
	// Cleared before the loop and set again by any live type 5 bullet, so flameActive[2] stays
	// true exactly as long as a flame bullet is alive.
	flameActive[2] = false;
	for (int i = 0; i < 40; i++) {
		if (bulletActive[i]) {
			switch (bulletType[i]) {
			case 0:
			case 1:
			case 2:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				// 出界子弹直接销毁
				if (bulletY[i] / 10 < -10 || bulletX[i] / 10 < 0
						|| bulletX[i] / 10 > screenWidth) {
					bulletActive[i] = false;
					break;
				}
				for (int e = 0; e < 20; e++) {
					// 普通子弹：按敌机尺寸判定
					if (bulletType[i] != 13 && enemyActive[e]
							&& Math.abs(bulletX[i] / 10 - enemyX[e])
									<= enemyWidth[e] >> 1
							&& Math.abs(bulletY[i] / 10 - enemyY[e])
									<= enemyHeight[e] >> 1) {
						if (weaponType != 1)
							bulletActive[i] = false;
						if (enemyHp[e] > 0) {
							enemyHit[e] = true;
							enemyHp[e] -= 10 + chargeBonus;
							if (chargeBonus != 0)
								chargeBonus = 0;
							if (frameCount % 4 < 2)
								g.drawImage(hitImages[0],
										bulletX[i] / 10,
										bulletY[i] / 10, 3);
							else
								g.drawImage(hitImages[1],
										bulletX[i] / 10,
										bulletY[i] / 10, 3);
						}
						if (enemyHp[e] <= 0)
							onEnemyKilled(e);
					}
					// 类型13子弹：固定判定范围
					if (bulletType[i] == 13 && enemyActive[e]
							&& Math.abs(bulletX[i] / 10 - enemyX[e]) <= 20
							&& Math.abs(bulletY[i] / 10 - enemyY[e]) <= 45){
						if (weaponType != 1)
							bulletActive[i] = false;
						if (enemyHp[e] > 0) {
							enemyHit[e] = true;
							enemyHp[e] -= 10 + chargeBonus;
							if (chargeBonus != 0)
								chargeBonus = 0;
							if (frameCount % 4 < 2)
								g.drawImage(hitImages[0],
										bulletX[i] / 10,
										bulletY[i] / 10, 3);
							else
								g.drawImage(hitImages[1],
										bulletX[i] / 10,
										bulletY[i] / 10, 3);
						}
						if (enemyHp[e] <= 0)
							onEnemyKilled(e);
					}
				}
				// 命中BOSS
				if (currentBoss.active && currentBoss.phaseStarted
						&& Math.abs(bulletX[i] / 10 - currentBoss.posX)
								<= bossHitBox[currentBoss.bossType - 1][0]
						&& Math.abs(bulletY[i] / 10 - currentBoss.posY)
								<= bossHitBox[currentBoss.bossType - 1][1]) {
					if (weaponType != 1)
						bulletActive[i] = false;
					Boss.takeDamage(currentBoss, 10 + chargeBonus);
					if (chargeBonus != 0)
						chargeBonus = 0;
					if (frameCount % 4 < 2)
						g.drawImage(hitImages[0], bulletX[i] / 10,
								bulletY[i] / 10, 3);
					else
						g.drawImage(hitImages[1], bulletX[i] / 10,
								bulletY[i] / 10, 3);
				}
			break;
			// 龙焰命中检测
			case 5:
				flameActive[2] = true;
				if (bulletY[i] / 10 + 66 < 0) {
					bulletActive[i] = false;
					break;
				}
				for (int e = 0; e < 20; e++)
					if (enemyActive[e] && Math.abs(bulletX[i] / 10
							- enemyX[e]) <= (enemyWidth[e] >> 1) + 8
							&& Math.abs(bulletY[i] / 10 - enemyY[e])
									<= (enemyHeight[e] >> 1) + 66) {
						if (enemyHp[e] <= 0)
							onEnemyKilled(e);
						else {
							enemyHit[e] = true;
							enemyHp[e] -= 100;
						}
					}
				// BOSS命中检测
				if (currentBoss.active && currentBoss.phaseStarted
						&& Math.abs(bulletX[i] / 10 - currentBoss.posX)
								<= bossHitBox[currentBoss.bossType - 1][0]
										+ 8
						&& Math.abs(bulletY[i] / 10 - currentBoss.posY)
								<= bossHitBox[currentBoss.bossType - 1][1]
										+ 66)
					Boss.takeDamage(currentBoss, 100);
			break;
			}
		}
	}
	// 主角存活、非入场、未过关时绘制子弹
	if (alive && !entering && !stageCleared)
		for (int i = 0; i < 40; i++)
			if (bulletActive[i]) {
				switch (bulletType[i]) {
				case 0:
					g.drawImage(shotImages[0],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 1:
					g.drawImage(shot2Images[0],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 2:
					g.drawImage(shot2Images[1],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 5:
					g.drawImage(flameImages[0],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 10:
					g.drawImage(subShotDanImages[0],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 11:
					g.drawImage(subShotDanImages[1],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 12:
					g.drawImage(subShotDanImages[3],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 13:
					g.drawImage(shot2Images[2],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 14:
					g.drawImage(shot2Images[3],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				case 15:
					g.drawImage(shot2Images[4],
							bulletX[i] / 10, bulletY[i] / 10, 3);
				break;
				}
			}
	g.setClip(0, 0, screenWidth, screenHeight);
	g.setColor(16777215);
	g.drawImage(uiImage, 0, 0, 0);
	g.drawImage(weaponIcons[weaponType], 17, 6, 0);
	g.setColor(255, 255, 0);
	g.fillRect(58, 8, chargeGauge, 3);
	g.setColor(0, 255, 0);
	g.fillRect(58, 5, healthBar, 3);
	if (lives - 1 < 0)
		drawNumberText(g, 1, "0", 65, 20);
	else {
		drawNumberText(g, 1, "" + (lives - 1),
				65, 20);
	}
	drawNumberText(g, 1, "" + bombs, 87, 20);
	drawNumberText(g, 1, "" + score, 120, 20);
	if (alive) {
		if (entering) {
			bombEffectTimer++;
			if (bombEffectTimer >= 60) {
				bombDamage += 5;
			}
			if (bombEffectTimer >= 30) {
				bombDamage += 1;
			}
			if (selectedPlayer == 1) {
				g.drawImage(playerImages[0], shipX,
						shipY, 3);
			} else {
				g.drawImage(playerImages[2], shipX,
						shipY, 3);
			}
			g.drawRegion(shadowImages[0], 0, 0,
					shadowImages[0].getWidth(), shadowImages[0].getHeight(), 0,
					shipX + 5, shipY + 20, 3);
		} else {
			if (charging && chargeTime >= 100) {
				// 蓄力完成的特效
				if (chargeFrame >= 0 && chargeFrame < 2) {
					g.drawImage(chargeImages[2], shipX,
							shipY, 3);
				} else if (chargeFrame >= 2
						&& chargeFrame < 4) {
					g.drawImage(chargeImages[3], shipX,
							shipY, 3);
				} else if (chargeFrame >= 4
						&& chargeFrame < 6) {
					g.drawImage(chargeImages[4], shipX,
							shipY, 3);
				}
			}
			// 受伤无敌期间闪烁
			if (hitCooldown > 0 && hitCooldown
					% 3 == 0 || hitCooldown <= 0) {
				g.drawImage(shadowImages[0],
						shipX + 5, shipY + 20,
						3);
				if (tick % 8 >= 0 && tick % 8 <= 3) {
					if (selectedPlayer == 1) {
						g.drawImage(playerImages[0], shipX,
								shipY, 3);
					} else {
						g.drawImage(playerImages[2], shipX,
								shipY, 3);
					}
				} else if (tick % 8 >= 4 && tick % 8 <= 7) {
					if (selectedPlayer == 1) {
						g.drawImage(playerImages[1], shipX,
								shipY, 3);
					} else {
						g.drawImage(playerImages[3], shipX,
								shipY, 3);
					}
				}
			}
			if (weaponLevel >= 4) {
				g.drawImage(subShotImage,
						shipX - 20,shipY + 4, 3);
				g.drawImage(subShotImage,
						shipX + 20,	shipY + 4, 3);
			}
		}
		if (charging && chargeTime < 100) {
			if (chargeFrame >= 0 && chargeFrame < 2) {
				g.drawImage(chargeImages[0], shipX,
						shipY, 3);
			} else {
				g.drawImage(chargeImages[1], shipX,
						shipY, 3);
			}
		}
	} else {
		// 死亡爆炸后重生
		if (respawnTimer < 40) {
			if (respawnTimer < 18) {
				drawHitEffect(g, respawnTimer, shipX,
						shipY);
				shipY++;
			} else {
				shipY += respawnTimer - 1;
			}
			respawnTimer++;
		} else if (lives > 0) {
			alive = true;
			respawnTimer = 0;
			healthBar = 110;
			bombs = 3;
			hitCooldown = 60;
			invulnTimer = 20;
			fireTimer = invulnTimer >> 1;
			sideFireTimer = 0;
			shipX = screenWidth / 2;
			shipY = screenHeight + 20;
		}
	}
	drawEnemyBullets(g);
	if (lives <= 0) {
		if (gameOverTimer >= 40 && gameOverTimer % 20 < 10) {
			g.setClip(
					(screenWidth - overImage.getWidth()) >> 1, screenHeight >> 1,
					overImage.getWidth(), overImage.getHeight());
			g.drawImage(overImage, screenWidth >> 1,
					screenHeight >> 1, 17);
		}
		if (gameOverTimer >= 100) {
			gameOverTimer = 0;
			setState((byte) 3);
			subState = 3;
			idleTimer = 0;
			menuCursor = 0;
			resumable = false;
			loadStep(2, false, 30);
			loadStep(0, true, 30);
			loadStep(4, true, 0);
			insertHighScore();
		} else {
			gameOverTimer++;
		}
	}
	if (stageCleared) {
		if (stageEndTimer > 0)
			stageEndTimer--;
		if (stageEndTimer < 70 && shipY + 10 > 0) {
			shipY -= (70 - stageEndTimer) / 10;
		}
		if (stageEndTimer > 0 && shipY + 10 >= 0)
			return;
		if (stageNumber < 4) {
			stageNumber++;
			setState((byte) 5);
		} else {
			endImage = loadImage("/imgend.png");
			loadStep(1, false, 0);
			loadStep(6, false, 0);
			setState((byte) 9);
			insertHighScore();
		}
	}
	}

	private void resetStage() {
		if (guardValue_12 != GuardTable.values[4]) return;
	// 仅在第一关重置分数、残机和武器
	if (stageNumber == 1) {
		resumable = true;
		score = 0;
		lives = 3;
		bombs = 3;
		if (selectedPlayer == 1)
			weaponType = 0;
		else
			weaponType = 1;
		weaponLevel = 1;
		fireInterval = 8;
	}
	clearMoveFlags();
	alive = true;
	respawnTimer = 0;
	hitCooldown = 60;
	invulnTimer = 20;
	fireTimer = 20;
	sideFireTimer = 20;
	shipX = screenWidth >> 1;
	shipY = screenHeight + 20;
	healthBar = 110;
	dangerTimer = 0;
	scriptLoaded = false;
	frameCount = 0;
	// The stage entry: the ship rises 2 px per frame for 40 frames, from 228
	// to 148, and input is ignored until frame 60.
	entering = true;
	tick = 0;
	scrollSpeed = 1;
	bossPhase = false;
	stageCleared = false;
	for (int i = 0; i < flameActive.length; i++)
		flameActive[i] = false;
	for (int i = 0; i < 40; i++)
		bulletActive[i] = false;
	// 敌机池归零
	for (int i = 0; i < 20; i++) {
		enemyActive[i] = false;
		enemyDeathTimer[i] = 99;
		enemyDrop[i] = 99;
	}
	// 敌弹池归零
	for (int i = 0; i < 80; i++)
		enemyBulletActive[i] = false;
	// 道具池归零
	for (int i = 0; i < 10; i++)
		itemActive[i] = false;
	}

	// 用数字图片绘制字符串
	private void drawNumberText(Graphics g, int mode, String numStr, int x, int y) {
		if (guardValue_9 != GuardTable.values[1]) return;
		for (int i = 0; i < numStr.length(); i++) {
			int charCode = numStr.substring(i, i + 1).hashCode();
			int charX = i * (numberCharWidth + numberCharSpacing) + x;
			int glyph = charCode - 32;
			g.setClip(charX, y, numberCharWidth, digitImage.getHeight());
			g.drawImage(digitImage, charX - (glyph - 16) * numberCharWidth, y, 20);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private static void drawHitEffect(Graphics g, int timer, int x, int y) {
		if (guardValue_14 != GuardTable.values[6]) return;
		g.setClip(x - 14, y - 13, 29, 27);
		if (timer >= 0 && timer < 5) {
			g.drawImage(bombEffectImage, x - 14, y - 13, 0);
			return;
		}
		if (timer >= 5 && timer < 10) {
			g.drawImage(bombEffectImage, x - 14 - 29, y - 13, 0);
			return;
		}
		if (timer >= 10 && timer < 15) {
			g.drawImage(bombEffectImage, x - 14 - 29 * 2, y - 13, 0);
		}
	}

	private static void drawSmokePuff(Graphics g, int timer, int x, int y) {
		if (guardValue_11 != GuardTable.values[3]) return;
		g.setClip(x - 14, y - 13, 29, 27);
		if (timer >= 0 && timer < 5) {
			g.drawImage(bombEffectImage, x - 14, y - 13, 0);
			return;
		}
		if (timer >= 5 && timer < 10) {
			g.drawImage(bombEffectImage, x - 14 - 29, y - 13, 0);
			return;
		}
		if (timer >= 10 && timer < 15) {
			g.drawImage(bombEffectImage, x - 14 - 29 * 2, y - 13, 0);
		}
	}

	private void die() {
		if (guardValue_9 != GuardTable.values[1]) return;
		if (hitCooldown <= 0) {
			// 死亡时掉落武器道具
			switch (weaponLevel) {
			case 1:
			case 2:
				spawnItem(weaponType, shipX, shipY - 30);
				break;
			case 3:
			case 4:
				spawnItem(weaponType, shipX - 20, shipY - 50);
				spawnItem(weaponType, shipX + 10, shipY - 30);
				break;
			default:
				break;
			}
			if (bombs >= 3)
				spawnItem(3, shipX, shipY - 50);
			lives--;
			alive = false;
			weaponLevel = 1;
		}
	}

	private synchronized void addPlayerBullet(int type, int speedX, int speedY, int posX,
			int posY) {
		if (guardValue_11 != GuardTable.values[3]) return;
		if (!alive)
			return; // 死亡时不发射
		for (int i = 0; i < 40; i++) {
			if (!bulletActive[i]) { // 找到空闲槽
				bulletActive[i] = true;
				bulletType[i] = type;
				bulletDx[i] = speedX;
				bulletDy[i] = speedY;
				bulletX[i] = posX * 10;
				bulletY[i] = posY * 10;
				return;
			}
		}
	}

	// 加分，达到奖励分数时加一条命
	private void addScore(int pts) {
		if (guardValue_11 != GuardTable.values[3]) return;
		score += pts;
		if (score < bonusScoreThresholds[0] && scoreLevel != 0) {
			scoreLevel = 0;
		}
		if (scoreLevel < bonusScoreThresholds.length
				&& score >= bonusScoreThresholds[scoreLevel]) {
			scoreLevel++;
			lives++;
		}
	}

	private static void drawOutlinedText(Graphics g, String text, int x, int y,
			int color, int align, int anchor) {
		if (guardValue_10 != GuardTable.values[2]) return;
		g.setColor(0);
		for (byte dx = -1; dx <= 1; dx++) {
			for (byte dy = -1; dy <= 1; dy++) {
				g.drawString(text, x + dx, dy + 10, 17);
			}
		}
		g.setColor(color);
		g.drawString(text, x, 10, 17);
	}

	// 敌机生成的核心实现
	private void spawnEnemySlot(int type, int x, int y, int s, int itemIndex) {
		if (guardValue_10 != GuardTable.values[2]) return;
		for (int i = 19; i >= 0; i--) {
			if (!enemyActive[i] && enemyDeathTimer[i] >= 15) {
				enemyActive[i] = true;
				enemyDeathTimer[i] = 99;
				enemyAge[i] = 0;
				enemyHit[i] = false;
				enemyShooting[i] = false;
				enemyType[i] = type;
				enemyX[i] = x;
				enemyY[i] = y;
				enemyState[i] = s;
				enemyDrop[i] = itemIndex;
				enemyDx[i] = 0;
				enemyDy[i] = 0;
				if (type == 49) {
					enemyWidth[i] = enemyImages[13][0].getWidth();
					enemyHeight[i] = enemyImages[13][0].getHeight();
					enemyHp[i] = enemyHpTable[3];
					enemyMaxHp[i] = enemyHp[i];
					return;
				}
				if (type != 43 && type != 45) {
					enemyWidth[i] = enemyImages[type][0].getWidth();
					enemyHeight[i] = enemyImages[type][0].getHeight();
					enemyHp[i] = enemyHpTable[type - 10];
					enemyMaxHp[i] = enemyHp[i];
					return;
				}
				enemyWidth[i] = enemyImages[40][0].getWidth();
				enemyHeight[i] = enemyImages[40][0].getHeight();
				enemyHp[i] = enemyHpTable[30];
				enemyMaxHp[i] = enemyHp[i];
				return;
			}
		}
	}

	// 生成不掉道具的敌机
	private void spawnEnemy(int type, int x, int y, int state) {
		if (guardValue_9 != GuardTable.values[1]) return;
		spawnEnemySlot(type, x, y, state, 99);
	}

	// 生成随机掉落道具的敌机
	private void spawnEnemyRandom(int type, int x, int y, int state) {
		if (guardValue_12 != GuardTable.values[4]) return;
		spawnEnemySlot(type, x, y, state,
			Math.abs(random.nextInt() % 15));
	}

	// 敌机移动
	private void updateEnemies() {
		if (guardValue_8 != GuardTable.values[0]) return;
		for (int i = 0; i < 20; i++) {
			if (enemyX[i] >= -100 && enemyX[i] <= screenWidth + 100
					&& enemyY[i] >= -100 && enemyY[i] <= screenHeight + 50) {
				if (enemyActive[i]) {
					switch (enemyType[i]) {
					case 10:
						enemyDy[i] = scrollSpeed + 1;
						switch (enemyState[i]) {
						case 0:
							if (enemyY[i] >= screenHeight / 3)
								enemyState[i]++;
							break;
						case 1:
							enemyState[i]++;
							break;
						default:
						}
						break;
					case 11:
						if (stageNumber == 1) {
							if (enemyState[i] < 100 && enemyState[i] >= 0) {
								enemyDy[i] = 2;
								enemyState[i] = 100;
							}
							switch (enemyState[i]) {
							case 100:
								if (enemyType[i] == 11 && enemyY[i] >= screenHeight / 3)
									enemyState[i]++;
								if (enemyType[i] == 12 && enemyY[i] >= screenHeight >> 1)
									enemyState[i]++;
								break;
							case 101:
								enemyState[i]++;
								break;
							default:
							}
							break;
						}
						if (enemyState[i] < 100 && enemyState[i] >= 0) {
							if (enemyType[i] == 11)
								enemyDy[i] = 2;
							if (enemyType[i] == 12)
								enemyDy[i] = 5;
							enemyState[i] = 100;
						}
						switch (enemyState[i]) {
						case 100:
							if (enemyType[i] == 11 && enemyY[i] >= screenHeight / 3)
								enemyState[i]++;
							if (enemyType[i] == 12 && enemyY[i] >= screenHeight >> 1)
								enemyState[i]++;
							break;
						case 101:
							enemyState[i]++;
							break;
						default:
						}
						break;
					case 12:
						if (enemyState[i] < 100 && enemyState[i] >= 0) {
							enemyDy[i] = scrollSpeed + enemyState[i];
							enemyState[i] = 100;
						}
						switch (enemyState[i]) {
						case 100:
							if (enemyType[i] == 11 && enemyY[i] >= screenHeight / 3)
								enemyState[i]++;
							if (enemyType[i] == 12 && enemyY[i] >= screenHeight >> 1)
								enemyState[i]++;
							break;
						case 101:
							enemyState[i]++;
							break;
						default:
						}
						break;
					case 13:
						switch (enemyState[i]) {
						case -1:
							enemyDy[i] = 4;
							enemyDx[i] = -4;
							enemyState[i] = 0;
							break;
						case 1:
							enemyDy[i] = 4;
							enemyDx[i] = 4;
							enemyState[i] = 0;
							break;
						case 14:
						case 15:
						case 16:
							enemyDy[i] = 7;
							enemyState[i] = 99;
							break;
						}
						break;
					case 29:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 3;
							enemyDy[i] = 5;
							break;
						case 1:
							enemyDx[i] = -3;
							enemyDy[i] = 5;
							break;
						}
						break;
					case 39:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 3;
							enemyDy[i] = -5;
							break;
						case 1:
							enemyDx[i] = -3;
							enemyDy[i] = -5;
							break;
						}
						break;
					case 40:
						enemyDy[i] = 3;
						switch (enemyState[i]) {
						case 0:
							if (enemyY[i] >= screenHeight >> 2)
								enemyState[i]++;
							break;
						case 1:
							enemyState[i]++;
							break;
						}
						break;
					case 41:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 3;
							enemyDy[i] = 5;
							if (enemyX[i] >= screenWidth / 3)
								enemyState[i] = 2;
							break;
						case 1:
							enemyDx[i] = -3;
							enemyDy[i] = 5;
							if (enemyX[i] <= screenWidth / 3 << 1)
								enemyState[i] = 2;
							break;
						case 2:
							enemyState[i]++;
							break;
						case 3:
							if (enemyY[i] % 4 == 0) {
								enemyDy[i]--;
							}
							break;
						}
						break;
					case 42:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 3;
							enemyDy[i] = 3;
							if (enemyX[i] >= screenWidth / 3) {
								enemyDx[i] = 0;
								enemyDy[i] = 0;
								enemyState[i] = 2;
							}
							break;
						case 1:
							enemyDx[i] = -3;
							enemyDy[i] = 3;
							if (enemyX[i] <= screenWidth / 3 << 1) {
								enemyDx[i] = 0;
								enemyDy[i] = 0;
								enemyState[i] = 2;
							}
							break;
						case 2:
							enemyState[i]++;
							break;
						case 3:
							enemyDy[i] = 3;
							break;
						}
						break;
					case 43:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 3;
							enemyDy[i] = -3;
							if (enemyX[i] >= screenWidth / 4 * 3) {
								enemyDx[i] = 0;
								enemyDy[i] = 3;
								enemyState[i] = 2;
							}
							break;
						case 1:
							enemyDx[i] = -3;
							enemyDy[i] = -3;
							if (enemyX[i] <= screenWidth / 4) {
								enemyDx[i] = 0;
								enemyDy[i] = 3;
								enemyState[i] = 2;
							}
							break;
						case 2:
							enemyState[i] = 3;
							break;
						}
						break;
					case 46:
						enemyDy[i] = (scrollSpeed << 1) + 1;
						break;
					case 47:
						switch (enemyState[i]) {
						case 0:
							enemyDx[i] = 2;
							enemyDy[i] = 2;
							if (enemyX[i] > screenWidth >> 1)
								enemyState[i] = 1;
							break;
						case 1:
							enemyDx[i] = -2;
							enemyDy[i] = 2;
							if (enemyX[i] < 0)
								enemyState[i] = 0;
							break;
						}
						break;
					case 49:
						enemyDy[i] = 6;
						switch (enemyState[i]) {
						case 0:
							if (enemyY[i] >= screenHeight >> 2)
								enemyState[i]++;
							break;
						case 1:
							enemyState[i]++;
							break;
						case 2:
							enemyState[i]++;
							break;
						case 3:
							enemyState[i]++;
							break;
						case 4:
							enemyState[i]++;
							break;
						case 5:
							enemyState[i] = 0;
							break;
						}
						break;
					case 50:
						if (enemyState[i] >= 0 && enemyState[i] < 10) {
							enemyDx[i] = 0;
							enemyDy[i] = scrollSpeed + enemyState[i];
							enemyState[i] = 10;
						}
						if (enemyState[i] == 58) {
							enemyDx[i] = 0;
							enemyDy[i] = scrollSpeed + 1;
							enemyState[i]++;
						}
						switch (enemyState[i]) {
						case 10: // 下降到1/3处
							if (enemyY[i] >= screenHeight / 3)
								enemyState[i] = 11;
							break;
						case 11:
							enemyState[i] = 12;
							break;
						}
						break;
					case 51:
						switch (enemyState[i]) {
						case 0:
							enemyDy[i] = 4;
							if (enemyY[i] >= screenHeight / 3) {
								enemyDy[i] = 2;
								enemyState[i]++;
							}
							break;
						case 10:
							enemyDy[i] = 5;
							break;
						default:
							enemyState[i]++;
							break;
						}
						break;
					case 52:
						switch (enemyState[i]) {
						case 1:
							enemyDy[i] = scrollSpeed + 1;
							enemyState[i]++;
							break;
						case 2:
							if (Math.abs(enemyY[i] - screenHeight / 3) < enemyDy[i]) {
								enemyState[i]++;
							}
							break;
						case 3:
							enemyDy[i] = scrollSpeed << 2;
							enemyShooting[i] = true;
							enemyState[i]++;
							break;
						}
						break;
					case 59:
						enemyDy[i] = 15;
						break;
					}
					enemyX[i] += enemyDx[i];
					enemyY[i] += enemyDy[i];
				}
			} else {
				enemyActive[i] = false;
			}
		}
	}

	// 敌机弹幕模式
	private void fireEnemyPattern(int patternId, int posX, int posY, int enemyIndex) {
	if (guardValue_11 != GuardTable.values[3]) return;
	switch (patternId) {
	case 0:
		addEnemyBullet(2, posX, posY, -40, 20, enemyIndex);
		addEnemyBullet(2, posX, posY, -10, 25, enemyIndex);
		addEnemyBullet(2, posX, posY, 10, 25, enemyIndex);
		addEnemyBullet(2, posX, posY, 40, 25, enemyIndex);
	break;
	case 1:
		addEnemyBullet(0, posX, posY, -8, 15, enemyIndex);
		addEnemyBullet(0, posX, posY, 0, 18, enemyIndex);
		addEnemyBullet(0, posX, posY, 8, 15, enemyIndex);
	break;
	case 2:
		aimVector = aimVector(posX, posY, shipX, shipY, 4);
		addEnemyBullet(0, posX, posY, aimVector[0], aimVector[1],
				enemyIndex);
		aimVector = aimVector(posX, posY, shipX + 10, shipY, 4);
		addEnemyBullet(0, posX, posY, aimVector[0], aimVector[1],
				enemyIndex);
	break;
	case 3:
		addEnemyBullet(0, posX - 5, posY, 0, 35, enemyIndex);
	break;
	case 4:
		addEnemyBullet(0, posX, posY, -40, 60, enemyIndex);
		addEnemyBullet(0, posX, posY, -10, 65, enemyIndex);
		addEnemyBullet(0, posX, posY, 10, 65, enemyIndex);
		addEnemyBullet(0, posX, posY, 40, 65, enemyIndex);
	break;
	case 5:
		addEnemyBullet(0, posX - 5, posY, 0, 80, enemyIndex);
		addEnemyBullet(0, posX + 5, posY, 0, 80, enemyIndex);
	break;
	}
	}

	// 敌机射击
	private void updateEnemyShooting() {
		if (guardValue_11 != GuardTable.values[3]) return;
		for (int i = 0; i < 20; i++) {
			if (enemyActive[i]) {
				switch (enemyType[i]) {
				case 10:
					if (enemyState[i] == 1) {
						if (random.nextInt() < 0) {
							fireEnemyPattern(1, enemyX[i], enemyY[i], i);
						} else {
							fireEnemyPattern(2, enemyX[i], enemyY[i], i);
						}
					}
				break;
				case 11:
				case 12:
					if (enemyState[i] == 101) {
						if (random.nextInt() < 0) {
							fireEnemyPattern(1, enemyX[i], enemyY[i], i);
						} else {
							fireEnemyPattern(2, enemyX[i], enemyY[i], i);
						}
					}
				break;
				case 13:
					if (++enemyAge[i] == 30 && enemyState[i] == 0) {
						fireEnemyPattern(1, enemyX[i], enemyY[i], i);
					}
				break;
				case 20:
					enemyAge[i]++;
				break;
				case 40:
					if (enemyState[i] == 1) {
						fireEnemyPattern(5, enemyX[i], enemyY[i], i);
					}
				break;
				case 41:
					if (enemyState[i] == 2) {
						fireEnemyPattern(2, enemyX[i], enemyY[i], i);
					}
				break;
				case 42:
					if (enemyState[i] == 2) {
						fireEnemyPattern(4, enemyX[i], enemyY[i], i);
					}
				break;
				case 43:
					if (enemyDy[i] == 3 && enemyState[i] == 2) {
						fireEnemyPattern(4, enemyX[i], enemyY[i], i);
					}
				break;
				case 49:
					if (enemyState[i] == 2) {
						fireEnemyPattern(5, enemyX[i], enemyY[i], i);
					}
				break;
				case 50:
					if (enemyState[i] == 11) {
						if (random.nextInt() < 0) {
							fireEnemyPattern(2, enemyX[i], enemyY[i], i);
						} else {
							fireEnemyPattern(1, enemyX[i], enemyY[i], i);
						}
					}
				break;
				case 51:
					if (enemyState[i] == 5) {
						if (random.nextInt() < 0) {
							fireEnemyPattern(1, enemyX[i], enemyY[i], i);
						} else {
							fireEnemyPattern(2, enemyX[i], enemyY[i], i);
						}
					}
				break;
				case 52:
					if (enemyShooting[i]) {
						fireEnemyPattern(1, enemyX[i], enemyY[i], i);
					}
				break;
				}
			}
		}
	}

	// 敌机被击毁：掉落道具、加分
	private void onEnemyKilled(int enemyIndex) {
	if (guardValue_13 != GuardTable.values[5]) return;
	if (enemyDrop[enemyIndex] < 4)
		spawnItem(enemyDrop[enemyIndex], enemyX[enemyIndex],
				enemyY[enemyIndex]);
	addScore(enemyMaxHp[enemyIndex] * 10);
	enemyActive[enemyIndex] = false;
	enemyDeathTimer[enemyIndex] = 0;
	}

	private void addEnemyBullet(int type, int posX, int posY, int speedX,
			int speedY, int enemyIndex) {
	if (guardValue_10 != GuardTable.values[2]) return;
	for (int j = 79; j >= 0; j--) {
		if (!enemyBulletActive[j]) {
			enemyBulletActive[j] = true;
			enemyBulletType[j] = type;
			enemyBulletX[j] = posX * 10;
			enemyBulletY[j] = posY * 10;
			enemyBulletDx[j] = speedX;
			enemyBulletDy[j] = speedY;
			if (type == 3)
				enemyBulletTimer[j] = 10;
			else
				enemyBulletTimer[j] = 0;
			// 999 表示不属于任何敌机
			if (enemyIndex != 999) {
				enemyShooting[enemyIndex] = true;
			}
			break;
		}
	}
	}

	private void drawEnemyBullets(Graphics g) {
		if (guardValue_11 != GuardTable.values[3]) return;
		for (int i = 79; i >= 0; i--) {
			if (enemyBulletActive[i]) {
				switch (enemyBulletType[i]) {
				case 0:
				case 1:
				case 2:
				case 3:
					g.drawImage(enemyShotImages[enemyBulletType[i]][0],
							enemyBulletX[i] / 10, enemyBulletY[i] / 10, 3);
				break;
				case 4:
					g.drawImage(enemyShotImages[enemyBulletType[i]]
							[frameCount % 8 / 2], enemyBulletX[i]
							/ 10, enemyBulletY[i] / 10, 3);
				break;
				}
			}
		}
	}

	// 敌弹移动
	private void updateEnemyBullets() {
	if (guardValue_10 != GuardTable.values[2]) return;
	for (int i = 79; i >= 0; i--) {
		if (enemyBulletActive[i]) {
			if (enemyBulletType[i] == 4 && enemyBulletTimer[i] > -26) {
				// 类型4的弹固定在BOSS炮口位置
				enemyBulletX[i] = currentBoss.posX * 10;
				enemyBulletY[i] = (currentBoss.posY
						+ currentBoss.hitPoints[7][1]
						+ currentBoss.bobOffsets[0] + 84) * 10;
			} else {
				enemyBulletX[i] += enemyBulletDx[i];
				enemyBulletY[i] += enemyBulletDy[i];
			}
		}
	}
	}

	// 敌弹计时、出界清理与命中主角
	private void checkEnemyBulletHits() {
	if (guardValue_14 != GuardTable.values[6]) return;
	for (int i = 79; i >= 0; i--) {
		if (enemyBulletActive[i]) {
			enemyBulletTimer[i]--;
			if (enemyBulletType[i] == 3 && enemyBulletTimer[i] < 0) {
				// 计时结束后向四周散射
				enemyBulletActive[i] = false;
				int x = enemyBulletX[i] / 10;
				int y = enemyBulletY[i] / 10;
				for (int k = 0; k < spreadDx.length; k += 2) {
					addEnemyBullet(0, x, y, spreadDx[k] << 1,
							spreadDy[k] << 1, 999);
				}
			}
			if (enemyBulletX[i] / 10 >= 0
					&& enemyBulletX[i] / 10 <= screenWidth
					&& enemyBulletY[i] / 10 >= 0
					&& enemyBulletY[i] / 10 <= screenHeight) {
				if (alive && Math.abs(enemyBulletX[i] / 10 - shipX) <= hitBoxHalf[0] +
						enemyBulletHalfSize[enemyBulletType[i]][0] &&
						Math.abs(enemyBulletY[i] / 10 - shipY) <= hitBoxHalf[1] +
						enemyBulletHalfSize[enemyBulletType[i]][1] && hitCooldown <= 0) {
					// 类型4的弹命中后不消失
					if (enemyBulletType[i] != 4)
						enemyBulletActive[i] = false;
					healthBar -= 30;
					if (healthBar <= 0) {
						die();
					} else {
						hitCooldown = 20;
					}
				}
			} else {
				enemyBulletActive[i] = false;
			}
		}
	}
	}

	private void spawnItem(int type, int dropX, int dropY) {
		if (guardValue_9 != GuardTable.values[1]) return;
		for (int i = 9; i >= 0; i--) {
			if (!itemActive[i]) {
				itemActive[i] = true;
				itemType[i] = type;
				itemLife[i] = 500;
				itemX[i] = dropX;
				itemY[i] = dropY;
				// 随机选择八个方向之一
				byte velocityRandomIndex = (byte) Math.abs(random
						.nextInt() % 8);
				if (velocityRandomIndex < 4) {
					itemDx[i] = itemVelocity[velocityRandomIndex][0];
					itemDy[i] = itemVelocity[velocityRandomIndex][1];
					return;
				}
				itemDx[i] = -itemVelocity[velocityRandomIndex - 4][0];
				itemDy[i] = -itemVelocity[velocityRandomIndex - 4][1];
				return;
			}
		}
	}

	// 道具移动
	private void updateItems() {
		if (guardValue_12 != GuardTable.values[4]) return;
		for (int i = 9; i >= 0; i--) {
			if (itemActive[i]) {
				// 存活期间在屏幕内反弹，之后飞出屏幕后消失
				if (--itemLife[i] > 0) {
					if (itemX[i] < 10 || itemX[i] > screenWidth - 10) {
						if (itemX[i] < 10)
							itemX[i] = 10;
						if (itemX[i] > screenWidth - 10)
							itemX[i] = screenWidth - 10;
						itemDx[i] = -itemDx[i];
					}
					if (itemY[i] < 10 || itemY[i] > screenHeight - 10) {
						if (itemY[i] < 10)
							itemY[i] = 10;
						if (itemY[i] > screenHeight - 10)
							itemY[i] = screenHeight - 10;
						itemDy[i] = -itemDy[i];
					}
				} else if (itemX[i] < -10 || itemX[i] > screenWidth + 10
						|| itemY[i] < -10 || itemY[i] > screenHeight + 10) {
					itemActive[i] = false;
				}
				itemX[i] += itemDx[i];
				itemY[i] += itemDy[i];
			}
		}
	}

	// 收集道具
	private void collectItems() {
		if (guardValue_13 != GuardTable.values[5]) return;
		for (int i = 9; i >= 0; i--) {
			if (itemActive[i] && alive && Math.abs(shipX - itemX[i]) <= 21
					&& Math.abs(shipY - itemY[i]) <= 12) {
				switch (itemType[i]) {
				case 0: // 武器升级
					if (weaponLevel < 5)
						weaponLevel++;
					break;
				case 1: // 龙焰
					if (bombs < 9)
						bombs++;
					break;
				case 2: // 残机
					if (lives < 9)
						lives++;
					break;
				case 3: // 射速提升
					if (fireInterval > 3)
						fireInterval--;
					break;
				default:
					break;
				}
				itemActive[i] = false;
			}
		}
	}

	// 计算从起点指向目标的速度向量
	public static int[] aimVector(int fromX, int fromY, int toX, int toY, int speed) {
		if (guardValue_9 != GuardTable.values[1]) return null;
		int dx;
		int dy;
		if (Math.abs(fromX - toX) > Math.abs(fromY - toY)) {
			if (toX < fromX) {
				dx = -4;
			} else {
				dx = 4;
			}
			if (toY < fromY) {
				dy = -((Math.abs(fromY - toY) << 2) / Math.abs(fromX - toX));
			} else {
				dy = (Math.abs(fromY - toY) << 2) / Math.abs(fromX - toX);
			}
		} else if (Math.abs(fromX - toX) < Math.abs(fromY - toY)) {
			if (toY < fromY) {
				dy = -4;
			} else {
				dy = 4;
			}
			if (toX < fromX) {
				dx = -((Math.abs(fromX - toX) << 2) / Math.abs(fromY - toY));
			} else {
				dx = (Math.abs(fromX - toX) << 2) / Math.abs(fromY - toY);
			}
		} else {
			if (toX < fromX) {
				dx = -4;
			} else {
				dx = 4;
			}
			if (toY < fromY) {
				dy = -4;
			} else {
				dy = 4;
			}
		}
		return new int[] { dx * speed, dy * speed };
	}

	private static void log(String msg) {
		if (guardValue_15 != GuardTable.values[7]) return;
		System.out.println(msg);
	}

	protected final void keyPressed(int keyCode) {
		if (guardValue_15 != GuardTable.values[7]) return;
		switch (this.state) {
		case 1: // 声音选择
			switch (keyCode) {
			case -7:
				setState((byte) 2);
				soundImage = null;
				System.gc();
				break;
			case -6:
			case -5:
			case 53:
				toggleMusic();
				soundOn = !soundOn;
				setState((byte) 2);
				soundImage = null;
				System.gc();
				break;
			default:
				break;
			}
			break;
		case 3: // 主菜单
			if (subState == 3) {
				switch (keyCode) {
				case -2:
				case 56:
					if (++menuCursor >= 6) {
						menuCursor = 0;
					}
					idleTimer = 0;
					return;
				case -1:
				case 50:
					if (--menuCursor < 0) {
						menuCursor = 5;
					}
					idleTimer = 0;
					return;
				default:
					if (keyCode != -6 && keyCode != -5 && keyCode != 53) {
						break;
					}
					switch (menuCursor) {
					case 0:
						loadStep(4, true, 0);
						setState((byte) 4);
						break;
					case 1:
						setState((byte) 11);
						break;
					case 2:
						helpLines = readTextLines("/help.txt");
						setState((byte) 8);
						break;
					case 3:
						aboutLines = readTextLines("/about.txt");
						setState((byte) 6);
						break;
					case 4:
						toggleMusic();
						soundOn = !soundOn;
						break;
					case 5:
						toggleMusic();
						quitRequested = true;
						break;
					default:
						break;
					}
					idleTimer = 0;
					return;
				}
			}
			break;
		case 4: // 英雄选择
			switch (keyCode) {
			case -5:
			case 53:
				if (!swappingRight && !swappingLeft) {
					loadStep(0, false, 0);
					loadStep(3, false, 30);
					stageNumber = 1;
					setState((byte) 5);
				}
				break;
			case -4:
			case 54:
				if (!rightPressed && !leftPressed) {
					rightPressed = true;
					if (selectedPlayer == 1) {
						attackPhase = 3;
						effectX = 82;
						effectY = 40;
						attackCounter = 0;
					} else if (selectedPlayer == 2) {
						attackOffset = 0;
						attackPhase = 1;
						effectX = 82;
						effectY = 50;
						attackCounter = 0;
					}
				}
				break;
			case -3:
			case 52:
				if (!leftPressed && !rightPressed) {
					leftPressed = true;
					if (selectedPlayer == 1) {
						attackPhase = 3;
						effectX = 82;
						effectY = 40;
						attackCounter = 0;
					} else if (selectedPlayer == 2) {
						attackOffset = 0;
						attackPhase = 1;
						effectX = 82;
						effectY = 50;
						attackCounter = 0;
					}
				}
				break;
			default:
				break;
			}
			break;
		case 6:
		case 8:
		case 11:
			if (keyCode == -7) {
				if (resumable) {
					setState((byte) 10);
					return;
				}
				setState((byte) 3);
				idleTimer = 0;
				subState = 3;
			}
			break;
		case 7: // 游戏中
			if (keyCode == 48) {
				// 0键发动龙焰
				if (bombs > 0 && alive && !flameActive[0] && !flameActive[1]
						&& !flameActive[2]) {
					hitCooldown = 50;
					flashTimer = 0;
					bombs--;
					flameActive[weaponType] = true;
					switch (weaponType) {
					case 0:
					case 1:
					case 2:
						addPlayerBullet(5, 0, -10, screenWidth / 5, screenHeight + 66);
						addPlayerBullet(5, 0, -15, screenWidth / 5 << 2, screenHeight + 132);
						addPlayerBullet(5, 0, 0, screenWidth / 5 << 1, screenHeight + 150);
						addPlayerBullet(5, 0, -5, screenWidth / 5 * 3, screenHeight + 150);
						addPlayerBullet(5, 0, -10, screenWidth / 5 + 15, screenHeight + 190);
						break;
					default:
						break;
					}
				}
				return;
			}
			if ((keyCode == -5 || keyCode == 53) && chargeGauge >= 40) {
				charging = true;
				chargeState = 1;
			}
			// 7键切换武器
			if (keyCode == 55) {
				if (selectedPlayer == 1) {
					if (weaponType == 2) {
						weaponType = 0;
					} else {
						weaponType = 2;
					}
				} else if (weaponType == 1) {
					weaponType = 2;
				} else {
					weaponType = 1;
				}
			}
			switch (keyCode) {
			case -4:
			case 54:
				moveRight = true;
				return;
			case -3:
			case 52:
				moveLeft = true;
				return;
			case -2:
			case 56:
				moveDown = true;
				return;
			case -1:
			case 50:
				moveUp = true;
				return;
			default:
				if (keyCode == -6) {
					setState((byte) 10);
					menuCursor = 0;
					clearMoveFlags();
				}
				if (keyCode == -7) {
					setState((byte) 14);
					menuCursor = 0;
					clearMoveFlags();
				}
				break;
			}
			break;
		case 9: // 通关画面
			loadStep(2, false, 30);
			loadStep(0, true, 30);
			loadStep(4, true, 0);
			endImage = null;
			System.gc();
			setState((byte) 3);
			menuCursor = 0;
			idleTimer = 0;
			subState = 3;
			resumable = false;
			break;
		case 10: // 暂停菜单
			switch (keyCode) {
			case -2:
			case 56:
				if (++menuCursor > 3) {
					menuCursor = 0;
				}
				return;
			case -1:
			case 50:
				if (--menuCursor < 0) {
					menuCursor = 3;
				}
				return;
			default:
				if (keyCode != -5 && keyCode != 53 && keyCode != -6) {
					break;
				}
				switch (menuCursor) {
				case 0:
					clearMoveFlags();
					setState((byte) 7);
					return;
				case 1:
					toggleMusic();
					return;
				case 2:
					clearMoveFlags();
					setState((byte) 3);
					menuCursor = 0;
					idleTimer = 0;
					subState = 3;
					resumable = false;
					loadStep(6, false, 0);
					loadStep(1, false, 0);
					loadStep(2, false, 30);
					loadStep(0, true, 30);
					insertHighScore();
					return;
				case 3:
					toggleMusic();
					quitRequested = true;
					break;
				default:
					break;
				}
				return;
			}
			break;
		case 14:
			if (keyCode == -7) {
				clearMoveFlags();
				setState((byte) 7);
			}
			break;
		default:
			break;
		}
	}

	protected final void keyReleased(int keyCode) {
		if (guardValue_9 != GuardTable.values[1]) return;
		if (state == 7) {
			switch (keyCode) {
			case -5:
			case 53:
				// 蓄满后松开发动蓄力攻击
				charging = false;
				if (chargeGauge >= 40 && chargeTime >= 110) {
					chargeGauge -= 25;
					chargeBonus = weaponLevel * 20;
					chargeState = 2;
				}
				chargeTime = 0;
				return;
			case -4:
			case 54:
				moveRight = false;
				return;
			case -3:
			case 52:
				moveLeft = false;
				return;
			case -2:
			case 56:
				moveDown = false;
				return;
			case -1:
			case 50:
				moveUp = false;
				return;
			default:
				return;
			}
		}
	}

	// 绘制带描边的多行文字
	private static int drawTextBlock(Graphics g, String[] lines, int x, int y,
			int width, int height, int color, int outlineColor, int anchor) {
		if (guardValue_8 != GuardTable.values[0]) return 0;
		g.setClip(5, 45, width, height);
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int lineY = 45 + i * lineSpacing;
			int lineX = 5;
			g.setColor(0);
			g.drawString(line, lineX + 1, lineY, 0);
			g.drawString(line, lineX - 1, lineY, 0);
			g.drawString(line, lineX, lineY + 1, 0);
			g.drawString(line, lineX, lineY - 1, 0);
			g.drawString(line, lineX + 1, lineY + 1, 0);
			g.drawString(line, lineX - 1, lineY - 1, 0);
			g.drawString(line, lineX + 1, lineY - 1, 0);
			g.drawString(line, lineX - 1, lineY + 1, 0);
			g.setColor(color);
			g.drawString(line, lineX, lineY, 0);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		return 0;
	}

	private static boolean isSingleByte(char c) {
		if (guardValue_13 != GuardTable.values[5]) return false;
		if ((short) c < 255) {
			return true;
		}
		return false;
	}

	// 按宽度折行，'^' 为强制换行
	private static Vector wrapText(String text, Font textFont, int maxWidth, char separator) {
		if (guardValue_10 != GuardTable.values[2]) return null;
		Vector lines = new Vector();
		try {
			String s = String.valueOf(text) + '^';
			int breakAt = 0;
			int start = 0;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				boolean lineEnd = c == '^';
				if ((c == ' ' || c == ',') && isSingleByte(c) || lineEnd || !isSingleByte(c)) {
					breakAt = i;
				}
				boolean tooWide = textFont.stringWidth(s.substring(start, i + 1)) > maxWidth;
				if (tooWide || lineEnd) {
					if (tooWide) {
						breakAt = i;
					}
					lines.addElement(s.substring(start, breakAt));
					if (lineEnd) {
						start = breakAt + 1;
					} else {
						start = breakAt;
					}
				}
			}
			return lines;
		} catch (Exception e) {
		}
		return lines;
	}

	// 读取 UTF-16 文本资源，按行拆分
	private static String[] readTextLines(String path) {
		if (guardValue_14 != GuardTable.values[6]) return null;
		StringBuffer buffer = new StringBuffer();
		Vector vector = new Vector();
		DataInputStream stream = new DataInputStream("QQ".getClass().getResourceAsStream(path));
		try {
			stream.skip(2L);
			while (true) {
				char c = stream.readChar();
				if (c == -1) {
					break;
				}
				if (c == '\n') {
					System.out.println();
					buffer.deleteCharAt(buffer.length() - 1);
					vector.addElement(buffer.toString());
					buffer.delete(0, buffer.length());
					continue;
				}
				buffer.append(c);
			}
		} catch (Exception e) {
		} finally {
			closeStream(stream);
		}
		if (buffer.length() > 0) {
			vector.addElement(buffer.toString());
		}
		String[] lines = new String[vector.size()];
		vector.copyInto(lines);
		return lines;
	}

	private static void closeStream(DataInputStream stream) {
		if (guardValue_11 != GuardTable.values[3]) return;
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	// 从 RMS 读取排行榜并降序排列
	private void loadHighScores() {
		if (guardValue_15 != GuardTable.values[7]) return;
		int count = 0;
		RecordStore store = null;
		try {
			recordIds.removeAllElements();
			store = RecordStore.openRecordStore("QX84", true);
			RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
			while (enumeration.hasNextElement()) {
				int recordId = enumeration.nextRecordId();
				String value = new String(store.getRecord(recordId));
				// The first five records fill the table; each later one replaces the lowest entry
				// when it is higher. Each record holds a score as a decimal string.
				int recordScore = Integer.parseInt(value);
				if (count <= 4) {
					highScores[count++] = recordScore;
				} else {
					int lowest = 0;
					for (int k = 1; k <= 4; k++) {
						if (highScores[k] < highScores[lowest])
							lowest = k;
					}
					if (recordScore > highScores[lowest])
						highScores[lowest] = recordScore;
				}
				recordIds.addElement(new Integer(recordId));
			}
		} catch (RecordStoreException e) {
		} finally {
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (RecordStoreException e) {
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4 - i; j++) {
				if (highScores[j] < highScores[j + 1]) {
					int temp = highScores[j];
					highScores[j] = highScores[j + 1];
					highScores[j + 1] = temp;
				}
			}
		}
	}

	private boolean saveScore(int recordId, String value) {
		if (guardValue_9 != GuardTable.values[1]) return false;
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("QX84", true);
			int sizeAvailable = store.getSizeAvailable();
			byte[] bytes = value.getBytes();
			if (sizeAvailable < bytes.length) {
				return false;
			}
			int newId = store.addRecord(bytes, 0, bytes.length);
			recordIds.addElement(new Integer(newId));
		} catch (RecordStoreException e) {
			return false;
		} finally {
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (RecordStoreException e) {
				}
			}
		}
		return true;
	}

	// 将本局分数插入排行榜
	private void insertHighScore() {
		if (guardValue_9 != GuardTable.values[1]) return;
		for (int i = 0; i <= 4; i++) {
			if (score > highScores[i]) {
				for (int j = 4; j > i; j--) {
					highScores[j] = highScores[j - 1];
				}
				highScores[i] = score;
				saveScore(-1, String.valueOf(score));
				return;
			}
		}
	}

	private void updateCloud() {
		if (guardValue_11 != GuardTable.values[3]) return;
	if (cloudTimer < 500 && tick < 2150) {
		cloudTimer++;
	} else {
		// 云层交替从左右两侧重新出现
		cloudTimer = 0;
		if (cloudDirection == 1) {
			cloudPos[0] = 100;
			cloudPos[1] = -70;
			cloudDirection = 2;
		} else {
			cloudPos[0] = 20;
			cloudPos[1] = -70;
			cloudDirection = 1;
		}
	}
	if (cloudPos[1] < 210) {
		cloudPos[1] += 2;
	}
	}

	static Image loadImageFor(GameCanvas gameCanvas, String string) {
		if (guardValue_14 != GuardTable.values[6]) return null;
		return loadImage(string);
	}

	static short getScreenWidth() {
		if (guardValue_10 != GuardTable.values[2]) return 0;
		return screenWidth;
	}

	static int getFrameCount(GameCanvas gameCanvas) {
		if (guardValue_11 != GuardTable.values[3]) return 0;
		return gameCanvas.frameCount;
	}

	static boolean isBossActive(GameCanvas gameCanvas) {
		if (guardValue_12 != GuardTable.values[4]) return false;
		return gameCanvas.bossPhase;
	}

	static short getScreenHeight() {
		if (guardValue_13 != GuardTable.values[5]) return 0;
		return screenHeight;
	}

	static void drawHitEffectOn(GameCanvas canvas, Graphics g, int timer,
			int x, int y) {
		if (guardValue_14 != GuardTable.values[6]) return;
		g.setClip(x - 14, y - 13, 29, 27);
		if (timer >= 0 && timer < 5) {
			g.drawImage(bombEffectImage, x - 14, y - 13, 0);
			return;
		}
		if (timer >= 5 && timer < 10) {
			g.drawImage(bombEffectImage, x - 14 - 29, y - 13, 0);
			return;
		}
		if (timer >= 10 && timer < 15) {
			g.drawImage(bombEffectImage, x - 14 - 29 * 2, y - 13, 0);
		}
	}

	static Boss getCurrentBoss(GameCanvas gameCanvas) {
		if (guardValue_9 != GuardTable.values[1]) return null;
		return gameCanvas.currentBoss;
	}

	static void drawHitEffectFor(GameCanvas canvas, Graphics g, int timer,
			int x, int y) {
		if (guardValue_9 != GuardTable.values[1]) return;
		drawHitEffect(g, timer, x, y);
	}

	static void setAimVector(GameCanvas gameCanvas, int[] aimvector) {
		if (guardValue_10 != GuardTable.values[2]) return;
		gameCanvas.aimVector = aimvector;
	}

	static int[] getAimVector(GameCanvas gameCanvas) {
		if (guardValue_8 != GuardTable.values[0]) return null;
		return gameCanvas.aimVector;
	}

	static int[] getEnemyTypes(GameCanvas gameCanvas) {
		if (guardValue_13 != GuardTable.values[5]) return null;
		return gameCanvas.enemyType;
	}

	static boolean[] getEnemyActive(GameCanvas gameCanvas) {
		if (guardValue_10 != GuardTable.values[2]) return null;
		return gameCanvas.enemyActive;
	}

	static void addEnemyBulletFor(GameCanvas gameCanvas, int type,
			int x, int y, int dx, int dy, int idx) {
		if (guardValue_8 != GuardTable.values[0]) return;
		gameCanvas.addEnemyBullet(type, x, y, dx, dy, 999);
	}

	static byte[] getSpreadDx(GameCanvas gameCanvas) {
		if (guardValue_13 != GuardTable.values[5]) return null;
		return gameCanvas.spreadDx;
	}

	static byte[] getSpreadDy(GameCanvas gameCanvas) {
		if (guardValue_14 != GuardTable.values[6]) return null;
		return gameCanvas.spreadDy;
	}

	static Random getRandom(GameCanvas gameCanvas) {
		if (guardValue_15 != GuardTable.values[7]) return null;
		return gameCanvas.random;
	}

	static int getShipX(GameCanvas gameCanvas) {
		if (guardValue_8 != GuardTable.values[0]) return 0;
		return gameCanvas.shipX;
	}

	static int getShipY(GameCanvas gameCanvas) {
		if (guardValue_9 != GuardTable.values[1]) return 0;
		return gameCanvas.shipY;
	}

	static void addScoreFor(GameCanvas gameCanvas, int score) {
		if (guardValue_9 != GuardTable.values[1]) return;
		gameCanvas.addScore(score);
	}

}
