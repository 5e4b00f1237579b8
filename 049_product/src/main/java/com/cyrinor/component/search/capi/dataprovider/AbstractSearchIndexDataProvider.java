package com.cyrinor.component.search.capi.dataprovider;

import com.cyrinor.component.search.capi.Attribute;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the providers of the data of a search index's attributes. A provider is initialized with the context
 * of the index: the attributes that it fills.
 */
public abstract class AbstractSearchIndexDataProvider
{
    /**
     * The context of a provider: the index's attributes that it fills.
     */
    public static class Context
    {
        private final Collection<Attribute> attributes;

        public Context(Collection<Attribute> attributes)
        {
            // A copy, so later changes to the caller's collection do not change the provider's
            // attributes.
            this.attributes = new ArrayList<>(attributes);
        }

        public Collection<Attribute> getAttributes()
        {
            return attributes;
        }
    }

    private Context context;

    public void initialize(Context context)
    {
        // A subclass that overrides this without calling super still has its context, because init
        // stores it first.
        this.context = context;
    }

    /**
     * How the index starts a provider: keeps the context, then runs the provider's initialize (which a provider
     * may override without handing the context on).
     */
    public final void init(Context context)
    {
        this.context = context;
        initialize(context);
    }

    /**
     * @return the attributes that the provider fills
     */
    public Collection<Attribute> getAttributes()
    {
        // Throws a NullPointerException before init or initialize has run, since the context is
        // still null.
        return context.getAttributes();
    }

    /**
     * Puts the values of the provider's attributes for the object (e.g. a product) into the data, by attribute name.
     */
    public abstract void getData(Object searchFor, java.util.Map<String, Object> data);
}
