public class Effect extends Sprite {
    public int type;

    public Effect(int type, GameScreen world) {
        // The booty sheet holds one frame for each type.
        super(world.resources.bootyImg, world.resources.getFrameWidth(type, 2),
                world.resources.getFrameHeight(type, 2));
        this.type = type;
        setFrame(type);
    }

    /**
     * Any overlap consumes the item, even types with no case.
     */
    public void onCollide(Sprite other) {
        if (CollisionCheck.overlaps(this, other)) {
            switch (type) {
                case 0:
                    PlayerSprite.health += 50;
                    break;
                case 1:
                    PlayerSprite.protections++;
                    break;
                case 2:
                    PlayerSprite.attackLevels[0]++;
                    // The level keeps rising. Each pickup past level 3 also adds 100 to the score.
                    if (PlayerSprite.attackLevels[0] > 3)
                        PlayerSprite.score += 100;
                    break;
                case 4:
                    PlayerSprite.attackLevels[1]++;
                    if (PlayerSprite.attackLevels[1] > 3)
                        PlayerSprite.score += 100;
                    break;
            }
            alive = false;
        }
    }
}
