/*
 * Each test builds a fresh GameScreen with Emulator.newGame and then either steps whole frames or
 * calls the background and sprite methods directly. It checks the results through pixels read back
 * from Emulator.image and through the screen's shots, towers, bullets and effects vectors. It also
 * reads the static counters in ImageBank and PlayerSprite. The parked helper puts an enemy into
 * the running screen at a fixed spot, so hits, ramming and kills can be timed without the wave
 * scripts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A stage as it plays: the background, the player's guns, the waves, hits, pickups and the boss.
 */
public class PlayTest {
    /**
     * Expected colours as returned by Emulator.pixel for the player, a cloud, a rock, open sea and
     * stage 4's sky.
     */
    private static final int PLAYER = 0x3cc85a;
    private static final int CLOUD = 0xe6e6f0;
    private static final int ROCK = 0x505046;
    private static final int SEA = 0x285aaa;
    private static final int SKY = 0x6ea0dc;

    // A tower parked at (x, y) for a long wait, firing nothing.
    private static Tower parked(GameScreen screen, int x, int y, int health) {
        // The first slot waits 1000 ticks, so within any test's frame count the tower stays at (x,
        // y). addTower makes the frame loop move it, collide it and cull it.
        Tower t = new Tower(0, screen);
        t.health = health;
        t.pattern = 99;
        t.route = new Route(new Slot[] { new Slot(x, y, 1000), new Slot(x, 330, 0) });
        screen.addTower(t);
        return t;
    }

    @Test
    public void theBackgroundScrollsAndSpritesShowOverIt() throws Exception {
        GameScreen screen = Emulator.newGame();
        Emulator.frames(1);
        assertEquals(PLAYER, Emulator.pixel(108, 305));
        // stage 1's first rock sits 250 rows above the window
        int sand = Emulator.pixel(40, 55);
        for (int i = 0; i < 280; i++) {
            screen.background.renderScene(Emulator.image.getGraphics());
        }
        assertNotEquals(sand, Emulator.pixel(40, 55));
        // cloud 2 comes round again: on the 150th frame it spans rows 156 to 247, cloud 1 -36 to 55
        screen.background.loadScene();
        for (int i = 0; i < 150; i++) {
            screen.background.renderScene(Emulator.image.getGraphics());
            screen.background.renderForeground(Emulator.image.getGraphics());
        }
        boolean cloud = false;
        // The cloud's column is not fixed by the test, so the whole 240-pixel row is scanned for
        // any cloud pixel.
        for (int x = 0; x < 240; x++) {
            cloud |= Emulator.pixel(x, 200) == CLOUD;
        }
        assertTrue(cloud);
    }

    @Test
    public void stage2RocksShowOnlyInsideTheirWindowAndStage4SkyFillsTheScreen() throws Exception {
        GameScreen screen = Emulator.newGame();
        ImageBank.currentState = 2;
        screen.background.loadScene();
        // a 100-pixel rock starts 150 rows above the window; at scroll 299 it spans rows 149 to 248
        for (int i = 0; i < 300; i++) {
            screen.background.renderScene(Emulator.image.getGraphics());
        }
        assertEquals(ROCK, Emulator.pixel(120, 200));
        // Row 230 is still inside the rock's span of rows 149 to 248, yet it shows sea, so the
        // rock is clipped by its window above that row.
        assertEquals(SEA, Emulator.pixel(120, 230));
        // stage 4's sky has nothing under it, so its window is the whole screen
        ImageBank.currentState = 4;
        screen.background.loadScene();
        screen.background.renderScene(Emulator.image.getGraphics());
        // The stage is put back to 1 before asserting, so a failure does not leave stage 4 in the
        // shared static.
        ImageBank.currentState = 1;
        assertEquals(SKY, Emulator.pixel(120, 300));
    }

    @Test
    public void thePlayerFiresTwoThreeOrFourShotsByLevelAndSecondaryShotsAboveLevel0() throws Exception {
        GameScreen screen = Emulator.newGame();
        for (int level = 1; level <= 3; level++) {
            screen.shots.removeAllElements();
            PlayerSprite.attackLevels[0] = level;
            // A frame counter of 4 makes the next frame a firing frame; the loop then expects
            // level + 1 shots, that is 2, 3 and 4.
            ImageBank.frameCounter = 4;
            Emulator.frames(1);
            assertEquals(level + 1, screen.shots.size());
        }
        screen.shots.removeAllElements();
        PlayerSprite.attackLevels[0] = 1;
        PlayerSprite.attackLevels[1] = 1;
        // Counter 24 fires both guns: 2 main shots at level 1 plus 1 secondary shot gives 3.
        ImageBank.frameCounter = 24;
        Emulator.frames(1);
        assertEquals(3, screen.shots.size());
    }

    @Test
    public void wavesAdvanceEvery500FramesAndEnemiesLeaveAtTheEndOfTheirPath() throws Exception {
        GameScreen screen = Emulator.newGame();
        // After 120 frames the first wave has put three towers on screen.
        Emulator.framesAlive(120);
        assertEquals(3, screen.towers.size());
        Tower first = (Tower) screen.towers.elementAt(0);
        // 120 + 381 = 501 frames passes the 500-frame wave boundary, and by then the first tower
        // has flown off the bottom past y 320 and been dropped.
        Emulator.framesAlive(381);
        assertEquals(1, ImageBank.wave);
        assertFalse(screen.towers.contains(first));
        assertTrue(first.getY() > 320);
    }

    @Test
    public void aMidBossHoldsTheWaveUntilItIsKilled() throws Exception {
        GameScreen screen = Emulator.newGame();
        // While a mid-boss is flagged alive, the wave counter stays at 0 even past 500 frames.
        ImageBank.bossAlive = true;
        Emulator.framesAlive(501);
        assertEquals(0, ImageBank.wave);
        Tower boss = parked(screen, 20, 40, 1);
        boss.kind = 1;
        // A kind-1 tower at health 0 is removed on the next frame, which clears bossAlive; the
        // wave then advances one frame later.
        boss.health = 0;
        Emulator.framesAlive(1);
        assertFalse(ImageBank.bossAlive);
        Emulator.framesAlive(1);
        assertEquals(1, ImageBank.wave);
    }

    @Test
    public void shotsWearDownAnEnemyAndItsDeathPaysTheScore() throws Exception {
        GameScreen screen = Emulator.newGame();
        // Parked at x 105, the tower is in the path of the player's shots, so 20 frames lower its
        // health and 40 frames kill it.
        Tower t = parked(screen, 105, 150, 60);
        t.kind = 1;
        ImageBank.bossAlive = true;
        Emulator.frames(20);
        assertTrue(t.health < 60);
        Emulator.frames(20);
        assertFalse(screen.towers.contains(t));
        // stage 1 times power 10, and 50 for a mid-boss
        assertEquals(60, PlayerSprite.score);
        assertFalse(ImageBank.bossAlive);
    }

    @Test
    public void bulletsAndRammingHurtThePlayer() throws Exception {
        GameScreen screen = Emulator.newGame();
        Tower t = parked(screen, 105, 100, 100000);
        // A bullet is fired from the parked tower and frames run until it is gone, at most 60; the
        // one hit costs 10 health.
        screen.spawnBullet(t, 0, 0);
        for (int i = 0; i < 60 && screen.bullets.size() > 0; i++) {
            Emulator.frames(1);
        }
        assertEquals(0, screen.bullets.size());
        assertEquals(ImageBank.fullBar - 10, PlayerSprite.health);
        // A second tower parked on the player at y 280 costs 1 health per frame of contact, taking
        // the total loss to 11.
        parked(screen, 105, 280, 100000);
        Emulator.frames(1);
        assertEquals(ImageBank.fullBar - 11, PlayerSprite.health);
    }

    @Test
    public void aDroppedPickupRaisesTheMainGunWhenThePlayerTouchesIt() throws Exception {
        GameScreen screen = Emulator.newGame();
        // the fourth step of the first wave drops a main gun pickup above the player
        Emulator.framesAlive(481);
        assertEquals(1, screen.effects.size());
        // In 160 more frames the pickup reaches the player and is consumed, leaving
        // attackLevels[0] at 2.
        Emulator.framesAlive(160);
        assertEquals(0, screen.effects.size());
        assertEquals(2, PlayerSprite.attackLevels[0]);
    }

    @Test
    public void pickupsGiveTheirBonusOnlyOnTouch() throws Exception {
        GameScreen screen = Emulator.newGame();
        PlayerSprite player = screen.player;
        int[] before = { PlayerSprite.health, PlayerSprite.protections, PlayerSprite.attackLevels[0], PlayerSprite.attackLevels[1] };
        // A pickup left at its starting position does not touch the player, so onCollide keeps it
        // alive.
        Effect away = new Effect(0, screen);
        away.onCollide(player);
        assertTrue(away.alive);
        for (int type = 0; type <= 4; type++) {
            Effect e = new Effect(type, screen);
            // Offsetting by 8 from the player's reference pixel puts each pickup over the player,
            // so all five are consumed; together they add 50 health, one protection and one level
            // to each gun.
            e.setPosition(player.getRefPixelX() - 8, player.getRefPixelY() - 8);
            e.onCollide(player);
            assertFalse(e.alive);
        }
        assertEquals(before[0] + 50, PlayerSprite.health);
        assertEquals(before[1] + 1, PlayerSprite.protections);
        assertEquals(before[2] + 1, PlayerSprite.attackLevels[0]);
        assertEquals(before[3] + 1, PlayerSprite.attackLevels[1]);
        // With the main gun at 3, the main-gun pickup pays 100 points instead.
        PlayerSprite.attackLevels[0] = 3;
        Effect gun = new Effect(2, screen);
        gun.setPosition(player.getX(), player.getY());
        gun.onCollide(player);
        assertEquals(100, PlayerSprite.score);
    }

    @Test
    public void theBossComesWithFiringTurretsAndItsDeathEndsTheMission() throws Exception {
        GameScreen screen = Emulator.newGame();
        // Jumping to wave 6 brings on the boss, kind 2, whose first weapon slot holds a turret
        // that is also a tower in the screen's list.
        ImageBank.wave = 6;
        Emulator.framesAlive(100);
        Tower boss = (Tower) screen.towers.elementAt(0);
        assertEquals(2, boss.kind);
        Tower turret = boss.weapons[0];
        assertNotNull(turret);
        assertTrue(screen.towers.contains(turret));
        boolean turretFired = false;
        for (int i = 0; i < 120 && !turretFired; i++) {
            Emulator.framesAlive(1);
            for (int j = 0; j < screen.bullets.size(); j++) {
                Slot from = ((Bullet) screen.bullets.elementAt(j)).route.nodes[0].from;
                // A bullet whose route starts at the turret's bottom centre came from the turret
                // and not from the boss.
                turretFired |= from.x == turret.getX() + turret.getWidth() / 2 && from.y == turret.getY() + turret.getHeight();
            }
        }
        assertTrue(turretFired);
        turret.health = 0;
        Emulator.framesAlive(1);
        assertFalse(screen.towers.contains(turret));
        // The boss's death ends the mission at once and clears every bullet.
        boss.health = 0;
        Emulator.framesAlive(1);
        assertTrue(GameScreen.missionComplete);
        assertEquals(0, screen.bullets.size());
        int y = screen.player.getY();
        // Over the next 149 frames the player flies more than 200 pixels up, then the game moves
        // to the intro state for stage 2.
        Emulator.framesAlive(149);
        assertTrue(screen.player.getY() < y - 200);
        assertEquals(7, GameMenu.state);
        assertEquals(2, ImageBank.currentState);
    }
}
