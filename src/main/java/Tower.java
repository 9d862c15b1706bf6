/**
 * An enemy: a wave enemy, a mid-boss, a boss or one of a boss's turrets. It follows its route
 * through GameScreen.advancePath and is in play while its health lasts.
 */
public class Tower extends Sprite {
    public GameScreen world;
    // 0 wave enemy, 1 mid-boss, 2 boss
    public int kind;
    // how far its line and spread bullets reach
    public int level;
    // cull pays power times the stage as score when it is destroyed
    public int power = 10;
    // the image type; types 1 and 15 are animated
    public int mode;
    // the firing rhythm fireWeapon reads
    public int pattern;
    // the bullet type that fire hands to spawnBullet
    public int bulletType;
    public int health;
    /**
     * Both arrays start with empty entries.
     */
    public Tower[] weapons = new Tower[3];
    public Blast[] overlays = new Blast[2];

    public Tower(int type, GameScreen world) {
        super(world.resources.enemyImgs[type], world.resources.getFrameWidth(type, 0),
                world.resources.getFrameHeight(type, 0));
        this.world = world;
        mode = type;
        speed = 2;
    }

    /**
     * Health alone decides this, overriding Sprite's alive flag; health starts at 0, so a tower is
     * not alive until it is given some.
     */
    public boolean isAlive() {
        return health > 0;
    }

    // steps the animation one frame
    public void animate() {
        // Wraps to frame 0 after the last frame, so the animation loops.
        setFrame((getFrame() + 1) % frameCount);
    }

    // ramming hurts the player a point a frame
    public void track(PlayerSprite player) {
        if (CollisionCheck.overlaps(this, player)) {
            // Only the player loses health here; the tower carries on and takes a point every
            // frame the overlap lasts.
            PlayerSprite.health--;
        }
    }

    public void fire(Tower t) {
        // Kind and bullet type both come from t, not from this tower.
        world.spawnBullet(t, t.kind, t.bulletType);
    }

    // a shot aimed at the player, drawn with the second set of bullet images
    public void shoot() {
        // Kind 0, 1 or 2 gives bullet flag 3, 4 or 5.
        world.spawnBullet(this, 3 + kind, 0);
    }

    // a random offset of up to a screen width either way
    public int getSpread() {
        return world.random.nextInt() % 240;
    }
}
