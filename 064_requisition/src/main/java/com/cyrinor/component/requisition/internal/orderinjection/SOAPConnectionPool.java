package com.cyrinor.component.requisition.internal.orderinjection;

import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;

import java.util.Hashtable;

/**
 * Process-wide registry that maps remote system IDs to connection properties, backed by a
 * Hashtable whose individual operations are synchronized.
 */
public class SOAPConnectionPool
{
    // Single instance of the connection pool
    private static SOAPConnectionPool instance = null;

    private Hashtable pool = null;

    /**
     * Default constructor.
     */
    private SOAPConnectionPool()
    {
        pool = new Hashtable();
    }

    /**
     * Return a single instance of the connection pool.
     * 
     * @return the single instance of the connection pool.
     */
    public static SOAPConnectionPool getInstance()
    {
        // The lazy creation is not synchronized, so two threads calling first at the same time
        // could each build their own pool.
        if (instance == null)
        {
            instance = new SOAPConnectionPool();
        }
        return instance;
    }

    /**
     * Adds a new client and registers the corresponding connection properties.
     * 
     * @param remoteSystemID the identifier of the client or the remote system
     * @param props the connection properties
     */
    public void addConnectionProperties(String remoteSystemID, ConnectionProperties props)
    {
        // Null keys and values are skipped because Hashtable throws on null.
        if ((remoteSystemID == null) || (props == null))
        {
            return;
        }

        // Replaces any earlier entry with the same ID.
        pool.put(remoteSystemID, props);
    }

    /**
     * Returns the connection properties for the selected client.
     * 
     * @param remoteSystemID the identifier of the client or the remote system
     * @return the connection for the selected client, otherwise null
     */
    public ConnectionProperties getConnectionProperties(String remoteSystemID)
    {
        // Hashtable lookups throw on a null key, so null is answered directly.
        if (remoteSystemID == null)
        {
            return null;
        }
        if (pool.containsKey(remoteSystemID))
        {
            return (ConnectionProperties)pool.get(remoteSystemID);
        }
        return null;
    }

    /**
     * Removes a client and the corresponding connection properties.
     * 
     * @param remoteSystemID the identifier of the client or the remote system
     */
    public void removeConnectionProperties(String remoteSystemID)
    {
        // A null ID is ignored because Hashtable would throw.
        if (remoteSystemID == null)
        {
            return;
        }
        pool.remove(remoteSystemID);
    }
}
