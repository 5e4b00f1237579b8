/* Stand-in of the host server's servlet response of a request: keeps what is written to it (status, content
   type and character encoding, headers, redirect location and the body, as text or bytes) in memory. */
package com.cyrinor.beehive.core.capi.request;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

public class ServletResponse
{
    /** The session object that holds the cookies of the session's client, by name. */
    static final String COOKIES = ServletResponse.class.getName() + ".cookies";
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final Map<String, String> headers = new TreeMap<>();
    private int status = 200;
    private String contentType = "text/plain";
    private String characterEncoding = "UTF-8";
    private String redirect;

    /** The body written so far, as text in the character encoding. */
    public String getContent()
    {
        return new String(body.toByteArray(), Charset.forName(characterEncoding));
    }

    public void write(String text)
    {
        byte[] bytes = text.getBytes(Charset.forName(characterEncoding));
        body.write(bytes, 0, bytes.length);
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getCharacterEncoding()
    {
        return characterEncoding;
    }

    public void setCharacterEncoding(String characterEncoding)
    {
        this.characterEncoding = characterEncoding;
    }

    public void setHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public void addHeader(String name, String value)
    {
        headers.merge(name, value, (a, b) -> a + ", " + b);
    }

    public void setDateHeader(String name, long date)
    {
        setHeader(name, Long.toString(date));
    }

    public void addDateHeader(String name, long date)
    {
        addHeader(name, Long.toString(date));
    }

    public String getHeader(String name)
    {
        return headers.get(name);
    }

    public void sendError(int status)
    {
        this.status = status;
    }

    public void sendRedirect(String location)
    {
        this.status = 302;
        this.redirect = location;
    }

    public int getStatus()
    {
        return status;
    }

    /** Where sendRedirect sent the client, or null. */
    public String getRedirect()
    {
        return redirect;
    }

    public ServletOutputStream getOutputStream()
    {
        return new ServletOutputStream()
        {
            @Override
            public void write(int b)
            {
                body.write(b);
            }

            @Override
            public boolean isReady()
            {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener listener)
            {
                // the in-memory body is always ready
            }
        };
    }

    @Override
    public String toString()
    {
        return "ServletResponse(" + status + ", " + contentType + ", " + body.size() + " bytes" + (redirect == null ? "" : ", to " + redirect)
                        + ", " + headers + ")";
    }

    /** Sets a cookie at the client: the client of the current request's session keeps it (by name; a cookie of
        age 0 is deleted) and sends it with its next requests (see ServletRequest.getCookies). */
    @SuppressWarnings("unchecked")
    public void addCookie(javax.servlet.http.Cookie cookie)
    {
        Request request = Request.getCurrent();
        Session session = request == null ? null : request.getSession();
        if (session == null)
        {
            return;
        }
        Map<String, javax.servlet.http.Cookie> cookies = (Map<String, javax.servlet.http.Cookie>)session.getObject(COOKIES);
        if (cookies == null)
        {
            cookies = new java.util.concurrent.ConcurrentHashMap<>();
            session.putObject(COOKIES, cookies);
        }
        if (cookie.getMaxAge() == 0)
        {
            cookies.remove(cookie.getName());
        }
        else
        {
            cookies.put(cookie.getName(), cookie);
        }
    }
}
