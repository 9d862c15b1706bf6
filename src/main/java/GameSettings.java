/**
 * Game-wide switches: paused is 1 while the in-game menu is open; with saveEnabled 1 the score is
 * stored when the lives run out.
 */
public class GameSettings {
    /**
     * Both switches start at 0, as int fields do: unpaused, and no saving.
     */
    public static int paused;
    public static int saveEnabled;
}
