/*
 * Primary key for RebateFilterGroupPO, built empty or from a UUID string, with all behaviour
 * inherited from PersistentObjectPOKey.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class RebateFilterGroupPOKey extends PersistentObjectPOKey {
	private static final long serialVersionUID = 1L;

	public RebateFilterGroupPOKey() {
		super();
	}

	public RebateFilterGroupPOKey(String UUID) {
		super(UUID);
	}

}
