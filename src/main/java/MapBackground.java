/*
 * Draws the layer behind a level. load reads the level's tile grid and picks background images by
 * MainCanvas.scene. draw then paints that scene's imagery each frame and, in scenes 0, 6, 12 and
 * 18, an isometric tile layer over it. The scene must not change between load and draw, because
 * draw indexes images and scrollOffsets as load sized them for that scene.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapBackground {
   public int pixelWidth;
   public int rows;
   public int cols;
   /**
    * Indexed [row][col]; a value of 0 is an empty cell, and a value n from 1 up selects
    * tileTypes[n - 1].
    */
   public int[][] tileMap;
   public short[] tileTypes;
   private Image[] images;
   private int[] scrollOffsets;
   // Background image ids, indexed by scene
   private int[][] imageIds = new int[][]{{8833}, {5394, 284, 0}, {5394, 284, 0}, {5394, 284, 0}, {5394, 284, 0}, {5394, 284, 0}, {8833}, {1362, 572}, {1362, 572}, {1362, 572}, {1362, 572}, {1362, 572}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]};

   public MapBackground(int level) {
      this.load(level);
   }

   private void load(int level) {
      this.tileMap = GameFont.getCellLayer(level, 0);
      this.rows = this.tileMap.length;
      // cols is read from row 0, so the cell layer must have at least one row.
      this.cols = this.tileMap[0].length;
      // Half of this value is the y origin in drawTiles; 10 rows give 320, so row 0, column 0 sits
      // at y 160.
      this.pixelWidth = this.rows * 32;
      // tileTypes is loaded only in the scenes where draw calls drawTiles, which reads it for
      // every non-empty cell.
      if (MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12 || MainCanvas.scene == 18) {
         this.tileTypes = GameFont.getTileTypes(level);
      }

      this.images = new Image[this.imageIds[MainCanvas.scene].length];

      for(int j = 0; j < this.images.length; ++j) {
         this.images[j] = GraphicsUtil.loadImageFromResource("midbg.bin", this.imageIds[MainCanvas.scene][j]);
      }

      switch(MainCanvas.scene) {
      case 0:
         return;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
         // Each strip scrolls as two copies: [0] and [1] for images[1], [2] and [3] for images[2].
         // Each pair starts one image width apart, so one copy covers the gap the other leaves.
         this.scrollOffsets = new int[6];
         this.scrollOffsets[0] = -this.images[1].getWidth();
         this.scrollOffsets[1] = 0;
         this.scrollOffsets[2] = -this.images[2].getWidth();
         this.scrollOffsets[3] = 0;
         return;
      default:
      }
   }

   public final void clear() {
      this.tileMap = null;
      // Only the grid and its sizes are reset; images, tileTypes and scrollOffsets keep their
      // values.
      this.rows = 0;
      this.cols = 0;
      this.pixelWidth = 0;
   }

   public final void draw(Graphics g, int camX, int camY) {
      switch(MainCanvas.scene) {
      case 0:
         for(int i = 0; i < 4; ++i) {
            for(int j = 0; j < 4; ++j) {
               g.drawImage(this.images[0], i * this.images[0].getWidth(), j * this.images[0].getHeight(), 0);
            }
         }
         break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
         // Anchor 3 (HCENTER|VCENTER) centres the image on (120,160). Anchor 36 (BOTTOM|LEFT)
         // below pins each strip's bottom-left corner at y 320.
         g.drawImage(this.images[0], 120, 160, 3);
         if (++this.scrollOffsets[2] > 238) {
            this.scrollOffsets[2] = -this.images[2].getWidth();
         }

         // [2] is advanced first, so the copy is respaced from the new value. With width 100, [3]
         // reaches 101 when [2] is 1, and resets to -99, which keeps the two copies 100 apart.
         if (++this.scrollOffsets[3] > this.images[2].getWidth()) {
            this.scrollOffsets[3] = -this.images[2].getWidth() + this.scrollOffsets[2];
         }

         // The slow images[2] pair is drawn before the images[1] pair, which moves 2 px per frame,
         // so images[1] is painted on top.
         g.drawImage(this.images[2], this.scrollOffsets[3], 320, 36);
         g.drawImage(this.images[2], this.scrollOffsets[2], 320, 36);
         this.scrollOffsets[0] += 2;
         if (this.scrollOffsets[0] > 238) {
            this.scrollOffsets[0] = -this.images[1].getWidth();
         }

         this.scrollOffsets[1] += 2;
         if (this.scrollOffsets[1] > this.images[1].getWidth()) {
            this.scrollOffsets[1] = -this.images[1].getWidth() + this.scrollOffsets[0];
         }

         g.drawImage(this.images[1], this.scrollOffsets[1], 320, 36);
         g.drawImage(this.images[1], this.scrollOffsets[0], 320, 36);
         break;
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
         g.drawImage(this.images[0], 120, 160, 3);
         break;
      default:
         break;
      }

      // Tiles are drawn last, over whatever the scene case painted.
      if (MainCanvas.scene == 0 || MainCanvas.scene == 6 || MainCanvas.scene == 12 || MainCanvas.scene == 18) {
         this.drawTiles(g, camX, camY);
      }

   }

   private void drawTiles(Graphics g, int offsetX, int offsetY) {
      for(int i = 0; i < this.tileMap.length; ++i) {
         for(int j = 0; j < this.tileMap[i].length; ++j) {
            if (this.tileMap[i][j] > 0) {
               int tileId = this.tileMap[i][j];
               short typeIndex = this.tileTypes[tileId - 1];
               short imageIdx = SpriteBank.frameData[typeIndex][0];
               short srcX = SpriteBank.frameData[typeIndex][1];
               short srcY = SpriteBank.frameData[typeIndex][2];
               short regionW = SpriteBank.frameData[typeIndex][3];
               short regionH = SpriteBank.frameData[typeIndex][4];
               int flip = 0;
               // A sixth entry, when present, becomes the drawRegion transform; otherwise the
               // region is drawn untransformed.
               if (SpriteBank.frameData[typeIndex].length > 5) {
                  flip = GraphicsUtil.toTransform(SpriteBank.frameData[typeIndex][5]);
               }

               // Diamond layout: with pixelWidth 320, cell i=2, j=5 lands at x (2+5)*32 = 224 and
               // y 160 + (2-5)*16 = 112.
               int tileX = (i + j) * 32;
               int tileY = (this.pixelWidth >> 1) + (i - j) * 16;
               // Subtracting the camera offset moves the point into view, and subtracting half the
               // region size centres the region on it.
               g.drawRegion(LevelImages.images[imageIdx], srcX, srcY, regionW, regionH, flip, tileX - offsetX - (regionW >> 1), tileY - offsetY - (regionH >> 1), 0);
            }
         }
      }

   }
}
