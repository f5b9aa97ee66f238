/**
 * The sprite frame table: frameData[frame id] = {LevelImages slot, srcX, srcY, width, height}, the
 * region of the slot's image that the frame draws. Every slot named here is loaded by each scene
 * whose tables use the frame. Ids that no table uses stay null.
 */
public final class SpriteBank {
    // {first id, last id, slot, width, height}; each frame's region starts at the image's corner
    private static final short[][] FRAME_RANGES = {
        {0, 0, 20, 64, 32},      // hub floor tile
        {1, 2, 22, 64, 32},      // hub ground
        {3, 3, 14, 48, 64},      // hub building of stage 3
        {37, 170, 34, 40, 48},   // the hero, drawn from its suit
        {171, 172, 41, 32, 16},  // hub plate
        {173, 174, 26, 48, 48},  // hub portal
        {215, 216, 5, 64, 32},   // desert ground
        {217, 221, 2, 48, 48},   // portal of the four worlds
        {222, 286, 0, 32, 40},   // desert actors
        {287, 287, 8, 64, 32},   // ice ground
        {288, 289, 47, 40, 48},  // ice helper
        {290, 291, 3, 32, 16},   // plates of the lava and death worlds
        {292, 292, 57, 24, 24},  // ice crystal
        {293, 293, 58, 32, 32},  // ice wind
        {294, 341, 48, 32, 40},  // lava actors
        {342, 343, 60, 64, 32},  // lava ground
        {344, 426, 48, 32, 40},  // lava actors
        {427, 427, 70, 48, 64},  // death building of stage 3
        {428, 429, 65, 64, 32},  // death ground
        {430, 462, 46, 32, 40}   // death actors
    };

    /**
     * Size 463 is the last id, 462, plus one. A range reaching past 462 makes the static block
     * throw.
     */
    public static final short[][] frameData = new short[463][];

    static {
        for (int r = 0; r < FRAME_RANGES.length; r++) {
            // Ranges run in order, so if two ranges overlapped, the later one would win for the
            // shared ids.
            for (int id = FRAME_RANGES[r][0]; id <= FRAME_RANGES[r][1]; id++) {
                // Each id gets its own array, so changing one frame's region leaves the others
                // alone. Ranges 294 to 341 and 344 to 426 both draw from slot 48.
                frameData[id] = new short[]{FRAME_RANGES[r][2], 0, 0, FRAME_RANGES[r][3], FRAME_RANGES[r][4]};
            }
        }
    }
}
