package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key made of ID and domainID, used by
 * TransportConfigurationPOFactory.getObjectByAlternateKey.
 */
public class TransportConfigurationPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;
    
	private String ID;
    
	private String domainID;
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAlternateKey()
	{
		/* expected for instantiation using factory */
	}
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAlternateKey(String ID, String domainID)
	{
		this.ID = ID;
		this.domainID = domainID;
	}
	
	/**
	 * Returns the key attribute ID.
	 */
	public String getID()
	{
		return ID;
	}
	
	/**
	 * Sets the key attribute ID.
	 */
	public void setID(String value)
	{
		ID = value;
	}
	
	/**
	 * Returns the key attribute DOMAINID.
	 */
	public String getDomainID()
	{
		return domainID;
	}
	
	/**
	 * Sets the key attribute DOMAINID.
	 */
	public void setDomainID(String value)
	{
		domainID = value;
	}
	
	/**
	 * Checks if the key is a null key (a key for which all key fields are null).
	 */
	public boolean isNullKey()
	{
		// A key with both fields null counts as a null key; equals treats it as unequal to
		// everything except itself.
		return (ID == null) && (domainID == null);
	}
	
	/**
	 * Returns the hash code value of this object.
	 */
	public int hashCode()
	{
		// The field hashes are XORed, so a key with ID "a" and domainID "b" hashes the same as one
		// with ID "b" and domainID "a"; equals still tells them apart.
		int hash = 0;
		if (ID != null)
		{
			hash ^= ID.hashCode();
		}
		if (domainID != null)
		{
			hash ^= domainID.hashCode();
		}
		
		return hash;
	}
	
	/**
	 * Checks whether the specific object is equal to this one.
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{
			return true;
		}
		// This check comes before the type check, so a null key is equal only to the same
		// instance.
		if (isNullKey())
		{
			return false;	/* no null key is equal to another key */
		}
		if (anObject != null && anObject instanceof TransportConfigurationPOAlternateKey)
		{
			TransportConfigurationPOAlternateKey that = (TransportConfigurationPOAlternateKey)anObject;
			// Each field must match exactly; two nulls count as equal, while null and non-null
			// differ.
			if ((ID != null) && !ID.equals(that.ID))
			{
				return false;
			}
			if ((ID == null) && (that.ID != null))
			{
				return false;
			}
			if ((domainID != null) && !domainID.equals(that.domainID))
			{
				return false;
			}
			if ((domainID == null) && (that.domainID != null))
			{
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the string representation of this object.
	 */
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append(TransportConfigurationPOAlternateKey.class.getName());
		buf.append("[");
		buf.append(ID);
		buf.append(", ");
		buf.append(domainID);
		buf.append("]");
		return buf.toString();
	}
}
