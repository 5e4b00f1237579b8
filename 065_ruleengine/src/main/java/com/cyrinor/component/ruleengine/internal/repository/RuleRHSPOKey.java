package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The PersistencyKey instance for a RuleRHSPO instance.
 *
 *
 *
 */
public class RuleRHSPOKey extends PersistentObjectPOKey {

    /**
     * Single-UUID key; equality and hashing come from PersistentObjectPOKey.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public RuleRHSPOKey() {
        super();
    }

    public RuleRHSPOKey(String UUID) {
        super(UUID);
    }
}
