/* The factory of commodity groups. */
package com.cyrinor.component.mvc.internal.commodity;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Makes commodity groups keyed by a random UUID, with their domain, ID and priority set at
 * creation.
 */
public class CommodityGroupPOFactory extends Factory
{
    public CommodityGroupPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new commodity group of the domain with the ID and priority. */
    public CommodityGroupPO create(Domain domain, String id, int priority)
    {
        // Each call gets a fresh UUID key and nothing here looks for an existing group, so calling
        // twice with the same ID in one domain gives two groups rather than an error.
        CommodityGroupPO group = (CommodityGroupPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        // The domain is kept by UUID in the standard domain attribute; ID and priority go under
        // their own attribute names, which CommodityGroupPO reads back.
        group.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        group.setAttributeValue(getClassDescription().getAttributeDescription("ID"), id);
        group.setAttributeValue(getClassDescription().getAttributeDescription("priority"), priority);
        return group;
    }
}
