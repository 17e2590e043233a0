package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Opens a URL as an HTTP connection that asks for the given content type, and returns the body.
 */
final class ResourceOpener {
    static DataInputStream open(String url, String contentType) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        connection.setRequestProperty("Accept", contentType);
        return connection.openDataInputStream();
    }
}
