/*
 * Looks up attribute groups by domain and ID by passing the call on to the attribute group
 * factory. The factory is found through the naming manager on each call.
 */
package com.cyrinor.component.foundation.internal.attributegroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroup;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroupMgr;

/**
 * The attribute groups of the domains, persistent objects of their factory.
 */
public class AttributeGroupMgrImpl implements AttributeGroupMgr
{
    @Override
    public AttributeGroup getAttributeGroupByID(Domain domain, String id)
    {
        // The cast to the concrete factory is needed for getAttributeGroup. A null result, when
        // nothing matches, is passed straight through.
        AttributeGroupPOFactory factory = (AttributeGroupPOFactory)NamingMgr.getInstance().lookupFactory(AttributeGroupPO.class);
        return factory.getAttributeGroup(domain, id);
    }
}
