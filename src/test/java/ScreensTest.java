/*
 * Runs the game's screens under the Phone harness. `screens` walks the options screen, the menu
 * states 10, 11, 13 and 14, and a level's in-game screens by key presses and direct state changes,
 * asserting the state reached after each step. It then fails if any printed error text contains
 * "Exception". `saveAndContinue` plays scene 13 until a saved game exists, then checks that
 * continuing from the main menu loads scene 13 again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void everyScreenOpensAndPaintsWithoutAnException() throws Throwable {
        Phone.run(ScreensTest.class, "screens");
    }

    @Test
    public void aLoadedLevelIsSavedAndContinueLoadsIt() throws Throwable {
        Phone.run(ScreensTest.class, "saveAndContinue");
    }

    public static void screens() throws Exception {
        Phone.captureErrors();
        String printed;
        try {
            Phone.toMainMenu();
            // options with the volume bar at each step, help and about with their pages, the stories
            for (int volume = 0; volume <= 100; volume += 20) {
                Phone.changeState(1);
                GameTiming.volume = volume;
                Phone.frames(3);
                Phone.press(Phone.SOFT_RIGHT);
            }
            // The loop leaves the volume at 100; this puts it back to zero for the remaining
            // steps.
            GameTiming.volume = 0;
            int[] menus = {10, 11, 13, 14};
            for (int i = 0; i < menus.length; i++) {
                Phone.changeState(2);
                Phone.changeState(menus[i]);
                Phone.press(Phone.RIGHT);
                Phone.frames(3);
                // RIGHT and three painted frames on each of these screens must not move away from
                // it.
                assertEquals(menus[i], MainCanvas.state);
            }
            // a level with its HUD, dialogue, pause menu and its confirm, tips, camera, continue
            Phone.play(7);
            assertEquals(15, MainCanvas.state);
            Phone.readDialogues();
            Phone.press(Phone.KEY_0);
            assertEquals(9, MainCanvas.state);
            Phone.press(Phone.RIGHT);
            Phone.press(Phone.KEY_0);
            Phone.readDialogues();
            assertTrue(DialogueScript.isShown(7, 3));
            ScreenEffects.setEffectValue(1, 6);
            Phone.frames(3);
            ScreenEffects.setEffectValue(0, 6);
            Phone.press(Phone.SOFT_RIGHT);
            assertEquals(17, MainCanvas.state);
            Phone.press(Phone.SOFT_RIGHT);
            Phone.press(Phone.SOFT_LEFT);
            assertEquals(8, MainCanvas.state);
            Phone.press(Phone.UP);
            Phone.press(Phone.FIRE);
            Phone.frames(3);
            Phone.press(Phone.SOFT_RIGHT);
            Phone.press(Phone.SOFT_RIGHT);
            assertEquals(5, MainCanvas.state);
            Phone.changeState(6);
            Phone.press(Phone.SOFT_RIGHT);
            Phone.changeState(7);
            Phone.frames(3);
            Phone.changeState(12);
            Phone.press(Phone.SOFT_RIGHT);
        } finally {
            printed = Phone.printedErrors();
        }
        assertFalse(printed, printed.contains("Exception"));
    }

    public static void saveAndContinue() throws Exception {
        Phone.play(13);
        Phone.readDialogues();
        assertTrue(RecordStoreHelper.hasSavedGame());
        // Overwriting the current scene with 3 means the check for 13 below can only pass if
        // continuing read the saved game.
        MainCanvas.scene = 3;
        Phone.toMainMenu();
        Phone.press(Phone.FIRE);
        Phone.waitFor("the saved scene", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.state == 5;
            }
        });
        assertEquals(13, MainCanvas.scene);
    }
}
