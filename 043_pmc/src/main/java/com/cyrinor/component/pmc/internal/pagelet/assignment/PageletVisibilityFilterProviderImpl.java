/*
 * Supplies the pagelet visibility filters for an app and caches one collection per app ID in a
 * concurrent map. On the first request for an app, load reads the app's named object
 * "pageletVisibilityFilterCtnr" and stores its filter collection. Later requests return the cached
 * collection. A null app gets an empty list.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The default implementation of {@link PageletVisibilityFilterProvider} uses the {@link PageletVisibilityFilterCtnr}
 * to get the registered instances of {@link PageletVisibilityFilter}.
 */
public class PageletVisibilityFilterProviderImpl  implements  PageletVisibilityFilterProvider
{
    /**
     * Keyed by app ID. Entries are never removed, so the collection loaded first for an app is the
     * one this provider keeps returning.
     */
    private ConcurrentHashMap<String, Collection<PageletVisibilityFilter>> filtersMap = new ConcurrentHashMap<>();

    @Override
    public Collection<PageletVisibilityFilter> getPageletVisibilityFilters(App app)
    {
        Collection<PageletVisibilityFilter> result;

        if (app != null)
        {
            // Two threads can both miss here and both call load. putIfAbsent keeps only the first
            // stored result, so the get below returns the same collection to every caller.
            if (!filtersMap.containsKey(app.getID()))
            {
                filtersMap.putIfAbsent(app.getID(), load(app));
            }

            result = filtersMap.get(app.getID());
        }
        else
        {
            result = Collections.emptyList();
        }

        return result;
    }

    private Collection<PageletVisibilityFilter> load(App app)
    {
        PageletVisibilityFilterCtnr pageletVisibilityFilterCtnr = (PageletVisibilityFilterCtnr)app.getNamedObject("pageletVisibilityFilterCtnr");
        Logger.debug(this, "Loaded {} pagelet visibiliy filter ", pageletVisibilityFilterCtnr.getPageletVisibilityFilters().size());

        return pageletVisibilityFilterCtnr.getPageletVisibilityFilters();
    }
}
