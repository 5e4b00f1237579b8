package com.cyrinor.component.foundation.internal.spreadsheet;

import com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItems;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * The JAXB context of stored calculation results ({@link ComputedItems}) and the listener of their unmarshalling.
 */
public final class ComputedItemsJAXBHelper
{
    /**
     * Made on first use and then shared by all callers, since making a context is costly.
     */
    private static JAXBContext context;

    private ComputedItemsJAXBHelper()
    {
    }

    /**
     * Synchronized so that concurrent first calls make only one context.
     */
    public static synchronized JAXBContext getJAXBContext() throws JAXBException
    {
        if (context == null)
        {
            context = JAXBContext.newInstance(ComputedItems.class);
        }
        return context;
    }

    /** The listener of an unmarshalling: the items need no work after it. */
    public static Unmarshaller.Listener getListener()
    {
        // Each call returns a new listener that overrides no callback.
        return new Unmarshaller.Listener()
        {
        };
    }
}
