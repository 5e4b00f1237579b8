package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * ORM alternate key information for the corresponding persistent type.
 */
public class ShippingRulePOAlternateKey
	extends ORMObjectAlternateKey
{
	/** Version identifier. */
	private static final long serialVersionUID = 1L;

	/** id */
	private String id = null;
	
	/** Domain ID */
	private String domainID = null;

	/** Default constructor. */
	public ShippingRulePOAlternateKey()
	{
		super();
	}
	
	/**
	 * Constructor.
	 */
	public ShippingRulePOAlternateKey(String id, String domainID)
	{
		// Together, id and domain ID pick out one rule within a domain.
		this.id = id;
		this.domainID = domainID;
	}
	
	/**
	 * @return Returns the id.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param value The id to set.
	 */
	public void setId(String value)
	{
		this.id = value;
	}
	
	/**
	 * @return Returns the domainID.
	 */
	public String getDomainID()
	{
		return domainID;
	}

	/**
	 * @param value The domainID to set.
	 */
	public void setDomainID(String value)
	{
		this.domainID = value;
	}
	
	/**
	 * This method returns true if all of the key attributes are null.
	 */
	public boolean isNullKey()
	{
		// A key with both parts null matches nothing in equals, even when compared with another
		// all-null key.
		return (id == null && domainID == null);
	}

	/**
	 * Compute hashcode.
	 */
	@Override
	public int hashCode()
	{
		// The two part hashes are combined with XOR, so swapping id and domain ID gives the same
		// hash, which is allowed because equals still tells them apart.
		int hash = 0;

		if (id != null)
		{
			hash ^= id.hashCode();
		}
		
		if (domainID != null)
		{
			hash ^= domainID.hashCode();
		}

		return hash;
	}

	/**
	 * Compare key attributes for equality.
	 */
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{
			return true;
		}
		// An all-null key is equal only to itself, the same object.
		if (this.isNullKey())
		{
			return false;
		}
		if (anObject != null && anObject instanceof ShippingRulePOAlternateKey)
		{
			ShippingRulePOAlternateKey that = (ShippingRulePOAlternateKey) anObject;
			// A null part equals only a null part, and a non-null part needs equals to hold.
			if (id != null && (!(id.equals(that.id))))
			{
				return false;
			}
			if (id == null && (that.id != null))
			{
				return false;
			}
			if (domainID != null && (!(domainID.equals(that.domainID))))
			{
				return false;
			}
			if (domainID == null && (that.domainID != null))
			{
				return false;
			}
			
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Provide a textual representation of the key.
	 */
	@Override
	public String toString()
	{
		// Null parts are printed as "null".
		StringBuilder buf = new StringBuilder( "com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePOAlternateKey[" );
		buf.append( id );
		buf.append( ", " );
		buf.append( domainID );
		buf.append( "]" );
		return buf.toString();
	}
}
