/**
 * Declares three empty static tables, two of frames and one of cells.
 */
public final class MapData4 {

    public static  short stageFrames[][][]= {
    };

    public static  short actorFrames[][][][]= {
    };

    public static  int cells[][]= {
    };

}
