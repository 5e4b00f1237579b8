package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * ObjectPOKey for ExtensibleObjectPO type BonusPointEntryPO
 */
@SuppressWarnings("javadoc")
public class BonusPointEntryPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
       /**
        * Fixed serial version so serialized keys stay compatible while the class shape is
        * unchanged.
        */
       private static final long serialVersionUID = 1L;

    /**
     * Standard Constructor
     */
    public BonusPointEntryPOKey()
    {
    }

    /**
     * Constructor with arguments.
     */
    public BonusPointEntryPOKey(String UUID)
    {
        // The key holds only the entry UUID.
        super(UUID);
    }
}
