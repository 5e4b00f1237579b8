package com.cyrinor.component.shipping.capi.shippingrule;

import java.util.Comparator;

/**
 * ShippingRuleComparator comparing ShippingRules with respect to their DisplayName first and
 * then to their ID. View requirement:
 * 001 If ruleA has a displayName and ruleB has a displayName, these two displayNames are compared, the result of this
 * comparisson is used for the whole comparisson.
 * 002 Otherwise, if only one of them has a displayName, that one comes first.
 * 003 Otherwise, if ruleA has an ID and ruleB has an ID, these two IDs are compared, the result of this comparisson is
 * used for the whole comparisson; if only one of them has an ID, that one comes first.
 * 004 In any other case no sensible comparisson can be done. Then the Number 0 is returned.
 */
public final class ShippingRuleComparator implements Comparator<ShippingRule>
{
    @Override
    public int compare(ShippingRule ruleA, ShippingRule ruleB)
    {
        // Display names are compared case-sensitively by String.compareTo, so "b" sorts after "Z".
        String dnA = ruleA.getDisplayName();
        String dnB = ruleB.getDisplayName();
        if (dnA != null && dnB != null)
        {
            return dnA.compareTo(dnB);
        }
        if (dnA != null || dnB != null)
        {
            return dnA == null ? 1 : -1;
        }
        
        String ruleAId = ruleA.getId();
        String ruleBId = ruleB.getId();
        if (ruleAId != null && ruleBId != null)
        {
            return ruleAId.compareTo(ruleBId);
        }
        if (ruleAId != null || ruleBId != null)
        {
            return ruleAId == null ? 1 : -1;
        }
        
        return 0;
    }
}
