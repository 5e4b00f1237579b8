/*
 * Manages SOAP connections to order-injection services on remote systems, keyed by a remote system
 * ID. Registering stores ConnectionProperties in the process-wide SOAPConnectionPool.
 * getOrderInjectionService later looks those properties up to build a stub, so a system must be
 * registered before a stub can be obtained. Every stub receives the shared SOAPSessionPool as its
 * session handler. That pool keys session IDs by host name, login and registration domain, so
 * stubs for the same account read and update one session ID.
 */
package com.cyrinor.component.requisition.internal.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.beehive.core.rapi.soap.SOAPStub;
import com.cyrinor.component.requisition.capi.orderinjection.OrderInjectionClient;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService_SOAPStub;

import java.lang.reflect.Constructor;

/**
 * Implementation of the order injection client.
 */
public class OrderInjectionClientImpl implements OrderInjectionClient
{

    /**
     * Returns null rather than throwing when no properties are registered for the ID; a null ID
     * also maps to null in the pool. Any failure while building the stub is wrapped in
     * SystemException.
     */
    @Override
    public OrderInjectionService getOrderInjectionService(String remoteSystemID) throws SystemException
    {
        OrderInjectionService service = null;

        ConnectionProperties props = SOAPConnectionPool.getInstance().getConnectionProperties(remoteSystemID);
        if (props != null)
        {
            try
            {
                // The stub class is resolved by name and built reflectively through its
                // ConnectionProperties constructor. Any failure here falls into the catch block
                // below.
                Class stubType = Class.forName(OrderInjectionService_SOAPStub.class.getName());
                Constructor stubConstructor = stubType.getConstructor(ConnectionProperties.class);
                Logger.debug(this, "Stub: {}  created.", OrderInjectionService_SOAPStub.class.getName());
                SOAPStub stub = (SOAPStub)stubConstructor.newInstance(props);
                // sets the shared session handler for the stub
                stub.setSessionHandler(SOAPSessionPool.getInstance());

                service = (OrderInjectionService)stub;
            }
            catch (Exception ex)
            {
                // Every exception from loading, constructing, configuring or casting the stub
                // surfaces to callers as a SystemException that keeps the cause.
                throw new SystemException("Unable to create service stub.", ex);
            }
        }
        return service;
    }

    /**
     * Returns false and leaves the pool unchanged in two cases: the ID, host name, server group,
     * registration unit or login is null or empty, or the ID is already registered. Password and
     * request site are not checked. To replace a registration, first remove it with
     * unregisterServiceConnection.
     */
    @Override
    public boolean registerServiceConnection(String remoteSystemID, String hostName, String serverGroup,
                                             String registrationUnit, String requestSite, String login,
                                             String password, boolean useHTTPS)
        throws SystemException
    {
        SOAPConnectionPool pool = SOAPConnectionPool.getInstance();
        if ((remoteSystemID == null) || (remoteSystemID.length() <= 0)
            || (pool.getConnectionProperties(remoteSystemID) != null) || (hostName == null)
            || (hostName.length() <= 0) || (serverGroup == null) || (serverGroup.length() <= 0)
            || (registrationUnit == null) || (registrationUnit.length() <= 0) || (login == null)
            || (login.length() <= 0))
        {
            return false;
        }

        // Only the scheme depends on the flag: useHTTPS true gives https, false gives http.
        String protocol = "http";
        if (useHTTPS)
        {
            protocol = "https";
        }

        ConnectionProperties props = new ConnectionProperties(protocol, hostName, serverGroup);
        props.setUser(login, password, registrationUnit);
        props.setRequestSite(requestSite);
        // From here on, getOrderInjectionService and getServiceConnection find these properties
        // under the same ID.
        pool.addConnectionProperties(remoteSystemID, props);

        return true;
    }

    @Override
    public void unregisterServiceConnection(String remoteSystemID) throws SystemException
    {
        // Null or empty IDs are ignored. Removing an ID that was never registered changes nothing,
        // because Hashtable.remove simply returns null.
        if ((remoteSystemID == null) || (remoteSystemID.length() <= 0))
        {
            return;
        }
        SOAPConnectionPool pool = SOAPConnectionPool.getInstance();
        pool.removeConnectionProperties(remoteSystemID);
    }

    @Override
    public ConnectionProperties getServiceConnection(String remoteSystemID) throws SystemException
    {
        // Stays null for a null, empty or unregistered ID.
        ConnectionProperties props = null;

        if ((remoteSystemID != null) && (remoteSystemID.length() > 0))
        {
            SOAPConnectionPool pool = SOAPConnectionPool.getInstance();
            props = pool.getConnectionProperties(remoteSystemID);
        }

        return props;
    }

}
