package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * This class manage the alternate key of the ExpressionPO
 * 
 */
public class ExpressionPOAlternateKey extends ORMObjectAlternateKey
{
	private static final long serialVersionUID = 1L;
	
    /** Parent Domain id of this object */
	private String domainID;
	
    /** Persistent object id of this object */
	private String	id;
    
	/**
	 * Default constructor
	 */
	public ExpressionPOAlternateKey ()
	{
	}
	
	/**
	 * Creates a new key from id of parent domain and id
	 * of this object.
	 *
	 * @param domainID   Id of parent domain of this object
	 * @param id  Id of this object
	 */
	public ExpressionPOAlternateKey (String domainID, String id)
	{
		this.domainID   = domainID;
		this.id = id;
	}
	
	/**
	 * Returns the id of parent domain.
	 */
	public String getDomainID ()
	{
		return domainID;
	}
	
	/**
	 * Sets the value of the id of parent domain key.
	 */
	public void setDomainID (String value)
	{
		domainID = value;
	}

	/**
	 * Returns the id of this object.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id of this object.
	 */
	public void setId (String value)
	{
		id = value;
	}
	
	public boolean isNullKey()
	{
		// A key counts as null only when both parts are null; a key with just one part set is
		// still a real key.
		return (domainID == null && id == null);
	}
 
	/**
	 * Returns a hash code from the domain ID and the ID.
	 */
	public int hashCode()
	{
		// Both parts are combined with XOR, so swapping domainID and id gives the same hash. A
		// fully null key hashes to 0.
		int hash = 0;
        
		if (domainID != null)
			hash ^= domainID.hashCode();
        
        	if (id != null)
        		hash ^= id.hashCode();

		return hash;
	}
	
	/**
 	 * Returns true if the attibutes id and domainID is same.
 	 */
	public boolean equals (Object anObject)
	{
		if (this == anObject)
			return true;
			
		// A null key equals only itself, even when compared with another null key. This check
		// comes before the type check on purpose.
		if (isNullKey())
			return false;

		if (anObject == null || !(anObject instanceof ExpressionPOAlternateKey))
			return false;
        
		ExpressionPOAlternateKey that = (ExpressionPOAlternateKey) anObject;

		// Each part matches if both are null or both are equal strings.
		if (domainID != null && !domainID.equals(that.domainID))
			return false;
			
		if (domainID == null && that.domainID != null)
			return false;

        	if (id != null && !id.equals(that.id))
			return false;
			
		if (id == null && that.id != null)
			return false;
                
		return true;
	}

	/**
	 * Returns the class name followed by domain and id.
	 */
	public String toString()
	{
		// Null parts print as "null", for example "...ExpressionPOAlternateKey[null, abc]".
		StringBuilder buf = new StringBuilder(ExpressionPOAlternateKey.class.getName() + '[');

		buf.append(domainID);
		buf.append(", ");
		buf.append(id);
		buf.append(']');
		return buf.toString();
	}
}
