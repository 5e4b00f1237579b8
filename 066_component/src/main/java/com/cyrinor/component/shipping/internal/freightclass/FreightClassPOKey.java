package com.cyrinor.component.shipping.internal.freightclass;

/**
 * The primary key of a {@link FreightClassPO}.
 */
public class FreightClassPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{

    private static final long serialVersionUID = 1L;

    /**
     * FreightClassPOKey - Constructor used by ORM.
     */
    public FreightClassPOKey()
    {
    }

    /**
     * FreightClassPOKey - Constructor.
     * 
     * @param UUID Corresponding to a {@link FreightClass}.
     */
    public FreightClassPOKey(String UUID)
    {
        // The UUID alone identifies the object; domain and id form the alternate key.
        super(UUID);
    }

}
