package com.cyrinor.component.foundation.capi.attributegroup;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * The attribute groups of the domains.
 */
public interface AttributeGroupMgr
{
    /**
     * @return the attribute group of the domain with that ID, null if there is none
     */
    AttributeGroup getAttributeGroupByID(Domain domain, String id);
}
