package com.cyrinor.component.pmc.validation.internal.result.slot;

import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPOKey;

/**
 * SlotValidationResultPOKey is the class key of the validation result
 * of a slot.
 */
public class SlotValidationResultPOKey extends ConfigurationParameterCtnrValidationResultPOKey
{
    /**
     * Keys are serialised, so this value must not change while persisted forms exist.
     */
    private static final long serialVersionUID = 1L;
    
    /** 
     * Create a new SlotValidationResultPOKey. Empty constructor needed for transaction serialisation.
     */
    public SlotValidationResultPOKey()
    {
        // A no-argument constructor is required to rebuild the key during transaction
        // serialisation.
        super();
    }
    
    /**
     * Create a new SlotValidationResultPOKey object identified by its primary UUID key.
     * 
     * @param UUID the universal unique identifier
     */
    public SlotValidationResultPOKey(String UUID)
    {
        // The key is formed from the UUID alone.
        super(UUID);
    }
}
