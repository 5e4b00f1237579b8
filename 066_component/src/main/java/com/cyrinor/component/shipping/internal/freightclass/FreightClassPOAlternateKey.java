package com.cyrinor.component.shipping.internal.freightclass;

/**
 * This is the alternative key of {@link FreightClassPO} which consists of the identifier and the domain ID.
 */
public class FreightClassPOAlternateKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;

    /**
     * Value of property 'id'.
     */
    private String id;

    /**
     * Value of property 'domainID'.
     */
    private String domainID;

    /**
     * FreightClassPOAlternateKey - Constructor used by ORM.
     */
    public FreightClassPOAlternateKey()
    {
    }

    /**
     * FreightClassPOAlternateKey - Constructor.
     * 
     * Parameter:
     * 
     * @param id The id.
     * @param domainID The UUID of the domain.
     */
    public FreightClassPOAlternateKey(String id, String domainID)
    {
        this.id = id;
        this.domainID = domainID;
    }

    /**
     * Gets property 'id'.
     *
     * @return Returns the id
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets property 'id'.
     *
     * @param value the id to set
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Gets property 'domainID'.
     *
     * @return Returns the domainID
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /**
     * Sets property 'domainID'.
     *
     * @param value the domainID to set
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * This method is used to check if the key is a null key.
     * 
     * @return True, if the key is null.
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey#isNullKey()
     */
    public boolean isNullKey()
    {
        // The key counts as null only when both id and domainID are null; one null part alone
        // still makes a usable key.
        return (((this.id == null) && (this.domainID == null)));
    }

    /**
     * To String
     * 
     * @return String - MUST be unique across ALL key types
     */
    @Override
    public String toString()
    {
        // The fully qualified class name as prefix keeps this text distinct from the text of other
        // key types with the same values.
        StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping.internal.freightclass.FreightClassPOAlternateKey[");

        buf.append(this.id);
        buf.append(", ").append(this.domainID);

        buf.append("]");

        return buf.toString();
    }

    /**
     * HashCode
     * 
     * @return int
     */
    @Override
    public int hashCode()
    {
        int hash = 0;

        if (this.id != null)
        {
            // XOR of the two parts keeps the hash consistent with equals, but swapping id and
            // domainID gives the same hash.
            hash ^= this.id.hashCode();
        }

        if (this.domainID != null)
        {
            hash ^= this.domainID.hashCode();
        }

        return hash;
    }

    /**
     * Equals
     * 
     * @param anObject Object
     * @return boolean
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // A null key equals only itself, through the identity check above, so two empty keys are
        // never equal.
        if (this.isNullKey())
        {
            return false;
        }

        if ((anObject != null) && (anObject instanceof FreightClassPOAlternateKey))
        {
            FreightClassPOAlternateKey that = (FreightClassPOAlternateKey) anObject;

            // Each part must match exactly, with null matching only null.
            if ((this.id != null) && !this.id.equals(that.id))
            {
                return false;
            }

            if ((this.id == null) && (((FreightClassPOAlternateKey) anObject).id != null))
            {
                return false;
            }

            if ((this.domainID != null) && !this.domainID.equals(that.domainID))
            {
                return false;
            }

            if ((this.domainID == null) && (((FreightClassPOAlternateKey) anObject).domainID != null))
            {
                return false;
            }

            return true;
        }

        return false;
    }

}
