package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The BoundObjectPOKey is a simple class for keys of the persistent object type BoundObjectPO. 
 * The attributes are used for identifying instances of the persistent class.
 */
public class BoundObjectPOKey extends PersistentObjectPOKey
{
	/**
	 * Keys are serializable; keep this value unless the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new BoundObjectPOKey instance. 
	 */
	public BoundObjectPOKey()
	{
		super();
	}

	/**
	 * Constructs a new BoundObjectPOKey instance for a given UUID.
	 * @param UUID parameter of the key
	 */	
	public BoundObjectPOKey(String UUID)
	{
		// The UUID alone identifies a BoundObjectPO.
		super(UUID);
	}
	
}
