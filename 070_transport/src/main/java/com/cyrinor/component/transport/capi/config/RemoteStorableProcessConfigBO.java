package com.cyrinor.component.transport.capi.config;

import com.cyrinor.component.transport.capi.TransportProtocol;

import java.net.URI;

/**
 * TransportProcess interface for servers with remote location like http/ftp/...
 * 
 *
 */
public interface RemoteStorableProcessConfigBO extends TransportProcessConfigBO
{
 
    /**
     * Transport protocol to use 
     * 
     * @return the protocol
     */
    TransportProtocol getProtocol();

    /**
     * Sets transport protocol to use 
     * 
     * @param aProtocol the protocol
     */
    void setProtocol(TransportProtocol aProtocol);


    /**
     * Name of the host
     * 
     * @return the host name
     */
    String getHostName();

    /**
     * Sets Name of the host
     * 
     * @param aHostName the hostname
     */
    void setHostName(String aHostName);

    /**
     * Port to use
     * 
     * @return the port
     * 
     */
    Integer getPort();

    /**
     * port to use
     * 
     * @param aPort the port
     */
    void setPort(Integer aPort);

    /**
     * Directory on the remote system if 
     * TransportDirection is PULL  /GET-URL is the source driven by url
     * TransportDirection is PUSH  /POST-URL is the url to the targeturi
     * transportdirection is controlled by {@link TransportProcessConfigBO#getTransportDirection()} 
     * 
     * @return the url 
     */
    String getRemoteLocation();

    /**
     * Sets directory from  which filtered files are to be pulled or pushed
     * 
     * @param aDir the Location
     */
    void setRemoteLocation(String aDir);

    /**
     * URL defined by protocol, host, port, remote location.
     * Port and RemoteLocation are optional
     * If host or protocol are missing, it cannot be resolved and no URL can be returned
     * 
     * @return a constructed URI based on protocol, hostname, port and  remotelocation
     */
    URI getEffectiveURL();
    
    /**
     * Credential for connection to remote system
     * 
     * @return the username
     */
    String getUserName();

    /**
     * sets Credential for connection to remote system
     * 
     * @param aUserName the username
     */
    void setUserName(String aUserName);

    /**
     * Credential for connection to remote system
     * 
     * @return the userpassword
     */
    String getPassword();

    /**
     * sets Credential for connection to remote system
     * 
     * @param aPassword the password
     */
    void setPassword(String aPassword);

}
