/**
 * One of the player's shots: 0 the main gun, 1 the secondary attack, 2 the energy bomb.
 */
public class Enemy extends Sprite {
    // health each kind of shot takes from the tower it hits
    private static final int[] DAMAGE = { 20, 30, 500 };
    private int type;

    public Enemy(int type, GameScreen world) {
        // The frame is the whole image, so the shot has a single frame.
        super(world.resources.shotImgs[type], world.resources.shotImgs[type].getWidth(),
                world.resources.shotImgs[type].getHeight());
        this.type = type;
    }

    public void attack(Tower t) {
        // A hit takes DAMAGE[type] from the tower and marks the shot dead; a bomb (type 2) takes
        // 500, so Tower.isAlive turns false for any tower with 500 health or less.
        if (CollisionCheck.overlaps(this, t)) {
            t.health -= DAMAGE[type];
            alive = false;
        }
    }
}
