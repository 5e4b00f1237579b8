package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * alternate key
 */
public class PromotionPOAlternateKey
    extends ORMObjectAlternateKey
{
	private static final long serialVersionUID = 1L;

	private String ID;
	private String domainID;

	/**
	* standard constructor
	*/
	public PromotionPOAlternateKey()
	{
		// do nothing
	}

	/**
	 * ID and domainID together form the alternate key; either may be null, but both null makes a
	 * null key.
	 */
	public PromotionPOAlternateKey(String ID, String domainID)
	{
		this.ID = ID;
		this.domainID = domainID;
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String value)
	{
		this.ID = value;
	}

	public String getDomainID()
	{
		return domainID;
	}

	public void setDomainID(String value)
	{
		this.domainID = value;
	}

	/**
	 * Method is used to determine, if a key is used to find an object.
	 *
	 * @return true, if it is a null key
	 */
	public boolean isNullKey()
	{
		// A key with neither literal set cannot be used to look up an object.
		return (this.ID == null && this.domainID == null);
	}

	/**
	 * Method is used to create the hash code for this alternate key.
	 */
	public int hashCode()
	{
		// XOR of the two hashes is symmetric, so swapping ID and domainID gives the same hash;
		// equals still tells them apart. Null parts contribute 0, e.g. an ID-only key hashes to
		// ID.hashCode().
		int hash = 0;

		if (this.ID != null)
		{
			hash ^= this.ID.hashCode();
		}
		if (this.domainID != null)
		{
			hash ^= this.domainID.hashCode();
		}

		return hash;
	}

	/**
	 * Compares this object against the specified object.
	 * The result is true if and only if the argument
	 * is not null and is the same alternate key, containing
	 * the same literals.
	 *
	 * @param anObject
	 * @return true, if this object is the same as the argument
	 */
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{
		   return true;
		}
		// A null key equals only itself, never another null key, so such keys do not collide in
		// hash-based collections.
		if (this.isNullKey())
		{
			return false;
		}
		if ((anObject != null) && (anObject instanceof PromotionPOAlternateKey))
		{
			PromotionPOAlternateKey that = (PromotionPOAlternateKey)anObject;

			// compare all literals of this key
			if (this.ID != null && !this.ID.equals(that.ID))
			{
				return false;
			}
			else if (this.ID == null && that.ID != null)
			{
				return false;
			}

			if (this.domainID != null && !this.domainID.equals(that.domainID))
			{
				return false;
			}
			else if (this.domainID == null && that.domainID != null)
			{
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Returns a string representation of this alternate key. This method is
	 * intended to be used only for debugging purposes, and the content and
	 * format of the returned string may vary between implementations. The
	 * returned string may be empty but may not be null.
	 */
	public String toString()
	{
		StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.rebate.PromotionPOAlternateKey[");
		buf.append(this.ID);
		buf.append(", ");
		buf.append(this.domainID);
		buf.append("]");
		return buf.toString();
	}
}
