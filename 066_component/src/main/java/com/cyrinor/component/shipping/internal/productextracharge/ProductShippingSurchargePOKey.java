package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * This class represents the primary key for ProductShippingSurchargePO.
 */
public class ProductShippingSurchargePOKey extends ExtensibleObjectPOKey
{
    /**
     * The primary key is only the UUID; the logical key lives in
     * ProductShippingSurchargePOAlternateKey.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor, e.g. for serialization.
     */
    public ProductShippingSurchargePOKey()
    {
        // empty
    }

    /**
     * Constructor.
     *
     * @param UUID
     */
    public ProductShippingSurchargePOKey(final String UUID)
    {
        // The UUID is passed through unchanged with no null check.
        super(UUID);
    }
}
