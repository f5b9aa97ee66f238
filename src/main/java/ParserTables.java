/**
 * Scene 1: the desert world's stage frames and actors, and the cell grid of its guided path.
 */
public final class ParserTables {
    /**
     * The same arrays as LookupTables10's, shared with scene 2.
     */
    public static short[][][] stageFrames = LookupTables10.stageFrames;
    /**
     * The hero starts at row 2, column 4, and group 2 is at row 5, column 10. The guide in
     * RulesTest.actors walks this path, so reshaping it breaks that test. 327936 is group 5 on
     * ground.
     */
    public static short[][][][] actorFrames = LookupTables10.actorFrames;
    // 15x15 grid of packed cells: floor tile, ground or building, hero 1 or actor group, link
    public static int[][] cells = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 65792, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 256, 256, 256, 0, 0, 131328, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 256, 0, 256, 0, 0, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 256, 256, 256, 0, 0, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 256, 256, 256, 0, 0, 0, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 256, 0, 0, 256, 256, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 327936, 256, 256, 256, 256, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 256, 256, 256, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
}
