package com.cyrinor.component.pmc.internal.pagelet.sharinginfo;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * The ORM primary key implementation for {@link PageletEntryPointSharingInfoPO}.
 */
public class PageletEntryPointSharingInfoPOKey extends ORMObjectKey
{
    /**
     * The key is serializable; change this version when the key's fields change.
     */
    private static final long serialVersionUID = 1L;


	
	/**
	 * The value of the entry point id attribute.
	 */
	private String entryPointID;
	
	/**
	 * The value of the domain id attribute.
	 */
	private String domainID;
	
	/**
	 * Constructor of {@link PageletEntryPointSharingInfoPOKey}.
	 */
	public PageletEntryPointSharingInfoPOKey()
	{
	}
    
	/**
	 * Constructor of {@link PageletEntryPointSharingInfoPOKey}.
	 * 
	 * @param aEntryPointID The entryPointID.
	 * @param aDomainID The domainID id.
	 */
	public PageletEntryPointSharingInfoPOKey(final String aEntryPointID,
	                                    final String aDomainID)
	{
		// Both fields must be non-null before hashCode, equals or use as a map key, because those
		// methods dereference them.
		entryPointID = aEntryPointID;
		domainID = aDomainID;
	}
	
	/**
	 * Returns the value of the primary key attribute.
	 * 
	 * @return The value of the primary key attribute
	 * @see #setEntryPointID(String)
	 */
	public String getEntryPointID()
	{
		return entryPointID;
	}
	
	/**
	 * Sets the value for the primary key attribute.
	 * 
	 * @see #getEntryPointID()
	 */
	public void setEntryPointID(final String aValue)
	{
		entryPointID = aValue;
	}
	
	/**
	 * Returns the value of the primary key attribute.
	 * 
	 * @return The value of the primary key attribute
	 * @see #setDomainID(String)
	 */
	public String getDomainID()
	{
		return domainID;
	}
		
	/**
	 * Sets the value for the primary key attribute.
	 * 
	 * @see #getDomainID()
	 */
	public void setDomainID(final String aValue)
	{
		domainID = aValue;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// The XOR makes the hash symmetric, so swapping the two ID values gives the same hash;
		// equals still tells such keys apart.
		int hash = 0;
		// A key made with the no-argument constructor throws NullPointerException here until both
		// setters have been called.
		hash ^= entryPointID.hashCode();
		hash ^= domainID.hashCode();
		return hash;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object anObject)
	{
		if (this == anObject)
        {
            return true;
        }
		
		// Instances of subclasses pass this instanceof check, so equality is not limited to this
		// exact class.
		if ((null == anObject) || !(anObject instanceof PageletEntryPointSharingInfoPOKey))
        {
            return false;
        }
		final PageletEntryPointSharingInfoPOKey that = (PageletEntryPointSharingInfoPOKey) anObject;
        // Both IDs must match exactly and case-sensitively; a null field in this key throws.
        if (!this.entryPointID.equals(that.entryPointID))
        {
            return false;
        }
        if (!this.domainID.equals(that.domainID))
        {
            return false;
        }
        return true;
	}
    
	/**
	 * {@inheritDoc}
	 * 
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public String toString()
	{
		// Example output: the class name followed by "[e1, d1]" for entry point e1 and domain d1;
		// null fields print as "null".
		final StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[");
        buf.append(entryPointID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
		return buf.toString();
		
	}   
    
}
