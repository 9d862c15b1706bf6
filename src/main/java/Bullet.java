/**
 * An enemy bullet. flag picks its image from enemyBulletImgs; type is the route kind that
 * GameScreen.spawnBullet gives it.
 */
public class Bullet extends Sprite {
    // health a hit takes from the player
    private static final int DAMAGE = 10;

    /**
     * The image and its frame size both come from world.resources, chosen by flag.
     */
    public Bullet(int flag, int type, GameScreen world) {
        super(world.resources.enemyBulletImgs[flag], world.resources.getFrameWidth(flag, 1),
                world.resources.getFrameHeight(flag, 1));
    }

    public void track(PlayerSprite player) {
        // Each hit costs the player 10 health and marks the bullet dead, so cull removes it.
        if (CollisionCheck.overlaps(this, player)) {
            PlayerSprite.health -= DAMAGE;
            alive = false;
        }
    }
}
