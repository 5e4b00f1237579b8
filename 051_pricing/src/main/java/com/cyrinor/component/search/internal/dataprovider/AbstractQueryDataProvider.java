package com.cyrinor.component.search.internal.dataprovider;

import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.dataprovider.DataProviderContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the data providers of a search index that read their values with queries. The index hands a provider
 * its context (init), then asks it for the values of each indexed object (getData).
 */
public abstract class AbstractQueryDataProvider
{
    private DataProviderContext context;

    /** Keeps the context of the index and lets the provider initialize itself with it. */
    public final void init(DataProviderContext context)
    {
        // The context is kept before initialize runs, so an override can already call
        // getAttributes.
        this.context = context;
        initialize(context);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void initialize(DataProviderContext context)
    {
    }

    /** @return the attributes of the index that the provider fills */
    public Collection<Attribute> getAttributes()
    {
        // Needs init first; before that the context is null and this throws.
        return context.getAttributes();
    }

    /** Puts the values of the provider's attributes for the indexed object into the data, by attribute name. */
    public abstract void getData(Object indexedObject, Map<String, Object> data);

    /**
     * Called for each query by its name, to bind the indexed object's values.
     */
    protected abstract void setQueryParameters(Object indexedObject, String queryName, Query query);

    /**
     * Reads the rows of the named query into the data.
     */
    protected abstract void mapQueryResult(String queryName, Iterator<Row> rowsIt, Map<String, Object> data);
}
