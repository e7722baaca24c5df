/*
 * Exercises PlayerAnimator by calling setState or writing its fields, then calling update() every
 * 5 ms until a condition holds. Each test then checks the animator's frame and position and the
 * static PlayerState fields it publishes. Because PlayerState is global, every test clears those
 * fields first. The tests wait on conditions or on wall-clock time, under a 20-second deadline,
 * rather than counting updates.
 */
package app.motion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import app.config.GameConfig;
import app.util.PlayerState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerAnimatorTest {

    private final PlayerAnimator player = new PlayerAnimator();

    @BeforeEach
    void resetState() {
        // Every shared field is zeroed before each test, since earlier tests leave movePhase and
        // the attack fields set.
        PlayerState.worldX       = 0;
        PlayerState.attackStatus = 0;
        PlayerState.attackX      = 0;
        PlayerState.attackY      = 0;
        PlayerState.attackType   = 0;
        PlayerState.actionTimer  = 0;
        PlayerState.movePhase    = 0;
        player.reset();
    }

    /** Calls update() until done holds, failing after a generous deadline. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // The check runs before each update, so a state that is never reached fails with this
            // message instead of looping forever.
            assertTrue(System.currentTimeMillis() < deadline, "state not reached");
            player.update();
            Thread.sleep(5);
        }
    }

    /** Runs update() for a while, long enough for several ticks. */
    private void runFor(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    @Test
    void actionPublishesItsAttackAndReturnsToIdle() throws InterruptedException {
        player.setState(2);
        // setState(2) publishes its attack at once: status 3, type 2, placed 30 pixels left of
        // renderX at renderY, with actionTimer set to 5.
        assertEquals(3, PlayerState.attackStatus);
        assertEquals(2, PlayerState.attackType);
        assertEquals(player.renderX - 30, PlayerState.attackX);
        assertEquals(player.renderY, PlayerState.attackY);
        assertEquals(5, PlayerState.actionTimer);

        int[] lastFrame = {0};
        runUntil(() -> {
            lastFrame[0] = Math.max(lastFrame[0], player.frame);
            return player.state == 0;
        });
        // The highest frame seen must reach the last walk frame before the state returns to 0, and
        // the status then drops from 3 to 2.
        assertEquals(player.walkFrames.length - 1, lastFrame[0]);
        assertEquals(2, PlayerState.attackStatus);
    }

    private void shieldOut() throws InterruptedException {
        player.setState(7);
        PlayerState.movePhase = 1;
        runUntil(() -> player.posX == player.startX - 30 && player.frame == player.shieldFrames.length - 1);
    }

    @Test
    void shieldOutSlidesLeftOnlyWhileMovePhaseIsOne() throws InterruptedException {
        // While movePhase is still 0, the shield action neither moves nor leaves frame 0.
        player.setState(7);
        runFor(300);
        assertEquals(player.startX, player.posX);
        assertEquals(0, player.frame);

        shieldOut();
        runFor(300);
        assertEquals(player.startX - 30, player.posX);
    }

    @Test
    void shieldBackPlaysTheFramesBackwards() throws InterruptedException {
        shieldOut();
        player.setState(8);
        runFor(300);
        assertEquals(player.startX - 30, player.posX);
        assertEquals(player.shieldFrames.length - 1, player.frame);

        // Reversing waits for movePhase 2 and ends when direction becomes 1, back at startX on
        // frame 0.
        PlayerState.movePhase = 2;
        runUntil(() -> player.direction == 1);
        assertEquals(player.startX, player.posX);
        assertEquals(0, player.frame);
    }

    @Test
    void hurtPlaysThenRespawnsAtStart() throws InterruptedException {
        // posX starts at 0, so reaching startX proves a respawn; state -1 follows the last hurt
        // frame, and further updates lead to state 0.
        player.posX = 0;
        player.setState(9);
        int[] lastFrame = {0};
        runUntil(() -> {
            lastFrame[0] = Math.max(lastFrame[0], player.frame);
            return player.state == -1;
        });
        assertEquals(player.hurtFrames.length - 1, lastFrame[0]);
        assertEquals(player.startX, player.posX);
        runUntil(() -> player.state == 0);
    }

    @Test
    void sinksTenPixelsATickPastTheScreenBottom() throws InterruptedException {
        player.state = -100;
        int[] lastY = {player.homeY};
        runUntil(() -> {
            // Between polls homeY either holds or grows by exactly 10; the run stops at state
            // -200, once homeY is 10 to 19 pixels below screenHeight.
            assertTrue(player.homeY == lastY[0] || player.homeY == lastY[0] + 10);
            lastY[0] = player.homeY;
            return player.state == -200;
        });
        assertTrue(player.homeY >= GameConfig.screenHeight + 10);
        assertTrue(player.homeY < GameConfig.screenHeight + 20);
    }

    @Test
    void stepClampsAtTheLimitAndIgnoresOtherDirections() {
        player.posX = 97;
        // From 97, a step of 3 in direction -1 would give 94 and stops at the limit 95. From 95, a
        // step in direction +1 would give 98 and stops at 97. Direction 0 leaves both posX and
        // renderX at 97.
        player.step(95, -1, 3);
        assertEquals(95, player.posX);
        player.step(97, 1, 3);
        assertEquals(97, player.posX);
        player.step(0, 0, 3);
        assertEquals(97, player.posX);
        assertEquals(97, player.renderX);
    }
}
