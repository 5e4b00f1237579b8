package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * PrimaryKey class definition for business object "Rule". 
 * 
 * @see com.cyrinor.component.ruleengine.internal.repository.RulePO
 * 
 * @generated
 */
public class RulePOKey extends PersistentObjectPOKey
{
    /** Serial version UID. */
    static final private long serialVersionUID = 1L;

    
    

    // Constructors

    /**
     * Default constructor. Creates an invalid primary key.
     */
    public RulePOKey()
    {
        super();
    }

    /**
     * Creates a primary key.
     *
     * @param UUID identifier value part
     */
    public RulePOKey(String UUID)
    {
        super(UUID);
    }

}
