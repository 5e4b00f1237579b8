/*
 * Primary key for compiled promotion records, carrying only a UUID string that is handed to the
 * superclass.
 */
package com.cyrinor.component.marketing.internal.promotion.compiler;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class CompiledPromotionPOKey extends PersistentObjectPOKey {

    private static final long serialVersionUID = 1L;


    public CompiledPromotionPOKey() {
    }


    /**
     * Constructor for the full primary key.
     *
     * @param UUID
     */
    public CompiledPromotionPOKey(String UUID) {
        // The factory builds this key from a freshly generated UUID.
        super(UUID);
    }



}
