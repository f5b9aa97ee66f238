/*
 * Draws overlays in 240 by 320 screen space: falling snow and slanting rain that wrap inside the
 * camera's view, a letterbox whose bars open or close through a step counter, a column wipe and an
 * alpha fade. drawEffects is the per-frame entry point. It checks slots 2, 5, 6, 8 and 10 of
 * effectFlags and runs the matching effect in that order, so the fade paints last. setState and
 * startFade, and the wipe and fade when they end, write on and off values into effectValues at
 * those same indices through setEffectValue.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class ScreenEffects {
    public static int particleCount = 20;
    /**
     * The particle arrays hold the snow's particleCount or the rain's 30 drops, whichever is more.
     * They are sized when the class loads, so raising either count later does not grow them.
     */
    private static int[] particleX = new int[Math.max(particleCount, 30)];
    private static int[] particleY = new int[Math.max(particleCount, 30)];
    private static int[] particleSpeed = new int[Math.max(particleCount, 30)];
    private static int[] particleDrift = new int[Math.max(particleCount, 30)];
    private static byte[] particleKind = new byte[Math.max(particleCount, 30)];
    /**
     * Snow sets this to -1 or 1 and copies it into each flake's drift; rain sets it to 0 through
     * 4.
     */
    private static int windDir;
    /**
     * Countdown in drawn frames. Snow decrements it and rolls a new wind at 1 or below; rain only
     * refills it and never counts it down.
     */
    private static int windTimer;
    private static boolean snowInitialized = false;
    private static boolean rainInitialized = false;
    public static boolean animating = true;
    public static int rainSpeedBase = 10;
    public static int rainSpeedVariance = 3;
    public static int windInterval = 20;
    /**
     * 30 drops spaced 8 px apart span the 240 px screen.
     */
    public static int rainCount = 30;
    public static int stepIndex = 0;
    /**
     * Letterbox phase: 0 holds the bars, 1 and 5 count the step down, 2 and 4 count it up, 3 is
     * off, and 6 blacks out the screen.
     */
    public static int state = 0;
    /**
     * Bar heights in pixels from which the closing formula for phases 0, 1 and 2 starts.
     */
    public static int topInset;
    public static int bottomInset;
    /**
     * Starts at -1 so the first drawWipe call draws frame 0. Frames 0 to 10 draw, and frame 11
     * ends the wipe.
     */
    private static int wipeFrame = -1;
    private static byte wipeMode;
    private static final int[] fadeXs;
    private static final int[] fadeYs;
    public static byte fadeDirection;
    public static int fadeStep;
    /**
     * Current fade opacity, kept within 0 to 255.
     */
    private static int fadeAlpha;
    private static int fadeColor;
    public static int[] effectFlags;
    private static int[] effectValues;

    /**
     * The first call only scatters the flakes and returns without drawing. Positions are kept in
     * world coordinates and drawn minus the origin, so flakes stay fixed to the scene while
     * wrapping within one screen-sized window.
     */
    private static void drawSnow(final Graphics graphics, final int originX, final int originY, final int areaWidth, final int areaHeight) {
        final Random random = new Random();
        if (!ScreenEffects.snowInitialized) {
            for (int i = 0; i < ScreenEffects.particleCount; ++i) {
                // nextInt() % 100 ranges from -99 to 99, so a flake may start up to one area left
                // of or above the origin. The first wrap on a later frame folds it back in.
                ScreenEffects.particleX[i] = random.nextInt() % 100 * areaWidth / 100 + originX;
                ScreenEffects.particleY[i] = random.nextInt() % 100 * areaHeight / 100 + originY;
                // Drift and kind each come out as -1, 0 or 1 here.
                ScreenEffects.particleDrift[i] = random.nextInt() % 2;
                ScreenEffects.particleKind[i] = (byte)(random.nextInt() % 2);
            }
            ScreenEffects.snowInitialized = true;
            return;
        }
        graphics.setColor(255, 255, 255);
        if (ScreenEffects.animating) {
            if (ScreenEffects.windTimer > 1) {
                --ScreenEffects.windTimer;
            }
            else {
                // With windInterval 20, the next change comes in 13 to 27 frames. The loop rerolls
                // 0, so windDir is always -1 or 1.
                ScreenEffects.windTimer = ScreenEffects.windInterval + random.nextInt() % 8;
                ScreenEffects.windDir = random.nextInt() % 2;
                while (ScreenEffects.windDir == 0) {
                    ScreenEffects.windDir = random.nextInt() % 2;
                }
            }
        }
        for (int j = 0; j < ScreenEffects.particleCount; ++j) {
            if (ScreenEffects.animating) {
                ScreenEffects.particleX[j] += ScreenEffects.particleDrift[j];
                ++ScreenEffects.particleY[j];
                // Adding areaWidth before % keeps the left operand non-negative after a step past
                // the left edge: with originX 100, width 240 and x 99, (99 - 100 + 240) % 240 +
                // 100 = 339, the rightmost column.
                ScreenEffects.particleX[j] = (ScreenEffects.particleX[j] - originX + areaWidth) % areaWidth + originX;
                ScreenEffects.particleY[j] = (ScreenEffects.particleY[j] - originY + areaHeight) % areaHeight + originY;
                // This runs on the frame the countdown has just dropped to 1, before the next call
                // rerolls windDir. About 3 in 20 flakes (remainders -7 to -9) pick a random
                // direction of their own; the rest take the current wind.
                if (ScreenEffects.windTimer <= 1) {
                    if (random.nextInt() % 10 < -6) {
                        ScreenEffects.particleDrift[j] = random.nextInt() % 2;
                        while (ScreenEffects.particleDrift[j] == 0) {
                            ScreenEffects.particleDrift[j] = random.nextInt() % 2;
                        }
                    }
                    else {
                        ScreenEffects.particleDrift[j] = ScreenEffects.windDir;
                    }
                }
            }
            // Kind -1 or 1 plots a single pixel, while kind 0 draws a 1x1 rectangle outline, which
            // covers 2x2 pixels.
            if (ScreenEffects.particleKind[j] != 0) {
                graphics.drawLine(ScreenEffects.particleX[j] - originX, ScreenEffects.particleY[j] - originY, ScreenEffects.particleX[j] - originX, ScreenEffects.particleY[j] - originY);
            }
            else {
                graphics.drawRect(ScreenEffects.particleX[j] - originX, ScreenEffects.particleY[j] - originY, 1, 1);
            }
        }
    }

    /**
     * As with snow, the first call only seeds the drops and returns. Later calls move each drop
     * down and to the left, wrap it into the view window, and draw it.
     */
    private static void drawRain(final Graphics graphics, final int originX, final int originY, final int areaWidth, final int areaHeight) {
        final Random random = new Random();
        if (!ScreenEffects.rainInitialized) {
            for (int i = 0; i < ScreenEffects.rainCount; ++i) {
                ScreenEffects.particleX[i] = i * 8;
                ScreenEffects.particleY[i] = random.nextInt() % 100 * areaHeight / 100 + originY;
                ScreenEffects.particleSpeed[i] = ScreenEffects.rainSpeedBase + random.nextInt() % 6;
                // Drift starts as the absolute value of 3 plus a remainder from -4 to 4, so from 0
                // to 7; the clamp below later pulls it into 0 to 5.
                ScreenEffects.particleDrift[i] = Math.abs(ScreenEffects.rainSpeedVariance + random.nextInt() % 5);
                // Kind comes out from -5 to 5. Only 0, about one drop in six, is the short, slow
                // kind.
                ScreenEffects.particleKind[i] = (byte)(random.nextInt() % 6);
            }
            ScreenEffects.rainInitialized = true;
            return;
        }
        graphics.setColor(167, 167, 167);
        if (ScreenEffects.animating && ScreenEffects.windTimer <= 1) {
            ScreenEffects.windTimer = ScreenEffects.windInterval + random.nextInt() % 80;
            ScreenEffects.windDir = Math.abs(random.nextInt() % 5);
        }
        for (int j = 0; j < ScreenEffects.rainCount; ++j) {
            if (ScreenEffects.animating) {
                // Kind 0 moves 5 down and 3 left per frame; every other kind moves 7 down and 5
                // left.
                if (ScreenEffects.particleKind[j] == 0) {
                    ScreenEffects.particleY[j] += 5;
                    ScreenEffects.particleX[j] -= 3;
                }
                else {
                    ScreenEffects.particleY[j] += 7;
                    ScreenEffects.particleX[j] -= 5;
                }
                ScreenEffects.particleY[j] = (ScreenEffects.particleY[j] - originY + areaHeight) % areaHeight + originY;
                ScreenEffects.particleX[j] = (ScreenEffects.particleX[j] - originX + areaWidth) % areaWidth + originX;
                final int roll;
                // Remainders run from -9 to 9. Only 9 (about 1 in 20) raises the drift, while -9
                // to 1 (about 12 in 20) lowers it. The clamps then keep it within 0 to 5, setting
                // an overshoot above 5 back to 4.
                if ((roll = random.nextInt() % 10) > 8) {
                    ++ScreenEffects.particleDrift[j];
                }
                if (roll < 2) {
                    --ScreenEffects.particleDrift[j];
                }
                if (ScreenEffects.particleDrift[j] < 0) {
                    ScreenEffects.particleDrift[j] = 0;
                }
                if (ScreenEffects.particleDrift[j] > 5) {
                    ScreenEffects.particleDrift[j] = 4;
                }
            }
            // Short drops draw a 2-pixel diagonal; the others draw a streak 7 pixels wide and 13
            // pixels tall.
            if (ScreenEffects.particleKind[j] == 0) {
                graphics.drawLine(ScreenEffects.particleX[j] - originX, ScreenEffects.particleY[j] - originY, ScreenEffects.particleX[j] - originX - 1, ScreenEffects.particleY[j] - originY + 1);
            }
            else {
                graphics.drawLine(ScreenEffects.particleX[j] - originX, ScreenEffects.particleY[j] - originY, ScreenEffects.particleX[j] - originX - 7, ScreenEffects.particleY[j] - originY + 13);
            }
        }
    }

    /**
     * Every phase except 6 writes slot 8: 0 for phase 3 and 1 otherwise. Phases 1 and 2 keep
     * whatever insets were set last. Values outside 0 to 6 change nothing.
     */
    public static final void setState(final int state) {
        if (state == 1) {
            ScreenEffects.state = 1;
            ScreenEffects.stepIndex = 15;
            setEffectValue(1, 8);
            return;
        }
        if (state == 2) {
            ScreenEffects.state = 2;
            ScreenEffects.stepIndex = 0;
            setEffectValue(1, 8);
            return;
        }
        if (state == 4) {
            ScreenEffects.topInset = 0;
            ScreenEffects.bottomInset = 0;
            ScreenEffects.state = 4;
            ScreenEffects.stepIndex = 0;
            setEffectValue(1, 8);
            return;
        }
        if (state == 5) {
            ScreenEffects.topInset = 64;
            ScreenEffects.bottomInset = 32;
            ScreenEffects.state = 5;
            ScreenEffects.stepIndex = 15;
            setEffectValue(1, 8);
            return;
        }
        if (state == 0) {
            ScreenEffects.stepIndex = 0;
            ScreenEffects.topInset = 64;
            ScreenEffects.bottomInset = 32;
            ScreenEffects.state = 0;
            setEffectValue(1, 8);
            return;
        }
        if (state == 3) {
            ScreenEffects.state = 3;
            ScreenEffects.topInset = 0;
            ScreenEffects.bottomInset = 0;
            ScreenEffects.stepIndex = 0;
            setEffectValue(0, 8);
            return;
        }
        if (state == 6) {
            GraphicsUtil.fillBackground(MainCanvas.getInstance().getCurrentGraphics(), 0);
            ScreenEffects.state = 6;
        }
    }

    /**
     * Phase 4 counts up to 16, clamps to 15 and hands over to phase 0, whose insets of 64 and 32
     * equal phase 4's final heights, so the bars do not jump. Phase 5 counts down to -1 and hands
     * over to phase 3, whose heights of 0 match phase 5 at step 0. Phase 2 ends in phase 6.
     */
    public static final void drawLetterbox(final Graphics graphics) {
        if (ScreenEffects.state == 1) {
            --ScreenEffects.stepIndex;
            if (ScreenEffects.stepIndex < 0) {
                ScreenEffects.stepIndex = 0;
                setState(3);
            }
        }
        else if (ScreenEffects.state == 2) {
            ++ScreenEffects.stepIndex;
            if (ScreenEffects.stepIndex > 15) {
                ScreenEffects.stepIndex = 15;
                setState(6);
            }
        }
        else if (ScreenEffects.state == 4) {
            ++ScreenEffects.stepIndex;
            if (ScreenEffects.stepIndex > 15) {
                ScreenEffects.stepIndex = 15;
                setState(0);
            }
        }
        else if (ScreenEffects.state == 5) {
            --ScreenEffects.stepIndex;
            if (ScreenEffects.stepIndex < 0) {
                ScreenEffects.stepIndex = 0;
                setState(3);
            }
        }
        else if (ScreenEffects.state == 0) {
            ScreenEffects.stepIndex = 0;
        }
        if (ScreenEffects.state == 6) {
            GraphicsUtil.fillBackground(MainCanvas.getInstance().getCurrentGraphics(), 0);
        }
        int progress = 0;
        int topHeight;
        int bottomHeight;
        if (ScreenEffects.state != 2 && ScreenEffects.state != 1 && ScreenEffects.state != 0) {
            if (ScreenEffects.state == 4 || ScreenEffects.state == 5) {
                // Heights scale linearly from 0 at step 0 to 64 and 32 at step 15; for example,
                // step 8 gives 34 and 17.
                topHeight = (progress = ScreenEffects.stepIndex) * 64 / 15;
                bottomHeight = progress * 32 / 15;
            }
            else {
                bottomHeight = (topHeight = 0);
            }
        }
        else {
            progress = ((ScreenEffects.stepIndex > 15) ? 15 : ScreenEffects.stepIndex);
            // With insets 64 and 32 at step 15, the top is 64 + 15 * 97 / 15 = 161 and the bottom
            // is 32 + 129 = 161. Together they exceed the 320-pixel height, so the screen is fully
            // covered.
            topHeight = ScreenEffects.topInset + progress * (160 - ScreenEffects.topInset + 1) / 15;
            bottomHeight = ScreenEffects.bottomInset + progress * (160 - ScreenEffects.bottomInset + 1) / 15;
        }
        // Resets the clip to the full screen because the bars are drawn in fixed screen
        // coordinates.
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, topHeight);
        graphics.fillRect(0, 320 - bottomHeight, 240, bottomHeight);
        // While the bars are moving, two lines in two colours edge the inner side of each bar.
        if (progress != 15) {
            graphics.setColor(4276545);
            graphics.drawLine(0, topHeight, 240, topHeight);
            graphics.drawLine(0, 320 - bottomHeight - 1, 240, 320 - bottomHeight - 1);
            graphics.setColor(6974058);
            graphics.drawLine(0, topHeight + 1, 240, topHeight + 1);
            graphics.drawLine(0, 320 - bottomHeight - 2, 240, 320 - bottomHeight - 2);
        }
    }

    /**
     * Draws twelve black columns at a 20-pixel pitch. Once the frame count passes 10, it instead
     * clears slot 2, sets wipeMode to -1 and returns false.
     */
    private static boolean drawWipe(final Graphics graphics) {
        ++ScreenEffects.wipeFrame;
        if (ScreenEffects.wipeFrame < 0 || ScreenEffects.wipeFrame >= 11) {
            setEffectValue(0, 2);
            ScreenEffects.wipeMode = -1;
            return false;
        }
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0);
        int halfWidth;
        if (ScreenEffects.wipeMode == 0) {
            // Mode 0 narrows the columns: at frame 0 they are 22 pixels wide and overlap to cover
            // all 240 pixels, and at frame 10 they are 2 pixels wide. Other modes widen them from
            // 0 to 20, so at frame 10 they just touch.
            halfWidth = 11 - ScreenEffects.wipeFrame;
        }
        else {
            halfWidth = ScreenEffects.wipeFrame;
        }
        for (int i = 0; i < 12; ++i) {
            graphics.fillRect(i * 20, 0, halfWidth * 2, 320);
        }
        return true;
    }

    /**
     * Direction 1 raises alpha from 0 to 255, and any other value lowers it from 255 to 0.
     * Duration 800 gives a step of 25, so the fade takes 11 frames. Duration 0 throws
     * ArithmeticException, and a duration above 20400 gives step 0, so the alpha never changes.
     */
    public static final void startFade(final byte fadeDirection, final int reserved, final int duration) {
        if (fadeDirection == 1) {
            ScreenEffects.fadeAlpha = 0;
        }
        else {
            ScreenEffects.fadeAlpha = 255;
        }
        ScreenEffects.fadeDirection = fadeDirection;
        ScreenEffects.fadeStep = 20400 / duration;
        setEffectValue(1, 10);
    }

    public static final void drawFade(final Graphics graphics) {
        // A rising fade holds at 255 and stays on. Only a falling fade clears slot 10, on the
        // frame it reaches 0.
        if (ScreenEffects.fadeDirection == 1) {
            ScreenEffects.fadeAlpha += ScreenEffects.fadeStep;
            if (ScreenEffects.fadeAlpha >= 255) {
                ScreenEffects.fadeAlpha = 255;
            }
        }
        else {
            ScreenEffects.fadeAlpha -= ScreenEffects.fadeStep;
            if (ScreenEffects.fadeAlpha <= 0) {
                ScreenEffects.fadeAlpha = 0;
                setEffectValue(0, 10);
            }
        }
        // Alpha fills bits 24 to 31 above the RGB bits of fadeColor, forming the ARGB colour that
        // fillPolygon receives.
        final int argb = ScreenEffects.fadeAlpha << 24 | ScreenEffects.fadeColor;
        graphics.setClip(0, 0, 240, 320);
        MainCanvas.getInstance().getDirectGraphics().fillPolygon(ScreenEffects.fadeXs, 0, ScreenEffects.fadeYs, 0, 4, argb);
    }

    /**
     * The value comes first, then the index. Indices outside 0 to 18 are ignored rather than
     * throwing.
     */
    public static final void setEffectValue(final int value, final int index) {
        if (index >= 0 && index < 19) {
            ScreenEffects.effectValues[index] = value;
        }
    }

    public static final int[] getEffectValues() {
        return ScreenEffects.effectValues;
    }

    public static final void clearEffectValues() {
        for (int i = 0; i < ScreenEffects.effectValues.length; ++i) {
            ScreenEffects.effectValues[i] = 0;
        }
    }

    /**
     * Snow and rain receive the camera's view origin, so their particles stay in place in the
     * world while the view scrolls.
     */
    public static final void drawEffects(final Graphics graphics) {
        if (ScreenEffects.effectFlags[2] > 0) {
            drawWipe(graphics);
        }
        if (ScreenEffects.effectFlags[5] > 0) {
            drawSnow(graphics, Camera.getViewX(), Camera.getViewY(), 240, 320);
        }
        if (ScreenEffects.effectFlags[6] > 0) {
            drawRain(graphics, Camera.getViewX(), Camera.getViewY(), 240, 320);
        }
        if (ScreenEffects.effectFlags[8] > 0) {
            drawLetterbox(graphics);
        }
        if (ScreenEffects.effectFlags[10] > 0) {
            drawFade(graphics);
        }
    }

    public static final boolean isFadeActive() {
        if (ScreenEffects.effectFlags[10] > 0) {
            return true;
        }
        return false;
    }

    static {
        // The four screen corners, clockwise from the top left, for the fade polygon.
        fadeXs = new int[] { 0, 240, 240, 0 };
        fadeYs = new int[] { 0, 0, 320, 320 };
        ScreenEffects.effectValues = new int[19];
    }
}
