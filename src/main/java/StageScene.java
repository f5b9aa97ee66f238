import javax.microedition.lcdui.Graphics;

/**
 * A scene that picks its frame rows by typeId out of the stage frames loaded for the current
 * MainCanvas.scene.
 */
public final class StageScene extends Scene
{
    private short[][][] stageFrames;
    
    public final void resetState() {
        super.resetState();
    }
    
    /**
     * Drops the layer references so the tile data can be freed after the scene is left.
     */
    public final void release() {
        super.release();
        this.stageFrames = null;
        this.currentLayer = null;
    }
    
    /**
     * The argument is unused; the stage frames come from MainCanvas.scene and the row from typeId.
     */
    public final void init(final int mapId) {
        this.stageFrames = GameFont.getStageFrames(MainCanvas.scene);
        // typeId counts from 1, so stage 1 reads row 0; 0 or a number past the row count
        // throws.
        this.currentLayer = this.stageFrames[this.typeId - 1];
        // Must follow the currentLayer assignment, since resetState reads its length.
        this.resetState((short)0);
        // Marks the stage as loaded once the layer and state are in place.
        this.loadState = 1;
    }
    
    public final void update() {
        final Hero player = MainCanvas.getInstance().player;
        // In building scenes stage 5 swaps its layer by comparing y with the player: at or below
        // the player draws at 200, above at 50.
        if ((MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12 || MainCanvas.scene == 18) && this.typeId == 5) {
            if (this.posY >= player.posY) {
                this.layer = 200;
            }
            else {
                this.layer = 50;
            }
        }
        // Fires only when the player faces direction 0 exactly 32 left and 16 above this object
        // and the move has finished.
        if ((MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12) && this.typeId == 3 && player.direction == 0 && player.posX - 32 == this.posX && player.posY - 16 == this.posY && Camera.isArrived()) {
            // Each scene makes its dialogue pending only until that dialogue has been shown, and
            // not while MainCanvas.state is 15.
            if (MainCanvas.scene == 0 && !DialogueScript.isShown(0, 4) && MainCanvas.state != 15) {
                DialogueScript.dialoguePending = true;
            }
            if (MainCanvas.scene == 6 && !DialogueScript.isShown(6, 1) && MainCanvas.state != 15) {
                DialogueScript.dialoguePending = true;
            }
            if (MainCanvas.scene == 12 && !DialogueScript.isShown(12, 0) && MainCanvas.state != 15) {
                DialogueScript.dialoguePending = true;
            }
        }
        // In scene 23 stage 3 the player at (480, 256) facing 0 either makes the dialogue pending
        // first or, once the dialogue has been shown, advances.
        if (MainCanvas.scene == 23 && this.typeId == 3) {
            if (player.direction == 0 && player.posX == 480 && player.posY == 256) {
                if (!DialogueScript.isShown(23, 1)) {
                    DialogueScript.dialoguePending = true;
                    // Return keeps advance from running in the same call as making the dialogue
                    // pending.
                    return;
                }
                this.advance();
            }
        }
    }
    
    /**
     * The argument is ignored; the row count always comes from currentLayer, so it must be set
     * first.
     */
    public final void resetState(final short ignored) {
        this.rowCount = (short)this.currentLayer.length;
        // A new two-element cursor, reset to zeros, on every call.
        this.cursor = new short[2];
    }
    
    public final void draw(final Graphics graphics, final int camX, final int camY) {
        this.drawFrame(graphics, camX, camY);
    }
}
