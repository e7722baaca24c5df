package app.util;

/**
 * The player's state shared with the rest of the game, read and written statically.
 */
public final class PlayerState {

    /**
     * Static and shared across the game, so tests reset each field between cases.
     */
    public static int worldX;
    public static int attackStatus;
    public static int attackX;
    public static int attackY;
    public static int attackType;
    public static int actionTimer;
    public static int movePhase;
}
