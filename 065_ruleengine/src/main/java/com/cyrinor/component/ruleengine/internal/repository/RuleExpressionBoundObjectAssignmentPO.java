package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * Persistent object representing a RuleExpressionBoundObjectAssignment.
 * 
 */
public class RuleExpressionBoundObjectAssignmentPO extends ORMObject 
{

    /**
     * Maps ruleExpressionId attribute.
     */
    public static AttributeDescription ruleExpressionIdAttribute = null;
    /**
     * Maps boundObjectId attribute.
     */
    public static AttributeDescription boundObjectIdAttribute = null;
    /**
     * Maps assignmentType attribute.
     */
    public static AttributeDescription assignmentTypeAttribute = null;
    /**
     * Maps lastModified attribute.
     */
    public static AttributeDescription lastModifiedAttribute = null;
    /**
     * Maps oca attribute.
     */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Maps ruleExpressionPO relation.
     */
    public static RelationDescription ruleExpressionPORelation = null;
    /**
     * Maps boundObjectPO relation.
     */
    public static RelationDescription boundObjectPORelation = null;

    
    /**
     * This method is called by the instance factories to create objects.
     *
     * @param factory the <code>ORMObjectFactory</code> that creates this object.
     * @param primKey the primary key for this object.
     */
    public RuleExpressionBoundObjectAssignmentPO(final ORMObjectFactory factory, 
            final RuleExpressionBoundObjectAssignmentPOKey primKey)
    {
        // The static attribute and relation descriptions below stay null until
        // RuleExpressionBoundObjectAssignmentPOFactory has been constructed.
        super(factory, primKey);
    }

    
    /**
     * Returns factory name for this persistent object.
     *
     * @return the factory name for this persistent object.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    
    /**
     * This method will be called after the basic initialization of an object,
     * to create related objects or perform other tasks.
     */
    public void load()
    {
        refresh();
    }

    
    /**
     * Callback function called after persistent data has been changed.
     */
    public void onChange()
    {
    }

    
    /**
     * Returns the value of the ruleExpressionId attribute, or an empty string if it is null.
     */
    public String getRuleExpressionId()
    {
        // Key columns never come back as null from these getters; a missing value is reported as
        // an empty string.
        String rc = (String)getAttributeValue(ruleExpressionIdAttribute);
        return (rc != null) ? rc : "";
    }
    
    
    /**
     * Returns the value of the boundObjectId attribute, or an empty string if it is null.
     */
    public String getBoundObjectId()
    {
        String rc = (String)getAttributeValue(boundObjectIdAttribute);
        return (rc != null) ? rc : "";
    }
    
    
    /**
     * Returns the value of the assignmentType attribute, or an empty string if it is null.
     */
    public String getAssignmentType()
    {
        String rc = (String)getAttributeValue(assignmentTypeAttribute);
        return (rc != null) ? rc : "";
    }
    

    /**
     * Returns the value of the lastModified attribute.
     * @return  the value of the lastModified attribute.
     */
    public Date getLastModified()
    {
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    
    /**
     * Sets the value of the lastModified attribute. This change
     * will made persistent the next time a transaction is committed
     * if and only if this object was originally obtained from an
     * object factory within that transaction.
     *
     * @param aValue The new value for the lastModified attribute.
     */
    public void setLastModified(Date aValue)
    {
        // onChange runs only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    
    /**
     * Returns true if the value of the lastModified attribute is null.
     * @return true if the value of the lastModified attribute is null.
     */
    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    
    /**
     * Sets the value of the lastModified attribute to null.
     */
    public void setLastModifiedNull(boolean isNull)
    {
        // The value is cleared only when isNull is true.
        if (isNull && setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    
    /**
     * Returns the value of the oca attribute.
     * @return  the value of the oca attribute.
     */
    public int getOca()
    {
        // A null oca reads as 0, so callers cannot tell a missing value from zero without
        // getOcaNull.
        Integer value = (Integer)getAttributeValue(ocaAttribute);
        return value != null ? value.intValue() : 0;
    }

    
    /**
     * The oca attribute is read only; this call is ignored.
     *
     * @param aValue ignored.
     */
    public void setOca(int aValue)
    {
    }

    
    /**
     * Returns true if the value of the oca attribute is null.
     * @return true if the value of the oca attribute is null.
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    
    /**
     * The oca attribute is read only; this call is ignored.
     */
    public void setOcaNull(boolean isNull)
    {
    }

    
    /**
     * Returns the related RuleExpressionPO.
     */
    public ExpressionPO getRuleExpressionPO()
    {
        // The related object is cast to ExpressionPO, not a type named after the relation.
        return (ExpressionPO)getRelatedObject(ruleExpressionPORelation);
    }
    
    
    /**
     * Returns the related BoundObjectPO.
     */
    public BoundObjectPO getBoundObjectPO()
    {
        return (BoundObjectPO)getRelatedObject(boundObjectPORelation);
    }
    
}
