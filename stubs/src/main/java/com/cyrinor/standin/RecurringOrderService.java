/* Stand-in server: the external recurring order service (the service "RecurringOrder" of the service registry) on
   this machine, an HTTP server on the server setting "service.RecurringOrder.host" and port
   "service.RecurringOrder.port" (0: a free port); its base URL is the server setting "service.RecurringOrder.url"
   once it runs. It keeps in memory the repositories (one a customer, with their owning resource) and their
   recurring orders (XML elements of attributes), and serves in XML:
     /recurringOrder/repositories/<r>                          GET, PUT (201, 204 if it was there), DELETE (204)
     /recurringOrder/repositories/<r>/recurringorders          GET (none of an unknown repository), ?owner=<owner>
                                                               for those of an owner
     /recurringOrder/repositories/<r>/recurringorders/<o>      PUT (201: a new, active order created now, next
                                                               ordered on its start date), GET, DELETE (204)
     /recurringOrder/repositories/<r>/recurringorders/<o>/enable, /disable    POST (200; enabling an active order: 409)
     /recurringOrder/recurringorders                           GET, ?targetrepository=<site> for those of a site
   An unknown repository or order is answered 404. An order is expired once its end date has passed. Its operators
   load recurring orders into a repository from a file (load, a <recurringOrderList> of <recurringorders>). */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RecurringOrderService
{
    private static final String ROOT = "/recurringOrder/";

    private static HttpServer server;
    /** The owning resource of each repository. */
    private static final Map<String, String> REPOSITORIES = new LinkedHashMap<>();
    /** The recurring orders of each repository: their attributes by order ID. */
    private static final Map<String, Map<String, Map<String, String>>> ORDERS = new LinkedHashMap<>();

    /** The service's operators' handle. */
    public RecurringOrderService()
    {
    }

    /** Loads the recurring orders of the file into the repository (made, without owning resource, if it is new). */
    public int load(String repository, String file) throws Exception
    {
        org.w3c.dom.NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(file))
                        .getElementsByTagName("recurringorders");
        synchronized (RecurringOrderService.class)
        {
            REPOSITORIES.putIfAbsent(repository, "");
            Map<String, Map<String, String>> orders = ORDERS.computeIfAbsent(repository, r -> new LinkedHashMap<>());
            for (int i = 0; i < elements.getLength(); i++)
            {
                Map<String, String> order = attributes((Element)elements.item(i));
                orders.put(order.get("externalID"), order);
            }
        }
        return elements.getLength();
    }

    /** Starts the service once; its threads are daemons. */
    public static synchronized void start() throws IOException
    {
        if (server != null)
        {
            return;
        }
        String host = ConfigurationMgr.getServerString("service.RecurringOrder.host", "localhost");
        server = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(ConfigurationMgr.getServerString("service.RecurringOrder.port", "0"))), 0);
        server.createContext(ROOT, RecurringOrderService::handle);
        Thread starter = new Thread(server::start, "RecurringOrderService");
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
        System.setProperty("service.RecurringOrder.url", "http://" + host + ":" + server.getAddress().getPort());
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException
    {
        String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        String[] parameter = query == null ? null : URLDecoder.decode(query, StandardCharsets.UTF_8).split("=", 2);
        try
        {
            if (path.length == 1 && "recurringorders".equals(path[0]))
            {
                list(exchange, ORDERS.values(), o -> parameter == null || parameter[1].equals(o.get("targetRepository")));
                return;
            }
            if (path.length < 2 || !"repositories".equals(path[0]))
            {
                answer(exchange, 404, null);
                return;
            }
            String repository = path[1];
            if (path.length == 2)
            {
                repository(exchange, method, repository);
                return;
            }
            Map<String, Map<String, String>> orders = ORDERS.get(repository);
            if (!"recurringorders".equals(path[2]))
            {
                answer(exchange, 404, null);
            }
            else if (path.length == 3)
            {
                list(exchange, orders == null ? java.util.List.of() : java.util.List.of(orders),
                                o -> parameter == null || parameter[1].equals(o.get("owner")));
            }
            else if (orders == null)
            {
                answer(exchange, 404, null);
            }
            else
            {
                order(exchange, method, orders, path[3], path.length > 4 ? path[4] : null);
            }
        }
        catch(Exception e)
        {
            answer(exchange, 400, null);
        }
    }

    private static void repository(HttpExchange exchange, String method, String repository) throws Exception
    {
        switch(method)
        {
            case "GET":
                answer(exchange, REPOSITORIES.containsKey(repository) ? 200 : 404,
                                REPOSITORIES.containsKey(repository) ? element("repository", Map.of("owningResource", REPOSITORIES.get(repository))) : null);
                break;
            case "PUT":
                boolean known = REPOSITORIES.containsKey(repository);
                REPOSITORIES.put(repository, attributes(exchange).getOrDefault("owningResource", ""));
                ORDERS.putIfAbsent(repository, new LinkedHashMap<>());
                answer(exchange, known ? 204 : 201, null);
                break;
            case "DELETE":
                boolean removed = REPOSITORIES.remove(repository) != null;
                ORDERS.remove(repository);
                answer(exchange, removed ? 204 : 404, null);
                break;
            default:
                answer(exchange, 405, null);
        }
    }

    private static void order(HttpExchange exchange, String method, Map<String, Map<String, String>> orders, String id, String action)
                    throws Exception
    {
        Map<String, String> order = orders.get(id);
        if ("PUT".equals(method) && action == null)
        {
            Map<String, String> created = attributes(exchange);
            String now = Instant.now().toString();
            created.put("externalID", id);
            created.put("creationDate", now);
            created.put("modifiedDate", now);
            created.put("active", "true");
            created.put("orderCount", "0");
            if (created.containsKey("startDate"))
            {
                created.put("nextOrderDate", created.get("startDate"));
            }
            orders.put(id, created);
            answer(exchange, 201, null);
        }
        else if (order == null)
        {
            answer(exchange, 404, null);
        }
        else if ("GET".equals(method) && action == null)
        {
            answer(exchange, 200, element("recurringOrder", withExpiry(order)));
        }
        else if ("DELETE".equals(method) && action == null)
        {
            orders.remove(id);
            answer(exchange, 204, null);
        }
        else if ("POST".equals(method) && ("enable".equals(action) || "disable".equals(action)))
        {
            boolean enable = "enable".equals(action);
            if (enable && Boolean.parseBoolean(order.get("active")))
            {
                answer(exchange, 409, null);
                return;
            }
            order.put("active", String.valueOf(enable));
            order.put("modifiedDate", Instant.now().toString());
            answer(exchange, 200, element("recurringOrder", withExpiry(order)));
        }
        else
        {
            answer(exchange, 405, null);
        }
    }

    private static Map<String, String> withExpiry(Map<String, String> order)
    {
        Map<String, String> result = new LinkedHashMap<>(order);
        String end = order.get("endDate");
        result.put("expired", String.valueOf(end != null && Instant.parse(end).isBefore(Instant.now())));
        return result;
    }

    private static void list(HttpExchange exchange, Iterable<Map<String, Map<String, String>>> repositories,
                    Predicate<Map<String, String>> filter) throws IOException
    {
        StringBuilder xml = new StringBuilder("<recurringOrderList>");
        for (Map<String, Map<String, String>> orders : repositories)
        {
            orders.values().stream().filter(filter).forEach(o -> xml.append(element("recurringorders", withExpiry(o))));
        }
        answer(exchange, 200, xml.append("</recurringOrderList>").toString());
    }

    /** The attributes of the request body's element. */
    private static Map<String, String> attributes(HttpExchange exchange) throws Exception
    {
        return attributes(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement());
    }

    private static Map<String, String> attributes(Element element)
    {
        Map<String, String> attributes = new LinkedHashMap<>();
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
        {
            attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
        }
        return attributes;
    }

    private static String element(String name, Map<String, String> attributes)
    {
        StringBuilder xml = new StringBuilder("<").append(name);
        attributes.forEach((key, value) -> xml.append(' ').append(key).append("=\"").append(value.replace("&", "&amp;")
                        .replace("\"", "&quot;").replace("<", "&lt;")).append('"'));
        return xml.append("/>").toString();
    }

    private static void answer(HttpExchange exchange, int status, String xml) throws IOException
    {
        byte[] body = xml == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
