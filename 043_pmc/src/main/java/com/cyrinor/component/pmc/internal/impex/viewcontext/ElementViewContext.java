/*
 * Import element for a view context. It adds an ID, a resource set name and a list of fallback
 * pagelet entry points to the configuration parameter container it extends, and clear resets all
 * of them.
 */
package com.cyrinor.component.pmc.internal.impex.viewcontext;

import com.cyrinor.component.pmc.internal.impex.ElementConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.impex.ElementPageletEntryPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The import element of a view context: its ID and resource set, its configuration parameters and the
 * pagelet entry points it falls back to.
 */
public class ElementViewContext extends ElementConfigurationParameterCtnr
{
    private String id;
    private String resourceSet;
    /**
     * Final and returned as is, so callers add fallbacks to this list directly.
     */
    private final List<ElementPageletEntryPoint> fallbacks = new ArrayList<>();

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getResourceSet()
    {
        return resourceSet;
    }

    public void setResourceSet(String resourceSet)
    {
        this.resourceSet = resourceSet;
    }

    public List<ElementPageletEntryPoint> getFallbacks()
    {
        return fallbacks;
    }

    @Override
    public void clear()
    {
        // Resets the view context's own fields, emptying the final fallback list rather than
        // replacing it, before the superclass clears its state.
        id = null;
        resourceSet = null;
        fallbacks.clear();
        super.clear();
    }

    @Override
    public String toString()
    {
        return "ElementViewContext [id=" + id + ", resourceSet=" + resourceSet + ", uuid=" + uuid + ", domainName=" + domainName + "]";
    }
}
