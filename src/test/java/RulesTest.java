/*
 * The GameScreen path methods (advancePath, steerToward and cull) are called directly on towers
 * made by onRoute, which are placed at their first slot and never added to the screen. This lets
 * the tests count single steps without the frame loop, spawning or collisions.
 * ImageBank.frameCounter is set by hand because steering reads it. The last test checks
 * Bullet.collidesWith against the player's collision box.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The rules the waves rest on: legs of a route, the steering step, cull and collisions.
 */
public class RulesTest {

    /**
     * Health 1 keeps the tower alive, and pattern 99 matches the parked towers, which fire
     * nothing.
     */
    private static Tower onRoute(GameScreen screen, int kind, Slot[] points) {
        Tower t = new Tower(0, screen);
        t.kind = kind;
        t.health = 1;
        t.pattern = 99;
        t.route = new Route(points);
        t.setPosition(points[0].x, points[0].y);
        return t;
    }

    private static void advance(GameScreen screen, Tower t, int steps) {
        for (int i = 0; i < steps; i++) {
            screen.advancePath(t);
        }
    }

    @Test
    public void aWaveEnemyWaitsAtEachWaypointAndFliesOnPastItsLastLeg() throws Exception {
        GameScreen screen = Emulator.newGame();
        ImageBank.frameCounter = 1;
        // Waits of 3, 2 and 0: the tower holds at each waypoint for that many steps, then moves 2
        // pixels a step.
        Tower t = onRoute(screen, 0, new Slot[] { new Slot(10, 10, 3), new Slot(10, 50, 2), new Slot(10, 90, 0) });
        advance(screen, t, 3);
        assertEquals(0, t.pathState);
        assertEquals(10, t.getY());
        // The fourth step ends the wait and sets pathState to -1 while the tower is moving.
        advance(screen, t, 1);
        assertEquals(-1, t.pathState);
        // 2 pixels a step; 48 is within 3 of the leg's end
        advance(screen, t, 19);
        assertEquals(1, t.pathState);
        assertEquals(48, t.getY());
        // For two steps it waits at the second waypoint with pathIndex still 0; the third step
        // moves it onto leg 1.
        advance(screen, t, 2);
        assertEquals(0, t.pathIndex);
        advance(screen, t, 1);
        assertEquals(1, t.pathIndex);
        advance(screen, t, 22);
        assertEquals(2, t.pathState);
        // After its last leg, a wave enemy keeps flying, past y 100, instead of stopping at y 90.
        advance(screen, t, 10);
        assertTrue(t.getY() > 100);
    }

    @Test
    public void aBossPatrolsItsLastLeg() throws Exception {
        GameScreen screen = Emulator.newGame();
        ImageBank.frameCounter = 1;
        // A boss (kind 2) takes 10 steps of 2 pixels to cover the 20-pixel leg and arrive.
        Tower t = onRoute(screen, 2, new Slot[] { new Slot(10, 10, 0), new Slot(10, 30, 0) });
        advance(screen, t, 10);
        assertEquals(1, t.pathState);
        advance(screen, t, 1);
        // On arrival, the leg's end is turned back to the start point, y 10, with a 50-tick wait,
        // so the boss moves back up the leg.
        assertEquals(0, t.pathState);
        assertEquals(10, t.route.nodes[0].to.y);
        assertEquals(50, t.route.nodes[0].to.waitTicks);
        advance(screen, t, 11);
        assertTrue(t.getY() < 28);
    }

    @Test
    public void steeringStepsTheShorterAxisEveryFewFrames() throws Exception {
        GameScreen screen = Emulator.newGame();
        // The steep target lies 40 across and 160 up; the flat one 160 across and 40 down.
        Tower steep = onRoute(screen, 0, new Slot[] { new Slot(100, 100, 0), new Slot(60, -60, 0) });
        Tower flat = onRoute(screen, 0, new Slot[] { new Slot(100, 100, 0), new Slot(260, 140, 0) });
        ImageBank.frameCounter = 4;
        screen.steerToward(steep);
        screen.steerToward(flat);
        ImageBank.frameCounter = 5;
        screen.steerToward(steep);
        screen.steerToward(flat);
        // Over the two calls the longer axis moves 4 pixels (2 per call) and the shorter axis only
        // 2, one step on one of the two frame counts: steep goes to (98, 96) and flat to (104,
        // 102).
        assertEquals(98, steep.getX());
        assertEquals(96, steep.getY());
        assertEquals(104, flat.getX());
        assertEquals(102, flat.getY());
    }

    @Test
    public void cullKeepsLiveSpritesOnScreenAndPaysForDeadTowers() throws Exception {
        GameScreen screen = Emulator.newGame();
        Vector v = new Vector();
        Tower live = onRoute(screen, 0, new Slot[] { new Slot(100, 100, 0), new Slot(100, 200, 0) });
        Tower gone = onRoute(screen, 0, new Slot[] { new Slot(100, 331, 0), new Slot(100, 400, 0) });
        gone.health = 0;
        Tower boss = onRoute(screen, 2, new Slot[] { new Slot(-10, 330, 0), new Slot(100, 200, 0) });
        boss.health = 0;
        v.addElement(live);
        v.addElement(gone);
        v.addElement(boss);
        // cull returns true when it removes the sprite at the given index from the vector; the
        // live on-screen tower stays.
        assertFalse(screen.cull(live, 0, v));
        // gone is below the screen at y 331, and it is removed without adding any score even
        // though its health is 0.
        assertTrue(screen.cull(gone, 1, v));
        assertEquals(0, PlayerSprite.score);
        ImageBank.bossAlive = true;
        assertTrue(screen.cull(boss, 1, v));
        // The dead boss pays the stage (1) times 10 plus its kind (2) times 50, that is 110, and
        // clears the boss flag.
        assertEquals(1 * 10 + 2 * 50, PlayerSprite.score);
        assertFalse(ImageBank.bossAlive);
        assertEquals(1, v.size());
    }

    @Test
    public void onlyThePlayersCollisionBoxIsHitAndNotWhileHidden() throws Exception {
        GameScreen screen = Emulator.newGame();
        PlayerSprite player = screen.player;
        Bullet b = new Bullet(0, 0, screen);
        // the box is 9 by 15 from (12, 9) in the frame
        b.setPosition(player.getX() + 5, player.getY());
        assertFalse(b.collidesWith(player, false));
        b.setPosition(player.getX() + 7, player.getY() + 4);
        assertTrue(b.collidesWith(player, false));
        // The box ends at x 12 + 9 = 21 and y 9 + 15 = 24, so an offset of (21, 24) misses while
        // (20, 23) still hits.
        b.setPosition(player.getX() + 21, player.getY() + 24);
        assertFalse(b.collidesWith(player, false));
        b.setPosition(player.getX() + 20, player.getY() + 23);
        assertTrue(b.collidesWith(player, false));
        // A hidden player is never hit, even where the box overlaps.
        player.setVisible(false);
        assertFalse(b.collidesWith(player, false));
        player.setVisible(true);
    }
}
