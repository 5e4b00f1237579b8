package com.cyrinor.component.foundation.capi.syndication;

import java.util.Iterator;

/**
 * Writes the objects of a syndication to its file: set up with the syndication, initialized, then given the
 * objects.
 */
public abstract class FileMarshaller
{
    private Syndication syndication;

    public Syndication getSyndication()
    {
        return syndication;
    }

    public void setSyndication(Syndication syndication)
    {
        this.syndication = syndication;
    }

    /**
     * Does nothing unless overridden. It is called after setSyndication and before process.
     */
    public void init()
    {
    }

    /**
     * Writes the given objects to the syndication's file.
     */
    public abstract void process(Iterator objects);
}
