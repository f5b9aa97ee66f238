/**
 * All three tables are empty, so indexing any of them throws.
 */
public final class MapData4 {

    public static  short layers[][][]= {
    };

    public static  short animFrames[][][][]= {
    };

    public static  int collisionGrid[][]= {
    };

}
