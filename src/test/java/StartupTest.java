import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartupTest {
    @Test
    public void theIntroComesFirstThenTheMainMenu() throws Throwable {
        Phone.run(StartupTest.class, "pastTheIntro");
    }

    public static void pastTheIntro() {
        assertTrue(MainCanvas.running);
        assertTrue(!IntroScreen.transitioning && MainCanvas.state >= 0);
    }

    /** Phone runs this first, as soon as CMIDlet.startApp has run. */
    public static void introThenMenu() throws Exception {
        Phone.waitFor("the intro", new Phone.Condition() { boolean holds() { return MainCanvas.running && IntroScreen.transitioning; } });
        Phone.frames(20);
        while (IntroScreen.transitioning) {
            Phone.press(Phone.SOFT_RIGHT);
        }
        assertEquals(2, MainCanvas.state);
        assertEquals(0, GameTiming.volume);
        assertTrue(MainCanvas.getInstance().isShown());
    }
}
