/*
 * Yields, in ascending order, the indexes of SAX attributes whose qualified name contains a given
 * substring, so callers can loop over just those attributes with for-each. The cursor starts at
 * -1. hasNext scans ahead without moving it, and only next moves it to the match it returns.
 */
package com.cyrinor.component.pmc.internal.impex.filter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.xml.sax.Attributes;

final class AttributeIndexIterator  implements Iterator<Integer>
{
    private Attributes atts;
    private int index;
    private String filterByAttributeName;

    AttributeIndexIterator(Attributes atts, String filterByAttributeName)
    {
        this.atts = atts;
        this.index = -1;
        this.filterByAttributeName = filterByAttributeName;
    }

    @Override
    public boolean hasNext()
    {
        int attsLength = atts.getLength();
        int i = index + 1;
        for (; i < attsLength; i++)
        {
            // The match is by substring, not equality, so a filter of "domain" also matches a name
            // like "target-domain".
            if (atts.getQName(i).contains(filterByAttributeName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Integer next()
    {
        int attsLength = atts.getLength();
        int i = index + 1;
        for (; i < attsLength; i++)
        {
            if (atts.getQName(i).contains(filterByAttributeName))
            {
                index = i;
                return index;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

}
