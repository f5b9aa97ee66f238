/*
 * Controls the player actor: each update picks a suit image from the energy level, then runs the
 * handler for the current action number. Standing actions 0, 5 and 10 ask pickMove for a
 * direction, which weighs locks, blocking sprites from collectBlockers and, in scenes 0 and 1, a
 * fixed route of expected directions. A move spends energy, raises stepIndex and starts a move
 * action; when that action finishes, its handler applies the pending offset and snaps onto a
 * supporting sprite. Without support the hero drops into actions 17 to 19, which change the canvas
 * state to 6 once they finish. init must run before setSuit, update or draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero extends Scene {

    /**
     * Frame tables for every actor type on the map; init keeps the row for this typeId in frames,
     * and releaseResources drops both.
     */
    private short actorFrames[][][][];

    public static int collectedCount = 0;

    /**
     * Moves taken since init, raised by advanceStep and capped at 999; in scenes 0 and 1 it
     * indexes the table of expected directions.
     */
    public int stepIndex;

    // while set, no movement input is taken
    public static boolean inputLocked;


    public final void resetState()
    {
        super.resetState();
    }

    public final void init(int mapId)
    {
        actorFrames = GameFont.getActorFrames(mapId);
        // typeId counts from 1.
        frames = actorFrames[typeId - 1];
        // Scene 0 opens with action 32 and other scenes with 15; both handlers switch to standing
        // action 0 when the animation finishes.
        if(MainCanvas.scene == 0)
            performAction((byte)32);
        else
            performAction((byte)15);
        loadState = 1;
        setEnergy(100);
        // kind comes from index 3 of the first entry of the first frame row, so frames must be set
        // before this line.
        kind = frames[0][0][3];
        frameStep = 1;
        stepIndex = 0;
        // loadSuitImages must run before setSuit, which reads suitImages.length and would fail on
        // a null array.
        loadSuitImages();
        setSuit((byte)0);
        inputLocked = false;
    }

    public final byte getSuitId()
    {
        return suitId;
    }

    public final void setSuit(byte suitId)
    {
        // Valid ids are 0 to 3 because loadSuitImages builds four images; an id outside that range
        // only logs a message and leaves suitId and suitImage as they were.
        if(suitId >= 0 && suitId < suitImages.length)
        {
            this.suitId = suitId;
            suitImage = suitImages[suitId];
            return;
        }
        System.out.println((new StringBuffer()).append("\u6362\u88C5\u9519\u8BEF\uFF0C\u8BBE\u7F6E\u7684ID = ").append(suitId).append("\u8D8A\u754C\u4E86").toString());
    }

    private void loadSuitImages()
    {
        // The four suit images sit in one resource at offsets 0, 6154, 12308 and 18462, each 6154
        // past the one before.
        suitImages = new Image[4];
        suitImages[0] = GraphicsUtil.loadImageFromResource("suit.bin", 0L);
        suitImages[1] = GraphicsUtil.loadImageFromResource("suit.bin", 6154L);
        suitImages[2] = GraphicsUtil.loadImageFromResource("suit.bin", 12308L);
        suitImages[3] = GraphicsUtil.loadImageFromResource("suit.bin", 18462L);
    }

    public final void releaseResources()
    {
        // suitImages is null after this, so setSuit needs init to run again.
        super.releaseResources();
        actorFrames = null;
        frames = null;
        suitImage = null;
        suitImages = null;
    }

    public final void performAction(byte actionId)
    {
        super.setAction(actionId);
    }

    public final void update()
    {
        // The suit follows energy bands: above 90 gives suit 0, 61 to 90 suit 1, 41 to 60 suit 2
        // and 1 to 40 suit 3, while at 0 the suit is left as it is. For example, energy 50 fails
        // the checks for 90 and 60, passes the one for 40 and selects suit 2. setSuit is called
        // only when the suit changes.
        if(getEnergy() > 90)
        {
            if(getSuitId() != 0)
                setSuit((byte)0);
        } else
        if(getEnergy() > 60)
        {
            if(getSuitId() != 1)
                setSuit((byte)1);
        } else
        if(getEnergy() > 40)
        {
            if(getSuitId() != 2)
                setSuit((byte)2);
        } else
        if(getEnergy() > 0 && getSuitId() != 3)
            setSuit((byte)3);
        // While a screen fade runs, no action handler runs, so no move starts, no action changes
        // and no scene switch happens during the fade; draw hides the hero for the same span.
        if(ScreenEffects.isFadeActive())
            return;
        // Actions 0, 5 and 10 are standing states. Actions 1 to 4, 6 to 9 and 11 to 14 are the
        // moves out of them, 15 and 32 return to 0, and 16 leaves the scene. Actions 17 to 31
        // change the canvas state to 6, and any other value does nothing.
        switch(action)
        {
            case 0:
                handleAction0();
                break;

            case 1:
                handleAction1();
                break;

            case 2:
                handleAction2();
                break;

            case 3:
                handleAction3();
                break;

            case 4:
                handleAction4();
                break;

            case 5:
                handleAction5();
                break;

            case 6:
                handleAction6();
                break;

            case 7:
                handleAction7();
                break;

            case 8:
                handleAction8();
                break;

            case 9:
                handleAction9();
                break;

            case 10:
                handleAction10();
                break;

            case 11:
                handleAction11();
                break;

            case 12:
                handleAction12();
                break;

            case 13:
                handleAction13();
                break;

            case 14:
                handleAction14();
                break;

            case 15:
                handleAction15();
                break;

            case 16:
                handleAction16();
                break;

            case 17:
                handleAction17();
                break;

            case 18:
                handleAction18();
                break;

            case 19:
                handleAction19();
                break;

            case 20:
                handleAction20();
                break;

            case 21:
                handleAction21();
                break;

            case 22:
                handleAction22();
                break;

            case 23:
                handleAction23();
                break;

            case 24:
                handleAction24();
                break;

            case 25:
                handleAction25();
                break;

            case 26:
                handleAction26();
                break;

            case 27:
                handleAction27();
                break;

            case 28:
                handleAction28();
                break;

            case 29:
                handleAction29();
                break;

            case 30:
                handleAction30();
                break;

            case 31:
                handleAction31();
                break;

            case 32:
                handleAction32();
                break;
        }
    }

    /**
     * Scene 0's opening action, set by init.
     */
    private void handleAction32() {
        if(isActionFinished())
        {
            performAction((byte)0);
        }
    }

    /**
     * Actions 17 to 31 all end the same way: when the animation finishes, the canvas switches to
     * state 6, and until then nothing else happens.
     */
    private void handleAction31() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction30() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction29() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction28() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction27() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction26() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction25() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction24() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction23() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction22() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction21() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction20() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction19() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction18() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction17() {
        if(isActionFinished())
        {
            MainCanvas.getInstance().changeState((byte) 6);
        }
    }

    private void handleAction16() {
        // When the scene is not 17, finishing action 16 goes on to the next scene number, except
        // in scene 23, which changes the canvas state to 7 instead.
        if(isActionFinished())
        {
            if(MainCanvas.scene == 17)
            {
                // Until that dialogue is shown, it is made pending and the hero is shifted 500 up
                // instead of leaving the scene.
                if(!DialogueScript.isShown(17, 1))
                {
                    DialogueScript.dialoguePending = true;
                    shiftBy((short)0, (short)-500);
                    return;
                }
                MainCanvas.getInstance().switchScene(MainCanvas.scene + 1);
            } else
            if(MainCanvas.scene == 23)
                MainCanvas.getInstance().changeState((byte) 7);
            else
                MainCanvas.getInstance().switchScene(MainCanvas.scene + 1);
        }
    }

    /**
     * Opening action outside scene 0, set by init.
     */
    private void handleAction15() {
        if(isActionFinished())
            performAction((byte)0);
    }

    /**
     * Actions 11 to 14 are the moves started from standing action 10: 11 and 13 end back in 10,
     * while 12 and 14 end in 0. shiftBy must come before snapToObject, because snapToObject clears
     * pendingDx and pendingDy, and swapping them would drop the move. performAction must also come
     * first, because snapToObject only aligns the hero in a standing action.
     */
    private void handleAction14() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)0);
            snapToObject();
        }
    }

    private void handleAction13()
    {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)10);
            snapToObject();
        }
    }

    private void handleAction12()
    {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)0);
            snapToObject();
        }
    }

    private void handleAction11() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte) 10);
            snapToObject();
        }
    }

    /**
     * Action 10 stands only with support at the hero's cell and at (-32,-16), as
     * hasObjectAtPosition checks; otherwise, or at energy 0, the hero switches to 19. Each
     * direction spends energy, raises stepIndex and starts a move with its own offset; for
     * example, direction 0 starts action 12 with (-64,-32). A result of -1 matches no case, so the
     * hero keeps standing.
     */
    private void handleAction10() {
        if(hasObjectAtPosition() && getEnergy() > 0)
        {
            switch(pickMove())
            {
                case 0:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)12);
                    startMove((short)-64, (short)-32);
                    return;

                case 1:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)14);
                    startMove((short)32, (short)16);
                    return;

                case 2:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)11);
                    startMove((short)32, (short)-16);
                    return;

                case 3:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)13);
                    startMove((short)-32, (short)16);
                    break;
            }
            return;
        }
        performAction((byte)19);
    }

    /**
     * Actions 6 to 9 are the moves started from standing action 5: 7 and 9 end back in 5, while 6
     * and 8 end in 0.
     */
    private void handleAction9(){
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)5);
            snapToObject();
        }
    }

    private void handleAction8() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)0);
            snapToObject();
        }
    }

    private void handleAction7() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)5);
            snapToObject();
        }
    }

    private void handleAction6() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)0);
            snapToObject();
        }
    }

    /**
     * Action 5 stands only with support at the hero's cell and at (+32,-16); without it, or at
     * energy 0, the hero switches to 18. Direction 2 here starts action 6 with (64,-32), twice the
     * step of directions 0, 1 and 3.
     */
    private void handleAction5() {
        if(hasObjectAtPosition() && getEnergy() > 0)
        {
            switch(pickMove())
            {
                case 0:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)7);
                    startMove((short)-32, (short)-16);
                    return;

                case 1:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)9);
                    startMove((short)32, (short)16);
                    return;

                case 2:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)6);
                    startMove((short)64, (short)-32);
                    return;

                case 3:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)8);
                    startMove((short)-32, (short)16);
                    break;
            }
            return;
        }
        performAction((byte)18);
    }

    /**
     * Actions 1 to 4 are the moves started from standing action 0: 1 and 3 end in 5, while 2 and 4
     * end in 10.
     */
    private void handleAction4() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)10);
            snapToObject();
        }
    }

    private void handleAction3() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)5);
            snapToObject();
        }
    }

    private void handleAction2() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)10);
            snapToObject();
        }
    }

    private void handleAction1() {
        if(isActionFinished())
        {
            shiftBy(pendingDx, pendingDy);
            performAction((byte)5);
            snapToObject();
        }
    }

    /**
     * Action 0 needs one qualifying sprite exactly on the hero's cell. Since the check is
     * getEnergy() > 0, an empty energy bar sends the hero to 17 even when that support is there.
     * Directions 1 and 3 step twice as far as 0 and 2; for example, direction 1 starts action 4
     * with (64,32).
     */
    private void handleAction0() {
        if(hasObjectAtPosition() && getEnergy() > 0)
        {
            // On this tile in scene 18, an unseen dialogue (18, 0) is made pending, and no move is
            // taken while it is pending.
            if(MainCanvas.scene == 18 && posX == 736 && posY == 272)
            {
                if(!DialogueScript.isShown(18, 0))
                    DialogueScript.dialoguePending = true;
                if(DialogueScript.dialoguePending)
                    return;
            }
            switch(pickMove())
            {
                case 0:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)2);
                    startMove((short)-32, (short)-16);
                    return;

                case 1:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)4);
                    startMove((short)64, (short)32);
                    return;

                case 2:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)1);
                    startMove((short)32, (short)-16);
                    return;

                case 3:
                    advanceStep();
                    decreaseEnergy();
                    performAction((byte)3);
                    startMove((short)-64, (short)32);
                    break;
            }
            return;
        }
        performAction((byte)17);
    }

    /**
     * Skipped during a fade, matching update, so the hero is neither drawn nor moved while it
     * runs.
     */
    public final void draw(Graphics g, int x, int y)
    {
        if(ScreenEffects.isFadeActive())
            return;
        drawFrame(g, x, y);
    }

    /**
     * Arrow state 2 marks a refused arrow. The other arrows are cleared first.
     */
    private void blockArrow(byte dir)
    {
        MainCanvas.resetArrows();
        MainCanvas.arrowStates[dir] = 2;
    }

    private short pickMove()
    {
        // Returns -1 while input is locked, while the camera is moving or following another
        // target, or while a dialogue waits for the camera or is pending; -1 matches no case in
        // the standing handlers.
        if(inputLocked || !Camera.isArrived() || Camera.getTarget() != MainCanvas.getInstance().player || DialogueScript.awaitingCamera || DialogueScript.dialoguePending)
            return -1;

        int moveDir = -1;

        // Blockers are gathered once per call and shared by all four direction checks.
        int[][] allSpritePos = collectBlockers();

        // Each direction has two key masks; by codeToMask, direction 0 is key '4' or '1', 2 is '2'
        // or '3', 1 is '6' or '9' and 3 is '8' or '7'. Checks run in the order 0, 2, 1, 3, so a
        // later pressed direction overwrites moveDir, while a blocked one returns -1 at once.
        if(KeyInput.isPressed(4) || KeyInput.isPressed(32))
        {
            if(hasNearbyUpLeft(allSpritePos))
            {
                blockArrow((byte) 0);
                return -1;
            }

            // In scenes 6 and 12, direction 0 is refused on the tiles (832,416) and (864,432)
            // without marking any arrow.
            if((MainCanvas.scene == 6 || MainCanvas.scene == 12) && (posX == 832 && posY == 416 || posX == 864 && posY == 432))
                return -1;

            // In scene 17, direction 0 is refused while standing in action 0 on (448,272).
            if(MainCanvas.scene == 17 && action == 0 && posX == 448 && posY == 272)
            {
                return -1;
            }

            // In scene 20, direction 0 is refused on (672,352) in action 0 until dialogue (20, 0)
            // has been shown.
            if(MainCanvas.scene == 20 && action == 0 && posX == 672 && posY == 352 && !DialogueScript.isShown(20, 0))
                return -1;
            moveDir = 0;
        }
        if(KeyInput.isPressed(1) || KeyInput.isPressed(64))
        {
            if(hasNearbyUpRight(allSpritePos))
            {
                blockArrow((byte) 2);
                return -1;
            }
            moveDir = 2;
        }
        if(KeyInput.isPressed(8) || KeyInput.isPressed(512))
        {
            if(hasNearbyDownRight(allSpritePos))
            {
                blockArrow((byte) 1);
                return -1;
            }
            moveDir = 1;
        }
        if(KeyInput.isPressed(2) || KeyInput.isPressed(256))
        {
            if(hasNearbyDownLeft(allSpritePos))
            {
                blockArrow((byte) 3);
                return -1;
            }
            moveDir = 3;
        }
        if(MainCanvas.scene == 0)
        {
            // expected direction for each step in scene 0
            byte expected[] = {
                2, 2, 0, 2, 0, 0, 0, 2, 1, 2,
                3, 0, 3, 3, 2, 2, 1, 2, 1, 1,
                2, 0, 2, 0, 0, 0, 0, 0, 0, 2
            };
            // Only the entry for the current stepIndex is used. For steps 0 to 29 the expected
            // arrow is marked 1, a wrong direction is marked 2 and cancelled, and the right one
            // clears the marks and goes through. For example, at stepIndex 2 the table expects 0,
            // so pressing direction 2 sets arrowStates[2] to 2 and returns -1. From stepIndex 30
            // on, any direction is accepted.
            for(int step = 0; step < 30; step++)
            {
                if(stepIndex != step)
                    continue;
                MainCanvas.arrowStates[expected[step]] = 1;
                if(moveDir != -1 && moveDir != expected[step])
                {
                    MainCanvas.resetArrows();
                    MainCanvas.arrowStates[moveDir] = 2;
                    moveDir = -1;
                } else
                if(moveDir != -1)
                    MainCanvas.resetArrows();
                break;
            }

            // Runs on every call while stepIndex is 10 and flag (0, 1) is clear, even when no key
            // is pressed, so state 16 is requested again on each of those calls.
            if(stepIndex == 10 && MainCanvas.isFlagClear(0, 1))
                MainCanvas.getInstance().changeState((byte)16);
        } else
        if(MainCanvas.scene == 1)
        {
            // expected direction for each step in scene 1
            byte expected[] = {
                1, 1, 2, 2, 1, 1, 3, 1, 3, 0,
                2, 1, 1, 1, 2, 2, 2, 0, 3, 1,
                2, 2, 0, 0, 0, 0, 0
            };
            // Same route check as in scene 0, over 27 steps. There is no break, but only one step
            // can equal stepIndex, and this scene has no state change.
            for(int step = 0; step < 27; step++)
            {
                if(stepIndex != step)
                    continue;
                MainCanvas.arrowStates[expected[step]] = 1;
                if(moveDir != -1 && moveDir != expected[step])
                {
                    MainCanvas.resetArrows();
                    MainCanvas.arrowStates[moveDir] = 2;
                    moveDir = -1;
                } else
                if(moveDir != -1)
                    MainCanvas.resetArrows();
            }

        }
        // Either -1 or a direction from 0 to 3, matching the cases of the standing handlers.
        return (short) moveDir;
    }

    /**
     * The cells tested depend on the standing action: action 0 tests (-32,-16) and (-64,-32) from
     * the hero, action 5 tests (-32,-16) and (0,-32), and action 10 only (-64,-32). In any other
     * action nothing blocks.
     */
    private boolean hasNearbyUpLeft(int[][] allSpritePos)
    {
        if(action == 0)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX - 32 == allSpritePos[m][0] && posY - 16 == allSpritePos[m][1])
                    return true;
                if(posX - 64 == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 5)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX - 32 == allSpritePos[m][0] && posY - 16 == allSpritePos[m][1])
                    return true;
                if(posX == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;
            }
        } else
        if(action == 10)
        {
            for(int m = 0; m < allSpritePos.length; m++)
                if(posX - 64 == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;

        }
        return false;
    }

    /**
     * Action 0 tests (+32,+16) and (+64,+32), action 5 tests (+32,+16) and (+64,0), and action 10
     * only (+32,+16).
     */
    private boolean hasNearbyDownRight(int[][] allSpritePos) {
        if(action == 0)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;
                if(posX + 64 == allSpritePos[m][0] && posY + 32 == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 5)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;
                if(posX + 64 == allSpritePos[m][0] && posY == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 10)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;
            }

        }
        return false;
    }

    /**
     * Action 0 tests (+32,-16) and (+64,-32), action 5 only (+64,-32), and action 10 tests
     * (+32,-16) and (0,-32).
     */
    private boolean hasNearbyUpRight(int allSpritePos[][])
    {
        if(action == 0)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 32 == allSpritePos[m][0] && posY - 16 == allSpritePos[m][1])
                    return true;
                if(posX + 64 == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 5)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 64 == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 10)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX + 32 == allSpritePos[m][0] && posY - 16 == allSpritePos[m][1])
                    return true;
                if(posX == allSpritePos[m][0] && posY - 32 == allSpritePos[m][1])
                    return true;
            }

        }
        return false;
    }

    /**
     * Action 0 tests (-32,+16) and (-64,+32), action 5 only (-32,+16), and action 10 tests
     * (-32,+16) and (-64,0).
     */
    private boolean hasNearbyDownLeft(int[][] allSpritePos) {
        if(action == 0)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX - 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;
                if(posX - 64 == allSpritePos[m][0] && posY + 32 == allSpritePos[m][1])
                    return true;
            }

        } else
        if(action == 5)
        {
            for(int m = 0; m < allSpritePos.length; m++)
                if(posX - 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;

        } else
        if(action == 10)
        {
            for(int m = 0; m < allSpritePos.length; m++)
            {
                if(posX - 32 == allSpritePos[m][0] && posY + 16 == allSpritePos[m][1])
                    return true;
                if(posX - 64 == allSpritePos[m][0] && posY == allSpritePos[m][1])
                    return true;
            }

        }
        return false;
    }

    /**
     * Collects every sprite of kind 0 or 11, however far away, into 15 rows. On overflow it logs
     * and returns the first 15.
     */
    private int[][] collectBlockers() {

        // k counts the filled rows; rows after the last blocker found keep their default (0,0),
        // and the direction checks still compare against them.
        int allSpritePos[][] = new int[15][2];
        int k = 0;
        for(int i = 0; i < MainCanvas.getInstance().sprites.length; i++)
        {
            if(MainCanvas.getInstance().sprites[i] == null)
                continue;
            if(MainCanvas.getInstance().sprites[i].kind != 0 && MainCanvas.getInstance().sprites[i].kind != 11)
                continue;
            if(k >= allSpritePos.length)
            {
                System.out.println("\u9519\u8BEF\u4FE1\u606F\uFF1AsimpleObject\u7684\u5750\u6807\u7684\u5BB9\u5668\u5927\u5C0F\u8D85\u51FA\u4E86\u9884\u8BBE");
                return allSpritePos;
            }
            allSpritePos[k][0] = MainCanvas.getInstance().sprites[i].posX;
            allSpritePos[k][1] = MainCanvas.getInstance().sprites[i].posY;
            k++;
        }


        return allSpritePos;
    }


    public final boolean hasObjectAtPosition() {

        Scene sprite = null;
        // Both flags persist across the loop, so the two cells may be covered by different
        // sprites, found in any order.
        boolean firstSupported = false;
        boolean secondSupported = false;
        // A sprite counts as support if its kind is -1 or 12, if it is kind 4 in action 0, kind 14
        // in action 2, or kind 19 in action 0 or 1.
        for(int i = 0; i < MainCanvas.getInstance().sprites.length; i++)
            if((sprite = MainCanvas.getInstance().sprites[i]) != null && (sprite.kind == -1 || sprite.kind == 4 || sprite.kind == 14 || sprite.kind == 19 || sprite.kind == 12) && (sprite.kind != 4 || sprite.action == 0) && (sprite.kind != 14 || sprite.action == 2) && (sprite.kind != 19 || sprite.action == 0 || sprite.action == 1))
            {
                // Action 0 needs support exactly on the hero. Action 5 needs the hero's cell and
                // (+32,-16), and action 10 needs the hero's cell and (-32,-16). For example, a
                // hero at (736,272) in action 5 needs sprites at (736,272) and (768,256). In any
                // other action the result is false.
                if(this.action == 0)
                {

                    if(sprite.posX == posX && sprite.posY == posY)
                        return true;
                } else
                if(this.action == 5)
                {
                    if(sprite.posX == posX && sprite.posY == posY)
                        firstSupported = true;
                    if(sprite.posX == posX + 32 && sprite.posY == posY - 16)
                        secondSupported = true;
                    if(firstSupported && secondSupported)
                        return true;
                } else
                if(this.action == 10)
                {
                    if(sprite.posX == posX && sprite.posY == posY)
                        firstSupported = true;
                    if(sprite.posX == posX - 32 && sprite.posY == posY - 16)
                        secondSupported = true;
                    if(firstSupported && secondSupported)
                        return true;
                }
            }

        return false;
    }

    private void snapToObject() {

        // Clearing the offsets here means each finished move shifts the hero once.
        pendingDx = 0;
        pendingDy = 0;
        offsetX = 0;
        offsetY = 0;

        Scene sprite = null;
        // Snap targets are kinds -1, 4, 14 and 19 in any action, so kind 12 never snaps. A target
        // must lie within 31 across and 15 up or down, and if several match, the last one in
        // sprites wins. For example, a hero at (830,418) snaps to a sprite at (832,416).
        for(int k = 0; k < MainCanvas.getInstance().sprites.length; k++)
            if((sprite = MainCanvas.getInstance().sprites[k]) != null && (sprite.kind == -1 || sprite.kind == 4 || sprite.kind == 14 || sprite.kind == 19))
                if((this.action == 0 || this.action == 5 || this.action == 10) && Math.abs(posX - sprite.posX) < 32 && Math.abs(posY - sprite.posY) < 16)
                {
                    posX = sprite.posX;
                    posY = sprite.posY;
                }

    }

    private void advanceStep()
    {
        // The cap keeps stepIndex bounded; the route tables use only steps 0 to 29.
        stepIndex++;
        if(stepIndex > 999)
            stepIndex = 999;
    }

    /**
     * Moves in scene 0 are free. Scenes 1 to 5 cost 4 per move, scenes 19 to 23 cost 20 only while
     * MonsterAi.cursed, and other scenes cost nothing. From 100, energy runs out after 25 moves
     * in scene 1, or 5 in scene 20.
     */
    private void decreaseEnergy()
    {
        if (MainCanvas.scene == 0 )
        {
            return;
        }

        if ((MainCanvas.scene > 0 && MainCanvas.scene < 6) || MonsterAi.cursed)
        {
            if ((MainCanvas.scene > 0 && MainCanvas.scene < 6))
                energy -= 4;
            if (MainCanvas.scene > 18 && MainCanvas.scene < 24)
                energy -= 20;
        }

        // The floor keeps energy from going negative; a 20-point move made at 10 leaves 0, not
        // -10.
        if (energy <= 0)
            energy = 0;
    }

    /**
     * Drains 2 per call outside scene 0 and stops at 0, so from 100 it empties after 50 calls.
     */
    public final void tickEnergy()
    {
        if (MainCanvas.scene == 0) {
            return;
        }

        energy -= 2;
        if (energy <= 0) {
            energy = 0;
            return;
        }
    }

    public final void setEnergy(int level)
    {
        // Clamped to 0 to 100, so 150 becomes 100 and -5 becomes 0.
        energy = level;
        if(energy > 100)
            energy = 100;
        else
        if(energy < 0)
            energy = 0;
    }

    public final int getEnergy()
    {
        return energy;
    }

}
