/*
 * Persistent record assigning a promotion code group to a channel domain, read and written through
 * attribute descriptors held in static fields. Those fields start null and are filled by the
 * PromoCodeGrpChannelAssignmentPOFactory constructor, so the accessors here need that factory to
 * have been built first. When setAttributeValue reports a change, the setters call the onChange
 * hook. Getters return an empty string or zero where an attribute is unset. The group is reached
 * through a relation, while the channel domain is resolved by key through the naming manager's
 * domain factory.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class PromoCodeGrpChannelAssignmentPO extends ORMObject
{
    public static AttributeDescription promoCodeGroupUUIDAttribute = null;
    public static AttributeDescription channelDomainIDAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;
    public static RelationDescription promoCodeGroupPORelation = null;

    public PromoCodeGrpChannelAssignmentPO(ORMObjectFactory factory, PromoCodeGrpChannelAssignmentPOKey aKey)
    {
        super(factory, aKey);
    }

    /**
     * Returns the runtime class name, which for this class matches the factory's FACTORY_NAME
     * string.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    @Override
    public void load()
    {
        this.refresh();
    }

    /**
     * Runs after setLastModified or setLastModifiedNull whenever setAttributeValue returns true.
     */
    public void onChange()
    {
        // to be overridden to update informations at changes
    }

    public String getPromoCodeGroupUUID()
    {
        // A missing value comes back as an empty string, never null.
        String result = (String) getAttributeValue(promoCodeGroupUUIDAttribute);
        if(result != null)
        {
            return result;
        }
        return "";
    }

    public String getChannelDomainID()
    {
        String result = (String) getAttributeValue(channelDomainIDAttribute);
        if(result != null)
        {
            return result;
        }
        return "";
    }

    public java.util.Date getLastModified()
    {
        return (java.util.Date) getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(java.util.Date aValue)
    {
        if(setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getLastModifiedNull()
    {
        return (getAttributeValue(lastModifiedAttribute) == null);
    }

    public void setLastModifiedNull(boolean aFlag)
    {
        if(setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    public int getOca()
    {
        // An unset value is reported as 0, so use getOcaNull to tell it apart from a stored zero.
        Integer result = (Integer) getAttributeValue(ocaAttribute);
        if(result != null)
        {
            return result.intValue();
        }
        return 0;
    }

    public void setOca(int aValue)
    {
        // TODO: apply some semantics, validation and/or trigger notifications before call the onChange() if the value has been changed
    }

    public boolean getOcaNull()
    {
        return (getAttributeValue(ocaAttribute) == null);
    }

    public void setOcaNull(boolean aFlag)
    {
        // TODO: apply some semantics, validation and/or trigger notifications before call the onChange() if the value has been changed
    }

    public com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO getPromoCodeGroupPO()
    {
        return (com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO) getRelatedObject(promoCodeGroupPORelation);
    }

    public com.cyrinor.beehive.core.internal.domain.DomainPO getChannelDomainIDPO()
    {
        // Resolves the domain on every call: the naming manager supplies the DomainPO factory, and
        // the stored channel domain ID becomes the lookup key.
        com.cyrinor.beehive.core.internal.domain.DomainPOFactory factory = (com.cyrinor.beehive.core.internal.domain.DomainPOFactory) com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getInstance()
                        .lookupFactory(com.cyrinor.beehive.core.internal.domain.DomainPO.class);
        com.cyrinor.beehive.core.internal.domain.DomainPO domainPO = factory
                        .getObjectByPrimaryKey(new com.cyrinor.beehive.core.internal.domain.DomainPOKey(getChannelDomainID()));
        return domainPO;
    }
}
