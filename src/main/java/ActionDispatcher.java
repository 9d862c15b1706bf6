import java.util.Vector;

public class ActionDispatcher {
    public PlayerController controller;

    public Vector pendingActions = new Vector();

    public ActionDispatcher(GameScreen gameArea){
        this.controller = new PlayerController(gameArea);
    }

    /**
     * command is the stage, and ImageBank.currentMenu picks which wave 0..6 to run. Stages reuse
     * each other's waves in different orders, so an entry cannot be changed for one stage without
     * checking the others. A currentMenu outside 0..6 runs nothing.
     */
    private void dispatchAction(int command){
        switch (command) {
            case 1:
                switch (ImageBank.currentMenu) {
                    case 0:
                        controller.stage1Wave0();
                        break;
                    case 1:
                        controller.stage1Wave1();
                        break;
                    case 2:

                        controller.stage1Wave2();
                        break;
                    case 3:

                        controller.stage1Wave3();
                        break;
                    case 4:

                        controller.stage1Wave4();
                        break;
                    case 5:

                        controller.stage1Wave5();
                        break;
                        case 6:
                {
                    controller.stage1Wave6();
                    break;
                }
                }
                break;
            case 2:
                // Stage 2 shares waves 0 to 3 with stage 1 and has its own waves from 4 on.
                switch (ImageBank.currentMenu) {
                    case 0:
                        controller.stage1Wave0();
                        break;
                    case 1:
                        controller.stage1Wave1();
                        break;
                    case 2:

                        controller.stage1Wave2();
                        break;
                    case 3:

                        controller.stage1Wave3();
                        break;
                    case 4:

                        controller.stage2Wave4();
                        break;
                    case 5:

                        controller.stage2Wave5();
                        break;
                        case 6:
                {
                    controller.stage2Wave6();
                    break;
                }
                }
                break;
            case 3:
                // Stage 3 draws mostly from stage 1 waves in a reordered sequence.
                switch (ImageBank.currentMenu) {
                    case 0:
                        controller.stage3Wave0();
                        break;
                    case 1:
                        controller.stage1Wave1();
                        break;
                    case 2:

                        controller.stage1Wave4();
                        break;
                    case 3:

                        controller.stage1Wave2();
                        break;
                    case 4:

                        controller.stage1Wave5();
                        break;
                    case 5:

                        controller.stage3Wave5();
                        break;
                        case 6:
                {
                    controller.stage3Wave6();
                    break;
                }
                }
                break;
            case 4:
                switch (ImageBank.currentMenu) {
                    case 0:
                        controller.stage1Wave1();
                        break;
                    case 1:
                        controller.stage3Wave0();
                        break;
                    case 2:

                        controller.stage2Wave4();
                        break;
                    case 3:

                        controller.stage1Wave5();
                        break;
                    case 4:

                        controller.stage1Wave2();
                        break;
                    case 5:

                        controller.stage4Wave5();
                        break;
                        case 6:
                {
                    controller.stage4Wave6();
                    break;
                }
                }
                break;
        }
    }

    /**
     * Runs the current wave once per call, keyed by ImageBank.currentState. State 5 passes command
     * 5, which matches no stage, so nothing runs.
     */
    public void update(){
        switch (ImageBank.currentState) {
            case 1:
                dispatchAction(1);
                break;
            case 2:
                dispatchAction(2);
                break;
            case 3:
                dispatchAction(3);
                break;
            case 4:
                dispatchAction(4);
                break;
            case 5:
                dispatchAction(5);
                break;
        }
    }

}
