/*
 * Creates a small plain system font with line metrics derived from it, and maps numeric type codes
 * to the static frame, actor and cell tables of thirty-one owner classes. getStageFrames,
 * getActorFrames and getCellLayer share one numbering from 0 to 30, so one code fetches matching
 * stage, actor and cell data from the same class. getCellLayer also passes its table through
 * GraphicsUtil.shiftBits. getTileTypes takes only the codes 0, 6, 12 and 18, which name the same
 * classes as those type numbers, and copies every other entry of that class's tile table.
 */
import javax.microedition.lcdui.Font;

/**
 * 字体管理类
 */
public final class GameFont {
    /**
     * Static fields and the static block run in source order, so this must stay above the metric
     * fields below, which read it; placed after them, it would still be null when they are
     * computed.
     */
    public static final Font defaultFont      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static {
        // The fonts returned by these two calls and the width from the call below are discarded;
        // no field here keeps them.
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        defaultFont.stringWidth("\u5bbd");
    }

    // 字符高度
    public static final short lineSpan        = (short) (defaultFont.getHeight()-1);
    // 基线位置
    private static final short baseline      = (short)defaultFont.getBaselinePosition();
    // 字符垂直居中偏移量
    public static final short baseOffset   = (short) (baseline - (lineSpan >> 1));
	
    
    /**
     * hub must be 0, 6, 12 or 18. Any other value leaves tileTable null, and reading its length
     * throws NullPointerException.
     */
    public static final short[] getTileTypes(int hub){
		short[] tileTable = null;
		short[] tileTypes = null;
		if(hub == 0){
			tileTable = ParseTables2.tileTable;
		}else if(hub == 6){
			tileTable = CodeTables.tileTable;
		}else if(hub == 12){
			tileTable = LookupTables11.tileTable;
		}else if(hub == 18){
			tileTable = StateTables.tileTable;
		}
		// 取偶数下标的元素
		tileTypes = new short[tileTable.length/2+1];
		// The result has length/2+1 slots, and the loop stops at whichever bound ends first. A
		// 6-entry table copies indices 0, 2 and 4 into slots 0 to 2 and leaves slot 3 at 0. A
		// 5-entry table fills all three slots from indices 0, 2 and 4. An empty table gives a
		// single 0.
		for(int i=0,j=0;i<tileTable.length && j<tileTypes.length;i+=2,j++){
			tileTypes[j] = tileTable[i];
		}
		// The returned array is newly allocated, so changing it leaves the owner's tileTable
		// untouched.
		return tileTypes;
	
	}
    
    
	/**
	 * Each type from 0 to 30 selects one owner class, and the same number picks the same class in
	 * getActorFrames and getCellLayer. Other values return null. The shared static array is
	 * returned, not a copy, so writes by a caller change it for every later lookup.
	 */
	public final static short[][][] getStageFrames(int type) {
		short[][][] stageFrames = null;
		// Each code matches exactly one branch; codes outside 0 to 30 fall through with
		// stageFrames still null.
		if(type == 0){
			stageFrames = ParseTables2.stageFrames;
		}else if(type == 1){
			stageFrames = ParserTables.stageFrames;
		}else if(type == 2){
			stageFrames = LookupTables9.stageFrames;
		}else if(type == 3){
			stageFrames = LookupTables10.stageFrames;
		}else if(type == 4){
			stageFrames = LookupTables14.stageFrames;
		}else if(type == 5){
			stageFrames = LookupTables12.stageFrames;
		}else if(type == 6){
			stageFrames = CodeTables.stageFrames;
		}else if(type == 7){
			stageFrames = LookupTables7.stageFrames;
		}else if(type == 8){
			stageFrames = LookupTables3.stageFrames;
		}else if(type == 9){
			stageFrames = LookupTables2.stageFrames;
		}else if(type == 10){
			stageFrames = ParserTables2.stageFrames;
		}else if(type == 11){
			stageFrames = LookupTables5.stageFrames;
		}else if(type == 12){
			stageFrames = LookupTables11.stageFrames;
		}else if(type == 13){
			stageFrames = LookupTables.stageFrames;
		}else if(type == 14){
			stageFrames = LookupTables13.stageFrames;
		}else if(type == 15){
			stageFrames = ParseTables.stageFrames;
		}else if(type == 16){
			stageFrames = ConversionTables.stageFrames;
		}else if(type == 17){
			stageFrames = LookupTables15.stageFrames;
		}else if(type == 18){
			stageFrames = StateTables.stageFrames;
		}else if(type == 19){
			stageFrames = LookupTables8.stageFrames;
		}else if(type == 20){
			stageFrames = TileFrameTables.stageFrames;
		}else if(type == 21){
			stageFrames = LookupTables6.stageFrames;
		}else if(type == 22){
			stageFrames = LookupTables4.stageFrames;
		}else if(type == 23){
			stageFrames = CodeTables2.stageFrames;
		}else if(type == 24){
			stageFrames = SpriteData.stageFrames;
		}else if(type == 25){
			stageFrames = MapData2.stageFrames;
		}else if(type == 26){
			stageFrames = MapData4.stageFrames;
		}else if(type == 27){
			stageFrames = MapData.stageFrames;
		}else if(type == 28){
			stageFrames = MapData3.stageFrames;
		}else if(type == 29){
			// FrameTables starts with empty arrays, so while its fields are unchanged, type 29
			// yields a zero-length array rather than null.
			stageFrames = FrameTables.stageFrames;
		}else if(type == 30){
			stageFrames = AnimationTables.stageFrames;
		}
		return stageFrames;
	}

	/**
	 * Uses the same type numbering as getStageFrames; unmatched types return null.
	 */
	public final static short[][][][] getActorFrames(int type) {
		short[][][][] actorFrames = null;
		if(type == 0){
			actorFrames = ParseTables2.actorFrames;
		}else if(type == 1){
			actorFrames = ParserTables.actorFrames;
		}else if(type == 2){
			actorFrames = LookupTables9.actorFrames;
		}else if(type == 3){
			actorFrames = LookupTables10.actorFrames;
		}else if(type == 4){
			actorFrames = LookupTables14.actorFrames;
		}else if(type == 5){
			actorFrames = LookupTables12.actorFrames;
		}else if(type == 6){
			actorFrames = CodeTables.actorFrames;
		}else if(type == 7){
			actorFrames = LookupTables7.actorFrames;
		}else if(type == 8){
			actorFrames = LookupTables3.actorFrames;
		}else if(type == 9){
			actorFrames = LookupTables2.actorFrames;
		}else if(type == 10){
			actorFrames = ParserTables2.actorFrames;
		}else if(type == 11){
			actorFrames = LookupTables5.actorFrames;
		}else if(type == 12){
			actorFrames = LookupTables11.actorFrames;
		}else if(type == 13){
			actorFrames = LookupTables.actorFrames;
		}else if(type == 14){
			actorFrames = LookupTables13.actorFrames;
		}else if(type == 15){
			actorFrames = ParseTables.actorFrames;
		}else if(type == 16){
			actorFrames = ConversionTables.actorFrames;
		}else if(type == 17){
			actorFrames = LookupTables15.actorFrames;
		}else if(type == 18){
			actorFrames = StateTables.actorFrames;
		}else if(type == 19){
			actorFrames = LookupTables8.actorFrames;
		}else if(type == 20){
			actorFrames = TileFrameTables.actorFrames;
		}else if(type == 21){
			actorFrames = LookupTables6.actorFrames;
		}else if(type == 22){
			actorFrames = LookupTables4.actorFrames;
		}else if(type == 23){
			actorFrames = CodeTables2.actorFrames;
		}else if(type == 24){
			actorFrames = SpriteData.actorFrames;
		}else if(type == 25){
			actorFrames = MapData2.actorFrames;
		}else if(type == 26){
			actorFrames = MapData4.actorFrames;
		}else if(type == 27){
			actorFrames = MapData.actorFrames;
		}else if(type == 28){
			actorFrames = MapData3.actorFrames;
		}else if(type == 29){
			actorFrames = FrameTables.actorFrames;
		}else if(type == 30){
			actorFrames = AnimationTables.actorFrames;
		}
		// As with getStageFrames, the owner's static array itself is returned, so edits made by a
		// caller are shared.
		return actorFrames;
	}

	/**
	 * Picks cells with the same 0 to 30 numbering as getStageFrames and returns whatever
	 * GraphicsUtil.shiftBits builds from it with the given shift. An unmatched type passes null
	 * into shiftBits.
	 */
	public final static int[][] getCellLayer(int type,int shift) {
		int[][] cells = null;
		if(type == 0){
			cells = ParseTables2.cells;
		}else if(type == 1){
			cells = ParserTables.cells;
		}else if(type == 2){
			cells = LookupTables9.cells;
		}else if(type == 3){
			cells = LookupTables10.cells;
		}else if(type == 4){
			cells = LookupTables14.cells;
		}else if(type == 5){
			cells = LookupTables12.cells;
		}else if(type == 6){
			cells = CodeTables.cells;
		}else if(type == 7){
			cells = LookupTables7.cells;
		}else if(type == 8){
			cells = LookupTables3.cells;
		}else if(type == 9){
			cells = LookupTables2.cells;
		}else if(type == 10){
			cells = ParserTables2.cells;
		}else if(type == 11){
			cells = LookupTables5.cells;
		}else if(type == 12){
			cells = LookupTables11.cells;
		}else if(type == 13){
			cells = LookupTables.cells;
		}else if(type == 14){
			cells = LookupTables13.cells;
		}else if(type == 15){
			cells = ParseTables.cells;
		}else if(type == 16){
			cells = ConversionTables.cells;
		}else if(type == 17){
			cells = LookupTables15.cells;
		}else if(type == 18){
			cells = StateTables.cells;
		}else if(type == 19){
			cells = LookupTables8.cells;
		}else if(type == 20){
			cells = TileFrameTables.cells;
		}else if(type == 21){
			cells = LookupTables6.cells;
		}else if(type == 22){
			cells = LookupTables4.cells;
		}else if(type == 23){
			cells = CodeTables2.cells;
		}else if(type == 24){
			cells = SpriteData.cells;
		}else if(type == 25){
			cells = MapData2.cells;
		}else if(type == 26){
			cells = MapData4.cells;
		}else if(type == 27){
			cells = MapData.cells;
		}else if(type == 28){
			cells = MapData3.cells;
		}else if(type == 29){
			cells = FrameTables.cells;
		}else if(type == 30){
			cells = AnimationTables.cells;
		}
		
		return GraphicsUtil.shiftBits(cells, shift);
	}
	
    
}
