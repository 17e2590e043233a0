/*
 * Checks the name form reached after a score of 350: OK puts the typed name at the score's place
 * in the table and saves it, an empty name keeps the form open, and the back command leaves
 * without saving. Before each test a known table is written to the name store, so reload() can
 * compare what is stored against fixed values.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class NameEntryTest {
    @Before
    public void aScoreOf350EntersTheTable() throws Exception {
        Phone.start();
        GameData.names = new String[] {"a", "b", "c", "d", "e"};
        GameData.nameScores = new int[] {500, 400, 300, 200, 100};
        RecordStorage.openNameStore();
        // Saves the known table, so the store matches memory before the game changes it.
        RecordStorage.saveNames();
        RecordStorage.closeNameStore();
        GameOverTest.lose(350);
        Phone.keys(Phone.RIGHT, Phone.SELECT, Phone.SELECT);
        Phone.await(HighScoreForm.class);
    }

    private static void name(String name) throws Exception {
        ((TextField) ((HighScoreForm) Phone.current()).get(0)).setString(name);
    }

    private static void reload() {
        // Memory is cleared before loading, so the assertions see only what the store holds.
        GameData.names = new String[5];
        GameData.nameScores = new int[5];
        RecordStorage.openNameStore();
        RecordStorage.loadNames();
        RecordStorage.closeNameStore();
    }

    @Test
    public void okPutsTheNameAtTheScoresPlaceSavesItAndShowsTheLevelChoice() throws Exception {
        name("Lan");
        Phone.command("okCommand");
        Phone.await(GirlSelectCanvas.class);
        reload();
        // 350 goes in at index 2, so "c" and "d" move down and "e" drops out.
        assertArrayEquals(new String[] {"a", "b", "Lan", "c", "d"}, GameData.names);
        assertArrayEquals(new int[] {500, 400, 350, 300, 200}, GameData.nameScores);
    }

    @Test
    public void anEmptyNameKeepsTheFormOpen() throws Exception {
        HighScoreForm form = (HighScoreForm) Phone.current();
        name("");
        Phone.command("okCommand");
        // Allows time for the command to change the screen; the form is still on display
        // afterwards.
        Thread.sleep(200);
        assertSame(form, Phone.current());
    }

    @Test
    public void quayRaLeavesWithoutSaving() throws Exception {
        name("Lan");
        Phone.command("backCommand");
        Phone.await(GirlSelectCanvas.class);
        reload();
        assertArrayEquals(new String[] {"a", "b", "c", "d", "e"}, GameData.names);
        assertArrayEquals(new int[] {500, 400, 300, 200, 100}, GameData.nameScores);
    }
}
