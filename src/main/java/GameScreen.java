/*
 * Runs one stage of the game on a 240x320 screen. paint hands the frame to the loader or the menu,
 * or else draws the scene, advances one step through runFrame and draws the HUD on top. runFrame
 * raises the shared frameCounter in ImageBank, runs the spawner, then moves each sprite list along
 * its route with advancePath and steerToward and drops dead or off-screen entries through cull.
 * Firing rates, energy refill and respawn all key off multiples of frameCounter. init must run
 * before paint, since the lists and the spawner are created only there.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen {
    public ImageBank resources;
    public SceneController background;
    public GameMenu menuScreen;

    /**
     * Set by drawTowers when a kind 2 tower dies; paint then counts missionTimer down and leaves
     * the stage when it reaches zero.
     */
    public static boolean missionComplete = false;
    private Font hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public Vector effects;
    /**
     * Tower sprites that follow routes, carry up to three weapons and pay out score when cull
     * removes them.
     */
    public Vector towers;
    /**
     * Bullet objects that follow their route and track the player each frame.
     */
    public Vector bullets;
    /**
     * Enemy objects that are tested against every tower each frame; bombs is handled the same way.
     */
    public Vector shots;
    public PlayerSprite player;
    public ActionDispatcher spawner;
    /**
     * Amount added to frameCounter on each runFrame call.
     */
    public int speed = 1;

    /**
     * Frames left after missionComplete is set; init starts it at 150 and the banner shows once it
     * drops below 80.
     */
    public static int missionTimer;
    public int rounds = 0;
    public Random random;
    private int spare = 0;
    public GameCanvas owner;
    public EffectFactory effectFactory;
    public boolean hintShown = false;
    public Vector bombs;
    /**
     * Horizontal offset for the scrolling hints, advanced one pixel per frame and wrapped to 0
     * after 370.
     */
    public int scrollOffset = 0;

    /**
     * The sprite lists are not created here, so paint and runFrame fail until init has been
     * called.
     */
    public GameScreen(GameCanvas s) {
        this.owner = s;
        resources = new ImageBank();
        resources.loadImages();
        menuScreen = new GameMenu(this);
        int a = (int) Runtime.getRuntime().freeMemory();
        int b = (int) Runtime.getRuntime().freeMemory();
        System.out.println((a - b) + "ST:" + a + "ET:" + b);
        background = new SceneController(this);
        random = new Random();
        effectFactory = new EffectFactory(this);
        System.out.println("1");
        player = new PlayerSprite(2, this);
        System.out.println("2");
    }

    /**
     * Resets the shared stage state to its starting values and recreates every list, which drops
     * all sprites left from the previous stage.
     */
    public void init() {
        ImageBank.frameCounter = 0;
        ImageBank.wave = 0;
        ImageBank.bossAlive = false;
        ImageBank.won = true;
        ImageBank.energy = 0;
        towers = new Vector();
        bullets = new Vector();
        shots = new Vector();
        bombs = new Vector();
        effects = new Vector();
        spawner = new ActionDispatcher(this);
        Effects.reset();
        player.setPosition(105, 280);
        missionComplete = false;
        // With 150 frames, the player is left alone for the first 71 frames after completion and
        // the banner shows for the last 79.
        missionTimer = 150;
        GameSettings.saveEnabled = 0;
        // A scene load failure is only logged, so the stage still starts without a scene.
        try {
            background.loadScene();
        } catch (Exception le) {
            System.out.println("Bg Init Error");
        }
        GameMenu.state = 0;
        // A nonzero inPlay makes paint draw gameplay instead of the menu.
        resources.inPlay = 1;
    }

    public void paint(Graphics g, GameCanvas p) {
        // The caller's clip is saved so that each HUD clip change below can be undone.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // While the loader is shown it owns the whole frame and no game state advances.
        if (owner.loader.shown) {
            owner.loader.paint(g);
            return;
        }
        if (resources.inPlay == 0) {
            menuScreen.paint(g);
        } else {
            background.renderScene(g);
            runFrame(g);
            player.paint(g);
            // The foreground layer is drawn over the player only in state 1.
            if (ImageBank.currentState == 1) {
                background.renderForeground(g);
            }
            // Once lives run out the HUD is skipped: with saving on, the score is stored and the
            // menu takes over in state 10; otherwise the owner switches to screen 2.
            if (PlayerSprite.lives <= 0) {
                if (GameSettings.saveEnabled == 1) {
                    ScoreStore.save();
                    GameMenu.state = 10;
                    resources.inPlay = 0;
                } else {
                    owner.setScreen(2);
                }
            } else {
                g.setColor(255, 255, 255);
                g.setFont(hudFont);
                g.setClip(0, 0, 240, 320);
                // Example: from 150 the first 71 frames only count down; from 79 to 1 the player
                // rises 3 pixels a frame under the banner; at 0, states below 4 move on to the
                // next state through menu state 7, and state 4 saves the score and opens menu
                // state 9.
                if (missionComplete) {
                    if (missionTimer < 80) {
                        ImageBank.levelNumber = 0;
                        player.translate(0, -3);
                        g.drawString("任务完成!!", 90, 160, 20);
                    }
                    missionTimer--;
                    if (missionTimer == 0) {
                        if (ImageBank.currentState < 4) {
                            ImageBank.currentState++;
                            GameMenu.state = 7;
                            resources.inPlay = 0;
                            GameMenu.selectedIndex = 0;
                        } else {
                            ScoreStore.save();
                            GameMenu.state = 9;
                            resources.inPlay = 0;
                        }
                    }
                }
                // Anchor 20 is TOP|LEFT, so icons sit flush with the bottom edge by subtracting
                // their heights from 320.
                g.drawImage(resources.impactImgs[5], 0, 320 - resources.impactImgs[5].getHeight(), 20);
                g.drawString(" " + PlayerSprite.protections, resources.impactImgs[5].getWidth() + 8, 320 - 15, 20);
                g.drawImage(resources.impactImgs[1], 18, 320 - resources.impactImgs[1].getHeight(), 20);
                g.drawImage(resources.impactImgs[4], 240 - resources.impactImgs[4].getWidth(), 320 - resources.impactImgs[4].getHeight(), 20);
                // Lives are shown minus one, so the life in play is not counted.
                g.drawString(" " + (PlayerSprite.lives - 1), 240 - resources.impactImgs[4].getWidth() - 12, 320 - 15, 20);
                g.drawImage(resources.impactImgs[0], 0, 0, 20);
                // Energy bar: with gameWon it stays full and blinks every third frame; otherwise
                // it refills one unit every fifth frame.
                if (player.gameWon) {
                    if (ImageBank.frameCounter % 3 == 0) {
                        g.drawImage(resources.impactImgs[2], 133, 5, 20);
                    }
                    ImageBank.energy = ImageBank.fullBar;
                } else if (ImageBank.energy < ImageBank.fullBar) {
                    if (ImageBank.frameCounter % 5 == 0) {
                        ImageBank.energy++;
                    }
                    // The 88-pixel clip ends at 309 - energy, and clipping to the image reveals
                    // only its rightmost energy pixels, so energy 20 shows x 201 to 220.
                    g.setClip(221 - ImageBank.energy, 5, 88, 8);
                    g.drawImage(resources.impactImgs[2], 133, 5, 20);
                } else {
                    if (ImageBank.frameCounter % 3 == 0) {
                        g.drawImage(resources.impactImgs[2], 133, 5, 20);
                    }
                }
                // Restores the caller's clip before the health bar sets its own.
                g.setClip(cx, cy, cw, ch);
                // The clip width scales the 88-pixel health bar, so health at half of fullBar
                // shows 44 pixels. fullBar must be nonzero.
                g.setClip(19, 5, 88 * player.health / ImageBank.fullBar, 8);
                g.drawImage(resources.impactImgs[3], 19, 5, 20);
                g.setClip(cx, cy, cw, ch);
                // Anchor 17 is TOP|HCENTER, which centres the score on x 119.
                g.drawString("" + PlayerSprite.score, 240 / 2 - 1, 16, 17);
            }
            // Cycles scrollOffset 0 to 370, so the hints move from x 180 to x -190 before
            // restarting.
            if (scrollOffset < 370) {
                scrollOffset++;
            } else {
                scrollOffset = 0;
            }
            if (!player.isFullPower()) {
                // Clips to the rows from 30 down so the hint never covers the HUD strip above it.
                g.setClip(0, 30, 240, 320);
                g.drawString("按*号键提升武器到顶级", 180 - scrollOffset, 30, 20);
                g.setClip(0, 0, 240, 320);
            }
            // Shows the repair hint below 40 percent health; with fullBar 100, health 39 gives 39
            // and shows it, while 40 does not.
            if (100 * player.health / ImageBank.fullBar < 40) {
                g.setClip(0, 45, 240, 320);
                g.drawString("按＃号键修理战机.", 180 - scrollOffset, 45, 20);
                g.setClip(0, 0, 240, 320);
                hintShown = true;
            }
        }
    }

    private void runFrame(Graphics g) {
        // Uses >= because frameCounter grows by speed and can step over 500. Every 500 frames
        // wave goes up, unless bossAlive is set.
        if (ImageBank.frameCounter >= 500 && !ImageBank.bossAlive) {
            ImageBank.frameCounter = 0;
            ImageBank.wave++;
        }
        // Each timer that checks frameCounter with a modulus sees these steps, so a speed above 1
        // can skip the multiples they wait for.
        ImageBank.frameCounter += speed;
        spawner.update();
        // A player with no health is hidden and loses its upgrades: protections go back to 3 and
        // the attack levels to 1 and 0.
        if (!(player.health > 0)) {
            player.visible = false;
            player.protections = 3;
            player.attackLevels[0] = 1;
            player.attackLevels[1] = 0;
        }
        // Caps health at fullBar.
        if (player.health >= ImageBank.fullBar) {
            player.health = ImageBank.fullBar;
        }
        // While the player is inactive, three blasts appear at it and 30 pixels to each side, and
        // on a frame that is a multiple of 5 it reappears at 105,280 with full health and shooting
        // on.
        if (player.isActive() == false) {
            if (player.isDying()) {
                PlayerSprite.lives--;
            }
            player.setShooting(false);
            Blast b = new Blast(resources.explosionImgs[1], resources.explosionImgs[1].getWidth() / 4,
                                resources.explosionImgs[1].getHeight());
            b.setPosition(player.getDrawX(), player.getDrawY());
            Effects.add(b);
            b = new Blast(resources.explosionImgs[1], resources.explosionImgs[1].getWidth() / 4,
                          resources.explosionImgs[1].getHeight());
            b.setPosition(player.getDrawX() + 30, player.getDrawY());
            Effects.add(b);
            b = new Blast(resources.explosionImgs[1], resources.explosionImgs[1].getWidth() / 4,
                          resources.explosionImgs[1].getHeight());
            b.setPosition(player.getDrawX() - 30, player.getDrawY());
            Effects.add(b);
            if (ImageBank.frameCounter % 5 == 0) {
                player.setPosition(105, 280);
                player.setShooting(true);
                player.health = ImageBank.fullBar;
                player.visible = true;
            }
            // Losing a life also drops gameWon and empties the energy bar.
            player.gameWon = false;
            ImageBank.energy = 0;
        }
        drawTowers(g);
        for (int i = 0; i < bullets.size(); i++) {
            Bullet b = (Bullet) bullets.elementAt(i);
            // cull returns true when it has already removed the element, so removed sprites are
            // neither moved nor drawn.
            if (!cull(b, i, bullets)) {
                steerToward(b);
                b.track(player);
                b.paint(g);
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            Effect ef = (Effect) effects.elementAt(i);
            if (!cull(ef, i, effects)) {
                steerToward(ef);
                // Effects check their own contact with the player through onCollide.
                ef.onCollide(player);
                ef.paint(g);
            }
        }
        for (int i = 0; i < shots.size(); i++) {
            Enemy e = (Enemy) shots.elementAt(i);
            if (!cull(e, i, shots)) {
                steerToward(e);
                // Every shot is tested against every tower each frame.
                for (int j = 0; j < towers.size(); j++) {
                    e.attack((Tower) towers.elementAt(j));
                }
                e.paint(g);
            }
        }
        for (int i = 0; i < bombs.size(); i++) {
            Enemy e = (Enemy) bombs.elementAt(i);
            if (!cull(e, i, bombs)) {
                steerToward(e);
                for (int j = 0; j < towers.size(); j++) {
                    e.attack((Tower) towers.elementAt(j));
                }
                e.paint(g);
            }
        }
        Effects.paint(g);
    }

    /**
     * Checks each tower's death before culling it, so a dead kind 2 tower ends the mission even on
     * the frame it is removed.
     */
    private void drawTowers(Graphics g) {
        for (int i = 0; i < towers.size(); i++) {
            Tower t = (Tower) towers.elementAt(i);
            // A kind 2 tower whose isAlive() is false ends the mission. clearBullets(true)
            // then drops all bullets and zeroes every tower's health.
            if (t.kind == 2 & !t.isAlive()) {
                missionComplete = true;
                clearBullets(true);
            }
            // A dead kind 4 tower clears the screen the same way but does not end the mission.
            if (t.kind == 4 & !t.isAlive()) {
                clearBullets(true);
            }
            if ((!cull(t, i, towers))) {
                // Only towers in mode 15 or 1 run their animation.
                if ((t.mode == 15) | (t.mode == 1)) {
                    t.animate();
                }
                advancePath(t);
                t.track(player);
                t.paint(g);
                // draw turrets
                drawWeapons(t, ImageBank.currentState, g);
                // The first overlay sits 20,40 inside a kind 2 tower and 0,2 inside others; the
                // second always sits at 20,-10.
                if (t.overlays[0] != null) {
                    if (t.kind == 2) {
                        t.overlays[0].setPosition(t.getDrawX() + 20, t.getDrawY() + 40);
                    } else {
                        t.overlays[0].setPosition(t.getDrawX(), t.getDrawY() + 2);
                    }
                    t.overlays[0].tick();
                    t.overlays[0].paint(g);
                }
                if (t.overlays[1] != null) {
                    t.overlays[1].setPosition(t.getDrawX() + 20, t.getDrawY() - 10);
                    t.overlays[1].tick();
                    t.overlays[1].paint(g);
                }
            }
        }
    }

    /**
     * Places up to three turrets at fixed offsets that depend on the stage state; any other state
     * leaves every mount at 0,0. Turrets with health 0 or below are neither drawn nor fired.
     */
    private void drawWeapons(Tower t, int state, Graphics g) {
        int wx1 = 0, wx2 = 0, wx3 = 0, wy1 = 0, wy2 = 0, wy3 = 0;
        switch (state) {
        case 1:
            wx1 = t.getDrawX() + 10;
            wy1 = t.getDrawY() + 43;
            wx2 = t.getDrawX() + 60;
            wy2 = t.getDrawY() + 43;
            break;
        // State 3 puts the first turret in the middle at 45, flanked by the others at 25 and 65.
        case 3:
            wx1 = t.getDrawX() + 45;
            wy1 = t.getDrawY() + 43;
            wx2 = t.getDrawX() + 25;
            wy2 = t.getDrawY() + 43;
            wx3 = t.getDrawX() + 65;
            wy3 = t.getDrawY() + 43;
            break;
        case 4:
            wx1 = t.getDrawX() + 68;
            wy1 = t.getDrawY() + 43;
            wx2 = t.getDrawX() + 25;
            wy2 = t.getDrawY() + 43;
            wx3 = t.getDrawX() + 110;
            wy3 = t.getDrawY() + 43;
            break;
        default:
            break;
        }
        if ((t.weapons[0] != null) && t.weapons[0].health > 0) {
            t.weapons[0].setPosition(wx1, wy1);
            t.weapons[0].paint(g);
            fireWeapon(t.weapons[0]);
        }
        if ((t.weapons[1] != null) && t.weapons[1].health > 0) {
            t.weapons[1].setPosition(wx2, wy2);
            t.weapons[1].paint(g);
            fireWeapon(t.weapons[1]);
        }
        if ((t.weapons[2] != null) && t.weapons[2].health > 0) {
            t.weapons[2].setPosition(wx3, wy3);
            t.weapons[2].paint(g);
            fireWeapon(t.weapons[2]);
        }
    }

    /**
     * Each pattern fires a volley when frameCounter hits its multiple. At speed 1, pattern 0 fires
     * at 0, 50 and so on up to 450, ten single shots per 500-frame wave. At speed 2, pattern 3
     * only meets the even multiples of 15, so it fires every 30 frames.
     */
    private void fireWeapon(Tower t) {
        switch (t.pattern) {
        case 0:
            if (ImageBank.frameCounter % 50 == 0) t.fire(t);
            break;
        case 1:
            if (ImageBank.frameCounter % 60 == 0) {
                for (int i = 0; i < 5; i++) t.fire(t);
            }
            break;
        case 2:
            if (ImageBank.frameCounter % 40 == 0) {
                for (int i = 0; i < 2; i++) t.fire(t);
            }
            break;
        case 3:
            if (ImageBank.frameCounter % 15 == 0) t.fire(t);
            break;
        case 4:
            if (ImageBank.frameCounter % 70 == 0) {
                for (int i = 0; i < 6; i++) t.fire(t);
            }
            break;
        case 5:
            if (ImageBank.frameCounter % 15 == 0) t.fire(t);
            break;
        case 6:
            if (ImageBank.frameCounter % 50 == 0) t.fire(t);
            break;
        case 7:
            if (ImageBank.frameCounter % 180 == 0) {
                for (int i = 0; i < 5; i++) t.fire(t);
            }
            break;
        case 8:
            if (ImageBank.frameCounter % 5 == 0) t.fire(t);
            break;
        // Pattern 9 fires one five-shot volley, then switches the tower to pattern 8, so it fires
        // every fifth frame from then on.
        case 9:
            if (ImageBank.frameCounter % 45 == 0) {
                t.pattern = 8;
                for (int i = 0; i < 5; i++) t.fire(t);
            }
            break;
        }
    }

    /**
     * Moves a tower through its route with pathState: 0 waits at the start of the leg while
     * from.waitTicks and from.fireTicks run down, -1 travels the leg, 1 waits at its end while
     * to.waitTicks and to.fireTicks run down, and any other value keeps steering. steerToward is
     * what switches -1 to 1 on arrival.
     */
    public void advancePath(Tower t) {
        if (t.route != null) {
            switch (t.pathState) {
            case -1:
                if (t.route.nodes[t.pathIndex].arrived == 0) {
                    steerToward(t);
                }
                if (t.route.nodes[t.pathIndex].pauseTicks != 0) {
                    // During pause or fire ticks the tower calls shoot every 30 frames, and it
                    // also runs fireWeapon on itself each frame.
                    if (ImageBank.frameCounter % 30 == 0) t.shoot();
                    t.route.nodes[t.pathIndex].pauseTicks--;
                }
                fireWeapon(t);
                break;
            case 0:
                if ((t.route.nodes[t.pathIndex].from.waitTicks == 0)
                        && (t.route.nodes[t.pathIndex].from.fireTicks == 0)) {
                    t.pathState = -1;
                } else {
                    if (t.route.nodes[t.pathIndex].from.waitTicks != 0) {
                        t.route.nodes[t.pathIndex].from.waitTicks--;
                    }
                    if (t.route.nodes[t.pathIndex].from.fireTicks != 0) {
                        if (ImageBank.frameCounter % 30 == 0) t.shoot();
                        t.route.nodes[t.pathIndex].from.fireTicks--;
                    }
                    fireWeapon(t);
                }
                break;
            case 1:
                if ((t.route.nodes[t.pathIndex].to.waitTicks == 0)
                        && (t.route.nodes[t.pathIndex].to.fireTicks == 0)) {
                    // On the last leg, towers of kind other than 0 turn the leg around and wait 50
                    // frames, and this rewrites the route's nodes in place. Kind 0 moves to state
                    // 2 and keeps going in the last leg's direction until cull drops it
                    // off-screen.
                    if (t.pathIndex == t.route.nodeCount - 1) {
                        if (t.kind != 0) {
                            // swap the ends of the last leg so the sprite patrols back
                            int mx = t.route.nodes[t.pathIndex].from.x;
                            int my = t.route.nodes[t.pathIndex].from.y;
                            t.route.nodes[t.pathIndex].from.x = t.route.nodes[t.pathIndex].to.x;
                            t.route.nodes[t.pathIndex].from.y = t.route.nodes[t.pathIndex].to.y;
                            t.route.nodes[t.pathIndex].to.x = mx;
                            t.route.nodes[t.pathIndex].to.y = my;
                            t.route.nodes[t.pathIndex].to.flag = 1;
                            t.route.nodes[t.pathIndex].to.waitTicks = 50;
                            t.pathState = 0;
                        } else {
                            t.pathState = 2;
                        }
                    } else {
                        // Any leg before the last moves on to the next leg, starting with its wait
                        // at the from end.
                        t.pathIndex++;
                        t.pathState = 0;
                    }
                } else {
                    if (t.route.nodes[t.pathIndex].to.waitTicks != 0) {
                        t.route.nodes[t.pathIndex].to.waitTicks--;
                    }
                    if (t.route.nodes[t.pathIndex].to.fireTicks != 0) {
                        if (ImageBank.frameCounter % 30 == 0) t.shoot();
                        t.route.nodes[t.pathIndex].to.fireTicks--;
                    }
                    fireWeapon(t);
                }
                break;
            default:
                steerToward(t);
                break;
            }
        }
    }

    /**
     * Each add method starts the sprite at the from point of its current leg, so route and
     * pathIndex must be set before the call.
     */
    public void addTower(Tower t) {
        t.setPosition(t.route.nodes[t.pathIndex].from.x, t.route.nodes[t.pathIndex].from.y);
        towers.addElement(t);
    }

    public void addBullet(Bullet b) {
        b.setPosition(b.route.nodes[b.pathIndex].from.x, b.route.nodes[b.pathIndex].from.y);
        bullets.addElement(b);
    }

    public void addShot(Enemy e) {
        e.setPosition(e.route.nodes[e.pathIndex].from.x, e.route.nodes[e.pathIndex].from.y);
        shots.addElement(e);
    }

    public void addBomb(Enemy b) {
        b.setPosition(b.route.nodes[b.pathIndex].from.x, b.route.nodes[b.pathIndex].from.y);
        bombs.addElement(b);
    }

    /**
     * Removes element i from v. With flag set it leaves a blast where the sprite was: a hit mark
     * for bullets and the player's shots, an explosion otherwise.
     */
    public void removeSprite(Vector v, int i, Sprite s, boolean flag) {
        if (flag) {
            Blast b;
            // The hit mark image is cut into frames half its width wide, and the explosion image
            // into frames a quarter of its width wide.
            if ((s instanceof Bullet) || (s instanceof Enemy)) {
                b = new Blast(resources.hitmarkImg, resources.hitmarkImg.getWidth() / 2,
                              resources.hitmarkImg.getHeight());
            } else {
                b = new Blast(resources.explosionImgs[1], resources.explosionImgs[1].getWidth() / 4,
                              resources.explosionImgs[1].getHeight());
            }
            b.setPosition(s.getDrawX(), s.getDrawY());
            Effects.add(b);
        }
        v.removeElementAt(i);
    }

    /**
     * Covers the middle of the screen with a 4x4 grid of 16 explosions 50 pixels apart, with x
     * from 30 to 180 and y from 56 to 206.
     */
    public void spawnBlasts() {
        for (int i = -1; i <= 2; i++) {
            for (int j = -1; j <= 2; j++) {
                Blast b = new Blast(resources.explosionImgs[0], resources.explosionImgs[0].getWidth() / 4,
                                    resources.explosionImgs[0].getHeight());
                b.setPosition(240 / 3 + i * 50, 320 / 3 + j * 50);
                Effects.add(b);
            }
        }
    }

    /**
     * Drops every bullet and hurts every tower, zeroing their health when immediate is true and
     * taking 100 otherwise; the dead towers are then removed by cull on later frames.
     */
    public void clearBullets(boolean immediate) {
        bullets.removeAllElements();
        for (int i = 0; i < towers.size(); i++) {
            Tower t = (Tower) towers.elementAt(i);
            if (!immediate) t.health -= 100;
            else t.health = 0;
        }
        spawnBlasts();
    }

    // moves the sprite one step along the current leg; the minor axis only steps every few frames
    public void steerToward(Sprite sprite) {
        int dx = sprite.route.nodes[sprite.pathIndex].from.x - sprite.route.nodes[sprite.pathIndex].to.x;
        int dy = sprite.route.nodes[sprite.pathIndex].from.y - sprite.route.nodes[sprite.pathIndex].to.y;
        // Example: a leg from 100,0 to 110,40 gives dx -10 and dy -40. acc is 4, so x moves by
        // speed only on frames that are a multiple of 4, while y moves by speed every frame.
        if (Math.abs(dx) < Math.abs(dy)) {
            int acc = 0;
            if (dx != 0) {
                // The larger magnitude divided by the smaller one is at least 1, so the modulus
                // below never divides by zero.
                acc = Math.abs(dy / dx);
                // dx is from minus to, so a negative value means the target lies to the right and
                // the step is +speed.
                if (ImageBank.frameCounter % acc == 0) dx = (dx < 0) ? sprite.speed : -sprite.speed;
                else dx = 0;
            }
            sprite.move(dx, (dy < 0) ? sprite.speed : -sprite.speed);
        } else {
            int acc = 0;
            if (dy != 0) {
                acc = Math.abs(dx / dy);
                if (ImageBank.frameCounter % acc == 0) dy = (dy < 0) ? sprite.speed : -sprite.speed;
                else dy = 0;
            }
            sprite.move((dx < 0) ? sprite.speed : -sprite.speed, dy);
        }
        // Arrival is judged on y alone, within 3 pixels of the leg's end.
        if ((sprite.getY() >= sprite.route.nodes[sprite.pathIndex].to.y - 3)
                & (sprite.getY() <= sprite.route.nodes[sprite.pathIndex].to.y + 3)) {
            sprite.pathState = 1;
        }
    }

    // returns false when the sprite stays on screen and should be updated this frame
    public boolean cull(Sprite sprite, int i, Vector s) {
        // Sprites are kept while they stay inside x -10 to 250 and y -10 to 330 and are still
        // alive.
        int buf = 10;
        if ((sprite.getY() <= 320 + buf) && (sprite.getY() >= -buf)
                && (sprite.getX() <= 240 + buf) && (sprite.getX() >= -buf)
                && sprite.isAlive()) {
            return false;
        }
        // On-screen non-effects whose isAlive() is false are removed with a blast. Towers pay
        // out score first; state 2, power 30 and kind 2 give 160.
        if ((sprite.getY() <= 320 + buf) && (sprite.getY() >= -buf)
                && (sprite.getX() <= 240 + buf) && (sprite.getX() >= -buf)
                && !(sprite instanceof Effect)) {
            if ((!sprite.isAlive() & (sprite != null))) {
                if (sprite instanceof Tower) {
                    Tower t = (Tower) sprite;
                    PlayerSprite.score += ((ImageBank.currentState * t.power) + (t.kind * 50));
                    // Clearing bossAlive lets frameCounter advance wave again.
                    if (ImageBank.bossAlive && t.kind != 0) {
                        ImageBank.bossAlive = false;
                    }
                }
                removeSprite(s, i, sprite, true);
            }
        } else {
            // Off-screen sprites, and on-screen effects whose isAlive() is false, are removed
            // without a blast.
            removeSprite(s, i, sprite, false);
        }
        return true;
    }

    public void spawnBullet(Tower t, int flag, int type) {
        // Bullet speed grows with the stage state. In state 2, types 0, 1, 2, 4, 8 and 9 move at
        // 5, types 3, 5, 6 and 7 at 4. Line targets scale with the tower level; in type 1, level 2
        // gives an offset of 120. A type outside 0 to 9 builds a Bullet that is never added.
        Bullet b = new Bullet(flag, type, this);
        switch (type) {
        case 0:
            b.speed = ImageBank.currentState + 3;
            b.route = effectFactory.createRoute(t);
            addBullet(b);
            break;
        case 1:
            b.speed = (ImageBank.currentState + 4) - 1;
            b.route = EffectFactory.createLineRoute(t, (t.level * 240) / 4, 0);
            addBullet(b);
            break;
        case 2:
            b.speed = ImageBank.currentState + 3;
            b.route = effectFactory.createSpreadRoute(t, (t.level * t.getSpread()) / 4);
            addBullet(b);
            break;
        case 3:
            b.speed = (ImageBank.currentState + 4) - 2;
            b.route = EffectFactory.createLineRoute(t, (t.level * 240) / 6, 0);
            addBullet(b);
            break;
        case 4:
            b.speed = ImageBank.currentState + 3;
            b.route = EffectFactory.createBurstSpread(t, (t.level * t.getSpread()) / 4);
            addBullet(b);
            break;
        case 5:
            b.speed = (ImageBank.currentState + 4) - 2;
            b.route = EffectFactory.createArcLine(t, (t.level * 240) / 6, 0);
            addBullet(b);
            break;
        case 6:
            b.speed = (ImageBank.currentState + 4) - 2;
            b.route = EffectFactory.createBurstRoute(t);
            addBullet(b);
            break;
        case 7:
            b.speed = ImageBank.currentState + 2;
            b.route = EffectFactory.createLineRoute(t, (t.level * 240) / 4, 0);
            addBullet(b);
            break;
        case 8:
            b.speed = (ImageBank.currentState + 4) - 1;
            b.route = EffectFactory.createBurstLine(t, (t.level * 240) / 6, 0);
            addBullet(b);
            break;
        case 9:
            b.speed = (ImageBank.currentState + 4) - 1;
            b.route = EffectFactory.createLineRoute(t, (t.level * 240) / 4, 0);
            addBullet(b);
            break;
        }
    }
}
