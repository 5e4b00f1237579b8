/*
 * Persistent record assigning a promotion, by its UUID, to a promotion code group, keyed by
 * PromoCodeGroupPromoAssignmentPOKey. Its static descriptions are null until the constructor of
 * PromoCodeGroupPromoAssignmentPOFactory fills them, so that factory must exist before any
 * accessor here runs. The code group is held as an ORM relation set by the factory's create
 * method. The promotion is not a relation; it is looked up on demand from the stored promotion
 * UUID through the promotion factory.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;

import java.util.Date;

public class PromoCodeGroupPromoAssignmentPO extends ORMObject
{
    /* attributes */
    public static AttributeDescription promoCodeGroupUUIDAttribute = null;
    public static AttributeDescription promotionUUIDAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;

    /* relations */
    public static RelationDescription promoCodeGroupPORelation = null;

    /*
     * constructors
     */
    public PromoCodeGroupPromoAssignmentPO(final ORMObjectFactory factory, final PromoCodeGroupPromoAssignmentPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    @Override
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        // default implementation intentionally left blank.
    }

    /*
     * getter/setter methods
     */
    public String getPromoCodeGroupUUID()
    {
        // Both UUID getters turn a null attribute into an empty string.
        final String value = (String)getAttributeValue(promoCodeGroupUUIDAttribute);
        return value != null ? value : "";
    }

    public String getPromotionUUID()
    {
        final String value = (String)getAttributeValue(promotionUUIDAttribute);
        return value != null ? value : "";
    }

    public Date getLastModified()
    {
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(final Date aValue)
    {
        // onChange is called only when setAttributeValue returns true, and it does nothing in this
        // class.
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    public void setLastModifiedNull(final boolean aFlag)
    {
        if (setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    public int getOca()
    {
        // A null oca value reads as 0; getOcaNull tells it apart from a stored 0.
        final Integer value = (Integer)getAttributeValue(ocaAttribute);
        return value != null ? value.intValue() : 0;
    }

    public void setOca(final int aValue)
    {
        // Intentionally left blank.
    }

    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    public void setOcaNull(final boolean aFlag)
    {
        // Intentionally left blank.
    }

    /*
     * relation getter/setter methods
     */
    /**
     * Get the related PromotionCodeGroupPO of the current object.
     */
    public PromotionCodeGroupPO getPromoCodeGroupPO()
    {
        // Returns the group that the factory's create method linked through
        // promoCodeGroupPORelation.
        return (PromotionCodeGroupPO)getRelatedObject(promoCodeGroupPORelation);
    }

    /**
     * Looks up the assigned promotion by its UUID via the promotion factory.
     */
    public PromotionPO getPromotionPO()
    {
        // The promotion factory is fetched from NamingMgr on every call and nothing is cached, so
        // each call performs a fresh lookup.
        final PromotionPOFactory factory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        // The key holds only the promotion UUID stored in this assignment.
        final PromotionPO promoPO = factory.getObjectByPrimaryKey(new PromotionPOKey(getPromotionUUID()));
        return promoPO;
    }

}
