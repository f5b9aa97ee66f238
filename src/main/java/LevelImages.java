/*
 * Loads the images one game scene needs into a static array of 100 slots, chosen by the value of
 * MainCanvas.scene. Each call builds a fresh array with every slot null, then a switch fills a
 * fixed set of slot numbers from PNG resources and from images GraphicsUtil reads out of hero.bin.
 * Scenes 0, 6, 12 and 18 load one identical list, and the ranges 1 to 5, 7 to 11, 13 to 17 and 19
 * to 23 each share a list of their own. Wherever a slot number is loaded, it is loaded from the
 * same resource. Any slot the current scene does not load stays null after the call.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Holds only static state, so the loaded images live in one shared place rather than in instances.
 */
public final class LevelImages
{
    /**
     * Indexed by fixed slot numbers rather than packed, so the same number names the same image in
     * every scene that loads it. In the shown cases the highest slot filled is 73, and slots 35,
     * 38, 66 and 74 to 99 are never filled, so they are always null.
     */
    public static Image[] images;

    /**
     * MainCanvas.scene must already hold the scene to load before this runs, because it is read
     * once to pick the case. A value outside 0 to 23 matches no case, so the method returns with
     * all 100 slots null and no error.
     */
    public static final void loadLevelImages() {
        // Assigning a new array rather than clearing the old one drops this field's references to
        // the previous scene's images, so slots from an earlier scene never carry over. For
        // example, loading scene 8 after scene 0 leaves slot 14 null even though scene 0 had
        // filled it.
        images = new Image[100];
        // Sets every slot to null first, so any slot number the matched case does not assign reads
        // as null afterward.
        for (int i = 0; i < LevelImages.images.length; ++i) {
            LevelImages.images[i] = null;
        }
        // A single try covers the whole switch, so the first load that throws IOException skips
        // every later load in that case. Slots assigned before the failure keep their images, and
        // all later ones stay null.
        try {
            // Cases are grouped by scene number. Each multiple of 6 (0, 6, 12, 18) loads the same
            // list, and the five scenes after each of the first four share the next list. For
            // example, scene 14 falls in the 13 to 17 group and scene 18 loads the same list as
            // scene 0.
            switch (MainCanvas.scene) {
                // Loads slots 14 to 34, 37, 40 to 43 and 59. Cases 6, 12 and 18 repeat this list
                // unchanged, so a change to one of these four cases has to be copied to the other
                // three to keep them alike.
                case 0: {
                    LevelImages.images[14] = Image.createImage("/jianzhu_HP_01.png");
                    LevelImages.images[15] = Image.createImage("/jianzhu_JT_01.png");
                    LevelImages.images[16] = Image.createImage("/jianzhu_ST_01.png");
                    LevelImages.images[17] = Image.createImage("/jianzhu_ST_02.png");
                    LevelImages.images[18] = Image.createImage("/jianzhu_ZZ_01.png");
                    LevelImages.images[19] = Image.createImage("/jianzhu_ZZ_02.png");
                    LevelImages.images[20] = Image.createImage("/map_CD_01.png");
                    LevelImages.images[21] = Image.createImage("/map_CD_02.png");
                    LevelImages.images[22] = Image.createImage("/map_LM_01.png");
                    LevelImages.images[23] = Image.createImage("/map_LM_02.png");
                    LevelImages.images[24] = Image.createImage("/NPC_NW_01.png");
                    LevelImages.images[25] = Image.createImage("/NPC_YZ_01.png");
                    LevelImages.images[26] = Image.createImage("/ZS_CSM.png");
                    LevelImages.images[27] = Image.createImage("/jianzhu_ST_03.png");
                    LevelImages.images[28] = Image.createImage("/jianzhu_JT_02.png");
                    LevelImages.images[29] = Image.createImage("/ZS_CSM_02.png");
                    LevelImages.images[30] = Image.createImage("/ZS_CSM_03.png");
                    LevelImages.images[31] = Image.createImage("/JG_M_01.png");
                    // The same file name and number always go to the same slot, in every case.
                    // Slots 32, 33, 34, 37, 40 and 59 are filled this way in all five groups, so
                    // any valid scene has them.
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    // Slots 41 to 43 are filled only in scenes 0, 6, 12 and 18, so they are null
                    // in every other scene.
                    LevelImages.images[41] = Image.createImage("/CS_jg_03.png");
                    LevelImages.images[42] = Image.createImage("/CS_jg_01.png");
                    LevelImages.images[43] = Image.createImage("/CS_jg_02.png");
                    // Slot 59 is the last assignment in this case, so a failure anywhere earlier
                    // in the list leaves it null.
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 4:
                // Scenes 1 to 5 share this list. It is the only case that fills slots 0, 1 and 4
                // to 7.
                case 5: {
                    // Slots 2 and 3 get the same two files in every group except 0, 6, 12 and 18.
                    LevelImages.images[0] = Image.createImage("/ai_bi_1_1.png");
                    LevelImages.images[1] = Image.createImage("/ai_bi_1_2.png");
                    LevelImages.images[2] = Image.createImage("/ccd_1_1.png");
                    LevelImages.images[3] = Image.createImage("/ccd_1_2.png");
                    LevelImages.images[4] = Image.createImage("/sd_01_01.png");
                    LevelImages.images[5] = Image.createImage("/map_01_03.png");
                    LevelImages.images[6] = Image.createImage("/map_01_04.png");
                    LevelImages.images[7] = Image.createImage("/sd_01_02.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    // Slots 44, 45, 55 and 56 are filled only in scenes 1 to 5.
                    LevelImages.images[44] = Image.createImage("/npc02_01_.png");
                    LevelImages.images[45] = Image.createImage("/npc02_01_guang.png");
                    LevelImages.images[55] = Image.createImage("/ai_yezishusmall.png");
                    LevelImages.images[56] = Image.createImage("/ai_yezishubig.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                // Scene 6 loads exactly the list of scene 0.
                case 6: {
                    LevelImages.images[14] = Image.createImage("/jianzhu_HP_01.png");
                    LevelImages.images[15] = Image.createImage("/jianzhu_JT_01.png");
                    LevelImages.images[16] = Image.createImage("/jianzhu_ST_01.png");
                    LevelImages.images[17] = Image.createImage("/jianzhu_ST_02.png");
                    LevelImages.images[18] = Image.createImage("/jianzhu_ZZ_01.png");
                    LevelImages.images[19] = Image.createImage("/jianzhu_ZZ_02.png");
                    LevelImages.images[20] = Image.createImage("/map_CD_01.png");
                    LevelImages.images[21] = Image.createImage("/map_CD_02.png");
                    LevelImages.images[22] = Image.createImage("/map_LM_01.png");
                    LevelImages.images[23] = Image.createImage("/map_LM_02.png");
                    LevelImages.images[24] = Image.createImage("/NPC_NW_01.png");
                    LevelImages.images[25] = Image.createImage("/NPC_YZ_01.png");
                    LevelImages.images[26] = Image.createImage("/ZS_CSM.png");
                    LevelImages.images[27] = Image.createImage("/jianzhu_ST_03.png");
                    LevelImages.images[28] = Image.createImage("/jianzhu_JT_02.png");
                    LevelImages.images[29] = Image.createImage("/ZS_CSM_02.png");
                    LevelImages.images[30] = Image.createImage("/ZS_CSM_03.png");
                    LevelImages.images[31] = Image.createImage("/JG_M_01.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    LevelImages.images[41] = Image.createImage("/CS_jg_03.png");
                    LevelImages.images[42] = Image.createImage("/CS_jg_01.png");
                    LevelImages.images[43] = Image.createImage("/CS_jg_02.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                case 7:
                case 8:
                case 9:
                case 10:
                // Scenes 7 to 11 share this list. It is the only case that fills slots 8, 10, 11
                // and 12.
                case 11: {
                    LevelImages.images[2] = Image.createImage("/ccd_1_1.png");
                    LevelImages.images[3] = Image.createImage("/ccd_1_2.png");
                    // The order of slots 8 and 9 does not follow the numbers in their file names.
                    // Each slot number is what matters to readers, so a slot must not be
                    // reassigned to match the names.
                    LevelImages.images[8] = Image.createImage("/map_2_5.png");
                    LevelImages.images[9] = Image.createImage("/map_2_4.png");
                    LevelImages.images[10] = Image.createImage("/sj_2_4.png");
                    LevelImages.images[11] = Image.createImage("/f_1_2.png");
                    LevelImages.images[12] = Image.createImage("/map_2_6.png");
                    // Slots 9 and 13 are also filled, from the same files, in scenes 13 to 17.
                    LevelImages.images[13] = Image.createImage("/map_02_04.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    // Slots 36 and 39 are filled from hero.bin only in this group, so they are
                    // null in every other scene.
                    LevelImages.images[36] = GraphicsUtil.loadImageFromResource("hero.bin", 13919L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[39] = GraphicsUtil.loadImageFromResource("hero.bin", 2323L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    // Slots 47, 57 and 58 are filled only in scenes 7 to 11.
                    LevelImages.images[47] = Image.createImage("/npc03_01_.png");
                    LevelImages.images[57] = Image.createImage("/npc03_03.png");
                    LevelImages.images[58] = Image.createImage("/npc03_02.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                // Scene 12 loads exactly the list of scene 0.
                case 12: {
                    LevelImages.images[14] = Image.createImage("/jianzhu_HP_01.png");
                    LevelImages.images[15] = Image.createImage("/jianzhu_JT_01.png");
                    LevelImages.images[16] = Image.createImage("/jianzhu_ST_01.png");
                    LevelImages.images[17] = Image.createImage("/jianzhu_ST_02.png");
                    LevelImages.images[18] = Image.createImage("/jianzhu_ZZ_01.png");
                    LevelImages.images[19] = Image.createImage("/jianzhu_ZZ_02.png");
                    LevelImages.images[20] = Image.createImage("/map_CD_01.png");
                    LevelImages.images[21] = Image.createImage("/map_CD_02.png");
                    LevelImages.images[22] = Image.createImage("/map_LM_01.png");
                    LevelImages.images[23] = Image.createImage("/map_LM_02.png");
                    LevelImages.images[24] = Image.createImage("/NPC_NW_01.png");
                    LevelImages.images[25] = Image.createImage("/NPC_YZ_01.png");
                    LevelImages.images[26] = Image.createImage("/ZS_CSM.png");
                    LevelImages.images[27] = Image.createImage("/jianzhu_ST_03.png");
                    LevelImages.images[28] = Image.createImage("/jianzhu_JT_02.png");
                    LevelImages.images[29] = Image.createImage("/ZS_CSM_02.png");
                    LevelImages.images[30] = Image.createImage("/ZS_CSM_03.png");
                    LevelImages.images[31] = Image.createImage("/JG_M_01.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    LevelImages.images[41] = Image.createImage("/CS_jg_03.png");
                    LevelImages.images[42] = Image.createImage("/CS_jg_01.png");
                    LevelImages.images[43] = Image.createImage("/CS_jg_02.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                case 13:
                case 14:
                case 15:
                case 16:
                // Scenes 13 to 17 share this list, which reuses slots 2, 3, 9 and 13 from the
                // earlier groups with the same files.
                case 17: {
                    LevelImages.images[2] = Image.createImage("/ccd_1_1.png");
                    LevelImages.images[3] = Image.createImage("/ccd_1_2.png");
                    LevelImages.images[9] = Image.createImage("/map_2_4.png");
                    LevelImages.images[13] = Image.createImage("/map_02_04.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    // Slots 48 to 54 are filled only here, from six numbered files followed by one
                    // other.
                    LevelImages.images[48] = Image.createImage("/npc03_01_01.png");
                    LevelImages.images[49] = Image.createImage("/npc03_01_02.png");
                    LevelImages.images[50] = Image.createImage("/npc03_01_03.png");
                    LevelImages.images[51] = Image.createImage("/npc03_01_04.png");
                    LevelImages.images[52] = Image.createImage("/npc03_01_05.png");
                    LevelImages.images[53] = Image.createImage("/npc03_01_06.png");
                    LevelImages.images[54] = Image.createImage("/npc03_02_01.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    // Slots 60 to 64, 72 and 73 are filled only in this group, and 73 is the
                    // highest slot any case fills.
                    LevelImages.images[60] = Image.createImage("/map3_dt_01_02.png");
                    LevelImages.images[61] = Image.createImage("/map3_dt_01_04.png");
                    LevelImages.images[62] = Image.createImage("/map3_dt_01_03.png");
                    LevelImages.images[63] = Image.createImage("/map3_jg_01_01.png");
                    LevelImages.images[64] = Image.createImage("/map3_jg_01_02.png");
                    LevelImages.images[72] = Image.createImage("/map3_sz_01_01.png");
                    // Slot 73 takes a file from a different numbered series than the other map
                    // files in this case. Only the slot number matters to readers, so it fits the
                    // scheme.
                    LevelImages.images[73] = Image.createImage("/map4_jg_01_03.png");
                    break;
                }
                // Scene 18 loads exactly the list of scene 0.
                case 18: {
                    LevelImages.images[14] = Image.createImage("/jianzhu_HP_01.png");
                    LevelImages.images[15] = Image.createImage("/jianzhu_JT_01.png");
                    LevelImages.images[16] = Image.createImage("/jianzhu_ST_01.png");
                    LevelImages.images[17] = Image.createImage("/jianzhu_ST_02.png");
                    LevelImages.images[18] = Image.createImage("/jianzhu_ZZ_01.png");
                    LevelImages.images[19] = Image.createImage("/jianzhu_ZZ_02.png");
                    LevelImages.images[20] = Image.createImage("/map_CD_01.png");
                    LevelImages.images[21] = Image.createImage("/map_CD_02.png");
                    LevelImages.images[22] = Image.createImage("/map_LM_01.png");
                    LevelImages.images[23] = Image.createImage("/map_LM_02.png");
                    LevelImages.images[24] = Image.createImage("/NPC_NW_01.png");
                    LevelImages.images[25] = Image.createImage("/NPC_YZ_01.png");
                    LevelImages.images[26] = Image.createImage("/ZS_CSM.png");
                    LevelImages.images[27] = Image.createImage("/jianzhu_ST_03.png");
                    LevelImages.images[28] = Image.createImage("/jianzhu_JT_02.png");
                    LevelImages.images[29] = Image.createImage("/ZS_CSM_02.png");
                    LevelImages.images[30] = Image.createImage("/ZS_CSM_03.png");
                    LevelImages.images[31] = Image.createImage("/JG_M_01.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    LevelImages.images[41] = Image.createImage("/CS_jg_03.png");
                    LevelImages.images[42] = Image.createImage("/CS_jg_01.png");
                    LevelImages.images[43] = Image.createImage("/CS_jg_02.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    break;
                }
                case 19:
                case 20:
                case 21:
                case 22:
                // Scenes 19 to 23 share this list, which fills fewer slots than any other group.
                case 23: {
                    LevelImages.images[2] = Image.createImage("/ccd_1_1.png");
                    LevelImages.images[3] = Image.createImage("/ccd_1_2.png");
                    // Slot 24 gets the same file as in scenes 0, 6, 12 and 18, so readers of slot
                    // 24 see the same image in both groups.
                    LevelImages.images[24] = Image.createImage("/NPC_NW_01.png");
                    LevelImages.images[32] = GraphicsUtil.loadImageFromResource("hero.bin", 27413L);
                    LevelImages.images[33] = GraphicsUtil.loadImageFromResource("hero.bin", 26623L);
                    LevelImages.images[34] = GraphicsUtil.loadImageFromResource("hero.bin", 20262L);
                    LevelImages.images[37] = GraphicsUtil.loadImageFromResource("hero.bin", 10736L);
                    LevelImages.images[40] = GraphicsUtil.loadImageFromResource("hero.bin", 0L);
                    // Slot 46 is filled only in this group.
                    LevelImages.images[46] = Image.createImage("/ai_npc_1.png");
                    LevelImages.images[59] = GraphicsUtil.loadImageFromResource("hero.bin", 44557L);
                    // Slots 65 and 67 to 71 are filled only here. Slot 66 is skipped, so it stays
                    // null even in these scenes.
                    LevelImages.images[65] = Image.createImage("/map4_dt_01_01.png");
                    LevelImages.images[67] = Image.createImage("/map4_dt_01_02.png");
                    LevelImages.images[68] = Image.createImage("/map4_dt_01_03a.png");
                    LevelImages.images[69] = Image.createImage("/map4_dt_01_05.png");
                    LevelImages.images[70] = Image.createImage("/map4_dt_01_04a.png");
                    LevelImages.images[71] = Image.createImage("/map4_dt_01_04b.png");
                    break;
                }
            }
        }
        catch (IOException ex) {
            // Only prints the trace, so the method still returns normally. A failed load therefore
            // shows up only as null slots, and a caller that needs a given image has to check it
            // for null.
            ex.printStackTrace();
        }
    }
}
