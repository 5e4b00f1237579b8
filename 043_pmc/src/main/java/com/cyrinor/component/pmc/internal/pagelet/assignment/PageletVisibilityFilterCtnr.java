/*
 * Holds visibility filters in reverse order of registration: each add inserts at index 0, so the
 * filter added last comes first. The getter returns a read-only view that reflects later
 * additions.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageletVisibilityFilterCtnr
{

    private List<PageletVisibilityFilter> pageletvisibilityFilters = new ArrayList<PageletVisibilityFilter>();

    public void addPageletVisibilityFilter(PageletVisibilityFilter pageletvisibilityFilter)
    {
        pageletvisibilityFilters.add(0, pageletvisibilityFilter);
    }

    public List<PageletVisibilityFilter> getPageletVisibilityFilters()
    {
        return Collections.unmodifiableList(pageletvisibilityFilters);
    }
}
