/*
 * Drives LayerScroller tick by tick, reading its three layer fields and the shared
 * PlayerState.worldX. An unstarted scroller must leave everything at zero; a started one must keep
 * its layers 100 apart while worldX falls by the speed each tick.
 */
package app.motion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import app.util.PlayerState;
import org.junit.jupiter.api.Test;

class LayerScrollerTest {

    @Test
    void recyclesTheSpentLayerAndMovesThePlayer() {
        PlayerState.worldX = 0;
        LayerScroller idle = new LayerScroller();
        idle.setSpeed(10, 0);
        idle.tick();
        assertArrayEquals(new int[]{0, 0, 0, 0}, new int[]{idle.firstLayer, idle.secondLayer, idle.thirdLayer, PlayerState.worldX});

        LayerScroller layers = new LayerScroller();
        layers.start(100, true);
        layers.setOffset(0, 0);
        layers.setSpeed(10, 0);
        for (int i = 0; i < 10; i++) {
            layers.tick();
        }
        assertArrayEquals(new int[]{-100, 0, 100}, new int[]{layers.firstLayer, layers.secondLayer, layers.thirdLayer});
        layers.tick();
        // The eleventh tick moves each layer 10 to the left, and the first layer, which would
        // reach -110, is recycled 300 further right to 190.
        assertArrayEquals(new int[]{190, -10, 90}, new int[]{layers.firstLayer, layers.secondLayer, layers.thirdLayer});

        for (int i = 12; i <= 60; i++) {
            layers.tick();
            int[] x = {layers.firstLayer, layers.secondLayer, layers.thirdLayer};
            Arrays.sort(x);
            // Once sorted, the three offsets must stay exactly 100 apart after every later tick.
            assertArrayEquals(new int[]{x[0], x[0] + 100, x[0] + 200}, x);
            assertEquals(-10 * i, PlayerState.worldX);
        }
    }
}
