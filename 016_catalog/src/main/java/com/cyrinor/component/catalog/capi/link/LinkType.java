package com.cyrinor.component.catalog.capi.link;

/**
 * A type of links (e.g. ES_Accessory) and the groups of links that it applies to.
 */
public interface LinkType
{
    String getID();

    /**
     * LinkTypeImpl answers this from the groups that have been added to it.
     */
    boolean isApplicable(LinkTypeGroup group);
}
