package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent object representing a RuleFunction.
 */
 

public class RuleFunctionPO
extends ExtensibleObjectPO
implements RuleFunction
{
    /**
     * Maps body attribute.
     */
    public static AttributeDescription bodyAttribute = null;

    /**
     * Maps name attribute.
     */
    public static AttributeDescription nameAttribute = null;

    /**
     * Maps returnType attribute.
     */
    public static AttributeDescription returnTypeAttribute = null;

    /**
     * Maps rulePackageAssignments relation.
     */
    public static RelationDescription rulePackageAssignmentsRelation = null;

    /**
     * Maps expressionPO relation.
     */
    public static RelationDescription expressionPORelation = null;

    /**
     * Maps rhsOperationParameterPO relation.
     */
    public static RelationDescription rhsOperationParameterPORelation = null;

    /**
     * Maps attributeValuePOs relation.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Each function parameter is stored as a multi-string named with this prefix plus the
     * position, for example "functionParameter0", holding two entries: type at index 0 and name at
     * index 1.
     */
    private static String FUNCTION_PARAMETER_NAME = "functionParameter";
    private static int FUNCTION_PARAMETER_SIZE = 2;
    private static int FUNCTION_PARAMETER_TYPE_POSITION = 0;
    private static int FUNCTION_PARAMETER_NAME_POSITION = 1;
    
    private static String ADDITIONAL_TYPES_NAME = "additionalTypes"; 

    /**
     * This method is called by the instance factories to create objects.
     *
     * @param ancFactory the <code>ORMObjectFactory</code> that creates this object.
     * @param ancKey the primary key for this object.
     */
    public RuleFunctionPO(ORMObjectFactory ancFactory, RuleFunctionPOKey ancKey)
    {
        super(ancFactory, ancKey);
    }

    
    /**
     * Returns factory name for this persistent object.
     *
     * return the factory name for this persistent object.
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
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the value of the body attribute.
     * @return  the value of the body attribute.
     */
    @Override
    public String getBody()
    {
        String rc = (String)getAttributeValue(bodyAttribute);
        return (rc != null) ? rc : "";
    }


    /**
     * Sets the value of the body attribute. This change
     * will made persistent the next time a transaction is committed
     * if and only if this object was originally obtained from an
     * object factory within that transaction.
     *
     * @param aValue The new value for the body attribute.
     */
    @Override
    public void setBody(String aValue)
    {
        if (setAttributeValue(bodyAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the value of the body attribute is null.
     * @return true if the value of the body attribute is null.
     */
    @Override
    public boolean getBodyNull()
    {
        return getAttributeValue(bodyAttribute) == null;
    }

    /**
     * Sets the value of the body attribute to null.
     */
    @Override
    public void setBodyNull(boolean isNull)
    {
        if (isNull && setAttributeValue(bodyAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the name attribute.
     * @return  the value of the name attribute.
     */
    @Override
    public String getName()
    {
        String rc = (String)getAttributeValue(nameAttribute);
        return (rc != null) ? rc : "";
    }


    /**
     * Sets the value of the name attribute. This change
     * will made persistent the next time a transaction is committed
     * if and only if this object was originally obtained from an
     * object factory within that transaction.
     *
     * @param aValue The new value for the name attribute.
     */
    @Override
    public void setName(String aValue)
    {
        if (setAttributeValue(nameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the value of the returnType attribute.
     * @return  the value of the returnType attribute.
     */
    @Override
    public String getReturnType()
    {
        String rc = (String)getAttributeValue(returnTypeAttribute);
        return (rc != null) ? rc : "";
    }


    /**
     * Sets the value of the returnType attribute. This change
     * will made persistent the next time a transaction is committed
     * if and only if this object was originally obtained from an
     * object factory within that transaction.
     *
     * @param aValue The new value for the returnType attribute.
     */
    @Override
    public void setReturnType(String aValue)
    {
        if (setAttributeValue(returnTypeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the value of the returnType attribute is null.
     * @return true if the value of the returnType attribute is null.
     */
    @Override
    public boolean getReturnTypeNull()
    {
        return getAttributeValue(returnTypeAttribute) == null;
    }

    /**
     * Sets the value of the returnType attribute to null.
     */
    @Override
    public void setReturnTypeNull(boolean isNull)
    {
        if (isNull && setAttributeValue(returnTypeAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns a collection of related object PO. The objects
     * can be removed using an iterator returned by createRulePackageAssignmentsIterator.
     * New objects can not be added because the this collection does
     * not implement the add operation.
     * @return a collection of related object PO. The objects
     * can be removed using an iterator returned by createRulePackageAssignmentsIterator.
     * New objects can not be added because the this collection does
     * not implement the add operation.
     */
    public Collection<RulePackageRuleFunctionAssignmentPO> getRulePackageAssignments()
    {
        return getRelatedObjects(RuleFunctionPO.rulePackageAssignmentsRelation);
    }


    /**
     * Returns true if the object is currently related.
     * @return true if the object is currently related.
     */
    public boolean isInRulePackageAssignments(RulePackageRuleFunctionAssignmentPO anElement)
    {
        return getRulePackageAssignments().contains(anElement);
    }


    /**
     * Returns the number of related objects.
     * @return the number of related objects.
     */
    public int getRulePackageAssignmentsCount()
    {
        return getRulePackageAssignments().size();
    }


    /**
     * Iterate over the list of RulePackageRuleFunctionAssignmentPO objects.
     * @return Iterate over the list of RulePackageRuleFunctionAssignmentPO objects.
     */
    public Iterator<RulePackageRuleFunctionAssignmentPO> createRulePackageAssignmentsIterator()
    {
        return getRulePackageAssignments().iterator();
    }
    


    /**
     * Returns the expressionPO.
     * 
     * @return the expressionPO
     */
    public ExpressionPO getExpressionPO() {
        return (ExpressionPO)getRelatedObject(expressionPORelation);
    }

    /**
     * Sets the expressionPO
     * 
     * @param instance the expressionPO to set
     */
    public void setExpressionPO(ExpressionPO instance) {
        setRelatedObject(expressionPORelation, instance);
    }
    
    /**
     * Returns the rhsOperationParameterPO.
     * 
     * @return the rhsOperationParameterPO
     */
    public RHSOperationParameterPO getRhsOperationParameterPO() {
        return (RHSOperationParameterPO)getRelatedObject(rhsOperationParameterPORelation);
    }

    /**
     * Sets the rhsOperationParameterPO
     * 
     * @param instance the rhsOperationParameterPO to set
     */
    public void setRhsOperationParameterPO(RHSOperationParameterPO instance) {
        setRelatedObject(rhsOperationParameterPORelation, instance);
    }

    
    /**
     * Returns a collection of related object PO. The objects
     * can be removed using an iterator returned by createAttributeValuePOsIterator.
     * New objects can not be added because the this collection does
     * not implement the add operation.
     * @return a collection of related object PO. The objects
     * can be removed using an iterator returned by createAttributeValuePOsIterator.
     * New objects can not be added because the this collection does
     * not implement the add operation.
     */
    public Collection<RuleFunctionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(RuleFunctionPO.attributeValuePOsRelation);
    }


    /**
     * Returns true if the object is currently related.
     * @return true if the object is currently related.
     */
    public boolean isInAttributeValuePOs(RuleFunctionPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }


    /**
     * Returns the number of related objects.
     * @return the number of related objects.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }


    /**
     * Iterate over the list of RuleFunctionPOAttributeValuePO objects.
     * @return Iterate over the list of RuleFunctionPOAttributeValuePO objects.
     */
    public Iterator<RuleFunctionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Null both when the parameter was never set and when its stored name is null.
     */
    @Override
    public boolean getParameterNameNull(int position)
    {
        return getParameterName(position) == null;
    }

    @Override
    public boolean getParameterTypeNull(int position)
    {
        return getParameterType(position) == null;
    }
    
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((RuleFunctionPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast is unchecked; it holds because every RuleFunctionPOAttributeValuePO is
        // an AttributeValue.
        return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }

    /**
     * Returns the related rulePackages as an collection.
     * 
     * @return     the rulePackages.
     */
    private Collection<RulePackage> getRulePackages()
    {
        // Builds a new list on each call, so each of the three methods below walks the assignment
        // relation again.
        List<RulePackage> rulePackages = new ArrayList<RulePackage>();
        
        for(RulePackageRuleFunctionAssignmentPO assignment : getRulePackageAssignments()) {
            rulePackages.add(assignment.getRulePackagePO());
        }
        
        return rulePackages;
    }
    
    @Override
    public Iterator<RulePackage> createRulePackagesIterator()
    {
        return getRulePackages().iterator();
    }

    @Override
    public int getRulePackagesCount()
    {
        return getRulePackages().size();
    }

    @Override
    public boolean isInRulePackages(RulePackage anElement)
    {
        return getRulePackages().contains(anElement);
    }
    
    /**
     * Returns null when nothing is stored at this position or when fewer than two entries exist.
     */
    @Override
    public String getParameterName(int position)
    {
        final String aName = FUNCTION_PARAMETER_NAME + (position);
        Iterator<String> iterator = getMultipleStrings(aName);
        if(! iterator.hasNext())
            return null;
        int counter = 0;
        while(iterator.hasNext()) {
            // Walks the stored list until the name index is reached, skipping the type entry
            // before it.
            String aValue = iterator.next();
            if(counter == FUNCTION_PARAMETER_NAME_POSITION)
                return aValue;
            counter++;
        }
        return null;
    }

    @Override
    public String getParameterType(int position)
    {
        final String aName = FUNCTION_PARAMETER_NAME + (position);
        Iterator<String> iterator = getMultipleStrings(aName);
        if(! iterator.hasNext())
            return null;
        int counter = 0;
        while(iterator.hasNext()) {
            String aValue = iterator.next();
            // The type is the first stored entry, so it is returned on the first iteration when
            // present.
            if(counter == FUNCTION_PARAMETER_TYPE_POSITION)
                return aValue;
            counter++;
        }
        return null;
    }

    /**
     * Replaces the whole entry for this position; the list is filled in index order, type then
     * name, so each add appends.
     */
    @Override
    public void setParameter(int position, String type, String name)
    {
        final String aName = FUNCTION_PARAMETER_NAME + (position);
        List<String> multipleStrings = new ArrayList<String>(FUNCTION_PARAMETER_SIZE);
        multipleStrings.add(FUNCTION_PARAMETER_TYPE_POSITION, type);
        multipleStrings.add(FUNCTION_PARAMETER_NAME_POSITION, name);
        putMultipleStrings(aName, multipleStrings.iterator());
    }

    /**
     * Reads the full list, appends, and writes all of it back; duplicates are not filtered.
     */
    @Override
    public void addType(String aValue)
    {
        Collection<String> additionalTypes = getTypes();
        additionalTypes.add(aValue);
        putMultipleStrings(ADDITIONAL_TYPES_NAME, additionalTypes.iterator());
    }

    /**
     * Returns a new list each call, so changes to it are not stored unless written back as in
     * addType.
     */
    @Override
    public Collection getTypes()
    {
        Iterator<String> iterator = getMultipleStrings(ADDITIONAL_TYPES_NAME);
        List<String> additionalTypes = new ArrayList<String>();
        while(iterator.hasNext()) {
            additionalTypes.add(iterator.next());
        }
        return additionalTypes;
    }
    
}
