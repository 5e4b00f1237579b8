package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * PrimaryKey class definition for business object "RulePackage". 
 * 
 * @see com.cyrinor.component.ruleengine.internal.repository.RulePackagePO
 * 
 * @generated
 */
public class RulePackagePOKey extends PersistentObjectPOKey
{
    /** Serial version UID. */
    static final private long serialVersionUID = 1L;

    
    

    // Constructors

    /**
     * Default constructor. Creates an invalid primary key.
     */
    public RulePackagePOKey()
    {
        super();
    }

    /**
     * Creates a primary key.
     *
     * @param UUID identifier value part
     */
    public RulePackagePOKey(String UUID)
    {
        super(UUID);
    }

}
