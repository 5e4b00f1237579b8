/* Stand-in of the host's SOAP connection properties: where a remote system's services are (protocol, host
   name with an optional port, server group, request site) and as whom they are called (login, password,
   registration domain). */
package com.cyrinor.beehive.core.rapi.soap;

import java.io.Serializable;

public class ConnectionProperties implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String protocol;
    private final String hostName;
    private final String serverGroup;
    private String userLogin;
    private String userPassword;
    private String userRegistrationDomain;
    private String requestSite;

    public ConnectionProperties(String protocol, String hostName, String serverGroup)
    {
        this.protocol = protocol;
        this.hostName = hostName;
        this.serverGroup = serverGroup;
    }

    public void setUser(String login, String password, String registrationDomain)
    {
        this.userLogin = login;
        this.userPassword = password;
        this.userRegistrationDomain = registrationDomain;
    }

    public void setRequestSite(String requestSite)
    {
        this.requestSite = requestSite;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public String getHostName()
    {
        return hostName;
    }

    public String getServerGroup()
    {
        return serverGroup;
    }

    public String getUserLogin()
    {
        return userLogin;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public String getUserRegistrationDomain()
    {
        return userRegistrationDomain;
    }

    public String getRequestSite()
    {
        return requestSite;
    }

    /** The URL of the service: <protocol>://<host>/soap/<server group>/<request site>/<service>. */
    public String getServiceURL(String serviceName)
    {
        return protocol + "://" + hostName + "/soap/" + serverGroup + "/" + requestSite + "/" + serviceName;
    }

    @Override
    public String toString()
    {
        return "ConnectionProperties(" + protocol + "://" + hostName + ", " + serverGroup + ", site " + requestSite + ", user "
                        + userLogin + "@" + userRegistrationDomain + ")";
    }
}
