/* Stand-in of the host server's servlet request of a request: no servlet container runs, so it only leads
   back to the request it belongs to, and it has no servlet context. */
package com.cyrinor.beehive.core.capi.request;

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
}
