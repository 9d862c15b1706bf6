/*
 * Gives every on-screen thing a top-left position and a size; setOrigin places it, translate
 * shifts it by an offset, and each subclass supplies its own paint.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Something placed on the screen at (posX, posY) with a size in pixels; -1 stands for no size.
 */
public abstract class Drawable {
    public int posX;
    public int posY;
    /**
     * Starts true; Sprite draws only while it is set.
     */
    public boolean visible = true;
    protected int width;
    protected int height;

    public Drawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOrigin(int x, int y) {
        posX = x;
        posY = y;
    }

    public void translate(int dx, int dy) {
        posX += dx;
        posY += dy;
    }

    public int getOriginY() {
        return posY;
    }

    public int getHeight() {
        return height;
    }

    public abstract void paint(Graphics g);
}
