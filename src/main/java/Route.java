/**
 * A route: legs that join each waypoint to the next, so one leg's end is the next leg's start.
 */
public class Route {
    public ObjectPair[] nodes;
    public int nodeCount;

    public Route(Slot[] points) {
        // N waypoints make N - 1 legs: two give one leg, and a single waypoint gives an empty
        // route.
        nodeCount = points.length - 1;
        nodes = new ObjectPair[nodeCount];
        for (int i = 0; i < nodeCount; i++) {
            nodes[i] = new ObjectPair(points[i], points[i + 1]);
        }
    }
}
