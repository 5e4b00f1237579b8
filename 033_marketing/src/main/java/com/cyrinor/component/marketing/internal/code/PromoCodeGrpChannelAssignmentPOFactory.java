/*
 * Creates, looks up and deletes assignments of a promotion code group to a channel domain, keyed
 * by the group's UUID and the channel domain ID. The constructor publishes the attribute and
 * relation descriptors into static fields of PromoCodeGrpChannelAssignmentPO, and that class's
 * accessors read them. create builds the key, has the engine's persistence manager make the
 * object, and then links it to its group; remove and the finders go through the inherited
 * primary-key lookups.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PromoCodeGrpChannelAssignmentPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromoCodeGrpChannelAssignmentPO";

    public PromoCodeGrpChannelAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Each factory constructed overwrites the shared static descriptors, so every instance of
        // the persistent class uses the most recently supplied class description.
        super(engine, classDescription);
        PromoCodeGrpChannelAssignmentPO.promoCodeGroupUUIDAttribute = classDescription.getAttributeDescription("promoCodeGroupUUID");
        PromoCodeGrpChannelAssignmentPO.channelDomainIDAttribute = classDescription.getAttributeDescription("channelDomainID");
        PromoCodeGrpChannelAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PromoCodeGrpChannelAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
        PromoCodeGrpChannelAssignmentPO.promoCodeGroupPORelation = classDescription.getRelationDescription("promoCodeGroupPO");
    }

    public PromoCodeGrpChannelAssignmentPO create(final String channelDomainID, com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO promoCodeGroupPO)
    {
        // For example, group UUID u and channel domain d give the key (u, d), and assigning the
        // same channel to another group gives a different key.
        String promoCodeGroupUUID = promoCodeGroupPO.getUUID();
        PromoCodeGrpChannelAssignmentPOKey boKey = new PromoCodeGrpChannelAssignmentPOKey(promoCodeGroupUUID, channelDomainID);
        PromoCodeGrpChannelAssignmentPO instance = (PromoCodeGrpChannelAssignmentPO) getEngine().getPersistenceManager().createObject(boKey,
                    getClassDescription());
        // getPromoCodeGroupPO later navigates the relation set here; create initialises no other
        // attribute.
        instance.setRelatedObject(PromoCodeGrpChannelAssignmentPO.promoCodeGroupPORelation, promoCodeGroupPO);
        return instance;
    }

    public void remove(PromoCodeGrpChannelAssignmentPOKey boKey)
    {
        // Nothing happens when no object exists for the key.
        PromoCodeGrpChannelAssignmentPO object = getObjectByPrimaryKey(boKey);
        if(object != null)
        {
            object.remove();
        }
    }

    public PromoCodeGrpChannelAssignmentPO findByPrimaryKey(PromoCodeGrpChannelAssignmentPOKey aKey)
                    throws FinderException
    {
        return (PromoCodeGrpChannelAssignmentPO) super.findByPrimaryKeyObject(aKey);
    }

    public PromoCodeGrpChannelAssignmentPO getObjectByPrimaryKey(PromoCodeGrpChannelAssignmentPOKey aKey)
    {
        return (PromoCodeGrpChannelAssignmentPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    public PromoCodeGrpChannelAssignmentPO findByPrimaryKey(PromoCodeGrpChannelAssignmentPOKey aKey, FindMode findMode)
                    throws FinderException
    {
        return (PromoCodeGrpChannelAssignmentPO) super.findByPrimaryKeyObject(aKey, findMode);
    }

    public PromoCodeGrpChannelAssignmentPO getObjectByPrimaryKey(PromoCodeGrpChannelAssignmentPOKey aKey, FindMode findMode)
    {
        return (PromoCodeGrpChannelAssignmentPO) super.getObjectByPrimaryKeyObject(aKey, findMode);
    }
}
