/*
 * Scrolls three equal-width layers leftward as a repeating strip, moving each by speed pixels at
 * most once per interval milliseconds. Call start to set the width and enable scrolling, setOffset
 * to place the layers at 0, width and 2*width, and setSpeed before polling tick. When the layer
 * named by phase has moved a full width past zero, tick puts it after the rightmost layer and
 * rotates phase 1, 2, 3. It can also shift the shared PlayerState.worldX by the same amount.
 */
package app.motion;

import app.util.PlayerState;

public final class LayerScroller {

    public int offset;
    public int firstLayer;
    public int secondLayer;
    public int thirdLayer;
    public int speed;

    private int width;
    private int phase;
    /**
     * Only mode 1 scrolls, and mode stays 0 until start, so tick called before start only
     * refreshes lastTick.
     */
    private int mode;
    private int pending;
    private int interval;
    private long lastTick;

    private boolean shiftsPlayer;

    public final void start(int layerWidth, boolean shiftPlayer) {
        mode    = 1;
        pending = 0;
        phase   = 1;
        width   = layerWidth;
        shiftsPlayer = shiftPlayer;
    }

    public final void setOffset(int ignored, int layerOffset) {
        offset      = layerOffset;
        firstLayer  = 0;
        secondLayer = firstLayer  + width;
        thirdLayer  = secondLayer + width;
    }

    public final void setSpeed(int pixelsPerFrame, int intervalMs) {
        speed    = pixelsPerFrame;
        interval = intervalMs;
    }

    public final void tick() {
        // lastTick starts at 0, so the first call runs at once.
        if (System.currentTimeMillis() - lastTick >= interval) {
            switch (mode) {
                case 1:
                    // Move the layer that scrolled fully off to the left behind the others
                    switch (phase) {
                        case 1:
                            if (firstLayer <= -width) {
                                phase      = 2;
                                // While the spacing holds, secondLayer + 2*width equals thirdLayer
                                // + width; e.g. width 100 with layers at -100, 0, 100 puts the
                                // first layer at 200.
                                firstLayer = secondLayer + 2 * width;
                            }
                            break;
                        case 2:
                            if (secondLayer <= -width) {
                                phase       = 3;
                                secondLayer = thirdLayer + 2 * width;
                            }
                            break;
                        case 3:
                            if (thirdLayer <= -width) {
                                phase      = 1;
                                thirdLayer = firstLayer + 2 * width;
                            }
                            break;
                    }
                    firstLayer  -= speed;
                    secondLayer -= speed;
                    thirdLayer  -= speed;
                    if (shiftsPlayer) {
                        PlayerState.worldX -= speed;
                    }
                    break;
            }
            lastTick = System.currentTimeMillis();
        }
    }
}
