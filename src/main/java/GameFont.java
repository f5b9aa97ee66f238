import javax.microedition.lcdui.Font;

/**
 * 字体管理类
 */
public final class GameFont {
    /**
     * Static initializers run in file order, so defaultFont exists before the static block and
     * before the metrics below read it.
     */
    public static final Font defaultFont      = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static {
        // The results of these calls are discarded; only the calls themselves happen during class
        // initialization.
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // 屏幕区域（未使用）
        short[] screenBounds = {0, 0, 240, 320};
        defaultFont.stringWidth("\u5bbd");
    }

    // 字符高度
    public static final short lineSpan        = (short) (defaultFont.getHeight()-1);
    // 基线位置
    private static final short baseline      = (short)defaultFont.getBaselinePosition();
    // 字符垂直居中偏移量
    public static final short baseOffset   = (short) (baseline - (lineSpan >> 1));
	
    
    /**
     * data1 must be 0, 6, 12 or 18. Any other value leaves linezip null, and reading its length
     * throws NullPointerException.
     */
    public static final short[] getLineTable(int data1){
		short[] linezip = null;
		short[] output = null;
		if(data1 == 0){
			linezip = ParseTables2.initialStates;
		}else if(data1 == 6){
			linezip = CodeTables.header;
		}else if(data1 == 12){
			linezip = LookupTables11.startStates;
		}else if(data1 == 18){
			linezip = StateTables.startStates;
		}
		// 取偶数下标的元素
		output = new short[linezip.length/2+1];
		for(int i=0,j=0;i<linezip.length && j<output.length;i+=2,j++){
			output[j] = linezip[i];
		}
		return output;
	
	}
    
    
	/**
	 * Each type from 0 to 30 selects one owner class, and the same number picks the same class in
	 * getGlyphFrames and getOffsetTable. Other values return null. The shared static array is
	 * returned, not a copy, so writes by a caller change it for every later lookup.
	 */
	public final static short[][][] getGlyphs(int type) {
		short[][][] glyphs = null;
		if(type == 0){
			glyphs = ParseTables2.actionTable;
		}else if(type == 1){
			glyphs = ParserTables.startRules;
		}else if(type == 2){
			glyphs = LookupTables9.headerTable;
		}else if(type == 3){
			glyphs = LookupTables10.offsetTables;
		}else if(type == 4){
			glyphs = LookupTables14.codeTable;
		}else if(type == 5){
			glyphs = LookupTables12.triples;
		}else if(type == 6){
			glyphs = CodeTables.opcodeTable;
		}else if(type == 7){
			glyphs = LookupTables7.codeSymbols;
		}else if(type == 8){
			glyphs = LookupTables3.symbolRanges;
		}else if(type == 9){
			glyphs = LookupTables2.symbolRanges;
		}else if(type == 10){
			glyphs = ParserTables2.boundsTable;
		}else if(type == 11){
			glyphs = LookupTables5.codeTriples;
		}else if(type == 12){
			glyphs = LookupTables11.transitionRules;
		}else if(type == 13){
			glyphs = LookupTables.entryTable;
		}else if(type == 14){
			glyphs = LookupTables13.shortTable;
		}else if(type == 15){
			glyphs = ParseTables.initialRules;
		}else if(type == 16){
			glyphs = ConversionTables.headerTable;
		}else if(type == 17){
			glyphs = LookupTables15.smallTable;
		}else if(type == 18){
			glyphs = StateTables.ruleSets;
		}else if(type == 19){
			glyphs = LookupTables8.entryTable;
		}else if(type == 20){
			glyphs = TileFrameTables.initialFrames;
		}else if(type == 21){
			glyphs = LookupTables6.pairs;
		}else if(type == 22){
			glyphs = LookupTables4.shortRecords;
		}else if(type == 23){
			glyphs = CodeTables2.entries;
		}else if(type == 24){
			glyphs = SpriteData.layers;
		}else if(type == 25){
			glyphs = MapData2.tileGrid;
		}else if(type == 26){
			glyphs = MapData4.layers;
		}else if(type == 27){
			glyphs = MapData.layers;
		}else if(type == 28){
			glyphs = MapData3.layers;
		}else if(type == 29){
			glyphs = FrameTables.frameGroups;
		}else if(type == 30){
			glyphs = AnimationTables.frameGroups;
		}
		return glyphs;
	}

	/**
	 * Uses the same type numbering as getGlyphs; unmatched types return null.
	 */
	public final static short[][][][] getGlyphFrames(int type) {
		short[][][][] glyphFrames = null;
		if(type == 0){
			glyphFrames = ParseTables2.transitionTable;
		}else if(type == 1){
			glyphFrames = ParserTables.transitionTable;
		}else if(type == 2){
			glyphFrames = LookupTables9.stateTransitionTable;
		}else if(type == 3){
			glyphFrames = LookupTables10.stateTransitions;
		}else if(type == 4){
			glyphFrames = LookupTables14.stateTable;
		}else if(type == 5){
			glyphFrames = LookupTables12.stateTable;
		}else if(type == 6){
			glyphFrames = CodeTables.transitionTable;
		}else if(type == 7){
			glyphFrames = LookupTables7.stateTransitions;
		}else if(type == 8){
			glyphFrames = LookupTables3.transitionTable;
		}else if(type == 9){
			glyphFrames = LookupTables2.stateTransitions;
		}else if(type == 10){
			glyphFrames = ParserTables2.transitionTable;
		}else if(type == 11){
			glyphFrames = LookupTables5.transitionTables;
		}else if(type == 12){
			glyphFrames = LookupTables11.ruleSets;
		}else if(type == 13){
			glyphFrames = LookupTables.stateTransitions;
		}else if(type == 14){
			glyphFrames = LookupTables13.tupleTable;
		}else if(type == 15){
			glyphFrames = ParseTables.transitionTable;
		}else if(type == 16){
			glyphFrames = ConversionTables.transitionTable;
		}else if(type == 17){
			glyphFrames = LookupTables15.stateTable;
		}else if(type == 18){
			glyphFrames = StateTables.transitionTables;
		}else if(type == 19){
			glyphFrames = LookupTables8.frameTable;
		}else if(type == 20){
			glyphFrames = TileFrameTables.frameSequences;
		}else if(type == 21){
			glyphFrames = LookupTables6.stateTable;
		}else if(type == 22){
			glyphFrames = LookupTables4.stateTransitions;
		}else if(type == 23){
			glyphFrames = CodeTables2.transitions;
		}else if(type == 24){
			glyphFrames = SpriteData.animations;
		}else if(type == 25){
			glyphFrames = MapData2.tileLayers;
		}else if(type == 26){
			glyphFrames = MapData4.animFrames;
		}else if(type == 27){
			glyphFrames = MapData.animations;
		}else if(type == 28){
			glyphFrames = MapData3.stages;
		}else if(type == 29){
			glyphFrames = FrameTables.frameSets;
		}else if(type == 30){
			glyphFrames = AnimationTables.frameSets;
		}
		return glyphFrames;
	}

	public final static int[][] getOffsetTable(int type,int space) {
		int[][] output = null;
		if(type == 0){
			output = ParseTables2.charClassTable;
		}else if(type == 1){
			output = ParserTables.flagMasks;
		}else if(type == 2){
			output = LookupTables9.bitMaskTable;
		}else if(type == 3){
			output = LookupTables10.layoutGrid;
		}else if(type == 4){
			output = LookupTables14.bitMasks;
		}else if(type == 5){
			output = LookupTables12.bitMasks;
		}else if(type == 6){
			output = CodeTables.flagTable;
		}else if(type == 7){
			output = LookupTables7.bitMasks;
		}else if(type == 8){
			output = LookupTables3.bitMasks;
		}else if(type == 9){
			output = LookupTables2.bitMasks;
		}else if(type == 10){
			output = ParserTables2.bitMaskTable;
		}else if(type == 11){
			output = LookupTables5.bitMasks;
		}else if(type == 12){
			output = LookupTables11.bitMasks;
		}else if(type == 13){
			output = LookupTables.flagMasks;
		}else if(type == 14){
			output = LookupTables13.maskTable;
		}else if(type == 15){
			output = ParseTables.bitMasks;
		}else if(type == 16){
			output = ConversionTables.maskTable;
		}else if(type == 17){
			output = LookupTables15.packedTable;
		}else if(type == 18){
			output = StateTables.charClassTable;
		}else if(type == 19){
			output = LookupTables8.flagMasks;
		}else if(type == 20){
			output = TileFrameTables.bitmaskTable;
		}else if(type == 21){
			output = LookupTables6.maskTable;
		}else if(type == 22){
			output = LookupTables4.packedFlags;
		}else if(type == 23){
			output = CodeTables2.bitMasks;
		}else if(type == 24){
			output = SpriteData.offsets;
		}else if(type == 25){
			output = MapData2.collisionMap;
		}else if(type == 26){
			output = MapData4.collisionGrid;
		}else if(type == 27){
			output = MapData.offsets;
		}else if(type == 28){
			output = MapData3.indexes;
		}else if(type == 29){
			output = FrameTables.indexTable;
		}else if(type == 30){
			output = AnimationTables.indexTable;
		}
		
		// An unmatched type still reaches shiftBits, passing null.
		return GraphicsUtil.shiftBits(output, space);
	}
	
    
}
