package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key for persistent class RuleAttributePO.
 */
public class RuleAttributePOKey extends PersistentObjectPOKey {

    /**
     * The serial version UID for serialization support,
     */
    private static final long serialVersionUID = 1L;



    public RuleAttributePOKey() {
        super();
    }



    /**
     * The UUID alone identifies the object; see RuleAttributePOFactory.create, which supplies it.
     */
    public RuleAttributePOKey(final String UUID) {
        super(UUID);
    }

}
