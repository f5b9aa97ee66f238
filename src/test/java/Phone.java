import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test run in MicroEmulator's headless device, the way a phone starts
 * it (CMIDlet.startApp). A scenario runs inside the MIDlet's own class loader, so it sees the
 * running game, and presses keys on the canvas with the device's key codes.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int KEY_0 = 48, KEY_1 = 49, KEY_3 = 51, KEY_7 = 55, KEY_9 = 57;

    private static boolean started;

    /** Runs test.scenario() in the running game; the first run starts it and answers the intro. */
    static void run(Class<?> test, String scenario) throws Throwable {
        // Locked so that only one test starts the emulator.
        synchronized (Phone.class) {
            if (!started) {
                // Set before the nested run below, so that call does not start the game a second
                // time.
                started = true;
                Headless.main(new String[] {"CMIDlet"});
                run(StartupTest.class, "introThenMenu");
            }
        }
        // Loading the test class again through this loader binds it to the game's own classes and
        // statics, not the test class loader's copies.
        ClassLoader midlet = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        try {
            midlet.loadClass(test.getName()).getMethod(scenario).invoke(null);
        } catch (InvocationTargetException e) {
            // Rethrows the scenario's own failure, so an AssertionError shows as itself.
            throw e.getCause();
        }
    }

    /** Answers the intro (no sound) if it is still up, and opens the main menu. */
    static void toMainMenu() throws Exception {
        // frames() sleeps by this delay, so lowering it speeds up every wait.
        MainCanvas.frameDelayMillis = 5;
        waitFor("the game loop", new Phone.Condition() { boolean holds() { return MainCanvas.running; } });
        // Each press takes five frames; keep pressing until the intro stops transitioning.
        while (IntroScreen.transitioning) {
            press(SOFT_RIGHT);
        }
        // State 2 is the main menu; it is entered only if the game is not already there.
        if (MainCanvas.state != 2) {
            changeState(2);
        }
    }

    /** Loads a scene through the loading state and waits until the hero's opening action ends. */
    static void play(final int scene) throws Exception {
        toMainMenu();
        onLoop(new Runnable() {
            public void run() {
                MainCanvas.getInstance().enterScene(scene);
            }
        });
        // Ready in state 5 or 15 once the effects exist, no fade is running and the hero has left
        // actions 15 and 32.
        waitFor("scene " + scene, new Phone.Condition() { boolean holds() { return (MainCanvas.state == 5 || MainCanvas.state == 15) && ScreenEffects.effectFlags != null
                    && !ScreenEffects.isFadeActive() && MainCanvas.getInstance().player.action != 15 && MainCanvas.getInstance().player.action != 32; } });
        frames(3);
    }

    static void changeState(final int state) throws Exception {
        onLoop(new Runnable() {
            public void run() {
                MainCanvas.getInstance().changeState((byte) state);
            }
        });
    }

    /** Runs the action between two frames, on the thread that paints them. */
    static void onLoop(Runnable action) throws Exception {
        final boolean[] done = {false};
        // callSerially runs runnables in order, so the second one marks that the action has
        // already run.
        Display.getDisplay(CMIDlet.instance).callSerially(action);
        Display.getDisplay(CMIDlet.instance).callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        waitFor("the loop", new Condition() {
            boolean holds() {
                return done[0];
            }
        });
        // Two more frames let the change show before the caller checks it.
        frames(2);
    }

    static void press(int keyCode) throws Exception {
        // Held for three frames so the key is seen by the game loop, then released.
        MainCanvas.getInstance().keyPressed(keyCode);
        frames(3);
        MainCanvas.getInstance().keyReleased(keyCode);
        frames(2);
    }

    /** Presses a move key and waits until the hero rests again. */
    static void roll(int keyCode) throws Exception {
        press(keyCode);
        waitFor("the hero to rest", new Condition() {
            boolean holds() {
                short a = MainCanvas.getInstance().player.action;
                // The hero counts as resting in actions 0, 5, 10 or 16 and up, or once state 5 has
                // been left, for example after a fall.
                return MainCanvas.state != 5 || a == 0 || a == 5 || a == 10 || a >= 16;
            }
        });
        frames(2);
    }

    /** Reads every dialogue that opens, until play has gone on for a while without one. */
    static void readDialogues() throws Exception {
        for (int quiet = 0; quiet < 20; quiet++) {
            frames(1);
            // State 15 is answered with FIRE and restarts the quiet count. State 16 restarts it
            // without a key.
            if (MainCanvas.state == 15) {
                press(FIRE);
                quiet = 0;
            } else if (MainCanvas.state == 16) {
                quiet = 0;
            }
        }
    }

    static boolean frames(int n) throws InterruptedException {
        // At a 5 ms delay one frame is 25 ms. The extra 20 ms leaves slack for a slow loop.
        Thread.sleep(n * (MainCanvas.frameDelayMillis + 20));
        return true;
    }

    abstract static class Condition {
        abstract boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition c) throws Exception {
        // Gives up after 30 seconds and polls every 5 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    private static PrintStream realErr;
    private static ByteArrayOutputStream printed;

    /**
     * Collects what the game prints to System.err, where paint reports its exceptions. The real
     * stream is read by reflection: in the MIDlet's classes the emulator turns System.err into its
     * redirector, which would print into itself if it were given back as System.err.
     */
    static void captureErrors() throws Exception {
        // Read by reflection because inside the MIDlet's classes System.err names the emulator's
        // redirector.
        realErr = (PrintStream) System.class.getField("err").get(null);
        printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
    }

    /** Gives System.err back and returns what was printed since captureErrors. */
    static String printedErrors() {
        System.setErr(realErr);
        return printed.toString();
    }
}
