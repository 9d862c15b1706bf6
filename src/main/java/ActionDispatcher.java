/*
 * Picks and runs the enemy spawn routine for the current moment of play, based on two global
 * selectors. ImageBank.currentState is read as the stage number and ImageBank.wave as the wave
 * within it. Each call to update looks up one PlayerController spawn method from a per-stage table
 * and calls it once. Because both selectors are shared statics, whatever code advances the wave or
 * state decides what the next update spawns. The dispatcher owns a single controller built from
 * the game screen.
 */
import java.util.Vector;

public class ActionDispatcher {
    /**
     * Built once in the constructor. It receives every spawn call, and the spawn behaviour itself
     * lives in its methods.
     */
    public PlayerController controller;

    /**
     * A raw Vector, so its elements are plain Objects. It starts empty.
     */
    public Vector pendingActions = new Vector();

    /**
     * The game screen is passed straight to the controller. The dispatcher keeps no reference to
     * it.
     */
    public ActionDispatcher(GameScreen gameArea){
        this.controller = new PlayerController(gameArea);
    }

    /**
     * command is the stage, and ImageBank.wave picks which wave 0..6 to run. Stages reuse
     * each other's waves in different orders, so an entry cannot be changed for one stage without
     * checking the others. A wave outside 0..6 runs nothing.
     */
    private void dispatchAction(int command){
        // Stages 1 and 2 share waves 0 to 3 (phase, timed, ramp, sequence) and differ from wave 4
        // on. Stage 1 then runs line, pair and boss wave, while stage 2 runs scripted, counter
        // wave and timed group.
        switch (command) {
            case 1:
                switch (ImageBank.wave) {
                    case 0:
                        controller.spawnByPhase();
                        break;
                    case 1:
                        controller.spawnTimed();
                        break;
                    case 2:

                        controller.spawnRamp();
                        break;
                    case 3:

                        controller.spawnSequence();
                        break;
                    case 4:

                        controller.spawnLine();
                        break;
                    case 5:

                        controller.spawnPair();
                        break;
                        case 6:
                {
                    controller.spawnBossWave();
                    break;
                }
                }
                // This break ends the stage case. Without it, control would fall into the next
                // stage's wave switch and a second spawn routine would run in the same call.
                break;
            case 2:
                switch (ImageBank.wave) {
                    case 0:
                        controller.spawnByPhase();
                        break;
                    case 1:
                        controller.spawnTimed();
                        break;
                    case 2:

                        controller.spawnRamp();
                        break;
                    case 3:

                        controller.spawnSequence();
                        break;
                    case 4:

                        controller.spawnScripted();
                        break;
                    case 5:

                        controller.spawnCounterWave();
                        break;
                        case 6:
                {
                    controller.spawnTimedGroup();
                    break;
                }
                }
                break;
            // Stage 3 opens with alternating instead of spawnByPhase and keeps timed at wave 1. It
            // moves line and ramp to waves 2 and 3.
            case 3:
                switch (ImageBank.wave) {
                    case 0:
                        controller.spawnAlternating();
                        break;
                    case 1:
                        controller.spawnTimed();
                        break;
                    case 2:

                        controller.spawnLine();
                        break;
                    case 3:

                        controller.spawnRamp();
                        break;
                    case 4:

                        controller.spawnPair();
                        break;
                    case 5:

                        controller.spawnSpecial();
                        break;
                        case 6:
                {
                    controller.spawnBurst();
                    break;
                }
                }
                break;
            // Stage 4 swaps the first two entries of stage 3, so wave 0 is timed and wave 1 is
            // alternating.
            case 4:
                switch (ImageBank.wave) {
                    case 0:
                        controller.spawnTimed();
                        break;
                    case 1:
                        controller.spawnAlternating();
                        break;
                    case 2:

                        controller.spawnScripted();
                        break;
                    case 3:

                        controller.spawnPair();
                        break;
                    case 4:

                        controller.spawnRamp();
                        break;
                    case 5:

                        controller.spawnTrickle();
                        break;
                        case 6:
                {
                    controller.spawnHazard();
                    break;
                }
                }
                break;
        }
    }

    /**
     * The state value is passed on unchanged for 1 to 5, and any other value spawns nothing.
     * dispatchAction only has tables for 1 to 4, so a value outside that range does nothing there
     * either.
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
