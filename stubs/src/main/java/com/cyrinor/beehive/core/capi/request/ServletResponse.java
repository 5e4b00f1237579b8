/* Stand-in of the host server's servlet response: collects what a template writes, with its content type
   and character encoding. */
package com.cyrinor.beehive.core.capi.request;

public class ServletResponse
{
    private final StringBuilder content = new StringBuilder();
    private String contentType = "text/plain";
    private String characterEncoding = "UTF-8";

    public String getContent()
    {
        return content.toString();
    }

    public void write(String text)
    {
        content.append(text);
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
}
