/*
 * Creates, looks up and deletes persistent assignments that link a promotion code group to a user
 * group in a domain. Each assignment is keyed by the group's UUID, the user group ID and the user
 * group domain ID. The constructor copies the attribute and relation descriptors from the class
 * description into static fields of PromoCodeGroupUGrpAssignmentPO, so that class's accessors
 * depend on a factory having been constructed first. create builds the composite key, asks the
 * engine's persistence manager for a new object, and then fills in the relation and the counters;
 * remove and the finders go through the inherited primary-key lookups.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PromoCodeGroupUGrpAssignmentPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO";

    public PromoCodeGroupUGrpAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The descriptors are shared statics, so each newly constructed factory overwrites the
        // values left by any earlier one.
        super(engine, classDescription);
        PromoCodeGroupUGrpAssignmentPO.promoCodeGroupUUIDAttribute = classDescription.getAttributeDescription("promoCodeGroupUUID");
        PromoCodeGroupUGrpAssignmentPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        PromoCodeGroupUGrpAssignmentPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        PromoCodeGroupUGrpAssignmentPO.numberOfReusesPerUgrpAttribute = classDescription.getAttributeDescription("numberOfReusesPerUgrp");
        PromoCodeGroupUGrpAssignmentPO.numberOfRedemptionsAttribute = classDescription.getAttributeDescription("numberOfRedemptions");
        PromoCodeGroupUGrpAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PromoCodeGroupUGrpAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
        PromoCodeGroupUGrpAssignmentPO.promoCodeGroupPORelation = classDescription.getRelationDescription("promoCodeGroupPO");
    }

    public PromoCodeGroupUGrpAssignmentPO create(final String userGroupID, final String userGroupDomainID, com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO promoCodeGroupPO)
    {
        // The group's UUID becomes the first key part, so the same user group assigned to two
        // different groups yields two distinct keys.
        String promoCodeGroupUUID = promoCodeGroupPO.getUUID();
        PromoCodeGroupUGrpAssignmentPOKey boKey = new PromoCodeGroupUGrpAssignmentPOKey(promoCodeGroupUUID, userGroupID, userGroupDomainID);
        PromoCodeGroupUGrpAssignmentPO instance = (PromoCodeGroupUGrpAssignmentPO) getEngine().getPersistenceManager().createObject(boKey,
                    getClassDescription());
        // Setting the relation after creation is what lets the assignment navigate back to its
        // group, and the redemption and reuse counts start at zero rather than unset.
        instance.setRelatedObject(PromoCodeGroupUGrpAssignmentPO.promoCodeGroupPORelation, promoCodeGroupPO);
        instance.setNumberOfRedemptions(0);
        instance.setNumberOfReusesPerUgrp(0);
        return instance;
    }

    public void remove(PromoCodeGroupUGrpAssignmentPOKey boKey)
    {
        // Removing a key with no stored object does nothing, because a null lookup result is
        // skipped.
        PromoCodeGroupUGrpAssignmentPO object = getObjectByPrimaryKey(boKey);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Unlike getObjectByPrimaryKey, this variant declares FinderException to its caller.
     */
    public PromoCodeGroupUGrpAssignmentPO findByPrimaryKey(PromoCodeGroupUGrpAssignmentPOKey aKey)
                    throws FinderException
    {
        return (PromoCodeGroupUGrpAssignmentPO) super.findByPrimaryKeyObject(aKey);
    }

    public PromoCodeGroupUGrpAssignmentPO getObjectByPrimaryKey(PromoCodeGroupUGrpAssignmentPOKey aKey)
    {
        return (PromoCodeGroupUGrpAssignmentPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * The FindMode is passed unchanged to the inherited lookup.
     */
    public PromoCodeGroupUGrpAssignmentPO findByPrimaryKey(PromoCodeGroupUGrpAssignmentPOKey aKey, FindMode findMode)
                    throws FinderException
    {
        return (PromoCodeGroupUGrpAssignmentPO) super.findByPrimaryKeyObject(aKey, findMode);
    }

    public PromoCodeGroupUGrpAssignmentPO getObjectByPrimaryKey(PromoCodeGroupUGrpAssignmentPOKey aKey, FindMode findMode)
    {
        return (PromoCodeGroupUGrpAssignmentPO) super.getObjectByPrimaryKeyObject(aKey, findMode);
    }
}
