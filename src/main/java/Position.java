/**
 * Mutable holder for an integer x and y pair, read and written only through plain getters and
 * setters.
 */
public class Position {

    private int posX, posY;

    public int getY() {
        return posY;
    }

    public void setY(int posY) {
        this.posY = posY;
    }

    public int getX() {
        return posX;
    }

    public void setX(int posX) {
        this.posX = posX;
    }
}
