/*
 * Paints a black full-screen sound prompt with soft key labels taken from the menu screen;
 * GameCanvas sends every key to handleKey while shown is set.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The overlay GameScreen paints instead of everything else while shown is set: raised by
 * GameCanvas.showDialog before stage 2 to ask for the sound to be turned on.
 */
public class Loader {
    public boolean shown = false;
    private GameCanvas owner;

    public Loader(GameCanvas owner) {
        this.owner = owner;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(255, 255, 255);
        // Anchor 17 is TOP|HCENTER, so the text is centred on x 120 with its top at y 150.
        g.drawString("是否开启声音?", 120, 150, 17);
        owner.screen.menuScreen.paintSoftKeys(g, 2);
        owner.screen.menuScreen.paintSoftKeys(g, 3);
    }

    // Confirm turns the sound on, back leaves it off; either closes the prompt.
    public void handleKey(int keyBit) {
        if (keyBit == 256 || keyBit == 8192) {
            ImageBank.soundEnabled = true;
            shown = false;
        }
        // The right soft key closes the prompt but leaves soundEnabled as it was; all other keys
        // are ignored.
        if (keyBit == 16384) {
            shown = false;
        }
    }
}
