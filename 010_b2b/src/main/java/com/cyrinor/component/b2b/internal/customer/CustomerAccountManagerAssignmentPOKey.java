/*
 * Primary key of an assignment row, made of a profile ID and a customer ID; equality and hashing
 * use both fields, so two keys match only when both IDs are equal.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
* Primary key class to define a unique object
*/

public class CustomerAccountManagerAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Field order matches the two-argument constructor, profile first, and callers must follow
     * that order when building keys.
     */
    private String profileID;
    private String customerID;
    /**
     * constructor
     */
    public CustomerAccountManagerAssignmentPOKey()
    {
    }

    /**
     * constructor including all fields
     */
    public CustomerAccountManagerAssignmentPOKey(
        String profileID,
        String customerID)
    {
        this.profileID = profileID;
        this.customerID = customerID;
    }

    /**
     * Getter for attribute field profileID
     */
    public String getProfileID()
    {
        return profileID;
    }

    /**
     * Setter for attribute field profileID
     */
    public void setProfileID(String value)
    {
        profileID = value;
    }

    /**
     * Getter for attribute field customerID
     */
    public String getCustomerID()
    {
        return customerID;
    }

    /**
     * Setter for attribute field customerID
     */
    public void setCustomerID(String value)
    {
        customerID = value;
    }

    public int hashCode()
    {
        int hash = 0;
        // XOR makes the hash symmetric: swapping the two IDs, or giving them equal values, changes
        // nothing, and with profileID "A" and customerID "A" the hash is 0. Both fields must be
        // non-null because each is dereferenced here and in equals.
        hash = hash ^ profileID.hashCode();
        hash = hash ^ customerID.hashCode();
        return hash;
    }

    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }

        if (    (anObject != null) &&
            (anObject instanceof CustomerAccountManagerAssignmentPOKey) ) {
            CustomerAccountManagerAssignmentPOKey that = (CustomerAccountManagerAssignmentPOKey) anObject;
            if (!this.profileID.equals(that.profileID)) return false;
            if (!this.customerID.equals(that.customerID)) return false;

            return true;
        }

        return false;
    }

    public String toString()
    {
        // Renders as the class name followed by [profileID, customerID].
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(profileID);
        buf.append(", ");
        buf.append(customerID);
        buf.append("]");

        return buf.toString();
    }
}
