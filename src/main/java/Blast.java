/*
 * Steps through the frames of a sprite sheet, one frame per tick; Effects paints a blast, ticks
 * it, and drops it once its last frame has been shown.
 */
import javax.microedition.lcdui.Image;

/**
 * An animation that runs through its frames and starts over.
 */
public class Blast extends Sprite {

    public Blast(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }

    /**
     * Steps one frame; true when it has wrapped round to the first frame again.
     */
    public boolean tick() {
        setFrame((getFrame() + 1) % frameCount);
        // With a single frame, the very first tick already returns true.
        return getFrame() == 0;
    }
}
