/*
 * Turns a pattern number or a shooter's position into a Route of waypoints. Flight paths come from
 * the static PATTERNS table through create. Enemy bullets leave from a Tower's muzzle, under the
 * middle of its bottom edge, and the player's shots leave from its sprite and fly 320 pixels up.
 * Every bullet and shot route is one straight leg built by line. Only the player-aimed routes need
 * an instance, because they read world.player; the rest are static and share one Random.
 */
import java.util.Random;

/**
 * Builds every route: the enemies' flight paths, the enemy bullets and the player's shots. A
 * bullet or shot only ever follows its first leg, and keeps going that way until cull drops it.
 */
public class EffectFactory {
    /**
     * The flight paths, one row a pattern: waypoints as (dx, dy, frames waited there), taken from
     * the start that create is given. Starts right of the middle run mirrored. Wave enemies leave
     * the screen on the last leg; mid-bosses (4, 5) and bosses (7, 9, 16) patrol theirs.
     */
    private static final int[][] PATTERNS = {
        { 0, 340, 0 },
        { 120, 340, 0 },
        { 260, 60, 0 },
        { 100, 120, 30, 0, 340, 0 },
        { 30, 30, 20, 150, 60, 0 },
        { 40, 40, 20, 150, 70, 20, 40, 100, 0 },
        { 100, 40, 20, 260, 80, 0 },
        { 20, 20, 30, 120, 50, 0 },
        { 0, 340, 0 },
        { 20, 20, 30, 70, 50, 0 },
        { 80, 100, 0, 20, 200, 0, 100, 340, 0 },
        { 20, 100, 40, 20, 340, 0 },
        { 100, 80, 0, 200, 160, 0, 260, 240, 0 },
        { 60, 200, 0, 220, 340, 0 },
        { 60, 60, 20, 60, 340, 0 },
        { 120, 40, 20, 0, 340, 0 },
        { 20, 20, 30, 130, 50, 0 },
        { 40, 120, 30, 80, 340, 0 },
    };
    private static Random random = new Random();
    private GameScreen world;

    public EffectFactory(GameScreen world) {
        this.world = world;
    }

    public static Route create(int pattern, int x, int y) {
        int[] p = PATTERNS[pattern];
        // A start right of x 120 flips the dx of every waypoint, so the path mirrors toward the
        // middle; x 120 itself counts as left.
        int side = (x > 240 / 2) ? -1 : 1;
        // Each triple gives one waypoint, plus the start: pattern 3 from (50, -20) gives (50,
        // -20), then (150, 100) waiting 30, then (50, 320); from x 200 the dx values flip and the
        // waypoints become (100, 100) and (200, 320).
        Slot[] points = new Slot[p.length / 3 + 1];
        points[0] = new Slot(x, y, 0);
        for (int i = 1; i < points.length; i++) {
            points[i] = new Slot(x + side * p[3 * i - 3], y + p[3 * i - 2], p[3 * i - 1]);
        }
        return new Route(points);
    }

    // aimed at the player
    public Route createRoute(Tower t) {
        return createSpreadRoute(t, 0);
    }

    // aimed spread pixels beside the player
    public Route createSpreadRoute(Tower t, int spread) {
        // The end point is the player's reference pixel shifted spread pixels across, so the leg
        // runs from the muzzle straight through it: a muzzle at (100, 60) and the player at (130,
        // 280) give the leg (100, 60) to (130, 280).
        return shot(t, world.player.getRefPixelX() + spread - muzzleX(t), world.player.getRefPixelY() - muzzleY(t));
    }

    // down the screen, reach pixels toward its middle
    public static Route createLineRoute(Tower t, int reach, int dy) {
        // A muzzle at x 180 with reach 40 ends at x 140, because inward is -1 on the right half.
        return shot(t, inward(t) * reach, 320 + dy);
    }

    // down the screen, reach pixels away from its middle
    public static Route createArcLine(Tower t, int reach, int dy) {
        return shot(t, -inward(t) * reach, 320 + dy);
    }

    // down the screen, spread pixels across
    public static Route createBurstSpread(Tower t, int spread) {
        return shot(t, spread, 320);
    }

    // down the screen, anywhere up to reach pixels either side
    public static Route createBurstLine(Tower t, int reach, int dy) {
        // nextInt can be negative and % keeps its sign, so the offset runs from -reach to reach.
        return shot(t, random.nextInt() % (reach + 1), 320 + dy);
    }

    // down the screen at any slant
    public static Route createBurstRoute(Tower t) {
        return shot(t, random.nextInt() % 240, 320);
    }

    // The player's shots fly up from xOffset pixels beside the middle of the sprite, dy below its
    // top; the triple and the spread fan out from their middle shot.
    public static Route createTwinShot(Sprite s, int xOffset, int dy) {
        return upward(s, xOffset - 5, dy, 0);
    }

    public static Route createTripleShot(Sprite s, int xOffset, int dy) {
        // For xOffset 0, 10 and 20 the shots start at -10, 0 and 10 and drift -20, 0 and 20, so
        // the middle shot flies straight up.
        return upward(s, xOffset - 10, dy, (xOffset - 10) * 2);
    }

    public static Route createSpreadShot(Sprite s, int xOffset, int dy) {
        return upward(s, xOffset - 10, dy, (xOffset - 10) * 4);
    }

    public static Route createShieldShot(Sprite s) {
        return upward(s, 0, 0, 0);
    }

    private static Route upward(Sprite s, int xOffset, int dy, int drift) {
        int x = s.getRefPixelX() + xOffset;
        int y = s.getY() + dy;
        return line(x, y, x + drift, y - 320);
    }

    // Bullets leave from under the middle of the tower.
    private static Route shot(Tower t, int dx, int dy) {
        return line(muzzleX(t), muzzleY(t), muzzleX(t) + dx, muzzleY(t) + dy);
    }

    private static int muzzleX(Tower t) {
        return t.getX() + t.getWidth() / 2;
    }

    private static int muzzleY(Tower t) {
        return t.getY() + t.getHeight();
    }

    private static int inward(Tower t) {
        return (muzzleX(t) > 240 / 2) ? -1 : 1;
    }

    private static Route line(int x1, int y1, int x2, int y2) {
        return new Route(new Slot[] { new Slot(x1, y1, 0), new Slot(x2, y2, 0) });
    }
}
