/**
 * Reports overlap as the result of collidesWith called with false.
 */
public class CollisionCheck {
    public static boolean overlaps(Sprite sprite, Sprite obstacle) {
        if (sprite.collidesWith(obstacle, false)) {
            return true;
        }
        return false;
    }
}
