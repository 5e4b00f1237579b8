package com.cyrinor.component.customer.orm.internal.query.mapping;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.sql.Array;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Mapping for a concatenated group.
 */
public class ConcatenatedGroupToCollectionMapping
{
    private Collection<String> result;

    /**
     * Creates new instance of the Mapping for a concatenated group.
     *
     * @param concatenatedGroup  {@link String} class object, to be mapped
     * @param separator          separator to be used for mapping
     */
    public ConcatenatedGroupToCollectionMapping(String concatenatedGroup, String separator)
    {
        if (separator == null)
        {
            throw new IllegalArgumentException("Return mapping for separator of the concatenated result is "
                                               + "not provided.");
        }

        // A set drops repeated parts, so "a,b,a" split on "," gives two entries in no fixed order.
        result = new HashSet<>();
        // The separator is a regular expression, so characters such as "|" or "." need escaping;
        // trailing empty parts are dropped and a null group throws NullPointerException.
        String[] parts = concatenatedGroup.split(separator);
        for (String part : parts)
        {
            result.add(part);
        }
    }

    /**
     * Creates new instance of the Mapping for a concatenated group.
     *
     * @param concatenatedGroup  {@link Array} class object, to be mapped
     */
    public ConcatenatedGroupToCollectionMapping(Array concatenatedGroup)
    {
        // Unlike the array mapping, a null array is not handled here and throws
        // NullPointerException; duplicates are kept and a read error leaves the collection null.
        try
        {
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
