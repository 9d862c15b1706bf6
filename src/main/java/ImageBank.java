/*
 * Holds the game's images and its shared global state. loadImages fills the instance image fields
 * from classpath resources. A file that fails to load is reported and left as null, and loading
 * carries on. getFrameWidth and getFrameHeight work out the size of one animation frame inside
 * strip images, so they depend on loadImages having run first. The static fields act as game-wide
 * globals that other classes read and write, and reset returns most of them to their start values.
 */
import javax.microedition.lcdui.Image;

public class ImageBank {

    /**
     * The index is the sprite ID used by getFrameWidth and getFrameHeight. The array length of 25
     * means files /e0.png to /e24.png are requested.
     */
    public Image[] enemyImgs = new Image[25];
    public Image[] enemyBulletImgs = new Image[6];
    public Image bootyImg;
    public Image[] shotImgs = new Image[3];
    public Image playerImg;
    public Image[] explosionImgs = new Image[2];
    public Image hitmarkImg;
    public Image openImg;
    public Image menuImg;
    public Image bgSandImg;
    public Image pengImg;
    public Image bgGravelImg;
    public Image bgIronImg;
    public Image bgBankImg;
    public Image bgCloudImg;
    public Image bgSeaImg;
    public Image recursiveBgBingImg;
    public Image recursiveBgNockImg;
    public Image bogImg;
    public Image bog2Img;
    public Image bogTree1Img;
    public Image bgSkyImg;
    public Image[] impactImgs = new Image[6];
    public static boolean soundEnabled = false;
    /**
     * fullBar, pauseCheckInterval, arrowMaxOnScreen and the three max values below are not
     * restored by reset. Changes made to them while running therefore carry into the next game.
     * PlayerSprite.resetState fills health from fullBar.
     */
    public static int fullBar = 88;
    public static int pauseCheckInterval = 20;
    public static int arrowMaxOnScreen = 13;
    /**
     * ActionDispatcher.update reads this as the stage number.
     */
    public static int currentState = 1;

    /**
     * PlayerSprite fires on multiples of this counter, so its value sets the shot timing.
     */
    public static int frameCounter = 0;
    public static int mainMenuSelection = 0;
    /**
     * Selects an entry 0 to 6 within the current stage's spawn table.
     */
    public static int wave = 0;
    public static boolean paused = false;
    public static boolean won = false;
    public static boolean bossAlive = false;
    public static int maxValue = 20;
    public static int maxCombo = 5;
    public static int maxNumber = 1000;

    public static int killScore = 0;

    /**
     * Static, unlike the other images. Every ImageBank instance that runs loadImages overwrites
     * it, and the last load is the one kept.
     */
    public static Image gameOverImg;
    public static int energy = 0;

    public static int selectedOption = 0;

    /**
     * An instance field, so the static reset leaves it as it is.
     */
    public int inPlay = 0;

    public Image okCancelImg;

    public Image menuSelectImg;

    public Image smallButtonImg;

    public static int itemsRemaining = 7;
    public static int levelNumber = 0;
    public static int currentStage = 1;

    /**
     * Puts the game's statics back to their start values; the sound setting stays.
     */
    public static void reset() {
        currentState = 1;
        frameCounter = 0;
        mainMenuSelection = 0;
        wave = 0;
        paused = false;
        won = false;
        bossAlive = false;
        killScore = 0;
        energy = 0;
        selectedOption = 0;
        itemsRemaining = 7;
        levelNumber = 0;
        currentStage = 1;
    }

    /**
     * Catches any Exception, prints the path and the stack trace, and returns null. The failure
     * only shows up later, when the null image is drawn or measured.
     */
    private Image loadImage(String path) {
        Image img = null;

        try {
            img = Image.createImage(path);
        } catch (Exception e) {
            System.out.println("error at create " + path);
            e.printStackTrace();
        }

        return img;
    }

    // Loads every image of the game
    public void loadImages() {
        okCancelImg = loadImage("/OkCanelRetrunImg.png");
        menuSelectImg = loadImage("/menuSelect.png");
        smallButtonImg = loadImage("/smallbutton.png");
        openImg = loadImage("/open.png");
        menuImg = loadImage("/menu.png");
        bootyImg = loadImage("/booty.png");
        hitmarkImg = loadImage("/hitmark.png");
        gameOverImg = loadImage("/gameover.png");
        playerImg = loadImage("/player_2.png");

        // Numbered files are named as a prefix plus the index, so each array's length sets how
        // many are requested. For example, impactImgs with length 6 loads /ie0.png to /ie5.png.
        for (int i = 0; i < impactImgs.length; i++) {
            impactImgs[i] = loadImage("/ie" + i + ".png");
        }

        for (int i = 0; i < explosionImgs.length; i++) {
            explosionImgs[i] = loadImage("/exp" + i + ".png");
        }

        for (int i = 0; i < shotImgs.length; i++) {
            shotImgs[i] = loadImage("/fw" + i + ".png");
        }

        for (int i = 0; i < enemyImgs.length; i++) {
            enemyImgs[i] = loadImage("/e" + i + ".png");
        }

        for (int i = 0; i < enemyBulletImgs.length; i++) {
            enemyBulletImgs[i] = loadImage("/ew" + i + ".png");
        }

        bgSandImg = loadImage("/bgsand.png");
        bgCloudImg = loadImage("/bgcloud.png");
        pengImg = loadImage("/peng.png");
        bgGravelImg = loadImage("/bggravel.png");
        bgIronImg = loadImage("/bgiron.png");
        bgBankImg = loadImage("/bgbank.png");

        bgSeaImg = loadImage("/bgsea.png");
        recursiveBgBingImg = loadImage("/recursiveBgbing.png");
        recursiveBgNockImg = loadImage("/recursiveBgnock.png");
        bogImg = loadImage("/bog.png");
        bog2Img = loadImage("/bog2.png");
        bogTree1Img = loadImage("/bogtree1.png");
        bgSkyImg = loadImage("/bgsky.png");
    }

    // imgType: 0 = enemyImgs, 1 = enemyBulletImgs, 2 = bootyImg
    public int getFrameWidth(int spriteID, int imgType) {
        // Starts at 1, so an imgType other than 0, 1 or 2 returns 1.
        int w = 1;
        switch (imgType) {
            case 0:
                // some enemy images hold several frames side by side
                switch (spriteID) {
                    // The divisor is the number of frames laid side by side, and integer division
                    // drops any remainder. For example, a 128-pixel-wide image 14 with 4 frames
                    // gives a width of 32.
                    case 1:
                        w = enemyImgs[1].getWidth() / 3;
                        break;
                    case 7:
                        w = enemyImgs[7].getWidth() / 3;
                        break;
                    case 13:
                        w = enemyImgs[13].getWidth() / 2;
                        break;
                    case 14:
                        w = enemyImgs[14].getWidth() / 4;
                        break;
                    case 15:
                        w = enemyImgs[15].getWidth() / 3;
                        break;
                    default:
                        w = enemyImgs[spriteID].getWidth();
                        break;
                }
                break;
            case 1:
                w = enemyBulletImgs[spriteID].getWidth();
                break;
            case 2:
                // The booty image is a strip of 5 frames.
                w = bootyImg.getWidth() / 5;
                break;
            default:
                break;
        }
        return w;
    }

    public int getFrameHeight(int spriteID, int imgType) {
        int h = 1;

        switch (imgType) {
            case 0:
                // Only sprite 20 stacks its frames vertically, 3 of them. Both branches return
                // directly, so control never reaches case 1.
                switch (spriteID) {
                    case 20:
                        h = enemyImgs[20].getHeight() / 3;
                        return h;
                    default:
                        h = enemyImgs[spriteID].getHeight();
                        return h;
                }
            case 1:
                h = enemyBulletImgs[spriteID].getHeight();
                break;
            case 2:
                h = bootyImg.getHeight();
                break;
            default:
                break;
        }

        return h;
    }
}
