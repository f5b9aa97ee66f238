/**
 * Scene 23, the last: the death world's actors, its stage frames with the building of stage 3, and its cell grid.
 */
public final class CodeTables2 {
    /**
     * Row 3, picked by a ground value of 3 at shift 8 (768 = 3 << 8 in the grid), draws frame 427
     * 24 pixels above its cell. Rows 1 and 2 are LookupTables8's own.
     */
    public static short[][][] stageFrames = {LookupTables8.stageFrames[0], LookupTables8.stageFrames[1], {{427, 0, -24}}};
    /**
     * The same array object as scene 21's, so an edit to one reaches both.
     */
    public static short[][][][] actorFrames = LookupTables8.actorFrames;
    // 15x15 grid of packed cells: floor tile, ground or building, hero 1 or actor group, link
    public static int[][] cells = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 196864, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 768, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 256, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 65792, 256, 256, 131328, 0, 0, 0, 0, 0, 0, 0}
    };
}
