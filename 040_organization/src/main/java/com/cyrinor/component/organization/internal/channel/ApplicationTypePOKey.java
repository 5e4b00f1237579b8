/*
 * Primary key for ApplicationTypePO holding a single UUID string, passed through to
 * ExtensibleObjectPOKey.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ApplicationTypePOKey extends ExtensibleObjectPOKey {
    private static final long serialVersionUID = 1L;

    public ApplicationTypePOKey() {
        super();
    }

    public ApplicationTypePOKey(String UUID) {
        super(UUID);
    }
}
