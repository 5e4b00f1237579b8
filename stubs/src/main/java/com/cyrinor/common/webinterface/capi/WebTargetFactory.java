/* Stand-in of the host's web interface: JAX-RS web targets (Jersey client) of the remote services. A URI
   "service://<Name>/<path>" names a service of the service registry, whose base URL is the server setting
   service.<Name>.url (no web target, null, for a service without one); other URIs are taken as they are.
   Callback URIs lead to this server's web interface (server setting webinterface.url). */
package com.cyrinor.common.webinterface.capi;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

public class WebTargetFactory
{
    private static final String SERVICE = "service://";

    private final Client client = ClientBuilder.newClient();

    public WebTarget createWebTarget(String uri)
    {
        String url = uri;
        if (uri.startsWith(SERVICE))
        {
            int slash = uri.indexOf('/', SERVICE.length());
            String name = slash < 0 ? uri.substring(SERVICE.length()) : uri.substring(SERVICE.length(), slash);
            String base = ConfigurationMgr.getServerString("service." + name + ".url", null);
            if (base == null)
            {
                return null;
            }
            url = base + (slash < 0 ? "" : uri.substring(slash));
        }
        return client.target(url);
    }

    public URI createCallbackURI(String path)
    {
        return URI.create(ConfigurationMgr.getServerString("webinterface.url", "http://localhost/webinterface") + path);
    }
}
