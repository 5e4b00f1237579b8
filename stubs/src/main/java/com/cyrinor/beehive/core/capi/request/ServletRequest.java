/* Stand-in of the host server's servlet request of a request: no servlet container runs, so it only leads
   back to the request it belongs to, and it has no servlet context. Its parameters are those of the query
   string that is set (URL-encoded name=value pairs joined by &). */
package com.cyrinor.beehive.core.capi.request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;

public class ServletRequest
{
    private final Request request;

    public ServletRequest(Request request)
    {
        this.request = request;
    }

    public Request getRequest()
    {
        return request;
    }

    public ServletContext getServletContext()
    {
        return null;
    }

    private String queryString;

    public String getQueryString()
    {
        return queryString;
    }

    public void setQueryString(String queryString)
    {
        this.queryString = queryString;
    }

    public Map<String, String[]> getParameterMap()
    {
        Map<String, String[]> parameters = new LinkedHashMap<>();
        for (String pair : queryString == null || queryString.isEmpty() ? new String[0] : queryString.split("&"))
        {
            String[] nameValue = pair.split("=", 2);
            String name = URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8);
            String value = URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8);
            String[] old = parameters.getOrDefault(name, new String[0]);
            String[] values = java.util.Arrays.copyOf(old, old.length + 1);
            values[old.length] = value;
            parameters.put(name, values);
        }
        return parameters;
    }

    public Enumeration<String> getParameterNames()
    {
        return Collections.enumeration(getParameterMap().keySet());
    }

    public String[] getParameterValues(String name)
    {
        return getParameterMap().get(name);
    }

    /** The cookies that the client sends: copies of those that responses in its session set (the session keeps
        them, see ServletResponse.addCookie), as a client sends them anew with each request, or null if there are
        none. */
    public javax.servlet.http.Cookie[] getCookies()
    {
        Session session = request.getSession();
        @SuppressWarnings("unchecked")
        Map<String, javax.servlet.http.Cookie> cookies = session == null ? null
                        : (Map<String, javax.servlet.http.Cookie>)session.getObject(ServletResponse.COOKIES);
        return cookies == null || cookies.isEmpty() ? null : cookies.values().stream()
                        .map(cookie -> (javax.servlet.http.Cookie)cookie.clone()).toArray(javax.servlet.http.Cookie[]::new);
    }

    /** The host name of the server that the request went to (that of the server setting webServerURL). */
    public String getServerName()
    {
        return java.net.URI.create(com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr
                        .getServerString("webServerURL", "http://localhost")).getHost();
    }
}
