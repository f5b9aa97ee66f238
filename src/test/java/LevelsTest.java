/*
 * Runs in the game through Phone.run, so the scenarios see the running MainCanvas and GameFont.
 * everySceneLoads plays scenes 0 to 23 in turn and checks that the hero stands on an object with
 * energy 100, then fails if anything printed to System.err mentions an exception. loaders checks
 * GameFont's tables without playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelsTest {
    @Test
    public void everySceneLoadsThroughTheLoadingStepsWithTheHeroOnGround() throws Throwable {
        Phone.run(LevelsTest.class, "everySceneLoads");
    }

    @Test
    public void theLoadersGiveEachScenesTables() throws Throwable {
        Phone.run(LevelsTest.class, "loaders");
    }

    public static void everySceneLoads() throws Exception {
        Phone.captureErrors();
        String printed;
        try {
            for (int scene = 0; scene < 24; scene++) {
                Phone.play(scene);
                Hero hero = MainCanvas.getInstance().player;
                assertTrue("scene " + scene, hero.hasObjectAtPosition());
                assertEquals("scene " + scene, 100, hero.getEnergy());
            }
        } finally {
            // Read in finally so System.err is given back even when an assertion inside the loop
            // fails.
            printed = Phone.printedErrors();
        }
        assertFalse(printed, printed.contains("Exception"));
    }

    public static void loaders() {
        for (int scene = 0; scene < 24; scene++) {
            int heroes = 0;
            // The cells give 1 where the hero stands, so each scene must place exactly one hero.
            int[][] actors = GameFont.getCellLayer(scene, 16);
            for (int i = 0; i < actors.length; i++) {
                for (int j = 0; j < actors[i].length; j++) {
                    if (actors[i][j] == 1) {
                        heroes++;
                    }
                }
            }
            assertEquals("scene " + scene, 1, heroes);
            // Index 3 of the header row is the kind; 1 there is the hero's table.
            assertEquals("scene " + scene, 1, GameFont.getActorFrames(scene)[0][0][0][3]);
            assertTrue("scene " + scene, GameFont.getStageFrames(scene).length >= 1);
        }
        // The first tile type of scene 6 must draw from slot 20, the hub floor tile.
        assertEquals(SpriteBank.frameData[GameFont.getTileTypes(6)[0]][0], 20);
        // An index beyond the 24 scenes gives an empty grid rather than failing.
        assertEquals(0, GameFont.getCellLayer(29, 8).length);
    }
}
