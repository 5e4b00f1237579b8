/*
 * Creates, looks up and removes the persistent objects that link a rule expression to a bound
 * object under an assignment type. The constructor writes five attribute descriptions and two
 * relation descriptions into static fields of RuleExpressionBoundObjectAssignmentPO, which that
 * class's accessors read, so a factory must exist before those accessors are called. The primary
 * key combines the expression UUID, the bound object UUID and the assignment type, and create,
 * remove and every lookup use that same key class. Lookups delegate to the base Factory and cast
 * its result.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory to create objects of class RuleExpressionBoundObjectAssignmentPO.
 */
public class RuleExpressionBoundObjectAssignmentPOFactory extends Factory 
{

    /**
     * Alias used to access this factory from the objects that have 
     * references to this object as a parent.
     */
    public final static String FACTORY_NAME = 
            "com.cyrinor.component.ruleengine.internal.repository.RuleExpressionBoundObjectAssignmentPO";
    
    /**
     * Constructor.
     *
     * @param engine the persistence engine to use for creating objects.
     * @param ancClass the ClassDescription object for the
     *        persistence class this factory owns.
     */
    public RuleExpressionBoundObjectAssignmentPOFactory(ORMEngine engine, 
            ClassDescription ancClass)
    {
        // The base class keeps the engine and class description that getEngine and
        // getClassDescription return in create and the lookups.
        super(engine, ancClass);
        
        // cache the class attribute Objects for better performance
        RuleExpressionBoundObjectAssignmentPO.ruleExpressionIdAttribute =
                ancClass.getAttributeDescription("ruleExpressionId");
        RuleExpressionBoundObjectAssignmentPO.boundObjectIdAttribute =
                ancClass.getAttributeDescription("boundObjectId");
        RuleExpressionBoundObjectAssignmentPO.assignmentTypeAttribute =
                ancClass.getAttributeDescription("assignmentType");
        // oca is cached here, but the persistent object's setOca and setOcaNull ignore their
        // arguments, so only its getters read this description.
        RuleExpressionBoundObjectAssignmentPO.ocaAttribute =
                ancClass.getAttributeDescription("oca");
        RuleExpressionBoundObjectAssignmentPO.lastModifiedAttribute =
                ancClass.getAttributeDescription("lastModified");
        
        // cache the class relation Objects for better performance
        RuleExpressionBoundObjectAssignmentPO.ruleExpressionPORelation =
                ancClass.getRelationDescription("ruleExpressionPO");
        RuleExpressionBoundObjectAssignmentPO.boundObjectPORelation =
                ancClass.getRelationDescription("boundObjectPO");
    }

    
    public RuleExpressionBoundObjectAssignmentPO create(final String assignmentType, 
            final BoundObjectPO boundObject, final ExpressionPO ruleExpression)
    {
        // Both related objects are dereferenced here before anything is created, so a null
        // argument fails before any persistent object exists.
        final String ruleExpressionId = ruleExpression.getUUID();
        final String boundObjectId = boundObject.getUUID();
        // Example: expression UUID e1, bound object UUID b1 and type T give a key printing as [e1,
        // b1, T]; equals and hashCode use all three parts, so the same triple always yields equal
        // keys, and none of the parts may be null.
        final RuleExpressionBoundObjectAssignmentPOKey poKey = 
                new RuleExpressionBoundObjectAssignmentPOKey(ruleExpressionId, 
                        boundObjectId, assignmentType);
        final RuleExpressionBoundObjectAssignmentPO newPO = 
                (RuleExpressionBoundObjectAssignmentPO)getEngine().getPersistenceManager().createObject(poKey,
                        getClassDescription());
        // The relations point at the same two objects whose UUIDs formed the key, keeping key and
        // relations consistent.
        newPO.setRelatedObject(RuleExpressionBoundObjectAssignmentPO.ruleExpressionPORelation, ruleExpression);
        newPO.setRelatedObject(RuleExpressionBoundObjectAssignmentPO.boundObjectPORelation, boundObject);
        return newPO;
    }

    
    /**
     * Methods for finding objects and removing objects
     */
    public void remove(RuleExpressionBoundObjectAssignmentPOKey primKey)
    {
        // Uses the lookup that declares no FinderException; when no object is stored under the
        // key, the null result makes removal a no-op.
        RuleExpressionBoundObjectAssignmentPO obj = getObjectByPrimaryKey(primKey);
        if (obj != null)
        {
            obj.remove();
        }
    }
    
    
    public RuleExpressionBoundObjectAssignmentPO findByPrimaryKey(
            RuleExpressionBoundObjectAssignmentPOKey primKey)
            throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant declares FinderException, giving callers a
        // checked failure path.
        return (RuleExpressionBoundObjectAssignmentPO)super.findByPrimaryKeyObject(primKey);
    }
    
    
    public RuleExpressionBoundObjectAssignmentPO getObjectByPrimaryKey(
            RuleExpressionBoundObjectAssignmentPOKey primKey)
    {
        return (RuleExpressionBoundObjectAssignmentPO)super.getObjectByPrimaryKeyObject(primKey);
    }
    
    
    public RuleExpressionBoundObjectAssignmentPO findByPrimaryKey(
            RuleExpressionBoundObjectAssignmentPOKey primKey, 
            FindMode findMode)
            throws FinderException
    {
        // The FindMode is handed unchanged to the base class, which decides how the lookup is
        // performed.
        return (RuleExpressionBoundObjectAssignmentPO)super.findByPrimaryKeyObject(primKey, 
                findMode);
    }
    
    
    public RuleExpressionBoundObjectAssignmentPO getObjectByPrimaryKey(
            RuleExpressionBoundObjectAssignmentPOKey primKey, 
            FindMode findMode)
    {
        return (RuleExpressionBoundObjectAssignmentPO)super.getObjectByPrimaryKeyObject(primKey, 
                findMode);
    }
}
