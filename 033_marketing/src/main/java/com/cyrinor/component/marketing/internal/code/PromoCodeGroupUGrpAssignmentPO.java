/*
 * Persistent record assigning a promotion code group to a user group in a user group domain,
 * carrying two counters, numberOfReusesPerUgrp and numberOfRedemptions. Its static attribute and
 * relation descriptions start as null, and every accessor passes them to the inherited ORMObject
 * calls, so they must be assigned before any accessor is used. Each counter has an int getter that
 * maps null to 0, a setter that boxes the int, and a separate pair of methods to test for and
 * store null.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

public class PromoCodeGroupUGrpAssignmentPO extends ORMObject
{
    /* attributes */
    public static AttributeDescription promoCodeGroupUUIDAttribute = null;
    public static AttributeDescription userGroupIDAttribute = null;
    public static AttributeDescription userGroupDomainIDAttribute = null;
    public static AttributeDescription numberOfReusesPerUgrpAttribute = null;
    public static AttributeDescription numberOfRedemptionsAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;

    /* relations */
    public static RelationDescription promoCodeGroupPORelation = null;

    /*
     * constructors
     */
    public PromoCodeGroupUGrpAssignmentPO(final ORMObjectFactory factory, final PromoCodeGroupUGrpAssignmentPOKey key)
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
        // The three ID getters return an empty string when the attribute is null.
        final String value = (String)getAttributeValue(promoCodeGroupUUIDAttribute);
        return value != null ? value : "";
    }

    public String getUserGroupID()
    {
        final String value = (String)getAttributeValue(userGroupIDAttribute);
        return value != null ? value : "";
    }

    public String getUserGroupDomainID()
    {
        final String value = (String)getAttributeValue(userGroupDomainIDAttribute);
        return value != null ? value : "";
    }

    public int getNumberOfReusesPerUgrp()
    {
        // A null value reads as 0, so getNumberOfReusesPerUgrpNull is the way to tell an unset
        // count from a count of 0.
        final Integer value = (Integer)getAttributeValue(numberOfReusesPerUgrpAttribute);
        return value != null ? value.intValue() : 0;
    }

    public void setNumberOfReusesPerUgrp(final int aValue)
    {
        // The int is boxed before it is stored; onChange, which is empty in this class, runs only
        // when setAttributeValue returns true.
        if (setAttributeValue(numberOfReusesPerUgrpAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public boolean getNumberOfReusesPerUgrpNull()
    {
        return getAttributeValue(numberOfReusesPerUgrpAttribute) == null;
    }

    public void setNumberOfReusesPerUgrpNull(final boolean aFlag)
    {
        // Stores null, after which getNumberOfReusesPerUgrp returns 0 and
        // getNumberOfReusesPerUgrpNull returns true.
        if (setAttributeValue(numberOfReusesPerUgrpAttribute, null))
        {
            onChange();
        }
    }

    public int getNumberOfRedemptions()
    {
        // Follows the same null-to-0 rule as the reuse count: after setNumberOfRedemptions(3) this
        // returns 3, and after setNumberOfRedemptionsNull it returns 0.
        final Integer value = (Integer)getAttributeValue(numberOfRedemptionsAttribute);
        return value != null ? value.intValue() : 0;
    }

    public void setNumberOfRedemptions(final int aValue)
    {
        if (setAttributeValue(numberOfRedemptionsAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public boolean getNumberOfRedemptionsNull()
    {
        return getAttributeValue(numberOfRedemptionsAttribute) == null;
    }

    public void setNumberOfRedemptionsNull(final boolean aFlag)
    {
        // After the value is cleared to null, getNumberOfRedemptionsNull is the only way to see
        // that no count is stored.
        if (setAttributeValue(numberOfRedemptionsAttribute, null))
        {
            onChange();
        }
    }

    public Date getLastModified()
    {
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(final Date aValue)
    {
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
        // A null oca reads as 0; getOcaNull tells the two apart.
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
        // Returns the code group reached through promoCodeGroupPORelation, cast to
        // PromotionCodeGroupPO.
        return (PromotionCodeGroupPO)getRelatedObject(promoCodeGroupPORelation);
    }

}
