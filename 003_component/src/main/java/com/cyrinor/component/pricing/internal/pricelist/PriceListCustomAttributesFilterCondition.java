package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.foundation.util.FilterCondition;

import java.util.HashSet;
import java.util.Set;

/**
 * A filter condition for pricelist custom attributes
 */
public class PriceListCustomAttributesFilterCondition extends FilterCondition<AttributeValue>
{
    private static final long serialVersionUID = 1L;

    /**
     * Names of attributes the price list exposes through its own getters; they are excluded so
     * only custom attributes pass.
     */
    private static final Set<String> basicAttributeNames = new HashSet<String>();
    
    static
    {
        basicAttributeNames.add("displayName");
        basicAttributeNames.add("description");
    }
    
    /**
     * Returns true for any attribute whose name is not in the basic set; matching is exact and
     * case-sensitive.
     */
    @Override
    public boolean isValid(AttributeValue attributeValue)
    {
        // all custom attributes should be valid, basic attributes should be filtered here
        return !basicAttributeNames.contains(attributeValue.getName());
    }
}
