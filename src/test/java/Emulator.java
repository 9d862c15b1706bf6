import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator with no window, with the record store in memory, then hides
 * its canvas so that its loop stops and the tests paint the frames themselves.
 */
class Emulator {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static MIDlet midlet;
    static GameCanvas canvas;
    static Graphics g;

    static synchronized GameCanvas canvas() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
            for (int i = 0; i < 200 && canvas == null; i++) {
                Thread.sleep(50);
                midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameCanvas) {
                    canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
                }
            }
            Display.getDisplay(midlet).setCurrent(new Form(""));
            Thread.sleep(200);
            g = Image.createImage(240, 320).getGraphics();
        }
        return canvas;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            canvas.paint(g);
        }
    }

    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    static int key(int gameAction) {
        return canvas.getKeyCode(gameAction);
    }

    static void confirm() {
        press(key(Canvas.FIRE));
    }
}
