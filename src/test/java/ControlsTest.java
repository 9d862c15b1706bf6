/*
 * Plays the game through Emulator: each test starts or resumes a game, sets the static game state
 * it needs, sends key events to GameCanvas, paints frames one by one, and then checks the player,
 * GameMenu and stage fields. That state lives in static fields of PlayerSprite, ImageBank,
 * GameMenu and GameScreen, shared by all tests, so each test sets the values it depends on before
 * checking them. framesAlive is used wherever enemies could otherwise take the last life.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The keys in play, lives, the in-game menu and the way from one stage to the next.
 */
public class ControlsTest {

    private static void hold(int keyCode, int frames) {
        // Steering reads heldKeys on each painted frame, so the key moves the plane once per frame
        // until it is released.
        Emulator.canvas.keyPressed(keyCode);
        Emulator.frames(frames);
        Emulator.canvas.keyReleased(keyCode);
    }

    @Test
    public void heldKeysMoveThePlaneInsideTheScreenBankingSideways() throws Exception {
        GameScreen screen = Emulator.newGame();
        PlayerSprite player = screen.player;
        hold(Emulator.canvas.getKeyCode(Canvas.LEFT), 10);
        // Ten frames left from the start x of 105 move the plane 40 pixels, 4 a frame, and it
        // shows frame 0.
        assertEquals(105 - 40, player.getX());
        assertEquals(0, player.getFrame());
        hold(Canvas.KEY_NUM4, 40);
        // The left edge stops the plane before it has moved a full step past x 0.
        assertTrue(player.getX() <= 0 && player.getX() > -player.speed);
        Emulator.frames(1);
        assertEquals(2, player.getFrame());
        int x = player.getX();
        hold(Canvas.KEY_NUM6, 2);
        assertEquals(4, player.getFrame());
        assertEquals(x + 8, player.getX());
        hold(Canvas.KEY_NUM2, 100);
        assertEquals(0, player.getY());
        hold(Emulator.canvas.getKeyCode(Canvas.DOWN), 100);
        assertTrue(player.getY() > 250 && player.getY() + player.getHeight() <= 320);
    }

    @Test
    public void confirmReleasesTheBombOnlyWithAFullEnergyBar() throws Exception {
        GameScreen screen = Emulator.newGame();
        ImageBank.energy = ImageBank.fullBar - 1;
        Emulator.confirm();
        assertEquals(0, screen.bombs.size());
        ImageBank.energy = ImageBank.fullBar;
        Emulator.confirm();
        assertEquals(1, screen.bombs.size());
        assertEquals(0, ImageBank.energy);
        ImageBank.frameCounter = 4;
        // With frameCounter at 4, the next frame adds one point of energy.
        Emulator.frames(1);
        assertEquals(1, ImageBank.energy);
    }

    @Test
    public void key3ReleasesProtectionWhileAnyIsLeft() throws Exception {
        GameScreen screen = Emulator.newGame();
        // 130 frames bring at least one tower into play to fire from.
        Emulator.framesAlive(130);
        Tower t = (Tower) screen.towers.elementAt(0);
        int health = t.health;
        screen.spawnBullet(t, 0, 0);
        Emulator.press(Canvas.KEY_NUM3);
        assertEquals(2, PlayerSprite.protections);
        assertEquals(0, screen.bullets.size());
        // A game starts with 3 protections; using one clears the bullets and takes 100 health from
        // the tower.
        assertEquals(health - 100, t.health);
        PlayerSprite.protections = 0;
        screen.spawnBullet(t, 0, 0);
        Emulator.press(Canvas.KEY_NUM3);
        assertEquals(0, PlayerSprite.protections);
        assertEquals(1, screen.bullets.size());
    }

    @Test
    public void starGivesFullPowerAndPoundRepairs() throws Exception {
        GameScreen screen = Emulator.newGame();
        assertFalse(screen.player.isFullPower());
        // what MicroEmulator sends: the release comes back unshifted, and the next press repeats
        Emulator.canvas.keyPressed(Canvas.KEY_STAR);
        Emulator.canvas.keyReleased(Canvas.KEY_NUM8);
        assertTrue(screen.player.isFullPower());
        PlayerSprite.attackLevels[0] = 1;
        // Lowering attackLevels[0] first shows that the repeated star, not the earlier press, sets
        // full power again.
        Emulator.canvas.keyRepeated(Canvas.KEY_STAR);
        assertTrue(screen.player.isFullPower());
        PlayerSprite.health = 10;
        Emulator.canvas.keyPressed(Canvas.KEY_POUND);
        Emulator.canvas.keyReleased(Canvas.KEY_NUM3);
        assertEquals(ImageBank.fullBar, PlayerSprite.health);
        PlayerSprite.health = 10;
        Emulator.canvas.keyRepeated(Canvas.KEY_POUND);
        assertEquals(ImageBank.fullBar, PlayerSprite.health);
    }

    @Test
    public void theLeftSoftKeyOpensTheInGameMenu() throws Exception {
        GameScreen screen = Emulator.newGame();
        Emulator.frames(10);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(11, GameMenu.state);
        assertEquals(1, GameSettings.paused);
        Emulator.frames(10);
        // The counter stays at 10 while paused, so no game frames run behind the menu.
        assertEquals(10, ImageBank.frameCounter);
        Emulator.confirm();
        assertEquals(0, GameSettings.paused);
        Emulator.frames(10);
        assertEquals(20, ImageBank.frameCounter);
        Emulator.press(Emulator.LEFT_SOFT);
        // Down and confirm in the in-game menu go back to the main menu, state 0, and end play.
        Emulator.press(Emulator.canvas.getKeyCode(Canvas.DOWN));
        Emulator.confirm();
        assertEquals(0, GameMenu.state);
        assertEquals(0, screen.resources.inPlay);
    }

    @Test
    public void aLifeIsLostAtZeroHealthAndThePlaneComesBackUntilTheLastOne() throws Exception {
        GameScreen screen = Emulator.newGame();
        screen.player.setPosition(50, 100);
        PlayerSprite.health = 0;
        ImageBank.frameCounter = 1;
        Emulator.frames(1);
        // At zero health, one frame costs a life and hides the plane.
        assertEquals(2, PlayerSprite.lives);
        assertFalse(screen.player.visible);
        Emulator.frames(2);
        assertEquals(2, PlayerSprite.lives);
        Emulator.frames(1);
        assertTrue(screen.player.visible);
        assertEquals(ImageBank.fullBar, PlayerSprite.health);
        assertEquals(105, screen.player.getX());
        // On the fourth frame the plane comes back with full health at (105, 280), not where it
        // died.
        assertEquals(280, screen.player.getY());
        PlayerSprite.lives = 1;
        PlayerSprite.health = 0;
        Emulator.frames(1);
        assertEquals(0, PlayerSprite.lives);
        assertEquals(2, GameMenu.state);
        assertEquals(0, screen.resources.inPlay);
    }

    @Test
    public void stage2AsksForTheSoundBeforeItStarts() throws Exception {
        GameScreen screen = Emulator.newGame();
        ImageBank.soundEnabled = false;
        GameScreen.missionComplete = true;
        Emulator.framesAlive(150);
        // 150 frames after the mission is complete reach the stage 2 intro, state 7.
        assertEquals(7, GameMenu.state);
        assertEquals(2, ImageBank.currentState);
        Emulator.confirm();
        // With the sound off, confirm on the intro raises the sound prompt instead of starting the
        // stage.
        assertTrue(Emulator.canvas.loader.shown);
        Emulator.frames(1);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(Emulator.canvas.loader.shown);
        assertFalse(ImageBank.soundEnabled);
        assertEquals(7, GameMenu.state);
        Emulator.confirm();
        Emulator.confirm();
        assertTrue(ImageBank.soundEnabled);
        // The second confirm turns the sound on through the prompt, and play has not started yet.
        assertEquals(0, screen.resources.inPlay);
        Emulator.confirm();
        assertEquals(1, screen.resources.inPlay);
        Emulator.framesAlive(1);
        assertEquals(2, ImageBank.currentState);
    }

    @Test
    public void winningStage4ShowsTheVictoryAndSavesTheScore() throws Exception {
        // the intro of stage 4, as stage 3's end leaves it
        Emulator.toMenu(0);
        Emulator.confirm();
        // Changing currentState on the stage 1 intro makes the next confirm start stage 4.
        ImageBank.currentState = 4;
        Emulator.confirm();
        PlayerSprite.score = 54321;
        GameScreen.missionComplete = true;
        Emulator.framesAlive(150);
        // Completing stage 4 leads to the victory screen, state 9, and stores the score record.
        assertEquals(9, GameMenu.state);
        ScoreStore.load();
        ScoreStore.close();
        boolean saved = false;
        for (int i = 0; i < ScoreStore.getScores().length; i++) {
            // The record store may also hold other games, so any record with score 54321 and stage
            // 4 passes.
            saved |= ScoreStore.getScores()[i].getX() == 54321 && ScoreStore.getScores()[i].getY() == 4;
        }
        assertTrue(saved);
        Emulator.confirm();
        assertEquals(0, GameMenu.state);
    }
}
