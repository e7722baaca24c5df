/*
 * Sets the screen size, then runs a LayerScroller for six ticks, printing its three layer offsets
 * and the shared world X each time. Next it puts a PlayerAnimator into state 5 and prints the
 * attack fields that call publishes. It then calls update() every 10 ms until the state returns to
 * 0, and prints the attack status and position.
 */
import app.config.GameConfig;
import app.motion.LayerScroller;
import app.motion.PlayerAnimator;
import app.util.PlayerState;

/**
 * Scrolls the background a few ticks, then plays one player action to its end.
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        // Both dimensions are set before any PlayerAnimator is created, as GameConfig requires.
        GameConfig.screenWidth  = 240;
        GameConfig.screenHeight = 320;

        LayerScroller layers = new LayerScroller();
        layers.start(100, true);
        layers.setOffset(0, 0);
        layers.setSpeed(30, 0);
        for (int i = 0; i < 6; i++) {
            layers.tick();
            System.out.println("layers " + layers.firstLayer + ", " + layers.secondLayer + ", "
                    + layers.thirdLayer + "  worldX " + PlayerState.worldX);
        }

        PlayerAnimator player = new PlayerAnimator();
        player.reset();
        player.setState(5);
        System.out.println("attack type " + PlayerState.attackType + " at " + PlayerState.attackX + ", "
                + PlayerState.attackY + " status " + PlayerState.attackStatus);
        while (player.state != 0) {
            player.update();
            Thread.sleep(10);
        }
        System.out.println("action done: status " + PlayerState.attackStatus + ", player at "
                + player.posX + ", " + player.homeY);
    }
}
