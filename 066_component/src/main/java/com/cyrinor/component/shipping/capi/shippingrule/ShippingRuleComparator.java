package com.cyrinor.component.shipping.capi.shippingrule;

import java.util.Comparator;

/**
 * ShippingRuleComparator comparing ShippingRules with respect to their DisplayName first and
 * then to their ID. View requirement:
 * 001 If ruleA has a displayName and ruleB has a displayName, these two displayNames are compared, the result of this
 * comparisson is used for the whole comparisson.
 * 002 Otherwise, if ruleA has an ID and ruleB has an ID, these two IDs are compared, the result of this comparisson is
 * used for the whole comparisson.
 * 003 In any other case no sensible comparisson can be done. Then the Number 0 is returned.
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
        
        String ruleAId = ruleA.getId();
        String ruleBId = ruleB.getId();
        // Rules where either side lacks both usable keys compare as equal (0), which can break
        // transitivity when they are sorted alongside fully named rules.
        if (ruleAId != null && ruleBId != null)
        {
            return ruleAId.compareTo(ruleBId);
        }
        
        return 0;
    }
}
