/*
 * Holds two helpers that other tests use: saveAll writes the day, score, flag and name stores, and
 * loadAll empties memory and reads them back. The tests check the key-to-action mapping and that
 * the stores return the values saved last.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RulesTest {
    /**
     * Each store is opened, written and closed before the next one, in a fixed order: days,
     * scores, flags, names.
     */
    static void saveAll() {
        RecordStorage.openDayStore();
        RecordStorage.saveDays();
        RecordStorage.closeDayStore();
        RecordStorage.openScoreStore();
        RecordStorage.saveScores();
        RecordStorage.closeScoreStore();
        RecordStorage.openFlagStore();
        RecordStorage.saveFlags();
        RecordStorage.closeFlagStore();
        RecordStorage.openNameStore();
        RecordStorage.saveNames();
        RecordStorage.closeNameStore();
    }

    /** Forgets the values in memory and reads them back from the record stores. */
    static void loadAll() {
        // The sizes match the ones the tests use throughout: 12 entries for days, scores and
        // flags, 5 for names.
        GameData.days = new int[12];
        GameData.scores = new int[12];
        GameData.flags = new boolean[12];
        GameData.names = new String[5];
        GameData.nameScores = new int[5];
        RecordStorage.openDayStore();
        RecordStorage.loadDays();
        RecordStorage.closeDayStore();
        RecordStorage.openScoreStore();
        RecordStorage.loadScores();
        RecordStorage.closeScoreStore();
        RecordStorage.openFlagStore();
        RecordStorage.loadFlags();
        RecordStorage.closeFlagStore();
        RecordStorage.openNameStore();
        RecordStorage.loadNames();
        RecordStorage.closeNameStore();
    }

    @Test
    public void keysMapToTheActionCodesTheScreensSwitchOn() {
        KeyMapper keys = KeyMapper.getInstance();
        for (int digit = 0; digit <= 9; digit++) {
            // Each digit maps to 200 plus its value, so '7' gives 207.
            assertEquals(200 + digit, keys.mapKey('0' + digit));
        }
        int[] gameKeys = {Phone.UP, Phone.DOWN, Phone.LEFT, Phone.RIGHT, Phone.SELECT};
        for (int i = 0; i < gameKeys.length; i++) {
            // UP, DOWN, LEFT, RIGHT and SELECT map in that order to 221 to 225.
            assertEquals(221 + i, keys.mapKey(gameKeys[i]));
        }
        assertEquals(-201, keys.mapKey(Phone.SOFT_LEFT));
        assertEquals(-202, keys.mapKey(Phone.SOFT_RIGHT));
        // A letter and an unknown key code both map to 0.
        assertEquals(0, keys.mapKey('a'));
        assertEquals(0, keys.mapKey(-8));
    }

    @Test
    public void theRecordStoresGiveBackWhatWasSavedLast() throws Exception {
        Phone.launch();
        // Two rounds are saved, so loading must return round 2, which shows a save replaces the
        // earlier record; days[3] is 103 and then 203.
        for (int round = 1; round <= 2; round++) {
            for (int i = 0; i < 12; i++) {
                GameData.days[i] = round * 100 + i;
                GameData.scores[i] = round * 10 + i;
                // In round 2 the flags are true at even indexes, which the checks at the end
                // expect.
                GameData.flags[i] = (i + round) % 2 == 0;
            }
            for (int i = 0; i < 5; i++) {
                GameData.names[i] = "Tên " + round + i;
                GameData.nameScores[i] = round * 1000 - i;
            }
            saveAll();
        }
        loadAll();
        for (int i = 0; i < 12; i++) {
            assertEquals(200 + i, GameData.days[i]);
            assertEquals(20 + i, GameData.scores[i]);
            assertEquals(i % 2 == 0, GameData.flags[i]);
        }
        for (int i = 0; i < 5; i++) {
            assertEquals("Tên 2" + i, GameData.names[i]);
            assertEquals(2000 - i, GameData.nameScores[i]);
        }
    }
}
