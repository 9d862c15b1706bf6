/**
 * A waypoint of a route. A sprite waits waitTicks frames there and fires for fireTicks frames.
 */
public class Slot {
    public int x;
    public int y;
    public int waitTicks;
    public int fireTicks;
    public int flag;

    public Slot(int x, int y, int waitTicks) {
        this.x = x;
        this.y = y;
        // The constructor leaves fireTicks and flag at 0.
        this.waitTicks = waitTicks;
    }
}
