/**
 * Scene 2: the desert world's tables, and its cell grid with two illusions before the way out.
 */
public final class LookupTables9 {
    /**
     * The same arrays as LookupTables10's, shared with scene 1. RulesTest.actors changes an actor
     * header in them for a moment, then puts it back.
     */
    public static short[][][] stageFrames = LookupTables10.stageFrames;
    /**
     * 393472 is 6 << 16 | 1 << 8. Its two cells give the two kind 6 sprites that RulesTest.actors
     * counts. The path turns down column 14 to group 2.
     */
    public static short[][][][] actorFrames = LookupTables10.actorFrames;
    // 15x15 grid of packed cells: floor tile, ground or building, hero 1 or actor group, link
    public static int[][] cells = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 65792, 256, 256, 393472, 256, 256, 256, 256, 256, 256, 256, 256, 393472},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 256},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 256},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131328},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
}
