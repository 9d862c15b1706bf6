/*
 * Drives enemy waves and item drops: each public spawn method is a script keyed on the shared
 * ImageBank.frameCounter and ImageBank.currentState, turning the frame number into calls to
 * spawnEntity, addEntity and placePickup. spawnEntity builds a Tower, scales its health by stage,
 * sets pauses, fire ticks and overlays on its route and hands it to the world. A nonzero kind also
 * stores the Tower in lastSprite, which addEntity needs, and sets ImageBank.bossAlive. The int
 * counters keep their values between calls so a script can step through its spawns, and some
 * scripts rewind frameCounter to loop their late phase.
 */
import java.util.Random;

public class PlayerController {
    public int spawnCount;
    /**
     * Step index for spawnByPhase; it rises on every 120th-frame call, so values past 3 reach the
     * default case and spawn nothing.
     */
    public int phase;
    /**
     * Step counter shared by spawnTimed, spawnScripted and spawnAlternating; its parity picks
     * start x 0 or 240 in their late phases, and spawnTimed and spawnAlternating drop a protection
     * pickup when it equals 1.
     */
    public int tickCount;
    /**
     * Step counter for spawnRamp, which stops spawning once it reaches 5; spawnAlternating reads
     * its parity for the early start x.
     */
    public int pairCount;
    /**
     * Step counter for spawnSequence, which stops once it reaches 6.
     */
    public int lineCount;
    /**
     * Advanced by both spawnCounterWave and spawnSpecial, which use it to place each new spawn.
     */
    public int bonusCount;
    /**
     * Its parity picks x 0 or 240 for each spawnTrickle spawn.
     */
    public int trickleCount;
    /**
     * Cycles spawnHazard spawns through three start columns.
     */
    public int hazardCount;
    public int reserveCount;
    public int spareCount;
    /**
     * Entity from the most recent spawnEntity call with a nonzero kind; addEntity attaches
     * weapons to it.
     */
    public Tower lastSprite;
    public Random rng;
    /**
     * Supplies the images and the sprite lists that every spawn is added to.
     */
    public GameScreen world;

    /**
     * Zeroed counters make every script start at its first step.
     */
    public PlayerController(GameScreen world) {
        this.spawnCount = 0;
        this.phase = 0;
        this.tickCount = 0;
        this.pairCount = 0;
        this.lineCount = 0;
        this.bonusCount = 0;
        this.trickleCount = 0;
        this.hazardCount = 0;
        this.reserveCount = 0;
        this.spareCount = 0;
        this.world = world;
        this.rng = new Random();
    }

    /**
     * Drops a pickup (0 health, 1 protection, 2 main gun, 4 secondary) that drifts along the
     * route, speed pixels a step, until the player touches it or it leaves the screen.
     */
    private void placePickup(int type, Route route, int speed) {
        // The Effect constructor picks the sprite frame from type, so type sets the look as well
        // as the effect.
        Effect item = new Effect(type, world);
        item.route = route;
        item.speed = speed;
        // Starts at the first leg's start point, so the route needs at least one node.
        item.setPosition(route.nodes[0].from.x, route.nodes[0].from.y);
        // Goes on the effects list, separate from world.towers where the enemies go.
        world.effects.addElement(item);
    }

    /**
     * Creates one Tower and registers it with the world. The route must already have the leg at
     * entity.pathIndex, and legs 0 to 2 when type is 7. A nonzero kind makes this entity the
     * parent for later addEntity calls.
     */
    private void spawnEntity(int type, int health, int bulletType, int pattern, int level,
                             Route route, int pauseTicks, int fireTicks,
                             int blastMode, int kind) {
        Tower entity = new Tower(type, world);
        // Health grows with the level and doubles its bonus while a boss is alive. For example,
        // base 30 at stage 3 gives 30 + 88 * 3 = 294, or 558 while a boss is alive.
        entity.health = health + ImageBank.fullBar * ImageBank.currentState
                * (ImageBank.bossAlive ? 2 : 1);
        entity.bulletType = bulletType;
        entity.pattern = pattern;
        entity.level = level;
        // The route object itself is stored, so the pause and fire writes below change the nodes
        // of the route that was passed in.
        entity.route = route;

        // Type 7 gives the pause to all three legs. Other types set only their own leg.
        if (type == 7) {
            entity.route.nodes[0].pauseTicks = pauseTicks;
            entity.route.nodes[1].pauseTicks = pauseTicks;
            entity.route.nodes[2].pauseTicks = pauseTicks;
        } else {
            entity.route.nodes[entity.pathIndex].pauseTicks = pauseTicks;
        }
        // fireTicks always go to the entity's own leg, even for type 7.
        entity.route.nodes[entity.pathIndex].from.fireTicks = fireTicks;
        // Mode 2 gives every overlay slot its own Blast, mode 1 fills only slot 0, and any other
        // value such as 0 leaves the overlays unchanged. Each Blast cuts enemy image 14 into
        // frames a quarter of its width and its full height.
        if (blastMode == 2) {
            for (int i = 0; i < entity.overlays.length; i++) {
                entity.overlays[i] = new Blast(world.resources.enemyImgs[14],
                        world.resources.enemyImgs[14].getWidth() / 4,
                        world.resources.enemyImgs[14].getHeight());
            }
        } else if (blastMode == 1) {
            entity.overlays[0] = new Blast(world.resources.enemyImgs[14],
                    world.resources.enemyImgs[14].getWidth() / 4,
                    world.resources.enemyImgs[14].getHeight());
        }
        // Kind 0 is a plain enemy. Any other kind becomes the parent for addEntity and sets
        // bossAlive, which doubles the stage bonus for every later spawnEntity call; this entity's
        // own health was computed above, before the flag changed.
        if (kind == 0) {
            world.addTower(entity);
        } else {
            lastSprite = entity;
            lastSprite.kind = kind;
            ImageBank.bossAlive = true;
            world.addTower(lastSprite);
        }
    }

    /**
     * Needs an earlier spawnEntity call with a nonzero kind. Until then lastSprite is null and
     * this throws. idx must fit within the parent's weapons array.
     */
    private void addEntity(int idx, int type, int health, int bulletType, int pattern) {
        // Weapons skip addTower and go straight onto world.towers. Their health is the raw value
        // given, with no stage or boss bonus, and no route, pause or overlays are set.
        lastSprite.weapons[idx] = new Tower(type, world);
        lastSprite.weapons[idx].health = health;
        lastSprite.weapons[idx].bulletType = bulletType;
        lastSprite.weapons[idx].pattern = pattern;
        world.towers.addElement(lastSprite.weapons[idx]);
    }

    /**
     * One step on each frame count divisible by 120. Base health is 30 at level 1 and 75 at
     * level 4. enemyType stays 0 for levels outside 1 to 4.
     */
    public void spawnByPhase() {
        int level = ImageBank.currentState;
        int enemyType = 0;
        if (level == 1 || level == 2) enemyType = 13;
        if (level == 3) enemyType = 16;
        if (level == 4) enemyType = 17;

        // phase moves one step per matching frame, so cases 0 to 3 run on four successive
        // multiples of 120.
        if (ImageBank.frameCounter % 120 == 0) {
            switch (phase) {
                case 0:
                    // Three spawns start at x 0, 120 and 240 (i * 120). Stages 1 and 2 use level +
                    // 1 and one blast overlay; stage 3 has no overlay; stage 4 and any other stage
                    // use level - 1.
                    for (int i = 0; i < 3; i++) {
                        if (level == 1 || level == 2) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level + 1,
                                    EffectFactory.create(11, i * (240 / 2), 0), 0, 0, 1, 0);
                        } else if (level == 3) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                                    EffectFactory.create(11, i * (240 / 2), 0), 0, 0, 0, 0);
                        } else {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                                    EffectFactory.create(11, i * (240 / 2), 0), 0, 0, 1, 0);
                        }
                    }
                    break;
                case 1:
                    // Stages 1, 2 and 4 move to route 1 and bullet type 2, while stage 3 repeats
                    // case 0 exactly.
                    for (int i = 0; i < 3; i++) {
                        if (level == 1 || level == 2) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 2, 0, level + 1,
                                    EffectFactory.create(1, i * (240 / 2), 0), 0, 0, 1, 0);
                        } else if (level == 3) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                                    EffectFactory.create(11, i * (240 / 2), 0), 0, 0, 0, 0);
                        } else {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 2, 0, level - 1,
                                    EffectFactory.create(1, i * (240 / 2), 0), 0, 0, 1, 0);
                        }
                    }
                    break;
                case 2:
                    // Same as case 1 but with bullet type 1; stage 3 again repeats case 0.
                    for (int i = 0; i < 3; i++) {
                        if (level == 1 || level == 2) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 1, 0, level + 1,
                                    EffectFactory.create(1, i * (240 / 2), 0), 0, 0, 1, 0);
                        } else if (level == 3) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                                    EffectFactory.create(11, i * (240 / 2), 0), 0, 0, 0, 0);
                        } else {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 1, 0, level - 1,
                                    EffectFactory.create(1, i * (240 / 2), 0), 0, 0, 1, 0);
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < 3; i++) {
                        // Only placePickup runs for the middle slot, so this step adds two
                        // entities, at x offsets 10 and 230.
                        if (i == 1) {
                            placePickup(2, EffectFactory.create(8, 120, 0), 2);
                        } else if (level == 1 || level == 2) {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level + 1,
                                    EffectFactory.create(0, i * 110 + 10, 0), 0, 0, 1, 0);
                        } else if (level == 3) {
                            // From stage 3 up this step uses level itself instead of level - 1;
                            // only stage 3 skips the overlay.
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level,
                                    EffectFactory.create(0, i * 110 + 10, 0), 0, 0, 0, 0);
                        } else {
                            spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level,
                                    EffectFactory.create(0, i * 110 + 10, 0), 0, 0, 1, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs even when the default case spawns nothing, so phase keeps climbing after case
            // 3.
            phase++;
        }
    }

    /**
     * Before frame 250, spawns come at frames 0, 100 and 200. After that they use route 13 and
     * base health 30 + level * 5, which is 40 at level 2.
     */
    public void spawnTimed() {
        int level = ImageBank.currentState;
        // Both phases spawn on multiples of 100. Base health at stage 2 is 45 early and 40 late,
        // and at stage 4 it is 75 early and 50 late.
        if (ImageBank.frameCounter < 250) {
            if (ImageBank.frameCounter % 100 == 0) {
                // Stage 4 uses level - 1 and every other stage uses level + 1. Each spawn pauses
                // 100 ticks on its leg and gets one blast overlay.
                if (level == 4) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(12, 240, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level + 1,
                            EffectFactory.create(12, 240, 0), 100, 0, 1, 0);
                }
                // tickCount is read before it is incremented, so the protection pickup comes with
                // the second early spawn when tickCount starts at 0.
                if (tickCount == 1) {
                    placePickup(1, EffectFactory.create(8, 120, 0), 2);
                }
                tickCount++;
            }
        } else if (ImageBank.frameCounter % 100 == 0) {
            if (level == 4) {
                spawnEntity(13, 30 + level * 5, 0, 0, level - 1,
                        EffectFactory.create(13, 240, 0), 100, 0, 1, 0);
            } else {
                spawnEntity(13, 30 + level * 5, 0, 0, level + 1,
                        EffectFactory.create(13, 240, 0), 100, 0, 1, 0);
            }
            tickCount++;
        }
    }

    /**
     * Runs every 160 frames in parts driven by pairCount: steps 0 and 1 spawn an opening pair,
     * steps 2 to 4 a follow-up, and from 5 on nothing happens. Stages 3 and 4 keep enemyType 0.
     */
    public void spawnRamp() {
        int level = ImageBank.currentState;
        int enemyType = 0;
        if (level == 1) enemyType = 13;
        if (level == 2) enemyType = 9;

        if (ImageBank.frameCounter % 160 == 0) {
            // Stages 1 and 3 enter route 6 from the left edge at y 64 and 128 ((pairCount + 1) *
            // 320 / 5, multiplied before dividing). Stages 2 and 4 drop in on route 0 at x 60 and
            // 120 with base health 80 or 110.
            if (pairCount < 2) {
                if (level == 1) {
                    spawnEntity(enemyType, 30 + (level - 1) * 15, 2, 0, 3,
                            EffectFactory.create(6, 0, (pairCount + 1) * 320 / 5), 0, 1, 1, 0);
                } else if (level == 3) {
                    spawnEntity(enemyType, 30 + (level - 1) * 15, 2, 0, 3,
                            EffectFactory.create(6, 0, (pairCount + 1) * 320 / 5), 0, 1, 0, 0);
                } else if (level == 2 || level == 4) {
                    spawnEntity(enemyType, 65 + (level - 1) * 15, 2, 1, 1,
                            EffectFactory.create(0, (pairCount + 1) * 240 / 4, 0), 0, 1, 0, 0);
                }
                // Counts even for stages that spawned nothing, so the opening part always lasts
                // two ticks.
                pairCount++;
            } else if (pairCount < 5) {
                // Stages 1 and 3 get type 13 and stage 2 type 9; stage 4 keeps 0 and so spawns
                // nothing in this part.
                int secondaryType = 0;
                if (level == 3 || level == 1) secondaryType = 13;
                if (level == 2) secondaryType = 9;
                // Type-13 follow-ups start on route 0 at x 180, 240 and 300 for pairCount 2, 3 and
                // 4.
                if (secondaryType == 13) {
                    spawnEntity(secondaryType, 30 + (level - 1) * 15, 5, 0, 2,
                            EffectFactory.create(0, (pairCount + 1) * 240 / 4, 0), 0, 1, 1, 0);
                }
                // Stage 2 drops a health pickup on step 3 and spawns type 9 with base health 75 at
                // x 192, 144 and 96, moving left as pairCount rises.
                if (level == 2) {
                    if (pairCount == 3) {
                        placePickup(0, EffectFactory.create(8, 120, 0), 2);
                    }
                    spawnEntity(secondaryType, 60 + (level - 1) * 15, 5, 0, 2,
                            EffectFactory.create(0, (6 - pairCount) * 240 / 5, 0), 0, 1, 0, 0);
                }
                pairCount++;
            }
        }
    }

    /**
     * Every 100 frames, lineCount steps 0 to 2 spawn a first line and steps 3 to 5 a second; once
     * lineCount is 6 nothing more spawns.
     */
    public void spawnSequence() {
        int level = ImageBank.currentState;
        if (ImageBank.frameCounter % 100 == 0) {
            if (lineCount < 3) {
                // First line by stage: stage 1 is type 1 at x 10, 90 and 170; stages 3 and 4 are
                // type 13 entering route 6 from x 0 at y 53, 106 and 160; stage 2 is type 21 on
                // route 2 at y 20, 100 and 180.
                if (level == 1) {
                    spawnEntity(1, 30 + (level - 1) * 15, 5, 2, 1,
                            EffectFactory.create(0, lineCount * 240 / 3 + 10, 0), 0, 0, 0, 0);
                } else if (level == 3) {
                    spawnEntity(13, 30 + (level - 1) * 15, 5, 0, 2,
                            EffectFactory.create(6, 0, (lineCount + 1) * 320 / 6), 0, 0, 1, 0);
                } else if (level == 4) {
                    spawnEntity(13, 30 + (level - 1) * 15, 2, 0, level - 1,
                            EffectFactory.create(6, 0, (lineCount + 1) * 320 / 6), 0, 0, 1, 0);
                } else if (level == 2) {
                    spawnEntity(21, 30 + (level - 1) * 15, 5, 0, 1,
                            EffectFactory.create(2, 0, lineCount * 320 / 4 + 20), 0, 0, 0, 0);
                }
                lineCount++;
            } else if (lineCount < 6) {
                // Step 4 also drops a health pickup. The second line starts at x 134, 86 and 38
                // for lineCount 3, 4 and 5 ((6 - lineCount) * 240 / 5 - 10).
                if (lineCount == 4) {
                    placePickup(0, EffectFactory.create(8, 120, 0), 2);
                }
                if (level == 2) {
                    spawnEntity(9, 30 + (level - 1) * 15, 5, 0, 2,
                            EffectFactory.create(0, (6 - lineCount) * 240 / 5 - 10, 0), 0, 0, 0, 0);
                } else if (level == 4) {
                    spawnEntity(16, 30 + (level - 1) * 15, 2, 0, level - 1,
                            EffectFactory.create(0, (6 - lineCount) * 240 / 5 - 10, 0), 0, 0, 0, 0);
                } else if (level == 3) {
                    spawnEntity(8, 30 + (level - 1) * 15, 5, 0, 1,
                            EffectFactory.create(0, (6 - lineCount) * 240 / 5 - 10, 0), 0, 0, 0, 0);
                } else {
                    // Stage 1 and any stage outside 2 to 4 reuse the type 1 enemy.
                    spawnEntity(1, 30 + (level - 1) * 15, 5, 2, 1,
                            EffectFactory.create(0, (6 - lineCount) * 240 / 5 - 10, 0), 0, 0, 0, 0);
                }
                lineCount++;
            }
        }
    }

    /**
     * Each tick spawns two entities at x 0 and 240. Level 4 spawns four, at levels level - 1
     * and level.
     */
    public void spawnLine() {
        int level = ImageBank.currentState;
        int enemyType = 0;
        if (level == 1 || level == 2) enemyType = 13;
        if (level == 3 || level == 4) enemyType = 17;
        // Both phases spawn on multiples of 150; the early pair starts on route 3 at (0, 0) and
        // (240, 160) with a 100-tick pause.
        if (ImageBank.frameCounter < 350) {
            if (ImageBank.frameCounter % 150 == 0) {
                for (int i = 0; i < 2; i++) {
                    // Stage 4 puts two ships on each start point, at levels 3 and 4.
                    if (level == 4) {
                        spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                                EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                        spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level,
                                EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                    } else {
                        spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level,
                                EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                    }
                }
            }
        } else if (ImageBank.frameCounter % 150 == 0) {
            // Late health for stages other than 4 is 30 + level * 5: 35 at stage 1, 40 at stage 2
            // and 45 at stage 3.
            for (int i = 0; i < 2; i++) {
                // Stage 4 keeps its early pattern after frame 350.
                if (level == 4) {
                    spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                    spawnEntity(enemyType, 30 + (level - 1) * 15, 0, 0, level,
                            EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                } else {
                    // After frame 350, levels other than 4 switch to route 14, fire bullet type 2,
                    // and spread to x 0 and 120.
                    spawnEntity(enemyType, 30 + level * 5, 2, 0, level,
                            EffectFactory.create(14, i * (240 / 2), i * (320 / 4)), 100, 0, 1, 0);
                }
            }
        }
    }

    /**
     * Spawns pairs on multiples of 150, before frame 350 on route 3 from (0, 0) and (240, 160),
     * after it on route 15 from (0, 0) and (120, 80). Stages 1 and 2 use type 13 with a 100-tick
     * pause and a blast overlay; other stages use type 16 at level - 1 with neither.
     */
    public void spawnPair() {
        int level = ImageBank.currentState;
        if (ImageBank.frameCounter < 350) {
            // Stages 3 and 4 get a secondary-gun pickup at frame 20.
            if (level == 3 | level == 4) {
                if (ImageBank.frameCounter == 20) {
                    placePickup(4, EffectFactory.create(8, 120, 0), 2);
                }
            }
            if (ImageBank.frameCounter % 150 == 0) {
                for (int i = 0; i < 2; i++) {
                    if (level == 1 || level == 2) {
                        spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level,
                                EffectFactory.create(3, i * 240, i * (320 / 2)), 100, 0, 1, 0);
                    } else {
                        spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                                EffectFactory.create(3, i * 240, i * (320 / 2)), 0, 0, 0, 0);
                    }
                }
            }
        } else if (ImageBank.frameCounter % 150 == 0) {
            for (int i = 0; i < 2; i++) {
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level,
                            EffectFactory.create(15, i * (240 / 2), i * (320 / 4)), 100, 0, 1, 0);
                } else {
                    spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(15, i * (240 / 2), i * (320 / 4)), 0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Before frame 250 each spawn sits on one exact frame, 50, 100, 150 or 200, with pickups at 20
     * and 230; after that a ship comes every 100 frames. Stages 1 and 2 raise the level from level
     * to level + 2 over the script and pause 100 ticks, while other stages stay at level - 1 with
     * no pause or overlay.
     */
    public void spawnScripted() {
        int level = ImageBank.currentState;
        if (ImageBank.frameCounter < 250) {
            // Only stage 2 gets the secondary-gun pickup here.
            if (level == 2) {
                if (ImageBank.frameCounter == 20) {
                    placePickup(4, EffectFactory.create(8, 120, 0), 2);
                }
            }
            if (ImageBank.frameCounter == 50) {
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level,
                            EffectFactory.create(3, 240, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(3, 240, 0), 0, 0, 0, 0);
                }
            }
            if (ImageBank.frameCounter == 100) {
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level + 1,
                            EffectFactory.create(1, 240, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(1, 240, 0), 0, 0, 0, 0);
                }
            }
            if (ImageBank.frameCounter == 150) {
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level + 2,
                            EffectFactory.create(1, 240, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(1, 240, 0), 0, 0, 0, 0);
                }
            }
            if (ImageBank.frameCounter == 200) {
                // Stages 1 and 2 start route 11 at x 120, other stages at x 240.
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level + 2,
                            EffectFactory.create(11, 120, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                            EffectFactory.create(11, 240, 0), 0, 0, 0, 0);
                }
            }
            if (ImageBank.frameCounter == 230) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
        } else if (ImageBank.frameCounter % 100 == 0) {
            // tickCount is not advanced in the early phase, so the first late spawn starts at x 0
            // if tickCount is even and 240 if odd, then the side alternates.
            if (level == 1 || level == 2) {
                spawnEntity(13, 30 + (level - 1) * 15, 0, 0, level + 2,
                        EffectFactory.create(3, tickCount % 2 * 240, 0), 100, 0, 1, 0);
            } else {
                spawnEntity(16, 30 + (level - 1) * 15, 0, 0, level - 1,
                        EffectFactory.create(3, tickCount % 2 * 240, 0), 0, 0, 0, 0);
            }
            tickCount++;
        }
    }

    /**
     * Spawns one ship every 50 frames, with pattern 6 throughout. After frame 250, stages 1 and 2
     * move up to bullet type and level level + 1, and other stages switch to route 1.
     */
    public void spawnAlternating() {
        int level = ImageBank.currentState;
        if (ImageBank.frameCounter < 250) {
            if (ImageBank.frameCounter % 50 == 0) {
                // Bullet type and level both equal the stage for stages 1 and 2, and stage - 1
                // otherwise. Start x is pairCount % 2 * 240, and this method leaves pairCount
                // unchanged.
                if (level == 1 || level == 2) {
                    spawnEntity(13, 30 + (level - 1) * 15, level, 6, level,
                            EffectFactory.create(10, pairCount % 2 * 240, 0), 100, 0, 1, 0);
                } else {
                    spawnEntity(17, 30 + (level - 1) * 15, level - 1, 6, level - 1,
                            EffectFactory.create(10, pairCount % 2 * 240, 0), 0, 0, 1, 0);
                }
                // Read before the increment below, so the protection pickup comes with the second
                // early spawn when tickCount starts at 0.
                if (tickCount == 1) {
                    placePickup(1, EffectFactory.create(8, 120, 0), 2);
                }
                tickCount++;
            }
        } else if (ImageBank.frameCounter % 50 == 0) {
            // Late start x alternates between 0 and 240 by tickCount parity.
            if (level == 1 || level == 2) {
                spawnEntity(13, 30 + (level - 1) * 15, level + 1, 6, level + 1,
                        EffectFactory.create(10, tickCount % 2 * 240, 0), 100, 0, 1, 0);
            } else {
                spawnEntity(17, 30 + (level - 1) * 15, level - 1, 6, level - 1,
                        EffectFactory.create(1, tickCount % 2 * 240, 0), 0, 0, 1, 0);
            }
            tickCount++;
        }
    }

    /**
     * The boss at frame 100 has kind 2. It must spawn before the two addEntity calls, which
     * attach weapons 0 and 1 to it.
     */
    public void spawnBossWave() {
        if (ImageBank.frameCounter < 150) {
            if (ImageBank.frameCounter == 20) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 100) {
                // Base 1200 plus the stage bonus, doubled if bossAlive was already set. Its leg
                // gets 40 fire ticks, and blast mode 2 fills every overlay slot.
                spawnEntity(3, 1200, 3, 1, 1, EffectFactory.create(16, 0, 0), 0, 40, 2, 2);
                // Both weapons are type 15 with raw health 500.
                addEntity(0, 15, 500, 1, 0);
                addEntity(1, 15, 500, 1, 0);
            }
        } else {
            // Stops spawning once missionComplete is set. Between 150 and 499 the multiples of 120
            // are 240, 360 and 480, and each sends two type-13 ships on route 17 from x 0 and 160.
            if (ImageBank.frameCounter % 120 == 0 & !GameScreen.missionComplete) {
                int spawns = 2;
                for (int i = 0; i < spawns; i++) {
                    spawnEntity(13, 30, 2, 0, 2, EffectFactory.create(17, i * 160, 0), 0, 0, 1, 0);
                }
            }
            // Sets the counter to 104, past frames 20 and 100, so the boss and placePickup are not
            // repeated while the 120-frame spawns keep cycling.
            if (ImageBank.frameCounter >= 500) {
                ImageBank.frameCounter = 104;
            }
        }
    }

    /**
     * The frame-90 spawn has kind 1. Later spawns skip level 1, and at level 2 their
     * levels are 0 and 1.
     */
    public void spawnCounterWave() {
        int level = ImageBank.currentState;
        if (ImageBank.frameCounter < 100) {
            if (ImageBank.frameCounter == 20) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 90) {
                // Base 650 + level * 100, so 850 at stage 2 before the stage bonus. Kind 1 sets
                // bossAlive, so every later spawnEntity call gets the doubled bonus.
                spawnEntity(12, 650 + level * 100, 3, 5, 1,
                        EffectFactory.create(4, 0, 0), 0, 50, 0, 1);
            }
        } else if (level != 1 && ImageBank.frameCounter % 100 == 0) {
            // Both ships share one start point, at x 0 when bonusCount is even and 240 when odd.
            spawnEntity(13, 50, 0, 0, level - 2,
                    EffectFactory.create(3, bonusCount % 2 * 240, 0), 0, 0, 1, 0);
            spawnEntity(13, 50, 0, 0, level - 1,
                    EffectFactory.create(3, bonusCount % 2 * 240, 0), 0, 0, 1, 0);
            bonusCount++;
        }
    }

    /**
     * Frame 20 drops a protection pickup and frame 90 spawns a kind-1 type-2 ship with base 900 on
     * route 5. From frame 150 a type-13 ship enters route 6 every 200 frames.
     */
    public void spawnSpecial() {
        int level = ImageBank.currentState;
        int enemyType = 0;
        if (level == 1) enemyType = 7;
        if (level == 3) enemyType = 2;
        if (level == 2) enemyType = 8;
        if (level == 4) enemyType = 8;
        if (ImageBank.frameCounter < 150) {
            if (ImageBank.frameCounter == 20) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 90) {
                spawnEntity(2, 900, 2, 1, 1, EffectFactory.create(5, 0, 0), 0, 30, 0, 1);
            }
        } else {
            // Start y is (bonusCount + 2) * 320 / 4 - 40, so 120, 200 and 280 for bonusCount 0, 1
            // and 2, rising 80 each time.
            if (ImageBank.frameCounter % 200 == 0) {
                spawnEntity(13, 25, 2, 0, 2,
                        EffectFactory.create(6, 0, (bonusCount + 2) * 320 / 4 - 40), 0, 0, 1, 0);
                bonusCount++;
            }
        }
    }

    /**
     * A kind-1 type-7 ship with base health 1000 arrives at frame 100. From frame 180 one type-0
     * ship with base 20 comes every 150 frames, alternating x 0 and 240 by trickleCount.
     */
    public void spawnTrickle() {
        int level = ImageBank.currentState;
        int enemyType = 0;
        if (level == 1) enemyType = 4;
        if (level == 3) enemyType = 7;
        if (level == 2) enemyType = 7;
        if (level == 4) enemyType = 0;
        if (ImageBank.frameCounter < 180) {
            if (ImageBank.frameCounter == 20) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 100) {
                // Type 7 spreads the 1000 delay over legs 0 to 2, so this route needs three
                // legs.
                spawnEntity(7, 1000, 1, 3, 1, EffectFactory.create(5, 0, 0), 1000, 30, 0, 1);
            }
        } else {
            if (ImageBank.frameCounter % 150 == 0) {
                spawnEntity(0, 20, 1, 0, 3,
                        EffectFactory.create(3, trickleCount % 2 * 240, 0), 0, 0, 0, 0);
                trickleCount++;
            }
        }
    }

    /**
     * Only the frame-100 boss and its three weapons spawn here. Nothing follows after frame 150.
     */
    public void spawnBurst() {
        if (ImageBank.frameCounter < 150) {
            if (ImageBank.frameCounter == 20) {
                placePickup(1, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 100) {
                // Kind 2 makes this ship lastSprite, so the three addEntity calls that follow fill
                // weapon slots 1, 2 and 0 on it with types 21, 22 and 23, each with raw health
                // 800.
                spawnEntity(5, 1200, 0, 7, 1, EffectFactory.create(7, 0, 0), 0, 40, 0, 2);
                addEntity(1, 21, 800, 2, 3);
                addEntity(2, 22, 800, 2, 5);
                addEntity(0, 23, 800, 4, 6);
            }
        }
    }

    /**
     * Before frame 102 a kind-2 type-6 ship with base 1500 spawns on each multiple of 100, which
     * means frames 0 and 100. After that one small ship spawns per matching frame, and frame 500
     * rewinds the counter.
     */
    public void spawnTimedGroup() {
        if (ImageBank.frameCounter < 102) {
            if (ImageBank.frameCounter == 20) {
                placePickup(0, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter % 100 == 0) {
                spawnEntity(6, 1500, 1, 9, 1, EffectFactory.create(7, 0, 0), 0, 60, 0, 2);
            }
        } else {
            // With won set, a type-20 ship spawns every 40 frames with a 40-tick pause. The loop
            // runs only for i = 2, so the one ship starts at x 2 * 34 = 68.
            if (ImageBank.frameCounter % 40 == 0 & !GameScreen.missionComplete
                    && ImageBank.won) {
                int spawns = 3;
                for (int i = 2; i < spawns; i++) {
                    spawnEntity(20, 30, 0, 0, 2,
                            EffectFactory.create(0, i * (240 / 7), 0), 40, 0, 0, 0);
                }
            }
            // With won clear, a type-13 ship with base 100 and a blast overlay spawns every 120
            // frames, also at x 68.
            if (ImageBank.frameCounter % 120 == 0 & !GameScreen.missionComplete
                    && !ImageBank.won) {
                int spawns = 3;
                for (int i = 2; i < spawns; i++) {
                    spawnEntity(13, 100, 0, 0, 2,
                            EffectFactory.create(0, i * (240 / 7), 0), 0, 0, 1, 0);
                }
            }
            // Clears won and rewinds to 104, which is past 102, so the early boss spawns do not
            // repeat and only the late branch runs.
            if (ImageBank.frameCounter >= 500) {
                ImageBank.won = false;
                ImageBank.frameCounter = 104;
            }
        }
    }

    public void spawnHazard() {
        if (ImageBank.frameCounter < 150) {
            if (ImageBank.frameCounter == 20) {
                placePickup(0, EffectFactory.create(8, 120, 0), 2);
            }
            if (ImageBank.frameCounter == 100) {
                // Type 11 with base 2800 at level 2. Kind 2 lets the next three calls fit weapons:
                // slots 1 and 2 get type 24 with bullet 1, slot 0 gets type 10 with bullet 4, each
                // with raw health 1000.
                spawnEntity(11, 2800, 3, 7, 2, EffectFactory.create(9, 0, 0), 0, 40, 0, 2);
                addEntity(1, 24, 1000, 1, 3);
                addEntity(2, 24, 1000, 1, 5);
                addEntity(0, 10, 1000, 4, 6);
            }
        } else {
            // Start x cycles 10, 90 and 170 as hazardCount % 3 is 0, 1 and 2.
            if (ImageBank.frameCounter % 80 == 0) {
                spawnEntity(0, 60, 5, 6, 3,
                        EffectFactory.create(0, hazardCount % 3 * 240 / 3 + 10, 0), 0, 0, 0, 0);
                hazardCount++;
            }
            // Rewinds to 152, which is past 150, so the boss and pickup frames are not reached
            // again. Within 152 to 499 the multiples of 80 are 160, 240, 320, 400 and 480.
            if (ImageBank.frameCounter >= 500) {
                ImageBank.frameCounter = 152;
            }
        }
    }
}
