/*
 * Runs the game loop on its own thread while shown: each pass repaints and then waits out the rest
 * of FRAME_TIME. paint first steers the player from the held keys and then paints GameScreen. Key
 * events become bits: keyPressed and keyReleased keep heldKeys up to date for steering, and each
 * press also goes through handleKey to the sound prompt, the menu or play, in that order.
 * GameScreen and Loader are made once and reached through the public screen and loader fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The screen the MIDlet shows. While shown it repaints GameScreen at a steady rate, each paint a
 * frame of the game, and it turns keys into the bits that GameMenu and the play controls read.
 */
public class GameCanvas extends Canvas implements Runnable {
    // milliseconds a frame
    private static final int FRAME_TIME = 40;
    /**
     * keyBit checks these before getGameAction, so the soft keys never reach it.
     */
    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;
    public GameScreen screen;
    public Loader loader;
    private MIDlet midlet;
    private Thread loop;
    // the keys held down, as key bits
    private int heldKeys;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        loader = new Loader(this);
        screen = new GameScreen(this);
    }

    protected void showNotify() {
        loop = new Thread(this);
        loop.start();
    }

    protected void hideNotify() {
        loop = null;
    }

    public void run() {
        // hideNotify clears loop and showNotify replaces it, so an old thread ends after its
        // current frame instead of running beside the new one.
        while (loop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            repaint();
            // serviceRepaints waits for the paint to finish, so the time measured below includes
            // it.
            serviceRepaints();
            // A frame that took 15 ms sleeps 25 ms; a frame over 40 ms does not sleep at all.
            long rest = FRAME_TIME - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    protected void paint(Graphics g) {
        if (screen.resources.inPlay != 0) {
            steer();
        }
        screen.paint(g, this);
    }

    // Moves the player while the keys are held; with neither left nor right it flies level.
    private void steer() {
        PlayerSprite player = screen.player;
        // Up and down are checked separately, so holding both applies both; left wins over right.
        if ((heldKeys & 2) != 0) {
            player.moveUp();
        }
        if ((heldKeys & 64) != 0) {
            player.moveDown();
        }
        if ((heldKeys & 4) != 0) {
            player.moveLeft();
        } else if ((heldKeys & 32) != 0) {
            player.moveRight();
        } else {
            player.setFrame(2);
        }
    }

    protected void keyPressed(int keyCode) {
        int keyBit = keyBit(keyCode);
        heldKeys |= keyBit;
        handleKey(keyCode, keyBit);
    }

    // MicroEmulator releases * and # as 8 and 3, so it sends each later press of them as a repeat
    protected void keyRepeated(int keyCode) {
        if (keyCode == KEY_STAR || keyCode == KEY_POUND) {
            keyPressed(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        heldKeys &= ~keyBit(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        if (screen.resources.inPlay == 0) {
            screen.menuScreen.handlePointer(x, y);
        }
    }

    public void sendKey(int keyBit) {
        // With keyCode 0 only keyBit matters, so the 3, * and # actions can't be sent this way,
        // and heldKeys stays unchanged.
        handleKey(0, keyBit);
    }

    // UP 2, LEFT 4, RIGHT 32, DOWN 64, FIRE 256; the soft keys 8192 and 16384
    private int keyBit(int keyCode) {
        if (keyCode == LEFT_SOFT_KEY) {
            return 8192;
        }
        if (keyCode == RIGHT_SOFT_KEY) {
            return 16384;
        }
        // 2, 4, 6 and 8 move like the arrows
        switch (keyCode) {
        case KEY_NUM2:
            return 2;
        case KEY_NUM4:
            return 4;
        case KEY_NUM6:
            return 32;
        case KEY_NUM8:
            return 64;
        }
        // The game actions UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE 8 shift into the bits listed
        // above; a key with no game action gives 0, and so bit 1.
        return 1 << getGameAction(keyCode);
    }

    private void handleKey(int keyCode, int keyBit) {
        // The sound prompt takes every key while it is shown, before the menu or play can see it.
        if (loader.shown) {
            loader.handleKey(keyBit);
        } else if (screen.resources.inPlay == 0) {
            screen.menuScreen.handleKey(keyCode, keyBit);
        } else {
            play(keyCode, keyBit);
        }
    }

    /**
     * Confirm releases the energy bomb once the energy bar is full, 3 releases protection, *
     * gives full power, # repairs, and the left soft key opens the in-game menu.
     */
    private void play(int keyCode, int keyBit) {
        if (keyBit == 256 && ImageBank.energy >= ImageBank.fullBar) {
            screen.player.fireBomb();
            // Energy drops back to 0, so the bar must fill again before the next bomb.
            ImageBank.energy = 0;
        } else if (keyBit == 8192) {
            // Opening the menu sets state 11 and paused, and clears inPlay, so steering and the
            // play keys stop until the menu closes.
            screen.menuScreen.setState(11);
            screen.resources.inPlay = 0;
            GameSettings.paused = 1;
        } else if (keyCode == KEY_NUM3 && PlayerSprite.protections > 0) {
            PlayerSprite.protections--;
            screen.clearBullets(false);
        } else if (keyCode == KEY_STAR) {
            screen.player.setFullPower();
        } else if (keyCode == KEY_POUND) {
            PlayerSprite.health = ImageBank.fullBar;
        }
    }

    // leaves play for the menu screen in that state
    public void setScreen(int state) {
        screen.menuScreen.setState(state);
        screen.resources.inPlay = 0;
    }

    public void showDialog(int dialog) {
        loader.shown = true;
    }

    public void exitGame() {
        midlet.notifyDestroyed();
    }
}
