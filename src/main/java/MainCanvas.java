/*
 * Runs the whole game as one full-screen canvas whose frame thread, started in the constructor,
 * calls KeyInput.update, repaints, and waits until frameDelayMillis has passed. paint dispatches
 * on the static state to one update method, then to the matching draw method only if the update
 * left the state unchanged. changeState runs the exit hook of the old state, stores it in
 * prevState and runs the entry hook of the new one, so images and text are held only while their
 * state is active. Choosing a level goes through setScene to the loading state, where a second
 * thread calls runLoadingStep once per progress value to rebuild the map, the link layer and the
 * sprites from map layers 24, 8 and 16. Gameplay (state 5) updates sprites, opens dialogue pages
 * (state 15) when DialogueScript allows, and passes control to the step, camera, tips and pause
 * states, which return to it.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * getInstance keeps a single instance in the static field, but every construction, through
 * getInstance or not, starts its own frame thread.
 */
public final class MainCanvas extends Canvas implements Runnable {
   /**
    * Created on the first getInstance call; other methods reach the canvas through it, for example
    * markStep reading sprites.
    */
   private static MainCanvas instance = null;
   /**
    * Map of the loaded level, replaced by loadLevelMap and released by clearLevel; initLinkMap and
    * the spawn steps read its rows, cols and pixelWidth.
    */
   private static MapBackground level = null;
   /**
    * Set at the start of every paint call, so it and directGraphics refer to the Graphics of the
    * most recent frame only.
    */
   public static Graphics currentGraphics = null;
   public static DirectGraphics directGraphics;
   /**
    * Target length of one frame in run; 80 ms allows at most 1000 / 80 = 12.5 frames per second,
    * and every per-frame count in this class (clip growth, loading bar, animation ticks) is
    * measured in these frames.
    */
   public static long frameDelayMillis = 80L;
   /**
    * Loop condition of run. The constructor sets it before the thread starts, so the first check
    * passes; setting it false ends the loop after the frame in progress.
    */
   public static boolean running;
   /**
    * Written only by changeState, as the state being left. Options, help, about, exit confirm and
    * camera mode leave with changeState(prevState), so each returns to the state that opened it.
    */
   public static byte prevState;
   /**
    * Current screen code, 0 to 17, as switched on in paint and changeState. The constructor's -1
    * matches no case, so paint draws nothing for it until a state is set.
    */
   public static byte state;
   public static int prevScene;
   /**
    * Current level index, used for levelNames, tips, the dialogue checks and flags; setScene
    * copies the old value into prevScene before loading the new one.
    */
   public static int scene;
   /**
    * Set by hideNotify; while set, paint runs no state update and only shows the pause text until
    * confirm is pressed.
    */
   private boolean paused = false;
   private String[] clearedLines = new String[]{"小七和小彩成功到达了地心", "她们也许再也无法离开那里", "是终点还是起点？", "或许只有她们自己清楚", "", "", "其实我们都是路人，", "成功与否，在乎己心！", "谢谢支持。"};
   /**
    * One row of step markers per scene, indexed as flags[scene][step]. A zero means the step has
    * not been used yet. The three empty rows give markStep nothing to mark, so selectedIndex
    * stays -1 for those scenes.
    */
   private static int[][] flags = new int[][]{
      {0, 0, 0}, 
      {0, 0, 0, 0, 0, 0, 0}, 
      {0, 0, 0}, 
      {0}, {0}, {0}, {0}, 
      {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 
      {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 
      new int[0], new int[0], new int[0], 
      {0}, {0}, {0}, {0}, {0}, {0}, {0}
   };
   /**
    * Step that markStep marked last, or -1 when no step was free.
    */
   public static int selectedIndex;
   /**
    * Parallel page arrays read at index pageIndex by loadPage and drawDialog: text, layout kind,
    * portrait slot (negative for none) and speaker label. pageKinds, pageImageIndices and
    * pageLabels need at least pageTexts.length entries, since the dialogue runs until pageIndex
    * reaches that length.
    */
   public static String[] pageTexts;
   /**
    * drawDialog draws the panel and text only while this is 0; any other value shows the world
    * alone.
    */
   public static byte drawPhase;
   public static byte[] pageKinds;
   public static byte[] pageImageIndices;
   public static String[] pageLabels;
   /**
    * Page being shown, reset to 0 by loadDialogImages and advanced by advanceDialog.
    */
   private byte pageIndex;
   private String[] lines;
   /**
    * Number of two-line groups in lines, rounded up by loadPage: 5 lines give 5 / 2 = 2 plus 1 for
    * the remainder, so 3 groups.
    */
   private byte groupCount;
   /**
    * Group being shown; drawDialog draws lines lineGroup * 2 and lineGroup * 2 + 1 when they
    * exist.
    */
   private byte lineGroup;
   /**
    * Layout of the current page copied from pageKinds: -1 text across the panel, 1 portrait on the
    * left, 2 portrait on the right; 0 and other values show the empty panel.
    */
   public static byte pageKind;
   private Image pageImage;
   /**
    * Panel tile and name plate of the dialogue, held only while state 15 is active.
    */
   private Image bgImage;
   private Image uiImage;
   private Image[] pageImages;
   /**
    * Left edges of six story clouds; drawStory moves them left at different rates and puts each
    * back at x = 240 once it passes its own limit of -40 or -80.
    */
   private int cloudX1;
   private int cloudX2;
   private int cloudX3;
   private int cloudX4;
   private int cloudX5;
   private int cloudX6;
   private Image[] storyImages;
   /**
    * Index into drawStory's four piece rectangles; -1 makes the next draw pick a new random piece.
    */
   private byte fallingPiece;
   /**
    * Frame counter of the story animation, increased inside drawStory and reset after it passes
    * 160.
    */
   private int frameCount;
   private String storyText = "        白云山上有两块灵石。其实原本是一块，只因山上老神仙经常外出，怕这灵石寂寞，便将它一分为二。起初这两块灵石争吵不休，后历经千年，终成了姐妹，一块叫小彩，一块叫小七。小七只想陪着小彩看白云山日落星辰，而小彩则不甘平凡，想做有点有意义的事情。一日，传来女娲补地的消息，小彩决定要去试一试，但担心小七，而小七则决心此生不离小彩，愿与她共补地心。后来两块灵石在老神仙的帮助下暂时合为一体，若想分开时只需同时默念咒语即可。";
   /**
    * Paging fields shared by the prologue (state 13) and the story (state 14); each load method
    * refills them for the state being entered.
    */
   private String[] storyLines;
   private short linesPerPage;
   private short pageTotal;
   private byte curPage;
   /**
    * Height of the clip rectangle from the top of the screen; text below it is hidden, so growing
    * it one pixel per frame reveals a page gradually.
    */
   private int clipHeight;
   private String prologueText = "       补地？只听说过女娲补天。原来女娲当年造人取尽地心之泥，后来地心出现了大窟窿，很多妖魔逃出在人间作乱。女娲深感自责，决定号召天下有志之石共补地心。要想成为地心之石，并不简单，需要经历重重考验。女娲亲自上阵，开展了选石活动。选石标准就是坚强和坚定。";
   private Image splashImage;
   /**
    * Shared UI sheets loaded once in the constructor and kept for the whole run; options, help,
    * about, tips, the pause menu and the HUD cut their regions from them.
    */
   private Image[] uiImages;
   /**
    * Volume on entry to options, restored when options is left with back.
    */
   private int savedVolume;
   private final String[] mainMenu = new String[]{"新游戏", "继续游戏", "设置", "帮助", "关于", "更多游戏", "退出"};
   /**
    * Selected main menu entry. It is not reset on entry, so the last choice is kept, except that
    * enterMainMenu moves 0 to 1 when a save exists.
    */
   private byte menuIndex;
   private Image[] titleImages;
   /**
    * Shared by help and about: wrapped text, lines per view, page count and current page. Each
    * enter method recomputes all four, and each exit method releases the text.
    */
   private static String[] textLines;
   private static byte linesPerView;
   private static byte viewPages;
   private static byte viewPage;
   /**
    * Scroll offsets of the tiled background, advanced by drawBackground on every call.
    */
   private int bgOffsetX;
   private int bgOffsetY;
   private Image bgTile;
   /**
    * Written by both the loader thread and the paint thread. loadProgress counts runLoadingStep
    * calls, while loadCounter drives the bar and the finish test in updateLoading.
    */
   private static byte loadStage;
   private static int loadProgress;
   private static int loadCounter;
   /**
    * Name shown on the loading screen for each scene, 24 entries; scenes 0, 6, 12 and 18 share the
    * same name.
    */
   private String[] levelNames = new String[]{
      "女娲神迹", 
      "干旱之地1", 
      "干旱之地2", 
      "干旱之地3", 
      "干旱之地4", 
      "干旱之地5", 
      "女娲神迹", 
      "极寒之地1", 
      "极寒之地2", 
      "极寒之地3", 
      "极寒之地4", 
      "极寒之地5", 
      "女娲神迹", 
      "熔岩之境1", 
      "熔岩之境2", 
      "熔岩之境3", 
      "熔岩之境4", 
      "熔岩之境5", 
      "女娲神迹", 
      "死亡之地1", 
      "死亡之地2", 
      "死亡之地3", 
      "死亡之地4", 
      "地心之路5"
   };
   /**
    * Next free index in sprites during loading. It also advances for slots reserved in slotTable,
    * so those indices stay empty until spawnActors moves a linked actor in.
    */
   public int objectCount;
   /**
    * Link value of each map cell, level.rows by level.cols, copied from layer 24; 0 means no link.
    */
   private short[][] linkMap;
   /**
    * Every object of the level in 200 slots, updated and drawn in index order; null entries are
    * skipped.
    */
   public Scene[] sprites;
   /**
    * The Hero made by spawnPlayer; the HUD, the arrows and several camera calls read it, so it
    * must be set before gameplay draws.
    */
   public Hero player = null;
   /**
    * Rows of {sprite index, link value, cell row, cell column}, one per reserved slot; initLinkMap
    * makes 100 rows, and unused rows stay all zero.
    */
   public int[][] slotTable;
   /**
    * Number of rows of slotTable used so far. It is reset in initLinkMap.
    */
   private int slotCount;
   /**
    * Arrow pictures loaded by enterGame in scenes 0 and 1 only, and read only by drawArrows in
    * those scenes.
    */
   private Image arrowSheetA;
   private Image arrowSheetB;
   private Image arrowTrail;
   private Image arrowHit;
   /**
    * Frame of the arrow animation, counting down from 6 to 0 and shared by all four directions;
    * hitFrame counts the frames of the hit mark.
    */
   private static byte arrowFrame;
   private static byte hitFrame;
   public static byte[] arrowStates;
   private String[] tipLines;
   /**
    * One hint per scene, 24 entries indexed by scene; loadTips wraps the current one into
    * tipLines.
    */
   private String[] tips = new String[]{
      "1、3、7、9或方向键移动，去找女娲娘娘！", 
      "干旱的气候，每走一步会流失4%生命，需要及时补充水分。", 
      "只有打破所有幻想才能找到出口。", 
      "需要时再补充水分，注意计算移动的步子数。", 
      "需要时再补充水分，注意计算移动的步子数。", 
      "沙漠的最后一关，比较困难。", 
      "极寒之地的入口在左下方。", 
      "按0键可以使用冰棱镜，小心移动的寒风，碰到后会受到伤害。", 
      "本关需要寻找3块冰晶石。", 
      "本关需要寻找3块冰晶石。", 
      "本关需要寻找5块冰晶石。", 
      "本关需要寻找7快冰晶石。", 
      "熔岩之境的入口在右方。", 
      "要小心喷发的火焰，千万别踩到炽热的熔岩。", 
      "只有踩到符文，才能让悬空的石块恢复正常。", 
      "只有踩到符文，才能让悬空的石块恢复正常。", 
      "找到七彩石，并解救它。", 
      "要勇往直前才能看到希望。", 
      "女娲不知道去哪了，还是进传送阵吧。", 
      "要小心松动的地面，踩到后要及时离开。小心带诅咒印记的板块，否则每走一步流失20%生命。", 
      "像树叶一样的符文可以解除诅咒并恢复最佳状态，但只能用一次。", 
      "要合理使用树叶哦。", 
      "原来这里真的是地狱。", 
      "游戏的最后一关，勇敢的去走吧！（祝小七，小彩好运）"
   };
   /**
    * Selected pause menu entry, kept between visits.
    */
   private byte optionIndex;
   /**
    * Only its length is read here, for wrapping optionIndex; drawPauseMenu draws the entries from
    * image regions.
    */
   private final String[] pauseMenu = new String[]{"返回游戏", "设置", "帮助", "返回主菜单"};
   /**
    * True while the pause menu shows its return-to-menu prompt instead of the entries.
    */
   private boolean confirmShown;
   /**
    * Corner animation of camera mode: animTick counts frames and animFrame picks one of four
    * frames.
    */
   private int animFrame;
   private int animTick;
   private Image[] cameraImages;
   /**
    * View position moved by camera mode and passed to Camera.setViewPosition every frame.
    */
   private int cameraX;
   private int cameraY;

   static {
      // The four entries start at 0, which drawArrows ignores since it acts only on 1 and 2;
      // resetArrows later sets them to -1.
      if (arrowStates == null) {
         arrowStates = new byte[4];
      }
   }

   public MainCanvas() {
      // running is set before the thread starts, so its loop does not exit at once, and state -1
      // keeps paint on the default case until a state is set.
      running = true;
      this.setFullScreenMode(true);
      state = -1;
      prevState = -1;
      // The GameTiming instance is not kept; only what its constructor does matters here.
      new GameTiming();
      // IntroScreen.setState receives 0 and 2; whenever IntroScreen.transitioning is true, paint
      // gives the whole frame to IntroScreen.render.
      IntroScreen.setState((byte)0, (byte)2);
      // The frame thread starts before loadUiImages, so frames can be painted while uiImages is
      // still null; only states that draw UI read it.
      new Thread(this).start();
      this.loadUiImages();
   }

   /**
    * The first call builds the canvas, which starts its frame thread; later calls return the same
    * object.
    */
   public static final MainCanvas getInstance() {
      if (instance == null) {
         instance = new MainCanvas();
      }
      return instance;
   }

   public final void run() {
      long startTime = 0L;

      while (running) {
         // The deadline is taken before input and painting, so their time counts toward the frame:
         // a 30 ms frame then waits about 50 ms, and a 100 ms frame does not wait at all.
         long deadline = System.currentTimeMillis() + frameDelayMillis;
         KeyInput.update();
         this.repaint();
         // serviceRepaints returns only after paint has run, so one frame's update and draw finish
         // before the wait starts and frames never overlap.
         this.serviceRepaints();

         // Busy-waits with Thread.yield until the deadline instead of sleeping.
         while (deadline > System.currentTimeMillis()) {
            Thread.yield();
         }
      }
   }

   /**
    * Sets paused so the next paint shows the pause text instead of running the state; showNotify
    * leaves it set, so play resumes only through the key test in paint.
    */
   public final void hideNotify() {
      paused = true;
      GameTiming.stopMusic();
   }

   public final void showNotify() {
   }

   /**
    * Some devices report negative key codes, so the absolute value is mapped. A key sets its bit
    * in KeyInput.keys until keyReleased clears it.
    */
   public final void keyPressed(int keyCode) {
      int code = Math.abs(keyCode);
      int mask = KeyInput.codeToMask(code);
      KeyInput.keys |= mask;
   }

   /**
    * Clears only the released key's bit, leaving other held keys set.
    */
   public final void keyReleased(int keyCode) {
      int code = Math.abs(keyCode);
      KeyInput.keys &= ~KeyInput.codeToMask(code);
   }

   public final void pointerPressed(int x, int y) {
   }

   public final void pointerReleased(int x, int y) {
      // Any touch release clears all input through KeyInput.reset; pointer presses are ignored.
      KeyInput.reset();
   }

   public final Graphics getCurrentGraphics() {
      return currentGraphics;
   }

   public final DirectGraphics getDirectGraphics() {
      return directGraphics;
   }

   /**
    * Updating happens here as well as drawing, on the frame thread through serviceRepaints. Each
    * state updates, then draws only if the update left the state unchanged, because changeState
    * has already run the old state's exit hook, which may have released the images or text that
    * its draw method reads.
    */
   public final void paint(Graphics graphics) {
      try {
         currentGraphics = graphics;
         // The DirectGraphics wrapper is fetched again for each Graphics that paint receives;
         // getCurrentGraphics and getDirectGraphics return these latest values.
         directGraphics = DirectUtils.getDirectGraphics(graphics);
         graphics.setFont(GameFont.defaultFont);
         if (IntroScreen.transitioning) {
            IntroScreen.render(graphics);
            return;
         }

         // While paused no state update runs; confirm (16384) clears the flag and restarts music
         // for the current state through playStateMusic.
         if (paused) {
            if (KeyInput.isPressed(16384)) {
               paused = false;
               this.playStateMusic();
            }

            GraphicsUtil.fillBackground(graphics, 0);
            graphics.setColor(16562763);
            graphics.drawString("游戏已暂停", 120, 140, 17);
            graphics.drawString("按5键继续", 120, 170, 17);
         } else {
            switch (state) {
               case 0:
                  this.updateLogo();
                  if (state == 0) {
                     this.drawLogo(graphics);
                  }
                  break;
               case 1:
                  this.updateOptions();
                  if (state == 1) {
                     this.drawOptions(graphics);
                  }
                  break;
               case 2:
                  this.updateMainMenu();
                  if (state == 2) {
                     this.drawMainMenu(graphics);
                  }
                  break;
               case 3:
                  // State 3 has no update, no draw and no hooks in changeState.
                  if (state == 3) {
                  }
                  break;
               case 4:
                  this.updateLoading();
                  if (state == 4) {
                     this.drawLoading(graphics);
                  }
                  break;
               case 5:
                  this.updateGame();
                  if (state == 5) {
                     this.drawGameFrame(graphics);
                  }
                  break;
               case 6:
                  this.updateContinueConfirm();
                  if (state == 6) {
                     this.drawContinueConfirm(graphics);
                  }
                  break;
               case 7:
                  this.updateCleared();
                  if (state == 7) {
                     this.drawCleared(graphics);
                  }
                  break;
               case 8:
                  this.updatePauseMenu();
                  if (state == 8) {
                     this.drawPauseMenu(graphics);
                  }
                  break;
               case 9:
                  this.updateCamera();
                  if (state == 9) {
                     this.drawCamera(graphics);
                  }
                  break;
               case 10:
                  this.updateHelp();
                  if (state == 10) {
                     this.drawHelp(graphics);
                  }
                  break;
               case 11:
                  this.updateAbout();
                  if (state == 11) {
                     this.drawAboutPage(graphics);
                  }
                  break;
               case 12:
                  this.updateExitConfirm();
                  if (state == 12) {
                     this.drawExitConfirm(graphics);
                  }
                  break;
               case 13:
                  this.updatePrologue();
                  if (state == 13) {
                     this.drawPrologue(graphics);
                  }
                  break;
               case 14:
                  this.updateStory();
                  if (state == 14) {
                     this.drawStory(graphics);
                  }
                  break;
               case 15:
                  this.advanceDialog();
                  if (state == 15) {
                     this.drawDialog(graphics);
                  }
                  break;
               case 16:
                  this.updateStep();
                  if (state == 16) {
                     this.drawGame(graphics);
                  }
                  break;
               case 17:
                  this.updateTips();
                  if (state == 17) {
                     this.drawTips(graphics);
                  }
                  break;
               default:
                  break;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Switching to the state already active still runs its exit hook and then its entry hook, which
    * reloads its resources. States 3, 6, 7 and 12 have no hooks, and 4, 8 and 16 have only an
    * entry hook.
    */
   public final void changeState(byte newState) {
      // prevState is overwritten on every call, so after options returns to the pause menu,
      // prevState is 1 rather than the state before the pause menu.
      prevState = state;
      switch (prevState) {
         case 0:
            this.unloadLogoImage();
            break;
         case 1:
            this.exitOptions();
            break;
         case 2:
            this.exitMainMenu();
            break;
         case 5:
            this.exitGame();
            break;
         case 9:
            this.exitCamera();
            break;
         case 10:
            this.exitHelp();
            break;
         case 11:
            this.exitAbout();
            break;
         case 13:
            this.unloadPrologue();
            break;
         case 14:
            this.unloadStory();
            break;
         case 15:
            this.unloadDialogImages();
            break;
         case 17:
            this.unloadTips();
      }

      // state is assigned before the entry hook runs, so hooks that call playStateMusic choose
      // music for the new state.
      state = newState;
      switch (state) {
         case 0:
            // Entering state 0 runs loadLogos. Its two loadImage results are discarded, so
            // splashImage is null and drawLogo draws only the background.
            this.loadLogos();
            break;
         case 1:
            this.enterOptions();
            break;
         case 2:
            this.enterMainMenu();
            break;
         case 3:
         case 6:
         case 7:
         case 12:
         default:
            break;
         case 4:
            this.enterLoading();
            break;
         case 5:
            this.enterGame();
            break;
         case 8:
            this.enterPauseMenu();
            break;
         case 9:
            this.enterCamera();
            break;
         case 10:
            this.enterHelp();
            break;
         case 11:
            this.enterAbout();
            break;
         case 13:
            this.loadPrologue();
            break;
         case 14:
            this.loadStory();
            break;
         case 15:
            this.loadDialogImages();
            break;
         case 16:
            // State 16 marks the next scene step and may aim the camera. updateStep then waits for
            // the camera before returning to state 5.
            this.markStep();
            break;
         case 17:
            this.loadTips();
      }
   }

   /**
    * The game cleared screen: the back key (8192) returns to the main menu.
    */
   private void updateCleared() {
      if (KeyInput.isPressed(8192)) {
         this.changeState((byte)2);
      }
   }

   /**
    * Shows the end text, centred, under a title; back returns to the main menu.
    */
   private void drawCleared(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      graphics.setColor(16562763);
      // Anchor 33 is BOTTOM | HCENTER, so each line is centred on x = 120 with its bottom at the
      // given y.
      graphics.drawString("《游戏通关》", 120, 40, 33);

      int i;
      for (i = 0; i < this.clearedLines.length; i++) {
         // Each line advances by the font height plus 4 px of spacing. Empty strings in
         // clearedLines leave blank rows.
         graphics.drawString(this.clearedLines[i], 120, 80 + i * GameFont.lineSpan + i * 4, 33);
      }

      // Anchor 40 (BOTTOM | RIGHT) pins the label to the lower right corner.
      graphics.drawString("返回", 238, 318, 40);
   }

   /**
    * Clears every step marker of every scene and sets selectedIndex to -1; clearLevel calls it on
    * each level load, so steps can be used again in the new level.
    */
   public final void resetFlags() {
      int i = 0;

      while (true) {
         if (i < flags.length) {
            for (int j = 0; j < flags[i].length; j++) {
               flags[i][j] = 0;
            }

            i++;
            continue;
         }

         selectedIndex = -1;
         return;
      }
   }

   /**
    * Returns true for a step that markStep has not marked yet. A step index outside the scene's
    * row throws ArrayIndexOutOfBoundsException, so a scene whose row is empty has no valid step.
    */
   public static final boolean isFlagClear(int sceneIndex, int step) {
      if (flags[sceneIndex][step] == 0) {
         return true;
      }
      return false;
   }

   // Marks the first unvisited step of the current scene as visited and,
   // in scene 0, points the camera at the sprite that belongs to that step.
   private void markStep() {
      // Starting at -1 means that when every step of the row is already marked, the switch below
      // sees -1 and does nothing.
      selectedIndex = -1;
      // Takes the lowest unmarked step: with flags[1] = {1, 1, 0, ...} the loop marks index 2 and
      // sets selectedIndex to 2.
      for (int i = 0; i < flags[scene].length; i++) {
         if (flags[scene][i] == 0) {
            selectedIndex = i;
            flags[scene][i] = 1;
            break;
         }
      }

      // Only scene 0 acts on the chosen step. Step 0 aims at the first layer-50 sprite with typeId
      // 3, and only after dialogue (0, 0) and before (0, 1); step 1 aims at the first sprite of
      // kind 3. When no sprite matches, Camera.setTarget is not called.
      switch (scene) {
         case 0:
            switch (selectedIndex) {
               case 0:
                  if (DialogueScript.isShown(0, 0) && !DialogueScript.isShown(0, 1)) {
                     for (int i = 0; i < sprites.length; i++) {
                        if (sprites[i] != null && sprites[i].layer == 50 && sprites[i].typeId == 3) {
                           Camera.setTarget(sprites[i], false, (byte)10);
                           break;
                        }
                     }
                  }
                  break;
               case 1:
                  // Reads sprites through getInstance(), which is this object whenever the canvas
                  // was made by getInstance.
                  for (int i = 0; i < getInstance().sprites.length; i++) {
                     if (getInstance().sprites[i] != null && getInstance().sprites[i].kind == 3) {
                        Camera.setTarget(getInstance().sprites[i], false, (byte)10);
                        break;
                     }
                  }
                  break;
               default:
                  return;
            }
            break;
         default:
            break;
      }
   }

   // Waits for the camera to arrive, sets whether dialogue may start for
   // the scene, then refocuses on the player and returns to gameplay.
   private void updateStep() {
      // Runs every frame of state 16 while drawGame shows the world; nothing else in gameplay
      // updates until Camera.isArrived reports true.
      Camera.moveToTarget(false);
      if (!Camera.isArrived()) {
         return;
      }

      switch (scene) {
         case 2:
            DialogueScript.dialoguePending = true;
            // With flags[2] = {1, 1, 0}, step 1 is used and step 2 is free, so dialoguePending is
            // turned off; once markStep has made it {1, 1, 1} the test fails and dialoguePending
            // stays true.
            if (!isFlagClear(2, 1) && isFlagClear(2, 2)) {
               DialogueScript.dialoguePending = false;
            }
            break;
         case 3:
         case 4:
         case 5:
         case 6:
            DialogueScript.dialoguePending = false;
            break;
         case 12:
            DialogueScript.dialoguePending = true;
            break;
         default:
            break;
      }

      // The camera target goes back to the player before leaving; because prevState becomes 16,
      // enterGame starts no fade.
      Camera.setTarget(getInstance().player, false, (byte)0);
      this.changeState((byte)5);
   }

   /**
    * Same drawing as drawGameFrame, used while state 16 waits for the camera.
    */
   private void drawGame(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawWorld(graphics);
      this.drawHud(graphics);
      this.drawArrows(graphics);
      ScreenEffects.drawEffects(graphics);
   }

   // Opens the dialogue state when the scene has a pending dialogue step.
   private void checkDialogue() {
      // The three guards keep dialogue from opening during a screen fade, while the camera is
      // still travelling, or when no dialogue is pending.
      if (ScreenEffects.isFadeActive()) {
         return;
      }

      if (!Camera.isArrived()) {
         return;
      }

      if (!DialogueScript.dialoguePending) {
         return;
      }

      // Each listed scene tries its dialogue indices in ascending order, from 0 up to a fixed last
      // index (4 for scene 0, 8 for scene 11, 0 for scenes 13 and 18), and opens state 15 for the
      // first index not yet shown for which showOnce returns true. Scenes 3, 4, 14, 15, 21 and 22
      // have no case and never open dialogue here.
      switch (scene) {
         case 0:
            // Scene 0 waits while the player's action is 32. The other scenes wait while it is
            // 15.
            if (player.action != 32) {
               for (int i = 0; i <= 4; i++) {
                  // The break leaves the index loop once a dialogue opens, so one call opens at
                  // most one; with state now 15, paint skips drawGameFrame for this frame.
                  if (!DialogueScript.isShown(0, i) && DialogueScript.showOnce(0, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 1:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(1, i) && DialogueScript.showOnce(1, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 2:
            if (player.action != 15) {
               for (int i = 0; i <= 3; i++) {
                  if (!DialogueScript.isShown(2, i) && DialogueScript.showOnce(2, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 5:
            if (player.action != 15) {
               for (int i = 0; i <= 2; i++) {
                  if (!DialogueScript.isShown(5, i) && DialogueScript.showOnce(5, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 6:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(6, i) && DialogueScript.showOnce(6, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 7:
            if (player.action != 15) {
               for (int i = 0; i <= 4; i++) {
                  if (!DialogueScript.isShown(7, i) && DialogueScript.showOnce(7, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 8:
            if (player.action != 15) {
               for (int i = 0; i <= 5; i++) {
                  if (!DialogueScript.isShown(8, i) && DialogueScript.showOnce(8, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 9:
            if (player.action != 15) {
               for (int i = 0; i <= 4; i++) {
                  if (!DialogueScript.isShown(9, i) && DialogueScript.showOnce(9, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 10:
            if (player.action != 15) {
               for (int i = 0; i <= 4; i++) {
                  if (!DialogueScript.isShown(10, i) && DialogueScript.showOnce(10, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 11:
            if (player.action != 15) {
               for (int i = 0; i <= 8; i++) {
                  if (!DialogueScript.isShown(11, i) && DialogueScript.showOnce(11, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 12:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(12, i) && DialogueScript.showOnce(12, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 13:
            if (player.action != 15) {
               for (int i = 0; i <= 0; i++) {
                  if (!DialogueScript.isShown(13, i) && DialogueScript.showOnce(13, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 16:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(16, i) && DialogueScript.showOnce(16, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 17:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(17, i) && DialogueScript.showOnce(17, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 18:
            if (player.action != 15) {
               for (int i = 0; i <= 0; i++) {
                  if (!DialogueScript.isShown(18, i) && DialogueScript.showOnce(18, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 19:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(19, i) && DialogueScript.showOnce(19, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 20:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(20, i) && DialogueScript.showOnce(20, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         case 23:
            if (player.action != 15) {
               for (int i = 0; i <= 1; i++) {
                  if (!DialogueScript.isShown(23, i) && DialogueScript.showOnce(23, i)) {
                     this.changeState((byte)15);
                     break;
                  }
               }
            }
            break;
         default:
            break;
      }
   }

   /**
    * Loads the panel tile, the name plate and the three portraits that pageImageIndices can select
    * (0 to 2), then shows page 0. The page arrays must hold at least one page, because loadPage
    * reads index 0 at once.
    */
   private void loadDialogImages() {
      this.bgImage = GraphicsUtil.loadImage("dag_01");
      this.uiImage = GraphicsUtil.loadImage("ui_mc_01");
      this.pageImages = new Image[3];
      this.pageImages[0] = GraphicsUtil.loadImageFromResource("head.bin", 5682L);
      this.pageImages[1] = GraphicsUtil.loadImageFromResource("head.bin", 3411L);
      this.pageImages[2] = GraphicsUtil.loadImageFromResource("head.bin", 0L);
      this.pageIndex = 0;
      this.loadPage();
   }

   private void unloadDialogImages() {
      this.bgImage = null;
      this.uiImage = null;
      this.pageImage = null;
      this.pageImages = null;
   }

   /**
    * Copies the layout of pageIndex, chooses its portrait and wraps its text, then starts at the
    * first two-line group.
    */
   public final void loadPage() {
      pageKind = pageKinds[this.pageIndex];
      if (this.pageIndex >= 0 && pageImageIndices[this.pageIndex] >= 0) {
         this.pageImage = this.pageImages[pageImageIndices[this.pageIndex]];
      } else {
         this.pageImage = null;
      }

      this.lines = null;
      if (pageKind == -1) {
         // Text-only pages wrap at 210 px, speaker pages at 120 px, leaving room beside the text
         // for the portrait.
         this.lines = GraphicsUtil.wrapText(pageTexts[this.pageIndex], GameFont.defaultFont, 210);
      } else {
         this.lines = GraphicsUtil.wrapText(pageTexts[this.pageIndex], GameFont.defaultFont, 120);
      }

      // Rounds the group count up. A page that wraps to no lines gets 0 groups, so the next
      // confirm press moves past it.
      this.groupCount = (byte)(this.lines.length / 2);
      if (this.lines.length % 2 != 0) {
         this.groupCount++;
      }

      this.lineGroup = 0;
   }

   // Pages through the dialogue; once every page has been read, the
   // current scene and its dialogue flags decide the next state.
   private void advanceDialog() {
      // Nothing advances without a confirm press (16384); each press shows one more group, then
      // the next page.
      if (!KeyInput.isPressed(16384)) {
         return;
      }

      // Each press shows the next group of two lines.
      this.lineGroup++;
      if (this.lineGroup < this.groupCount) {
         return;
      }

      // After the last group of a page the next page loads; after the last page, the scene and the
      // dialogues already shown decide where play continues.
      this.pageIndex++;
      if (this.pageIndex < pageTexts.length) {
         this.loadPage();
      } else {
         switch (scene) {
            // Scene 0 is tested in this order, first match wins: after dialogue 0 the step state
            // runs, after dialogue 1 the camera goes back to the player, after dialogue 3
            // dialoguePending is cleared, and after dialogue 4 the game loads scene 1.
            case 0:
               if (DialogueScript.isShown(0, 0) && !DialogueScript.isShown(0, 1)) {
                  this.changeState((byte)16);
               } else if (DialogueScript.isShown(0, 1) && !DialogueScript.isShown(0, 2)) {
                  Camera.setTarget(this.player, false, (byte)5);
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(0, 3) && !DialogueScript.isShown(0, 4)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(0, 4)) {
                  this.switchScene(scene + 1);
               } else {
                  this.changeState((byte)5);
               }
               break;
            case 1:
            case 2:
            case 3:
            case 4:
               // Scenes 1 to 4 clear dialoguePending after each run, so no further dialogue opens
               // until something sets it again.
               DialogueScript.dialoguePending = false;
               this.changeState((byte)5);
               break;
            case 5:
               // Scene 5 returns to play after dialogues 0 and 1, with dialoguePending left as it
               // is so checkDialogue can open the next one, and loads scene 6 after dialogue 2.
               if (DialogueScript.isShown(5, 0) && !DialogueScript.isShown(5, 1)) {
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(5, 1) && !DialogueScript.isShown(5, 2)) {
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(5, 2)) {
                  this.switchScene(scene + 1);
               }
               break;
            case 13:
            case 16:
            case 17:
            case 18:
               // Scenes 13 and 16 to 18 close dialogue after each run.
               DialogueScript.dialoguePending = false;
               this.changeState((byte)5);
               break;
            case 7:
               if (DialogueScript.isShown(7, 1) && !DialogueScript.isShown(7, 2)) {
                  DialogueScript.dialoguePending = false;
                  // Scene 7 sets awaitingCamera so that updateGame can clear dialogue 1 again after
                  // the next move key.
                  DialogueScript.awaitingCamera = true;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(7, 3)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else {
                  this.changeState((byte)5);
               }
               break;
            case 8:
               // Scene 8 keeps dialoguePending on after dialogue 0 so the next dialogue can open,
               // tests the count after dialogue 2, and clears dialoguePending after every other
               // dialogue.
               if (DialogueScript.isShown(8, 0) && !DialogueScript.isShown(8, 1)) {
                  DialogueScript.dialoguePending = true;
                  // Starts a new collection count for the scene. A later dialogue turns
                  // dialoguePending back on only when the count matches that scene's target: 3, 3,
                  // 5 or 7.
                  Hero.collectedCount = 0;
                  System.out.println("0");
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(8, 1) && !DialogueScript.isShown(8, 2)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(8, 2) && !DialogueScript.isShown(8, 3)) {
                  DialogueScript.dialoguePending = false;
                  if (Hero.collectedCount == 3) {
                     DialogueScript.dialoguePending = true;
                  }
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(8, 3) && !DialogueScript.isShown(8, 4)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(8, 4) && !DialogueScript.isShown(8, 5)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 9:
               // Same pattern as scene 8 with fewer branches: dialogue 0 restarts the count and
               // keeps dialogue pending, dialogue 2 tests the count, and anything else clears
               // dialoguePending.
               if (DialogueScript.isShown(9, 0) && !DialogueScript.isShown(9, 1)) {
                  DialogueScript.dialoguePending = true;
                  Hero.collectedCount = 0;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(9, 2) && !DialogueScript.isShown(9, 3)) {
                  DialogueScript.dialoguePending = false;
                  if (Hero.collectedCount == 3) {
                     DialogueScript.dialoguePending = true;
                  }
                  this.changeState((byte)5);
               } else {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 10:
               if (DialogueScript.isShown(10, 0) && !DialogueScript.isShown(10, 1)) {
                  DialogueScript.dialoguePending = true;
                  Hero.collectedCount = 0;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(10, 2) && !DialogueScript.isShown(10, 3)) {
                  DialogueScript.dialoguePending = false;
                  if (Hero.collectedCount == 5) {
                     DialogueScript.dialoguePending = true;
                  }
                  this.changeState((byte)5);
               } else {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 11:
               if (DialogueScript.isShown(11, 0) && !DialogueScript.isShown(11, 1)) {
                  DialogueScript.dialoguePending = true;
                  Hero.collectedCount = 0;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(11, 2) && !DialogueScript.isShown(11, 3)) {
                  DialogueScript.dialoguePending = false;
                  if (Hero.collectedCount == 7) {
                     DialogueScript.dialoguePending = true;
                  }
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(11, 5) && !DialogueScript.isShown(11, 6)) {
                  DialogueScript.dialoguePending = true;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(11, 6) && !DialogueScript.isShown(11, 7)) {
                  DialogueScript.dialoguePending = true;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(11, 7) && !DialogueScript.isShown(11, 8)) {
                  DialogueScript.dialoguePending = true;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(11, 8)) {
                  this.enterScene(scene + 1);
               } else {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 12:
               // Scene 12 clears dialoguePending after either dialogue; updateStep turns it on
               // again for this scene.
               if (DialogueScript.isShown(12, 0) && !DialogueScript.isShown(12, 1)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(12, 1)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 19:
               // Scene 19 keeps dialogue pending after dialogue 0 so dialogue 1 can follow, then
               // clears it.
               if (DialogueScript.isShown(19, 0) && !DialogueScript.isShown(19, 1)) {
                  DialogueScript.dialoguePending = true;
                  this.changeState((byte)5);
               } else if (DialogueScript.isShown(19, 1)) {
                  DialogueScript.dialoguePending = false;
                  this.changeState((byte)5);
               }
               break;
            case 20:
            case 23:
               DialogueScript.dialoguePending = false;
               this.changeState((byte)5);
               break;
            // Scenes 6, 14, 15, 21 and 22 return to play with dialoguePending untouched.
            default:
               this.changeState((byte)5);
               break;
         }
      }
   }

   // Draws the dialogue panel over the world, then the current page's
   // text and, for speaker pages, the portrait and name label.
   private void drawDialog(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawWorld(graphics);
      // Any drawPhase other than 0 leaves only the world on screen.
      if (drawPhase == 0) {
         this.drawDialogFrame(graphics);
         switch (pageKind) {
            case -1:
               // Text-only page: two lines at a time.
               for (int i = this.lineGroup * 2; i < (this.lineGroup + 1) * 2; i++) {
                  if (i < this.lines.length) {
                     int row;
                     if (this.lineGroup > 0) {
                        row = i - this.lineGroup * 2;
                     } else {
                        row = i;
                     }

                     GraphicsUtil.drawOutlinedString(
                        graphics, this.lines[i], 15, 260 + row * 20, 20, 16776960, 8609330
                     );
                  }
               }

               return;
            case 0:
            default:
               // Kind 0 and unknown kinds keep the empty panel drawn above.
               return;
            case 1:
               // Left speaker: portrait at x=2, text from x=110, name label at x=35.
               if (this.pageImage != null) {
                  // Anchor 36 is BOTTOM | LEFT: the portrait stands on y = 292 with its left edge
                  // at x = 2, and the name plate below it sits on y = 318.
                  graphics.drawImage(this.pageImage, 2, 292, 36);
               }

               graphics.drawImage(this.uiImage, 2, 318, 36);

               for (int i = this.lineGroup * 2; i < (this.lineGroup + 1) * 2; i++) {
                  if (i < this.lines.length) {
                     int row;
                     if (this.lineGroup > 0) {
                        row = i - this.lineGroup * 2;
                     } else {
                        row = i;
                     }

                     GraphicsUtil.drawOutlinedString(
                        graphics, this.lines[i], 110, 260 + row * 20, 20, 16776960, 8609330
                     );
                  }
               }

               GraphicsUtil.drawOutlinedString(graphics, pageLabels[this.pageIndex], 35, 298, 20, 11127305, 0);
               break;
            case 2:
               // Right speaker: portrait anchored at the right edge.
               if (this.pageImage != null) {
                  int transform = 0;
                  // Portrait 0 is drawn with transform 2 (TRANS_MIRROR) on the right, the others
                  // as stored; anchor 40, BOTTOM | RIGHT, pins the portrait to x = 240.
                  if (this.pageImage == this.pageImages[0]) {
                     transform = 2;
                  }

                  graphics.drawRegion(
                     this.pageImage,
                     0,
                     0,
                     this.pageImage.getWidth(),
                     this.pageImage.getHeight(),
                     transform,
                     240,
                     292,
                     40
                  );
               }

               graphics.drawImage(this.uiImage, 240, 318, 40);

               for (int i = this.lineGroup * 2; i < (this.lineGroup + 1) * 2; i++) {
                  if (i < this.lines.length) {
                     int row;
                     if (this.lineGroup > 0) {
                        row = i - this.lineGroup * 2;
                     } else {
                        row = i;
                     }

                     GraphicsUtil.drawOutlinedString(
                        graphics, this.lines[i], 10, 260 + row * 20, 20, 16776960, 8609330
                     );
                  }
               }

               GraphicsUtil.drawOutlinedString(graphics, pageLabels[this.pageIndex], 180, 298, 20, 11127305, 0);
         }
      }
   }

   /**
    * Builds the dialogue panel from one tile image using Sprite transforms. The corners use mirror
    * at (2, 230), none at (225, 230), rotate 180 at (2, 307) and mirror-rotate-180 at (225, 307).
    */
   private void drawDialogFrame(Graphics graphics) {
      // The four corners of the panel.
      graphics.drawRegion(
         this.bgImage,
         0,
         0,
         this.bgImage.getWidth(),
         this.bgImage.getHeight(),
         2,
         2,
         230,
         0
      );
      graphics.drawRegion(
         this.bgImage,
         0,
         0,
         this.bgImage.getWidth(),
         this.bgImage.getHeight(),
         0,
         225,
         230,
         0
      );
      graphics.drawRegion(
         this.bgImage,
         0,
         0,
         this.bgImage.getWidth(),
         this.bgImage.getHeight(),
         3,
         2,
         307,
         0
      );
      graphics.drawRegion(
         this.bgImage,
         0,
         0,
         this.bgImage.getWidth(),
         this.bgImage.getHeight(),
         1,
         225,
         307,
         0
      );

      // Top and bottom edges and the fill rows, 30 tiles across.
      for (int i = 0; i < 30; i++) {
         // Columns step 7 px from x = 15 to x = 218, each tile cut 6 px narrower than the image.
         // The edge at y = 230 is drawn as stored and the one at y = 307 with transform 1.
         graphics.drawRegion(
            this.bgImage,
            0,
            0,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight(),
            0,
            15 + i * 7,
            230,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            0,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight(),
            1,
            15 + i * 7,
            307,
            0
         );
         // Six fill rows sit 11 px apart from y = 243 to y = 298; they skip the top 2 px of the
         // tile, and the last row skips 4.
         graphics.drawRegion(
            this.bgImage,
            0,
            2,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 2,
            0,
            15 + i * 7,
            243,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            2,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 2,
            0,
            15 + i * 7,
            254,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            2,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 2,
            0,
            15 + i * 7,
            265,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            2,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 2,
            0,
            15 + i * 7,
            276,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            2,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 2,
            0,
            15 + i * 7,
            287,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            4,
            this.bgImage.getWidth() - 6,
            this.bgImage.getHeight() - 4,
            0,
            15 + i * 7,
            298,
            0
         );
      }

      // Left and right edges, 8 tiles down.
      for (int i = 0; i < 8; i++) {
         // Side edges: 8 pieces 8 px apart from y = 243 down to 299, skipping the top 5 px of the
         // tile; the left edge at x = 2 is mirrored.
         graphics.drawRegion(
            this.bgImage,
            0,
            5,
            this.bgImage.getWidth(),
            this.bgImage.getHeight() - 5,
            0,
            225,
            243 + i * 8,
            0
         );
         graphics.drawRegion(
            this.bgImage,
            0,
            5,
            this.bgImage.getWidth(),
            this.bgImage.getHeight() - 5,
            2,
            2,
            243 + i * 8,
            0
         );
      }
   }

   /**
    * Wraps the story at 190 px into two-line pages with the count rounded up, and resets the
    * clouds and the falling piece so every visit starts the same way.
    */
   private void loadStory() {
      this.storyLines = GraphicsUtil.wrapText(this.storyText, GameFont.defaultFont, 190);
      this.linesPerPage = 2;
      this.pageTotal = (short)(this.storyLines.length / this.linesPerPage);
      if (this.storyLines.length % this.linesPerPage != 0) {
         this.pageTotal++;
      }

      this.curPage = 0;
      // The text is revealed by growing the clip downwards from y=80. See updateStory.
      this.clipHeight = 80;
      // Six pictures read from cg.bin; entries 3 and 4 are sheets that drawStory cuts into
      // regions.
      this.storyImages = new Image[6];
      this.storyImages[0] = GraphicsUtil.loadImageFromResource("cg.bin", 13859L);
      this.storyImages[1] = GraphicsUtil.loadImageFromResource("cg.bin", 7052L);
      this.storyImages[2] = GraphicsUtil.loadImageFromResource("cg.bin", 4975L);
      this.storyImages[3] = GraphicsUtil.loadImageFromResource("cg.bin", 4327L);
      this.storyImages[4] = GraphicsUtil.loadImageFromResource("cg.bin", 0L);
      this.storyImages[5] = GraphicsUtil.loadImageFromResource("cg.bin", 32578L);
      this.fallingPiece = -1;
      this.frameCount = 0;
      this.cloudX1 = 60;
      this.cloudX2 = 10;
      this.cloudX3 = 180;
      this.cloudX4 = 110;
      this.cloudX5 = 140;
      this.cloudX6 = 170;
   }

   /**
    * The clip grows one pixel per frame from 80 to 140, so each two-line page takes 60 frames,
    * about 4.8 s at 80 ms; then the next page starts at 80 again, and after the last page the game
    * loads scene 0.
    */
   private void updateStory() {
      if (this.clipHeight < 140) {
         this.clipHeight++;
      } else if (this.curPage < this.pageTotal - 1) {
         this.curPage++;
         this.clipHeight = 80;
      } else {
         this.enterScene(0);
         // Returning here keeps a back press in the same frame from calling enterScene a second
         // time.
         return;
      }

      // Back (8192) skips the rest of the story and loads scene 0 at once.
      if (KeyInput.isPressed(8192)) {
         this.enterScene(0);
      }
   }

   /**
    * The animation advances inside this draw method: cloud positions and frameCount change each
    * time a frame is drawn.
    */
   private void drawStory(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      graphics.drawImage(this.storyImages[0], 120, 160, 3);
      // Cloud 1 moves 1 px every 4 frames, clouds 2 to 4 every 2 frames and clouds 5 and 6 every
      // frame, all to the left.
      if (this.frameCount % 4 == 0) {
         this.cloudX1--;
      }

      if (this.cloudX1 < -40) {
         this.cloudX1 = 240;
      }

      if (this.frameCount % 2 == 0) {
         this.cloudX2--;
      }

      if (this.cloudX2 < -80) {
         this.cloudX2 = 240;
      }

      if (this.frameCount % 2 == 0) {
         this.cloudX3--;
      }

      if (this.cloudX3 < -80) {
         this.cloudX3 = 240;
      }

      if (this.frameCount % 2 == 0) {
         this.cloudX4--;
      }

      if (this.cloudX4 < -80) {
         this.cloudX4 = 240;
      }

      if (--this.cloudX5 < -40) {
         this.cloudX5 = 240;
      }

      if (--this.cloudX6 < -40) {
         this.cloudX6 = 240;
      }

      graphics.drawRegion(this.storyImages[3], 39, 33, 36, 16, 0, this.cloudX1, 20, 36);
      graphics.drawRegion(this.storyImages[3], 0, 0, 75, 32, 0, this.cloudX2, 60, 36);
      graphics.drawRegion(this.storyImages[3], 0, 0, 75, 32, 0, this.cloudX3, 50, 36);
      graphics.drawRegion(this.storyImages[3], 0, 0, 75, 32, 0, this.cloudX4, 80, 36);
      graphics.drawRegion(this.storyImages[3], 0, 34, 37, 15, 0, this.cloudX5, 180, 36);
      graphics.drawRegion(this.storyImages[3], 0, 51, 74, 31, 0, this.cloudX6, 220, 36);
      graphics.drawImage(this.storyImages[1], 120, 320, 33);
      graphics.drawRegion(this.storyImages[2], 0, 0, 60, 65, 0, 20, 320, 36);
      graphics.drawRegion(
         this.storyImages[4],
         0,
         0,
         this.storyImages[4].getWidth() / 2 - 13,
         this.storyImages[4].getHeight(),
         0,
         0,
         320,
         36
      );
      graphics.drawRegion(
         this.storyImages[4],
         this.storyImages[4].getWidth() / 2 + 30,
         0,
         this.storyImages[4].getWidth() / 2 - 30,
         this.storyImages[4].getHeight(),
         0,
         240,
         320,
         40
      );
      // Source rectangles {x, y, width, height} in storyImages[4], one per possible falling piece.
      short[][] sheetRects = new short[][]{{54, 177, 18, 23}, {77, 177, 15, 17}, {75, 197, 14, 24}, {88, 197, 8, 26}};
      // A piece falls for 161 frames: y = 160 + frameCount runs from 160 to 320, and once
      // frameCount passes 160 it is reset and a new random piece is chosen.
      if (this.frameCount > 160) {
         this.frameCount = 0;
         this.fallingPiece = -1;
      }

      if (this.fallingPiece == -1) {
         this.fallingPiece = (byte)GraphicsUtil.randomInt(0, 3);
      }

      // Every fourth frame x shifts by randomInt(-1, 1) around 20; frameCount is increased in the
      // y argument, after its value has been used.
      graphics.drawRegion(
         this.storyImages[4],
         sheetRects[this.fallingPiece][0],
         sheetRects[this.fallingPiece][1],
         sheetRects[this.fallingPiece][2],
         sheetRects[this.fallingPiece][3],
         0,
         20 + (this.frameCount % 4 == 0 ? GraphicsUtil.randomInt(-1, 1) : 0),
         160 + this.frameCount++,
         0
      );
      graphics.drawRegion(this.storyImages[2], 60, 17, 53, 47, 0, 120, 180, 3);
      graphics.drawImage(this.storyImages[5], 120, 105, 3);
      // Only rows above clipHeight show; the text starts at y = 80, so at clipHeight 100 the top
      // 20 px of the first line are visible.
      graphics.setClip(0, 0, 240, this.clipHeight);
      if (this.curPage < this.pageTotal) {
         for (int i = this.curPage * this.linesPerPage; i < (this.curPage + 1) * this.linesPerPage; i++) {
            if (i < this.storyLines.length) {
               int row;
               if (this.curPage > 0) {
                  row = i - this.curPage * this.linesPerPage;
               } else {
                  row = i;
               }

               // Rows are lineSpan + 10 px apart.
               GraphicsUtil.drawOutlinedString(
                  graphics,
                  this.storyLines[i],
                  25,
                  80 + row * GameFont.lineSpan + row * 10,
                  0,
                  16776960,
                  8609330
               );
            }
         }
      }

      // The full 240 x 320 clip is restored before the skip label, which would otherwise be cut
      // off.
      graphics.setClip(0, 0, 240, 320);
      GraphicsUtil.drawOutlinedString(graphics, "跳过", 240, 320, 40, 16777215, 8609330);
   }

   private void unloadStory() {
      this.storyLines = null;
      this.storyImages = null;
   }

   /**
    * Prepares the prologue: it is wrapped at 200 px into six-line pages, and the clip starts at
    * 20 px so the first lines show at once.
    */
   private void loadPrologue() {
      // Music starts here because state 13 has its own track in playStateMusic.
      this.playStateMusic();
      this.storyLines = GraphicsUtil.wrapText(this.prologueText, GameFont.defaultFont, 200);
      this.linesPerPage = 6;
      this.pageTotal = (short)(this.storyLines.length / this.linesPerPage);
      if (this.storyLines.length % this.linesPerPage != 0) {
         this.pageTotal++;
      }

      this.curPage = 0;
      this.clipHeight = 20;
   }

   /**
    * The clip grows one pixel per frame up to 280: the first page, starting at 20, takes 260
    * frames, about 21 s, and later pages start at 0 and take 280. After the last page, or on back
    * (8192), the story state follows.
    */
   private void updatePrologue() {
      if (this.clipHeight < 280) {
         this.clipHeight++;
      } else if (this.curPage < this.pageTotal - 1) {
         this.curPage++;
         this.clipHeight = 0;
      } else {
         this.changeState((byte)14);
      }

      if (KeyInput.isPressed(8192)) {
         this.changeState((byte)14);
      }
   }

   private void drawPrologue(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      // Text starts at y = 40 with rows lineSpan + 10 apart, revealed by the clip as in drawStory.
      graphics.setClip(0, 0, 240, this.clipHeight);
      if (this.curPage < this.pageTotal) {
         for (int i = this.curPage * this.linesPerPage; i < (this.curPage + 1) * this.linesPerPage; i++) {
            if (i < this.storyLines.length) {
               int row;
               if (this.curPage > 0) {
                  row = i - this.curPage * this.linesPerPage;
               } else {
                  row = i;
               }

               GraphicsUtil.drawOutlinedString(
                  graphics,
                  this.storyLines[i],
                  20,
                  40 + row * GameFont.lineSpan + row * 10,
                  0,
                  16776960,
                  8609330
               );
            }
         }
      }

      graphics.setClip(0, 0, 240, 320);
      GraphicsUtil.drawOutlinedString(graphics, "跳过", 240, 320, 40, 16777215, 8609330);
   }

   private void unloadPrologue() {
      this.storyLines = null;
   }

   private void loadLogos() {
      GraphicsUtil.loadImage("sp_logo");
      GraphicsUtil.loadImage("cp_logo");
      this.splashImage = null;
   }

   /**
    * Leaves the logo state on its first update, so drawLogo is skipped; with prevState 0, confirm
    * or back in options then goes on to the main menu.
    */
   private void updateLogo() {
      this.changeState((byte)1);
   }

   private void drawLogo(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      if (this.splashImage != null) {
         graphics.drawImage(this.splashImage, 120, 160, 3);
      }
   }

   private void unloadLogoImage() {
      this.splashImage = null;
   }

   /**
    * Reads nine images from ui.bin at fixed positions into uiImages; they stay loaded for the life
    * of the canvas.
    */
   private void loadUiImages() {
      this.uiImages = new Image[9];
      this.uiImages[0] = GraphicsUtil.loadImageFromResource("ui.bin", 12774L);
      this.uiImages[1] = GraphicsUtil.loadImageFromResource("ui.bin", 4189L);
      this.uiImages[2] = GraphicsUtil.loadImageFromResource("ui.bin", 3579L);
      this.uiImages[3] = GraphicsUtil.loadImageFromResource("ui.bin", 3160L);
      this.uiImages[4] = GraphicsUtil.loadImageFromResource("ui.bin", 3025L);
      this.uiImages[5] = GraphicsUtil.loadImageFromResource("ui.bin", 1866L);
      this.uiImages[6] = GraphicsUtil.loadImageFromResource("ui.bin", 1603L);
      this.uiImages[7] = GraphicsUtil.loadImageFromResource("ui.bin", 1300L);
      this.uiImages[8] = GraphicsUtil.loadImageFromResource("ui.bin", 0L);
   }

   /**
    * Clamps a negative volume to 0, remembers it for cancel, stops music while settings change,
    * and loads the background tile that drawBackground needs.
    */
   private void enterOptions() {
      if (GameTiming.volume < 0) {
         GameTiming.volume = 0;
      }

      this.savedVolume = GameTiming.volume;
      GameTiming.stopMusic();
      this.bgTile = GraphicsUtil.loadImage("help_about_bg");
   }

   private void updateOptions() {
      // Key 4 lowers the volume by 20 while it is above 0, and key 8 raises it by 20 while it is
      // below 100.
      if (KeyInput.isPressed(4)) {
         if (GameTiming.volume > 0) {
            GameTiming.volume -= 20;
            return;
         }
      } else if (KeyInput.isPressed(8)) {
         if (GameTiming.volume < 100) {
            GameTiming.volume += 20;
            return;
         }
      } else if (KeyInput.isPressed(4096)) {
         // Soft key 4096 keeps the new volume. playStateMusic runs while state is still 1, so it
         // picks by prevState: the main menu track from 2, level music from 8, and nothing
         // otherwise.
         this.playStateMusic();
         // Coming from the logo state (0) goes on to the main menu, since the logo state would
         // leave again at once.
         if (prevState == 0) {
            this.changeState((byte)2);
         } else {
            this.changeState(prevState);
         }

         KeyInput.reset();
         return;
      } else {
         if (KeyInput.isPressed(8192)) {
            // Back (8192) restores the volume saved on entry before restarting music.
            GameTiming.volume = this.savedVolume;
            this.playStateMusic();
            if (prevState == 0) {
               this.changeState((byte)2);
            } else {
               this.changeState(prevState);
            }

            KeyInput.reset();
         }
      }
   }

   private void drawOptions(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawBackground(graphics);
      graphics.drawRegion(this.uiImages[0], 22, 45, 96, 30, 0, 120, 40, 3);
      graphics.drawRegion(this.uiImages[1], 0, 64, 86, 24, 0, 120, 40, 3);
      graphics.drawRegion(this.uiImages[1], 89, 115, 20, 15, 0, 60, 160, 3);
      graphics.drawRegion(this.uiImages[1], 126, 118, 20, 11, 0, 180, 160, 3);
      int[] widthsA = new int[]{21, 30, 39, 10, 21};
      int[] widthsB = new int[]{35, 26, 17, 8};
      int[] sourceFrame = null;
      int[] widthsC = new int[]{23, 32, 41, 50};
      int[] targetFrame = null;
      // index is volume / 20, from 0 to 5 for volumes 0 to 100.
      int index = GameTiming.volume / 20;
      if (GameTiming.volume > 0) {
         graphics.drawRegion(this.uiImages[1], 127, 88, 26, 30, 3, 104, 164, 6);
         graphics.drawRegion(this.uiImages[1], 109, 88, 18, 37, 3, 130, 160, 6);
         // Up to 60 one bar piece is cut to widthsA[index - 1]: 20 gives 21 px, 40 gives 30 and 60
         // gives 39. Above 60 that piece is drawn at its full 39 px and a second piece is cut to
         // 10 px for 80 or 21 px for 100.
         if (GameTiming.volume <= 60) {
            graphics.drawRegion(this.uiImages[1], 146, 104, widthsA[index - 1], 25, 0, 90, 166, 6);
         } else {
            graphics.drawRegion(this.uiImages[1], 146, 104, 39, 25, 0, 90, 166, 6);
            graphics.drawRegion(this.uiImages[1], 186, 92, widthsA[index - 1], 37, 0, 130, 160, 6);
         }
      } else {
         // Volume 0 draws the piece at (154, 88) with transform 1 (TRANS_MIRROR_ROT180) instead of
         // the bar.
         graphics.drawRegion(this.uiImages[1], 154, 88, 12, 26, 1, 90, 167, 6);
         graphics.drawRegion(this.uiImages[1], 127, 88, 26, 30, 3, 104, 164, 6);
         graphics.drawRegion(this.uiImages[1], 109, 88, 18, 37, 3, 130, 160, 6);
      }

      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 2, 0, 320, 36);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 320, 40);
      graphics.drawRegion(this.uiImages[1], 110, 0, 24, 16, 0, 6, 316, 36);
      graphics.drawRegion(this.uiImages[1], 134, 0, 20, 16, 0, 230, 316, 40);
   }

   private void exitOptions() {
      this.bgTile = null;
   }

   /**
    * Loads the cover picture, starts the menu track and, when RecordStoreHelper reports a save,
    * moves a selection of 0 to 1 so entry 1 is preselected.
    */
   private void enterMainMenu() {
      this.titleImages = new Image[1];
      this.titleImages[0] = GraphicsUtil.loadImage("fengmian");
      this.playStateMusic();
      if (this.menuIndex < 0) {
         this.menuIndex = 0;
      }

      if (RecordStoreHelper.hasSavedGame() && this.menuIndex == 0) {
         this.menuIndex = 1;
      }
   }

   private void updateMainMenu() {
      // Keys 4 and 1 move back and keys 8 and 2 move forward through the seven entries, wrapping
      // at both ends.
      if (KeyInput.isPressed(4) || KeyInput.isPressed(1)) {
         this.menuIndex--;
         if (this.menuIndex < 0) {
            this.menuIndex = (byte)(this.mainMenu.length - 1);
            return;
         }
      } else if (KeyInput.isPressed(8) || KeyInput.isPressed(2)) {
         this.menuIndex++;
         if (this.menuIndex > this.mainMenu.length - 1) {
            this.menuIndex = 0;
            return;
         }
      } else if (KeyInput.isPressed(16384) || KeyInput.isPressed(4096)) {
         // Entry 0 opens the prologue (13); entry 1 loads the save if there is one and then loads
         // the level in scene; entries 2 to 4 open options, help and about, which return here
         // through prevState; entries 5 and 6 hand over to IntroScreen with the current state.
         switch (this.menuIndex) {
            case 0:
               this.changeState((byte)13);
               break;
            case 1:
               if (RecordStoreHelper.hasSavedGame()) {
                  RecordStoreHelper.loadGame();
               }

               this.openScene(scene);
               break;
            case 2:
               this.changeState((byte)1);
               break;
            case 3:
               this.changeState((byte)10);
               break;
            case 4:
               this.changeState((byte)11);
               break;
            case 5:
               IntroScreen.setState((byte)4, state);
               break;
            case 6:
               IntroScreen.setState((byte)3, state);
               break;
            default:
               return;
         }
      }
   }

   /**
    * Shows only the selected entry, centred at y = 280 inside the bracket string; entry 5 gets a
    * different colour.
    */
   private void drawMainMenu(Graphics graphics) {
      graphics.drawImage(this.titleImages[0], 120, 160, 3);
      GraphicsUtil.drawOutlinedString(graphics, "《                                  》", 120, 280, 17, 16776960, 32768);
      graphics.setColor(56064);
      if (this.menuIndex == 5) {
         graphics.setColor(16711680);
      }

      graphics.drawString(this.mainMenu[this.menuIndex], 120, 280, 17);
   }

   private void exitMainMenu() {
      this.titleImages = null;
   }

   private void enterHelp() {
      textLines = GraphicsUtil.wrapText(
         "【故事背景】&&补地？&只听说过女娲补天。&原来女娲当年造人取尽地心之泥，后来地心出现了大窟窿，很多妖魔逃出在人间作乱。女娲深感自责，决定号召天下有志之石共补地心。&要想成为地心之石，并不简单，需要经历重重考验。女娲亲自上阵，开展了选石活动。选石标准就是坚强和坚定。&白云山上有两块灵石，她们合二为一，自告奋勇接受女娲设下的重重考验。她们能否通过，那等待她们的未来又是什么呢？&&【按键操作】&&方向键左、1键、4键：向左上方翻滚  &方向键下、7键、8键：向左下方翻滚 &方向键右、9键、6键：向右下方翻滚 &方向键上、3键、2键：向右上方翻滚 &5键、中间键：对话、确定 &0键：镜头移动(需先获得冰棱镜)&左软键：系统菜单、确定 &右软键：返回",
         GameFont.defaultFont,
         210
      );
      // Lines per page come from a 250 px text area: with lineSpan 16 that is 250 / 20 = 12 lines,
      // and 30 lines then make 2 full pages plus a partial one, 3 pages.
      linesPerView = (byte)(250 / (GameFont.lineSpan + 4));
      viewPages = (byte)(textLines.length / linesPerView);
      if (textLines.length % linesPerView != 0) {
         viewPages++;
      }

      // Empty text still gets one page, so the counter never shows 0 pages.
      if (viewPages <= 0) {
         viewPages = 1;
      }

      viewPage = 0;
      this.bgTile = GraphicsUtil.loadImage("help_about_bg");
      KeyInput.reset();
   }

   /**
    * Keys 4 and 8 turn pages within 0 to viewPages - 1; back returns to the state that opened
    * help, the main menu or the pause menu.
    */
   private void updateHelp() {
      if(KeyInput.isPressed(4)) {
         if (viewPage > 0) {
            viewPage--;
            return;
         }
      } else if(KeyInput.isPressed(8)) {
         if (viewPage < viewPages - 1) {
            viewPage++;
            return;
         }
      } else if (KeyInput.isPressed(8192)) {
         this.changeState(prevState);
      }
   }

   private void drawHelp(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawBackground(graphics);
      graphics.drawRegion(this.uiImages[0], 22, 45, 96, 30, 0, 120, 40, 3);
      graphics.drawRegion(this.uiImages[1], 43, 87, 44, 22, 0, 120, 40, 3);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 320, 40);
      graphics.drawRegion(this.uiImages[1], 134, 0, 20, 16, 0, 230, 316, 40);

      for (int i = viewPage * linesPerView; i < (viewPage + 1) * linesPerView; i++) {
         graphics.setColor(16777215);
         if (i < textLines.length) {
            // Rows are drawn lineSpan + 2 apart from y = 70, tighter than the lineSpan + 4 used to
            // size a page, so a full page stays within 250 px.
            graphics.drawString(textLines[i], 10, 70 + (viewPage > 0 ? i - viewPage * linesPerView : i) * (GameFont.lineSpan + 2), 0);
         }
      }

      // All three parts are anchored BOTTOM | RIGHT at y = 300: the current page ends at x = 114,
      // the slash at 120 and the total at 135.
      graphics.drawString("" + (viewPage + 1), 114, 300, 40);
      graphics.drawString("/", 120, 300, 40);
      graphics.drawString("" + viewPages, 135, 300, 40);
   }

   private void exitHelp() {
      textLines = null;
      this.bgTile = null;
   }

   /**
    * Pages the about text the same way enterHelp does, with the same background tile.
    */
   private void enterAbout() {
      textLines = GraphicsUtil.wrapText("关于:&游戏名称：&神话幻想-七彩修仙记&发行商：&示例游戏公司&客服电话：&000-00000000&客服信箱：&service@mail.example", GameFont.defaultFont, 210);
      linesPerView = (byte)(250 / (GameFont.lineSpan + 4));
      viewPages = (byte)(textLines.length / linesPerView);
      if (textLines.length % linesPerView != 0) {
         viewPages++;
      }

      if (viewPages <= 0) {
         viewPages = 1;
      }

      viewPage = 0;
      this.bgTile = GraphicsUtil.loadImage("help_about_bg");
      KeyInput.reset();
   }

   /**
    * Scrolls a tiled background diagonally: both offsets grow 2 px per call and drop back to 0
    * once they pass twice the tile size, and an 8 by 10 grid of tiles is drawn shifted by them.
    * The tile must already be loaded by the options, help or about entry hook.
    */
   private void drawBackground(Graphics graphics) {
      graphics.setColor(3301545);
      graphics.fillRect(0, 0, 240, 320);
      if (this.bgOffsetY > this.bgTile.getHeight() * 2) {
         this.bgOffsetY = 0;
      }

      this.bgOffsetY += 2;
      if (this.bgOffsetX > this.bgTile.getWidth() * 2) {
         this.bgOffsetX = 0;
      }

      this.bgOffsetX += 2;

      for (int i = 0; i < 8; i++) {
         for (int j = 0; j < 10; j++) {
            graphics.drawImage(this.bgTile, i * this.bgTile.getWidth() - this.bgOffsetX, j * this.bgTile.getHeight() - this.bgOffsetY, 0);
         }
      }
   }

   /**
    * Same keys as updateHelp; back returns to prevState.
    */
   private void updateAbout() {
      if(KeyInput.isPressed(4)) {
         if (viewPage > 0) {
            viewPage--;
            return;
         }
      } else if(KeyInput.isPressed(8)) {
         if (viewPage < viewPages - 1) {
            viewPage++;
            return;
         }
      } else if (KeyInput.isPressed(8192)) {
         this.changeState(prevState);
      }
   }

   private void drawAboutPage(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawBackground(graphics);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 320, 40);
      graphics.drawRegion(this.uiImages[1], 134, 0, 20, 16, 0, 230, 316, 40);

      for (int i = viewPage * linesPerView; i < (viewPage + 1) * linesPerView; i++) {
         graphics.setColor(16777215);
         if (i < textLines.length) {
            // Rows start at y = 80, 10 px lower than in drawHelp, because the about page has no
            // title image.
            graphics.drawString(textLines[i], 10, 80 + (viewPage > 0 ? i - viewPage * linesPerView : i) * (GameFont.lineSpan + 2), 0);
         }
      }

      graphics.drawString("" + (viewPage + 1), 114, 300, 40);
      graphics.drawString("/", 120, 300, 40);
      graphics.drawString("" + viewPages, 135, 300, 40);
   }

   private void exitAbout() {
      textLines = null;
      this.bgTile = null;
   }

   /**
    * Back returns to the state that opened the prompt; soft key 4096 ends the application through
    * CMIDlet.instance.exitApp.
    */
   private void updateExitConfirm() {
      if (KeyInput.isPressed(8192)) {
         this.changeState(prevState);
      } else if (KeyInput.isPressed(4096)) {
         CMIDlet.instance.exitApp();
      }
   }

   private void drawExitConfirm(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      graphics.drawString("是", 238, 318, 40);
      GraphicsUtil.drawOutlinedString(graphics, "是否确定退出？", 120, 130, 17, 16776960, 8609330);
      GraphicsUtil.drawOutlinedString(graphics, "是", 4, 320, 36, 16776960, 8609330);
      GraphicsUtil.drawOutlinedString(graphics, "否", 236, 320, 40, 16776960, 8609330);
   }

   /**
    * enterScene, openScene and switchScene all pass straight to setScene and behave the same.
    */
   public final void enterScene(int newScene) {
      this.setScene(newScene);
   }

   public final void openScene(int newScene) {
      this.setScene(newScene);
   }

   public final void switchScene(int newScene) {
      this.setScene(newScene);
   }

   /**
    * Records the old scene and switches to the loading state, whose entry hook starts the loader
    * thread for the new scene.
    */
   private void setScene(int newScene) {
      prevScene = scene;
      scene = newScene;
      this.changeState((byte)4);
   }

   /**
    * Resets the counters before the loader thread starts, so the thread begins at step 0;
    * loadStage 1 selects the step-by-step path.
    */
   private void enterLoading() {
      this.playStateMusic();
      loadProgress = 0;
      loadCounter = 0;
      loadStage = 1;
      // Loads the level in steps on a background thread.
      new Thread() {
         public final void run() {
            try {
               // Each stepLoading call runs one runLoadingStep, which adds 1 to loadProgress, so a
               // level takes 100 calls, with real work only at 0, 5, 10, 20, 30, 40 and 60.
               while (MainCanvas.getLoadProgress() < 100) {
                  if (MainCanvas.getLoadStage() == 1) {
                     MainCanvas.stepLoading(MainCanvas.this);
                  } else {
                     // Any stage other than 1 skips straight to a finished load.
                     MainCanvas.setLoadProgress(100);
                     MainCanvas.setLoadCounter(100);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }.start();
      GraphicsUtil.loadImage("laoding_01");
   }

   /**
    * loadCounter climbs 1 per frame until it reaches 100 even when loading has finished, so the
    * screen stays for at least 100 frames, about 8 s; the switch needs both values at 100.
    */
   private void updateLoading() {
      if (loadCounter < loadProgress || loadCounter < 100) {
         loadCounter++;
      }

      if (loadCounter >= 100 && loadProgress >= 100) {
         // Stages 0 and 1 both go to gameplay; changeState(5) runs enterGame first, and the camera
         // setup and save follow it.
         switch (loadStage) {
            case 0:
               this.changeState((byte)5);
               break;
            case 1:
               this.changeState((byte)5);
               break;
            default:
               break;
         }

         // Sets a 240 x 320 view, targets the player with true as the second argument, and saves
         // the game once the level is ready.
         Camera.setViewRect((short)0, (short)0, (short)240, (short)320);
         Camera.setTarget(this.player, true, (byte)0);
         RecordStoreHelper.saveGame();
      }
   }

   private void drawLoading(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      if (loadStage == 1) {
         GraphicsUtil.fillBackground(graphics, 0);
         graphics.setColor(16562763);
         graphics.drawString("读取中", 120, 256, 33);
         graphics.setColor(16777215);
         graphics.drawLine(0, 257, 240, 257);
         graphics.setColor(255);
         // The bar is loadCounter * 240 / 100 + 4 px long: 50 gives 124 px and 100 gives 244.
         graphics.drawLine(0, 257, loadCounter * 240 / 100 + 4, 257);
         graphics.setColor(16562763);
         graphics.drawString(levelNames[scene], 120, 160, 33);
      }
   }

   // Runs the loading step that belongs to the current progress value.
   private int runLoadingStep() {
      // The order matters: the old level goes first, the map must exist before initLinkMap reads
      // its size, initLinkMap allocates sprites and slotTable before spawnBuildings reserves
      // slots, and spawnActors fills those slots before spawnPlayer takes the next free index.
      if (loadProgress == 0) {
         this.resetLevel(scene, prevScene);
      } else if (loadProgress == 5) {
         LevelImages.loadLevelImages();
      } else if (loadProgress == 10) {
         this.loadLevelMap(scene);
      } else if (loadProgress == 20) {
         this.initLinkMap(scene);
      } else if (loadProgress == 30) {
         this.spawnBuildings(scene);
      } else if (loadProgress == 40) {
         this.spawnActors(scene);
      } else if (loadProgress == 60) {
         this.spawnPlayer(scene);
      }

      // Returns the value before the increment; each call advances exactly 1 whether or not a step
      // ran.
      return loadProgress++;
   }

   private void resetLevel(int sceneIndex, int previousIndex) {
      this.clearLevel();
      this.clearImages();
   }

   /**
    * Releases the map and every sprite, then calls DialogueScript.resetAll and resetFlags, so the
    * next level starts with fresh dialogue and step state.
    */
   public final void clearLevel() {
      if (level != null) {
         level.clear();
         level = null;
      }

      if (this.sprites != null) {
         for (int i = 0; i < this.sprites.length; i++) {
            if (this.sprites[i] != null) {
               this.sprites[i].release();
            }

            this.sprites[i] = null;
         }

         this.sprites = null;
      }

      DialogueScript.resetAll();
      this.resetFlags();
   }

   /**
    * Drops the references held in LevelImages.images but keeps the array and its length.
    */
   public final void clearImages() {
      if (LevelImages.images != null) {
         for (int i = 0; i < LevelImages.images.length; i++) {
            if (LevelImages.images[i] != null) {
               LevelImages.images[i] = null;
            }
         }
      }
   }

   /**
    * Builds the map from scene; runLoadingStep passes scene as mapId, so both hold the same value.
    */
   private void loadLevelMap(int mapId) {
      level = new MapBackground(scene);
   }

   /**
    * Draws the map shifted by the camera view; level must be loaded.
    */
   private void drawMap(Graphics graphics) {
      level.draw(graphics, Camera.getViewX(), Camera.getViewY());
   }

   /**
    * Builds the link layer from map layer 24. Non-zero values link a building cell to an actor on
    * the same cell. This step also empties the 200 sprite slots and the 100-row slot table.
    */
   private void initLinkMap(int mapId) {
      // objectCount restarts at 0 for the new level.
      this.objectCount = 0;
      this.linkMap = new short[level.rows][level.cols];

      for (int i = 0; i < this.linkMap.length; i++) {
         for (int j = 0; j < this.linkMap[i].length; j++) {
            this.linkMap[i][j] = 0;
         }
      }

      int[][] links = GameFont.getCellLayer(mapId, 24);

      int j;
      // Copies positive link values; layer 24 must be no larger than level.rows by level.cols.
      for (int i = 0; i < links.length; i++) {
         for (j = 0; j < links[i].length; j++) {
            if (links[i][j] > 0) {
               this.linkMap[i][j] = (short)links[i][j];
            }
         }
      }

      // clearLevel leaves sprites null, so each load normally gets a fresh 200-slot array;
      // otherwise the old array is emptied.
      if (this.sprites == null) {
         this.sprites = new Scene[200];
      }

      for (int i = 0; i < this.sprites.length; i++) {
         this.sprites[i] = null;
      }

      this.slotTable = null;
      this.slotTable = new int[100][4];
      this.slotCount = 0;
   }

   /**
    * Creates a building for each non-zero cell of layer 8. Cells with no building but a link value
    * reserve a sprite index for the actor linked there.
    */
   private void spawnBuildings(int mapId) {
      int[][] cells = GameFont.getCellLayer(mapId, 8);

      // Rows run upward in i and columns downward in j, and this order fixes the sprite indices
      // that drawSprites follows within layer 50: later indices are drawn over earlier ones.
      for (int i = 0; i < cells.length; i++) {
         for (int j = cells[i].length - 1; j >= 0; j--) {
            if (cells[i][j] > 0) {
               this.sprites[this.objectCount] = new StageScene();
               this.sprites[this.objectCount].kind = -1;
               this.sprites[this.objectCount].linkId = this.linkMap[i][j];
               this.sprites[this.objectCount].typeId = (short)cells[i][j];
               // Isometric placement: cell (i, j) sits at x = (i + j) * 32, y = pixelWidth / 2 +
               // (i - j) * 16, so cell (2, 1) gives x = 96 and y = pixelWidth / 2 + 16.
               this.sprites[this.objectCount].posX = (i + j) * 32;
               this.sprites[this.objectCount].posY = (level.pixelWidth >> 1) + (i - j) * 16;
               this.sprites[this.objectCount].setFlag(Scene.FLAG_UPDATE);
               this.sprites[this.objectCount].setFlag(Scene.FLAG_DRAW);
               // init runs after type, link and position are set and before layer and index.
               this.sprites[this.objectCount].init(mapId);
               this.sprites[this.objectCount].layer = 50;
               this.sprites[this.objectCount].index = (short)this.objectCount;
               this.objectCount++;
               if (this.objectCount > 254) {
                  System.out.println("这个场景中的建筑个数超过了254。");
               }
            } else if (this.linkMap[i][j] > 0) {
               // Reserve a slot for an actor that is linked to this cell.
               this.slotTable[this.slotCount][0] = this.objectCount;
               this.slotTable[this.slotCount][1] = this.linkMap[i][j];
               this.slotTable[this.slotCount][2] = i;
               this.slotTable[this.slotCount][3] = j;
               // The reserved index is counted in objectCount but left null, and slotCount grows
               // by one; slotTable has room for 100 such rows.
               this.objectCount++;
               this.slotCount++;
            }
         }
      }
   }

   /**
    * Creates an actor for each layer-16 cell whose value is above 1. The value 1 marks the
    * player, which spawnPlayer handles.
    */
   private void spawnActors(int mapId) {
      int[][] cells = GameFont.getCellLayer(mapId, 16);

      // Unlike spawnBuildings, columns run upward here; actors take indices after all buildings
      // and reserved slots.
      for (int i = 0; i < cells.length; i++) {
         for (int j = 0; j < cells[i].length; j++) {
            if (cells[i][j] > 1) {
               this.sprites[this.objectCount] = new MonsterAi();
               this.sprites[this.objectCount].typeId = (short)cells[i][j];
               this.sprites[this.objectCount].posX = (i + j) * 32;
               this.sprites[this.objectCount].posY = (level.pixelWidth >> 1) + (i - j) * 16;
               this.sprites[this.objectCount].setFlag(Scene.FLAG_UPDATE);
               this.sprites[this.objectCount].setFlag(Scene.FLAG_DRAW);
               this.sprites[this.objectCount].index = (short)this.objectCount;
               this.sprites[this.objectCount].linkId = this.linkMap[i][j];
               this.sprites[this.objectCount].init(mapId);
               // Move linked actors into the slot reserved for their cell.
               if ((
                     this.sprites[this.objectCount].kind == 4
                        || this.sprites[this.objectCount].kind == 14
                        || this.sprites[this.objectCount].kind == 12
                        || this.sprites[this.objectCount].kind == 19
                  )
                  && this.linkMap[i][j] > 0) {
                  // Searches all slot rows for the one reserved on this cell with this link value;
                  // unused rows are all zero and never match, since the link value is above 0. On
                  // a match the actor moves to the reserved index and its own slot is cleared,
                  // while its index field keeps the value set above.
                  for (int k = 0; k < this.slotTable.length; k++) {
                     if (this.slotTable[k][1] == this.linkMap[i][j] && this.slotTable[k][2] == i && this.slotTable[k][3] == j) {
                        this.sprites[this.slotTable[k][0]] = this.sprites[this.objectCount];
                        this.sprites[this.objectCount] = null;
                        break;
                     }
                  }
               }

               // objectCount advances even when the actor moved, leaving its original index empty.
               this.objectCount++;
            }
         }
      }
   }

   /**
    * Creates a Hero of kind 1 on layer 150 at a layer-16 cell of value 1; the break ends only the
    * column scan of that row.
    */
   private void spawnPlayer(int mapId) {
      int[][] cells = GameFont.getCellLayer(mapId, 16);

      for (int i = 0; i < cells.length; i++) {
         for (int j = 0; j < cells[i].length; j++) {
            if (cells[i][j] == 1) {
               this.sprites[this.objectCount] = new Hero();
               this.sprites[this.objectCount].kind = 1;
               this.sprites[this.objectCount].linkId = this.linkMap[i][j];
               this.sprites[this.objectCount].typeId = (short)cells[i][j];
               this.sprites[this.objectCount].posX = (i + j) * 32;
               this.sprites[this.objectCount].posY = (level.pixelWidth >> 1) + (i - j) * 16;
               this.sprites[this.objectCount].setFlag(Scene.FLAG_UPDATE);
               this.sprites[this.objectCount].setFlag(Scene.FLAG_DRAW);
               this.sprites[this.objectCount].layer = 150;
               this.sprites[this.objectCount].index = (short)this.objectCount;
               this.sprites[this.objectCount].init(mapId);
               // player is a typed reference to the same object stored in sprites.
               this.player = (Hero)this.sprites[this.objectCount];
               this.objectCount++;
               break;
            }
         }
      }
   }

   /**
    * Updates sprites with FLAG_UPDATE in index order. The pass stops once state is no longer 5, so
    * when one sprite's update changes the state, the sprites after it skip this frame; an
    * exception also ends the pass for this frame.
    */
   private void updateSprites() {
      try {
         for (int i = 0; i < 200; i++) {
            if (this.sprites[i] != null && this.sprites[i].hasFlag(Scene.FLAG_UPDATE)) {
               this.sprites[i].update();
            }

            if (state != 5) {
               break;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // Draws the sprites layer by layer.
   private void drawSprites(Graphics graphics) {
      // Four passes draw layers 50, 100, 150 and 200 in that order, in index order within each; a
      // sprite with any other layer value is never drawn. Buildings are on layer 50 and the player
      // on 150.
      for (int i = 0; i < this.sprites.length; i++) {
         if (this.sprites[i] != null && this.sprites[i].hasFlag(Scene.FLAG_DRAW) && this.sprites[i].layer == 50) {
            this.sprites[i].draw(graphics, Camera.getViewX(), Camera.getViewY());
         }
      }

      for (int i = 0; i < this.sprites.length; i++) {
         if (this.sprites[i] != null && this.sprites[i].hasFlag(Scene.FLAG_DRAW) && this.sprites[i].layer == 100) {
            this.sprites[i].draw(graphics, Camera.getViewX(), Camera.getViewY());
         }
      }

      for (int i = 0; i < this.sprites.length; i++) {
         if (this.sprites[i] != null && this.sprites[i].hasFlag(Scene.FLAG_DRAW) && this.sprites[i].layer == 150) {
            this.sprites[i].draw(graphics, Camera.getViewX(), Camera.getViewY());
         }
      }

      for (int i = 0; i < this.sprites.length; i++) {
         if (this.sprites[i] != null && this.sprites[i].hasFlag(Scene.FLAG_DRAW) && this.sprites[i].layer == 200) {
            this.sprites[i].draw(graphics, Camera.getViewX(), Camera.getViewY());
         }
      }
   }

   /**
    * Clears the screen, draws the map at the camera view, then the sprites; dialogue and camera
    * mode use it as their backdrop.
    */
   private void drawWorld(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawMap(graphics);
      this.drawSprites(graphics);
   }

   /**
    * Returning from pause, step, dialogue, camera or tips, or entering state 5 again, keeps the
    * screen as it was; any other entry, such as from loading, clears screen effects and starts
    * ScreenEffects.startFade(0, 0, 1800).
    */
   private void enterGame() {
      if (prevState != 8
         && prevState != 16
         && prevState != 15
         && prevState != 9
         && prevState != 17
         && prevState != 5) {
         ScreenEffects.clearEffectValues();
         ScreenEffects.effectFlags = ScreenEffects.getEffectValues();
         ScreenEffects.startFade((byte)0, 0, 1800);
      }

      // Arrow images are loaded on each entry to state 5 in scenes 0 and 1, for drawArrows.
      if (scene == 0 || scene == 1) {
         this.arrowSheetA = GraphicsUtil.loadImageFromResource("arrow.bin", 3314L);
         this.arrowSheetB = GraphicsUtil.loadImageFromResource("arrow.bin", 1827L);
         this.arrowTrail = GraphicsUtil.loadImageFromResource("arrow.bin", 282L);
         this.arrowHit = GraphicsUtil.loadImageFromResource("arrow.bin", 0L);
      }
   }

   /**
    * Runs the camera and every sprite first; if a sprite changed the state, the rest of this
    * update is skipped.
    */
   private void updateGame() {
      Camera.moveToTarget(false);
      this.updateSprites();
      if (state != 5) {
         return;
      }

      this.checkDialogue();
      // In scene 7, once awaitingCamera is set, any key other than 0, the soft keys or confirm
      // clears dialogue 1 again so it can be shown once more.
      if (scene == 7
         && DialogueScript.awaitingCamera
         && !KeyInput.isPressed(16)
         && KeyInput.anyPressed()
         && !KeyInput.isPressed(4096)
         && !KeyInput.isPressed(8192)
         && !KeyInput.isPressed(16384)) {
         DialogueScript.clearShown(7, 1);
         DialogueScript.dialoguePending = true;
      } else if (KeyInput.isPressed(4096)) {
         this.changeState((byte)8);
         KeyInput.reset();
      } else if (KeyInput.isPressed(8192)) {
         this.changeState((byte)17);
         KeyInput.reset();
      } else if (KeyInput.isPressed(16) && scene > 6) {
         DialogueScript.awaitingCamera = false;
         this.changeState((byte)9);
         KeyInput.reset();
      }
   }

   /**
    * Draws the world, the HUD, the arrows and then the screen effects on top.
    */
   private void drawGameFrame(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawWorld(graphics);
      this.drawHud(graphics);
      this.drawArrows(graphics);
      ScreenEffects.drawEffects(graphics);
   }

   /**
    * Runs whenever state 5 is left, including for dialogue or pause, so in scenes 0 and 1 every
    * arrow state is -1 when play resumes.
    */
   private void exitGame() {
      if (scene == 0 || scene == 1) {
         resetArrows();
      }
   }

   /**
    * Draws the direction arrow and the hit mark for the first two scenes. arrowStates[k] set to 1
    * draws the arrow for direction k, and set to 2 shows the hit mark for four frames before it
    * becomes -1. Only the first active direction is drawn, in the order 0, 2, 1, 3.
    */
   private void drawArrows(Graphics graphics) {
      if (scene == 0 || scene == 1) {
         int[][] regions = new int[][]{{0, 22, 21, 20}, {22, 22, 21, 20}, {0, 0, 21, 20}, {22, 0, 21, 20}};
         if (arrowStates[0] == 1) {
            int x1 = 0;
            int y1 = 0;
            int x2 = 0;
            int y2 = 0;
            // Offsets depend on the player's action of 0, 5 or 10. For any other value the
            // arrow is drawn at the screen origin.
            if (this.player.action == 0) {
               x1 = this.player.posX - 65 - Camera.getViewX();
               y1 = this.player.posY - 55 - Camera.getViewY();
               x2 = this.player.posX - 85 - Camera.getViewX();
               y2 = this.player.posY - 45 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x1 = this.player.posX - 45 - Camera.getViewX();
               y1 = this.player.posY - 85 - Camera.getViewY();
               x2 = this.player.posX - 64 - Camera.getViewX();
               y2 = this.player.posY - 70 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x1 = this.player.posX - 90 - Camera.getViewX();
               y1 = this.player.posY - 90 - Camera.getViewY();
               x2 = this.player.posX - 110 - Camera.getViewX();
               y2 = this.player.posY - 80 - Camera.getViewY();
            }

            // Each sheet holds 7 frames, each followed by a 1 px gap: a 76 px sheet gives
            // frameWidth 76 / 7 = 10, and frame 3 starts at x = 3 * 10 + 3 = 33.
            int frameWidth = this.arrowSheetB.getWidth() / 7;
            graphics.drawRegion(
               this.arrowSheetB,
               frameWidth * arrowFrame + arrowFrame,
               0,
               frameWidth,
               this.arrowSheetB.getHeight(),
               0,
               x1,
               y1,
               0
            );
            graphics.drawRegion(
               this.arrowTrail, regions[0][0], regions[0][1], regions[0][2], regions[0][3], 0, x2, y2, 0
            );
            // arrowFrame counts down from 6 to 0 and wraps, one step per drawn frame.
            arrowFrame--;
            if (arrowFrame < 0) {
               arrowFrame = 6;
            }
         } else if (arrowStates[2] == 1) {
            int x1 = 0;
            int y1 = 0;
            int x2 = 0;
            int y2 = 0;
            if (this.player.action == 0) {
               x1 = this.player.posX + 35 - Camera.getViewX();
               y1 = this.player.posY - 50 - Camera.getViewY();
               x2 = this.player.posX + 64 - Camera.getViewX();
               y2 = this.player.posY - 45 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x1 = this.player.posX + 58 - Camera.getViewX();
               y1 = this.player.posY - 90 - Camera.getViewY();
               x2 = this.player.posX + 85 - Camera.getViewX();
               y2 = this.player.posY - 80 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x1 = this.player.posX + 10 - Camera.getViewX();
               y1 = this.player.posY - 85 - Camera.getViewY();
               x2 = this.player.posX + 40 - Camera.getViewX();
               y2 = this.player.posY - 80 - Camera.getViewY();
            }

            int frameWidth = this.arrowSheetB.getWidth() / 7;
            // Directions 2 and 1 are drawn with transform 2 (TRANS_MIRROR); directions 0 and 2 use
            // arrowSheetB, while 1 and 3 use arrowSheetA.
            graphics.drawRegion(
               this.arrowSheetB,
               frameWidth * arrowFrame + arrowFrame,
               0,
               frameWidth,
               this.arrowSheetB.getHeight(),
               2,
               x1,
               y1,
               0
            );
            graphics.drawRegion(
               this.arrowTrail, regions[2][0], regions[2][1], regions[2][2], regions[2][3], 0, x2, y2, 0
            );
            arrowFrame--;
            if (arrowFrame < 0) {
               arrowFrame = 6;
            }
         } else if (arrowStates[1] == 1) {
            int x1 = 0;
            int y1 = 0;
            int x2 = 0;
            int y2 = 0;
            if (this.player.action == 0) {
               x1 = this.player.posX + 30 - Camera.getViewX();
               y1 = this.player.posY - 10 - Camera.getViewY();
               x2 = this.player.posX + 20 - Camera.getViewX();
               y2 = this.player.posY + 10 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x1 = this.player.posX + 40 - Camera.getViewX();
               y1 = this.player.posY - 10 - Camera.getViewY();
               x2 = this.player.posX + 40 - Camera.getViewX();
               y2 = this.player.posY + 10 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x1 = this.player.posX + 30 - Camera.getViewX();
               y1 = this.player.posY - 10 - Camera.getViewY();
               x2 = this.player.posX + 18 - Camera.getViewX();
               y2 = this.player.posY - 0 - Camera.getViewY();
            }

            int frameWidth = this.arrowSheetA.getWidth() / 7;
            graphics.drawRegion(
               this.arrowSheetA,
               frameWidth * arrowFrame + arrowFrame,
               0,
               frameWidth,
               this.arrowSheetA.getHeight(),
               2,
               x1,
               y1,
               0
            );
            graphics.drawRegion(
               this.arrowTrail, regions[1][0], regions[1][1], regions[1][2], regions[1][3], 0, x2, y2, 0
            );
            arrowFrame--;
            if (arrowFrame < 0) {
               arrowFrame = 6;
            }
         } else if (arrowStates[3] == 1) {
            int x1 = 0;
            int y1 = 0;
            int x2 = 0;
            int y2 = 0;
            if (this.player.action == 0) {
               x1 = this.player.posX - 70 - Camera.getViewX();
               y1 = this.player.posY - 10 - Camera.getViewY();
               x2 = this.player.posX - 50 - Camera.getViewX();
               y2 = this.player.posY + 10 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x1 = this.player.posX - 70 - Camera.getViewX();
               y1 = this.player.posY - 10 - Camera.getViewY();
               x2 = this.player.posX - 45 - Camera.getViewX();
               y2 = this.player.posY + 10 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x1 = this.player.posX - 90 - Camera.getViewX();
               y1 = this.player.posY - 70 - Camera.getViewY();
               x2 = this.player.posX - 110 - Camera.getViewX();
               y2 = this.player.posY - 55 - Camera.getViewY();
            }

            int frameWidth = this.arrowSheetA.getWidth() / 7;
            graphics.drawRegion(
               this.arrowSheetA,
               frameWidth * arrowFrame + arrowFrame,
               0,
               frameWidth,
               this.arrowSheetA.getHeight(),
               0,
               x1,
               y1,
               0
            );
            graphics.drawRegion(
               this.arrowTrail, regions[3][0], regions[3][1], regions[3][2], regions[3][3], 0, x2, y2, 0
            );
            arrowFrame--;
            if (arrowFrame < 0) {
               arrowFrame = 6;
            }
         }
      }

      if (scene == 0 || scene == 1) {
         // hitFrame rises before the test: from 0 the mark is drawn at 1, 2 and 3, and on the
         // fourth frame it resets to 0, sets the state to -1 and still draws once. Arrows and hit
         // marks are chosen separately, so one direction's arrow and another's hit mark can show
         // in the same frame.
         if (arrowStates[0] == 2) {
            // The hit mark shows for four frames (hitFrame 0 to 3). Then the flag is set to -1
            // so it is not drawn again.
            hitFrame++;
            if (hitFrame > 3) {
               hitFrame = 0;
               arrowStates[0] = -1;
            }

            int x = 0;
            int y = 0;
            if (this.player.action == 0) {
               x = this.player.posX - 60 - Camera.getViewX();
               y = this.player.posY - 110 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x = this.player.posX - 40 - Camera.getViewX();
               y = this.player.posY - 80 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x = this.player.posX - 87 - Camera.getViewX();
               y = this.player.posY - 87 - Camera.getViewY();
            }

            graphics.drawImage(this.arrowHit, x, y, 0);
         } else if (arrowStates[2] == 2) {
            hitFrame++;
            if (hitFrame > 3) {
               hitFrame = 0;
               arrowStates[2] = -1;
            }

            int x = 0;
            int y = 0;
            if (this.player.action == 0) {
               x = this.player.posX + 15 - Camera.getViewX();
               y = this.player.posY - 112 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x = this.player.posX + 45 - Camera.getViewX();
               y = this.player.posY - 88 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x = this.player.posX - 10 - Camera.getViewX();
               y = this.player.posY - 85 - Camera.getViewY();
            }

            graphics.drawImage(this.arrowHit, x, y, 0);
         } else if (arrowStates[1] == 2) {
            hitFrame++;
            if (hitFrame > 3) {
               hitFrame = 0;
               arrowStates[1] = -1;
            }

            int x = 0;
            int y = 0;
            if (this.player.action == 0) {
               x = this.player.posX + 10 - Camera.getViewX();
               y = this.player.posY - 70 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x = this.player.posX + 25 - Camera.getViewX();
               y = this.player.posY - 35 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x = this.player.posX + 10 - Camera.getViewX();
               y = this.player.posY - 30 - Camera.getViewY();
            }

            graphics.drawImage(this.arrowHit, x, y, 0);
         } else if (arrowStates[3] == 2) {
            hitFrame++;
            if (hitFrame > 3) {
               hitFrame = 0;
               arrowStates[3] = -1;
            }

            int x = 0;
            int y = 0;
            if (this.player.action == 0) {
               x = this.player.posX - 55 - Camera.getViewX();
               y = this.player.posY - 75 - Camera.getViewY();
            } else if (this.player.action == 5) {
               x = this.player.posX - 55 - Camera.getViewX();
               y = this.player.posY - 30 - Camera.getViewY();
            } else if (this.player.action == 10) {
               x = this.player.posX - 60 - Camera.getViewX();
               y = this.player.posY - 38 - Camera.getViewY();
            }

            graphics.drawImage(this.arrowHit, x, y, 0);
         }
      }
   }

   /**
    * hitFrame is not reset here; it returns to 0 only when a hit mark finishes.
    */
   public static final void resetArrows() {
      arrowStates[3] = arrowStates[2] = arrowStates[0] = arrowStates[1] = -1;
      arrowFrame = 0;
   }

   // Draws the in-game HUD: frame pieces, the counter in the top left,
   // the health bar on the right and the item counter.
   private void drawHud(Graphics graphics) {
      // uiImages[6] is split at half its height minus 4: the upper part gives the pieces ending at
      // y = 33, the lower part the pieces on the bottom edge.
      graphics.drawRegion(this.uiImages[6], 0, 0, 68, this.uiImages[6].getHeight() / 2 - 4, 0, 0, 33, 36
      );
      graphics.drawRegion(
         this.uiImages[6],
         this.uiImages[6].getWidth() - 92,
         0,
         92,
         this.uiImages[6].getHeight() / 2 - 4,
         0,
         148,
         33,
         36
      );
      graphics.drawRegion(
         this.uiImages[6],
         0,
         this.uiImages[6].getHeight() / 2 - 4,
         45,
         this.uiImages[6].getHeight() / 2,
         0,
         0,
         320,
         36
      );
      graphics.drawRegion(
         this.uiImages[6],
         this.uiImages[6].getWidth() - 45,
         this.uiImages[6].getHeight() / 2 - 4,
         45,
         this.uiImages[6].getHeight() / 2,
         0,
         195,
         320,
         36
      );
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 2, 0, 321, 36);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 321, 40);
      graphics.drawRegion(this.uiImages[1], 206, 88, 22, 22, 0, 10, 318, 36);
      graphics.drawRegion(this.uiImages[1], 206, 110, 22, 20, 0, 230, 319, 40);
      graphics.drawRegion(this.uiImages[0], 92, 78, 46, 40, 3, 22, 38, 36);
      graphics.drawRegion(this.uiImages[0], 100, 82, 22, 30, 3, 0, 34, 36);
      graphics.drawRegion(this.uiImages[0], 88, 90, 50, 6, 3, 22, 4, 36);
      graphics.drawRegion(this.uiImages[0], 100, 86, 22, 6, 0, 0, 4, 36);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 1, 145, 34, 36);
      graphics.drawRegion(this.uiImages[0], 110, 82, 30, 30, 1, 191, 34, 36);
      graphics.drawRegion(this.uiImages[0], 110, 82, 30, 30, 1, 219, 34, 36);
      graphics.drawRegion(this.uiImages[0], 92, 89, 46, 6, 0, 145, 4, 36);
      graphics.drawRegion(this.uiImages[0], 110, 89, 30, 6, 0, 191, 4, 36);
      graphics.drawRegion(this.uiImages[0], 110, 89, 30, 6, 1, 219, 4, 36);
      // Three copies of uiImages[4], 20 px apart at x = 4, 24 and 44, sit behind the step counter.
      graphics.drawImage(this.uiImages[4], 4, 2, 0);
      graphics.drawImage(this.uiImages[4], 24, 2, 0);
      graphics.drawImage(this.uiImages[4], 44, 2, 0);
      // The start x depends on the number of digits.
      if (this.player.stepIndex < 10) {
         // A value of 7 starts at x = 42, 45 at x = 22 and 120 at x = 2, moving left 20 px per
         // extra digit so the number ends at the same place.
         GraphicsUtil.drawDigits(
            graphics,
            this.uiImages[5],
            this.player.stepIndex + "",
            42,
            0,
            0,
            10,
            0,
            2,
            4
         );
      } else if (this.player.stepIndex < 100) {
         GraphicsUtil.drawDigits(
            graphics,
            this.uiImages[5],
            this.player.stepIndex + "",
            22,
            0,
            0,
            10,
            0,
            2,
            4
         );
      } else {
         GraphicsUtil.drawDigits(graphics, this.uiImages[5], this.player.stepIndex + "", 2, 0, 0, 10, 0, 2, 4);
      }

      graphics.drawRegion(this.uiImages[2], 0, 58, 27, 24, 2, 154, 28, 36);
      // Each bar cell: {threshold, distance from the right edge, y}.
      int[][] barCells = new int[][]{
         {100, 14, 13},
         {88, 24, 13},
         {78, 34, 13},
         {68, 44, 13},
         {58, 54, 13},
         {48, 14, 28},
         {38, 24, 28},
         {28, 34, 28},
         {18, 44, 28},
         {8, 54, 28}
      };
      // Source rectangles of the cell pieces; the last one is the empty cell.
      int[][] parts = new int[][]{
         {0, 0, 9, 11},
         {18, 0, 9, 11},
         {27, 0, 9, 11},
         {31, 11, 9, 11},
         {9, 0, 9, 11}
      };

      // For each of the ten cells, piece j is used when energy is at least threshold - 2 * (j +
      // 1), and each failed test draws the empty piece first. Energy 97 in the first cell fails
      // 98, passes 96 and draws piece 1; energy 90 passes only the fifth test, which is the empty
      // piece itself; below 90 the empty piece is drawn five times.
      for (int i = 0; i < barCells.length; i++) {
         for (int j = 0; j < parts.length; j++) {
            if (this.player.getEnergy() >= barCells[i][0] - (j + 1) * 2) {
               graphics.drawRegion(
                  this.uiImages[2],
                  parts[j][0],
                  parts[j][1],
                  parts[j][2],
                  parts[j][3],
                  0,
                  240 - barCells[i][1],
                  barCells[i][2],
                  36
               );
               break;
            }

            graphics.drawRegion(
               this.uiImages[2],
               parts[4][0],
               parts[4][1],
               parts[4][2],
               parts[4][3],
               0,
               240 - barCells[i][1],
               barCells[i][2],
               36
            );
         }
      }

      // A fresh 50 x 11 image is built each frame from two regions of uiImages[2] and passed to
      // drawDigits as the digit strip for Hero.collectedCount, drawn at (156, 10).
      Image hudImage = Image.createImage(50, 11);
      Graphics hudGraphics = hudImage.getGraphics();
      hudGraphics.setColor(0);
      hudGraphics.fillRect(0, 0, 50, 11);
      hudGraphics.drawRegion(this.uiImages[2], 20, 35, 20, 11, 0, 0, 0, 0);
      hudGraphics.drawRegion(this.uiImages[2], 0, 47, 30, 11, 0, 20, 0, 0);
      GraphicsUtil.drawDigits(
         graphics, hudImage, Hero.collectedCount + "", 156, 10, 0, 10, 0, 0, 1
      );
      graphics.drawRegion(this.uiImages[2], 30, 47, 7, 11, 0, 172, 10, 0);
   }

   /**
    * Wraps the current scene's hint at 210 px; tips has one entry per scene 0 to 23.
    */
   private void loadTips() {
      this.tipLines = GraphicsUtil.wrapText(this.tips[scene], GameFont.defaultFont, 210);
   }

   /**
    * Back (8192) is the only way out, and it returns to gameplay.
    */
   private void updateTips() {
      if (KeyInput.isPressed(8192)) {
         this.changeState((byte)5);
      }
   }

   private void drawTips(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      graphics.setColor(16777215);
      graphics.drawString("提示", 120, 30, 17);

      for (int i = 0; i < this.tipLines.length; i++) {
         // Lines are 24 px apart from y = 80.
         graphics.drawString(this.tipLines[i], 30, 80 + i * 24, 0);
      }

      graphics.drawRegion(this.uiImages[0], 22, 45, 96, 30, 0, 120, 40, 3);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 320, 40);
      graphics.drawRegion(this.uiImages[1], 134, 0, 20, 16, 0, 230, 316, 40);
   }

   private void unloadTips() {
      this.tipLines = null;
   }

   /**
    * Keeps the last selection and always opens without the return-to-menu prompt.
    */
   private void enterPauseMenu() {
      if (this.optionIndex < 0) {
         this.optionIndex = 0;
      }

      this.confirmShown = false;
   }

   private void updatePauseMenu() {
      // With the prompt up, soft key 4096 goes to the main menu and 8192 closes the prompt; other
      // keys are ignored.
      if (this.confirmShown) {
         if (KeyInput.isPressed(4096)) {
            this.changeState((byte)2);
            this.confirmShown = false;
            KeyInput.reset();
         } else if (KeyInput.isPressed(8192)) {
            this.confirmShown = false;
            KeyInput.reset();
         }
      } else if (!KeyInput.isPressed(4) && !KeyInput.isPressed(1)) {
         if (!KeyInput.isPressed(8) && !KeyInput.isPressed(2)) {
            if (KeyInput.isPressed(16384) || KeyInput.isPressed(4096)) {
               // 0 resumes play, 1 opens options and 2 help, which both return here through
               // prevState; 3 raises the prompt without changing state.
               switch (this.optionIndex) {
                  case 0:
                     this.changeState((byte)5);
                     break;
                  case 1:
                     this.changeState((byte)1);
                     break;
                  case 2:
                     this.changeState((byte)10);
                     break;
                  case 3:
                     this.confirmShown = true;
               }
               return;
            }

            // Back resumes play.
            if (KeyInput.isPressed(8192)) {
               this.changeState((byte)5);
            }
         } else {
            this.optionIndex++;
            if (this.optionIndex > this.pauseMenu.length - 1) {
               this.optionIndex = 0;
               return;
            }
         }
      } else {
         // Keys 4 and 1 move up and keys 8 and 2 move down, wrapping over the four entries.
         this.optionIndex--;
         if (this.optionIndex < 0) {
            this.optionIndex = (byte)(this.pauseMenu.length - 1);
            return;
         }
      }
   }

   /**
    * Builds a bordered panel from 19 px corner and edge pieces of uiImages[0] placed with
    * bottom-left anchors at x = 60 and 167, y = 80 and 219. Entries are then centred at x = 120,
    * 30 px apart from y = 90, with side marks at x = 76 and 164 on the selected one.
    */
   private void drawPauseMenu(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      graphics.drawRegion(this.uiImages[0], 20, 78, 19, 19, 0, 60, 80, 36);
      graphics.drawRegion(this.uiImages[0], 20, 78, 19, 19, 3, 167, 219, 36);
      graphics.drawRegion(this.uiImages[0], 20, 78, 19, 19, 1, 60, 219, 36);
      graphics.drawRegion(this.uiImages[0], 20, 78, 19, 19, 2, 167, 80, 36);

      for (int i = 1; i < 13; i++) {
         graphics.drawRegion(this.uiImages[0], 20, 87, 19, 10, 0, 60, 80 + i * 10, 36);
      }

      for (int i = 1; i < 13; i++) {
         graphics.drawRegion(this.uiImages[0], 20, 87, 19, 10, 2, 167, 80 + i * 10, 36);
      }

      for (int i = 2; i < 10; i++) {
         graphics.drawRegion(this.uiImages[0], 28, 78, 11, 19, 0, 60 + 11 * i - 3, 80, 36);
      }

      for (int i = 1; i < 8; i++) {
         for (int j = 2; j < 10; j++) {
            graphics.drawRegion(this.uiImages[0], 28, 80, 11, 17, 0, 60 + 11 * j - 3, 80 + i * 17, 36);
         }
      }

      for (int i = 2; i < 10; i++) {
         graphics.drawRegion(this.uiImages[0], 28, 80, 11, 1, 0, 60 + 11 * i - 3, 200, 36);
      }

      for (int i = 2; i < 10; i++) {
         graphics.drawRegion(this.uiImages[0], 28, 78, 11, 19, 1, 60 + 11 * i - 3, 219, 36);
      }

      int[][] focusRects = new int[][]{{87, 17, 72, 17}, {87, 34, 73, 18}, {87, 52, 73, 18}, {87, 70, 73, 18}};
      int[][] plainRects = new int[][]{{160, 16, 72, 17}, {160, 34, 72, 17}, {160, 52, 72, 17}, {160, 70, 72, 18}};

      for (int i = 0; i < focusRects.length; i++) {
         if (this.optionIndex == i) {
            graphics.drawRegion(this.uiImages[1], 87, 0, 11, 17, 0, 76, 90 + i * 30, 3);
            graphics.drawRegion(this.uiImages[1], 99, 0, 11, 16, 0, 164, 90 + i * 30, 3);
            graphics.drawRegion(
               this.uiImages[1], focusRects[i][0], focusRects[i][1], focusRects[i][2], focusRects[i][3], 0, 120, 90 + i * 30, 3
            );
         } else {
            graphics.drawRegion(
               this.uiImages[1], plainRects[i][0], plainRects[i][1], plainRects[i][2], plainRects[i][3], 0, 120, 90 + i * 30, 3
            );
         }
      }

      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 2, 0, 320, 36);
      graphics.drawRegion(this.uiImages[0], 92, 82, 46, 30, 0, 240, 320, 40);
      graphics.drawRegion(this.uiImages[1], 110, 0, 24, 16, 0, 6, 316, 36);
      graphics.drawRegion(this.uiImages[1], 134, 0, 20, 16, 0, 230, 316, 40);
      // The prompt clears the whole screen and covers the menu while confirmShown is set.
      if (this.confirmShown) {
         GraphicsUtil.fillBackground(graphics, 0);
         GraphicsUtil.drawOutlinedString(graphics, "是否返回主菜单？", 120, 130, 17, 6961408, 16777215);
         GraphicsUtil.drawOutlinedString(graphics, "是", 4, 320, 36, 6961408, 16777215);
         GraphicsUtil.drawOutlinedString(graphics, "否", 236, 320, 40, 6961408, 16777215);
      }
   }

   private void drawContinueConfirm(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      GraphicsUtil.drawOutlinedString(graphics, "是否继续游戏？", 120, 130, 17, 6961408, 16777215);
      GraphicsUtil.drawOutlinedString(graphics, "确定", 4, 320, 36, 6961408, 16777215);
      GraphicsUtil.drawOutlinedString(graphics, "返回", 236, 320, 40, 6961408, 16777215);
   }

   /**
    * Soft key 4096 or confirm reloads the current scene; back returns to the main menu.
    */
   private void updateContinueConfirm() {
      if (KeyInput.isPressed(4096) || KeyInput.isPressed(16384)) {
         this.enterScene(scene);
         KeyInput.reset();
      } else if (KeyInput.isPressed(8192)) {
         this.changeState((byte)2);
         KeyInput.reset();
      }
   }

   /**
    * Starts free viewing from the current camera position and resets the corner animation.
    */
   private void enterCamera() {
      this.cameraX = Camera.getViewX();
      this.cameraY = Camera.getViewY();
      this.cameraImages = new Image[4];
      this.cameraImages[0] = GraphicsUtil.loadImageFromResource("camera.bin", 1117L);
      this.cameraImages[1] = GraphicsUtil.loadImageFromResource("camera.bin", 214L);
      this.cameraImages[2] = GraphicsUtil.loadImageFromResource("camera.bin", 2052L);
      this.cameraImages[3] = GraphicsUtil.loadImageFromResource("camera.bin", 0L);
      this.animFrame = 0;
      this.animTick = 0;
   }

   private void updateCamera() {
      // animTick runs from 1 to 40 and then wraps to 0; the corner frame advances on multiples of
      // 4, once every 4 frames, and twice in a row at the wrap, on ticks 40 and 0.
      this.animTick++;
      if (this.animTick > 40) {
         this.animTick = 0;
      }

      if (this.animTick % 4 == 0) {
         this.animFrame++;
         if (this.animFrame > 3) {
            this.animFrame = 0;
         }
      }

      // One direction moves per frame, tested in the order 4, 8, 1, 2, by 5 px while pressed or
      // held. Left and up stop once the value is 0 or less, so 3 becomes -2 and then stays; right
      // and down have no limit here.
      if (!KeyInput.isPressed(4) && !KeyInput.isHeld(4)) {
         if (!KeyInput.isPressed(8) && !KeyInput.isHeld(8)) {
            if (!KeyInput.isPressed(1) && !KeyInput.isHeld(1)) {
               if (!KeyInput.isPressed(2) && !KeyInput.isHeld(2)) {
                  if (KeyInput.isPressed(16)) {
                     // Key 16 goes back to gameplay; changeState makes prevState 9, so enterGame
                     // starts no fade. In scene 7 dialogue becomes pending again until dialogue 2
                     // has been shown.
                     this.changeState(prevState);
                     if (scene == 7 && !DialogueScript.isShown(7, 2)) {
                        DialogueScript.dialoguePending = true;
                     }
                  }
               } else {
                  this.cameraY += 5;
               }
            } else if (this.cameraY > 0) {
               this.cameraY -= 5;
            }
         } else {
            this.cameraX += 5;
         }
      } else if (this.cameraX > 0) {
         this.cameraX -= 5;
      }

      // The view is set every frame, including the frame that leaves camera mode.
      Camera.setViewPosition((short)this.cameraX, (short)this.cameraY);
   }

   /**
    * Frames the world with halves and quarters of cameraImages 0 to 2 on the four sides, then
    * draws the animated corner marks from cameraImages[3].
    */
   private void drawCamera(Graphics graphics) {
      GraphicsUtil.fillBackground(graphics, 0);
      this.drawWorld(graphics);
      graphics.drawRegion(
         this.cameraImages[0], 0, 0, this.cameraImages[0].getWidth(), this.cameraImages[0].getHeight() >> 1, 0, 120, 2, 17
      );
      graphics.drawRegion(
         this.cameraImages[0],
         0,
         this.cameraImages[0].getHeight() >> 1,
         this.cameraImages[0].getWidth(),
         this.cameraImages[0].getHeight() >> 1,
         0,
         120,
         288,
         17
      );
      graphics.drawRegion(
         this.cameraImages[1],
         0,
         0,
         this.cameraImages[1].getWidth() >> 1,
         this.cameraImages[1].getHeight(),
         0,
         2,
         160,
         6
      );
      graphics.drawRegion(
         this.cameraImages[1],
         this.cameraImages[1].getWidth() >> 1,
         0,
         this.cameraImages[1].getWidth() >> 1,
         this.cameraImages[1].getHeight(),
         0,
         238,
         160,
         10
      );
      graphics.drawRegion(
         this.cameraImages[2],
         0,
         0,
         this.cameraImages[2].getWidth() >> 2,
         this.cameraImages[2].getHeight(),
         0,
         118,
         32,
         3
      );
      graphics.drawRegion(
         this.cameraImages[2],
         this.cameraImages[2].getWidth() >> 2,
         0,
         this.cameraImages[2].getWidth() >> 2,
         this.cameraImages[2].getHeight(),
         0,
         30,
         160,
         3
      );
      graphics.drawRegion(
         this.cameraImages[2],
         this.cameraImages[2].getWidth() >> 1,
         0,
         this.cameraImages[2].getWidth() >> 2,
         this.cameraImages[2].getHeight(),
         0,
         210,
         160,
         3
      );
      graphics.drawRegion(
         this.cameraImages[2],
         (this.cameraImages[2].getWidth() >> 1) + (this.cameraImages[2].getWidth() >> 2),
         0,
         this.cameraImages[2].getWidth() >> 2,
         this.cameraImages[2].getHeight(),
         0,
         118,
         286,
         3
      );
      // Source rectangles of the four animation frames. Each frame is drawn four times with
      // transforms 0, 1, 5 and 4 (none, mirror-rotate-180, rotate 90, mirror-rotate-270) near the
      // bottom, top, left and right edges, shifting slightly per frame; the bottom one sits at y =
      // 296, 300, 304 and 307.
      int[][] frames = new int[][]{{0, 0, 26, 6}, {25, 20, 13, 7}, {25, 5, 14, 13}, {0, 5, 25, 21}};
      if (this.animFrame == 0) {
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            0,
            121,
            296,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            1,
            120,
            24,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            5,
            24,
            162,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            4,
            218,
            162,
            3
         );
      } else if (this.animFrame == 1) {
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            0,
            117,
            300,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            1,
            117,
            20,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            5,
            19,
            159,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            4,
            222,
            159,
            3
         );
      } else if (this.animFrame == 2) {
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            0,
            118,
            304,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            1,
            118,
            14,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            5,
            14,
            160,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            4,
            226,
            160,
            3
         );
      } else if (this.animFrame == 3) {
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            0,
            118,
            307,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            1,
            118,
            11,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            5,
            11,
            160,
            3
         );
         graphics.drawRegion(
            this.cameraImages[3],
            frames[this.animFrame][0],
            frames[this.animFrame][1],
            frames[this.animFrame][2],
            frames[this.animFrame][3],
            4,
            229,
            160,
            3
         );
      }
   }

   private void exitCamera() {
      this.cameraImages = null;
   }

   // Starts the music that fits the current state, or stops it when the
   // volume is off.
   private void playStateMusic() {
      if (GameTiming.volume <= 0) {
         GameTiming.stopMusic();
      } else if (state == 2) {
         GameTiming.playMusic(32943, -1);
      } else if (state == 1) {
         // In options the track follows where options was opened: the main menu track from 2,
         // level music from 8, nothing otherwise.
         if (prevState == 2) {
            GameTiming.playMusic(32943, -1);
         } else if (prevState == 8) {
            this.playLevelMusic();
         }
      } else if (state == 7) {
         GameTiming.playMusic(0, -1);
      } else if (state == 4) {
         this.playLevelMusic();
      } else if (state == 13) {
         GameTiming.playMusic(32195, -1);
      } else {
         this.playLevelMusic();
      }
   }

   /**
    * Picks a looping track by scene group. The numbers are byte offsets into music.bin, passed to
    * GameTiming.playMusic as they are.
    * Scenes above 23 leave the current music unchanged.
    */
   private void playLevelMusic() {
      switch (scene) {
         // Scenes 0, 6, 12 and 18 share one track; scenes 1 to 5, 7 to 11, 13 to 17 and 19 to 22
         // each have their own, and scene 23 has another.
         case 0:
            GameTiming.playMusic(31231, -1);
            break;
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            GameTiming.playMusic(23704, -1);
            break;
         case 6:
            GameTiming.playMusic(31231, -1);
            break;
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
            GameTiming.playMusic(19331, -1);
            break;
         case 12:
            GameTiming.playMusic(31231, -1);
            break;
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
            GameTiming.playMusic(10619, -1);
            break;
         case 18:
            GameTiming.playMusic(31231, -1);
            break;
         case 19:
         case 20:
         case 21:
         case 22:
            GameTiming.playMusic(8700, -1);
            break;
         case 23:
            GameTiming.playMusic(4490, -1);
      }
   }

   /**
    * Static accessors used by the anonymous loader thread in enterLoading; the setters return the
    * value they store.
    */
   public static final int getLoadProgress() {
      return loadProgress;
   }

   public static final byte getLoadStage() {
      return loadStage;
   }

   public static final int stepLoading(MainCanvas canvas) {
      return canvas.runLoadingStep();
   }

   public static final int setLoadProgress(int progress) {
      loadProgress = progress;
      return progress;
   }

   public static final int setLoadCounter(int count) {
      loadCounter = count;
      return count;
   }
}
