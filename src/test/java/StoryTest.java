/*
 * Plays story scenes by pressing the diagonal keys in MOVE and reading each dialogue as it
 * appears. It then asserts which dialogues of a scene have been shown, the hero's step and crystal
 * counts, and the scene or state reached at the end. `guidedPath` first checks that one wrong move
 * is refused, then follows scene 0's guide of 30 moves. `crystals` checks scene 8's count and the
 * dialogues that depend on it. `lastScene` plays scene 23 through to state 7, then back to state 2
 * with SOFT_RIGHT.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest {
    @Test
    public void sceneZerosGuidedPathLeadsToDialogueFour() throws Throwable {
        Phone.run(StoryTest.class, "guidedPath");
    }

    @Test
    public void anIceSceneCountsItsCrystalsAndTheHelperOpensTheWay() throws Throwable {
        Phone.run(StoryTest.class, "crystals");
    }

    @Test
    public void theLastSceneEndsInTheGameClearedScreen() throws Throwable {
        Phone.run(StoryTest.class, "lastScene");
    }

    // keys for the directions of Hero.pickMove: 0 up-left, 1 down-right, 2 up-right, 3 down-left
    static final int[] MOVE = {Phone.KEY_1, Phone.KEY_9, Phone.KEY_3, Phone.KEY_7};

    public static void guidedPath() throws Exception {
        Phone.play(0);
        Phone.readDialogues();
        Hero hero = MainCanvas.getInstance().player;
        assertTrue(DialogueScript.isShown(0, 3));
        // a wrong direction is refused with the mark and the block stays
        MainCanvas.getInstance().keyPressed(MOVE[1]);
        Phone.waitFor("the refusal mark", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.arrowStates[1] == 2;
            }
        });
        MainCanvas.getInstance().keyReleased(MOVE[1]);
        Phone.frames(10);
        assertEquals(0, hero.stepIndex);
        assertEquals(0, hero.action);
        // Thirty directions as indices into MOVE. Each roll must raise stepIndex by exactly one,
        // and dialogue 4 must stay hidden until all of them are done.
        byte[] guide = {2, 2, 0, 2, 0, 0, 0, 2, 1, 2, 3, 0, 3, 3, 2, 2, 1, 2, 1, 1, 2, 0, 2, 0, 0, 0, 0, 0, 0, 2};
        for (int step = 0; step < guide.length; step++) {
            assertFalse("step " + step, DialogueScript.isShown(0, 4));
            Phone.roll(MOVE[guide[step]]);
            assertEquals(step + 1, hero.stepIndex);
            // The last move's dialogue is left for the wait below, which needs state 15 with
            // dialogue 4 shown.
            if (step + 1 < guide.length) {
                Phone.readDialogues();
            }
        }
        Phone.waitFor("dialogue 4", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.state == 15 && DialogueScript.isShown(0, 4);
            }
        });
        Phone.readDialogues();
        assertEquals(1, MainCanvas.scene);
    }

    public static void crystals() throws Exception {
        Phone.play(8);
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(8, 1));
        Phone.roll(MOVE[3]);
        Phone.readDialogues();
        // There are two crystals after the first down-left roll and no dialogue 3 yet; the third
        // crystal on the next roll brings dialogue 3.
        assertEquals(2, Hero.collectedCount);
        assertFalse(DialogueScript.isShown(8, 3));
        Phone.roll(MOVE[3]);
        Phone.readDialogues();
        assertEquals(3, Hero.collectedCount);
        assertTrue(DialogueScript.isShown(8, 3));
        Phone.roll(MOVE[2]);
        Phone.roll(MOVE[2]);
        Phone.readDialogues();
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(8, 5));
        Phone.roll(MOVE[2]);
        Phone.roll(MOVE[2]);
        Phone.waitFor("scene 9", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.scene == 9;
            }
        });
    }

    public static void lastScene() throws Exception {
        Phone.play(23);
        Phone.readDialogues();
        Phone.roll(MOVE[2]);
        Phone.roll(MOVE[2]);
        Phone.readDialogues();
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(23, 0));
        for (int move = 0; move < 4; move++) {
            Phone.roll(MOVE[0]);
        }
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(23, 1));
        Phone.roll(MOVE[0]);
        Phone.roll(MOVE[0]);
        Phone.waitFor("the game cleared screen", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.state == 7;
            }
        });
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(2, MainCanvas.state);
    }
}
