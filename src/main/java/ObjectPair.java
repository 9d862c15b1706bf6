/**
 * Pairs two slots; count, index and level all start at zero.
 */
public class ObjectPair {
    public Slot o1;
    public Slot o2;
    public int count = 0;
    public int index = 0;
    public int level = 0;

    public ObjectPair(Slot o1, Slot o2) {
        this.o1 = o1;
        this.o2 = o2;
    }
}
