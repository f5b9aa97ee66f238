/*
 * Checks game rules on real scenes, each scenario run in the game through Phone.run and driven by
 * key presses. Each scenario starts from Phone.play, so it finds the hero resting at its spawn
 * cell; actors and blockers also add sprites or change tables by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {
    @Test
    public void aRollLandsTwoTilesOnAndCountsTheMove() throws Throwable {
        Phone.run(RulesTest.class, "roll");
    }

    @Test
    public void aRollOffTheGroundFallsToTheContinueScreen() throws Throwable {
        Phone.run(RulesTest.class, "fall");
    }

    @Test
    public void waterRefillsEnergyAndBrokenIllusionsOpenTheWayOut() throws Throwable {
        Phone.run(RulesTest.class, "actors");
    }

    @Test
    public void aBlockerRefusesOnlyTheTilesTheBlockWouldCover() throws Throwable {
        Phone.run(RulesTest.class, "blockers");
    }

    /**
     * One grid step up-right is +32, -16. After the first roll the hero is one step on with action
     * 5. After the second it is 96 / 32 = 3 steps on with action 0, and stepIndex counts the two
     * rolls.
     */
    public static void roll() throws Exception {
        Phone.play(14);
        Hero hero = MainCanvas.getInstance().player;
        int x = hero.posX, y = hero.posY;
        Phone.roll(StoryTest.MOVE[2]);
        assertEquals(5, hero.action);
        assertEquals(x + 32, hero.posX);
        assertEquals(y - 16, hero.posY);
        Phone.roll(StoryTest.MOVE[2]);
        assertEquals(0, hero.action);
        assertEquals(x + 96, hero.posX);
        assertEquals(y - 48, hero.posY);
        assertEquals(2, hero.stepIndex);
    }

    /**
     * In scene 15 the ground runs only up-right from the hero, so this roll leaves it. State 6 is
     * the continue screen, and FIRE there leads to state 4.
     */
    public static void fall() throws Exception {
        Phone.play(15);
        Phone.roll(StoryTest.MOVE[3]);
        Phone.waitFor("the continue screen", new Phone.Condition() {
            boolean holds() {
                return MainCanvas.state == 6;
            }
        });
        Phone.press(Phone.FIRE);
        assertEquals(4, MainCanvas.state);
    }

    /**
     * Kind 2 is the portal and kind 6 an illusion. Scene 2's grid places two illusions on the row.
     */
    public static void actors() throws Exception {
        Phone.play(2);
        Phone.readDialogues();
        Hero hero = MainCanvas.getInstance().player;
        MonsterAi portal = null;
        int illusions = 0;
        for (Scene s : MainCanvas.getInstance().sprites) {
            if (s != null && s.kind == 2) {
                portal = (MonsterAi) s;
            }
            illusions += s != null && s.kind == 6 ? 1 : 0;
        }
        assertEquals(2, illusions);
        // Seven rolls cost 28 energy in all (100 down to 72) and leave the portal unflagged. The
        // eighth roll clears every illusion and flags it.
        for (int move = 0; move < 7; move++) {
            Phone.roll(StoryTest.MOVE[2]);
            Phone.readDialogues();
            assertFalse(portal.hasFlag(Scene.SPECIAL_FLAG));
        }
        assertEquals(72, hero.getEnergy());
        assertTrue(DialogueScript.isShown(2, 2));
        Phone.roll(StoryTest.MOVE[2]);
        Phone.readDialogues();
        for (Scene s : MainCanvas.getInstance().sprites) {
            assertFalse(s != null && s.kind == 6);
        }
        assertTrue(portal.hasFlag(Scene.SPECIAL_FLAG));
        assertTrue(DialogueScript.isShown(2, 3));

        Phone.play(1);
        Phone.readDialogues();
        hero = MainCanvas.getInstance().player;
        // Indexes into StoryTest.MOVE that walk scene 1's guided path; at its end energy is back
        // at 100.
        byte[] guide = {1, 1, 2, 2, 1, 1, 3, 1, 3, 0, 2, 1, 1, 1};
        for (int step = 0; step < guide.length; step++) {
            Phone.roll(StoryTest.MOVE[guide[step]]);
        }
        assertEquals(100, hero.getEnergy());

        // a 32 by 32 kind-9 hazard rises to its far end, rests there and comes back
        short[][][][] actors = GameFont.getActorFrames(1);
        // The kind is read from the shared header by init, so it is set to 9 only for that call
        // and put back at once for the rest of the run.
        actors[0][0][0][3] = 9;
        MonsterAi hazard = new MonsterAi();
        hazard.typeId = 1;
        hazard.width = hazard.height = 32;
        hazard.init(1);
        actors[0][0][0][3] = 1;
        int x = hazard.posX, y = hazard.posY;
        for (int tick = 0; tick < 70; tick++) {
            hazard.update();
        }
        // After 70 ticks the hazard has risen, rested and returned exactly to its start.
        assertEquals(x, hazard.posX);
        assertEquals(y, hazard.posY);
    }

    public static void blockers() throws Exception {
        Phone.play(21);
        Hero hero = MainCanvas.getInstance().player;
        Phone.roll(StoryTest.MOVE[2]);
        MonsterAi block = new MonsterAi();
        block.kind = 0;
        block.posX = hero.posX + 64;
        block.posY = hero.posY;
        // Slot 199 puts the block among the sprites the hero's move checks.
        MainCanvas.getInstance().sprites[199] = block;
        // The block lies 64 to the right on the hero's row, so the down-right roll is refused.
        // stepIndex stays 1 with action 5, while the same block 64 to the left lets the roll
        // through.
        Phone.roll(StoryTest.MOVE[1]);
        assertEquals(1, hero.stepIndex);
        assertEquals(5, hero.action);
        block.posX = hero.posX - 64;
        Phone.roll(StoryTest.MOVE[1]);
        assertEquals(2, hero.stepIndex);
    }
}
