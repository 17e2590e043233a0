/*
 * Checks that days, scores, unlock flags and ranking names live through a quit and a relaunch.
 * Both launches share one temporary home directory, and between them the in-memory arrays are
 * replaced with empty ones. Any value that comes back must have been read from storage.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

public class RestartTest {
    @Test
    public void scoresPurchasesUnlocksAndNamesSurviveARestartOfTheSuite() throws Exception {
        // A fresh temporary home gives this test its own empty record stores.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        Phone.launch("file");
        Phone.await(SplashCanvas2.class, 5000);
        Phone.keys('5', Phone.SELECT);
        Phone.await(MenuScreen.class);
        GameData.days[3] = 740;
        GameData.scores[3] = 2;
        GameData.flags[3] = true;
        GameData.names[0] = "Lan";
        GameData.nameScores[0] = 990;
        RulesTest.saveAll();
        Phone.midlet.quit();

        // New arrays drop every value in memory, so the checks below can only pass on what the
        // relaunch reads back.
        GameData.days = new int[12];
        GameData.scores = new int[12];
        GameData.flags = new boolean[12];
        GameData.names = new String[5];
        GameData.nameScores = new int[5];
        Phone.launch("file");
        Phone.await(SplashCanvas2.class, 5000);
        Phone.keys('5', Phone.SELECT);
        Phone.await(MenuScreen.class);
        Phone.open(0, GirlSelectCanvas.class);
        assertTrue("the level choice reads the unlock", GameData.flags[3]);
        Phone.keys('3');
        Phone.open(1, RankingCanvas.class);
        assertTrue(Phone.text().contains("Lan\n990"));
        // Days and scores have no screen to read them from, so they are reloaded from the stores
        // and checked directly.
        RulesTest.loadAll();
        assertEquals(740, GameData.days[3]);
        assertEquals(2, GameData.scores[3]);
    }
}
