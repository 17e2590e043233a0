/*
 * Tests the in-game purchases through the Phone helper: the gift SMS form, buying level 2 from the
 * level choice, and buying extra turns after a lost game. Each purchase goes out as an SMS.
 * Connection.send refuses a number of five or fewer characters unless the static Connection.paid
 * is set, so paid decides whether a purchase goes through. The tests share the static GameData
 * arrays and the record stores, so each test writes the state it depends on before it acts.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PurchaseTest {
    @After
    public void unpaid() {
        // paid is static, so a paid test would otherwise make every later purchase succeed.
        Connection.paid = false;
    }

    /**
     * Opens menu entry 4, types the number into the form's first field, sends it and returns the
     * Alert that answers the send.
     */
    private static Alert gift(String number) throws Exception {
        Phone.start();
        SmsForm form = Phone.open(4, SmsForm.class);
        ((TextField) form.get(0)).setString(number);
        // The result is dropped, which clears the output printed so far, so the later printed()
        // checks only see what the send prints.
        Phone.printed();
        Phone.command("sendCommand");
        return Phone.await(Alert.class);
    }

    @Test
    public void aGiftToANumberOfEightOrMoreIsSent() throws Exception {
        // This number has ten digits, which is over the form's eight, and over five, so Connection
        // prints it as a delivered text.
        Alert alert = gift("0912345678");
        assertEquals("Gửi tin nhắn thành công", alert.getString());
        assertTrue(Phone.printed().contains("SMS to 0912345678: Gui tang ban game"));
        Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);
        Phone.await(SmsForm.class);
        Phone.command("backCommand");
        Phone.await(MenuScreen.class);
    }

    @Test
    public void aShorterNumberIsRefusedAndNothingIsSent() throws Exception {
        // A seven-digit number is refused by the form itself, before any SMS is sent.
        Alert alert = gift("1234567");
        assertEquals("Số điện thoại không hợp lệ", alert.getString());
        // Gives a send time to print, so the missing "SMS to" line proves nothing was sent.
        Thread.sleep(300);
        assertFalse(Phone.printed().contains("SMS to"));
        Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);
        Phone.await(SmsForm.class);
        Phone.command("backCommand");
    }

    /** Opens the level choice on level 2 and answers its purchase dialog. */
    private static GirlSelectCanvas buyLevelTwo(int... answer) throws Exception {
        Phone.start();
        // Index 1 is level 2; clearing it and saving it keeps an unlock left by an earlier test
        // from showing.
        GameData.flags[1] = false;
        RecordStorage.openFlagStore();
        RecordStorage.saveFlags();
        RecordStorage.closeFlagStore();
        GirlSelectCanvas levels = LevelChoiceTest.levels();
        // RIGHT moves to level 2 and SELECT opens its purchase dialog; the answer keys follow.
        Phone.keys(Phone.RIGHT, Phone.SELECT);
        Phone.keys(answer);
        return levels;
    }

    @Test
    public void unlockingUnpaidShowsTheNoticeAndTheLevelStaysLocked() throws Exception {
        GirlSelectCanvas levels = buyLevelTwo(Phone.SELECT);
        // Without paid, the short-code send throws, so the notice appears and the flag stays
        // false.
        Phone.until("the notice shows", 3000, () -> ((Boolean) Phone.get(levels, "noticeShown")).booleanValue());
        assertTrue(Phone.text().contains("Giao dịch chưa thực hiện"));
        assertFalse(GameData.flags[1]);
        // SELECT dismisses the notice.
        Phone.keys(Phone.SELECT);
        assertFalse(((Boolean) Phone.get(levels, "noticeShown")).booleanValue());
    }

    @Test
    public void unlockingPaidOpensTheLevelForGood() throws Exception {
        Connection.paid = true;
        buyLevelTwo(Phone.SELECT);
        Phone.until("the level opens", 3000, () -> GameData.flags[1]);
        // Clearing the flag in memory and reopening the level choice proves the unlock was saved
        // to the store.
        GameData.flags[1] = false;
        Phone.keys('3');
        Phone.open(0, GirlSelectCanvas.class);
        assertTrue("a new level choice reads it open", GameData.flags[1]);
    }

    @Test
    public void khongInTheLevelDialogClosesIt() throws Exception {
        // This answer closes the dialog with no notice and no unlock.
        GirlSelectCanvas levels = buyLevelTwo('4', '5');
        assertFalse(((Boolean) Phone.get(levels, "dialogShown")).booleanValue());
        assertFalse(((Boolean) Phone.get(levels, "noticeShown")).booleanValue());
        assertFalse(GameData.flags[1]);
    }

    @Test
    public void buyingTurnsUnpaidShowsTheNotice() throws Exception {
        // After a lost game SELECT buys turns; nextStage is false while the notice shows and lives
        // stay at 0.
        GameCanvas game = GameOverTest.lose(0);
        Phone.keys(Phone.SELECT);
        Phone.until("the notice shows", 3000, () -> !((Boolean) Phone.get(game, "nextStage")).booleanValue());
        assertTrue(Phone.text().contains("Giao dịch chưa thực hiện"));
        assertEquals(0, MissileSprite.getLives());
        Phone.keys(Phone.SELECT);
        assertTrue(((Boolean) Phone.get(game, "nextStage")).booleanValue());
    }

    @Test
    public void buyingTurnsPaidAddsThreeLivesForThisAndTheNextGame() throws Exception {
        Connection.paid = true;
        Phone.start();
        GameData.scores[0] = 0;
        GameOverTest.lose(0);
        Phone.keys('5');
        Phone.until("three lives are added", 3000, () -> MissileSprite.getLives() == 3);
        // Zeroing the count and reloading it from the store shows that the purchase count was
        // written as 1.
        GameData.scores[0] = 0;
        RecordStorage.openScoreStore();
        RecordStorage.loadScores();
        RecordStorage.closeScoreStore();
        assertEquals("the purchase count is saved", 1, GameData.scores[0]);
        PlayTest.play();
        // Six lives show the next game also gets the three bought lives on top of its start.
        assertEquals(6, MissileSprite.getLives());
    }
}
