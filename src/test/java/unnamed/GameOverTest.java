/*
 * Plays level 1 to a loss and checks the prompts shown, the level best saved to the record store,
 * and where a final score lands in the five-entry table in GameData.nameScores. The @Before resets
 * that table and level 1's best before each test, because the suite is started only once and these
 * statics keep their values between tests. lose() reaches game over by setting the score through
 * reflection and then taking lives until none remain.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

public class GameOverTest {
    @Before
    public void table() throws Exception {
        Phone.start();
        GameData.nameScores = new int[] {500, 400, 300, 200, 100};
        GameData.days[0] = 0;
    }

    /** Plays level 1 with the given score until every life is gone. */
    static GameCanvas lose(int marks) throws Exception {
        GameCanvas game = PlayTest.play();
        Phone.setStatic(GameCanvas.class, "marks", Integer.valueOf(marks));
        // Calls loseLife until getLives reports zero, however many lives the level started with.
        while (MissileSprite.getLives() > 0) {
            MissileSprite.loseLife();
        }
        return game;
    }

    @Test
    public void losingEveryLifeShowsTheBuyPromptAndKhongRecordsTheLevelBest() throws Exception {
        // Sets count to 9 before reading the prompt; the later assertion message calls this the
        // last stage.
        Phone.set(lose(50), "count", Integer.valueOf(9));
        String prompt = Phone.text();
        assertTrue(prompt, prompt.contains("Thua cuộc") && prompt.contains("Có"));
        // '4' moves the prompt's highlight to "Không" and '5' confirms it.
        Phone.keys('4');
        assertTrue(Phone.text().contains("Không"));
        Phone.keys('5');
        String result = Phone.text();
        assertTrue("lost in the last stage: " + result, result.contains("Thua cuộc") && result.contains("Xác nhận"));
        assertEquals(50, GameData.days[0]);
        // Clearing the value in memory and reloading it from the day store proves the best was
        // written to storage, not only held in memory.
        GameData.days[0] = 0;
        RecordStorage.openDayStore();
        RecordStorage.loadDays();
        RecordStorage.closeDayStore();
        assertEquals("the level best is saved", 50, GameData.days[0]);
        // 50 is below the lowest entry of 100, so the table does not change.
        assertArrayEquals(new int[] {500, 400, 300, 200, 100}, GameData.nameScores);
        Phone.keys('5');
        Phone.await(GirlSelectCanvas.class);
    }

    @Test
    public void aScoreThatEntersTheTableLeadsToNameEntry() throws Exception {
        lose(350);
        Phone.keys(Phone.RIGHT, Phone.SELECT);
        assertTrue(Phone.text().contains("Chúc mừng!"));
        // 350 is below 400 and above 300, so it goes in at index 2 and 100 drops off the end.
        assertArrayEquals(new int[] {500, 400, 350, 300, 200}, GameData.nameScores);
        assertEquals(2, GameCanvas.getLastIndex());
        Phone.keys(Phone.SELECT);
        Phone.await(HighScoreForm.class);
    }

    @Test
    public void theResultSaysThangCuocAfterStageNine() throws Exception {
        GameCanvas game = PlayTest.play();
        Phone.set(game, "count", Integer.valueOf(9));
        // With catchCount at 107, the next catch makes 108, which is 9 times 12, so the game ends
        // after stage nine.
        Phone.setStatic(GameCanvas.class, "catchCount", Integer.valueOf(107));
        PlayTest.catchItem(game, 0);
        assertTrue(((Boolean) Phone.get(game, "gameNotice")).booleanValue());
        assertTrue(Phone.text().contains("Thắng cuộc"));
    }

    @Test
    public void recordScoreInsertsAtTheFirstEntryItEqualsOrBeats() throws Exception {
        GameCanvas game = PlayTest.play();
        // recordScore is called through reflection so that scores can be placed without playing.
        Method recordScore = GameCanvas.class.getDeclaredMethod("recordScore");
        recordScore.setAccessible(true);
        Phone.setStatic(GameCanvas.class, "marks", Integer.valueOf(99));
        // 99 is below the last entry, 100, so nothing is inserted and firstPlace stays false.
        recordScore.invoke(game);
        assertArrayEquals(new int[] {500, 400, 300, 200, 100}, GameData.nameScores);
        assertFalse(((Boolean) Phone.get(game, "firstPlace")).booleanValue());
        Phone.setStatic(GameCanvas.class, "marks", Integer.valueOf(300));
        // 300 equals the entry at index 2, so it is inserted before that entry and 200 moves down:
        // {500, 400, 300, 300, 200}. firstPlace turns true for this entry at index 2, not only for
        // index 0.
        recordScore.invoke(game);
        assertArrayEquals(new int[] {500, 400, 300, 300, 200}, GameData.nameScores);
        assertEquals(2, GameCanvas.getLastIndex());
        assertTrue(((Boolean) Phone.get(game, "firstPlace")).booleanValue());
    }
}
