package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * PromotionBudgetSourcePOAlternateKey object key.
 * 
 */
public class PromotionBudgetSourcePOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    /**
     * @generated
     */
    private String ID;

    /**
     * @generated
     */
    private String domainID;

    /**
     * PromotionBudgetSourcePOAlternateKey constructor.
     * @generated
     */
    public PromotionBudgetSourcePOAlternateKey()
    {
    }

    /**
     * PromotionBudgetSourcePOAlternateKey constructor.
     *
     * @param ID
     * @param domainID
     * @generated
     */
    public PromotionBudgetSourcePOAlternateKey(String ID, String domainID)
    {
        this.ID = ID;
        this.domainID = domainID;
    }

    /**
     * Gets ID attribute value.
     *
     * @return ID attribute value.
     * @generated
     */
    public String getID()
    {
        return ID;
    }

    /**
     * Sets ID attribute value.
     *
     * @param value ID attribute value.
     * @generated
     */
    public void setID(String value)
    {
        this.ID = value;
    }

    /**
     * Gets domainID attribute value.
     *
     * @return domainID attribute value.
     * @generated
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * Sets domainID attribute value.
     *
     * @param value domainID attribute value.
     * @generated
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * Indicates whether an alternate key is a null key, i.e. no constituent key part is set.
     *
     * @return <code>true</code> if no constituent part of an alternate key is set, <code>false</code> otherwise.
     * @generated
     */
    public boolean isNullKey()
    {
        return (null == ID)
            && (null == domainID);
    }

    /**
     * Returns a hash code value for this alternate key.
     *
     * @return a hash code value for this alternate key.
     * @generated
     */
    public int hashCode()
    {
        int hash = 0;
        if (null != ID)
        {
            hash ^= ID.hashCode();
        }
        if (null != domainID)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param anObject the reference object with which to compare.
     * @return true if this object is the same as the one argument; false otherwise.
     * @generated
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if (isNullKey())
        {
            return false;
        }
        if ((null == anObject) || (!(anObject instanceof PromotionBudgetSourcePOAlternateKey)))
        {
            return false;
        }
        PromotionBudgetSourcePOAlternateKey that = (PromotionBudgetSourcePOAlternateKey) anObject;
        if ((null != this.ID) && (!this.ID.equals(that.ID)))
        {
            return false;
        }
        if ((null == this.ID) && (null != that.ID))
        {
            return false;
        }
        if ((null != this.domainID) && (!this.domainID.equals(that.domainID)))
        {
            return false;
        }
        if ((null == this.domainID) && (null != that.domainID))
        {
            return false;
        }
        return true;
    }

    /**
     * Returns a string representation of this alternate key.
     *
     * @return a string representation of this alternate key.
     * @generated
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOAlternateKey[");
        buf.append(ID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }
}
