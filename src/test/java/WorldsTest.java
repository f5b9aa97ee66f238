/*
 * Plays the hub scenes 6 and 12, the lava scene 17, scene 18 and the ice scene 11 to their exits.
 * It checks the dialogues that open each way out and that the next scene number follows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldsTest {
    @Test
    public void theHubsOpenTheirWayOutAfterTheirDialogue() throws Throwable {
        Phone.run(WorldsTest.class, "hubs");
    }

    @Test
    public void sceneSeventeensExitWaitsForItsLastDialogue() throws Throwable {
        Phone.run(WorldsTest.class, "lava");
    }

    @Test
    public void theLastIceSceneEndsInItsDialogues() throws Throwable {
        Phone.run(WorldsTest.class, "lastIce");
    }

    /**
     * Reads dialogues every time the condition is checked, and holds once the scene number equals
     * the expected one.
     */
    static void next(final int scene) throws Exception {
        Phone.waitFor("scene " + scene, new Phone.Condition() {
            boolean holds() throws Exception {
                Phone.readDialogues();
                return MainCanvas.scene == scene;
            }
        });
    }

    public static void hubs() throws Exception {
        int[] hubs = {6, 12};
        int[] out = {3, 2};
        for (int h = 0; h < hubs.length; h++) {
            Phone.play(hubs[h]);
            Phone.roll(StoryTest.MOVE[0]);
            Phone.roll(StoryTest.MOVE[0]);
            // A third up-left press, not rolled, leaves action at 0. Dialogue 1 then opens, and
            // the exit lies two rolls in direction out[h]: down-left for scene 6, up-right for
            // scene 12.
            Phone.press(StoryTest.MOVE[0]);
            assertEquals(0, MainCanvas.getInstance().player.action);
            Phone.readDialogues();
            assertTrue(DialogueScript.isShown(hubs[h], 1));
            Phone.roll(StoryTest.MOVE[out[h]]);
            Phone.roll(StoryTest.MOVE[out[h]]);
            next(hubs[h] + 1);
        }
        Phone.play(18);
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(18, 0));
        Phone.roll(StoryTest.MOVE[2]);
        Phone.roll(StoryTest.MOVE[2]);
        next(19);
    }

    public static void lava() throws Exception {
        Phone.play(17);
        Phone.roll(StoryTest.MOVE[2]);
        Phone.roll(StoryTest.MOVE[2]);
        Phone.readDialogues();
        assertTrue(DialogueScript.isShown(17, 0));
        Phone.roll(StoryTest.MOVE[0]);
        // After two up-right rolls and one up-left roll, the step index is 2.
        assertEquals(2, MainCanvas.getInstance().player.stepIndex);
        Phone.roll(StoryTest.MOVE[2]);
        Phone.roll(StoryTest.MOVE[2]);
        next(18);
    }

    public static void lastIce() throws Exception {
        Phone.play(11);
        Phone.readDialogues();
        int[] moves = {3, 3, 3, 3, 3, 2, 2, 2, 2, 2};
        for (int i = 0; i < moves.length; i++) {
            Phone.roll(StoryTest.MOVE[moves[i]]);
            Phone.readDialogues();
        }
        // Ten rolls, five down-left then five up-right, bring the crystal count to 7.
        assertEquals(7, Hero.collectedCount);
        next(12);
    }
}
