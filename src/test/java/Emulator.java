/*
 * Boots GameMIDlet inside headless MicroEmulator once per test run, then shows a blank Form so the
 * canvas is hidden and its game loop stops. From then on the tests drive the canvas directly: key
 * presses go to its key handlers, and each frame is one call to paint into an offscreen 240 by 320
 * image, which pixel reads back.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator with no window and the record store in memory, then hides
 * its canvas, which stops its loop, so that the tests paint the frames themselves.
 */
class Emulator {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static MIDlet midlet;
    static GameCanvas canvas;
    static GameScreen screen;
    static Image image;

    static synchronized GameScreen start() throws Exception {
        if (canvas == null) {
            // --appclassloader system loads the MIDlet with the tests' class loader, so both see
            // the same classes and static fields.
            Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
            // Polls up to 200 times at 50 ms each, about 10 seconds, for the GameCanvas to become
            // current.
            for (int i = 0; i < 200 && canvas == null; i++) {
                Thread.sleep(50);
                midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameCanvas) {
                    canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
                }
            }
            Display.getDisplay(midlet).setCurrent(new Form(""));
            // Gives the loop thread time to finish its last frame after hideNotify.
            Thread.sleep(200);
            screen = canvas.screen;
            image = Image.createImage(240, 320);
        }
        return screen;
    }

    // From the main menu: 开始游戏, then confirm on the stage 1 intro.
    static GameScreen newGame() throws Exception {
        toMenu(0);
        confirm();
        confirm();
        return screen;
    }

    static void toMenu(int item) throws Exception {
        start();
        // Closes any sound prompt left open by an earlier test.
        canvas.loader.shown = false;
        canvas.setScreen(0);
        GameMenu.selectedIndex = item;
    }

    static void frames(int n) {
        Graphics g = image.getGraphics();
        for (int i = 0; i < n; i++) {
            canvas.paint(g);
        }
    }

    // frames in which nothing can take the player's last health
    static void framesAlive(int n) {
        for (int i = 0; i < n; i++) {
            PlayerSprite.health = ImageBank.fullBar;
            frames(1);
        }
    }

    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    static void confirm() {
        press(canvas.getKeyCode(Canvas.FIRE));
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, leaving 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }
}
