package com.cyrinor.component.requisition.capi.orderinjection;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;

/**
 * Interface for a Manager that can be used to return a OrderInjectionService
 * Proxy for a specified Connection.
 * 
 */
public interface OrderInjectionClient extends Manager
{
    /**
     * Registry key for this client; it equals the fully qualified interface name and must be
     * changed together with it.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.requisition.capi.orderinjection.OrderInjectionClient";
        
    /**
     * Returns the {@link OrderInjectionService} for an OrderInjection
     * service connection with the specified name. 
     * 
     * @param connectionName a <code>String</code> with the name of the connection to get.
     * @return a {@link OrderInjectionService} instance for the specified service connection.
     */
    public OrderInjectionService getOrderInjectionService( String connectionName );
    
    /**
     * This internal method tries to register the specified connection properties as configuration 
     * of a service connection. By default you should use an OrderInjectionService instance
     * instead this method.
     * 
     * @param connectionName a <code>String</code> with the name of the connection.
     * @param connectionUrl a <code>String</code> with the url of the connection.
     * @param connectionUser a <code>String</code> with the user of the connection.
     * @param connectionPassword a <code>String</code> with the password of the connection.
     * @param connectionProxyHost a <code>String</code> with the proxy host of the connection.
     * @param connectionProxyPort a <code>String</code> with the proxy port of the connection.
     * @param connectionCharset a <code>String</code> with the charset of the connection.
     * @param connectionVerifyHost <code>boolean</code> with verify flag host of the connection.
     * @return <code>true</code> if the registering succeed. 
     */
    public boolean registerServiceConnection( String connectionName, String connectionUrl, String connectionUser, String connectionPassword,
                                              String connectionProxyHost, String connectionProxyPort, String connectionCharset,
                                              boolean connectionVerifyHost );

    /**
     * This internal method tries to unregister the specified connection name from 
     * the connection configuration. 
     * 
     * @param connectionName a <code>String</code> with the name of the connection.
     */
    public void unregisterServiceConnection( String connectionName );

    /**
     * This internal method tries to read the values of the specified connection name 
     * from the connection configuration. 
     * 
     * @param connectionName a <code>String</code> with the name of the connection.
     * @return the connection properties of the specified connection.
     */
    public ConnectionProperties getServiceConnection( String connectionName );

}
