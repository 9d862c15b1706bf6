/**
 * A rectangle on the screen that a tap can land in.
 */
public class MenuButton {
    private int x;
    private int y;
    private int width;
    private int height;

    public MenuButton(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(int px, int py) {
        // The right and bottom edges are excluded: a button at (10, 20) sized 100 by 30 covers x
        // 10 to 109, so a tap at x 110 misses.
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
