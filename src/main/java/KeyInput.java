/*
 * Keeps key state as bit masks: keys holds what is down, and update derives newKeys, the bits that
 * went down since the previous update, plus doubleTapKeys. isHeld, isPressed and anyPressed read
 * these values. While playbackActive is set, update drives keys from playbackQueue instead of live
 * input, and codeToMask returns 0 so live key codes add nothing. Edges are measured between
 * successive update calls.
 */
import java.util.Vector;

public final class KeyInput {

    /**
     * Keys as seen by the previous update; newKeys is keys minus these.
     */
    private static int prevKeys;

    private static int newKeys;

    /**
     * Set during the update in which the same keys are pressed a second time soon after the first
     * press.
     */
    private static int doubleTapKeys;

    private static int lastTapKeys;

    /**
     * Updates counted since the last single press.
     */
    private static int tapTimer;

    public static int keys;

    // queued key entries, four strings each: key index, mode, delay, repeats
    private static Vector playbackQueue = new Vector();

    private static boolean playbackActive;

    public static final void reset()
    {
        prevKeys = 0;
        newKeys = 0;
        doubleTapKeys = 0;
        lastTapKeys = 0;
        tapTimer = 0;
        keys = 0;
    }

    public static final void update()
    {
        if(playbackActive)
        {
            if(playbackQueue.size() == 0)
            {
                playbackActive = false;
                return;
            }
            // The front entry is parsed from its strings on every call, so the queue must hold
            // whole groups of four.
            int delay = Integer.parseInt((String)playbackQueue.elementAt(2));
            int mode = Integer.parseInt((String)playbackQueue.elementAt(1));
            int repeats = Integer.parseInt((String)playbackQueue.elementAt(3));
            int current;
            int mask = current = indexToMask(Integer.parseInt((String)playbackQueue.elementAt(0)));
            // Mode 2 removes the key from prevKeys on every call, so each update it is held counts
            // as a new press; other modes give one press at the start only.
            if(mode == 2)
            {
                prevKeys &= ~mask;
                keys &= ~mask;
            }
            // With delay 0 the key is released. If repeats remain, all state is reset, the count
            // drops by one and the call returns before edges are computed; otherwise the four
            // strings are removed. For example, an entry with delay 2 and repeats 0 holds its key
            // for two updates, as the delay goes from 2 to 1 and 1 to 0, then releases it and is
            // removed on the third.
            if(delay == 0)
            {
                current &= ~mask;
                if(repeats > 0)
                {
                    reset();
                    repeats--;
                    playbackQueue.removeElementAt(3);
                    playbackQueue.insertElementAt(String.valueOf(repeats), 3);
                    return;
                }
                playbackQueue.removeElementAt(3);
                playbackQueue.removeElementAt(2);
                playbackQueue.removeElementAt(1);
                playbackQueue.removeElementAt(0);
            } else
            if(delay > 0)
            {
                delay--;
                playbackQueue.removeElementAt(2);
                playbackQueue.insertElementAt(String.valueOf(delay), 2);
            }
            newKeys = ~prevKeys & current;
            prevKeys = current;
            keys = current;
        } else
        {
            int held = keys;
            newKeys = ~prevKeys & held;
            prevKeys = held;
        }
        // A press equal to lastTapKeys with tapTimer below 5, which is at most four updates after
        // the first press, sets doubleTapKeys and clears lastTapKeys, so a third press starts a
        // new pair. doubleTapKeys lasts until the next update with no new press.
        tapTimer++;
        if(newKeys != 0)
        {
            if(lastTapKeys != 0 && tapTimer < 5 && lastTapKeys == newKeys)
            {
                doubleTapKeys = newKeys;
                lastTapKeys = 0;
            } else
            {
                tapTimer = 0;
                doubleTapKeys = 0;
                lastTapKeys = newKeys;
            }
        } else
        if(doubleTapKeys != 0)
        {
            doubleTapKeys = 0;
            return;
        }
    }

    /**
     * The index is the keypad digit, with 10 for '*' and 11 for '#', and the result is the bit
     * codeToMask gives that key; for example, index 8 gives 2, the same as key '8'. Any other
     * index gives -1, which has every bit set.
     */
    public static final int indexToMask(int index)
    {
        switch(index)
        {
        case 4:
            return 4;

        case 6:
            return 8;

        case 8:
            return 2;

        case 2:
            return 1;

        case 0:
            return 16;

        case 9:
            return 512;

        case 1:
            return 32;

        case 3:
            return 64;

        case 5:
            return 16384;

        case 7:
            return 256;

        case 10:
            return 1024;

        case 11:
            return 2048;
        }
        return -1;
    }

    public static final boolean isHeld(int mask)
    {
        if((keys & mask) != 0)
            return true;
        return false;
    }

    public static final boolean anyPressed()
    {
        if(newKeys != 0)
            return true;
        return false;
    }

    public static final boolean isPressed(int mask)
    {
        // A mask of 0 acts as a query for "nothing newly pressed"; any other mask is true if any
        // of its bits was just pressed.
        if(mask == 0 && newKeys == 0)
            return true;
        if((newKeys & mask) != 0)
            return true;
        return false;
    }

    public static final int codeToMask(int code)
    {
        // During playback, live key codes give no bits, so only the queue changes keys.
        if(playbackActive)
            return 0;
        // Digit characters and the codes 1 to 5 share masks, such as '2' with 1 and '5' with 5.
        // Codes 6, 7 and -1 use bits no digit uses, and any other code gives 0.
        switch(code)
        {
        case -1:
            return 0x8000;

        case 50: // '2'
        case 1:
            return 1;

        case 56: // '8'
        case 2:
            return 2;

        case 52: // '4'
        case 3:
            return 4;

        case 54: // '6'
        case 4:
            return 8;

        case 53: // '5'
        case 5:
            return 16384;

        case 6:
            return 4096;

        case 7:
            return 8192;

        case 35: // '#'
            return 2048;

        case 42: // '*'
            return 1024;

        case 48: // '0'
            return 16;

        case 49: // '1'
            return 32;

        case 51: // '3'
            return 64;

        case 55: // '7'
            return 256;

        case 57: // '9'
            return 512;
        }
        return 0;
    }

}
