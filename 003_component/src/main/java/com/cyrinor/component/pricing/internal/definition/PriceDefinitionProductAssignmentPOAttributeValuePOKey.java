package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Key class for persistent objects of type {@link PriceDefinitionProductAssignmentPOAttributeValuePO PriceDefinitionProductAssignmentPOAttributeValuePO}.
 */
public class PriceDefinitionProductAssignmentPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The key is the triple of owner UUID, attribute name and attribute language, all held by the
     * superclass.
     */
    private static final long serialVersionUID = 1L;

/**
 * PriceDefinitionProductAssignmentPOAttributeValuePOKey no-arg constructor.
 */
        public PriceDefinitionProductAssignmentPOAttributeValuePOKey()
{
}

/**
 * Creates a new instance of PriceDefinitionProductAssignmentPOAttributeValuePOKey.
 */
        public PriceDefinitionProductAssignmentPOAttributeValuePOKey(String inAttributeOwner, String inAttributeName, String inAttributeLanguage)
{
        // Values are passed straight to the superclass. Two keys built from the same owner, name
        // and language denote the same attribute value row.
        super(inAttributeOwner, inAttributeName, inAttributeLanguage);
}
}
