/*
 * Persistent record keyed by a rebate UUID and a rule UUID. It reads and writes values through
 * descriptors that RebateRuleAssignmentPOFactory stores in the static fields when it is
 * constructed. String getters return an empty string for a missing value, and getOca returns 0,
 * while getLastModified returns null as stored. Setters call onChange only when setAttributeValue
 * returns true, and onChange does nothing here.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

public class RebateRuleAssignmentPO extends ORMObject
{
    /**
     * These are shared by all instances and stay null until the factory constructor assigns them,
     * so every accessor depends on that constructor having run first.
     */
    public static AttributeDescription rebateUUIDAttribute = null;
    public static AttributeDescription ruleUUIDAttribute = null;
    public static AttributeDescription domainIDAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;
    public static RelationDescription rebatePORelation = null;

    public RebateRuleAssignmentPO(ORMObjectFactory anObjectFactory, RebateRuleAssignmentPOKey aKey)
    {
        super(anObjectFactory, aKey);
    }

    /**
     * For an instance of exactly this class, the result equals
     * RebateRuleAssignmentPOFactory.FACTORY_NAME.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {}

    public String getRebateUUID()
    {
        String attributeValue = (String)getAttributeValue(rebateUUIDAttribute);
        return (attributeValue != null ? attributeValue : "");
    }

    public String getRuleUUID()
    {
        String attributeValue = (String)getAttributeValue(ruleUUIDAttribute);
        return (attributeValue != null ? attributeValue : "");
    }

    public String getDomainID()
    {
        String attributeValue = (String)getAttributeValue(domainIDAttribute);
        return (attributeValue != null ? attributeValue : "");
    }

    public void setDomainID(String aValue)
    {
        if ( setAttributeValue(domainIDAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Returns true when no domain ID is stored, a case getDomainID hides by returning an empty
     * string.
     */
    public boolean getDomainIDNull()
    {
        return getAttributeValue(domainIDAttribute) == null;
    }

    public void setDomainIDNull(boolean aFlag)
    {
        if ( setAttributeValue(domainIDAttribute, null) )
        {
            onChange();
        }
    }

    public Date getLastModified()
    {
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(Date aValue)
    {
        if ( setAttributeValue(lastModifiedAttribute, aValue) )
        {
            onChange();
        }
    }

    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    public void setLastModifiedNull(boolean aFlag)
    {
        if ( setAttributeValue(lastModifiedAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * A missing value reads as 0, so use getOcaNull to tell an unset value from a stored 0.
     */
    public int getOca()
    {
        Integer attributeValue = (Integer)getAttributeValue(ocaAttribute);
        return (attributeValue != null ? attributeValue.intValue() : 0);
    }

    public void setOca(int aValue)
    {}

    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    public void setOcaNull(boolean aFlag)
    {}

    /**
     * Follows rebatePORelation, which RebateRuleAssignmentPOFactory.create sets to the owning
     * RebatePO.
     */
    public RebatePO getRebatePO()
    {
        return (RebatePO)getRelatedObject(rebatePORelation);
    }
}
