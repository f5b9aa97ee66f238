/*
 * Checks the startup path. `introThenMenu` waits out the intro, skipping it with SOFT_RIGHT, and
 * expects state 2 at volume zero with the canvas shown. `pastTheIntro` then checks that the canvas
 * runs with the intro finished. `introWithSound` replays the intro with the volume raised and
 * checks that its MIDI player is closed once the intro ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartupTest {
    @Test
    public void theIntroComesFirstThenTheMainMenu() throws Throwable {
        Phone.run(StartupTest.class, "pastTheIntro");
    }

    @Test
    public void theIntroMusicIsClosedWhenTheIntroEndsWithSoundOn() throws Throwable {
        Phone.run(StartupTest.class, "introWithSound");
    }

    public static void pastTheIntro() {
        assertTrue(MainCanvas.running);
        assertTrue(!IntroScreen.transitioning && MainCanvas.state >= 0);
    }

    /** Phone runs this first, as soon as CMIDlet.startApp has run. */
    public static void introThenMenu() throws Exception {
        Phone.waitFor("the intro", new Phone.Condition() { boolean holds() { return MainCanvas.running && IntroScreen.transitioning; } });
        Phone.frames(20);
        // After twenty frames of the intro have played, SOFT_RIGHT is pressed until the intro
        // stops transitioning.
        while (IntroScreen.transitioning) {
            Phone.press(Phone.SOFT_RIGHT);
        }
        assertEquals(2, MainCanvas.state);
        assertEquals(0, GameTiming.volume);
        assertTrue(MainCanvas.getInstance().isShown());
    }

    public static void introWithSound() throws Exception {
        Phone.toMainMenu();
        Phone.onLoop(new Runnable() {
            public void run() {
                IntroScreen.setState((byte) 0, (byte) 2);
            }
        });
        // The player is read through reflection from the private static field midiPlayer.
        Field field = IntroScreen.class.getDeclaredField("midiPlayer");
        field.setAccessible(true);
        Player intro = (Player) field.get(null);
        // SOFT_LEFT is pressed until the volume is above zero, so the replayed intro ends with
        // sound on.
        while (GameTiming.volume == 0) {
            Phone.press(Phone.SOFT_LEFT);
        }
        Phone.waitFor("the menu", new Phone.Condition() { boolean holds() { return !IntroScreen.transitioning; } });
        GameTiming.volume = 0;
        Phone.changeState(2);
        assertEquals(Player.CLOSED, intro.getState());
    }
}
