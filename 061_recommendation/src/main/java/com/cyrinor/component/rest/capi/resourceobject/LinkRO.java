/*
 * Holds a link as a plain title and URI pair. The no-argument constructor leaves both fields null.
 */
package com.cyrinor.component.rest.capi.resourceobject;

/**
 * A link to a resource: its title and URI.
 */
public class LinkRO
{
    private String title;

    private String uri;

    public LinkRO()
    {
    }

    public LinkRO(String title, String uri)
    {
        this.title = title;
        this.uri = uri;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUri()
    {
        return uri;
    }

    @Override
    public String toString()
    {
        // A link with no values set prints as "null -> null".
        return title + " -> " + uri;
    }
}
