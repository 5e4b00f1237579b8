package com.cyrinor.component.catalog.capi.link;

import java.util.Collection;

/**
 * The link types that the type codes of the link groups define.
 */
public interface LinkTypeProvider
{
    /**
     * The link types returned are those of the given groups.
     */
    Collection<LinkType> getLinkTypes(Collection<LinkTypeGroup> groups);

    /** The link type of that ID, or null. */
    LinkType getLinkTypeByID(String id);
}
