/*
 * Builds and draws the scrolling backdrop for the level named by ImageBank.currentState. loadScene
 * clears every scene and zeroes the shared offset. It then builds only the scene that matches the
 * state, or the first scene for an unknown value. renderScene sends each frame to that scene and
 * advances the offset it returns. Each inner scene owns its tile maps and a SpriteGroup, takes its
 * images from the GameScreen's resources, and moves its content a fixed amount per call, so speed
 * depends on frame rate.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class SceneController {
    private int stage = 0;
    private FirstScene firstScene;
    private SecondScene secondScene;
    private ThirdScene thirdScene;
    private FourthScene fourthScene;
    /**
     * Returned by renderScene; it grows by scrollStep on every call, even when the state matches
     * no scene, and only resetScenes sets it back to zero.
     */
    private int scrollOffset = 0;
    private int scrollStep = 1;

    /**
     * Each scene constructor reads images from its resources field at once, so those images must
     * be loaded before loadScene runs.
     */
    private GameScreen gameCanvas;

    public SceneController(GameScreen gamescreen) {
        this.gameCanvas = gamescreen;
    }

    private void resetScenes() {
        firstScene = null;
        secondScene = null;
        thirdScene = null;
        fourthScene = null;
        scrollOffset = 0;
    }

    /**
     * Call this again whenever ImageBank.currentState changes, because renderScene switches on the
     * same field and can only draw a scene that was built here for that value. An unknown state
     * builds the first scene here, but renderScene draws nothing for it.
     */
    public void loadScene() {
        resetScenes();

        switch (ImageBank.currentState) {
        case 1:
            firstScene = new FirstScene();
            break;
        case 2:
            secondScene = new SecondScene();
            break;
        case 3:
            thirdScene = new ThirdScene();
            break;
        case 4:
            fourthScene = new FourthScene();
            break;
        default:
            firstScene = new FirstScene();
        }
    }

    /**
     * With scrollStep at its initial 1, the first call after loadScene returns 1 and the tenth
     * returns 10.
     */
    public int renderScene(Graphics g) {

        switch (ImageBank.currentState) {
        case 1:
            firstScene.render(g);
            break;
        case 2:
            secondScene.render(g);
            break;
        case 3:
            thirdScene.render(g);
            break;
        case 4:
            fourthScene.render(g);
            break;
        default:
            break;
        }
        scrollOffset += scrollStep;
        return scrollOffset;
    }

    /**
     * Draws the first scene's clouds over the frame. It needs firstScene to exist, and loadScene
     * builds it for state 1 and for unknown states.
     */
    public void renderForeground(Graphics g) {
        firstScene.renderForeground(g);
    }

    /**
     * Sand level: a sand strip loops one pixel per frame, while fixed peng, gravel, bank and iron
     * objects placed at negative y come into view as the SpriteGroup's window moves up one unit
     * per frame.
     */
    private class FirstScene {
        private TileMap cloud1;
        private TileMap cloud2;
        private Random random;
        private int y1 = -228;
        private int y2 = -144;
        private int x1 = 0;
        private int x2;

        private SpriteGroup sprites;
        private TileMap sandTiles;
        private TileMap sandTiles2;

        private TileMap[] pengs = new TileMap[2];
        private TileMap[] gravels = new TileMap[10];
        private TileMap[] irons = new TileMap[3];
        private TileMap[] banks = new TileMap[10];
        private int screenHeight = 320;
        /**
         * Counts frames and is negated to give the window's top, so an object placed at y = -3400
         * is level with that top after 3400 frames.
         */
        private int scroll = 0;

        FirstScene() {
            sprites = new SpriteGroup();
            sandTiles = new TileMap(1, 9, gameCanvas.resources.bgSandImg, 240, 45);
            for (int i = 0; i < sandTiles.getCols(); i++) {
                for (int j = 0; j < sandTiles.getRows(); j++) {
                    sandTiles.setCell(i, j, 1);
                }
            }
            sandTiles2 = new TileMap(1, 9, gameCanvas.resources.bgSandImg, 240, 45);
            for (int i = 0; i < sandTiles2.getCols(); i++) {
                for (int j = 0; j < sandTiles2.getRows(); j++) {
                    sandTiles2.setCell(i, j, 1);
                }
            }

            // Create and initialize peng sprite
            for (int i = 0; i < pengs.length; i++) {
                pengs[i] = new TileMap(1, 1, gameCanvas.resources.pengImg, gameCanvas.resources.pengImg.getWidth(),
                        gameCanvas.resources.pengImg.getHeight());
                pengs[i].setCell(0, 0, 1);
            }
            // Create and initialize gravel sprite
            for (int i = 0; i < gravels.length; i++) {
                gravels[i] = new TileMap(1, 1, gameCanvas.resources.bgGravelImg, gameCanvas.resources.bgGravelImg.getWidth(),
                        gameCanvas.resources.bgGravelImg.getHeight());
                gravels[i].setCell(0, 0, 1);
            }
            // Create and initialize iron sprite
            for (int i = 0; i < irons.length; i++) {
                irons[i] = new TileMap(1, 1, gameCanvas.resources.bgIronImg, gameCanvas.resources.bgIronImg.getWidth(),
                        gameCanvas.resources.bgIronImg.getHeight());
                irons[i].setCell(0, 0, 1);
            }
            // Create and initialize bank sprite
            for (int i = 0; i < banks.length; i++) {
                banks[i] = new TileMap(1, 1, gameCanvas.resources.bgBankImg, gameCanvas.resources.bgBankImg.getWidth(),
                        gameCanvas.resources.bgBankImg.getHeight());
                banks[i].setCell(0, 0, 1);
            }

            // The more negative an object's y, the later it scrolls into view.
            pengs[0].setOrigin(13, -250);
            pengs[1].setOrigin(80, -800);

            gravels[0].setOrigin(0, -1500);
            gravels[2].setOrigin(45, -2005);
            gravels[3].setOrigin(60, -400);
            gravels[4].setOrigin(100, -100);
            gravels[5].setOrigin(70, -600);
            gravels[6].setOrigin(120, -2600);
            gravels[7].setOrigin(70, -3000);
            gravels[9].setOrigin(70, -3400);

            banks[0].setOrigin(0, -1800);
            banks[1].setOrigin(100, -2800);
            banks[3].setOrigin(30, -1000);
            banks[4].setOrigin(100, -1200);
            banks[5].setOrigin(87, -1650);
            banks[6].setOrigin(10, -2600);
            banks[8].setOrigin(30, -3200);

            irons[0].setOrigin(45, -1383);
            irons[1].setOrigin(10, -2000);
            irons[2].setOrigin(8, -2372);

            sprites.add(pengs[0]);
            sprites.add(pengs[1]);

            sprites.add(irons[0]);
            sprites.add(irons[1]);
            sprites.add(irons[2]);

            sprites.add(banks[0]);
            sprites.add(banks[1]);
            sprites.add(banks[3]);
            sprites.add(banks[4]);
            sprites.add(banks[5]);
            sprites.add(banks[6]);
            sprites.add(banks[8]);

            sprites.add(gravels[0]);
            sprites.add(gravels[2]);
            sprites.add(gravels[3]);
            sprites.add(gravels[4]);
            sprites.add(gravels[5]);
            sprites.add(gravels[6]);
            sprites.add(gravels[7]);
            sprites.add(gravels[9]);
            // Starts the strip one tile height above zero, so render can move it down until its
            // origin reads -1.
            sandTiles.setOrigin(0, -sandTiles.getTileHeight());
            sandTiles2.setOrigin(0, -sandTiles2.getHeight());

            // Randomiser
            random = new Random();
            // cloud1
            cloud1 = new TileMap(1, 1, gameCanvas.resources.bgCloudImg, 96, 92);
            cloud1.setCell(0, 0, 1);

            cloud2 = new TileMap(1, 1, gameCanvas.resources.bgCloudImg, 96, 92);
            cloud2.setCell(0, 0, 1);
            // Java's % keeps the sign of a negative nextInt(), so the remainder lies in -109..109
            // and x can be anything from -59 to 159.
            x1 = ((random.nextInt() % 110) + 50);
            x2 = ((random.nextInt() % 110) + 50);
            cloud1.setOrigin(x1, y1);
            cloud2.setOrigin(x2, y2);

        }

        public void render(Graphics g) {

            // The origin moves down one pixel per frame, starting at minus the tile height. On the
            // frame it reads -1 it jumps back instead of moving. With a tile height of 45 it steps
            // from -45 to -1, a 45-frame cycle. Every cell holds tile 1, so each cycle shows the
            // same picture.
            if (sandTiles.getOriginY() == -1) {
                sandTiles.setOrigin(0, -sandTiles.getTileHeight());
            } else {
                sandTiles.translate(0, 1);
            }
            sandTiles.paint(g);

            sprites.setBounds(0, -scroll, 240, 320);
            sprites.draw(g, 0, 0);
            scroll++;
        }

        /**
         * Clouds fall 6 pixels per frame and are respawned at a new random x once they reach the
         * trigger row. Cloud 1 starts at -228 and hits 480 exactly after 118 steps (-228 + 6 * 118
         * = 480), cloud 2 starts at -144 and hits 456 after 100 (-144 + 6 * 100 = 456).
         */
        public void renderForeground(Graphics g) {
            // The check runs before the move, so a cloud is never painted at its trigger row. At
            // 480, cloud 1 resets to -228, and the translate below puts it at -222 for this frame.
            if (cloud1.getOriginY() == 480) {
                x1 = ((random.nextInt() % 110) + 50);
                cloud1.setOrigin(x1, y1);

            }
            if (cloud2.getOriginY() == 456) {
                x2 = ((random.nextInt() % 110) + 50);
                cloud2.setOrigin(x2, y2);

            }

            cloud2.translate(0, 6);
            cloud1.translate(0, 6);
            cloud1.paint(g);
            cloud2.paint(g);
        }
    }

    /**
     * Sea level: a sea strip loops like the sand, and nock and bing objects at fixed places come
     * into view as the window moves up.
     */
    private class SecondScene {
        private SpriteGroup sprites;
        private TileMap seaTiles;
        private TileMap[] bingTiles = new TileMap[10];
        private TileMap[] nockTiles = new TileMap[10];
        private int scroll = 0;

        SecondScene() {

            sprites = new SpriteGroup();
            seaTiles = new TileMap(1, 8, gameCanvas.resources.bgSeaImg, 240, 45);
            for (int i = 0; i < seaTiles.getCols(); i++) {
                for (int j = 0; j < seaTiles.getRows(); j++) {
                    seaTiles.setCell(i, j, 1);
                }
            }

            // Create and initialize Bing sprite
            for (int i = 0; i < bingTiles.length; i++) {
                bingTiles[i] = new TileMap(1, 1, gameCanvas.resources.recursiveBgBingImg, 150, 150);
                bingTiles[i].setCell(0, 0, 1);
            }
            // Create and initialize Nock sprite
            for (int i = 0; i < nockTiles.length; i++) {
                nockTiles[i] = new TileMap(1, 1, gameCanvas.resources.recursiveBgNockImg, 100, 100);
                nockTiles[i].setCell(0, 0, 1);
            }

            // Only nockTiles[0] starts at a positive y. The bing objects at -1000 to -2700 appear
            // after a thousand or more frames.
            nockTiles[0].setOrigin(10, 100);
            nockTiles[1].setOrigin(40, -500);
            nockTiles[2].setOrigin(60, -720);
            nockTiles[3].setOrigin(0, -850);
            nockTiles[4].setOrigin(100, -300);
            nockTiles[5].setOrigin(80, -150);
            bingTiles[0].setOrigin(30, -1000);
            bingTiles[1].setOrigin(50, -1200);
            bingTiles[2].setOrigin(70, -1600);
            bingTiles[3].setOrigin(90, -1800);
            bingTiles[4].setOrigin(110, -2500);
            bingTiles[5].setOrigin(130, -2700);
            bingTiles[6].setOrigin(10, -2000);
            bingTiles[7].setOrigin(10, -2200);

            sprites.add(nockTiles[0]);
            sprites.add(nockTiles[1]);
            sprites.add(nockTiles[2]);
            sprites.add(nockTiles[3]);
            sprites.add(nockTiles[4]);
            sprites.add(nockTiles[5]);

            sprites.add(bingTiles[0]);
            sprites.add(bingTiles[1]);
            sprites.add(bingTiles[2]);
            sprites.add(bingTiles[3]);
            sprites.add(bingTiles[4]);
            sprites.add(bingTiles[5]);
            sprites.add(bingTiles[6]);
            sprites.add(bingTiles[7]);

            seaTiles.setOrigin(0, -seaTiles.getTileHeight());

        }

        public void render(Graphics g) {
            // Both sides of the 1000-frame split do the same work. Each moves the strip down one
            // pixel, or resets it to minus the tile height once its origin reads -1, and then
            // paints it.
            if (scroll <= 1000) {
                if (seaTiles.getOriginY() == -1) {
                    seaTiles.setOrigin(0, -seaTiles.getTileHeight());
                } else {
                    seaTiles.translate(0, 1);
                }
                seaTiles.paint(g);
            }
            if (scroll > 1000) {
                if (seaTiles.getOriginY() == -1) {
                    seaTiles.setOrigin(0, -seaTiles.getTileHeight());
                } else {
                    seaTiles.translate(0, 1);
                }
                seaTiles.paint(g);
            }

            // This window is 208 high, not the 320 the first scene uses; its top still moves up
            // one unit per frame.
            sprites.setBounds(0, -scroll, 240, 208);
            sprites.draw(g, 0, 0);
            scroll++;
        }

    }

    /**
     * Bog level: two copies of a full-screen bog image slide down together to make an endless
     * background. Four small objects drift down one pixel per frame and come back at a new random
     * x after passing their trigger row.
     */
    private class ThirdScene {
        private SpriteGroup sprites;
        private TileMap bgLayer1;
        private TileMap bgLayer2;
        private TileMap smallBogA;
        private TileMap treeA;
        private TileMap smallBogB;
        private TileMap treeB;
        private int scroll = 0;
        private Random random;

        /**
         * On each respawn the x values are drawn again from the same -59..159 range. The start
         * rows below are also the rows objects return to.
         */
        private int smallBogAX;
        private int treeAX = 0;
        private int smallBogBX;
        private int spareX1 = 0;
        private int spareX2;
        private int treeBX = 0;
        private int smallBogAY = -200;
        private int treeAY = -310;
        private int smallBogBY = -120;
        private int spareY1 = -220;
        private int spareY2 = -144;
        private int treeBY = -180;

        ThirdScene() {
            bgLayer1 = new TileMap(1, 1, gameCanvas.resources.bogImg, 240, 320);
            bgLayer1.setCell(0, 0, 1);

            bgLayer2 = new TileMap(1, 1, gameCanvas.resources.bogImg, 240, 320);
            bgLayer2.setCell(0, 0, 1);

            smallBogA = new TileMap(1, 1, gameCanvas.resources.bog2Img, 70, 70);
            smallBogA.setCell(0, 0, 1);

            treeA = new TileMap(1, 1, gameCanvas.resources.bogTree1Img, 50, 50);
            treeA.setCell(0, 0, 1);

            smallBogB = new TileMap(1, 1, gameCanvas.resources.bog2Img, 70, 70);
            smallBogB.setCell(0, 0, 1);

            treeB = new TileMap(1, 1, gameCanvas.resources.bogTree1Img, 50, 50);
            treeB.setCell(0, 0, 1);

            sprites = new SpriteGroup();
            sprites.add(treeB);
            sprites.add(smallBogA);
            sprites.add(treeA);
            sprites.add(smallBogB);
            sprites.add(bgLayer2);
            sprites.add(bgLayer1);

            // Randomiser
            random = new Random();
            // bgLayer2 sits exactly one layer height above bgLayer1, so together the two cover an
            // unbroken span twice that height.
            bgLayer1.setOrigin(0, scroll);
            bgLayer2.setOrigin(0, (scroll - bgLayer2.getHeight()));
            smallBogAX = ((random.nextInt() % 110) + 50);
            treeAX = ((random.nextInt() % 110) + 50);
            smallBogBX = ((random.nextInt() % 110) + 50);
            spareX1 = ((random.nextInt() % 110) + 50);
            spareX2 = ((random.nextInt() % 110) + 50);
            treeBX = ((random.nextInt() % 110) + 50);
            smallBogA.setOrigin(smallBogAX, smallBogAY);
            treeA.setOrigin(treeAX, treeAY);
            smallBogB.setOrigin(smallBogBX, smallBogBY);
            treeB.setOrigin(treeBX, treeBY);
        }

        public void render(Graphics g) {

            // scroll runs 1, 2, up to the layer height H, and the next call sets it to 0. At
            // scroll H, bgLayer2 is at 0, where bgLayer1 sits at scroll 0. Both layers show the
            // same image, so the reset leaves the picture unchanged.
            if (scroll == bgLayer2.getHeight()) {
                scroll = 0;
            } else {
                scroll++;
            }
            // Each object has its own start and trigger row. smallBogA takes 540 frames (-200 to
            // 340), treeA 660, smallBogB 480 and treeB 550, so the four never respawn together.
            // The reset comes before the translate, so a respawned object is drawn one row below
            // its start.
            if (smallBogA.getOriginY() == 340) {
                smallBogAX = ((random.nextInt() % 110) + 50);
                smallBogA.setOrigin(smallBogAX, smallBogAY);
            }
            if (treeA.getOriginY() == 350) {
                treeAX = ((random.nextInt() % 110) + 50);
                treeA.setOrigin(treeAX, treeAY);
            }
            if (smallBogB.getOriginY() == 360) {
                smallBogBX = ((random.nextInt() % 110) + 50);
                smallBogB.setOrigin(smallBogBX, smallBogBY);
            }
            if (treeB.getOriginY() == 370) {
                treeBX = ((random.nextInt() % 110) + 50);
                treeB.setOrigin(treeBX, treeBY);
            }
            bgLayer1.setOrigin(0, scroll);
            bgLayer2.setOrigin(0, (scroll - bgLayer2.getHeight()));

            treeA.translate(0, 1);
            smallBogA.translate(0, 1);
            smallBogB.translate(0, 1);
            treeB.translate(0, 1);
            // Here the window stays fixed; all motion comes from the origins set above.
            sprites.setBounds(0, 0, 240, 320);
            sprites.draw(g, 0, 0);

        }
    }

    /**
     * Sky level: the same two-layer loop as the bog scene, using the sky image, with no moving
     * objects.
     */
    private class FourthScene {
        private SpriteGroup sprites;
        public TileMap layerA;
        public TileMap layerB;
        private int scroll = 0;
        private Random random;

        private int randA;
        private int randB = 0;
        private int randC;
        private int randD = 0;
        private int randE;
        private int randF = 0;
        private int startY1 = -200;
        private int startY2 = -310;
        private int startY3 = -120;
        private int startY4 = -220;
        private int startY5 = -144;
        private int startY6 = -180;

        FourthScene() {
            layerA = new TileMap(1, 1, gameCanvas.resources.bgSkyImg, 240, 320);
            layerA.setCell(0, 0, 1);

            layerB = new TileMap(1, 1, gameCanvas.resources.bgSkyImg, 240, 320);
            layerB.setCell(0, 0, 1);

            sprites = new SpriteGroup();
            sprites.add(layerB);
            sprites.add(layerA);

            // Randomiser
            random = new Random();
            layerA.setOrigin(0, scroll);
            layerB.setOrigin(0, (scroll - layerB.getHeight()));
            randA = ((random.nextInt() % 110) + 50);
            randB = ((random.nextInt() % 110) + 50);
            randC = ((random.nextInt() % 110) + 50);
            randD = ((random.nextInt() % 110) + 50);
            randE = ((random.nextInt() % 110) + 50);
            randF = ((random.nextInt() % 110) + 50);
        }

        public void render(Graphics g) {

            // Same wrap as the bog scene: scroll counts up to the layer height, and the next call
            // resets it to 0, keeping layerB right above layerA.
            if (scroll == layerB.getHeight()) {
                scroll = 0;
            } else {
                scroll++;
            }

            layerA.setOrigin(0, scroll);
            layerB.setOrigin(0, (scroll - layerB.getHeight()));

            sprites.setBounds(0, 0, 240, 320);
            sprites.draw(g, 0, 0);

        }
    }

}
