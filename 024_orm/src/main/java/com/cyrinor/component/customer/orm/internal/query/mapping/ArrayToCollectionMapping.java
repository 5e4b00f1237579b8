package com.cyrinor.component.customer.orm.internal.query.mapping;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.sql.Array;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Mapping for an SQL array.
 */
public class ArrayToCollectionMapping
{
    /**
     * Stays null when reading the array fails, so callers of getCollection must allow for null.
     */
    private Collection<String> result;

    /**
     * Creates new instance of the Mapping for arrays.
     *
     * @param concatenatedGroup  an SQL array to be mapped
     */
    public ArrayToCollectionMapping(Array concatenatedGroup)
    {
        // A missing SQL array maps to an immutable empty list rather than null.
        if (concatenatedGroup == null)
        {
            result = Collections.emptyList();
            return;
        }

        try
        {
            // The cast assumes the driver returns a String array; other element types throw
            // ClassCastException.
            String[] parts = (String[])concatenatedGroup.getArray();
            result = Arrays.asList(parts);
        }
        catch (SQLException e)
        {
            Logger.error(this, "Error while processing array.", e);
        }
    }

    /**
     * Returns a collection of strings that results from SQL.
     *
     * @return  a collection of strings that results from SQL.
     */
    public Collection<String> getCollection()
    {
        return result;
    }
}
