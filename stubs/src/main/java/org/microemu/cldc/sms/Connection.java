/*
 * Stand-in for the phone's messaging, which no registry serves. MicroEmulator's Connector opens
 * "sms://<number>" through this class. A text to an ordinary phone number is delivered: its number
 * and text are printed (the outbox). A short code is the operator's billing service, which is not
 * rebuilt: such a send is refused as unpaid unless a test has set paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    /** Whether the operator bills a purchase. Only code among the tests sets it. */
    public static boolean paid = false;

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return new Text(address);
    }

    public void send(Message message) throws IOException {
        Text text = (Text) message;
        String number = text.address.substring(text.address.indexOf("://") + 3);
        if (number.length() <= 5 && !paid) {
            throw new IOException("billing number " + number + ": unpaid");
        }
        System.out.println("SMS to " + number + ": " + text.payload);
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String payload;

        Text(String address) {
            this.address = address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.payload = text;
        }
    }
}
