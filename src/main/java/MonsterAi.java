/*
 * Runs each level actor's scripted behaviour. init reads the actor's kind, and update calls one
 * handler per tick for that kind. The handlers compare the actor's position with the hero's to set
 * the draw layer and step through actions using setAction and isActionFinished. They signal the
 * rest of the game through DialogueScript.dialoguePending, Camera targets, MainCanvas state 16 and
 * complete(). Actors that share a positive linkId cooperate: kinds 3 and 13 set arrived, which
 * kinds 4 and 14 poll. In scene 16, kind 14 passes work to kind 15 through the static carrying
 * flag.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Per-actor behaviour for one level actor, picked by the kind read from level data in init and
 * dispatched each tick by update. Static fields are shared by every instance, so cursed,
 * cycleIndex and carrying persist across actors and are only reset where shown.
 */
public final class MonsterAi extends Scene {
   /**
    * Set by kind 16 on touch; cleared by kind 17 on touch and by every init.
    */
   public static boolean cursed;
   /**
    * Shared by every kind-15 actor, so all of them advance one common counter.
    */
   public static byte cycleIndex = 0;
   /**
    * Set by kind 14 in scene 16 when its action 1 ends. Kind 15 in scene 16 reads it to pan the
    * camera and clears it once the pan arrives.
    */
   private static boolean carrying;
   private short[][][][] actorFrames;
   /**
    * Set by kinds 3 and 13 when the hero touches them. Kinds 4 and 14 scan the sprites for an
    * arrived actor with their linkId. Only init sets it back to false.
    */
   private boolean arrived;
   /**
    * Used only by updateGrandpa in scene 20, as a delay counter before asking for dialogue.
    */
   private int waitTicks;
   /**
    * These four fields drive kinds 8 and 9 only. The offsets record how far the actor has shifted
    * from its placed position, and pauseTicks counts up to 30 at each end.
    */
   private boolean movingForward;
   private int moveOffsetX;
   private int moveOffsetY;
   private int pauseTicks;

   public final void resetState() {
      super.resetState();
   }

   /**
    * Loads the actor table for mapId, then takes the slice for this.typeId, which counts from 1:
    * typeId 1 reads actorFrames[0]. The kind comes from element [0][0][3] of that slice
    * and decides the starting action, layer and any per-kind setup.
    */
   public final void init(int mapId) {
      this.actorFrames = GameFont.getActorFrames(mapId);
      this.frames = this.actorFrames[this.typeId - 1];
      this.kind = this.frames[0][0][3];
      this.loadState = 1;
      this.arrived = false;
      if (this.kind == 4) {
         this.setAction((short)2);
         this.layer = 50;
      } else if (this.kind == 14) {
         this.setAction((short)0);
         this.layer = 50;
         // The 40 px lift is matched by the posY + 40 layer test in updateCarry, and it is undone
         // when the carry starts.
         this.posY -= 40;
      } else if (this.kind == 19) {
         this.setAction((short)0);
         this.layer = 50;
      } else if (this.kind == 0) {
         this.setAction((short)0);
         this.layer = 200;
      } else if (this.kind == 2) {
         this.setAction((short)0);
         this.layer = 200;
         // In the scenes whose way out the camera shows, kind 2 faces down-right; updateExit still
         // waits to set SPECIAL_FLAG until the illusions are broken or the dialogue is shown.
         if (MainCanvas.scene == 2 || MainCanvas.scene == 3 || MainCanvas.scene == 4 || MainCanvas.scene == 5 || MainCanvas.scene == 6 || MainCanvas.scene == 12) {
            this.setFacing(Scene.SPECIAL_FLAG);
         }
      } else if (this.kind == 12) {
         this.setAction((short)0);
         this.layer = 50;
      } else {
         this.setAction((short)0);
         this.layer = 100;
      }

      // Only kinds 8 and 9 read these fields, so other kinds skip the reset.
      if (this.kind == 8 || this.kind == 9) {
         this.movingForward = true;
         this.moveOffsetX = 0;
         this.moveOffsetY = 0;
         this.pauseTicks = 0;
      }

      // Resetting the shared static here means every actor entering a level clears it, not just
      // curse plates.
      cursed = false;
   }

   public final void release() {
      super.release();
      // Dropping both references lets the loaded arrays be reclaimed; the actor must be set up
      // again through init before it updates.
      this.actorFrames = null;
      this.frames = null;
   }

   public final void update() {
      // Kinds without a case here, such as 1 and 18, do nothing per tick and keep the layer that
      // init gave them.
      switch(this.kind) {
      case 0:
         this.updateIdle();
         return;
      case 2:
         this.updateExit();
         return;
      case 3:
         this.updateWaitPlayer();
         return;
      case 4:
         this.updateChase();
         return;
      case 5:
         this.updateRefill();
         return;
      case 6:
         this.updateIllusion();
         return;
      case 7:
         this.updateCollide();
         break;
      case 8:
         this.updateBobbing();
         return;
      case 9:
         this.updateDiagonal();
         return;
      case 10:
         this.updateCrystal();
         return;
      case 11:
         this.checkCornerHit();
         return;
      case 12:
         this.updateSwitch();
         return;
      case 13:
         this.updateWaitOther();
         return;
      case 14:
         this.updateCarry();
         return;
      case 15:
         this.updateDoorKey();
         return;
      case 16:
         this.updateCursePlate();
         return;
      case 17:
         this.updateLeafRune();
         return;
      case 19:
         this.updateLooseGround();
         return;
      case 20:
         this.updateGrandpa();
         return;
      default:
         break;
      }

   }

   private void updateGrandpa() {
      Hero hero = MainCanvas.getInstance().player;
      if (MainCanvas.scene == 20) {
         // Everything here waits for the hero to stand still (action 0) exactly at (672,352).
         if (hero.posX == 672 && hero.posY == 352 && hero.action == 0) {
            if (this.action == 0) {
               if (!DialogueScript.isShown(20, 0)) {
                  ++this.waitTicks;
                  // The request is repeated every 31 ticks until dialogue (20,0) has been shown.
                  // Only then does the actor move on to action 1.
                  if (this.waitTicks > 30) {
                     DialogueScript.dialoguePending = true;
                     this.waitTicks = 0;
                     return;
                  }
               } else if (DialogueScript.isShown(20, 0)) {
                  this.setAction((short)1);
                  return;
               }
            } else if (this.action == 1 && this.isActionFinished()) {
               // posY is set to -500 on each tick of this branch until dialogue (20,1) has been
               // shown, and then the actor completes.
               this.posY = -500;
               if (!DialogueScript.isShown(20, 1)) {
                  DialogueScript.dialoguePending = true;
                  return;
               }

               this.complete();
            }

            return;
         }
      } else if (MainCanvas.scene == 23 && hero.posX == 672 && hero.posY == 352 && hero.action == 0) {
         if (this.action == 0) {
            if (!DialogueScript.isShown(23, 0)) {
               DialogueScript.dialoguePending = true;
               return;
            }

            if (DialogueScript.isShown(23, 0)) {
               this.setAction((short)1);
               return;
            }
         } else if (this.action == 1 && this.isActionFinished()) {
            this.complete();
            return;
         }
      }

   }

   private void updateDoorKey() {
      // Cycles through actions 0..5 each time the current one finishes
      if (this.isActionFinished()) {
         // The byte index becomes the action id. The first finished action sets action 0 and
         // leaves the index at 1, and after 5 the index wraps to 0.
         this.setAction(cycleIndex);
         cycleIndex++;
         if (cycleIndex == 6) {
            cycleIndex = 0;
         }
      }

      Hero hero = MainCanvas.getInstance().player;
      if (MainCanvas.scene == 16 && carrying) {
         // This takes two or more ticks: one tick points the camera here with argument 10, and
         // later ticks wait for Camera.isArrived. Then the camera goes back to the hero, the actor
         // completes and dialogue is requested.
         if (Camera.getTarget() != this) {
            Camera.setTarget(this, false, (byte)10);
         } else if (Camera.isArrived()) {
            carrying = false;
            Camera.setTarget(hero, false, (byte)0);
            this.complete();
            DialogueScript.dialoguePending = true;
         }
      }

      if (MainCanvas.scene == 17) {
         // The hero must sit exactly at one of two offsets. For a 32x16 actor these are (+48, +24)
         // and (+32, +16). Either way, dialogue is requested only until (17,0) has been shown.
         if (this.posX + this.width / 2 + this.width == hero.posX && this.posY + this.height / 2 + this.height == hero.posY) {
            if (!DialogueScript.isShown(17, 0)) {
               DialogueScript.dialoguePending = true;
               return;
            }
         } else if (this.posX + this.width == hero.posX && this.posY + this.height == hero.posY && !DialogueScript.isShown(17, 0)) {
            DialogueScript.dialoguePending = true;
         }
      }

   }

   private void updateCursePlate() {
      // Touching marks the shared curse and removes the plate in the same tick.
      if (this.isTouchingPlayer()) {
         cursed = true;
         this.complete();
      }

   }

   private void updateLeafRune() {
      if (this.isTouchingPlayer()) {
         Hero hero = MainCanvas.getInstance().player;
         // The energy field is written directly here, while updateRefill goes through setEnergy.
         hero.energy = 100;
         cursed = false;
         this.complete();
      }

   }

   private void updateLooseGround() {
      // One step per tick: touch starts action 1, its end starts action 2, and the end of action 2
      // moves the actor to posY 500 and completes it.
      if (this.action == 0) {
         if (this.isTouchingPlayer()) {
            this.setAction((short)1);
            return;
         }
      } else if (this.action == 1) {
         if (this.isActionFinished()) {
            this.setAction((short)2);
            return;
         }
      } else if (this.action == 2 && this.isActionFinished()) {
         this.posY = 500;
         this.complete();
      }

   }

   /**
    * Alternates between actions 0 and 1 each time one finishes; only while in state 1 does
    * touching the hero set its energy to 0.
    */
   private void updateSwitch() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.action == 0) {
         if (this.isActionFinished()) {
            this.setAction((short)1);
         }

      } else if (this.action == 1) {
         if (this.isActionFinished()) {
            this.setAction((short)0);
         }

         // This is checked after a possible switch back to 0, so contact on the tick that action 1
         // ends still sets energy to 0.
         if (this.isTouchingPlayer()) {
            hero.setEnergy(0);
         }

      }
   }

   private void updateBobbing() {
      Hero hero = MainCanvas.getInstance().player;
      // The layer switches between 200 and 100 depending on whether the actor is level with or
      // below the hero. Several kinds repeat this same rule.
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      // The end test uses ==, so this value must be a multiple of the 4 px step, which means a
      // width that is a multiple of 8. Width 32 gives 80: 20 steps, and shiftBy(4,2) each step
      // moves y by +40 in all.
      int startX = 5 * (this.width / 2);
      if (this.movingForward) {
         if (this.moveOffsetX < startX) {
            this.moveOffsetX += 4;
            this.shiftBy((short)4, (short)2);
         }

         if (this.moveOffsetX == startX && this.pauseTicks < 30) {
            ++this.pauseTicks;
         }

         if (this.moveOffsetX == startX && this.pauseTicks == 30) {
            // After 30 ticks of rest at an end, the direction flips and the pause counter
            // restarts.
            this.movingForward = !this.movingForward;
            this.pauseTicks = 0;
         }
      } else {
         if (this.moveOffsetX > 0) {
            this.moveOffsetX -= 4;
            this.shiftBy((short)-4, (short)-2);
         }

         if (this.moveOffsetX == 0 && this.pauseTicks < 30) {
            ++this.pauseTicks;
         }

         if (this.moveOffsetX == 0 && this.pauseTicks == 30) {
            this.movingForward = !this.movingForward;
            this.pauseTicks = 0;
         }
      }

      // Energy is ticked on every tick of contact, not once.
      if (this.isTouchingPlayer()) {
         hero.tickEnergy();
      }

   }

   /**
    * Like updateBobbing, but it rises while moving right: 4 px in x and -2 px in y per step, and
    * the y offset is tracked too. The far end is x == 5*(w/2) and y == -x/2, which the two
    * offsets reach together; width 32 gives 80 and -40 after 20 steps.
    */
   private void updateDiagonal() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      int startX = 5 * (this.width / 2);
      int startY = -startX / 2;
      if (this.movingForward) {
         if (this.moveOffsetX < startX && this.moveOffsetY > startY) {
            this.moveOffsetX += 4;
            this.moveOffsetY -= 2;
            this.shiftBy((short)4, (short)-2);
         }

         if (this.moveOffsetX == startX && this.moveOffsetY == startY && this.pauseTicks < 30) {
            ++this.pauseTicks;
         }

         if (this.moveOffsetX == startX && this.moveOffsetY == startY && this.pauseTicks == 30) {
            this.movingForward = false;
            this.pauseTicks = 0;
         }
      } else {
         // The return leg undoes each step with shiftBy(-4,2) until both offsets are back at 0.
         if (this.moveOffsetX > 0 && this.moveOffsetY < 0) {
            this.moveOffsetX -= 4;
            this.moveOffsetY += 2;
            this.shiftBy((short)-4, (short)2);
         }

         if (this.moveOffsetX == 0 && this.moveOffsetY == 0 && this.pauseTicks < 30) {
            ++this.pauseTicks;
         }

         if (this.moveOffsetX == 0 && this.moveOffsetY == 0 && this.pauseTicks == 30) {
            this.movingForward = true;
            this.pauseTicks = 0;
         }
      }

      if (this.isTouchingPlayer()) {
         hero.tickEnergy();
      }

   }

   private void checkCornerHit() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      // In scene 11, applyRule starts action 1. Moving on to 2 when it ends is what lets applyRule
      // request the dialogue.
      if (MainCanvas.scene == 11 && this.action == 1 && this.isActionFinished()) {
         this.setAction((short)2);
      }

      // The four corners of the actor's box around its centre, in order top-left, top-right,
      // bottom-right, bottom-left. A 32x16 actor at (100,50) gives (84,42), (116,42), (116,58) and
      // (84,58).
      int[][] corners = new int[][]{{this.posX - this.width / 2, this.posY - this.height / 2}, {this.posX + this.width / 2, this.posY - this.height / 2}, {this.posX + this.width / 2, this.posY + this.height / 2}, {this.posX - this.width / 2, this.posY + this.height / 2}};
      int i;
      // The same hero-action offsets as isTouchingPlayer, tested against corners instead of the
      // centre. The loop stops at the first match, so applyRule runs at most once per tick.
      if (hero.action == 0) {
         for(i = 0; i < corners.length; ++i) {
            if (corners[i][0] == hero.posX && corners[i][1] == hero.posY) {
               this.applyRule(this);
               break;
            }
         }

      } else {
         if (hero.action == 5) {
            for(i = 0; i < corners.length; ++i) {
               if (corners[i][0] == hero.posX && corners[i][1] == hero.posY || corners[i][0] == hero.posX + this.width / 2 && corners[i][1] == hero.posY - this.height / 2) {
                  this.applyRule(this);
                  break;
               }
            }

         } else {
            if (hero.action == 10) {
               for(i = 0; i < corners.length; ++i) {
                  if (corners[i][0] == hero.posX && corners[i][1] == hero.posY || corners[i][0] == hero.posX - this.width / 2 && corners[i][1] == hero.posY - this.height / 2) {
                     this.applyRule(this);
                     return;
                  }
               }

            }
         }
      }
   }

   private void applyRule(MonsterAi actor) {
      // The actor argument is always this from checkCornerHit. Scenes 7 to 11 request dialogue
      // while (n,0) is unshown, and again between (n,3) and (n,4) being shown. Later steps differ:
      // scene 8 completes as it requests (8,5), scenes 9 and 10 complete after (n,4), and scene 11
      // completes after (11,6).
      switch(MainCanvas.scene) {
      case 7:
         if (!DialogueScript.isShown(7, 0)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(7, 3) && !DialogueScript.isShown(7, 4)) {
            DialogueScript.dialoguePending = true;
            return;
         }
         break;
      case 8:
         if (!DialogueScript.isShown(8, 0)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(8, 3) && !DialogueScript.isShown(8, 4)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(8, 4) && !DialogueScript.isShown(8, 5)) {
            DialogueScript.dialoguePending = true;
            this.complete();
            return;
         }
         break;
      case 9:
         if (!DialogueScript.isShown(9, 0)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(9, 3) && !DialogueScript.isShown(9, 4)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(9, 4)) {
            this.complete();
            return;
         }
         break;
      case 10:
         if (!DialogueScript.isShown(10, 0)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(10, 3) && !DialogueScript.isShown(10, 4)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(10, 4)) {
            this.complete();
            return;
         }
         break;
      case 11:
         if (!DialogueScript.isShown(11, 0)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(11, 3) && !DialogueScript.isShown(11, 4)) {
            DialogueScript.dialoguePending = true;
            return;
         } else if (DialogueScript.isShown(11, 4) && !DialogueScript.isShown(11, 5)) {
            // Scene 11 plays this actor's action 1 first; the dialogue is enabled only once
            // checkCornerHit has moved it on to state 2.
            if (actor.action == 0) {
               actor.setAction((short)1);
            }

            if (actor.action == 2) {
               DialogueScript.dialoguePending = true;
               return;
            }
         } else if (DialogueScript.isShown(11, 6)) {
            this.complete();
         }
         break;
      default:
         break;
      }
   }

   private void updateCrystal() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      // Scene 7 passes (7,4) to clearShown, and scenes 8 to 11 pass (n,2); every scene then
      // requests dialogue.
      if (this.isTouchingPlayer()) {
         this.complete();
         ++Hero.collectedCount;
         if (MainCanvas.scene == 7) {
            DialogueScript.clearShown(7, 4);
         } else if (MainCanvas.scene == 8) {
            DialogueScript.clearShown(8, 2);
         } else if (MainCanvas.scene == 9) {
            DialogueScript.clearShown(9, 2);
         } else if (MainCanvas.scene == 10) {
            DialogueScript.clearShown(10, 2);
         } else if (MainCanvas.scene == 11) {
            DialogueScript.clearShown(11, 2);
         }

         DialogueScript.dialoguePending = true;
      }

   }

   private void updateIdle() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

   }

   private void updateWaitPlayer() {
      Hero hero = MainCanvas.getInstance().player;
      // Unlike the plain rule, being in the same column as the hero also gives the lower layer.
      if (this.posY >= hero.posY && this.posX != hero.posX) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      if (this.isTouchingPlayer()) {
         // The action is set only once, so repeated contact does not restart action 1.
         if (this.action != 1) {
            this.setAction((short)1);
         }

         if (!this.arrived) {
            this.arrived = true;
         }
      }

   }

   /**
    * In scene 0 only, the layer follows the hero: 100 when the actor is more than 32 px above. In
    * other scenes, state 0 holds at layer 50 and does nothing else.
    */
   private void updateChase() {
      Hero hero = MainCanvas.getInstance().player;
      if (MainCanvas.scene == 0) {
         // The hero at posY 200 gives layer 100 for an actor at 160, and layer 200 for one at 180
         // (only 20 px above) or at 250.
         if (this.posY <= hero.posY && Math.abs(this.posY - hero.posY) > 32) {
            this.layer = 100;
         } else {
            this.layer = 200;
         }
      } else if (this.action == 0) {
         this.layer = 50;
         return;
      }

      if (this.action == 1) {
         if (this.isActionFinished()) {
            Camera.setTarget(MainCanvas.getInstance().player, false, (byte)0);
            this.setAction((short)0);
            // When the camera returns to the hero in scene 16, the actor with linkId 2 also asks
            // for dialogue.
            if (MainCanvas.scene == 16 && this.linkId == 2) {
               DialogueScript.dialoguePending = true;
            }
         }

      } else {
         // Kind 4 starts in action 2 (see init) and waits for a linked partner. The partner moves
         // it to action 1 with the camera on it, and it rests in action 0 afterwards. Null sprite
         // slots fail instanceof and are skipped. The loop does not stop at the first match, so
         // each matching partner repeats the same two calls.
         if (this.action == 2) {
            for(int i = 0; i < MainCanvas.getInstance().sprites.length; ++i) {
               Scene other;
               if ((other = MainCanvas.getInstance().sprites[i]) instanceof MonsterAi && ((MonsterAi)other).arrived && other.linkId > 0 && other.linkId == this.linkId) {
                  this.setAction((short)1);
                  Camera.setTarget(this, false, (byte)5);
               }
            }
         }

      }
   }

   private void updateWaitOther() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY && this.posX != hero.posX) {
         this.layer = 200;
      } else {
         // This matches updateWaitPlayer, except that the lower layer here is 50.
         this.layer = 50;
      }

      if (this.isTouchingPlayer()) {
         if (this.action != 1) {
            this.setAction((short)1);
         }

         if (!this.arrived) {
            this.arrived = true;
         }
      }

   }

   /**
    * Kind 14 waits in state 0 until a group partner has arrived. It then drops 40 px, undoing the
    * lift from init, runs action 1 with the camera on it, and ends in action 2 at layer 50.
    */
   private void updateCarry() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.action == 2) {
         this.layer = 50;
      } else {
         if (this.action == 0) {
            // posY + 40 compares from the height at which the actor was placed, before the lift in
            // init.
            if (this.posY + 40 >= hero.posY && this.posX != hero.posX) {
               this.layer = 200;
            } else {
               this.layer = 50;
            }
         }

         if (this.action == 1) {
            if (this.isActionFinished()) {
               Camera.setTarget(MainCanvas.getInstance().player, false, (byte)0);
               this.setAction((short)2);
               if (MainCanvas.scene == 16) {
                  // In scene 16 this hands over to kind 15, which pans the camera to itself and
                  // then completes.
                  carrying = true;
               }
            }

            return;
         }

         if (this.action == 0) {
            for(int i = 0; i < MainCanvas.getInstance().sprites.length; ++i) {
               Scene other;
               if ((other = MainCanvas.getInstance().sprites[i]) instanceof MonsterAi && ((MonsterAi)other).arrived && other.linkId > 0 && other.linkId == this.linkId) {
                  // Each matching partner adds 40 px, since the loop does not stop at the first;
                  // one partner gives the plain 40 px drop.
                  this.posY += 40;
                  this.setAction((short)1);
                  Camera.setTarget(this, false, (byte)5);
               }
            }
         }

      }
   }

   private void updateCollide() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      if (MainCanvas.scene == 5) {
         // Scene 5 only: dialogue is enabled when a supported hero in mode 10 sits exactly one
         // actor size down and right of this actor.
         if (hero.action == 10 && this.posX == hero.posX - this.width && this.posY == hero.posY - this.height && hero.hasObjectAtPosition()) {
            DialogueScript.dialoguePending = true;
         }
      }

   }

   private void updateIllusion() {
      Hero hero = MainCanvas.getInstance().player;
      if (this.posY >= hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      // The actor at x 480 is checked while flag (2,0) is clear, and the one at x 768 once it no
      // longer is. Each also needs its dialogue shown. While the conditions hold, the camera pan
      // and state 16 are reissued every tick.
      if (this.action == 0 && MainCanvas.scene == 2) {
         if (MainCanvas.isFlagClear(2, 0)) {
            if (this.posX == 480 && DialogueScript.isShown(2, 0)) {
               Camera.setTarget(this, false, (byte)10);
               MainCanvas.getInstance().changeState((byte)16);
            }
         } else if (MainCanvas.isFlagClear(2, 1) && this.posX == 768 && DialogueScript.isShown(2, 2)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
         }
      }

      if (this.action == 1) {
         if (this.isActionFinished()) {
            // Input stays locked from the touch below until action 1 ends here.
            Hero.inputLocked = false;
            this.complete();
            if (MainCanvas.scene == 2 && this.posX == 480) {
               DialogueScript.dialoguePending = true;
            }
         }

      } else {
         if (this.isTouchingPlayer()) {
            Hero.inputLocked = true;
            this.setAction((short)1);
         }

      }
   }

   private void updateRefill() {
      // The layer is updated only before the touch; during action 1 it keeps its last value.
      if (this.action == 1) {
         if (this.isActionFinished()) {
            this.complete();
         }

      } else {
         Hero hero = MainCanvas.getInstance().player;
         if (this.isTouchingPlayer()) {
            // Touch sets the hero's energy to 100 once and then completes after action 1.
            hero.setEnergy(100);
            this.setAction((short)1);
         }

         if (this.posY >= hero.posY) {
            this.layer = 200;
         } else {
            this.layer = 100;
         }

      }
   }

   private void updateExit() {
      Hero hero = MainCanvas.getInstance().player;
      // Scenes 6, 12 and 18 arm the exit once dialogue (6,1), (12,0) or (18,0) has been shown.
      // While the scene's flag 0 is clear, the camera pan and state 16 are reissued each tick.
      // Otherwise a still hero on the exit performs action 16, and the exit's own action is left
      // unchanged.
      if (MainCanvas.scene == 6) {
         if (!this.hasFlag(Scene.SPECIAL_FLAG)) {
            if (DialogueScript.isShown(6, 1)) {
               this.setFlag(Scene.SPECIAL_FLAG);
            }
            return;
         }

         if (MainCanvas.isFlagClear(6, 0)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }

         if (hero.action == 0 && this.posX == hero.posX && this.posY == hero.posY) {
            hero.performAction((byte)16);
         }
         return;
      }

      if (MainCanvas.scene == 12) {
         if (!this.hasFlag(Scene.SPECIAL_FLAG)) {
            if (DialogueScript.isShown(12, 0)) {
               this.setFlag(Scene.SPECIAL_FLAG);
            }
            return;
         }

         if (MainCanvas.isFlagClear(12, 0)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }

         if (hero.action == 0 && this.posX == hero.posX && this.posY == hero.posY) {
            hero.performAction((byte)16);
         }
         return;
      }

      if (MainCanvas.scene == 18) {
         if (!this.hasFlag(Scene.SPECIAL_FLAG)) {
            if (DialogueScript.isShown(18, 0)) {
               this.setFlag(Scene.SPECIAL_FLAG);
            }
            return;
         }

         if (MainCanvas.isFlagClear(18, 0)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }

         if (hero.action == 0 && this.posX == hero.posX && this.posY == hero.posY) {
            hero.performAction((byte)16);
         }
         return;
      }

      // After the hero has stepped on this exit in scenes other than 6, 12 and 18, it does nothing
      // more.
      if (this.action == 1) {
         return;
      }

      if (!this.hasFlag(Scene.SPECIAL_FLAG)) {
         // Only set the flag while no kind-6 actor is present
         boolean found = false;
         for(int i = 0; i < MainCanvas.getInstance().sprites.length; ++i) {
            Scene other;
            if ((other = MainCanvas.getInstance().sprites[i]) != null && other instanceof MonsterAi && other.kind == 6) {
               found = true;
               break;
            }
         }

         if (!found) {
            this.setFlag(Scene.SPECIAL_FLAG);
         }
         // The flag set here takes effect from the next tick.
         return;
      }

      // Strictly greater here, unlike the >= used by the other kinds, so being level with the hero
      // gives layer 100.
      if (this.posY > hero.posY) {
         this.layer = 200;
      } else {
         this.layer = 100;
      }

      if (hero.action == 0 && this.posX == hero.posX && this.posY == hero.posY) {
         // The hero's action 16, this actor's action 1 and layer 200 start on the same tick, and
         // action 1 then stops any further update.
         hero.performAction((byte)16);
         this.setAction((short)1);
         this.layer = 200;
      }

      // Scenes 2 to 5 pan the camera to the armed exit and enter state 16 on every tick while that
      // scene's flag stays clear.
      if (MainCanvas.scene == 2) {
         if (this.hasFlag(Scene.SPECIAL_FLAG) && MainCanvas.isFlagClear(2, 2)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }
      } else if (MainCanvas.scene == 3) {
         if (this.hasFlag(Scene.SPECIAL_FLAG) && MainCanvas.isFlagClear(3, 0)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }
      } else if (MainCanvas.scene == 4) {
         if (this.hasFlag(Scene.SPECIAL_FLAG) && MainCanvas.isFlagClear(4, 0)) {
            Camera.setTarget(this, false, (byte)10);
            MainCanvas.getInstance().changeState((byte)16);
            return;
         }
      } else if (MainCanvas.scene == 5 && this.hasFlag(Scene.SPECIAL_FLAG) && MainCanvas.isFlagClear(5, 0)) {
         Camera.setTarget(this, false, (byte)10);
         MainCanvas.getInstance().changeState((byte)16);
      }
   }

   private boolean isTouchingPlayer() {
      Hero hero = MainCanvas.getInstance().player;
      // This is exact equality of centres. In hero action 5 the actor may also sit half its own
      // size right and up from the hero, and in action 10 half its size left and up. A 32x16 actor
      // touches a hero at (100,100) in action 5 from (116,92). Other hero actions never touch.
      if (hero.action == 0) {
         if (this.posX == hero.posX && this.posY == hero.posY) {
            return true;
         }
      } else {
         if (hero.action == 5) {
            if (this.posX == hero.posX && this.posY == hero.posY) {
               return true;
            }

            if (this.posX == hero.posX + (this.width >> 1) && this.posY == hero.posY - (this.height >> 1)) {
               return true;
            }
         } else {
            if (hero.action == 10) {
               if (this.posX == hero.posX && this.posY == hero.posY) {
                  return true;
               }

               if (this.posX == hero.posX - (this.width >> 1) && this.posY == hero.posY - (this.height >> 1)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public final void draw(Graphics g, int camX, int camY) {
      try {
         this.drawFrame(g, camX, camY);
      } catch (Exception e) {
         System.out.println(new StringBuffer().append("此类型的AI的对象").append(this.kind).append("出错").toString());
         return;
      }
   }
}
