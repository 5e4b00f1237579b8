package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The BindingPOKey is a simple class for keys of the persistent object type BindingPO. 
 * The attributes are used for identifying instances of the persistent class.
 */
public class BindingPOKey extends PersistentObjectPOKey
{
	/**
	 * Keys are serializable; keep this value unless the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs a new BindingPOKey instance. 
	 */
	public BindingPOKey()
	{
		super();
	}

	/**
	 * Constructs a new BindingPOKey instance for a given UUID.
	 * @param UUID parameter of the key
	 */	
	public BindingPOKey(String UUID)
	{
		super(UUID);
	}
	
}
