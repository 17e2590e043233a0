package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender
    implements Runnable
{

    private String messageText;
    private String destinationNumber;
    public ScreenListener listener;

    public SmsSender()
    {
    }

    public final void run()
    {
        // 20 is only the starting capacity, and the buffer grows for longer numbers.
        StringBuffer address = new StringBuffer(20);
        address.append("sms://");
        address.append(destinationNumber);
        String addressStr = address.toString();
        MessageConnection connection = null;
        try
        {
            connection = (MessageConnection)Connector.open(addressStr);
            TextMessage message = (TextMessage)connection.newMessage("text");
            message.setAddress(addressStr);
            message.setPayloadText(messageText);
            connection.send(message);
        }
        catch(SecurityException se)
        {
            // SecurityException is caught before the general Exception case, so a refused
            // permission gets its own callback.
            System.out.println("ZSMSender 2");
            closeQuietly(connection);
            listener.onDispose();
            return;
        }
        catch(Exception e)
        {
            System.out.println("ZSMSender 1" + e.getMessage());
            closeQuietly(connection);
            listener.onShow();
            return;
        }
        if(connection != null)
            try
            {
                connection.close();
            }
            catch(IOException e)
            {
                System.out.println("ZSMSender 3" + e.getMessage());
                listener.onHide();
                return;
            }
        listener.onUpdate();
    }

    /**
     * A send that fails after the connection opened still closes it. A failure to close is not
     * reported, since the send failure already is.
     */
    private static void closeQuietly(MessageConnection connection)
    {
        if(connection != null)
            try
            {
                connection.close();
            }
            catch(IOException e)
            {
            }
    }

    public final void send(String message, String num)
    {
        messageText = message;
        destinationNumber = num;
        Thread sender = new Thread(this);
        sender.start();
    }
}
