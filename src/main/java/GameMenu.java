/*
 * Draws the title, main menu, score table, help, contact, stage-intro, pause, win and defeat
 * screens, and turns key and pointer input into menu actions. One static state value picks what
 * paint renders and how moveSelection, selectItem and goBack react. The static selectedIndex holds
 * the highlighted row, which is shared by painting, moveSelection and selectItem. Input comes in
 * through handleKey or handlePointer, which route to moveSelection, selectItem or goBack; these
 * change state through setState, and the next paint call shows the new screen. Both fields are
 * public statics, so any class can read or set them directly.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameMenu {
    private int menuX = 10;
    private int menuY = 130;
    /**
     * Highlighted row for the current screen, drawn as the main-menu cursor or the pause-menu bar;
     * selectItem resets it to 0 after acting.
     */
    public static int selectedIndex = 0;
    private Font font;
    /**
     * Starts at -1, the splash screen; paint, moveSelection, selectItem and goBack each switch on
     * it, and a value that paint does not list leaves only the blue background on screen.
     */
    public static int state = -1;
    private Position[] scores;
    /**
     * Counts paint calls on the splash screen; the constructor sets it to 20 and each paint lowers
     * it by one until it reaches 0.
     */
    public static int splashTimer;
    private GameScreen game;
    public MenuButton[] buttons;
    public Sprite softKeys;

    public GameMenu(GameScreen gameScreen) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.game = gameScreen;
        GameMenu.splashTimer = 20;
        // Starts empty, so the score screen draws only its headers until the score entry of the
        // main menu loads real rows.
        this.scores = new Position[0];
        this.softKeys = new Sprite(gameScreen.resources.okCancelImg, 27, 13);
        this.buttons = new MenuButton[6];
        for (int i = 0; i < 6; ++i) {
            // Button i sits at y = 111 + 25*i, the same y the main-menu cursor uses for
            // selectedIndex i, so a tap and a key press pick the same row; for example i = 2 gives
            // y 136.
            this.buttons[i] = new MenuButton(75, 111 + 25 * i, 60, 18);
        }
    }

    /**
     * Fills a fixed blue over the full 240x320 area and resets the clip before anything else, so
     * every screen starts from the same background whatever the previous frame left; the switch on
     * state then adds that screen's content.
     */
    public void paint(final Graphics graphics) {
        graphics.setColor(69, 130, 190);
        graphics.fillRect(0, 0, 240, 320);
        graphics.setFont(this.font);
        graphics.setColor(255, 255, 255);
        graphics.setClip(0, 0, 240, 320);
        switch (GameMenu.state) {
            case -1: {
                // The splash image shows alone for 20 paints; once the timer is 0 the prompt to
                // press confirm is added and the timer stops changing.
                if (GameMenu.splashTimer == 0) {
                    graphics.drawImage(this.game.resources.openImg, 0, 0, 20);
                    graphics.drawString("按确认键进入.....", 80, 270, 20);
                    break;
                }
                if (GameMenu.splashTimer > 0) {
                    graphics.drawImage(this.game.resources.openImg, 0, 0, 20);
                    --GameMenu.splashTimer;
                    break;
                }
                break;
            }
            case 0: {
                graphics.drawImage(this.game.resources.menuImg, 0, 0, 20);
                graphics.drawString("开始游戏", 80, 115, 20);
                graphics.drawString("战绩排行", 80, 140, 20);
                graphics.drawString("游戏帮助", 80, 165, 20);
                graphics.drawString("关于游戏", 80, 190, 20);
                graphics.drawString("退出游戏", 80, 215, 20);
                this.paintSoftKeys(graphics, 2);
                // The cursor is drawn at 111 + 25*selectedIndex, 4 pixels above the matching
                // label; for example index 3 lands at y 186 beside the label at 190.
                graphics.drawImage(this.game.resources.impactImgs[4], 65, 111 + GameMenu.selectedIndex * 25, 20);
                break;
            }
            case 2: {
                graphics.drawString("名次", 5, 50, 20);
                graphics.drawString("得分", 52, 50, 20);
                graphics.drawString("通关数", 90, 50, 20);
                // Row i is drawn at y = 12*(i+1)+52 with anchor 17 (TOP|HCENTER), so row 0 sits at
                // 64 and row 1 at 76; getX is printed under the score header and getY under the
                // cleared-levels header.
                for (int i = 0; i < this.scores.length; ++i) {
                    graphics.drawString(new Integer(i + 1).toString(), 15, 12 * (i + 1) + 52, 17);
                    graphics.drawString(new Integer(this.scores[i].getX()).toString(), 63, 12 * (i + 1) + 52, 17);
                    graphics.drawString(new Integer(this.scores[i].getY()).toString(), 105, 12 * (i + 1) + 52, 17);
                }
                this.paintSoftKeys(graphics, 1);
                break;
            }
            case 3: {
                graphics.drawString("游戏帮助", 88, 10, 17);
                graphics.drawString("方向键:控制飞行方向", 1, 28, 20);
                graphics.drawString("确认键:放能量弹", 1, 64, 20);
                graphics.drawString("3键：放保护", 1, 82, 20);
                graphics.drawString("2,8,4,6键:上下左右移动", 1, 100, 20);
                graphics.drawString("游戏中会拣到徽章,能够增加", 1, 118, 20);
                graphics.drawString("武器的杀伤力,能量槽满时,可", 1, 136, 20);
                graphics.drawString("以使用能量弹（杀伤力巨大）", 1, 154, 20);
                graphics.drawString(",危险时候,可以按3键放保护.", 1, 172, 20);
                graphics.drawString("左软键:调出/选择菜单选项", 1, 46, 20);
                this.paintSoftKeys(graphics, 1);
                break;
            }
            case 4: {
                graphics.drawString("客服电话：", 10, 85, 20);
                graphics.drawString("010-12345678", 10, 118, 20);
                this.paintSoftKeys(graphics, 1);
                break;
            }
            // Stage intro: the stage number comes from ImageBank.currentState, and stages 1 to 4
            // each add their boss pictures, centred on x 120 (half the 240-pixel width) by
            // subtracting half the image width, plus two caption lines.
            case 7: {
                graphics.drawImage(ImageBank.gameOverImg, 0, 0, 20);
                graphics.drawString("第" + ImageBank.currentState + "关", 120, 4, 17);
                if (ImageBank.currentState == 1) {
                    graphics.drawImage(this.game.resources.enemyImgs[3], 120 - this.game.resources.enemyImgs[3].getWidth() / 2, 100, 20);
                    graphics.drawString("直升机BOSS,攻击力", 60, 260, 0);
                    graphics.drawString("小,注意小飞机", 60, 275, 0);
                }
                if (ImageBank.currentState == 2) {
                    graphics.drawImage(this.game.resources.enemyImgs[6], 120 - this.game.resources.enemyImgs[6].getWidth() / 2, 80, 20);
                    graphics.drawString("海上航母,攻击力中,", 60, 260, 0);
                    graphics.drawString("航母上面飞出敌机", 60, 275, 0);
                }
                if (ImageBank.currentState == 3) {
                    graphics.drawImage(this.game.resources.enemyImgs[5], 120 - this.game.resources.enemyImgs[5].getWidth() / 2, 80, 20);
                    graphics.drawImage(this.game.resources.enemyImgs[21], 120 - this.game.resources.enemyImgs[21].getWidth() / 2 - 20, 90, 20);
                    graphics.drawImage(this.game.resources.enemyImgs[23], 120 - this.game.resources.enemyImgs[23].getWidth() / 2, 80, 20);
                    graphics.drawImage(this.game.resources.enemyImgs[22], 120 - this.game.resources.enemyImgs[22].getWidth() / 2 + 20, 90, 20);
                    graphics.drawString("巨型坦克,攻击力高", 60, 260, 0);
                    graphics.drawString("注意坦克上的炮", 60, 275, 0);
                }
                if (ImageBank.currentState == 4) {
                    graphics.drawImage(this.game.resources.enemyImgs[11], 120 - this.game.resources.enemyImgs[11].getWidth() / 2, 70, 20);
                    graphics.drawImage(this.game.resources.enemyImgs[24], 120 - this.game.resources.enemyImgs[24].getWidth() / 2 - 40, 100, 20);
                    graphics.drawImage(this.game.resources.enemyImgs[24], 120 - this.game.resources.enemyImgs[24].getWidth() / 2 + 40, 100, 20);
                    graphics.drawString("飞机BOSS,体态优美", 60, 260, 0);
                    graphics.drawString("杀伤力极高", 60, 275, 0);
                }
                // Both soft-key frames are drawn because in this state selectItem starts the stage
                // and goBack returns to the main menu.
                this.paintSoftKeys(graphics, 2);
                this.paintSoftKeys(graphics, 3);
                break;
            }
            case 8: {
                graphics.drawImage(this.game.resources.menuImg, 0, 0, 20);
                graphics.drawString("游戏暂停", 55, 100, 20);
                this.paintSoftKeys(graphics, 1);
                break;
            }
            case 9: {
                graphics.drawImage(ImageBank.gameOverImg, 0, 0, 20);
                graphics.drawString("恭喜通关", 120, 8, 17);
                graphics.drawString("经过千年以来,努力不懈绝密", 1, 28, 20);
                graphics.drawString("反击,你们的部队终于取得了,", 1, 46, 20);
                graphics.drawString("胜利人们恢复了往日的和平.", 1, 64, 20);
                graphics.drawString("你,还有你的部队在这次反击", 1, 82, 20);
                graphics.drawString("战中.以机密的部署，顽强的", 1, 100, 20);
                graphics.drawString("意志得到大家的认同,你部队", 1, 118, 20);
                graphics.drawString("被授予荣誉之星的称号.~~", 1, 136, 20);
                graphics.drawString("按任意键退出.....", 40, 280, 20);
                this.paintSoftKeys(graphics, 1);
                break;
            }
            case 10: {
                graphics.drawString("你的部队被消灭了！", 55, 100, 20);
                graphics.drawString("请重新来过！", 55, 118, 20);
                this.paintSoftKeys(graphics, 1);
                break;
            }
            case 11: {
                graphics.drawImage(this.game.resources.menuImg, 0, 0, 20);
                // The highlight bar's top is 100 + 20*selectedIndex + 2, so index 0 covers the
                // first label at 102 and index 1 covers the second at 122; the colour goes back to
                // white before the labels are drawn.
                final int left = 50;
                final int top = 100;
                graphics.setColor(10, 169, 251);
                graphics.fillRect(left + 2, top + GameMenu.selectedIndex * 20 + 2, 80, 20);
                graphics.setColor(255, 255, 255);
                graphics.drawString("返回游戏", left + 2, top + 2, 0);
                graphics.drawString("返回主菜单", left + 2, top + 20 + 2, 0);
                this.paintSoftKeys(graphics, 2);
                break;
            }
        }
    }

    /**
     * Mode 1 draws frame 2 at the bottom-right, mode 2 draws frame 0 at the bottom-left, and mode
     * 3 draws frame 1 at the bottom-right; any other mode draws nothing.
     */
    public void paintSoftKeys(final Graphics graphics, final int mode) {
        switch (mode) {
            case 1: {
                this.softKeys.paintFrame(graphics, 213, 307, 2);
                break;
            }
            case 2: {
                this.softKeys.paintFrame(graphics, 0, 307, 0);
                break;
            }
            case 3: {
                this.softKeys.paintFrame(graphics, 213, 307, 1);
                break;
            }
        }
    }

    /**
     * Only the main menu reacts to taps: the first button that contains the point becomes the
     * selection, and bit 256, the same bit handleKey maps to selectItem, is sent through the
     * owner.
     */
    public void handlePointer(final int x, final int y) {
        if (GameMenu.state == 0) {
            for (int i = 0; i < 6; ++i) {
                if (this.buttons[i].contains(x, y)) {
                    GameMenu.selectedIndex = i;
                    this.game.owner.sendKey(256);
                    break;
                }
            }
        }
    }

    /**
     * maxIndex is the last selectable row for the current state, and states with no case keep 0.
     * Only a direction of exactly -1 or 1 moves the index, by one step, clamped to 0..maxIndex, so
     * on the main menu it stays on the five labels 0 to 4.
     */
    public void moveSelection(final int direction) {
        int maxIndex = 0;
        switch (GameMenu.state) {
            case 0: {
                maxIndex = 4;
                break;
            }
            case 1: {
                maxIndex = 0;
                break;
            }
            case 2: {
                maxIndex = 5;
                break;
            }
            case 3: {
                maxIndex = 1;
                break;
            }
            case 6: {
                maxIndex = 1;
                break;
            }
            case 11: {
                maxIndex = 1;
                break;
            }
        }
        if (GameMenu.selectedIndex > 0 & direction == -1) {
            --GameMenu.selectedIndex;
        }
        if (GameMenu.selectedIndex < maxIndex & direction == 1) {
            ++GameMenu.selectedIndex;
        }
    }

    /**
     * Acts on the highlighted row of the current screen, usually by moving to another state
     * through setState; states with no case do nothing here, but the index reset at the end still
     * applies.
     */
    public void selectItem() {
        switch (GameMenu.state) {
            case -1: {
                this.setState(0);
                break;
            }
            case 0: {
                switch (GameMenu.selectedIndex) {
                    case 0: {
                        // Starting a game sets stage 1, clears inPlay and switches to the state 7
                        // intro, then resets the player and clears the pause flag; gameplay starts
                        // only when the intro is confirmed and game.init runs.
                        ImageBank.currentState = 1;
                        this.game.resources.inPlay = 0;
                        this.setState(7);
                        this.game.player.resetState();
                        GameSettings.paused = 0;
                        break;
                    }
                    case 1: {
                        // The scores are read between load and close and kept in this.scores, so
                        // the score screen can draw them on later paints.
                        ScoreStore.load();
                        this.scores = ScoreStore.getScores();
                        ScoreStore.close();
                        this.setState(2);
                        break;
                    }
                    case 2: {
                        this.setState(3);
                        break;
                    }
                    case 3: {
                        this.setState(4);
                        break;
                    }
                    case 4: {
                        this.game.owner.exitGame();
                        break;
                    }
                }
                break;
            }
            case 6: {
                if (GameMenu.selectedIndex == 0) {
                    ImageBank.reset();
                }
                this.setState(7);
                break;
            }
            case 7: {
                // On stage 2 with sound off, dialog 0 is shown instead of game.init, and the menu
                // stays in state 7.
                if (ImageBank.currentState == 2 && !ImageBank.soundEnabled) {
                    this.game.owner.showDialog(0);
                    break;
                }
                this.game.init();
                break;
            }
            case 9: {
                this.setState(0);
                break;
            }
            case 11: {
                // Resume sets inPlay back to 1 and clears the pause flag without changing state;
                // the other row goes back to the main menu.
                if (GameMenu.selectedIndex == 0) {
                    this.game.resources.inPlay = 1;
                    GameSettings.paused = 0;
                    break;
                }
                this.setState(0);
                break;
            }
        }
        // selectedIndex is cleared after every action so the next screen opens on its first row;
        // it is kept only when the new state is 7 and the index is not 6.
        if (!(GameMenu.state == 7 & GameMenu.selectedIndex != 6)) {
            GameMenu.selectedIndex = 0;
        }
    }

    /**
     * Bits 2 and 64 step the selection by -1 and 1, bits 32 and 4 pass 2 and -2, bits 256 and 8192
     * confirm, and 16384 goes back; the result is true for every key.
     */
    public boolean handleKey(final int keyCode, final int keyBit) {
        switch (keyBit) {
            case 2: {
                this.moveSelection(-1);
                break;
            }
            case 32: {
                this.moveSelection(2);
                break;
            }
            case 4: {
                this.moveSelection(-2);
                break;
            }
            case 64: {
                this.moveSelection(1);
                break;
            }
            case 256:
            case 8192: {
                this.selectItem();
                break;
            }
            case 16384: {
                this.goBack();
                break;
            }
        }
        return true;
    }

    /**
     * States 2, 3, 4, 7 and 10 all return to the main menu; any other state ignores the back key.
     */
    public void goBack() {
        switch (GameMenu.state) {
            case 4: {
                this.setState(0);
                break;
            }
            case 10:
            case 7:
            case 2:
            case 3: {
                this.setState(0);
                break;
            }
        }
    }

    /**
     * Writes only the shared static field, so the change is seen through every GameMenu and shows
     * on the next paint.
     */
    public void setState(final int state) {
        GameMenu.state = state;
    }
}
