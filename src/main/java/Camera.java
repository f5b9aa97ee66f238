/**
 * Keeps a single static view rectangle and moves it toward a followed Scene. setViewRect must run
 * first, since it creates viewRect, which setViewPosition and therefore moveToTarget write into.
 * setTarget picks the Scene and a hold count. Each later moveToTarget call aims the view so the
 * target sits centred, steps or snaps toward that goal, and reports arrival once the goal is
 * reached and the hold count has run out.
 */
public final class Camera {
    private static short viewX;
    private static short viewY;
    private static short viewWidth;
    private static short viewHeight;
    /**
     * Left, top, right and bottom of the view, with right = viewX + viewWidth and bottom = viewY +
     * viewHeight.
     */
    public static short[] viewRect;
    private static Scene target;
    public static int scrollSpeed = 10;
    private static short accumX;
    private static short accumY;
    /**
     * Number of further calls at the goal that moveToTarget waits before it sets arrived.
     */
    private static byte holdTicks;
    private static boolean arrived;

    public static final Scene getTarget() {
        return target;
    }

    public static final void setViewRect(final short viewX, final short viewY, final short viewWidth, final short viewHeight) {
        Camera.viewX = viewX;
        Camera.viewY = viewY;
        Camera.viewWidth = viewWidth;
        Camera.viewHeight = viewHeight;
        (Camera.viewRect = new short[4])[0] = Camera.viewX;
        Camera.viewRect[1] = Camera.viewY;
        Camera.viewRect[2] = (short)(Camera.viewX + Camera.viewWidth);
        Camera.viewRect[3] = (short)(Camera.viewY + Camera.viewHeight);
    }

    /**
     * Returns a running sum of velocityX. Velocity 4 on three consecutive calls returns 4, 8, 12,
     * so the goal leads the player further the longer it moves right. A zero or negative velocity
     * resets the lead to 0.
     */
    private static short advanceX() {
        final short velocity;
        if ((velocity = MainCanvas.getInstance().player.velocityX) > 0) {
            Camera.accumX += velocity;
        }
        else {
            Camera.accumX = 0;
        }
        return Camera.accumX;
    }

    private static short advanceY() {
        final short velocity;
        if ((velocity = MainCanvas.getInstance().player.velocityY) > 0) {
            Camera.accumY += velocity;
        }
        else {
            Camera.accumY = 0;
        }
        return Camera.accumY;
    }

    public static final boolean isArrived() {
        return Camera.arrived;
    }

    public static final boolean moveToTarget(final boolean snap) {
        Camera.arrived = false;
        int currentX;
        int goalX = currentX = Camera.viewX;
        int currentY;
        int goalY = currentY = Camera.viewY;
        int targetX = 0;
        int targetY = 0;
        if (Camera.target != null) {
            // Only the player gets the look-ahead, and the sums grow only on calls made while the
            // player is the target.
            if (Camera.target == MainCanvas.getInstance().player) {
                targetX = Camera.target.posX + advanceX();
                targetY = Camera.target.posY + advanceY();
            }
            else {
                targetX = Camera.target.posX;
                targetY = Camera.target.posY;
            }
        }
        if (Camera.target != null) {
            // Directions 0 and 1 use viewWidth / 12 * 6 for x, which is exactly half only when the
            // width is a multiple of 12; directions 2 and 3 use that form for y instead. A 240x320
            // view on a target at (500, 400) gives the goal (380, 240). Any other direction keeps
            // the current position as the goal.
            switch (Camera.target.direction) {
                case 0: {
                    goalX = targetX - Camera.viewWidth / 12 * 6;
                    goalY = targetY - (Camera.viewHeight >> 1);
                    break;
                }
                case 1: {
                    goalX = targetX - Camera.viewWidth / 12 * 6;
                    goalY = targetY - (Camera.viewHeight >> 1);
                    break;
                }
                case 2: {
                    goalY = targetY - Camera.viewHeight / 12 * 6;
                    goalX = targetX - (Camera.viewWidth >> 1);
                    break;
                }
                case 3: {
                    goalY = targetY - Camera.viewHeight / 12 * 6;
                    goalX = targetX - (Camera.viewWidth >> 1);
                    break;
                }
            }
        }
        if (!snap) {
            // Each axis moves scrollSpeed toward its goal and is clamped so it never overshoots:
            // from 100 toward 125 at speed 10 it goes 110, 120, 125.
            if (currentX > goalX) {
                if ((currentX -= Camera.scrollSpeed) < goalX) {
                    currentX = goalX;
                }
            }
            else if (currentX < goalX && (currentX += Camera.scrollSpeed) > goalX) {
                currentX = goalX;
            }
            if (currentY > goalY) {
                if ((currentY -= Camera.scrollSpeed) < goalY) {
                    currentY = goalY;
                }
            }
            else if (currentY < goalY && (currentY += Camera.scrollSpeed) > goalY) {
                currentY = goalY;
            }
        }
        else {
            currentX = goalX;
            currentY = goalY;
        }
        setViewPosition((short)currentX, (short)currentY);
        // With holdTicks 2, arrival is reported on the third call that finds the view at the goal.
        // Because arrived was cleared at the top, it reflects only this call.
        if (currentX == goalX && currentY == goalY) {
            if (Camera.holdTicks > 0) {
                --Camera.holdTicks;
            }
            else {
                Camera.arrived = true;
            }
        }
        return Camera.arrived;
    }

    public static final void setViewPosition(final short viewX, final short viewY) {
        Camera.viewX = viewX;
        Camera.viewY = viewY;
        Camera.viewRect[0] = Camera.viewX;
        Camera.viewRect[1] = Camera.viewY;
        Camera.viewRect[2] = (short)(Camera.viewX + Camera.viewWidth);
        Camera.viewRect[3] = (short)(Camera.viewY + Camera.viewHeight);
    }

    public static final int getViewX() {
        return Camera.viewX;
    }

    public static final int getViewY() {
        return Camera.viewY;
    }

    /**
     * Clears arrived and reloads holdTicks even when the target is unchanged. A true result means
     * the view snapped, not that it has arrived.
     */
    public static final boolean setTarget(final Scene target, final boolean snap, final byte holdTicks) {
        Camera.arrived = false;
        Camera.holdTicks = holdTicks;
        if (target != Camera.target) {
            Camera.target = target;
        }
        if (snap) {
            moveToTarget(true);
            return true;
        }
        return false;
    }
}
