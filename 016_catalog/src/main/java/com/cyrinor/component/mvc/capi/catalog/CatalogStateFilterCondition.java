/*
 * Filters catalogs by maintenance time alone, read against the clock at each call; the online flag
 * plays no part.
 */
package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.foundation.util.FilterCondition;

import java.util.Date;

/**
 * Accepts the catalogs that are out of their maintenance time now.
 */
public class CatalogStateFilterCondition extends FilterCondition<Catalog>
{
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isValid(Catalog catalog)
    {
        Date now = new Date();
        Date start = catalog.getStartMaintenance();
        Date end = catalog.getEndMaintenance();
        // && binds before ||. With start 10:00 and end 12:00, 13:00 passes and 11:00 fails; a
        // start without an end fails from then on.
        return start == null || now.before(start) || end != null && now.after(end);
    }
}
