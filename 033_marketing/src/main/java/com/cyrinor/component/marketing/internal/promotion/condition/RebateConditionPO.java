package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent rebate condition that forms a tree through the parent and sub condition relations.
 * Its type code doubles as a bit set of operator flags, and its owner is always a RebatePO or
 * null.
 */
public class RebateConditionPO extends ExtensibleObjectPO implements Condition
{

	/**
	 * Bitmask with no operator bit set.
	 */
	final public static int BIT_NO_OPERATOR = 0;  // bit pattern: 0000 0000

	/**
	 * Bitmask for the operator flag.
	 */
	final public static int BIT_OPERATOR = 1;  // bit pattern: 0000 0001

	/**
	 * Bitmask for the grouping operator flag.
	 */
	final public static int BIT_GROUPING_OPERATOR = 2;  // bit pattern: 0000 0010


	/**
	 * Bitmask for the type group operator flag.
	 */
	final public static int BIT_TYPE_GROUP_OPERATOR = 4;  // bit pattern: 0000 0100


	/**
	 * These descriptions stay null until a RebateConditionPOFactory is constructed, which assigns
	 * all of them. Any accessor called before that passes null to the attribute lookup.
	 */
	public static AttributeDescription rebateIDAttribute = null;
	public static AttributeDescription positionAttribute = null;
	public static AttributeDescription parentConditionIDAttribute = null;
	public static AttributeDescription conditionDescriptorIDAttribute = null;
	public static AttributeDescription nameAttribute = null;
	public static AttributeDescription typeCodeAttribute = null;
	public static AttributeDescription notFlagAttribute = null;
	public static RelationDescription rebatePORelation = null;
	public static RelationDescription parentConditionPORelation = null;
	public static RelationDescription subConditionPOsRelation = null;
	public static RelationDescription conditionFilterGroupAssignmentPOsRelation = null;
	public static RelationDescription attributeValuePOsRelation = null;

	public static final String GROUPING_ATT = "GroupingFlag";

	/**
	* Constructor for the RebateConditionPO object.
	* 
	* @param factory the object factory
	* @param key the persistence key
	*/
	public RebateConditionPO( ORMObjectFactory factory, RebateConditionPOKey key )
	{
		super( factory, key );
	}

	/**
	* Gets the FactoryName attribute of the RebateConditionPO object
	* 
	* @return the FactoryName value
	*/
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	* Load object
	*/
	public void load()
	{
		refresh();
	}

	/**
	* Invoked after a change
	*/
	public void onChange()
	{
		super.onChange();
	}

	/**
	* Returns the value of the rebateID attribute.
	* 
	* @return the value
	*/
	public String getRebateID()
	{
		// A missing value is reported as an empty string, so callers that need to tell null apart
		// from empty must use getRebateIDNull.
		String value = (String) getAttributeValue( rebateIDAttribute );
		return value != null ? value : "";
	}

	/**
	* Returns true if "RebateID" is null.
	* 
	* @return true, if successful
	*/
	public boolean getRebateIDNull()
	{
		return ( getAttributeValue( rebateIDAttribute ) == null );
	}

	/**
	 * Gets the position of the rebateCondition. This is a relative order amongst the rebatCondition.
	 * 
	 * @return 
	 *            the position of the PromotionCondition
	 */
	public int getPosition()
	{
		// A null position reads as 0 here, but the comparator checks getPositionNull, so an unset
		// position still sorts last rather than first.
		Integer value = (Integer) getAttributeValue(positionAttribute);
		return value != null ? value.intValue() : 0;
	}

	/**
	* Sets the value of the position attribute.
	* 
	* @param aValue the new value
	*/
	public void setPosition( int aValue )
	{
		// onChange fires only when setAttributeValue reports that the stored value actually
		// changed.
		if ( setAttributeValue( positionAttribute, new Integer( aValue ) ) )
		{
			onChange();
		}
	}

	/**
	* Returns true if "Position" is null.
	* 
	* @return true, if successful
	*/
	public boolean getPositionNull()
	{
		return ( getAttributeValue( positionAttribute ) == null );
	}

	/**
	* Sets "Position" to null.
	* 
	* @param aFlag ignored
	*/
	public void setPositionNull( boolean aFlag )
	{
		// The flag argument is ignored, so calling this with false still clears the position.
		if ( setAttributeValue( positionAttribute, null ) )
		{
			onChange();
		}
	}

	/**
	* Returns the value of the parentConditionID attribute.
	* 
	* @return the value
	*/
	public String getParentConditionID()
	{
		String value = (String) getAttributeValue( parentConditionIDAttribute );
		return value != null ? value : "";
	}

	/**
	* Returns true if "ParentConditionID" is null.
	* 
	* @return true, if successful
	*/
	public boolean getParentConditionIDNull()
	{
		return ( getAttributeValue( parentConditionIDAttribute ) == null );
	}

	/**
	 * Returns the value of the conditionDescriptorID attribute.
	 */
	@Override
	public String getConditionDescriptorID()
	{
		String value = (String) getAttributeValue(conditionDescriptorIDAttribute);
		return value != null ? value : "";
	}

	/**
	* Sets the value of the conditionDescriptorID attribute.
	* 
	* @param aValue the new value
	*/
	public void setConditionDescriptorID( String aValue )
	{
		if ( setAttributeValue( conditionDescriptorIDAttribute, aValue ) )
		{
			onChange();
		}
	}

	/**
	* Returns the value of the name attribute.
	* 
	* @return the value
	*/
	public String getName()
	{
		String value = (String) getAttributeValue( nameAttribute );
		return value != null ? value : "";
	}

	/**
	* Sets the value of the name attribute.
	* 
	* @param aValue the new value
	*/
	public void setName( String aValue )
	{
		if ( setAttributeValue( nameAttribute, aValue ) )
		{
			onChange();
		}
	}

	/**
	* Returns true if "Name" is null.
	* 
	* @return true, if successful
	*/
	public boolean getNameNull()
	{
		return ( getAttributeValue( nameAttribute ) == null );
	}

	/**
	* Sets "Name" to null.
	* 
	* @param aFlag ignored
	*/
	public void setNameNull( boolean aFlag )
	{
		if ( setAttributeValue( nameAttribute, null ) )
		{
			onChange();
		}
	}

	/**
	* Returns the value of the typeCode attribute.
	* 
	* @return the value
	*/
	public int getTypeCode()
	{
		// A null type code reads as 0, which is the same as BIT_NO_OPERATOR, so the operator bit
		// tests treat an unset code as having no flags.
		Integer value = (Integer) getAttributeValue( typeCodeAttribute );
		return value != null ? value.intValue() : 0;
	}

	/**
	* Sets the value of the typeCode attribute.
	* 
	* @param aValue the new value
	*/
	public void setTypeCode( int aValue )
	{
		if ( setAttributeValue( typeCodeAttribute, new Integer( aValue ) ) )
		{
			onChange();
		}
	}

	/**
	* Returns true if "TypeCode" is null.
	* 
	* @return true, if successful
	*/
	public boolean getTypeCodeNull()
	{
		return ( getAttributeValue( typeCodeAttribute ) == null );
	}

	/**
	* Sets "TypeCode" to null.
	* 
	* @param aFlag ignored
	*/
	public void setTypeCodeNull( boolean aFlag )
	{
		if ( setAttributeValue( typeCodeAttribute, null ) )
		{
			onChange();
		}
	}

	/**
	* Returns the value of the notFlag attribute.
	* 
	* @return the value
	*/
	public boolean isNot()
	{
		Boolean value = (Boolean) getAttributeValue( notFlagAttribute );
		return value != null ? value.booleanValue() : false;
	}

	/**
	* Sets the value of the notFlag attribute.
	* 
	* @param aFlag the new value
	*/
	public void setNot( boolean aFlag )
	{
		if ( setAttributeValue( notFlagAttribute, new Boolean( aFlag ) ) )
		{
			onChange();
		}
	}

	/**
	* Returns the RebatePO associated by "RebatePO" relation.
	* 
	* @return RebatePO instance
	*/
	public RebatePO getRebatePO()
	{
		return (RebatePO) getRelatedObject( rebatePORelation );
	}

	/**
	* Sets the RebatePO associated by "RebatePO" relation.
	* 
	* @param instance RebatePO
	*/
	public void setRebatePO( RebatePO instance )
	{
		setRelatedObject( rebatePORelation, instance );
	}

	/**
	 * Returns the <code>RebateConditionPOAttributeValuePO</code> instances associated by the "AttributeValuePOs" relation.
	 */
	public Collection<RebateConditionPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects( attributeValuePOsRelation );
	}

	/**
	 * Returns true if the given instance belongs to the "AttributeValuePOs" relation.
	 */
	public boolean isInAttributeValuePOs( RebateConditionPOAttributeValuePO anElement )
	{
		return getAttributeValuePOs().contains( anElement );
	}

	/**
	 * Returns the number of instances belonging to the "AttributeValuePOs" relation.
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Returns an iterator over all instances associated by the "AttributeValuePOs" relation.
	 */
	public Iterator<RebateConditionPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

	/**
	 * Returns true if the given attribute value belongs to the "AttributeValuePOs" relation.
	 */
	public boolean isInAttributeValues( AttributeValue anElement )
	{
		// Passing an AttributeValue that is not a RebateConditionPOAttributeValuePO throws
		// ClassCastException instead of returning false.
		return isInAttributeValuePOs( (RebateConditionPOAttributeValuePO) anElement );
	}

	/**
	 * Returns the number of attribute values of this condition.
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Returns an iterator over all attribute values of this condition.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// The double cast through the raw type is needed because Java generics are invariant. The
		// iterator still yields RebateConditionPOAttributeValuePO objects, which are
		// AttributeValue instances.
		return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
	}

	/**
	* Returns the RebateConditionPO associated by "ParentConditionPO" relation.
	* 
	* @return RebateConditionPO instance
	*/
	public RebateConditionPO getParentConditionPO()
	{
		return (RebateConditionPO) getRelatedObject( parentConditionPORelation );
	}

	/**
	* Sets the RebateConditionPO associated by "ParentConditionPO" relation.
	* 
	* @param instance RebateConditionPO
	*/
	public void setParentConditionPO( RebateConditionPO instance )
	{
		setRelatedObject( parentConditionPORelation, instance );
	}

	/**
	 * Returns an object of type <code>Collection</code> holding <code>RebateConditionPO</code> instances associated by the <code>SubConditionPOs</code> relation.
	 */
	public Collection<RebateConditionPO> getSubConditionPOs()
	{
		return getRelatedObjects( subConditionPOsRelation );
	}

	/**
	 * Returns true if the given <code>RebateConditionPO</code> instance belongs to the "SubConditionPOs" relation.
	 */
	public boolean isInSubConditionPOs( RebateConditionPO anElement )
	{
		return getSubConditionPOs().contains( anElement );
	}

	/**
	 * Returns the total number of <code>RebateConditionPO</code> instances belonging to the "SubConditionPOs" relation.
	 */
	public int getSubConditionPOsCount()
	{
		return getSubConditionPOs().size();
	}

	/**
	 * Returns an iterator over all <code>RebateConditionPO</code> instances which are associated by the "SubConditionPOs" relation.
	 */
	public Iterator<RebateConditionPO> createSubConditionPOsIterator()
	{
		return getSubConditionPOs().iterator();
	}

	/**
	 * Adds the given parameter <code>instance</code> to the "SubConditionPOs" relation.
	 * 
	 * @param instance
	 *            the new added <code>RebateConditionPO</code> instance.
	 */
	public void addToSubConditionPOs( RebateConditionPO instance )
	{
		if ( instance == null )
		{
			throw new NullPointerException( "RebateConditionPO parameter is null." );
		}
		addToRelatedObjects( subConditionPOsRelation, instance );
	}

	/**
	 * Removes the given parameter <code>instance</code> from the "SubConditionPOs" relation.
	 * 
	 * @param instance
	 *            the removed <code>RebateConditionPO</code> instance.
	 */
	public void removeFromSubConditionPOs( RebateConditionPO instance )
	{
		if ( instance == null )
		{
			throw new NullPointerException( "RebateConditionPO parameter is null." );
		}
		removeFromRelatedObjects( subConditionPOsRelation, instance );
	}

	/**
	 * Returns an object of type <code>Collection</code> holding <code>RebateFilterGroupAssignmentPO</code> instances associated by the <code>ConditionFilterGroupAssignmentPOs</code> relation.
	 */
	public Collection<RebateFilterGroupAssignmentPO> getConditionFilterGroupAssignmentPOs()
	{
		return getRelatedObjects( conditionFilterGroupAssignmentPOsRelation );
	}

	/**
	 * Returns true if the given <code>RebateFilterGroupAssignmentPO</code> instance belongs to the "ConditionFilterGroupAssignmentPOs" relation.
	 */
	public boolean isInConditionFilterGroupAssignmentPOs( RebateFilterGroupAssignmentPO anElement )
	{
		return getConditionFilterGroupAssignmentPOs().contains( anElement );
	}

	/**
	 * Returns the total number of <code>RebateFilterGroupAssignmentPO</code> instances belonging to the "ConditionFilterGroupAssignmentPOs" relation.
	 */
	public int getConditionFilterGroupAssignmentPOsCount()
	{
		return getConditionFilterGroupAssignmentPOs().size();
	}

	/**
	 * Returns an iterator over all <code>RebateFilterGroupAssignmentPO</code> instances which are associated by the "ConditionFilterGroupAssignmentPOs" relation.
	 */
	public Iterator<RebateFilterGroupAssignmentPO> createConditionFilterGroupAssignmentPOsIterator()
	{
		return getConditionFilterGroupAssignmentPOs().iterator();
	}

	/**
	 * Adds the given parameter <code>instance</code> to the "ConditionFilterGroupAssignmentPOs" relation.
	 * 
	 * @param instance
	 *            the new added <code>RebateFilterGroupAssignmentPO</code> instance.
	 */
	public void addToConditionFilterGroupAssignmentPOs( RebateFilterGroupAssignmentPO instance )
	{
		if ( instance == null )
		{
			throw new NullPointerException( "RebateFilterGroupAssignmentPO parameter is null." );
		}
		addToRelatedObjects( conditionFilterGroupAssignmentPOsRelation, instance );
	}

	/**
	 * Removes the given parameter <code>instance</code> from the "ConditionFilterGroupAssignmentPOs" relation.
	 * 
	 * @param instance
	 *            the removed <code>RebateFilterGroupAssignmentPO</code> instance.
	 */
	public void removeFromConditionFilterGroupAssignmentPOs( RebateFilterGroupAssignmentPO instance )
	{
		if ( instance == null )
		{
			throw new NullPointerException( "RebateFilterGroupAssignmentPO parameter is null." );
		}
		removeFromRelatedObjects( conditionFilterGroupAssignmentPOsRelation, instance );
	}

	/**
	 * This comparator compares two <code>Condition</code> instances. It is
	 * used to sort all the sub <code>Condition</code> instances for a given
	 * parent.
	 */
	private static final Comparator<Condition> positionComparator = new Comparator<Condition>() {
		@Override
		public int compare( Condition cond1, Condition cond2 )
		{
			// When both positions are null the result stays 0, so those conditions count as equal
			// and Collections.sort keeps their relative order.
			int retVal = 0;
			// If both condition position are NULL, then we don't do anything
			if ( ! ( cond1.getPositionNull() && cond2.getPositionNull() ) )
			{
				// Push all the conditions with Position NULL at the end of the
				// list.
				if ( cond1.getPositionNull() )
				{
					retVal = 1;
				}
				else if ( cond2.getPositionNull() )
				{
					retVal = -1;
				}
				else
				{
					// If Position[id1] > Position[id2] then swap them.
					retVal = cond1.getPosition() > cond2.getPosition() ? 1 : -1;
				}
			}
			return ( retVal );
		}
	};

	/**
	 * Get all the sub <code>Condition</code> instances sorted for a given
	 * parent.
	 */
	@Override
	public List<Condition> getSortedSubConditions()
	{
		// The result is a fresh list, so sorting it leaves the relation collection untouched. An
		// empty relation gives an empty list.
		Collection<RebateConditionPO> subConditions = getSubConditionPOs();

		List<Condition> sorted = new ArrayList<Condition>(subConditions.size());
		for (Condition condition : subConditions)
		{
			sorted.add(condition);
		}
		Collections.sort(sorted, positionComparator); // Sort the list
		return sorted;
	}

	/**
	 * Returns the associated owner object.
	 */
	public PersistentObject getOwner()
	{
		return getRebatePO();
	}

	/**
	 * Set owner object.
	 */
	public void setOwner( PersistentObject owner )
	{
		// Null is accepted and clears the owner. Any other type that is not a RebatePO is rejected
		// before the relation is touched.
		if ( ! ( owner instanceof RebatePO ) && owner != null )
		{
			throw new IllegalArgumentException( "Owner of a rebate condition can be an object of type 'RebatePO' only." );
		}
		setRebatePO( (RebatePO) owner );
	}

	/**
	 * Returns the associated parent object.
	 */
	public Condition getParentCondition()
	{
		return getParentConditionPO();
	}

	/**
	 * Set parent condition.
	 */
	public void setParentCondition( Condition instance )
	{
		// Any Condition that is not a RebateConditionPO fails here with ClassCastException. Null
		// is passed on unchanged.
		setParentConditionPO( (RebateConditionPO) instance );
	}

	/**
	 * Returns true if the given <code>Condition</code> instance belongs to the "SubConditionPOs" relation.
	 */
	public boolean isInSubConditions( Condition anElement )
	{
		return isInSubConditionPOs( (RebateConditionPO) anElement );
	}

	/**
	 * Returns the total number of <code>RebateConditionPO</code> instances belonging to the "SubConditionPOs" relation.
	 */
	public int getSubConditionsCount()
	{
		return getSubConditionPOsCount();
	}

	/**
	 * Returns an iterator over all <code>RebateConditionPO</code> instances which are associated by the "SubConditionPOs" relation.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	public Iterator<Condition> createSubConditionsIterator()
	{
		return (Iterator<Condition>) (Iterator) createSubConditionPOsIterator();
	}

	/**
	 * Adds the given parameter <code>instance</code> to the "SubConditionPOs" relation.
	 * 
	 * @param instance
	 *            the new added <code>RebateConditionPO</code> instance.
	 */
	public void addToSubConditions( Condition instance )
	{
		addToSubConditionPOs( (RebateConditionPO) instance );
	}

	/**
	 * Removes the given parameter <code>instance</code> from the "SubConditionPOs" relation.
	 * 
	 * @param instance
	 *            the removed <code>RebateConditionPO</code> instance.
	 */
	public void removeFromSubConditions( Condition instance )
	{
		removeFromSubConditionPOs( (RebateConditionPO) instance );
	}

	/**
	 * Returns the Operator (And/Or) of which this <code>RebateConditionPO</code> instance forms a part of the display condition. We need this to show the display conditions.
	 * No need to show the operator when condition is a part of the same grouping. For example:
	 * (Delivery Country = United States OR Delivery Country = Canada) AND(Quantity > 12 OR Price > $500). In this case the BasketGrouping has 2 And sub condition G1 and G2.
	 * G1 has two sub condition, 1) Delivery Country = United States 2) Delivery Country = Canada.
	 * Returns null when a grouping operator is reached first.
	 */
	public Condition getDisplayOperator()
	{
		// This walks up the tree until it finds an ancestor in which the current node is not the
		// first sorted child; that ancestor's operator joins it to a previous sibling. In the
		// example tree, "Delivery Country = Canada" sits at index 1 under G1, so G1 is returned.
		// "Delivery Country = United States" sits at index 0, and since G1 is a grouping operator
		// the walk stops there and returns null.
		Condition operator = null;
		Condition parent = getParentCondition();
		Condition thisCondition = this;
		while (parent != null && operator == null)
		{
			// An index of 0 means the node is the first child, so no operator precedes it at this
			// level. An index of -1 means the node is not in the list, which is also treated as
			// having no preceding operator.
			if (parent.getSortedSubConditions().indexOf(thisCondition) > 0)
			{
				operator = parent;
				break;
			}
			else
			{
				if (parent.isGroupingOperator())
				{
					break;
				}
			}
			thisCondition = parent;
			parent = parent.getParentCondition();
		}
		return operator;
	}

	/**
	 * Method to set operator bits in the type code
	 * 
	 * @param int
	 *            aBitMask the bits to be set
	 */
	private void setOperatorBit( int aBitMask )
	{
		// OR-ing keeps all other flags. For example, type code 2 with mask 1 becomes 3.
		int newOperatorBitMask = getTypeCode() | aBitMask;
		setTypeCode( newOperatorBitMask );
	}

	/**
	 * Method to clear a operator bit
	 * 
	 * @param int
	 *            aBitMask the bits to be cleared
	 */
	private void unsetOperatorBit( int aBitMask )
	{
		// AND-ing with the complement clears only the given bits. For example, 7 with mask 2
		// becomes 5.
		int newOperatorBitMask = getTypeCode() & ~aBitMask;
		setTypeCode( newOperatorBitMask );
	}

	/**
	 * Method to test if the operator is checked against the flags given int the argument
	 * 
	 * @param int
	 *            aBitMask the flags to be tested
	 * @return boolean true -> operator is_flag_1 & operator is_flag_2, false -> else
	 */
	private boolean isOperatorBitSet( int aBitMask )
	{
		// Every bit in the mask must be set. For example, code 3 tested with mask 3 is true, but
		// code 1 tested with mask 3 is false.
		return ( getTypeCode() & aBitMask ) == aBitMask;
	}

	/**
	 * is this RebateCondition grouping
	 * 
	 * @return boolean true -> grouping bit set, false -> else
	 */
	public boolean isGroupingOperator()
	{
		return isOperatorBitSet( BIT_GROUPING_OPERATOR );
	}

	/**
	 * is this RebateCondition an operator
	 * 
	 * @return boolean true -> operator is_flag_1 , false -> else
	 */
	public boolean isOperator()
	{
		return isOperatorBitSet( BIT_OPERATOR );
	}

	/**
	 * Set or clear the "Grouping operator" flag type
	 * 
	 * @param boolean
	 *            aFlag true -> set, false -> clear
	 */
	public void setGroupingOperator( boolean aFlag )
	{
		if ( aFlag )
		{
			// set the grouping bit
			setOperatorBit( BIT_GROUPING_OPERATOR );
			// A grouping operator is always also an operator. Clearing grouping leaves
			// BIT_OPERATOR set.
			setOperatorBit( BIT_OPERATOR );
		}
		else
		{
			unsetOperatorBit( BIT_GROUPING_OPERATOR );
		}
	}

	/**
	 * Set or clear the operator bit
	 * 
	 * @param boolean
	 *            aFlag true -> set, false -> clear
	 */
	public void setOperator( boolean aFlag )
	{
		if ( aFlag )
		{
			setOperatorBit( BIT_OPERATOR );
		}
		else
		{
			unsetOperatorBit( BIT_OPERATOR );
		}
	}

	/**
	 * Gets whether this Promotion Condition is a type group operator
	 * 
	 * @return true if the type group operator bit is set
	 */
	public boolean isTypeGroupOperator()
	{
		return isOperatorBitSet( BIT_TYPE_GROUP_OPERATOR );
	}

	/**
	 * Sets the Promotion Condition as type group operator
	 * 
	 * @param aFlag
	 *            true -> set, false -> clear
	 */
	public void setTypeGroupOperator( boolean aFlag )
	{
		if ( aFlag )
		{
			// set the subtype bit
			setOperatorBit( BIT_TYPE_GROUP_OPERATOR );
			// A type group operator is always also an operator. Clearing the flag later leaves
			// BIT_OPERATOR set.
			setOperatorBit( BIT_OPERATOR );
		}
		else
		{
			unsetOperatorBit( BIT_TYPE_GROUP_OPERATOR );
		}
	}

	/**
	* Copies the values of this object into the target object.
	*   - calls copy into of super class
	*   - copies all attributes
	*/
	public void copyInto( RebateConditionPO target ) throws CloningException
	{
		// A null target makes this a no-op. Nothing is copied and no exception is thrown.
		if ( target == null )
		{
			return;
		}

		// copy all attributes
		super.copyInto( target );

		// scalar attributes
		copyStandardAttributesInto( target );

		// copy filter groups
		copyFilterGroupsInto( target );

		// Every sub condition gets a new UUID from the factory and is linked to the target before
		// it is copied into. The copy recurses, so the whole subtree is duplicated.
		Iterator<RebateConditionPO> subs = createSubConditionPOsIterator();
		RebateConditionPOFactory factory = (RebateConditionPOFactory) getFactory();

		while( subs.hasNext() )
		{
			RebateConditionPO sub = subs.next();
			RebateConditionPO subTarget = factory.create( sub.getDomain(), sub.getConditionDescriptorID() );
			subTarget.setParentCondition(target);
			sub.copyInto( subTarget );
		}
	}

	/**
	 * Performs a deep copy of all filter groups relation objects
	 *
	 */
	public void copyFilterGroupsInto(RebateConditionPO target){

		RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(getDomain());
		// Filter groups are looked up by this condition's UUID. Each one gets a newly created
		// group that is assigned to the target before the group contents are copied.
		Iterator<RebateFilterGroup> groups = repository.getFilterGroupsByConditionID(getUUID());

		while (groups.hasNext())
		{
			RebateFilterGroupPO group = (RebateFilterGroupPO) groups.next();
			RebateFilterGroupPO targetGroup = (RebateFilterGroupPO) repository
					.createFilterGroup();
			repository.assignFilterGroupToCondition(targetGroup, target);
			group.copyInto(targetGroup);
		}
	}

	/**
	 * copy the standard attributes (primitive datatypes) of this particular <code>RebateConditionPO</code> instance into target
	 * Override this whenever additional standard attributes are available.
	 */
	public void copyStandardAttributesInto( RebateConditionPO target ) throws CloningException
	{
		target.setConditionDescriptorID(getConditionDescriptorID());
		// The domain is copied here, so the target ends up in this condition's domain regardless
		// of the domain it was created with.
		target.setDomain(getDomain());
		target.setName(getName());
		target.setNot(isNot());
		// A null position on the source is copied as 0, because getPosition maps null to 0, so the
		// target position is never null.
		target.setPosition( getPosition() );
		target.setTypeCode( getTypeCode() );
	}

}
