import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every sprite of a level: ground and buildings (StageScene), actors (MonsterAi) and the
 * hero. MainCanvas spawns them on the isometric grid, calls init once, then update and draw each
 * frame, and release when the level is cleared.
 */
public abstract class Scene {
    /**
     * SPECIAL_FLAG is also a facing, 1 (down-right), for setFacing.
     */
    public static final int SPECIAL_FLAG = 1;
    /**
     * Bit flags combined by setFlag. SPECIAL_FLAG takes bit 1, so these values must stay distinct
     * powers of two.
     */
    public static final int FLAG_UPDATE = 2;
    public static final int FLAG_DRAW = 4;

    public int posX;
    public int posY;
    /**
     * -1 for ground and buildings; actors and the hero take it from their table's header.
     */
    public int kind;
    /**
     * Row of the scene's table, counted from 1, taken from the level cell.
     */
    public short typeId;
    public short linkId;
    public short index;
    /**
     * MainCanvas draws layer 50, then 100, 150 and 200.
     */
    public int layer;
    /**
     * The facing: 0 up-left, 1 down-right, 2 up-right, 3 down-left, as Hero.pickMove numbers the
     * moves. Camera frames its target by it.
     */
    public int direction;
    /**
     * One isometric tile.
     */
    public int width = 64;
    public int height = 32;
    public short offsetX;
    public short offsetY;
    public short pendingDx;
    public short pendingDy;
    public short velocityX;
    public short velocityY;
    public int energy;
    public byte suitId;
    public Image[] suitImages;
    public Image suitImage;
    /**
     * Set to 1 once init has loaded the sprite.
     */
    public int loadState;
    /**
     * Header block {0, 0, 0, kind, ticks per row}, then one block of rows per action.
     */
    public short[][][] frames;
    public short action;
    /**
     * Rows of the current action; each row holds triples {frame id, dx, dy}.
     */
    public short[][] currentLayer;
    public short rowCount;
    /**
     * {row, tick within the row}.
     */
    public short[] cursor;
    public int frameStep;
    /**
     * Only set here; no method shown clears a flag.
     */
    private int flags;

    public abstract void init(int mapId);

    public abstract void update();

    public abstract void draw(Graphics g, int camX, int camY);

    public void release() {
        // Subclasses may override either method. After releaseResources, setAction and drawFrame
        // would fail on null tables, and ticksPerRow falls back to 1.
        releaseResources();
    }

    public void releaseResources() {
        frames = null;
        currentLayer = null;
    }

    /**
     * Rewinds the current action.
     */
    public void resetState() {
        // A fresh {row 0, tick 0} array.
        cursor = new short[2];
    }

    public final void setAction(short action) {
        this.action = action;
        // Block 0 is the header, so action n is block n + 1. An action past frames.length - 2
        // throws.
        currentLayer = frames[action + 1];
        rowCount = (short)currentLayer.length;
        resetState();
    }

    private int ticksPerRow() {
        // Without frames each row lasts one tick. With header {0, 0, 0, kind, 4} each row is shown
        // for 4 ticks.
        return frames == null ? 1 : frames[0][0][4];
    }

    /**
     * True while the last tick of the last row is shown; the next advance starts the action over.
     */
    public final boolean isActionFinished() {
        // With 3 rows of 4 ticks each, this is true only at cursor {2, 3}.
        return cursor[0] >= rowCount - 1 && cursor[1] >= ticksPerRow() - 1;
    }

    public final void advance() {
        if (++cursor[1] >= ticksPerRow()) {
            cursor[1] = 0;
            // Wraps to row 0, so an action loops until setAction picks another.
            if (++cursor[0] >= rowCount) {
                cursor[0] = 0;
            }
        }
    }

    /**
     * Draws the current row, each frame of SpriteBank centred on its offset from the sprite, and
     * moves the animation on. A suit, when worn, stands in for the frames of slot 34.
     */
    public final void drawFrame(Graphics g, int camX, int camY) {
        short[] row = currentLayer[cursor[0]];
        // A trailing entry shorter than a full triple is skipped.
        for (int k = 0; k + 2 < row.length; k += 3) {
            short[] frame = SpriteBank.frameData[row[k]];
            // The suit image is cut with the same region as slot 34, so it must share that slot's
            // layout.
            Image image = suitImage != null && frame[0] == 34 ? suitImage : LevelImages.images[frame[0]];
            // A sixth entry is optional; SpriteBank's frames have five, so they draw unflipped.
            int flip = frame.length > 5 ? GraphicsUtil.toTransform(frame[5]) : 0;
            // Centred on the offset. For a 40 by 48 frame at offset 0 the corner is at posX - camX
            // - 20, posY - camY - 24.
            g.drawRegion(image, frame[1], frame[2], frame[3], frame[4], flip,
                    posX + offsetX + row[k + 1] - camX - (frame[3] >> 1), posY + offsetY + row[k + 2] - camY - (frame[4] >> 1), 0);
        }
        // Drawing also advances, so drawing a sprite twice in one frame plays it twice as fast.
        advance();
    }

    public final void shiftBy(short dx, short dy) {
        posX += dx;
        posY += dy;
    }

    /**
     * The move is applied by shiftBy once its action has finished.
     */
    public final void startMove(short dx, short dy) {
        // Only stored here; posX and posY do not change until shiftBy is called.
        pendingDx = dx;
        pendingDy = dy;
    }

    public final void setFacing(int facing) {
        direction = facing;
    }

    public final void setFlag(int flag) {
        flags |= flag;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * The sprite leaves the level: it is taken out of MainCanvas.sprites.
     */
    public final void complete() {
        // Every slot holding this sprite is nulled and the array keeps its length, so loops over
        // sprites must skip nulls.
        Scene[] sprites = MainCanvas.getInstance().sprites;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] == this) {
                sprites[i] = null;
            }
        }
    }
}
