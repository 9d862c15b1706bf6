/**
 * One leg of a route, from one slot to the next; pauseTicks, arrived and level all start at zero.
 */
public class ObjectPair {
    public Slot from;
    public Slot to;
    public int pauseTicks = 0;
    public int arrived = 0;
    public int level = 0;

    public ObjectPair(Slot from, Slot to) {
        this.from = from;
        this.to = to;
    }
}
