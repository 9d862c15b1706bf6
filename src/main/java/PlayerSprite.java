/*
 * The player's ship. Its lives, health, attack levels and score live in statics, so other code can
 * read them without holding a reference. paint runs updateAttacks before drawing, so firing is
 * driven by paint calls. Shots are created as Enemy objects with EffectFactory routes and handed
 * to the world, with timing gated by ImageBank.frameCounter. Movement stays inside a 240 by 320
 * area and steps through five tilt frames, with frame 2 as level flight.
 */
import javax.microedition.lcdui.Graphics;

public class PlayerSprite extends Sprite {

    /**
     * These are statics, so a newly built PlayerSprite overwrites them through its constructor and
     * resetState.
     */
    public static int playerId;
    public static int lives;
    public static int health;
    // index 0: main gun level, index 1: secondary attack level (0..3)
    public static int[] attackLevels = { 0, 0 };
    public static int protections;
    public static int score = 0;
    private int centerX;
    private int centerY;
    public GameScreen world;

    public static boolean gameWon;

    public PlayerSprite(int modifier, GameScreen world) {
        // playerImg holds 5 frames side by side, so one frame is a fifth of the image's width.
        super(world.resources.playerImg, world.resources.playerImg.getWidth() / 5, world.resources.playerImg.getHeight());
        this.world = world;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        defineReferencePixel(centerX, centerY);
        defineCollisionRectangle(12, 9, 9, 15);
        playerId = modifier;
        // Places the ship's centre at x 120, the middle of the 240-wide movement range.
        setRefPixelPosition(120, 280);

        speed = 4;
        setFrame(2);

        resetState();
    }

    public void resetState() {

        setVisible(true);
        setActive(true);
        lives = 3;
        health = ImageBank.fullBar;
        protections = 3;
        score = 0;
        // Each reset starts with a level 1 main gun and no secondary attack.
        attackLevels[0] = 1;
        attackLevels[1] = 0;
    }

    public void paint(Graphics g) {
        updateAttacks();
        draw(g);
    }

    public boolean isFullPower() {
        if (attackLevels[0] == 3 && attackLevels[1] == 3) {
            return true;
        }
        return false;
    }

    public void setFullPower() {
        attackLevels[0] = 3;
        attackLevels[1] = 3;
    }

    public void updateAttacks() {
        if (!active) {
            return;
        }

        // Levels above 3 are cut back to 3 on each active call. This means code that raises a
        // level need not check the cap.
        for (int t = 0; t < 2; t++)
            if (attackLevels[t] >= 3) {
                attackLevels[t] = 3;
            }

        // main gun
        if (attackLevels[0] != 0) {
            switch (attackLevels[0]) {
            case 1:
                // Fires on every fifth frame. The offsets i*240/24 come out as 0 and 10 here, and
                // 0, 10 and 20 at level 2.
                if (ImageBank.frameCounter % 5 == 0) {

                    for (int i = 0; i < 2; i++) {

                        Enemy ev = new Enemy(0, world);
                        ev.route = EffectFactory.createTwinShot(this, i * 240 / 24, 0);
                        ev.speed = 10;
                        world.addShot(ev);
                    }
                }
                break;
            case 2:
                if (ImageBank.frameCounter % 5 == 0) {
                    for (int i = 0; i < 3; i++) {
                        Enemy ev = new Enemy(0, world);
                        ev.route = EffectFactory.createTripleShot(this, i * 240 / 24, 0);
                        ev.speed = 10;
                        world.addShot(ev);
                    }
                }
                break;
            case 3:
                if (ImageBank.frameCounter % 5 == 0) {
                    for (int i = 0; i < 4; i++) {
                        Enemy ev = new Enemy(0, world);
                        // Multiplication runs before division, so the offsets are 0, 6, 13 and 20.
                        ev.route = EffectFactory.createSpreadShot(this, i * 240 / 35, 0);
                        ev.speed = 10;
                        world.addShot(ev);
                    }

                }
                break;
            }
        }

        // secondary attack
        if (attackLevels[1] != 0) {
            // The period is 25 frames at level 1, 20 at level 2 and 15 at level 3. The cap at 3
            // keeps the divisor above zero.
            if (ImageBank.frameCounter % (30 - 5 * attackLevels[1]) == 0) { // higher level fires more often
                Enemy ev = new Enemy(1, world);
                ev.speed = 6;
                ev.route = EffectFactory.createShieldShot(this);
                world.addShot(ev);
            }
        }
    }

    public void fireBomb() {
        Enemy ev = new Enemy(2, world);
        // A bomb aims from world.player rather than this and goes to the bomb list.
        ev.route = EffectFactory.createSpreadShot(world.player, 0, 0);
        ev.speed = 8;
        world.addBomb(ev);
    }

    public void moveUp() {
        // The bound is checked before the step, so the ship can end up to speed minus 1 pixels
        // past it.
        if (getRefPixelY() > centerY) {
            move(0, -speed);
        }
    }

    public void moveDown() {
        // The lower limit sits 16 pixels above the point where the sprite's bottom would touch the
        // 320 edge.
        if (getRefPixelY() < 320 - centerY - 16) {
            move(0, speed);
        }
    }

    public void moveLeft() {
        // Each call tilts one frame further toward 0, going from 2 to 1 to 0. Frames 0, 3 and 4
        // are left unchanged.
        switch (getFrame()) {
        case 1:
            setFrame(0);
            break;
        case 2:
            setFrame(1);
            break;
        }
        if (getRefPixelX() > centerX) {
            move(-speed, 0);
        }
    }

    public void moveRight() {
        // Mirrors moveLeft, going from 2 to 3 to 4. Frames 0, 1 and 4 are left unchanged.
        switch (getFrame()) {
        case 2:
            setFrame(3);
            break;
        case 3:
            setFrame(4);
            break;
        }
        if (getRefPixelX() < 240 - centerX) {
            move(speed, 0);
        }
    }
}
