/*
 * Runs one of four scripted bosses in a scrolling shooter built on the MIDP lcdui API. setUp fills
 * per-type tables: movement waypoints, hit points that emit bullets, and timed attack patterns.
 * The static methods update, attack, drawBoss, drawFlash, drawDeath and takeDamage then advance
 * and render the boss each frame. update moves it through state 0 (descend), state 1 (entry path)
 * and state 2 (main path), and sets phaseStarted, which gates damage. attack steps through
 * attackPatterns with attackTick, spawns bullets through GameCanvas and flags the firing hit
 * points, which drawBoss flashes and then clears. Every method except the constructor first
 * compares one guardKey field with the same-numbered GuardTable.guardValues entry and does nothing
 * when they differ.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Boss {
    /**
     * Centre of the boss sprite on screen. All drawing uses anchor 3, and each hit-point offset
     * and bullet origin is added to posX and posY.
     */
    int posX;
    int posY;
    /**
     * Set to maxHp by setUp. Only takeDamage lowers it here, and nothing in this class clamps it
     * at zero.
     */
    int hp;
    /**
     * Set to 5000 for every boss type in the constructor. setUp copies it into hp.
     */
    int maxHp;
    private int frameWidth;
    private int frameHeight;
    /**
     * Index into attackPatterns of the entry that attack is running. attack wraps it back to 0
     * after the last entry, so the list repeats forever.
     */
    private int patternIndex;
    /**
     * Each row is {kind, hitPoint...} for a volley, or a single negative value for a pause of that
     * many ticks.
     */
    private int[][] attackPatterns;
    /**
     * Each row is {xOffset, yOffset, direction, flash}. direction (-1, 0 or 1) picks the sweep
     * used by kinds 2 and 3. attack sets flash to 1 and drawBoss draws it and resets it to -1. For
     * type 1, attack rewrites the x offset of rows 3 and 4.
     */
    int[][] hitPoints;
    /**
     * movePath[0] is walked in state 1 and movePath[1] in state 2. Each point uses the {-999, n}
     * wait or {x, y, speed} move form read by reachedPoint.
     */
    private short[][][] movePath;
    /**
     * Position in the current path. It wraps with modulo on arrival and is reset to 0 when the
     * main phase starts, so the main loop always begins at its first point.
     */
    private byte pathIndex;
    /**
     * Counts calls spent on a wait point and is reset on completion. It is a byte, so the equality
     * test in reachedPoint depends on wait counts staying within byte range; the largest count in
     * the tables is 100.
     */
    private byte waitCounter;
    /**
     * Read by drawFlash and takeDamage. The constructor sets it to false and nothing in this class
     * sets it to true.
     */
    boolean active;
    /**
     * False until update starts the main phase. While false, takeDamage ignores hits, and the
     * start rule in update is checked on every call.
     */
    boolean phaseStarted;
    /**
     * Images loaded in setUp from the boss's folder. Only frames[0] is ever drawn.
     */
    Image[] frames;
    /**
     * Counts drawDeath calls. It drives the explosion sequence and the single true result at 39.
     */
    private int deathTimer;
    /**
     * 0 = descending from above the screen, 1 = walking movePath[0], 2 = walking movePath[1]. The
     * constructor sets 2, and setUp changes it to 0 only for type 4.
     */
    private byte state;
    /**
     * -1 means the next attack call starts the current pattern at tick 0. attack sets it back to
     * -1 each time a pattern completes.
     */
    private int attackTick;
    /**
     * Animation counters. drawBoss cycles element 0 through 0–29 for type 2 and 0–59 for type 3.
     * Kind 99 in attack pushes it by 3 per tick.
     */
    byte[] bobOffsets;
    /**
     * Offsets chosen from the phase of bobOffsets[0] in drawBoss (types 2 and 3) and changed by
     * kind 99. Its length is 1, 2 or 3 for types 1, 2 and 3.
     */
    private byte[] limbOffsets;
    /**
     * Advanced at the start of every update call. reachedPoint only recomputes movement on ticks
     * that are multiples of 3.
     */
    private int tick;
    /**
     * Boss number 1–4. It selects the tables, the images folder, the drawing offsets and the
     * phase-start rule.
     */
    byte bossType;
    private GameCanvas game;
    /**
     * Each method compares one of these keys with the same-numbered entry of
     * GuardTable.guardValues and returns early on a mismatch. The methods shown read keys 8, 10,
     * 12 and 13.
     */
    public static int guardKey8 = 35108;
    public static int guardKey9 = 62489;
    public static int guardKey10 = 14905;
    public static int guardKey11 = 58086;
    public static int guardKey12 = 51673;
    public static int guardKey13 = 24746;

    /**
     * Sets defaults before setUp runs: state 2 and attackTick -1, so the first attack call runs
     * pattern 0 from tick 0. The switch sizes the per-type arrays that setUp and drawBoss index.
     */
    Boss(GameCanvas canvas, byte bossIndex) {
        game = canvas;
        patternIndex = 0;
        pathIndex = 0;
        waitCounter = 0;
        active = false;
        phaseStarted = false;
        deathTimer = 0;
        state = 2;
        attackTick = -1;
        tick = 0;
        bossType = bossIndex;
        // bossIndex must be 1–4. Any other value leaves frames null, and setUp would then fail on
        // frames.length once its guard check passes. Type 4 allocates only frames and leaves
        // bobOffsets and limbOffsets null; none of the type-4 paths here read them.
        switch(bossType) {
            case 1:
                maxHp = 5000;
                frames = new Image[1];
                bobOffsets = new byte[1];
                limbOffsets = new byte[1];
                bobOffsets[0] = 0;
                limbOffsets[0] = 0;
                break;
            case 2:
                maxHp = 5000;
                frames = new Image[1];
                bobOffsets = new byte[1];
                limbOffsets = new byte[2];
                bobOffsets[0] = 0;
                limbOffsets[0] = 0;
                limbOffsets[1] = 0;
                break;
            case 3:
                maxHp = 5000;
                frames = new Image[1];
                bobOffsets = new byte[1];
                limbOffsets = new byte[3];
                bobOffsets[0] = 0;
                limbOffsets[0] = 0;
                limbOffsets[1] = 0;
                limbOffsets[2] = 0;
                break;
            case 4:
                maxHp = 5000;
                frames = new Image[1];
        }
        // Must come after the switch, because setUp loops over frames.length and reads frames[0].
        setUp();
    }

    /**
     * Loads the images and fills hp, the start position and the per-type movePath, hitPoints and
     * attackPatterns tables. If the guard check fails, all of these stay unset and the tables
     * remain null.
     */
    private void setUp() {
        if(guardKey13 != GuardTable.guardValues[13]) {
            return;
        }
        int i;
        // Builds each path from the type and frame number. For example, bossType 3 and i 0 give
        // "/boss3/boss_0.png".
        for(i = 0; i < frames.length; i++) {
            frames[i] = GameCanvas.loadImageFor(game, "/boss" + bossType + "/boss_" + i + ".png");
        }
        // The frame size comes from frame 0 only. frameHeight sets where the state-0 descent stops
        // in update.
        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();
        hp = maxHp;
        // Starts centred horizontally and 130 pixels above the top edge. Type 2 overrides posY
        // below.
        posX = GameCanvas.getScreenWidth() >> 1;
        posY = -130;
        // Only type 4 gets the descending state 0. The other types keep state 2 from the
        // constructor and begin directly on movePath[1].
        if(bossType == 4) {
            state = 0;
        }
        switch(bossType) {
            case 1:
                // In movePath[1], type 1 first waits 100 ticks and then flies to (86,130) at speed
                // 10. It then alternates short moves with waits of 1 to 50 ticks, and wraps back
                // to the 100-tick wait after the final 50-tick pause.
                movePath = (new short[][][] {
                    {
                        {
                            -999, 1
                        }, {
                            99, 110, 10
                        }
                    }, {
                        {
                            -999, 100
                        }, {
                            86, 130, 10
                        }, {
                            -999, 1
                        }, {
                            86, 80, 2
                        }, {
                            -999, 4
                        }, {
                            127, 130, 2
                        }, {
                            -999, 4
                        }, {
                            127, 52, 2
                        }, {
                            -999, 5
                        }, {
                            48, 58, 3
                        }, {
                            -999, 30
                        }, {
                            88, 61, 2
                        }, {
                            -999, 50
                        }
                    }
                });
                // Eight hit points for type 1. Row 0 is a centre point with direction 0. Rows 1
                // and 2 are drawn as pairs of small dots. attack widens the x offsets of rows 3
                // and 4 between ±14 and ±24. Rows 5–7 sit up and to the right.
                hitPoints = (new int[][] {
                    {
                        1, 14, 0, -1
                    }, {
                        -19, 6, -1, -1
                    }, {
                        19, 6, 1, -1
                    }, {
                        -14, 33, -1, -1
                    }, {
                        14, 33, 1, -1
                    }, {
                        16, -29, 1, -1
                    }, {
                        16, -20, 1, -1
                    }, {
                        17, -14, 1, -1
                    }
                });
                // Type 1 alternates waits (entries such as {-20}) with volleys. new int[2] is {0,
                // 0}: kind 0 fired from hit point 0. {2, 3, 4} fires the kind-2 sweep from points
                // 3 and 4, which also moves their x offsets to ±24 during that volley.
                attackPatterns = (new int[][] {
                    {
                        -20
                    }, new int[2], {
                        -20
                    }, {
                        -20
                    }, {
                        5, 0
                    }, {
                        -30
                    }, {
                        7, 0
                    }, {
                        -50
                    }, {
                        2, 3, 4
                    }, {
                        -20
                    }, {
                        2, 1, 2
                    }, {
                        -10
                    }, {
                        2, 0
                    }, {
                        -15
                    }, {
                        1, 1, 2
                    }, {
                        2, 3, 4
                    }, {
                        -30
                    }, {
                        8, 0
                    }, {
                        -10
                    }, {
                        9, 1, 2
                    }, {
                        -50
                    }, {
                        7, 5, 6
                    }, {
                        9, 7
                    }, {
                        -30
                    }, {
                        13, 0
                    }, {
                        -10
                    }, {
                        7, 1, 2
                    }, {
                        -50
                    }
                });
                break;
            case 2:
                // Type 2 starts at y 300 instead of -130. In state 2 it first waits 20 ticks and
                // then drifts to (88,300) at speed 1.
                posY = 300;
                // State 1 is only entered from state 0, which only type 4 uses. So this type's
                // empty movePath[0] is never indexed.
                movePath = (new short[][][] {
                    new short[0][], {
                        {
                            -999, 20
                        }, {
                            88, 300, 1
                        }, {
                            -999, 40
                        }, {
                            62, 30, 5
                        }, {
                            -999, 30
                        }, {
                            114, 75, 4
                        }, {
                            -999, 30
                        }, {
                            62, 87, 8
                        }, {
                            115, 33, 8
                        }, {
                            -999, 60
                        }, {
                            88, 66, 2
                        }, {
                            -999, 60
                        }
                    }
                });
                // Six hit points for type 2, all near y -28 to -30, with mixed directions. These
                // choose which way the kind-2 and kind-3 sweeps turn.
                hitPoints = (new int[][] {
                    {
                        -30, -28, 0, -1
                    }, {
                        30, -28, -1, -1
                    }, {
                        -10, -30, -1, -1
                    }, {
                        10, -28, 1, -1
                    }, {
                        -10, -28, 1, -1
                    }, {
                        10, -30, -1, -1
                    }
                });
                // Every volley fires from the pairs (0,1), (2,3) or (4,5). For example, {5, 4, 5}
                // fires the two-step kind-5 fan from points 4 and 5 together.
                attackPatterns = (new int[][] {
                    {
                        8, 0, 1
                    }, {
                        -10
                    }, {
                        12, 0, 1
                    }, {
                        -20
                    }, {
                        5, 4, 5
                    }, {
                        -10
                    }, {
                        1, 4, 5
                    }, {
                        1, 4, 5
                    }, {
                        -30
                    }, {
                        8, 4, 5
                    }, {
                        -50
                    }, {
                        8, 0, 1
                    }, {
                        -20
                    }, {
                        8, 2, 3
                    }, {
                        -30
                    }, {
                        8, 0, 1
                    }, {
                        -50
                    }
                });
                break;
            case 3:
                // Type 3 loop: waits of 10–60 ticks between moves across the screen. Its speeds
                // range from 2 to 12, the fastest being the dash to (38,114).
                movePath = (new short[][][] {
                    new short[0][], {
                        {
                            -999, 40
                        }, {
                            87, 18, 7
                        }, {
                            -999, 20
                        }, {
                            139, 26, 4
                        }, {
                            -999, 40
                        }, {
                            36, 81, 4
                        }, {
                            -999, 40
                        }, {
                            134, 66, 4
                        }, {
                            -999, 30
                        }, {
                            39, 29, 2
                        }, {
                            -999, 10
                        }, {
                            89, 73, 3
                        }, {
                            -999, 50
                        }, {
                            38, 114, 12
                        }, {
                            -999, 10
                        }, {
                            87, 61, 3
                        }, {
                            -999, 60
                        }
                    }
                });
                // Four hit points for type 3: two close to the centre and two lower on either
                // side, each pair with opposite directions.
                hitPoints = (new int[][] {
                    {
                        -2, -4, 0, -1
                    }, {
                        2, -4, -1, -1
                    }, {
                        -20, 15, 1, -1
                    }, {
                        20, 15, -1, -1
                    }
                });
                // new int[]{0, 0, 1} is kind 0 fired from points 0 and 1 together. {0, 2, 3} uses
                // the lower pair.
                attackPatterns = (new int[][] {
                    {
                        -40
                    }, new int[] {
                        0, 0, 1
                    }, {
                        -20
                    }, new int[] {
                        0, 2, 3
                    }, new int[] {
                        0, 0, 1
                    }, {
                        -10
                    }, new int[] {
                        0, 2, 3
                    }, new int[] {
                        0, 0, 1
                    }, {
                        -20
                    }, {
                        8, 0, 1
                    }, {
                        -20
                    }, {
                        14, 2, 3
                    }, {
                        -30
                    }, {
                        14, 2, 3
                    }, {
                        -50
                    }
                });
                break;
            case 4:
                // For type 4, movePath[0] shuttles between (60,30) and (140,30) at speed 1 until
                // update starts the phase. movePath[1] includes a rise to y -31 and a four-point
                // sweep at speed 10.
                movePath = (new short[][][] {
                    {
                        {
                            60, 30, 1
                        }, {
                            140, 30, 1
                        }
                    }, {
                        {
                            -999, 30
                        }, {
                            88, -31, 10
                        }, {
                            88, 66, 8
                        }, {
                            -999, 30
                        }, {
                            136, 104, 5
                        }, {
                            -999, 20
                        }, {
                            33, 55, 4
                        }, {
                            -999, 20
                        }, {
                            40, 88, 2
                        }, {
                            -999, 30
                        }, {
                            122, 59, 3
                        }, {
                            -999, 10
                        }, {
                            89, 70, 2
                        }, {
                            -999, 30
                        }, {
                            130, 138, 10
                        }, {
                            44, 103, 10
                        }, {
                            136, 83, 10
                        }, {
                            40, 57, 10
                        }, {
                            87, 73, 2
                        }, {
                            -999, 50
                        }
                    }
                });
                // Six hit points for type 4: three near the top, two wide side points at x ±32,
                // and one just below centre.
                hitPoints = (new int[][] {
                    {
                        0, -22, 0, -1
                    }, {
                        -5, -25, -1, -1
                    }, {
                        6, -25, 1, -1
                    }, {
                        -32, -1, -1, -1
                    }, {
                        33, -1, 1, -1
                    }, {
                        0, 4, -1, -1
                    }
                });
                // Type 4 mixes aimed kind-14 shots from several points with waits. {4, 1, 2, 3, 4}
                // makes four hit points each drop a kind-4 bullet every 10 ticks, and the pattern
                // ends when point 4 reaches tick 50.
                attackPatterns = (new int[][] {
                    {
                        -30
                    }, {
                        7, 3, 4
                    }, {
                        -20
                    }, {
                        12, 0
                    }, {
                        13, 0
                    }, {
                        -5
                    }, {
                        14, 0
                    }, {
                        -10
                    }, {
                        14, 1
                    }, {
                        -10
                    }, {
                        14, 3
                    }, {
                        -10
                    }, {
                        14, 4
                    }, {
                        -30
                    }, {
                        9, 0
                    }, {
                        -10
                    }, {
                        8, 0
                    }, {
                        4, 1, 2, 3, 4
                    }, {
                        -20
                    }, {
                        2, 3, 4
                    }, {
                        -10
                    }, {
                        2, 0
                    }, {
                        -30
                    }, {
                        1, 3, 4
                    }, {
                        -30
                    }, {
                        10, 3, 4
                    }, {
                        7, 5
                    }, {
                        -30
                    }, {
                        3, 5
                    }, {
                        9, 5
                    }, {
                        -50
                    }, {
                        11, 5
                    }, {
                        -50
                    }, {
                        8, 0
                    }, {
                        -30
                    }
                });
                break;
        }
    }

    // A point of {-999, n} waits n ticks; any other point is {x, y, speed} to move towards.
    private boolean reachedPoint(short[] targetPoint) {
        // On a guard mismatch it reports not reached, so the path index never advances.
        if(guardKey12 != GuardTable.guardValues[12]) {
            return false;
        }
        // For example, {-999, 30} returns true on the 30th call and resets waitCounter, so the
        // next wait point counts from zero again.
        if(targetPoint[0] == -999) {
            waitCounter++;
            if(waitCounter == targetPoint[1]) {
                waitCounter = 0;
                return true;
            }
            return false;
        }
        // Every third tick, GameCanvas.aimVector computes a step from the current centre toward
        // (x, y) at the point's speed. The step is stored in the game's shared aim vector and read
        // back at once, and a quarter of each component is applied. On the other two ticks the
        // boss does not move.
        if(tick % 3 == 0) {
            GameCanvas.setAimVector(game, GameCanvas.aimVector(posX, posY, targetPoint[0], targetPoint[1], targetPoint[2]));
            posX += GameCanvas.getAimVector(game)[0] / 4;
            posY += GameCanvas.getAimVector(game)[1] / 4;
        }
        // Arrival uses a box of 4 pixels horizontally and 10 vertically around the target. It is
        // tested on every tick, including ticks with no movement. For example, {86,130,10} is
        // reached once posX is 82–90 and posY is 120–140.
        if(Math.abs(posX - targetPoint[0]) <= 4 && Math.abs(posY - targetPoint[1]) <= 10) {
            return true;
        }
        return false;
    }

    /**
     * Per-frame movement step. It advances tick, moves according to state, then checks the type's
     * rule for starting the main phase. It must be called once per frame for the tick-based
     * timings in the tables to hold.
     */
    static void update(Boss boss) {
        if(guardKey12 != GuardTable.guardValues[12]) {
            return;
        }
        Boss boss1 = boss;
        // tick is incremented before reachedPoint reads it, so on a fresh boss the first movement
        // step happens on the third call.
        boss.tick++;
        switch(boss1.state) {
            case 0:
                // Descends one pixel per call until the frame's top edge (posY minus half the
                // height) reaches y 10. For example, with a frame 80 high starting at -130, posY
                // stops at 50 after 180 calls.
                boss1.posY++;
                if(boss1.posY - (boss1.frameHeight >> 1) >= 10) {
                    boss1.state = 1;
                }
                break;
            case 1:
                // State 1 keeps whatever pathIndex holds; it is 0 from the constructor on first
                // entry. With type 4's two-point path the index alternates 0, 1, 0, and so on.
                if(boss1.reachedPoint(boss1.movePath[0][boss1.pathIndex])) {
                    boss1.pathIndex = (byte) (++boss1.pathIndex % boss1.movePath[0].length);
                }
                break;
            case 2:
                // The pre-increment and modulo wrap the index. For example, type 1's movePath[1]
                // has 13 points, so after index 12 it returns to 0 and repeats the loop, opening
                // wait included.
                if(boss1.reachedPoint(boss1.movePath[1][boss1.pathIndex])) {
                    boss1.pathIndex = (byte) (++boss1.pathIndex % boss1.movePath[1].length);
                }
                break;
        }
        // Checked on every call until the phase starts. Types 1–3 already have state 2, so for
        // them it succeeds on the first update call. Type 4 reaches it only after its descent.
        if(!boss1.phaseStarted && boss1.state > 0) {
            byte startRule = 0;
            switch(boss1.bossType) {
                case 1:
                    startRule = 1;
                    break;
                case 2:
                    startRule = 2;
                    break;
                case 3:
                    startRule = 2;
                    break;
                case 4:
                    startRule = 3;
                    break;
            }
            // Rule 1 (type 1) starts at scroll speed 1. Rule 2 (types 2 and 3) starts at scroll
            // speed 2. Rule 3 (type 4) also uses speed 2, but only once no blocking enemy remains.
            switch(startRule) {
                case 1:
                    boss1.phaseStarted = true;
                    boss1.pathIndex = 0;
                    boss1.state = 2;
                    boss1.game.setScrollSpeed(1);
                    break;
                case 2:
                    boss1.phaseStarted = true;
                    boss1.pathIndex = 0;
                    boss1.state = 2;
                    boss1.game.setScrollSpeed(2);
                    break;
                case 3:
                    // Scans the game's 20 enemy slots. While any slot holds an active enemy of
                    // type 39, the phase stays unstarted and type 4 keeps shuttling along
                    // movePath[0].
                    boolean enemyBossGone = true;
                    int i;
                    for(i = 0; i < 20; i++) {
                        if(GameCanvas.getEnemyTypes(boss1.game)[i] == 39 && GameCanvas.getEnemyActive(boss1.game)[i]) {
                            enemyBossGone = false;
                            break;
                        }
                    }
                    if(enemyBossGone) {
                        // pathIndex is reset so movePath[1] starts at its first point rather than
                        // at the index reached on movePath[0].
                        boss1.phaseStarted = true;
                        boss1.pathIndex = 0;
                        boss1.state = 2;
                        boss1.game.setScrollSpeed(2);
                    }
                    break;
            }
        }
    }

    // A pattern {kind, hitPoint...} fires from the listed hit points; a negative first entry waits that many ticks.
    static void attack(Boss boss) {
        // On a guard mismatch, attackTick and patternIndex stay frozen and no bullets are spawned.
        if(guardKey10 != GuardTable.guardValues[10]) {
            return;
        }
        Boss boss1 = boss;
        // attackTick goes from -1 to 0 on a pattern's first call, so each case counts ticks from 0
        // within its pattern.
        boss.attackTick++;
        int[] pat = boss1.attackPatterns[boss1.patternIndex];
        int tick = boss1.attackTick;
        boolean done = false;
        // A kind of 0 or more is a volley handled by the switch below. A negative value is a pause
        // resolved at the else branch.
        byte kind = (byte) pat[0];
        if(kind >= 0) {
            done = false;
            patternLoop:
            for(int i = 1; i < pat.length; i++) {
                byte hid = (byte) pat[i];
                // For type 1, the x offsets of rows 3 and 4 are rewritten on every loop pass: ±24
                // when the current point is 3 or 4, otherwise ±14. The value left afterwards is
                // the one for the last listed point.
                if(boss1.bossType == 1 && (hid == 3 || hid == 4)) {
                    boss1.hitPoints[3][0] = -24;
                    boss1.hitPoints[4][0] = 24;
                } else
                if(boss1.bossType == 1) {
                    boss1.hitPoints[3][0] = -14;
                    boss1.hitPoints[4][0] = 14;
                }
                // A hit point index past the end of the table is skipped. It spawns no bullets and
                // gets no flash flag.
                if(hid >= boss1.hitPoints.length) {
                    continue;
                }
                // Flags the point so the next drawBoss call flashes it. drawBoss clears the flag
                // again after drawing.
                boss1.hitPoints[hid][3] = 1;
                switch(kind) {
                    case 0:
                        // Kind 0 fires two volleys. At tick 0 it fires five bullets with dx -16,
                        // -8, 0, 8, 16, spawned 5, 3, 1, 3, 5 pixels above the point so they form
                        // an arc. At tick 10 it fires four bullets with dx ±12 and ±4. All use dy
                        // 30.
                        if(tick == 0) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 5, -16, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 3, -8, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 1, 0, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 3, 8, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 5, 16, 30, 999);
                        } else
                        if(tick == 10) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 4, -12, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 2, -4, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 2, 4, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], (boss1.posY + boss1.hitPoints[hid][1]) - 4, 12, 30, 999);
                            // This break leaves only the switch. Because it is taken only on the
                            // last listed point, the for loop ends anyway.
                            if(i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 1:
                        // Kind 1, tick 0: a straight type-0 bullet (dy 18) between two type-2
                        // bullets at dx ±8 (dy 15). Tick 15: two type-0 bullets at dx ±30 (dy 20)
                        // around a straight type-2 bullet (dy 23).
                        if(tick == 0) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -8, 15, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 18, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 8, 15, 999);
                        } else
                        if(tick == 15) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -30, 20, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 23, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 30, 20, 999);
                            if(i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 2:
                        // Kind 2 fires one step per tick for ticks 0–5. Direction -1 sweeps dx
                        // from 40 down to 5, direction 1 from -40 up to -5, and direction 0 fires
                        // two bullets spreading outward from ±7 to ±42. dy rises from 30 to 45.
                        // For example, at tick 3 a direction -1 point fires dx 19, dy 39.
                        if(tick >= 0 && tick <= 5) {
                            if(boss1.hitPoints[hid][2] < 0) {
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 - tick * 7, 30 + tick * 3, 999);
                            } else
                            if(boss1.hitPoints[hid][2] > 0) {
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 + tick * 7, 30 + tick * 3, 999);
                            } else {
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 7 + tick * 7, 30 + tick * 3, 999);
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -7 + tick * -7, 30 + tick * 3, 999);
                            }
                            if(tick == 5 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 3:
                        if(tick % 5 == 0) {
                            // Every 5 ticks this picks spread-table entry (tick / 5) mod the table
                            // length L, scaled by 5. Direction -1 walks the table forward and
                            // direction 1 walks it backward.
                            int idx = (tick / 5) % GameCanvas.getSpreadDx(boss1.game).length;
                            if(boss1.hitPoints[hid][2] < 0) {
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[idx] * 5, GameCanvas.getSpreadDy(boss1.game)[idx] * 5, 999);
                            } else
                            if(boss1.hitPoints[hid][2] > 0) {
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[GameCanvas.getSpreadDx(boss1.game).length - 1 - idx] * 5, GameCanvas.getSpreadDy(boss1.game)[GameCanvas.getSpreadDy(boss1.game).length - 1 - idx] * 5, 999);
                            } else {
                                // Direction 0 also walks backward but starts 10 entries further
                                // along, because it adds 50 ticks before dividing by 5. For
                                // example, tick 0 uses entry 10 from the end.
                                int idx2 = (tick + 50) / 5;
                                idx2 = idx2 % GameCanvas.getSpreadDx(boss1.game).length;
                                GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[GameCanvas.getSpreadDx(boss1.game).length - 1 - idx2] * 5, GameCanvas.getSpreadDy(boss1.game)[GameCanvas.getSpreadDy(boss1.game).length - 1 - idx2] * 5, 999);
                            }
                            // The volley ends on the first multiple-of-5 tick at or past 5L, which
                            // is 5L itself. Since entry 0 fires again there, each point fires L +
                            // 1 shots.
                            if(tick / 5 >= GameCanvas.getSpreadDx(boss1.game).length && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 4:
                        if(tick % 10 == 0) {
                            // Kind 4 drops one straight bullet (dy 30) every 10 ticks. Java's
                            // remainder keeps the sign, so nextInt() % 3 jitters x by -2 to 2.
                            // Ticks 0 to 50 give six shots.
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0] + GameCanvas.getRandom(boss1.game).nextInt() % 3, boss1.posY + boss1.hitPoints[hid][1], 0, 30, 999);
                            if(tick == 50 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 5:
                        if(tick == 0) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, (boss1.posX + boss1.hitPoints[hid][0]) - 10, boss1.posY + boss1.hitPoints[hid][1], -10, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, (boss1.posX + boss1.hitPoints[hid][0]) + 10, boss1.posY + boss1.hitPoints[hid][1], 10, 30, 999);
                        } else
                        if(tick == 10) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, (boss1.posX + boss1.hitPoints[hid][0]) - 5, boss1.posY + boss1.hitPoints[hid][1], -10, 30, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, (boss1.posX + boss1.hitPoints[hid][0]) + 5, boss1.posY + boss1.hitPoints[hid][1], 10, 30, 999);
                            if(i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 6:
                        // Kind 6 fires two mirrored type-0 bullets per tick for ticks 0–16, using
                        // spread entries 16–32 doubled. The spread tables therefore need at least
                        // 33 entries.
                        if(tick >= 0 && tick <= 16) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[tick + 16] << 1, GameCanvas.getSpreadDy(boss1.game)[tick + 16] << 1, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -GameCanvas.getSpreadDx(boss1.game)[tick + 16] << 1, GameCanvas.getSpreadDy(boss1.game)[tick + 16] << 1, 999);
                            if(tick == 16 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 7:
                        // Kind 7 fires only on ticks 0, 6, 12, 18, 24 and 30, so there are six
                        // volleys and the last one completes the pattern.
                        if(tick % 6 != 0 || tick > 30) {
                            break;
                        }
                        // di runs 2, 4, …, 12, so each volley is a six-bullet fan from spread
                        // entries 18–28, doubled. This di is declared in the switch block's scope,
                        // which is why case 13 can assign it.
                        int di = 2;
                        do {
                            if(di > 12) {
                                break;
                            }
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[di + 16] << 1, GameCanvas.getSpreadDy(boss1.game)[di + 16] << 1, 999);
                            di += 2;
                        } while(true);
                        if(tick == 30 && i == pat.length - 1) {
                            done = true;
                            break;
                        }
                        break;
                    case 8:
                        // Kind 8 walks the whole spread table one entry per tick, firing a
                        // mirrored pair scaled by 4. It ends on the table's last entry.
                        if(tick >= 0 && tick < GameCanvas.getSpreadDx(boss1.game).length) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[tick] << 2, GameCanvas.getSpreadDy(boss1.game)[tick] << 2, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -GameCanvas.getSpreadDx(boss1.game)[tick] << 2, GameCanvas.getSpreadDy(boss1.game)[tick] << 2, 999);
                            if(tick == GameCanvas.getSpreadDx(boss1.game).length - 1 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 9:
                        if(tick >= 0 && tick < 40) {
                            // For ticks 0–39, tick mod 9 picks a three-bullet fan: 2 sweeps left,
                            // 6 sweeps right, 0/4/8 centre, 1/3 left of centre, and 5/7 right of
                            // centre. So the spray swings across a 9-tick cycle.
                            switch(tick % 9) {
                                case 2:
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -60, 35, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, 40, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -20, 45, 999);
                                    break;

                                case 6:
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 60, 35, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, 40, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 20, 45, 999);
                                    break;

                                case 0:
                                case 4:
                                case 8:
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -20, 45, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 50, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 20, 45, 999);
                                    break;

                                case 1:
                                case 3:
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, 40, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -20, 45, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 50, 999);
                                    break;

                                case 5:
                                case 7:
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, 40, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 20, 45, 999);
                                    GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 0, 50, 999);
                                    break;
                            }
                            if(tick == 39 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 10:
                        // Kind 10 fires a nine-bullet ring from spread entries 16, 18, …, 32, with
                        // dx negated and scaled by 3. It fires on ticks 0, 20, 40 and 60 only and
                        // ends at 60.
                        if(tick % 20 != 0 || tick > 60) {
                            break;
                        }
                        for(int ii = 0; ii < 9; ii++) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -GameCanvas.getSpreadDx(boss1.game)[(ii << 1) + 16] * 3, GameCanvas.getSpreadDy(boss1.game)[(ii << 1) + 16] * 3, 999);
                        }
                        if(tick == 60 && i == pat.length - 1) {
                            done = true;
                        }
                        break;
                    case 11:
                        // Kind 11 fires eight-direction bursts during ticks 0–5, 10–15, 20–25 and
                        // 30–35, with silent gaps between. The windows turn alternately one way
                        // and the other as the offsets grow by 7 and 5 per tick.
                        if(tick >= 0 && tick < 6) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], tick * 7, -40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -tick * 7, 40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, tick * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, -tick * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 + tick * 5, -40 + tick * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 - tick * 5, 40 + tick * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 + tick * 5, -40 - tick * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 - tick * 5, 40 - tick * 5, 999);
                        } else
                        if(tick >= 10 && tick < 16) {
                            int interval = tick - 10;
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -interval * 7, -40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], interval * 7, 40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, -interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 - interval * 5, -40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 + interval * 5, 40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 - interval * 5, -40 - interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 + interval * 5, 40 - interval * 5, 999);
                        } else
                        if(tick >= 20 && tick < 26) {
                            int interval = tick - 20;
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], interval * 7, -40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -interval * 7, 40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, -interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 + interval * 5, -40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 - interval * 5, 40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 + interval * 5, -40 - interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 - interval * 5, 40 - interval * 5, 999);
                        } else
                        if(tick >= 30 && GameCanvas.getCurrentBoss(boss1.game).attackTick < 36) {
                            int interval = tick - 30;
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -interval * 7, -40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], interval * 7, 40, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40, interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40, -interval * 7, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 - interval * 5, -40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -40 + interval * 5, 40 + interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 - interval * 5, -40 - interval * 5, 999);
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 40 + interval * 5, 40 - interval * 5, 999);
                            if(tick == 35 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 12:
                        // Kind 12 fires one bullet per tick from spread entries 16–30, scaled by
                        // 3: first with dx negated during ticks 0–7, then with dx positive during
                        // ticks 10–17.
                        if(tick >= 0 && tick <= 7) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -GameCanvas.getSpreadDx(boss1.game)[(tick << 1) + 16] * 3, GameCanvas.getSpreadDy(boss1.game)[(tick << 1) + 16] * 3, 999);
                        } else
                        if(tick >= 10 && tick <= 17) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 2, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[((tick - 10) << 1) + 16] * 3, GameCanvas.getSpreadDy(boss1.game)[((tick - 10) << 1) + 16] * 3, 999);
                            if(tick == 17 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 13:
                        if(tick >= 0 && tick < 30) {
                            if(tick % 2 == 0) {
                                // The absolute remainder is 0–15, so di lands on spread entries
                                // 16–31. On even ticks 0–28 three random bullets scaled by 3 go
                                // out, which makes 15 bursts.
                                di = (byte) (Math.abs(GameCanvas.getRandom(boss1.game).nextInt() % 16) + 16);
                                GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[di] * 3, GameCanvas.getSpreadDy(boss1.game)[di] * 3, 999);
                                di = (byte) (Math.abs(GameCanvas.getRandom(boss1.game).nextInt() % 16) + 16);
                                GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[di] * 3, GameCanvas.getSpreadDy(boss1.game)[di] * 3, 999);
                                di = (byte) (Math.abs(GameCanvas.getRandom(boss1.game).nextInt() % 16) + 16);
                                GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getSpreadDx(boss1.game)[di] * 3, GameCanvas.getSpreadDy(boss1.game)[di] * 3, 999);
                            }
                            if(tick == 29 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 14:
                        // The tick-0 shot is aimed from the boss centre, not the hit point, at the
                        // ship with speed 10 using bullet type 3. It overwrites the shared aim
                        // vector that reachedPoint also uses. Ticks 10–40 then fire fixed
                        // diagonals.
                        if(tick == 0) {
                            GameCanvas.setAimVector(boss1.game, GameCanvas.aimVector(boss1.posX, boss1.posY, GameCanvas.getShipX(boss1.game), GameCanvas.getShipY(boss1.game), 10));
                            GameCanvas.addEnemyBulletFor(boss1.game, 3, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], GameCanvas.getAimVector(boss1.game)[0], GameCanvas.getAimVector(boss1.game)[1], 999);
                        } else
                        if(tick == 10) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 3, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -8, 30, 999);
                        } else
                        if(tick == 20) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 3, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 8, -30, 999);
                        } else
                        if(tick == 30) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 3, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], 8, 30, 999);
                        } else
                        if(tick == 40) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 3, boss1.posX + boss1.hitPoints[hid][0], boss1.posY + boss1.hitPoints[hid][1], -8, -30, 999);
                            if(i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 15:
                        // Same timing as kind 4 (six shots, ticks 0–50) but with bullet type 0 and
                        // twice the fall speed, dy 60.
                        if(tick % 10 == 0) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 0, boss1.posX + boss1.hitPoints[hid][0] + GameCanvas.getRandom(boss1.game).nextInt() % 3, boss1.posY + boss1.hitPoints[hid][1], 0, 60, 999);
                            if(tick == 50 && i == pat.length - 1) {
                                done = true;
                                break;
                            }
                        }
                        break;
                    case 99:
                        // Kind 99 ends the whole pattern at once through the labelled break unless
                        // the boss is type 2 and the point is 7.
                        if(boss1.bossType != 2 || hid != 7) {
                            done = true;
                            break patternLoop;
                        }
                        if(tick == 0) {
                            GameCanvas.addEnemyBulletFor(boss1.game, 4, boss1.posX, boss1.posY + boss1.hitPoints[hid][1] + 84 + boss1.bobOffsets[0], 0, 30, 999);
                        }
                        // From tick 16, bobOffsets[0] grows by 3 per tick. limbOffsets[0] rises by
                        // 3 per tick during ticks 16–25 and falls back during ticks 26–35. Both
                        // are zeroed when the volley ends at tick 35.
                        if(tick >= 16) {
                            byte[] bobs = boss1.bobOffsets;
                            bobs[0] += 3;
                            if(tick < 26) {
                                byte[] limbs = boss1.limbOffsets;
                                limbs[0] += 3;
                            } else
                            if(tick < 36) {
                                byte[] limbs = boss1.limbOffsets;
                                limbs[0] -= 3;
                            }
                        }
                        if(tick == 35 && i == pat.length - 1) {
                            byte[] bobs = boss1.bobOffsets;
                            boss1.limbOffsets[0] = 0;
                            bobs[0] = 0;
                            done = true;
                            break;
                        }
                        break;
                }
            }
        } else {
            // A pause ends when attackTick equals its magnitude. For example, {-20} completes on
            // tick 20, which is the 21st call.
            done = tick == -kind;
        }
        // Completion resets attackTick to -1 and moves to the next entry, wrapping to entry 0, so
        // the next call starts that entry at tick 0.
        if(done) {
            boss1.attackTick = -1;
            boss1.patternIndex++;
            if(boss1.patternIndex >= boss1.attackPatterns.length) {
                boss1.patternIndex = 0;
            }
        }
    }

    /**
     * Draws the centred danger warning and advances the static GameCanvas.dangerTimer by one per
     * call. It does so only while this boss is active and the game reports a boss active;
     * dangerTimer and dangerOver are shared statics.
     */
    static void drawFlash(Boss boss, Graphics g) {
        if(guardKey8 != GuardTable.guardValues[8]) {
            return;
        }
        Graphics g1 = g;
        if(boss.active) {
            // Returning here also skips the timer step, so the warning sequence pauses while the
            // game reports no active boss.
            if(!GameCanvas.isBossActive(boss.game)) {
                return;
            }
            // Visible while dangerTimer is 40–49, 60–69 or 80–89, drawn with anchor 3 (HCENTER |
            // VCENTER).
            if(GameCanvas.dangerTimer >= 40 && GameCanvas.dangerTimer % 20 < 10 && !GameCanvas.dangerOver) {
                g1.drawImage(GameCanvas.dangerImage, GameCanvas.getScreenWidth() >> 1, GameCanvas.getScreenHeight() >> 1, 3);
            }
            // dangerTimer stops at 99, where dangerOver is set; that also stops the warning above.
            if(GameCanvas.dangerTimer >= 99) {
                GameCanvas.dangerOver = true;
            } else {
                GameCanvas.dangerTimer++;
            }
        }
    }

    /**
     * Draws the boss frame for its type, updates the idle animation offsets for types 2 and 3, and
     * then flashes every hit point that attack flagged since the last call.
     */
    static void drawBoss(Boss boss, Graphics g) {
        if(guardKey8 != GuardTable.guardValues[8]) {
            return;
        }
        Graphics g1 = g;
        Boss boss1 = boss;
        switch(boss1.bossType) {
            case 1:
                g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                // For type 1, bobOffsets[0] and limbOffsets[0] are zeroed unless the flash flags
                // of rows 1 and 2 are both negative.
                if(boss1.hitPoints[1][3] < 0 && boss1.hitPoints[2][3] < 0) {
                    break;
                }
                boss1.limbOffsets[0] = boss1.bobOffsets[0] = 0;
                break;
            case 2:
                // For type 2, bobOffsets[0] counts 0–29 and wraps. Dividing by 5 gives phases 0–5
                // that set the two limb offsets. For example, a value of 12 is phase 2, which
                // gives (-1, -2).
                boss1.bobOffsets[0] = (byte) (++boss1.bobOffsets[0] % 30);
                switch(boss1.bobOffsets[0] / 5) {
                    case 0:
                    case 4:
                        boss1.limbOffsets[0] = 0;
                        boss1.limbOffsets[1] = -1;
                        break;

                    case 1:
                    case 3:
                        boss1.limbOffsets[0] = -2;
                        boss1.limbOffsets[1] = 0;
                        break;

                    case 2:
                        boss1.limbOffsets[0] = -1;
                        boss1.limbOffsets[1] = -2;
                        break;

                    // Values 25–29 fall in phase 5, which repeats the offsets of phases 0 and 4.
                    case 5:
                        boss1.limbOffsets[0] = 0;
                        boss1.limbOffsets[1] = -1;
                        break;
                }
                // Type 2's image is drawn 35 pixels above posY. drawDeath uses the same shift.
                g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY - 35, 3);
                break;

            case 3:
                // For type 3 the counter runs 0–59. Only phases 0, 2 and 4 (values 0–4, 10–14,
                // 20–24) set offsets; other phases keep the last values. For example, 7 is phase 1
                // and keeps phase 0's offsets.
                boss1.bobOffsets[0] = (byte) (++boss1.bobOffsets[0] % 60);
                switch(boss1.bobOffsets[0] / 5) {
                    case 0:
                        boss1.limbOffsets[0] = -1;
                        boss1.limbOffsets[1] = 0;
                        boss1.limbOffsets[2] = 0;
                        break;

                    case 2:
                        boss1.limbOffsets[0] = 0;
                        boss1.limbOffsets[1] = -1;
                        boss1.limbOffsets[2] = 0;
                        break;

                    case 4:
                        boss1.limbOffsets[0] = 0;
                        boss1.limbOffsets[1] = 0;
                        boss1.limbOffsets[2] = -1;
                        break;
                }
                g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                break;

            case 4:
                g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                break;
        }
        // Hit points whose flash flag is not positive are skipped. A flag of 1 comes only from
        // attack.
        for(int i = 0; i < boss1.hitPoints.length; i++) {
            if(boss1.hitPoints[i][3] <= 0) {
                continue;
            }
            switch(boss1.bossType) {
                case 1:
                    // Flashes are drawn only on even frame counts, so a flag set just before an
                    // odd frame never shows.
                    if(GameCanvas.getFrameCount(boss1.game) % 2 == 0) {
                        g1.setColor(0xffffff);
                        // For type 1, rows 1 and 2 show as two 4-pixel dots 8 pixels apart: row 1
                        // at its point and 8 pixels to the right, row 2 at its point and 8 pixels
                        // to the left. Other points get one 8-pixel dot.
                        if(i == 1) {
                            g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 2, (boss1.posY + boss1.hitPoints[i][1]) - 2, 4, 4, 0, 360);
                            g1.fillArc(((boss1.posX + boss1.hitPoints[i][0]) - 2) + 8, (boss1.posY + boss1.hitPoints[i][1]) - 2, 4, 4, 0, 360);
                        } else
                        if(i == 2) {
                            g1.fillArc(((boss1.posX + boss1.hitPoints[i][0]) - 2) - 8, (boss1.posY + boss1.hitPoints[i][1]) - 2, 4, 4, 0, 360);
                            g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 2, (boss1.posY + boss1.hitPoints[i][1]) - 2, 4, 4, 0, 360);
                        } else
                        {
                            g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 4, (boss1.posY + boss1.hitPoints[i][1]) - 4, 8, 8, 0, 360);
                        }
                    }
                    break;

                case 2:
                    if(GameCanvas.getFrameCount(boss1.game) % 2 == 0 && i != 7) {
                        g1.setColor(0xffffff);
                        g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 4, (boss1.posY + boss1.hitPoints[i][1]) - 4, 8, 8, 0, 360);
                    }
                    break;

                case 3:
                    if(GameCanvas.getFrameCount(boss1.game) % 2 == 0) {
                        g1.setColor(0xffffff);
                        g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 4, (boss1.posY + boss1.hitPoints[i][1]) - 4, 8, 8, 0, 360);
                    }
                    break;

                case 4:
                    if(GameCanvas.getFrameCount(boss1.game) % 2 == 0) {
                        g1.setColor(0xffffff);
                        g1.fillArc((boss1.posX + boss1.hitPoints[i][0]) - 4, (boss1.posY + boss1.hitPoints[i][1]) - 4, 8, 8, 0, 360);
                    }
                    break;
            }
            // The flag is cleared whether or not a dot was drawn, so each attack mark is shown at
            // most once.
            boss1.hitPoints[i][3] = -1;
        }

    }

    /**
     * Plays the death sequence one step per call and returns true exactly once, when deathTimer
     * reaches 39. From call 40 on it draws nothing and returns false.
     */
    static boolean drawDeath(Boss boss, Graphics g) {
        if(guardKey10 != GuardTable.guardValues[10]) {
            return false;
        }
        Graphics g1 = g;
        Boss boss1 = boss;
        boss.deathTimer++;
        int defeated = 0;
        // On calls 1–19 the boss stays drawn as in drawBoss, with three hit effects: upper left,
        // upper right and centre.
        if(boss1.deathTimer < 20) {
            switch(boss1.bossType) {
                case 1:
                    g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                    break;
                case 2:
                    g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY - 35, 3);
                    break;
                case 3:
                    g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                    break;
                case 4:
                    g1.drawImage(boss1.frames[0], boss1.posX, boss1.posY, 3);
                    break;
            }
            GameCanvas.drawHitEffectOn(boss1.game, g1, boss1.deathTimer, boss1.posX - 20, boss1.posY - 20);
            GameCanvas.drawHitEffectOn(boss1.game, g1, boss1.deathTimer, boss1.posX + 20, boss1.posY - 20);
            GameCanvas.drawHitEffectOn(boss1.game, g1, boss1.deathTimer, boss1.posX, boss1.posY);
        } else
        if(boss1.deathTimer < 40) {
            // The screen alternates black and white every two calls. The colour reads deathTimer
            // through GameCanvas.getCurrentBoss.
            if(GameCanvas.getCurrentBoss(boss1.game).deathTimer % 4 < 2) {
                g1.setColor(0);
            } else {
                g1.setColor(0xffffff);
            }
            g1.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
            // t runs 0–19 and explosions spread 2t pixels from the centre. For example, t 6 gives
            // t % 4 == 2 and effects at offsets of 12 pixels.
            int t = boss1.deathTimer - 20;
            if(t % 4 == 0) {
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX, boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY);
            } else
            if(t % 4 == 1) {
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY);
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY + (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX, boss1.posY + (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY + (t << 1));
            } else
            if(t % 4 == 2) {
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY + (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY);
            } else
            if(t % 4 == 3) {
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY);
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY + (t << 1));
            } else {
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY + (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX + (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX - (t << 1), boss1.posY - (t << 1));
                GameCanvas.drawHitEffectFor(boss1.game, g1, t, boss1.posX, boss1.posY - (t << 1));
            }
            // Reporting happens only on this call, so a caller that checks the result once per
            // frame sees the defeat exactly once.
            if(boss1.deathTimer == 39) {
                defeated = 1;
            }
        }
        return defeated != 0;
    }

    /**
     * Subtracts damage and adds 50 points per unit, so 3 damage takes 3 hp and adds 150 score.
     * Hits are ignored unless the boss is active and its main phase has started, which covers the
     * descent and type 4's shuttle.
     */
    static void takeDamage(Boss boss, int amount) {
        if(guardKey10 != GuardTable.guardValues[10]) {
            return;
        }
        int amount1 = amount;
        Boss boss1 = boss;
        if(boss.active && boss1.phaseStarted) {
            boss1.hp -= amount1;
            GameCanvas.addScoreFor(boss1.game, amount1 * 50);
        }
    }

}
