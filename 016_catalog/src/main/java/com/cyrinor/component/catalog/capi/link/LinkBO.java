package com.cyrinor.component.catalog.capi.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * A typed link from a source business object to a target business object.
 */
public interface LinkBO<S extends BusinessObject, T extends BusinessObject> extends BusinessObject
{
    LinkType getLinkType();

    /**
     * S is the type of the link's source and T the type of its target.
     */
    S getSource();

    T getTarget();

    boolean isLocal();

    boolean isShared();
}
