package com.cyrinor.component.requisition.internal.orderinjection;

import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.beehive.core.rapi.soap.SOAPStub;
import com.cyrinor.beehive.core.rapi.soap.SessionHandler;

import java.util.Hashtable;

/**
 * Process-wide SessionHandler that stores the last session ID per host, user login and
 * registration domain, shared by all order injection stubs.
 */
public class SOAPSessionPool implements SessionHandler
{
    // Single instance of the session pool
    private static SOAPSessionPool instance = null;

    // Table with session ids per host, user login and registration domain.
    private Hashtable pool = null;

    /**
     * Public method for retrieving a single instance of the session pool.
     * 
     * @return the single instance of the session pool.
     */
    public static SOAPSessionPool getInstance()
    {
        // The lazy creation is not synchronized, so concurrent first calls may create separate
        // instances.
        if (instance == null)
        {
            instance = new SOAPSessionPool();
        }
        return instance;
    }

    /**
     * Default private constructor.
     */
    private SOAPSessionPool()
    {
        pool = new Hashtable();
    }

    /**
     * Returns the session id registered for the selected stub.
     * 
     * @param stub the service(client) stub
     * @return the session id for the selected stub, otherwise null
     */
    public String getRequestSessionID(SOAPStub stub)
    {
        ConnectionProperties props = stub.getConnectionProperties();

        // The key is a plain concatenation with no separator, so host "a" with login "bc" and host
        // "ab" with login "c" map to the same key.
        String key = props.getHostName() + props.getUserLogin() + props.getUserRegistrationDomain();

        return (String)pool.get(key);
    }

    /**
     * Sets the session id for a given stub.
     * 
     * @param sid the session id
     * @param stub the service(client) stub
     */
    public void handleResponseSessionID(String sid, SOAPStub stub)
    {
        ConnectionProperties props = stub.getConnectionProperties();

        String key = props.getHostName() + props.getUserLogin() + props.getUserRegistrationDomain();

        // A null session ID makes Hashtable throw a NullPointerException.
        pool.put(key, sid);
    }
}
