package com.cyrinor.component.pmc.validation.internal.result.placeholder;

import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPOKey;

/**
 * PlaceholderValidationResultPOKey is the class key of the validation result
 * of a placeholder.
 */
public class PlaceholderValidationResultPOKey extends AbstractValidationResultPOKey
{
    /**
     * Key instances are serialised, so this value must stay stable while stored forms exist.
     */
    private static final long serialVersionUID = 1L;
    
    /** 
     * Create a new PlaceholderValidationResultPOKey. Empty constructor needed for transaction serialisation.
     */
    public PlaceholderValidationResultPOKey()
    {
        // The no-argument form exists so the key can be rebuilt during deserialisation.
        super();
    }
   
    /**
     * Create a new PlaceholderValidationResultPOKey object identified by its primary UUID key.
     * 
     * @param UUID the unique identifier
     */
    public PlaceholderValidationResultPOKey(String UUID)
    {
        // The UUID alone identifies the result; no other fields take part in the key.
        super(UUID);
    }
}
