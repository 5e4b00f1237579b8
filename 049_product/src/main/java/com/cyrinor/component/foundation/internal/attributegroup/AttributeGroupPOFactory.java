package com.cyrinor.component.foundation.internal.attributegroup;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of persistent attribute groups.
 */
public class AttributeGroupPOFactory extends Factory
{
    public AttributeGroupPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /**
     * @return a new attribute group of the domain with the ID and type code
     */
    public AttributeGroupPO create(Domain domain, String id, int typeCode)
    {
        // A new random UUID key is used on every call. The same domain and ID can be created
        // twice, and getAttributeGroup then returns whichever it meets first.
        AttributeGroupPO group = (AttributeGroupPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        group.setAttributeValue(getClassDescription().getAttributeDescription("domainID"), domain.getUUID());
        group.setAttributeValue(getClassDescription().getAttributeDescription("ID"), id);
        group.setTypeCode(typeCode);
        return group;
    }

    /**
     * @return the attribute group of the domain with the ID, null if there is none
     */
    public AttributeGroupPO getAttributeGroup(Domain domain, String id)
    {
        // Scans all groups of the class. A match needs both the ID and the domain UUID. A null id
        // throws NullPointerException, and groups with no ID never match.
        for (Object group : getEngine().getPersistenceManager().getObjects(getClassDescription()))
        {
            AttributeGroupPO groupPO = (AttributeGroupPO)group;
            if (id.equals(groupPO.getID()) && domain.getUUID().equals(groupPO.getDomainID()))
            {
                return groupPO;
            }
        }
        return null;
    }
}
