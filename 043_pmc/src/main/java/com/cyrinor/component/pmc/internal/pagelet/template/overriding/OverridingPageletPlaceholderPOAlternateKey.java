package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * This is the alternate key formed by id and domainID. A key whose parts are both null never
 * equals another key.
 */
public class OverridingPageletPlaceholderPOAlternateKey extends ORMObjectAlternateKey
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String domainID;

	/**
	 * Empty key constructor
	 */
	public OverridingPageletPlaceholderPOAlternateKey()
	{
		// NOOP
	}

	/**
	 * Constructor for the OverridingPageletPlaceholderPOAlternateKey with initial values for all key attributes
	 */
	public OverridingPageletPlaceholderPOAlternateKey(String id, String domainID)
	{
		this.id = id;
		this.domainID = domainID;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String value)
	{
		this.id = value;
	}

	public String getDomainID()
	{
		return this.domainID;
	}

	public void setDomainID(String value)
	{
		this.domainID = value;
	}

	/**
	 * Checks if all key attributes are null
	 */
	public boolean isNullKey()
	{
		// The key counts as null only when both parts are null; a key with just one part set is
		// still compared normally.
		return (id == null) && (domainID == null);
	}

	/**
	 * Returns the hash code for this object
	 */
	@Override
	public int hashCode()
	{
		// The hash is the XOR of the two parts' hash codes, so swapping the id and domainID values
		// yields the same hash. For example, ("a","b") and ("b","a") both hash to "a".hashCode() ^
		// "b".hashCode().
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
	 * Checks if the given object is equal to this object
	 * 
	 * @param anObject object to compare with
	 * @return boolean true if the object equals
	 */
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{
			return true;
		}

		// Two separate null keys are unequal, although any key, even a null key, is still equal to
		// itself by the check above.
		if (this.isNullKey())
		{
			return false;
		}

		if ((anObject == null) || !(anObject instanceof OverridingPageletPlaceholderPOAlternateKey))
		{
			return false;
		}

		OverridingPageletPlaceholderPOAlternateKey that = (OverridingPageletPlaceholderPOAlternateKey) anObject;

		// Each part must match exactly, with null equal only to null.
		if ((this.id != null) && !this.id.equals(that.id))
		{
			return false;
		}
		if ((this.id == null) && (that.id != null))
		{
			return false;
		}
		if ((this.domainID != null) && !this.domainID.equals(that.domainID))
		{
			return false;
		}
		if ((this.domainID == null) && (that.domainID != null))
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns a string representation of this object
	 */
	@Override
	public String toString()
	{
		// The output puts the fully qualified class name before the values, and null parts print
		// as "null".
		StringBuilder buf = new StringBuilder(
				"com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOAlternateKey[");

		buf.append(this.id);
		buf.append(", ");

		buf.append(this.domainID);
		buf.append("]");

		return buf.toString();
	}
}
