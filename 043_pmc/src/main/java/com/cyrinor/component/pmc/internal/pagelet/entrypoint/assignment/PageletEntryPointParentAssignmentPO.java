package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

/**
 * Persistent assignment that links a sub entry point (from) to a parent entry point (to) with a
 * position. It also serves as its own resolver.
 */
public class PageletEntryPointParentAssignmentPO extends PersistentObjectPO implements
                PageletEntryPointParentAssignment,
                Resolver<PageletEntryPoint, PageletEntryPoint>
{
    /**
     * The AttributeDescription for the parentEntryPointID attribute.
     */
    public static AttributeDescription parentEntryPointIDAttribute = null;

    /**
     * The AttributeDescription for the entryPointID attribute.
     */
    public static AttributeDescription entryPointIDAttribute = null;

    /**
     * The AttributeDescription for the position attribute.
     */
    public static AttributeDescription positionAttribute = null;

    /**
     * The RelationDescription for the subEntryPoint relation.
     */
    public static RelationDescription subEntryPointRelation = null;

    /**
     * The RelationDescription for the parentEntryPoint relation.
     */
    public static RelationDescription parentEntryPointRelation = null;

    /**
     * The constructor of PageletEntryPointParentAssignmentPO.The constructor is not to be called directly
     * but only from the handled ORMObjectFactory corresponding to it.
     * 
     * @param factory The ORMObjectFactory.
     * @param key The primary key of this object.
     */
    public PageletEntryPointParentAssignmentPO(ORMObjectFactory factory, PageletEntryPointParentAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name.
     * 
     * @return The factory name (the name of the class).
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * loads this object data into the cache.
     * 
     */
    public void load()
    {
        refresh();
    }

    /**
     * Will be called by the ORMObject in case that any writing operation happens to this object.
     * 
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Getter for attribute parentEntryPointID.
     * 
     * @return The value of the attribute parentEntryPointID or an empty string if the value is null.
     */
    public String getParentEntryPointID()
    {
        String value = (String) getAttributeValue(parentEntryPointIDAttribute);

        // Returns an empty string instead of null, so callers cannot tell a missing ID from an
        // empty one.
        return value != null ? value : "";
    }

    /**
     * Getter for attribute entryPointID.
     * 
     * @return The value of the attribute entryPointID or an empty string if the value is null.
     */
    public String getEntryPointID()
    {
        String value = (String) getAttributeValue(entryPointIDAttribute);

        return value != null ? value : "";
    }

    /**
     * Getter for attribute position.
     * 
     * @return The value of the attribute position or 0 if the value is null.
     */
    @Override
    public double getPosition()
    {
        Double value = (Double) getAttributeValue(positionAttribute);

        // A null stored position reads as 0.0, which is consistent with isPositionNull always
        // returning false.
        return value != null ? value.doubleValue() : 0.0;
    }

    /**
     * Setter for attribute position.
     * 
     * @param aValue The value to set.
     */
    @Override
    public void setPosition(double aValue)
    {
        // onChange is only fired when setAttributeValue reports an actual change.
        if (setAttributeValue(positionAttribute, new Double(aValue)))
        {
            onChange();
        }
    }

    /**
     * Getter for relation parentEntryPoint.
     * 
     * @return The related object for the 1:1 relation parentEntryPoint or null if the relation object is
     *         null.
     */
    public PageletEntryPointPO getParentEntryPoint()
    {
        return (PageletEntryPointPO) getRelatedObject(parentEntryPointRelation);
    }

    /**
     * Setter for relation parentEntryPoint.
     * 
     * @param instance The related object to set.
     */
    public void setParentEntryPoint(PageletEntryPointPO instance)
    {
        setRelatedObject(parentEntryPointRelation, instance);
    }

    /**
     * Getter for relation subEntryPoint.
     * 
     * @return The related object for the 1:1 relation subEntryPoint or null if the relation object is null.
     */
    public PageletEntryPointPO getSubEntryPoint()
    {
        return (PageletEntryPointPO) getRelatedObject(subEntryPointRelation);
    }

    /**
     * Setter for relation subEntryPoint.
     * 
     * @param instance The related object to set.
     */
    public void setSubEntryPoint(PageletEntryPointPO instance)
    {
        setRelatedObject(subEntryPointRelation, instance);
    }

    /**
     * Returns whether the attribute position is null.
     * 
     * @return always false, the position is never null.
     */
    public boolean isPositionNull()
    {
        // Always returns false, even though the getter maps a stored null to 0.0.
        return false;
    }

    /**
     * Returns whether the passed type of the attribute position can be set to null.
     * 
     * @return <code>true</code> if null is possible for this primitive type, otherwise <code>false</code>
     */
    public boolean isPositionNullable()
    {
        return !positionAttribute.isRequired();
    }

    /**
     * Sets attribute position to null.
     * 
     * @throws UnsupportedOperationException
     */
    public void setPositionNull()
    {
        // Nulling the position is never allowed, whatever isPositionNullable reports.
        throw new UnsupportedOperationException();
        
    }
    
    /**
     * Returns the "from" object for this assignment.
     * 
     * @return the resolved "from" object of the assignment
     */
    @Override
    public PageletEntryPoint getFrom()
    {
        // From is the sub entry point and To is the parent. Keep getFromReferenceString and
        // getToReferenceString aligned with this mapping.
        return getSubEntryPoint();
    }

    /**
     * Returns the reference string for the "from" side of this assignment.
     * 
     * @return the reference String
     */
    public String getFromReferenceString()
    {
        return getEntryPointID();
    }

    /* 
     * this object is its own resolver
     */
    public Resolver<? extends PageletEntryPoint, ? extends PageletEntryPoint> getResolver()
    {
        return this;
    }

    /**
     * Returns the "to" object for this assignment.
     * @return the resolved "to" object of the assignment
     */
    @Override
    public PageletEntryPoint getTo()
    {
        return getParentEntryPoint();
    }

    /**
     * Returns the reference string for the "to" side of this assignment.
     * @return the reference String
     */
    @Override
    public String getToReferenceString()
    {
        return getParentEntryPointID();
    }

    /*
     * not needed
     */
    public void setResolver(
                    Resolver<? extends PageletEntryPoint, ? extends PageletEntryPoint> resolver)
    {
    }

   /*
    * this object is its own assignment
    */
    @Override
    public Assignment<PageletEntryPoint, PageletEntryPoint> getAssignment()
    {
        return this;
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#resolveFrom()
     */
    @Override
    public PageletEntryPoint resolveFrom()
    {
        return getFrom();
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#resolveTo()
     */
    @Override
    public PageletEntryPoint resolveTo()
    {
        return getTo();
    }
    
}
