import javax.microedition.lcdui.Graphics;

/**
 * A scene that picks its tile layer by stageNumber out of the layers loaded for the current
 * MainCanvas.scene.
 */
public final class StageScene extends Scene
{
    private short[][][] tileLayers;
    
    public final void enter() {
        super.enter();
    }
    
    /**
     * Drops the layer references so the tile data can be freed after the scene is left.
     */
    public final void release() {
        super.release();
        this.tileLayers = null;
        this.currentLayer = null;
    }
    
    /**
     * The argument is unused; the layers come from MainCanvas.scene and the row from stageNumber.
     */
    public final void loadStage(final int n) {
        this.tileLayers = GameFont.loadStageLayers(MainCanvas.scene);
        // stageNumber counts from 1, so stage 1 reads row 0; 0 or a number past the row count
        // throws.
        this.currentLayer = this.tileLayers[this.stageNumber - 1];
        // Must follow the currentLayer assignment, since resetState reads its length.
        this.resetState((short)0);
        // Marks the stage as loaded once the layer and state are in place.
        this.loadState = 1;
    }
    
    public final void checkTriggers() {
        final Player player = MainCanvas.getInstance().player;
        // In building scenes stage 5 swaps its depth by comparing y with the player: at or below
        // the player draws at 200, above at 50.
        if ((MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12 || MainCanvas.scene == 18) && this.stageNumber == 5) {
            if (this.y >= player.y) {
                this.depth = 200;
            }
            else {
                this.depth = 50;
            }
        }
        // Fires only when the player faces direction 0 exactly 32 left and 16 above this object
        // and the move has finished.
        if ((MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12) && this.stageNumber == 3 && player.direction == 0 && player.x - 32 == this.x && player.y - 16 == this.y && Movement.isArrived()) {
            // Each scene offers the choice only until its own dialogue has been shown, and not
            // while MainCanvas.state is 15.
            if (MainCanvas.scene == 0 && !Dialogue.isShown(0, 4) && MainCanvas.state != 15) {
                Dialogue.choiceEnabled = true;
            }
            if (MainCanvas.scene == 6 && !Dialogue.isShown(6, 1) && MainCanvas.state != 15) {
                Dialogue.choiceEnabled = true;
            }
            if (MainCanvas.scene == 12 && !Dialogue.isShown(12, 0) && MainCanvas.state != 15) {
                Dialogue.choiceEnabled = true;
            }
        }
        // In scene 23 stage 3 the player at (480, 256) facing 0 either opens the choice first or,
        // once the dialogue has been shown, advances.
        if (MainCanvas.scene == 23 && this.stageNumber == 3) {
            if (player.direction == 0 && player.x == 480 && player.y == 256) {
                if (!Dialogue.isShown(23, 1)) {
                    Dialogue.choiceEnabled = true;
                    // Return keeps advance from running in the same call as opening the choice.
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
    public final void resetState(final short n) {
        this.rowCount = (short)this.currentLayer.length;
        // A new two-element cursor, reset to zeros, on every call.
        this.cursor = new short[2];
    }
    
    public final void paint(final Graphics graphics, final int n, final int n2) {
        this.drawLayers(graphics, n, n2);
    }
}
