package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import multime.MultiME;

/**
 * Describes a new socket connection.
 */
public final class SocketEndpoint extends StreamEndpoint
{
    static
    {
        MultiME.classLoaded("iy");
    }

    /**
     * Creates a new SocketEndpoint instance.
     * 
     * @param hostName The hostname of the endpoint
     * @param port The port number of the endpoint
     * @throws IOException If the connection cannot be opened
     */
    public SocketEndpoint(String hostName, int port) throws IOException
    {
      super(hostName);
      StringBuffer name = new StringBuffer("socket://");
      name.append(hostName);
      name.append(":");
      name.append(port);
      this.connection = (StreamConnection)Connector.open(name.toString());
    }
    
    /**
     * Opens a new InputStream.
     * </p>
     * @throws IOException If an I/O error occurs
     * @return A new InputStream
     */
    public final InputStream openInputStream() throws IOException
    {
        // Each call asks the same connection for a stream; nothing is cached, so a second call
        // opens another stream.
        return this.connection.openInputStream();            
    }

    /**
     * Opens a new OutputStream.
     * </p>
     * @throws IOException If an I/O error occurs
     * @return A new OutputStream
     */
    public final OutputStream openOutputStream() throws IOException
    {
        return this.connection.openOutputStream();            
    }
  
    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("iy");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    // Connection data
    private StreamConnection connection = null;
}
