/*
 * Creates, looks up and removes RebateRuleAssignmentPO objects through the ORM engine's
 * persistence manager. Its constructor binds the static attribute and relation descriptors those
 * objects read. Each key combines the owning rebate's UUID with a caller-supplied UUID, and each
 * created object is linked back to its RebatePO.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RebateRuleAssignmentPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebateRuleAssignmentPO";

    /**
     * Fills RebateRuleAssignmentPO's static descriptors by name, so construct this factory before
     * calling any accessor on those objects.
     */
    public RebateRuleAssignmentPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);

        RebateRuleAssignmentPO.rebateUUIDAttribute = aClassDescription.getAttributeDescription("rebateUUID");
        RebateRuleAssignmentPO.ruleUUIDAttribute = aClassDescription.getAttributeDescription("ruleUUID");
        RebateRuleAssignmentPO.domainIDAttribute = aClassDescription.getAttributeDescription("domainID");
        RebateRuleAssignmentPO.ocaAttribute = aClassDescription.getAttributeDescription("oca");
        RebateRuleAssignmentPO.lastModifiedAttribute = aClassDescription.getAttributeDescription("lastModified");
        RebateRuleAssignmentPO.rebatePORelation = aClassDescription.getRelationDescription("rebatePO");
    }

    /**
     * Builds the key as (aRebatePO's UUID, aPrimaryKey), so aPrimaryKey fills the key's ruleUUID
     * slot. For example, rebate UUID "r1" and aPrimaryKey "x9" give the key [r1, x9]. After the
     * persistence manager creates the object, the rebatePO relation is set to aRebatePO.
     */
    public RebateRuleAssignmentPO create(String aPrimaryKey, RebatePO aRebatePO)
    {
        String rebateUUID = aRebatePO.getUUID();
        RebateRuleAssignmentPOKey key = new RebateRuleAssignmentPOKey(rebateUUID,aPrimaryKey);
        RebateRuleAssignmentPO anObject = (RebateRuleAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        anObject.setRelatedObject(RebateRuleAssignmentPO.rebatePORelation, aRebatePO);
        return anObject;
    }

    /**
     * Uses the lookup that declares no FinderException and removes only when an object comes back,
     * so an unknown key does nothing.
     */
    public void remove(RebateRuleAssignmentPOKey aKey)
    {
        RebateRuleAssignmentPO anObject = getObjectByPrimaryKey(aKey);
        if ( anObject != null )
        {
            anObject.remove();
        }
    }

    public RebateRuleAssignmentPO findByPrimaryKey(RebateRuleAssignmentPOKey aKey) throws FinderException
    {
        return (RebateRuleAssignmentPO)findByPrimaryKeyObject(aKey);
    }

    public RebateRuleAssignmentPO getObjectByPrimaryKey(RebateRuleAssignmentPOKey aKey)
    {
        return (RebateRuleAssignmentPO)getObjectByPrimaryKeyObject(aKey);
    }

    public RebateRuleAssignmentPO findByPrimaryKey(RebateRuleAssignmentPOKey aKey, FindMode aFindMode) throws FinderException
    {
        return (RebateRuleAssignmentPO)findByPrimaryKeyObject(aKey, aFindMode);
    }

    public RebateRuleAssignmentPO getObjectByPrimaryKey(RebateRuleAssignmentPOKey aKey, FindMode aFindMode)
    {
        return (RebateRuleAssignmentPO)getObjectByPrimaryKeyObject(aKey, aFindMode);
    }
}
