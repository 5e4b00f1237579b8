package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.condition.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The ShippingConditionPO
 */
public class ShippingConditionPO
    extends ExtensibleObjectPO
    implements Condition
{
    /**
     * The attribute instance of this PO
     */
    public static AttributeDescription shippingruleIDAttribute = null;
    /**
     * Like all descriptors here, these stay null until the matching factory assigns them from its
     * class description.
     */
    public static AttributeDescription positionAttribute = null;
    public static AttributeDescription parentConditionIDAttribute = null;
    public static AttributeDescription conditionDescriptorIDAttribute = null;
    public static AttributeDescription nameAttribute = null;
    public static AttributeDescription operatorFlagAttribute = null;
    public static AttributeDescription notFlagAttribute = null;
    public static AttributeDescription groupingOperatorFlagAttribute = null;

    /**
     * The relation instance of this PO
     */
    public static RelationDescription shippingRulePORelation = null;
    public static RelationDescription parentConditionPORelation = null;
    public static RelationDescription subConditionPOsRelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructor
     *
     * @param factory the object factory
     * @param pk the primary key
     */
    public ShippingConditionPO(ORMObjectFactory factory, ShippingConditionPOKey pk)
    {
        super(factory, pk);
    }

    /**
     * The attribute of the grouping operator flag of this condition.
     */
    public static final String GROUPING_ATT = "GroupingFlag"; //$NON-NLS-1$

    /**
     * The position comparator.
     */
    private static final Comparator<Condition> positionComparator = new Comparator<Condition>()
    {
        @SuppressWarnings({"boxing"})
        public int compare(Condition cond1, Condition cond2)
        {
            // Conditions without a position sort after positioned ones; for example, positions 3,
            // null and 1 sort as 1, 3, null.
            int retVal = 0;

            if (cond1.getPositionNull() && cond2.getPositionNull())
            {
                // both null no order-criteria - return 0
            }
            else if (cond1.getPositionNull())
            {
                retVal = 1;
            }
            else if (cond2.getPositionNull())
            {
                retVal = -1;
            }
            else
            {
                // Equal positions return -1 rather than 0, so two conditions at the same position
                // each compare as smaller than the other; ties are not reported as equal.
                retVal = cond1.getPosition() > cond2.getPosition() ? 1 : -1;
            }

            return retVal;
        }
    };

    /**
     * Returns the name of the object factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Load the persistent object
     */
    public void load()
    {
        /*
         * refresh from datasource
         */
        this.refresh();
    }

    /**
     * Called on change
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get method for the shippingruleID attribute value
     *
     * @return String the shippingruleID attribute value
     */
    public String getShippingruleID()
    {
        String value = (String) getAttributeValue(shippingruleIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * isNull method for the shippingruleID attribute
     *
     * @return boolean true if attribute is null
     */
    public boolean getShippingruleIDNull()
    {
        return getAttributeValue(shippingruleIDAttribute) == null;
    }

    /**
     * Get method for the position attribute value
     *
     * @return int the position attribute value
     */
    public int getPosition()
    {
        Integer value = (Integer) getAttributeValue(positionAttribute);
        // A null position reads as 0, which collides with a real position 0; the comparator
        // therefore checks getPositionNull instead.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Set method for the position attribute value
     *
     * @param aValue the new position attribute value
     */
    public void setPosition(int aValue)
    {
        if (setAttributeValue(positionAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    /**
     * isNull method for the position attribute
     *
     * @return boolean true if attribute is null
     */
    public boolean getPositionNull()
    {
        return getAttributeValue(positionAttribute) == null;
    }

    /**
     * setNull method for the position attribute value
     *
     * @param aFlag true sets the attribute to null
     */
    public void setPositionNull(boolean aFlag)
    {
        // aFlag is ignored; the position is cleared regardless of its value.
        if (setAttributeValue(positionAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Get method for the parentConditionID attribute value
     *
     * @return String the parentConditionID attribute value
     */
    public String getParentConditionID()
    {
        String value = (String) getAttributeValue(parentConditionIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * isNull method for the parentConditionID attribute
     *
     * @return boolean true if attribute is null
     */
    public boolean getParentConditionIDNull()
    {
        return getAttributeValue(parentConditionIDAttribute) == null;
    }

    /**
     * Get method for the conditionDescriptorID attribute value
     *
     * @return String the conditionDescriptorID attribute value
     */
    public String getConditionDescriptorID()
    {
        String value = (String) getAttributeValue(conditionDescriptorIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Set method for the conditionDescriptorID attribute value
     *
     * @param aValue the new conditionDescriptorID attribute value
     */
    public void setConditionDescriptorID(String aValue)
    {
        if (setAttributeValue(conditionDescriptorIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Get method for the name attribute value
     *
     * @return String the name attribute value
     */
    public String getName()
    {
        String value = (String) getAttributeValue(nameAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Set method for the name attribute value
     *
     * @param aValue the new name attribute value
     */
    public void setName(String aValue)
    {
        if (setAttributeValue(nameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * isNull method for the name attribute
     *
     * @return boolean true if attribute is null
     */
    public boolean getNameNull()
    {
        return getAttributeValue(nameAttribute) == null;
    }

    /**
     * setNull method for the name attribute value
     *
     * @param aFlag true sets the attribute to null
     */
    public void setNameNull(boolean aFlag)
    {
        // aFlag is ignored here too; the name is always cleared.
        if (setAttributeValue(nameAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Get method for the operatorFlag attribute value
     *
     * @return boolean the operatorFlag attribute value
     */
    public boolean isOperator()
    {
        Boolean value = (Boolean) getAttributeValue(operatorFlagAttribute);
        // A missing operator flag reads as false.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Set method for the operatorFlag attribute value
     *
     * @param aFlag the new operatorFlag attribute value
     */
    public void setOperator(boolean aFlag)
    {
        if (setAttributeValue(operatorFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Get method for the notFlag attribute value
     *
     * @return boolean the notFlag attribute value
     */
    public boolean isNot()
    {
        Boolean value = (Boolean) getAttributeValue(notFlagAttribute);
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Set method for the notFlag attribute value
     *
     * @param aFlag the new notFlag attribute value
     */
    public void setNot(boolean aFlag)
    {
        if (setAttributeValue(notFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Get method for the shippingRulePO relation
     *
     * @return ShippingRulePO  A ShippingRulePO instance
     */
    public ShippingRulePO getShippingRulePO()
    {
        return (ShippingRulePO) getRelatedObject(shippingRulePORelation);
    }

    /**
     * Set method for the shippingRulePO relation
     *
     * @param instance  a ShippingRulePO instance
     */
    public void setShippingRulePO(ShippingRulePO instance)
    {
        setRelatedObject(shippingRulePORelation, instance);
    }

    /**
     * To One part of the shippingRulePO relation
     *
     * @return PersistentObject A ShippingRulePO instance
     */
    public PersistentObject getOwner()
    {
        return getShippingRulePO();
    }

    /**
     * Set method for the shippingRulePO relation
     *
     * @param instance  a ShippingRulePO instance
     */
    public void setOwner(PersistentObject instance)
    {
        // A PersistentObject that is not a ShippingRulePO causes a ClassCastException.
        setShippingRulePO((ShippingRulePO) instance);
    }

    /**
     * Get method for the parentConditionPO relation
     *
     * @return ShippingConditionPO  A ShippingConditionPO instance
     */
    public ShippingConditionPO getParentConditionPO()
    {
        return (ShippingConditionPO) getRelatedObject(parentConditionPORelation);
    }

    /**
     * Set method for the parentConditionPO relation
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void setParentConditionPO(ShippingConditionPO instance)
    {
        setRelatedObject(parentConditionPORelation, instance);
    }

    /**
     * To One part of the parentConditionPO relation
     *
     * @return Condition A ShippingConditionPO instance
     */
    public Condition getParentCondition()
    {
        return getParentConditionPO();
    }

    /**
     * Set method for the parentConditionPO relation
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void setParentCondition(Condition instance)
    {
        // The cast rejects any Condition implementation other than ShippingConditionPO with a
        // ClassCastException.
        setParentConditionPO((ShippingConditionPO) instance);
    }

    /**
     * Get all related subConditionPOs relations
     *
     * @return Collection of ShippingConditionPO instances
     */
    public Collection<ShippingConditionPO> getSubConditionPOs()
    {
        return getRelatedObjects(subConditionPOsRelation);
    }

    /**
     * Check existence of a specific subConditionPOs relation
     *
     * @return boolean true if subConditionPO is in collection
     */
    public boolean isInSubConditionPOs(ShippingConditionPO anElement)
    {
        return (getSubConditionPOs().contains(anElement));
    }

    /**
     * Get number of related ShippingConditionPO instances
     *
     * @return int The number of related instances
     */
    public int getSubConditionPOsCount()
    {
        return (getSubConditionPOs().size());
    }

    /**
     * Create an iterator of related ShippingConditionPO instances
     *
     * @return Iterator of ShippingConditionPO
     */
    public Iterator<ShippingConditionPO> createSubConditionPOsIterator()
    {
        return (getSubConditionPOs().iterator());
    }

    /**
     * Add an related object to the subConditionPOs relations
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void addToSubConditionPOs(ShippingConditionPO instance)
    {
        // Null is rejected explicitly so the error names the parameter instead of surfacing inside
        // the relation handling.
        if (instance == null)
        {
            throw new NullPointerException("ShippingConditionPO parameter is null.");
        }
        addToRelatedObjects(subConditionPOsRelation, instance);
    }

    /**
     * Remove an related object from the subConditionPOs relations
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void removeFromSubConditionPOs(ShippingConditionPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("ShippingConditionPO parameter is null.");
        }
        removeFromRelatedObjects(subConditionPOsRelation, instance);
    }

    /**
     * Check existence of a specific subConditions relation
     *
     * @return boolean true if subCondition is in collection
     */
    public boolean isInSubConditions(Condition anElement)
    {
        // A Condition of another implementation fails with a ClassCastException rather than
        // returning false.
        return(isInSubConditionPOs( (ShippingConditionPO)anElement));
    }

    /**
     * Get number of related Condition instances
     *
     * @return int The number of related instances
     */
    public int getSubConditionsCount()
    {
        return (getSubConditionPOsCount());
    }

    /**
     * Create an iterator of related Condition instances
     *
     * @return Iterator of Condition
     */
    @SuppressWarnings("unchecked")
    public Iterator<Condition> createSubConditionsIterator()
    {
        // The double cast through Iterator<?> avoids generic invariance; it holds because every
        // ShippingConditionPO is a Condition.
        return ((Iterator<Condition>)(Iterator<?>)createSubConditionPOsIterator ());
    }

    /**
     * Add an related object to the subConditions relations
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void addToSubConditions(Condition instance)
    {
        // A null instance gets past the cast and is then rejected by addToSubConditionPOs with a
        // NullPointerException.
        addToSubConditionPOs((ShippingConditionPO)instance);
    }

    /**
     * Remove an related object from the subConditions relations
     *
     * @param instance  a ShippingConditionPO instance
     */
    public void removeFromSubConditions(Condition instance)
    {
        removeFromSubConditionPOs((ShippingConditionPO)instance);
    }

    /**
     * Get all related attributeValuePOs relations
     *
     * @return Collection of ShippingConditionPOAttributeValuePO instances
     */
    public Collection<ShippingConditionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Check existence of a specific attributeValuePOs relation
     *
     * @return boolean true if attributeValuePO is in collection
     */
    public boolean isInAttributeValuePOs(ShippingConditionPOAttributeValuePO anElement)
    {
        return (getAttributeValuePOs().contains(anElement));
    }

    /**
     * Get number of related ShippingConditionPOAttributeValuePO instances
     *
     * @return int The number of related instances
     */
    public int getAttributeValuePOsCount()
    {
        return (getAttributeValuePOs().size());
    }

    /**
     * Create an iterator of related ShippingConditionPOAttributeValuePO instances
     *
     * @return Iterator of ShippingConditionPOAttributeValuePO
     */
    public Iterator<ShippingConditionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return (getAttributeValuePOs().iterator());
    }

    /**
     * Check existence of a specific attributeValues relation
     *
     * @return boolean true if attributeValue is in collection
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // A foreign AttributeValue implementation causes a ClassCastException.
        return(isInAttributeValuePOs( (ShippingConditionPOAttributeValuePO)anElement));
    }

    /**
     * Get number of related AttributeValue instances
     *
     * @return int The number of related instances
     */
    public int getAttributeValuesCount()
    {
        return (getAttributeValuePOsCount());
    }

    /**
     * Create an iterator of related AttributeValue instances
     *
     * @return Iterator of AttributeValue
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return ((Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator ());
    }

    /**
     * Returns the sub conditions sorted by position; conditions without a position come last.
     */
    public List<Condition> getSortedSubConditions()
    {
        Collection<ShippingConditionPO> subConditions = getSubConditionPOs();
        // The related collection is copied into a new list so sorting never reorders the relation
        // collection itself.
        List<Condition> sorted = new ArrayList<Condition>(subConditions.size());
        for (Condition condition : subConditions)
        {
            sorted.add(condition);
        }
        // Collections.sort is stable, but the comparator never returns 0 for two positioned
        // conditions, so equal positions have no defined order.
        Collections.sort(sorted, positionComparator);
        return sorted;
    }

    /**
     * Get method for the groupingOperatorFlag attribute value
     *
     * @return boolean the groupingOperatorFlag attribute value
     */
    public boolean isGroupingOperator()
    {
        Boolean value = (Boolean) getAttributeValue(groupingOperatorFlagAttribute);
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Walks up the parent chain and returns the first parent in which the current
     * condition is not the first sorted sub condition; stops with null at a grouping operator.
     */
    public Condition getDisplayOperator()
    {
        Condition operator = null;

        Condition parent = getParentCondition();
        Condition thisCondition = this;

        // The walk moves up one level per step, with thisCondition becoming the previous parent,
        // until an operator is found or the root is passed.
        while (parent != null && operator == null)
        {
            // Position 0 in the parent's sorted list means this condition comes first, so no
            // operator is shown between it and a predecessor; any later index selects the parent
            // as the operator.
            if (parent.getSortedSubConditions().indexOf(thisCondition) > 0)
            {
                operator = parent;
            }
            else if (parent.isGroupingOperator())
            {
                // A grouping parent ends the search; since operator is still null here, this
                // returns null.
                return operator;
            }
            thisCondition = parent;
            parent = parent.getParentCondition();
        }

        // Null when the root is reached without finding a parent in which the condition is not
        // first.
        return operator;
    }

    /**
     * Always returns false for this condition.
     */
    public boolean isTypeGroupOperator()
    {
        // This condition type never acts as a type group operator, and the setter below ignores
        // its argument.
        return false;
    }

    /**
     * Does nothing for this condition.
     * @param isTypeGroupOperator ignored
     */
    public void setTypeGroupOperator(boolean isTypeGroupOperator)
    {
        // will be ignored
    }

    /**
     * Set method for the groupingOperatorFlag attribute value
     *
     * @param aFlag the new groupingOperatorFlag attribute value
     */
    public void setGroupingOperator(boolean aFlag)
    {
        // onChange runs only when the stored flag actually changes.
        if (setAttributeValue(groupingOperatorFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

}
