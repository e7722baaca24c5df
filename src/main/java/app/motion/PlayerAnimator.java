/*
 * Drives the player's animation as a state machine that update polls at most once per delay
 * milliseconds. States 1 to 6 are actions that step frame forward through their table and then
 * fall back to state 0. States 7 and 8 step the shield table forward and backward while sliding
 * the player left and back to startX. State 9 plays the hurt table, then resets and waits in -1,
 * and -100 drops the player off screen. setState starts a state and, for actions, publishes an
 * attack position and type in PlayerState, which advance later lowers; call reset before first
 * use.
 */
package app.motion;

import app.config.GameConfig;
import app.util.PlayerState;

public final class PlayerAnimator {

    /**
     * This class reads each table only for its length, which sets where advance stops.
     */
    public int[][] idleFrames;
    public int[][] walkFrames;
    public int[][] jumpFrames;
    public int[][] slideFrames;
    public int[][] kickFrames;
    public int[][] punchFrames;
    public int[][] shieldFrames;
    public int[][] hurtFrames;
    public int[][] fallFrames;

    /**
     * state picks the table and behaviour in update; -1 is the wait after being hurt, -100 the
     * fall off screen, and -200, which update ignores, the end of that fall.
     */
    public int frame;
    public int state;
    public int speed;
    public int sprite;
    public int renderX;
    public int renderY;
    public int direction;
    public int hitFlag;
    public int cooldown;

    /**
     * delay is the minimum number of milliseconds between update runs; setState and several states
     * change it.
     */
    private int delay;
    private long lastTick;
    public int counter;
    public int startX;
    public int homeY;
    public int posX;
    /**
     * Shield states set this to 7 or 8, and actions set it to the state they replace; while it
     * holds 7 or 8, advance does not return a finished action to state 0.
     */
    private int previousState;

    public PlayerAnimator() {
        // startX is the screen width minus 65.
        startX = GameConfig.screenWidth - 75 + 10;

        idleFrames = new int[][]{
            {0,0,0},{1,2,4},{2,5,-2},{3,11,-10},{4,22,-21},{5,21,-33},{6,24,-37},
            {7,17,-47},{8,9,-51},{9,-4,-49},{10,-10,-40},{11,-17,-25},{12,-4,-20},
            {13,-1,-9},{14,-2,-2},{1,-3,4},{0,0,0}
        };
        walkFrames   = new int[][]{
            {0,0,0},{1,2,0},{15,5,0},{16,4,-4},{17,9,-19},{18,9,-35},{19,2,-46},
            {20,-2,-38},{21,-3,-34},{21,-3,-20},{15,1,-8},{1,2,0},{0,0,0}
        };
        jumpFrames   = new int[][]{
            {0,0,0},{1,2,0},{22,3,0},{23,3,-14},{24,4,-32},{25,2,-53},{26,0,-35},
            {26,0,-22},{27,-3,-2},{1,2,0},{0,0,0}
        };
        slideFrames  = new int[][]{
            {0,0,0},{1,2,0},{22,4,0},{28,3,-17},{29,2,-39},{30,5,-50},{31,2,-55},
            {32,-1,-43},{33,-1,-28},{22,-1,-8},{1,2,0},{0,0,0}
        };
        kickFrames   = new int[][]{
            {0,0,0},{1,2,0},{22,4,0},{28,2,-14},{34,3,-30},{35,-3,-47},{36,-5,-63},
            {35,-11,-48},{34,-5,-30},{26,-9,-15},{27,-10,-2},{1,2,0},{0,0,0}
        };
        punchFrames  = new int[][]{
            {0,0,0},{1,2,0},{2,5,-5},{3,11,-14},{37,16,-30},{38,18,-43},{39,0,-56},
            {40,-12,-44},{41,-15,-31},{42,-16,-14},{14,-5,-2},{1,2,0},{0,0,0}
        };
        shieldFrames = new int[][]{
            {47,0,-7},{48,1,-10},{49,1,-13},{50,2,-13},{51,2,-12},
            {47,3,-17},{48,3,-20},{49,4,-23},{50,4,-23},{51,5,-22},
            {47,5,-27},{48,6,-30},{49,6,-33},{50,7,-33},{51,7,-32},
            {0,8,-30}
        };
        hurtFrames   = new int[][]{
            {0,0,0},{1,2,4},{43,2,-12},{44,14,-13},{45,21,-3},{46,21,21}
        };
        fallFrames   = new int[][]{
            {0,1000,-5},{1,1000,-13},{2,25,2},{3,40,11},{4,52,21},{5,60,25}
        };
    }

    public final void reset() {
        // Any later setState replaces this 500 ms delay with 100 or 120.
        delay   = 500;
        homeY   = GameConfig.screenHeight / 3 + 10;
        posX    = startX;
        frame   = 1;
        speed   = 2;
        state   = 0;
        direction = 1;
        renderY = homeY;
        renderX = posX;
    }

    /**
     * Moves posX by amount toward limit without passing it; e.g. posX 100, limit 102 and amount 3
     * give 102. Any dir other than 1 or -1 changes nothing.
     */
    public final void step(int limit, int dir, int amount) {
        if (dir == 1) {
            if (posX + amount < limit) {
                posX += amount;
            } else {
                posX = limit;
            }
            renderY = homeY;
            renderX = posX;
        } else if (dir == -1) {
            if (posX - amount > limit) {
                posX -= amount;
            } else {
                posX = limit;
            }
            renderY = homeY;
            renderX = posX;
        }
    }

    private void advance(int[][] frames) {
        // State 8 plays the table backwards from the current frame down to 0 and never reaches the
        // end-of-table branch, so it stays in state 8.
        if (state == 8) {
            if (frame >= 1) {
                frame--;
            } else {
                direction = 1;
            }
        } else if (frame < frames.length - 1) {
            frame++;
        } else {
            // On the last frame, states 7 and 9 hold, while actions 1 to 6 lower attackStatus from
            // 3 to 2.
            direction = 1;
            if (state != 9 && state != 7) {
                if (PlayerState.attackStatus == 3
                        && (state == 1 || state == 2 || state == 3 || state == 4 || state == 5 || state == 6)) {
                    PlayerState.attackStatus = 2;
                }
                if (previousState != 7 && previousState != 8) {
                    setState(0);
                }
            }
        }
    }

    public final void setState(int newState) {
        // These are defaults that the cases below override.
        direction = -1;
        delay     = 120;
        switch (newState) {
            case 0:
                homeY  = GameConfig.screenHeight / 3 + 10;
                posX   = startX;
                frame  = 0;
                direction = 1;
                break;
            case 7:
                delay  = 120;
                direction = 1;
                previousState = 7;
                frame  = 0;
                break;
            case 8:
                // frame is left as it is, so reverse playback starts where the shield animation
                // stopped.
                previousState = 8;
                break;
            case 9:
                frame = 0;
                delay = 120;
                counter = 0;
                break;
            default:
                previousState = state;
                frame  = 0;
                delay  = 100;
                PlayerState.actionTimer -= 20;
                if (state != 7 && state != 8 && state != -1) {
                    renderY = homeY;
                    renderX = posX;
                }
                switch (newState) {
                    // Only states 1 to 6 change sprite; any other value keeps the previous one.
                    case 1: sprite = 17; break;
                    case 2: sprite = 13; break;
                    case 3: sprite = 11; break;
                    case 4: sprite = 12; break;
                    case 5: sprite = 13; break;
                    case 6: sprite = 13; break;
                }
                renderY = homeY;
                renderX = posX;
                PlayerState.attackStatus = 3;
                PlayerState.attackY = renderY;
                // The attack point sits 30 pixels left of the render position.
                PlayerState.attackX = renderX - 30;
                PlayerState.attackType = newState;
                PlayerState.actionTimer = 5;
                break;
        }
        state = newState;
    }

    public final void update() {
        if (System.currentTimeMillis() - lastTick >= delay) {
            switch (state) {
                // Drops 10 pixels per 80 ms tick while homeY is below screenHeight + 10; with a
                // height of 300, homeY goes from 110 to 310 in 20 ticks, and the next tick sets
                // -200.
                case -100:
                    delay = 80;
                    if (homeY < GameConfig.screenHeight + 10) {
                        homeY += 10;
                    } else {
                        state = -200;
                    }
                    break;
                case -1:
                    // The post-increment compares the old count, so state 0 returns on the 32nd
                    // tick, set directly without setState.
                    if (counter++ > 30) {
                        state = 0;
                    }
                    break;
                case 1: advance(idleFrames);   break;
                case 2: advance(walkFrames);   break;
                case 3: advance(jumpFrames);   break;
                case 4: advance(slideFrames);  break;
                case 5: advance(kickFrames);   break;
                case 6: advance(punchFrames);  break;
                case 7:
                    // The shield states move and animate only while PlayerState.movePhase matches
                    // them; otherwise they hold.
                    if (PlayerState.movePhase == 1) {
                        advance(shieldFrames);
                        step(startX - 30, -1, 3);
                    }
                    break;
                case 8:
                    if (PlayerState.movePhase == 2) {
                        advance(shieldFrames);
                        step(startX, 1, 3);
                    }
                    break;
                case 9:
                    advance(hurtFrames);
                    // After the last hurt frame appears, counter must pass 20, so reset comes 21
                    // ticks later, and the 30 ms delay replaces reset's 500 ms for the -1 wait.
                    if (frame >= hurtFrames.length - 1) {
                        if (counter++ > 20) {
                            reset();
                            delay = 30;
                            state = -1;
                            counter = 0;
                            PlayerState.actionTimer = 5;
                        }
                    }
                    break;
            }
            lastTick = System.currentTimeMillis();
        }
    }
}
