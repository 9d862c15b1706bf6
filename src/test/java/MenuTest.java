/*
 * Each test drives the running game's menu through the Emulator helpers (start, toMenu, confirm,
 * press, frames) and then reads the static fields of GameMenu, ImageBank, PlayerSprite and
 * ScoreStore. Those fields are static and shared by every test, so each test first sets the menu
 * to a known screen and item instead of relying on run order. The tests only check state values,
 * not what is drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;

/**
 * The menu screens, driven by keys and taps on the running MIDlet's canvas.
 */
public class MenuTest {

    @Test
    public void splashShowsThePromptThenConfirmOpensTheMainMenu() throws Exception {
        Emulator.start();
        // State -1 with a 20-frame timer: 20 frames run the timer down to exactly 0, and only
        // after that does confirm move to state 0.
        GameMenu.state = -1;
        GameMenu.splashTimer = 20;
        Emulator.frames(20);
        assertEquals(0, GameMenu.splashTimer);
        Emulator.confirm();
        assertEquals(0, GameMenu.state);
    }

    @Test
    public void upAndDownMoveTheCursorOverFiveItemsAndATapSelects() throws Exception {
        Emulator.toMenu(0);
        // With five items, six downs from item 0 would wrap to item 1; the assertion of 4 shows
        // the cursor stops at the last item.
        for (int i = 0; i < 6; i++) {
            Emulator.press(Emulator.canvas.getKeyCode(Canvas.DOWN));
        }
        assertEquals(4, GameMenu.selectedIndex);
        // Left and right must not move a vertical cursor.
        Emulator.press(Emulator.canvas.getKeyCode(Canvas.LEFT));
        Emulator.press(Emulator.canvas.getKeyCode(Canvas.RIGHT));
        assertEquals(4, GameMenu.selectedIndex);
        Emulator.press(Emulator.canvas.getKeyCode(Canvas.UP));
        // UP from 4 gives 3, then KEY_NUM2 acts as a second up and gives 2.
        Emulator.press(Canvas.KEY_NUM2);
        assertEquals(2, GameMenu.selectedIndex);
        Emulator.toMenu(0);
        // 游戏帮助 is the third item, drawn at y 165
        Emulator.canvas.pointerPressed(100, 170);
        assertEquals(3, GameMenu.state);
    }

    @Test
    public void helpAndAboutReturnToTheMenuOnTheRightSoftKey() throws Exception {
        Emulator.toMenu(2);
        Emulator.confirm();
        assertEquals(3, GameMenu.state);
        Emulator.frames(1);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(0, GameMenu.state);
        // The left soft key acts as confirm: from item 3 it opens state 4.
        GameMenu.selectedIndex = 3;
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(4, GameMenu.state);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(0, GameMenu.state);
    }

    @Test
    public void scoresAreReadFromTheRecordStoreBestFirst() throws Exception {
        Emulator.toMenu(1);
        ImageBank.currentState = 2;
        PlayerSprite.score = 700;
        // Each save stores the current score and the stage number, which getScores returns as a
        // Position's x and y.
        ScoreStore.save();
        ImageBank.currentState = 4;
        PlayerSprite.score = 9100;
        ScoreStore.save();
        Emulator.confirm();
        assertEquals(2, GameMenu.state);
        Position[] scores = ScoreStore.getScores();
        int high = -1;
        int low = -1;
        // The store can keep entries from earlier runs, so the two new entries are searched for by
        // value, not by index, while each neighbouring pair is checked to be non-increasing.
        for (int i = 0; i < scores.length; i++) {
            assertTrue(i == 0 || scores[i - 1].getX() >= scores[i].getX());
            high = (scores[i].getX() == 9100 && scores[i].getY() == 4) ? i : high;
            low = (scores[i].getX() == 700 && scores[i].getY() == 2) ? i : low;
        }
        assertTrue(high >= 0 && high < low);
        Emulator.frames(1);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(0, GameMenu.state);
    }

    @Test
    public void startGameShowsTheStage1IntroAndBackReturns() throws Exception {
        Emulator.toMenu(0);
        ImageBank.currentState = 3;
        Emulator.confirm();
        // Starting a game resets the stage from 3 to 1 and gives three lives.
        assertEquals(7, GameMenu.state);
        assertEquals(1, ImageBank.currentState);
        assertEquals(3, PlayerSprite.lives);
        Emulator.frames(1);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals(0, GameMenu.state);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Emulator.toMenu(4);
        Emulator.confirm();
        // After exit, the bridge no longer reports this test's MIDlet as current.
        assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
