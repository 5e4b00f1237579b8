/* Stand-in server: the host's web server on this machine. It serves the parts' servlet modules (Guice ServletModules
   that the cartridges install as naming modules) through Guice's filter in Jetty, on the server setting
   "webserver.host" and port "webserver.port" (0: a free port). Once it runs, the server setting "webserver.url" is
   its base URL, and so is "service.<Name>.url" of each service of this server named by "webserver.services" (e.g.
   the basket service, which the parts reach as service://Basket). Its operators' handle sends requests to it over
   HTTP and answers the status and body of the response (values of an XML body by XPath). */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.google.inject.servlet.GuiceFilter;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.xml.sax.InputSource;

public final class WebServer
{
    private static Server server;

    private final HttpClient client = HttpClient.newHttpClient();

    /** The web server's operators' handle. */
    public WebServer()
    {
    }

    public static synchronized void start() throws Exception
    {
        if (server != null)
        {
            return;
        }
        String host = ConfigurationMgr.getServerString("webserver.host", "localhost");
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(host);
        connector.setPort(Integer.parseInt(ConfigurationMgr.getServerString("webserver.port", "0")));
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addFilter(GuiceFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        server.setHandler(context);
        server.start();
        String url = "http://" + host + ":" + connector.getLocalPort();
        System.setProperty("webserver.url", url);
        for (String name : ConfigurationMgr.getServerString("webserver.services", "").split("[,\\s]+"))
        {
            if (!name.isEmpty())
            {
                System.setProperty("service." + name + ".url", url);
            }
        }
    }

    /** The answer to a request: its status and body. */
    public static final class Reply
    {
        private final int status;
        private final String body;

        Reply(int status, String body)
        {
            this.status = status;
            this.body = body;
        }

        public int getStatus()
        {
            return status;
        }

        public String getBody()
        {
            return body;
        }

        /** The text at the XPath expression (e.g. /basketCreated/basketId) of the XML body. */
        public String value(String xpath) throws Exception
        {
            return XPathFactory.newInstance().newXPath().evaluate(xpath, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(body))));
        }

        @Override
        public String toString()
        {
            return status + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** Sends the request (a path of the server, e.g. /basket/sites/...) with the XML body, if any, over HTTP. */
    public Reply send(String method, String path, String xml) throws Exception
    {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(ConfigurationMgr.getServerString("webserver.url", "") + path))
                        .header("Accept", "application/xml")
                        .method(method, xml == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(xml));
        if (xml != null)
        {
            request.header("Content-Type", "application/xml");
        }
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new Reply(response.statusCode(), response.body());
    }
}
