/*
 * Builds, looks up and removes promotion-to-app assignment objects through the ORM engine, keyed
 * by a promotion ID, an app ID and a domain ID. The constructor copies attribute and relation
 * descriptions from the class description into static fields of PromotionAppAssignmentPO, and that
 * class's accessors read those fields, so those accessors depend on a factory having been
 * constructed first. create takes the promotion part of the key from the given promotion, asks the
 * persistence manager for a new object and links it to that promotion. remove and the finders look
 * objects up by the composite key.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

/**
 * Creates new instances of PromotionAppAssignmentPO.
 */
public class PromotionAppAssignmentPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * Same fully qualified class name that PromotionAppAssignmentPO.getFactoryName yields through
     * getClass().getName() for a direct instance.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO";

    /**
     * Creates/retrieves a PromotionAppAssignmentPOFactory.
     */
    public PromotionAppAssignmentPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine,
                                           com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        // Each construction overwrites the shared static description fields of
        // PromotionAppAssignmentPO, so the last factory built decides what every instance's
        // accessors read.
        super(engine, classDescription);

        // retrieve attribute descriptions
        PromotionAppAssignmentPO.promotionIDAttribute = classDescription.getAttributeDescription("promotionID");
        PromotionAppAssignmentPO.appIDAttribute = classDescription.getAttributeDescription("appID");
        PromotionAppAssignmentPO.domainIDAttribute = classDescription.getAttributeDescription("domainID");
        PromotionAppAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PromotionAppAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");

        // retrieve relation descriptions
        PromotionAppAssignmentPO.promotionPORelation = classDescription.getRelationDescription("promotionPO");

    }

    /**
     * Create a new object with all values specified.
     */
    public PromotionAppAssignmentPO create(String appID,
                                           String domainID,
                                           PromotionPO promotionPO)
    {
        // The promotion's UUID becomes the promotionID key part, so a null promotionPO fails here
        // with a NullPointerException before any object is created.
        String promotionID = promotionPO.getUUID();
        // Key parts go in the order promotionID, appID, domainID, which the key constructor
        // expects; this differs from the order of create's own parameters.
        PromotionAppAssignmentPOKey key = new PromotionAppAssignmentPOKey(promotionID, appID, domainID);
        PromotionAppAssignmentPO instance = (PromotionAppAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Links the new object to the passed promotion through the same relation description that
        // getPromotionPO reads.
        instance.setRelatedObject(PromotionAppAssignmentPO.promotionPORelation, promotionPO);
        return instance;
    }

    /**
     * Remove an existing object.
     */
    public void remove(PromotionAppAssignmentPOKey key)
    {
        // Uses the lookup that declares no FinderException and skips removal when it yields null,
        // so removing a key with no stored object does nothing.
        PromotionAppAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO
     * @see #findByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey)
     */
    public PromotionAppAssignmentPO findByPrimaryKey(PromotionAppAssignmentPOKey key)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // The find variants declare FinderException, while the getObjectByPrimaryKey variants
        // declare none; each only casts the inherited lookup's result to the concrete type.
        return (PromotionAppAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO
     * @see #getObjectByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey)
     */
    public PromotionAppAssignmentPO getObjectByPrimaryKey(PromotionAppAssignmentPOKey key)
    {
        return (PromotionAppAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO
     * @see #findByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey, com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public PromotionAppAssignmentPO findByPrimaryKey(PromotionAppAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // The FindMode is passed through unchanged to the inherited lookup.
        return (PromotionAppAssignmentPO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO
     * @see #getObjectByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey, com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public PromotionAppAssignmentPO getObjectByPrimaryKey(PromotionAppAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (PromotionAppAssignmentPO) super.getObjectByPrimaryKeyObject(key,mode);
    }

}
