/*
 * Cuts one image into equal frames and draws the current one at the top-left position kept in
 * Drawable. A reference pixel and a collision rectangle, both measured from the frame's top-left,
 * move with the sprite: setRefPixelPosition and getRefPixelX place and read it by that point, and
 * collidesWith compares the rectangles. The route fields serve the code that steers it; alive,
 * active and visible decide whether it stays in play, fires and is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames of equal size cut from one image, numbered row by row. Carries the route GameScreen
 * steers it along, a collision rectangle and a reference pixel, both relative to the frame.
 */
public class Sprite extends Drawable {
    // pixels moved per step along the route
    public int speed;
    public Route route;
    public int pathIndex;
    public int pathState;
    public boolean active = true;
    // false once the sprite is used up; cull then removes it
    public boolean alive = true;
    protected int frameCount;
    private Image image;
    private int columns;
    private int frame;
    private int refX;
    private int refY;
    private int colX;
    private int colY;
    private int colW;
    private int colH;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(frameWidth, frameHeight);
        this.image = image;
        // Partial columns and rows are dropped: a 96 by 64 image cut into 32 by 32 frames has 3
        // columns, 2 rows and 6 frames.
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
        // By default the whole frame collides.
        defineCollisionRectangle(0, 0, frameWidth, frameHeight);
    }

    public void defineReferencePixel(int x, int y) {
        refX = x;
        refY = y;
    }

    public void defineCollisionRectangle(int x, int y, int w, int h) {
        colX = x;
        colY = y;
        colW = w;
        colH = h;
    }

    public void setRefPixelPosition(int x, int y) {
        // The origin goes wherever puts the reference pixel at (x, y): with reference (16, 8),
        // placing at (100, 200) sets the origin to (84, 192).
        setPosition(x - refX, y - refY);
    }

    public int getRefPixelX() {
        return posX + refX;
    }

    public int getRefPixelY() {
        return posY + refY;
    }

    public void setFrame(int frame) {
        // The frame is not checked; a value outside 0 to frameCount - 1 makes paintFrame read
        // outside the image.
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }

    public int getWidth() {
        return width;
    }

    public void setPosition(int x, int y) {
        setOrigin(x, y);
    }

    public void move(int dx, int dy) {
        translate(dx, dy);
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public int getDrawX() {
        return posX;
    }

    public int getDrawY() {
        return posY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * True while the sprite is still in play; cull keeps it then.
     */
    public boolean isAlive() {
        return alive;
    }

    /**
     * The player is hidden at zero health and shown again on respawn; inactive in between.
     */
    public boolean isActive() {
        return visible;
    }

    /**
     * True on the first hidden frame only, while shooting has not yet been switched off.
     */
    public boolean isDying() {
        return !visible && active;
    }

    public void setShooting(boolean shooting) {
        setActive(shooting);
    }

    /**
     * Hidden sprites collide with nothing. Only the collision rectangles are compared, whatever
     * pixelLevel asks.
     */
    public boolean collidesWith(Sprite s, boolean pixelLevel) {
        if (!visible || !s.visible) {
            return false;
        }
        int left = posX + colX;
        int top = posY + colY;
        int otherLeft = s.posX + s.colX;
        int otherTop = s.posY + s.colY;
        // Edges that only touch do not count: a 10-pixel-wide rectangle at x 0 misses one that
        // starts at x 10.
        return left < otherLeft + s.colW && otherLeft < left + colW
                && top < otherTop + s.colH && otherTop < top + colH;
    }

    public void draw(Graphics g) {
        if (visible) {
            paintFrame(g, posX, posY, frame);
        }
    }

    public void paint(Graphics g) {
        draw(g);
    }

    // Anchor 20 is TOP|LEFT.
    public void paintFrame(Graphics g, int x, int y, int frame) {
        // With 3 columns and 32-pixel frames, frame 4 is column 1, row 1, read from (32, 32);
        // transform 0 draws it as it is.
        g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, 0, x, y, 20);
    }
}
