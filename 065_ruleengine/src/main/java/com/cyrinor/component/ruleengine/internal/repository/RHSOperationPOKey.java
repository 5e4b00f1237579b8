package com.cyrinor.component.ruleengine.internal.repository;

/**
 * Unique object identifier for instances of {@link RHSOperationPO}.
 */
public class RHSOperationPOKey extends com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor, leaving the UUID to the superclass.
	 */
	public RHSOperationPOKey() {
		super();
	}

	/**
	 * Wraps an existing UUID as the primary key of an RHSOperationPO.
	 */
	public RHSOperationPOKey(String UUID) {
		super(UUID);
	}
}
