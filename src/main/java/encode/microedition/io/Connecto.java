package encode.microedition.io;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * Opens a connection through the platform's Connector.
 */
public final class Connecto {
    public static Connection open(String name) throws IOException {
        return Connector.open(name);
    }
}
