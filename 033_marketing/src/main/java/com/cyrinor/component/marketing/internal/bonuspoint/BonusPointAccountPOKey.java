package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * ObjectPOKey for ExtensibleObjectPO type BonusPointAccountPO
 */
@SuppressWarnings("javadoc")
public class BonusPointAccountPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
       /**
        * Fixed serial version so serialized keys stay compatible while the class shape is
        * unchanged.
        */
       private static final long serialVersionUID = 1L;

    /**
     * Standard Constructor
     */
    public BonusPointAccountPOKey()
    {
    }

    /**
     * Constructor with arguments.
     */
    public BonusPointAccountPOKey(String UUID)
    {
        // The key holds only the account UUID.
        super(UUID);
    }
}
