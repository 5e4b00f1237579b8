package com.cyrinor.component.pricing.internal.pricelist;

/**
 * Composite key of the assignment. Equality and hashing use all three parts.
 */
public class PriceListUserGroupAssignmentPOKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectKey
{
	private static final long serialVersionUID = 1L;

	private String priceListUUID;
	
	private String userGroupID;
	
	private String userGroupDomainID;

	/**
	 * This no-argument constructor leaves all parts null, so hashCode and equals throw
	 * NullPointerException until every setter has been called.
	 */
	public PriceListUserGroupAssignmentPOKey()
	{
		// empty
	}
	
	/**
	 * Constructs a new Key of the ORM object
	 * @param priceListUUID, the primary key element
	 * @param userGroupID, the primary key element
	 * @param userGroupDomainID, 			the primary key element
	 */
	public PriceListUserGroupAssignmentPOKey(String priceListUUID, String userGroupID,
					String userGroupDomainID)
	{
		// Values are stored as given and nothing is checked for null.
		this.priceListUUID = priceListUUID;
		this.userGroupID = userGroupID;
		this.userGroupDomainID = userGroupDomainID;
	}

	/**
	 * Getter for the primary key
	 * @return String, the primary key
	 */
	public String getPriceListUUID()
	{
		return priceListUUID;
	}

	/**
	 * Setter for primary key
	 * @param value, the new value
	 */
	public void setPriceListUUID(String value)
	{
		// Changing a part after the key is used in a hash-based collection makes it unreachable
		// there.
		priceListUUID = value;
	}

	/**
	 * Getter for the primary key
	 * @return String, the primary key
	 */
	public String getUserGroupID()
	{
		return userGroupID;
	}

	/**
	 * Setter for primary key
	 * @param value, the new value
	 */
	public void setUserGroupID(String value)
	{
		userGroupID = value;
	}

	/**
	 * Getter for the primary key
	 * @return String, the primary key
	 */
	public String getUserGroupDomainID()
	{
		return userGroupDomainID;
	}

	/**
	 * Setter for primary key
	 * @param value, the new value
	 */
	public void setUserGroupDomainID(String value)
	{
		userGroupDomainID = value;
	}	
	
	
	/**
	 * Returns the hash code value for this object.
	 * @return the hash code.
	 */
	public int hashCode()
	{
		int hash = 0;
		// Combining the parts with XOR makes the hash order-independent. For example, swapping the
		// values of userGroupID and userGroupDomainID gives the same hash, and equals tells such
		// keys apart.
		hash ^= priceListUUID.hashCode();
		hash ^= userGroupID.hashCode();
		hash ^= userGroupDomainID.hashCode();

		return hash;
	}

	/**
	 * Compares the specified object with this PriceListUserGroupAssignmentPOKey for equality.
	 * @param anObject, the object to compare with.
	 * @return true, if the specified object is equal to this PriceListUserGroupAssignmentPOKey, false otherwise.
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{
			return true;
		}
		
		// The instanceof check lets subclasses compare equal. It also already rules out null.
		if ((anObject != null) && (anObject instanceof PriceListUserGroupAssignmentPOKey))
		{
			PriceListUserGroupAssignmentPOKey that = (PriceListUserGroupAssignmentPOKey)anObject;

			if (! priceListUUID.equals(that.priceListUUID))
			{
				return false;
			}
			if (! userGroupID.equals(that.userGroupID))
			{
				return false;
			}
			if (! userGroupDomainID.equals(that.userGroupDomainID))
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
	 * Returns a string representation of this PriceListUserGroupAssignmentPOKey object.
	 * @return a string representation of this PriceListUserGroupAssignmentPOKey object.
	 */
	@Override
	public String toString()
	{
		// The output looks like the class name followed by "[uuid, group, domain]", and null parts
		// print as "null".
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[");
		buf.append(priceListUUID);
		buf.append(", ");
		buf.append(userGroupID);
		buf.append(", ");
		buf.append(userGroupDomainID);
		buf.append("]");
		return buf.toString();
	}
}
