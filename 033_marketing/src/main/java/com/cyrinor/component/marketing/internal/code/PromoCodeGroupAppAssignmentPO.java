/*
 * Persistent record linking a promotion code group to an app within a domain, keyed by
 * PromoCodeGroupAppAssignmentPOKey. Its static attribute and relation descriptions start as null
 * and are filled in by the constructor of PromoCodeGroupAppAssignmentPOFactory, so that factory
 * must be built before any getter or setter here is called. Reads and writes go through the
 * inherited ORMObject attribute calls. The linked code group is reached through a relation that
 * the factory's create method sets.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

public class PromoCodeGroupAppAssignmentPO extends ORMObject
{
    /* attributes */
    public static AttributeDescription promotionCodeGroupIDAttribute = null;
    public static AttributeDescription appIDAttribute = null;
    public static AttributeDescription domainIDAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;

    /* relations */
    public static RelationDescription promotionCodeGroupPORelation = null;

    /*
     * constructors
     */
    public PromoCodeGroupAppAssignmentPO(final ORMObjectFactory factory, final PromoCodeGroupAppAssignmentPOKey key)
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
    public String getPromotionCodeGroupID()
    {
        // The three ID getters return an empty string instead of null when the attribute has no
        // value, so callers cannot tell an unset ID from an empty one.
        final String value = (String)getAttributeValue(promotionCodeGroupIDAttribute);
        return value != null ? value : "";
    }

    public String getAppID()
    {
        final String value = (String)getAttributeValue(appIDAttribute);
        return value != null ? value : "";
    }

    public String getDomainID()
    {
        final String value = (String)getAttributeValue(domainIDAttribute);
        return value != null ? value : "";
    }

    public Date getLastModified()
    {
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(final Date aValue)
    {
        // onChange runs only when setAttributeValue returns true, and in this class onChange does
        // nothing.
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
        // A null oca value is reported as 0; use getOcaNull to tell it apart from a stored 0.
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
    public PromotionCodeGroupPO getPromotionCodeGroupPO()
    {
        // Returns the group linked through promotionCodeGroupPORelation, which the factory's
        // create method sets from its group argument.
        return (PromotionCodeGroupPO)getRelatedObject(promotionCodeGroupPORelation);
    }

}
