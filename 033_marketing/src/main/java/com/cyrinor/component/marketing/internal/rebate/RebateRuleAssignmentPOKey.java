/*
 * Composite primary key made of a rebate UUID and a rule UUID, which are hashed and compared
 * together.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class RebateRuleAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    private String rebateUUID;
    private String ruleUUID;

    public RebateRuleAssignmentPOKey()
    {}

    public RebateRuleAssignmentPOKey(String rebateUUID, String ruleUUID)
    {
        this.rebateUUID = rebateUUID;
        this.ruleUUID = ruleUUID;
    }

    public String getRebateUUID()
    {
        return rebateUUID;
    }

    public void setRebateUUID(String value)
    {
        this.rebateUUID = value;
    }

    public String getRuleUUID()
    {
        return ruleUUID;
    }

    public void setRuleUUID(String value)
    {
        this.ruleUUID = value;
    }

    /**
     * XORs the two string hashes, so swapping the values keeps the hash: keys (a, b) and (b, a)
     * hash alike, but equals tells them apart. Both fields must be set before hashing or
     * comparing, because each is dereferenced.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash ^= rebateUUID.hashCode();
        hash ^= ruleUUID.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Two keys are equal only when rebateUUID and ruleUUID both match by String.equals; any
        // object that is not a RebateRuleAssignmentPOKey is unequal.
        if ((anObject != null)&&(anObject instanceof RebateRuleAssignmentPOKey))
        {
            RebateRuleAssignmentPOKey that = (RebateRuleAssignmentPOKey)anObject;
            if (!rebateUUID.equals(that.rebateUUID)) return false;
            if (!ruleUUID.equals(that.ruleUUID)) return false;
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        // Renders the key as the class name followed by [rebateUUID, ruleUUID].
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(rebateUUID);
        buf.append(", ");
        buf.append(ruleUUID);
        buf.append("]");
        return buf.toString();
    }
}
