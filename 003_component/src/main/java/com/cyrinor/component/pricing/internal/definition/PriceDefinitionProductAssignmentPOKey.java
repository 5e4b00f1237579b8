package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for persistent objects of type {@link PriceDefinitionProductAssignmentPO PriceDefinitionProductAssignmentPO}.
 */
public class PriceDefinitionProductAssignmentPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

/**
 * PriceDefinitionProductAssignmentPOKey no-arg constructor.
 */
        public PriceDefinitionProductAssignmentPOKey()
{
}

/**
 * Creates a new instance of PriceDefinitionProductAssignmentPOKey.
 */
        public PriceDefinitionProductAssignmentPOKey(String uuid)
{
        // The UUID is the whole primary key. There is no domain part, so the domain is stored as
        // an ordinary attribute in the factory's create method.
        super(uuid);
}
}
