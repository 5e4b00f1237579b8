package com.cyrinor.component.order.costobject.orm.internal.orm;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * This is abstract class is an alternate key representation of the persistent object AbstractCostObjectAssignment from
 * the data model.
 * Domain specific implementations should extend this class and implement ORM class that is connected
 * with factory and key classes.
 *
 * @useDescription
 * @currentGroup Framework
 */
public class AbstractCostObjectAssignmentPOAlternateKey extends ORMObjectAlternateKey
{
    /**
     * Serializable because keys may be passed or stored outside the ORM session; bump this if the
     * field set changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Attribute TargetID specifies the target object ID.
     */
    private String targetID;

    /**
     * Attribute CostObjectName specifies the name of cost object.
     */
    private String costObjectName;

    /**
     * Attribute CostObjectTypeName specifies the name of cost object type.
     */
    private String costObjectTypeName;

    /**
     * Default constructor.
     */
    public AbstractCostObjectAssignmentPOAlternateKey()
    {
        // nothing to do
    }

    /**
     * Constructor for instantiation of an alternate key with values.
     *
     * @param targetID value of the attribute 'TargetID'.
     * @param costObjectName value of the attribute 'CostObjectName'.
     * @param costObjectTypeName value of the attribute 'CostObjectTypeName'.
     */
    public AbstractCostObjectAssignmentPOAlternateKey(String targetID,
                                                      String costObjectName,
                                                      String costObjectTypeName)
    {
        this.targetID = targetID;
        this.costObjectName = costObjectName;
        this.costObjectTypeName = costObjectTypeName;
    }

    /**
     * Returns the attribute value of TargetID.
     * @return attribute value of TargetID
     */
    public String getTargetID()
    {
        return targetID;
    }

    /**
     * Sets the attribute value of TargetID.
     * @param value attribute value of TargetID
     */
    public void setTargetID(String value)
    {
        targetID = value;
    }

    /**
     * Returns the attribute value of CostObjectName.
     * @return attribute value of CostObjectName
     */
    public String getCostObjectName()
    {
        return costObjectName;
    }

    /**
     * Sets the attribute value of CostObjectName.
     * @param value attribute value of CostObjectName
     */
    public void setCostObjectName(String value)
    {
        costObjectName = value;
    }

    /**
     * Returns the attribute value of CostObjectTypeName.
     * @return attribute value of CostObjectTypeName
     */
    public String getCostObjectTypeName()
    {
        return costObjectTypeName;
    }

    /**
     * Sets the attribute value of CostObjectTypeName.
     * @param value attribute value of CostObjectTypeName
     */
    public void setCostObjectTypeName(String value)
    {
        costObjectTypeName = value;
    }

    /**
     * Returns true if attributes of this alternate key are NULL.
     *
     * @return true if all attributes of the alternate key are NULL
     */
    public boolean isNullKey()
    {
        // A key with all three parts null identifies nothing, and equals then treats it as unequal
        // to every other key.
        return (targetID == null)
            && (costObjectName == null)
            && (costObjectTypeName == null);
    }

    /**
     * Returns the hash code value for this alternate key object.
     * 
     * @return hash code value for this key object.
     */
    @Override
    public int hashCode()
    {
        // The parts are combined with XOR, so swapping values between fields leaves the hash the
        // same and two equal values cancel out. For example, targetID "a" and costObjectName "a"
        // with a null type give a hash of 0.
        int hash = 0;

        if (targetID != null)
        {
            hash ^= targetID.hashCode();
        }

        if (costObjectName != null)
        {
            hash ^= costObjectName.hashCode();
        }

        if (costObjectTypeName != null)
        {
            hash ^= costObjectTypeName.hashCode();
        }

        return hash;
    }

    /**
     * Compares this alternate key to the specified object.
     * 
     * @param anObject the object to compare with
     *
     * @return true if the objects are the same; false otherwise.
     */
    @Override
    public boolean equals(Object anObject)
    {
        // Identity comes first, so a null key still equals itself even though it equals no other
        // key.
        if (this == anObject)
        {
            return true;
        }

        //as we are using alternate keys, we cannot say we are equal to another object
        //if we've got a null key
        if (isNullKey())
        {
            return false;
        }

        // instanceof accepts subclasses, so a Basket key and an Order key holding the same values
        // compare as equal; lookups are still scoped by each factory.
        if (anObject != null
            && anObject instanceof AbstractCostObjectAssignmentPOAlternateKey)
        {
            AbstractCostObjectAssignmentPOAlternateKey that = (AbstractCostObjectAssignmentPOAlternateKey) anObject;

            // Each field pair must be both null or equal; this is the same null-safe comparison
            // that hashCode relies on.
            if (this.targetID != null && !this.targetID.equals(that.targetID)) return false;
            if (this.targetID == null && that.targetID != null) return false;

            if (this.costObjectName != null && !this.costObjectName.equals(that.costObjectName)) return false;
            if (this.costObjectName == null && that.costObjectName != null) return false;

            if (this.costObjectTypeName != null && !this.costObjectTypeName.equals(that.costObjectTypeName)) return false;
            if (this.costObjectTypeName == null && that.costObjectTypeName != null) return false;

            return true;
        }

        return false;
    }

    /**
     * Returns the string representation of the alternate key.
     *
     * @return the string representation of the alternate key.
     */
    @Override
    public String toString()
    {
        // Null parts print as "null", which keeps them distinct from empty strings in logs.
        StringBuilder buf = new StringBuilder(
            "com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPOAlternateKey[");
        buf.append(targetID).append(", ");
        buf.append(costObjectName).append(", ");
        buf.append(costObjectTypeName).append("]");
        return buf.toString();
    }
}
