/*
 * Base class for endpoints that pair a host name with input and output streams; it keeps the name
 * given at construction and leaves opening the streams to subclasses such as SocketEndpoint.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import multime.MultiME;

/**
 * Describes a stream-based socket connection.
 */
public abstract class StreamEndpoint
{
    static
    {
        MultiME.classLoaded("ix");
    }

    /**
     * Creates a new StreamEndpoint instance.
     * 
     * @param name The hostname (or IP address) of this endpoint
     */
    public StreamEndpoint(String name)
    {
        // The name is stored as given, with no check for null or format, and getName returns this
        // same value.
        this.name = name;
    }
    
    /**
     * Gets the name (or hostname) of this endpoint.
     *
     * @return The name of this endpoint
     */
    public final String getName()
    {
        return name;
    }
    
    /**
     * Opens an InputStream that can be used to read from the endpoint.
     *
     * @return An InputStream
     */
    public abstract InputStream openInputStream() throws IOException;
    
    /**
     * Opens an OutputStream that can be used to write to the endpoint.
     *
     * @return An OutputStream
     */
    public abstract OutputStream openOutputStream() throws IOException;
    
    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("ix");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    // Properties
    private String name;
}
