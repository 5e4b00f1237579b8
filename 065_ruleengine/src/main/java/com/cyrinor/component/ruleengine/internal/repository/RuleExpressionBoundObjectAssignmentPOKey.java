package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key for persistent class RuleExpressionBoundObjectAssignmentPO.
 */
public class RuleExpressionBoundObjectAssignmentPOKey extends ORMObjectKey
{

    /** The serial version UID for serialization support */
    private static final long serialVersionUID = 1L;

    /** Maps Attribute ruleExpressionId. */
    private String ruleExpressionId;
    /** Maps Attribute boundObjectId. */
    private String boundObjectId;
    /** Maps Attribute assignmentType. */
    private String assignmentType;

    /** Constructor. */
    public RuleExpressionBoundObjectAssignmentPOKey()
    {
        super();
    }

    /** Constructor. 
     * @param ruleExpressionId 
     * @param boundObjectId 
     * @param assignmentType */
    public RuleExpressionBoundObjectAssignmentPOKey(String ruleExpressionId, 
            String boundObjectId, String assignmentType)
    {
        // All three fields must be non-null before the key is hashed or compared, as hashCode and
        // equals dereference them without checks.
        super();
        this.ruleExpressionId = ruleExpressionId;
        this.boundObjectId = boundObjectId;
        this.assignmentType = assignmentType;
    }

    public String getRuleExpressionId()
    {
        return ruleExpressionId;
    }

    public void setRuleExpressionId(String ruleExpressionId)
    {
        this.ruleExpressionId = ruleExpressionId;
    }

    public String getBoundObjectId()
    {
        return boundObjectId;
    }

    public void setBoundObjectId(String boundObjectId)
    {
        this.boundObjectId = boundObjectId;
    }

    public String getAssignmentType()
    {
        return assignmentType;
    }

    public void setAssignmentType(String assignmentType)
    {
        this.assignmentType = assignmentType;
    }
    
    /**
     * Returns a hash code value for the object.
     *
     * return hashcode for this primarykey.
     */
    @Override
    public int hashCode()
    {
        // Combines the three hash codes with XOR, so keys whose values are swapped between fields
        // hash alike; equals still tells them apart.
        int hash = 0;
        hash ^= this.ruleExpressionId.hashCode();
        hash ^= this.boundObjectId.hashCode();
        hash ^= this.assignmentType.hashCode();
        return hash;
    }

    /**
     * Compares this object to the specified object.
     * Returns true if the objects are the same. Two KeyObjects
     * are the same if their key values all match.
     *
     * @param anObject the object to compare for equality.
     *
     * return true if the objects are equivalent.
     */
    
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // Subclass instances are accepted here, since instanceof rather than an exact class check
        // is used.
        if ((anObject == null) || !(anObject instanceof RuleExpressionBoundObjectAssignmentPOKey))
        {
            return false;
        }

        RuleExpressionBoundObjectAssignmentPOKey anotherKey = (RuleExpressionBoundObjectAssignmentPOKey)anObject;

        if (!(this.ruleExpressionId.equals(anotherKey.ruleExpressionId)))
        {
            return false;
        }
        if (!(this.boundObjectId.equals(anotherKey.boundObjectId)))
        {
            return false;
        }
        if (!(this.assignmentType.equals(anotherKey.assignmentType)))
        {
            return false;
        }
        return true;
    }

    /**
     * Creates a string representation of the Object.
     *
     * return string representation of the object.
     */
    @Override
    public String toString()
    {
        // Null fields print as "null" here rather than failing as in hashCode.
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(this.ruleExpressionId);
        buf.append(", ");
        buf.append(this.boundObjectId);
        buf.append(", ");
        buf.append(this.assignmentType);
        buf.append("]");
        return buf.toString();
    }
}
