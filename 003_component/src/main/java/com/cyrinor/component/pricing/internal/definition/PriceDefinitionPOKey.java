package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * ORM generated primary key of extensible persistent object <code>PriceDefinition</code>.
 *
 */
public class PriceDefinitionPOKey extends ExtensibleObjectPOKey
{

    /**
     * The key is serializable, so keep this version in step with the serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new default instance.
     */
    public PriceDefinitionPOKey()
    {
        super();
    }

    /**
     * Creates a new instance with given UUID.
     */
    public PriceDefinitionPOKey(final java.lang.String UUID)
    {
        // The UUID alone identifies a price definition.
        super(UUID);

    }
}
