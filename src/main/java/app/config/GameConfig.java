package app.config;

/**
 * Screen size in pixels. The game sets both before it creates a PlayerAnimator.
 */
public final class GameConfig {

    /**
     * Public and mutable so the game can set the size at startup.
     */
    public static int screenWidth  = 240;
    public static int screenHeight = 320;
}
