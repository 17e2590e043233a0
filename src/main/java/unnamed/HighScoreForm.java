/*
 * A form that asks for a player name and inserts it into GameData.names at the position
 * GameCanvas.getLastIndex() reports, then saves the table through RecordStorage. Both commands
 * lead to GirlSelectCanvas, but only OK with a non-empty name changes the table.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import trong.gold.soft.com.main.mBiaMidlet;

public final class HighScoreForm extends Form
    implements CommandListener
{

    private TextField nameField;
    private Command okCommand;
    private Command backCommand;
    private mBiaMidlet ctx;
    private static String playerName;

    public HighScoreForm(mBiaMidlet context)
    {
        super("\u0110i\u1EC3m cao");
        ctx = context;
        playerName = "";
        nameField = new TextField("Nh\u1eadp t\u00ean ng\u01b0\u1eddi ch\u01a1i", "mbin", 8, TextField.ANY);
        okCommand = new Command("X\u00e1c nh\u1eadn", Command.OK, 1);
        backCommand = new Command("Quay ra", Command.BACK, 2);
        addCommand(okCommand);
        addCommand(backCommand);
        append(nameField);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        if(cmd == backCommand)
        {
            releaseComponents();
            Runtime.getRuntime().gc();
            ctx.switchState(this,new GirlSelectCanvas(ctx));
            return;
        }
        if(cmd == okCommand)
        {
            playerName = nameField.getString();
            // An empty name does nothing, and the form stays on screen.
            if(playerName.length() > 0)
            {
                releaseComponents();
                Runtime.getRuntime().gc();
                // Entries from the insertion index onward move down one slot, and the last entry
                // is dropped. With five names and index 2, names[4] takes names[3], names[3] takes
                // names[2], and then names[2] gets the new name.
                for(int i = GameData.names.length - 1; i >= GameCanvas.getLastIndex() + 1; i--)
                {
                    GameData.names[i] = GameData.names[i - 1];
                }

                GameData.names[GameCanvas.getLastIndex()] = playerName;
                // The store is opened, written and closed in that order for each save.
                RecordStorage.openNameStore();
                RecordStorage.saveNames();
                RecordStorage.closeNameStore();
                ctx.switchState(this,new GirlSelectCanvas(ctx));
            }
        }
    }

    private void releaseComponents()
    {
        nameField = null;
        okCommand = null;
        backCommand = null;
    }
}
