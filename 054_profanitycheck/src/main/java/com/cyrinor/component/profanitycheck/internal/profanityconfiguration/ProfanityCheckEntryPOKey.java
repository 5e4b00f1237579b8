package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for ProfanityCheckEntryPO, built only from the object's UUID.
 */
public class ProfanityCheckEntryPOKey extends ExtensibleObjectPOKey {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     */
    public ProfanityCheckEntryPOKey()
    {
        
    }
    
    /**
     * Create the primary key object.
     *
     * @param  UUID unique identifier for the underlying persistent object
     */
    public ProfanityCheckEntryPOKey(final String UUID)
    {
        super(UUID);
    }
}
