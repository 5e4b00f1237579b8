/* Stand-in server: the endpoint of the remote services (see com.cyrinor.beehive.core.rapi.common.Service) on this
   machine, an HTTP server on the server setting "rapi.host" and port "rapi.port" (0: a free port); its address
   "<host>:<port>" is the server setting "rapi.address" once it runs. A call is a SOAP envelope posted to
   /soap/<server group>/<site>/<service>, as a user of the registration domain (header X-Registration-Domain)
   with login and password (HTTP basic authentication); it goes on in the session of the header X-Session-ID if
   there is one. Axis parses the envelope; the skeleton of the service (<service interface>_SOAPSkeleton) decodes
   the method element, calls the bound service in a request of the site (in a context of the site's default
   application opened for the call), and encodes the result; a failure is answered as a SOAP fault. */
package com.cyrinor.standin;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.rapi.common.Service;
import com.cyrinor.beehive.core.rapi.common.Service_SOAPSkeleton;
import com.cyrinor.beehive.core.rapi.soap.SOAPException;
import com.cyrinor.beehive.core.rapi.soap.SOAPStub;
import com.google.inject.Key;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SOAPServer
{
    private static HttpServer server;
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    private SOAPServer()
    {
    }

    /** Starts the endpoint once; its threads are daemons. */
    public static synchronized void start() throws IOException
    {
        if (server != null)
        {
            return;
        }
        String host = ConfigurationMgr.getServerString("rapi.host", "localhost");
        server = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(ConfigurationMgr.getServerString("rapi.port", "0"))), 0);
        server.createContext("/soap/", SOAPServer::handle);
        // the server's threads are made by the thread that starts it: a daemon thread, so that they end with the JVM
        Thread starter = new Thread(server::start, "SOAPServer");
        starter.setDaemon(true);
        starter.start();
        try
        {
            starter.join();
        }
        catch(InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        System.setProperty("rapi.address", host + ":" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        String response;
        int status = 200;
        Session session = null;
        try
        {
            String[] path = exchange.getRequestURI().getPath().substring("/soap/".length()).split("/");
            if (path.length != 3)
            {
                throw new SOAPException("Not a service: " + exchange.getRequestURI().getPath(), "SOAP-ENV:Client");
            }
            DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
            Domain site = domains.getDomainByName(path[1]);
            if (site == null)
            {
                throw new SOAPException("No site " + path[1], "SOAP-ENV:Client");
            }
            User user = authenticate(exchange, domains);
            String sessionID = exchange.getRequestHeaders().getFirst("X-Session-ID");
            session = sessionID == null ? null : SESSIONS.get(sessionID);
            if (session == null)
            {
                session = new com.cyrinor.beehive.core.internal.request.SessionImpl();
                SESSIONS.put(session.getSessionID(), session);
            }
            session.setDomainID(site.getUUID());
            session.putObject("User", user);
            Element method = new Message(exchange.getRequestBody()).getSOAPEnvelope().getFirstBody().getAsDOM();
            String methodName = method.getLocalName();
            Request.begin(session, new PipelineDictionaryImpl());
            Application application = site.getDefaultApplication();
            try (AppContext context = application == null ? null : application.createAppContext())
            {
                Key<?> service = service(path[2]);
                Service_SOAPSkeleton skeleton = (Service_SOAPSkeleton)Class
                                .forName(service.getTypeLiteral().getRawType().getName() + "_SOAPSkeleton").getDeclaredConstructor().newInstance();
                StringBuffer result = skeleton.dispatch(NamingMgr.getObjectGraph().getInjector().getInstance(service), method, methodName);
                response = SOAPStub.ENVELOPE_START + "<m:" + methodName + "Response xmlns:m=\"" + method.getNamespaceURI() + "\">"
                                + result + "</m:" + methodName + "Response>" + SOAPStub.ENVELOPE_END;
            }
            finally
            {
                Request.end();
            }
        }
        catch(Exception e)
        {
            status = 500;
            try
            {
                response = new Message(e instanceof AxisFault ? (AxisFault)e : new SOAPException("The call failed", "SOAP-ENV:Server", e))
                                .getSOAPPartAsString();
            }
            catch(AxisFault f)
            {
                response = String.valueOf(e);
            }
        }
        byte[] body = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        if (session != null)
        {
            exchange.getResponseHeaders().set("X-Session-ID", session.getSessionID());
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /** The user of the login and password of the call, in its registration domain. */
    private static User authenticate(HttpExchange exchange, DomainMgr domains) throws SOAPException
    {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String registrationDomain = exchange.getRequestHeaders().getFirst("X-Registration-Domain");
        if (authorization != null && authorization.startsWith("Basic ") && registrationDomain != null)
        {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            Domain domain = domains.getDomainByName(registrationDomain);
            User user = domain == null ? null : NamingMgr.getManager(UserMgr.class).getUserByLogin(credentials[0], domain);
            Profile profile = user == null ? null : user.getProfile();
            if (profile != null && credentials.length == 2 && !profile.getCredentials().isDisabled()
                            && profile.getCredentials().isPassword(credentials[1]))
            {
                return user;
            }
        }
        throw new SOAPException("Authentication failed", "SOAP-ENV:Client");
    }

    /** The binding of the service of that name. */
    private static Key<?> service(String name) throws SOAPException
    {
        for (Key<?> key : NamingMgr.getObjectGraph().getInjector().getAllBindings().keySet())
        {
            Class<?> type = key.getTypeLiteral().getRawType();
            if (key.getAnnotationType() == null && Service.class.isAssignableFrom(type) && type.getSimpleName().equals(name))
            {
                return key;
            }
        }
        throw new SOAPException("No service " + name, "SOAP-ENV:Client");
    }
}
