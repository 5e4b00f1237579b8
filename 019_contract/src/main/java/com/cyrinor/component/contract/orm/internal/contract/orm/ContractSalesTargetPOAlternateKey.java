/*
 * Holds the lookup key that picks out a sales target by its contract base UUID together with its
 * contract level. Both fields take part in hashing and equality. A key whose UUID is null counts
 * as a null key and is equal only to itself. ContractSalesTargetPOFactory.getObjectByAlternateKey
 * takes this key.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * A ContractSalesTargetPOAlternateKey contains all key attributes of a alternate key.
 **/
public class ContractSalesTargetPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;


    /*-------------------------------------------------------------------------
     * variables
     *-------------------------------------------------------------------------*/

    private String contractBaseUUID;

    /**
     * As a primitive int the level defaults to 0 and can never be null, so only the UUID decides
     * isNullKey.
     */
    private int contractLevel;


    /*-------------------------------------------------------------------------
     * methods
     *-------------------------------------------------------------------------*/

    /*
     * key constructors
     */

    /**
     * The empty constructor
     */
    public ContractSalesTargetPOAlternateKey()
    {
    }

    /**
     * The "value" constructor
     */
    public ContractSalesTargetPOAlternateKey(String _contractBaseUUID, int _contractLevel)
    {
        this.contractBaseUUID = _contractBaseUUID;
        this.contractLevel = _contractLevel;
    }

    /**
     * The getContractBaseUUID method
     **/
    public String getContractBaseUUID()
    {
        return this.contractBaseUUID;
    }

    /**
     * The setContractBaseUUID method
     **/
    public void setContractBaseUUID(String value)
    {
        this.contractBaseUUID = value;
    }

    /**
     * The getContractLevel method
     **/
    public int getContractLevel()
    {
        return this.contractLevel;
    }

    /**
     * The setContractLevel method
     **/
    public void setContractLevel(int value)
    {
        this.contractLevel = value;
    }

    /**
     * check if any key attribute is null
     */
    public boolean isNullKey()
    {
        return this.contractBaseUUID == null;
    }

    /**
     * A key instance is Hashcode dependent from all key attributes
     */
    @Override
    public int hashCode()
    {
        // Combines the UUID hash with the level by XOR, so a level of 0 adds nothing; for example,
        // a UUID hash of 5 with level 3 gives 5 ^ 3 = 6, and with a null UUID the hash is just the
        // level.
        int value = 0;

        if (this.contractBaseUUID != null)
        {
            value = value ^ this.contractBaseUUID.hashCode();
        }

        value = value ^ this.contractLevel;

        return value;
    }

    /**
     * A key instance is compared according to their key attributes
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // A null key is unequal to every other object, even another key whose UUID is null; only
        // the identity check above can make it equal.
        if (this.isNullKey())
        {
            return false;
        }

        if (anObject == null || !(anObject instanceof ContractSalesTargetPOAlternateKey))
        {
            return false;
        }

        ContractSalesTargetPOAlternateKey that = (ContractSalesTargetPOAlternateKey)anObject;

        // UUIDs are compared by value with String.equals, and levels by plain int comparison
        // below.
        if (this.contractBaseUUID != null && !this.contractBaseUUID.equals(that.contractBaseUUID))
        {
            return false;
        }

        if (this.contractBaseUUID == null && that.contractBaseUUID != null)
        {
            return false;
        }

        if (this.contractLevel != that.contractLevel)
        {
            return false;
        }

        return true;
    }

    /**
     * Generate the key as a string
     */
    @Override
    public String toString()
    {
        // StringBuilder.append writes a null UUID as the text "null", so an empty key prints as
        // [null, 0].
        StringBuilder buf = new StringBuilder("com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPOAlternateKey[");
        buf.append(this.contractBaseUUID);
        buf.append(", ");
        buf.append(this.contractLevel);
        buf.append("]");
        return buf.toString();
    }

}
