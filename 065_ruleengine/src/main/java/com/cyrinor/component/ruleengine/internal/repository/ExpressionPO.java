package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.ExpressionValue;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent object for rule expressions. Serves as simple, complex and
 * evaluation expression.
 */
public class ExpressionPO
	extends ExtensibleObjectPO
	implements RuleExpression, ComplexRuleExpression, SimpleRuleExpression, EvalExpression
{
	/**
	 * Static descriptions stay null until the ORM factory for this class fills them in; every
	 * accessor below depends on them being set first.
	 */
	public static AttributeDescription        idAttribute                       = null;
	public static AttributeDescription        _expressionValueAttribute         = null;
	public static AttributeDescription        _expressionValueTypeAttribute     = null;
	public static AttributeDescription        operatorAttribute                 = null;
	public static AttributeDescription        attributeAttribute                = null;
	public static AttributeDescription        conditionTypeAttribute            = null; 
	public static AttributeDescription        ruleLhsIdAttribute                = null;
	public static AttributeDescription        bindingIdAttribute                = null;
	public static AttributeDescription        expressionIdAttribute             = null;
	public static AttributeDescription        ruleFunctionIdAttribute           = null;
	public static AttributeDescription        expressionTypeAttribute           = null;
	public static RelationDescription         ruleLhsPORelation                 = null;
	public static RelationDescription         bindingPORelation                 = null;
	public static RelationDescription         boundObjectPORelation             = null;
	public static RelationDescription         expressionPOsRelation             = null;
	public static RelationDescription         expressionPORelation              = null;
	public static RelationDescription         ruleFunctionPORelation            = null;
	public static RelationDescription         attributeValuePOsRelation         = null;

	/**
	 * Function values are kept as extensible attributes named "functionValue" followed by the
	 * position, e.g. position 2 gives "functionValue2".
	 */
	private static String FUNCTION_VALUE_NAME 			= "functionValue";
	/**
	 * A stored function value is a two-element string list with the type at index 0 and the value
	 * at index 1.
	 */
	private static int FUNCTION_VALUE_SIZE 				= 2;
	private static int FUNCTION_VALUE_TYPE_POSITION 	= 0;
	private static int FUNCTION_VALUE_VALUE_POSITION 	= 1; 
	
	/**
	 * Constructs a new <code>ExpressionPO</code> object and initialize it with
	 * object relational mapping runtime informations 
	 * @param factory the factory which create this new object
	 * @param key     the primary key of this new object
	 */
	public ExpressionPO (ORMObjectFactory factory, ExpressionPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the name of the generating factory.
	 * @return the name of the generating factory
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}	

	/**
	 * Loads this persistent object.  Normally only called once by the factory.
	 */
	public void load()
	{
		refresh();
	}
	
	/**
	 * Do the required database updates on data change.
	 */
	public void onChange()
	{
		super.onChange();
	}
				
	/**
	 * Returns the value of the ID, or an empty string if it is not set.
	 */
	public String getId() 
	{
		// Unset string attributes read back as an empty string, so use the matching ...Null method
		// to tell unset apart from empty.
		String value = (String) getAttributeValue(idAttribute);
		return (value != null) ? value : "";
	}
	
	/**
	 * Sets the value of the ID
	 * @param aValue value of new persistent attribute value to set
	 */
	public void setId(String aValue) 
	{
		// onChange runs only when setAttributeValue reports a real change, so writing the same
		// value again triggers no update.
		if (setAttributeValue(idAttribute, aValue))
			onChange();
	}

	/**
	 * Returns the value of the ExpressionValue, or an empty string if it is not set.
	 */
    	public String get_expressionValue()
    	{
	    	String value = (String) getAttributeValue(_expressionValueAttribute);
	    	return (value != null) ? value : "";
    	}

    	/**
    	 * Sets the attribute value of persistent attribute value.
     	 * @param aValue value of new persistent attribute value to set
     	 */
    	public void set_expressionValue(String aValue)
    	{
	    	if (setAttributeValue(_expressionValueAttribute, aValue))
	        	onChange();
    	}

    	/**
	 	 * Checks if persistent attribute value is <code>null</code>.
     	 * @return <code>true</code>, if value is <code>null</code>
    	 */
    	public boolean get_expressionValueNull()
    	{
	    	return getAttributeValue(_expressionValueAttribute) == null;
    	}

    	/**
     	 * Sets the default value of persistent attribute value.
     	 * @param aFlag if <code>true</code> then set the default value.
     	 */
    	public void set_expressionValueNull(boolean aFlag)
    	{
	    	if (aFlag && setAttributeValue(_expressionValueAttribute, null))
	        	onChange();
    	}

	/**
	 * Returns the value of the ExpressionValueType, or an empty string if it is not set.
	 */
    	public String get_expressionValueType()
    	{
	    	String value = (String) getAttributeValue(_expressionValueTypeAttribute);
	    	return (value != null) ? value : "";
    	}

    	/**
    	 * Sets the attribute value of persistent attribute value.
     	 * @param aValue value of new persistent attribute value to set
     	 */
    	public void set_expressionValueType(String aValue)
    	{
	    	if (setAttributeValue(_expressionValueTypeAttribute, aValue))
	        	onChange();
    	}

	/**
	 * Checks if the ExpressionValueType is <code>null</code>.
	 * @return <code>true</code>, if value is <code>null</code>
	 */
    	public boolean get_expressionValueTypeNull()
    	{
	    	return getAttributeValue(_expressionValueTypeAttribute) == null;
    	}

    	/**
     	 * Sets the default value of persistent attribute value.
     	 * @param aFlag if <code>true</code> then set the default value.
     	 */
    	public void set_expressionValueTypeNull(boolean aFlag)
    	{
	    	if (aFlag && setAttributeValue(_expressionValueTypeAttribute, null))
	        	onChange();
    	}

	/**
	 * Returns the value of the Operator
	 */
	public String getOperator() 
	{
		String value = (String) getAttributeValue(operatorAttribute);
		return (value != null) ? value : "";
	}
	
    	/**
     	 * Sets the value of the Operator
     	 * @param aValue value of new persistent attribute value to set
     	 */
	public void setOperator(String aValue)
    	{
	    	if (setAttributeValue(operatorAttribute, aValue))
	        	onChange();
    	}

    	/**
	 	 * Checks if persistent attribute value is <code>null</code>.
     	 * @return <code>true</code>, if value is <code>null</code>
    	 */
    	public boolean getOperatorNull()
    	{
	    	return getAttributeValue(operatorAttribute) == null;
    	}

    	/**
     	 * Sets the default value of persistent attribute value.
     	 * @param aFlag if <code>true</code> then set the default value.
     	 */
    	public void setOperatorNull(boolean aFlag)
    	{
	    	if (aFlag && setAttributeValue(operatorAttribute, null))
	        	onChange();
    	}

	/**
	 * Returns the value of the Attribute
	 */
	public String getAttribute() 
	{
		String value = (String) getAttributeValue(attributeAttribute);
		return (value != null) ? value : "";
	}
	
	/**
	 * Sets the value of the Attribute
	 * @param aValue value of new persistent attribute value to set
	 */
	public void setAttribute(String aValue) 
	{
		if (setAttributeValue(attributeAttribute, aValue))
			onChange();
	}

	/**
	 * Checks if the value of the Attribute is null
	 *
	 */
	public boolean getAttributeNull() 
	{
		return getAttributeValue(attributeAttribute) == null;
	}

	/**
	 * Sets the value of the Attribute to null
	 *
	 */
	public void setAttributeNull(boolean aFlag) 
	{
		if (aFlag && setAttributeValue(attributeAttribute, null))
			onChange();
	}

	/**
	 * Returns the value of the ConditionType
	 */
    	public String getConditionType()
    	{
	    	String value = (String) getAttributeValue(conditionTypeAttribute);
	    	return (value != null) ? value : "";
    	}

    	/**
     	 * Sets the value of the ConditionType.
     	 * @param aValue value of new persistent attribute value to set
     	 */
    	public void setConditionType(String aValue)
    	{
        	if (setAttributeValue(conditionTypeAttribute, aValue))
            		onChange();
    	}

    	/**
	 * Checks if attribute <code>ConditionType</code> is <code>null</code>.
     	 * @return <code>true</code>, if value is <code>null</code>
    	 */
	public boolean getConditionTypeNull()
    	{
        	return getAttributeValue(conditionTypeAttribute) == null;
    	}

    	/**
     	 * Sets the default value of persistent attribute value.
     	 * @param aFlag if <code>true</code> then set the default value.
     	 */
    	public void setConditionTypeNull(final boolean aFlag)
    	{
        	if (setAttributeValue(conditionTypeAttribute, null))
            		onChange();
    	}

	/**
	 * Returns the value of the RuleLhsId
	 */
	public String getRuleLhsId() 
	{
		String value = (String) getAttributeValue(ruleLhsIdAttribute);
		return (value != null) ? value : "";
	}
	
	/**
	 * Rule LHS, binding, expression and function ids have no setters here; they change only
	 * through the matching relation setters.
	 */
	public boolean getRuleLhsIdNull() 
	{
		return getAttributeValue(ruleLhsIdAttribute) == null;
	}



	/**
	 * Returns the value of the BindingId
	 */
	public String getBindingId() 
	{
		String value = (String) getAttributeValue(bindingIdAttribute);
		return (value != null) ? value : "";
	}
	
	public boolean getBindingIdNull() 
	{
		return getAttributeValue(bindingIdAttribute) == null;
	}

	/**
	 * Returns the value of the ExpressionId
	 */
	public String getExpressionId() 
	{
		String value = (String) getAttributeValue(expressionIdAttribute);
		return (value != null) ? value : "";
	}
	
	public boolean getExpressionIdNull() 
	{
		return getAttributeValue(expressionIdAttribute) == null;
	}

	/**
	 * Returns the value of the RuleFunctionId
	 */
	public String getRuleFunctionId() 
	{
		String value = (String) getAttributeValue(ruleFunctionIdAttribute);
		return (value != null) ? value : "";
	}
	
	public boolean getRuleFunctionIdNull() 
	{
		return getAttributeValue(ruleFunctionIdAttribute) == null;
	}

	/**
	 * Returns the value of the ExpressionType
	 */
	public String getExpressionType() 
	{
		String value = (String) getAttributeValue(expressionTypeAttribute);
		return (value != null) ? value : "";
	}
	
	/**
	 * Sets the value of the ExpressionType
	 * @param aValue
	 */
	public void setExpressionType(final String aValue) 
	{
		if (setAttributeValue(expressionTypeAttribute, aValue))
			onChange();
	}

	/**
	 * return the RuleLHS Object
	 */
	public RuleLHSPO getRuleLhsPO() 
	{
		return (RuleLHSPO) getRelatedObject(ruleLhsPORelation);
	}
	
	public void setRuleLhsPO(RuleLHSPO instance) 
	{
		setRelatedObject(ruleLhsPORelation, instance);
	}
	
	/**
	 * Returns the related binding object.
	 */
	public BindingPO getBindingPO() 
	{
		return (BindingPO) getRelatedObject(bindingPORelation);
	}
	
	public void setBindingPO(final BindingPO instance) 
	{
		setRelatedObject(bindingPORelation, instance);
	}
	
	@Override
	public Binding getBinding() {
		return this.getBindingPO();
	}
	
	@Override
	public void setBinding(final Binding instance) {
		// The cast throws ClassCastException for any Binding that is not a BindingPO.
		this.setBindingPO((BindingPO) instance);
	}

	/**
	 * Returns the bound object assignments of this expression.
	 */
	public Collection<RuleExpressionBoundObjectAssignmentPO> getBoundObjectPO() 
	{
		return getRelatedObjects(boundObjectPORelation);
	}
	
    public boolean isInBoundObjectPO(final RuleExpressionBoundObjectAssignmentPO anElement) 
    {
		return getBoundObjectPO().contains(anElement);
	}

    public int getBoundObjectPOCount() 
    {
		return getBoundObjectPO().size();
	}

	/**
	 * Returns an iterator for <code>RuleExpressionBoundObjectAssignmentPO</code> items.
	 */
	public Iterator<RuleExpressionBoundObjectAssignmentPO> createBoundObjectPOIterator() 
	{
		return getBoundObjectPO().iterator();
	}
	
	/**
	 * Returns the <code>ExpressionPO</code> objects this expression points to.
	 */
	public Collection<ExpressionPO> getExpressionPOs() 
	{
		return getRelatedObjects(expressionPOsRelation);
	}

	public boolean isInExpressionPOs(ExpressionPO anElement)
	{
		return getExpressionPOs().contains(anElement);
	}

	public int getExpressionPOsCount()
	{
		return getExpressionPOs().size();
	}

	/**
     * Returns an iterator for <code>ExpressionPO</code> items.
     */
	public Iterator<ExpressionPO> createExpressionPOsIterator()	
	{
		return getExpressionPOs().iterator();
	}

	/**
     * Adds the <code>ExpressionPO</code> element.
	 */
	public void addToExpressionPOs( ExpressionPO instance ) 
	{
   		// A null argument fails here with a clear message before the relation is touched.
   		if( instance == null )
   		   throw new NullPointerException("ExpressionPO parameter is null.");
		
		addToRelatedObjects(expressionPOsRelation, instance);		
	}
    
    /**
    * Removes the <code>ExpressionPO</code> element.
    */
    public void removeFromExpressionPOs( ExpressionPO instance )
    {
        if( instance == null )
		  throw new NullPointerException("ExpressionPO parameter is null.");
		  
    	removeFromRelatedObjects(expressionPOsRelation, instance);
    }

	/**
	 * Interface-typed methods cast to the persistent types, so passing any other implementation
	 * throws ClassCastException.
	 */
	public boolean isInExpressions(final RuleExpression anElement) 
	{
		return isInExpressionPOs((ExpressionPO) anElement);
	}

	public int getExpressionsCount() 
	{
		return getExpressionPOsCount();
	}

	/**
	 * Returns an iterator for <code>ExpressionPO</code> items.
	 */
	public Iterator<RuleExpression> createExpressionsIterator() {
		// The raw cast is unchecked but holds, since every ExpressionPO is a RuleExpression.
		return (Iterator<RuleExpression>) ((Iterator) createExpressionPOsIterator());
	}

	public void addToExpressions(RuleExpression instance) 
	{
		addToExpressionPOs((ExpressionPO) instance);
	}

	public void removeFromExpressions(RuleExpression instance) 
	{
		removeFromExpressionPOs((ExpressionPO) instance);
	}

	/**
	 * Returns the related parent expression.
	 */
	public ExpressionPO getExpressionPO() 
	{
		return (ExpressionPO) getRelatedObject(expressionPORelation);
	}
	
	public void setExpressionPO(ExpressionPO instance) 
	{
		setRelatedObject(expressionPORelation, instance);
	}

	/**
	 * Returns the related rule function.
	 */
	public RuleFunctionPO getRuleFunctionPO() 
	{
		return (RuleFunctionPO) getRelatedObject(ruleFunctionPORelation);
	}
	
	public void setRuleFunctionPO(final RuleFunctionPO instance) 
	{
		setRelatedObject(ruleFunctionPORelation, instance);
	}

	public RuleFunction getFunction()
	{
		return this.getRuleFunctionPO();
	}
	
	public void setFunction(final RuleFunction instance)
	{
		this.setRuleFunctionPO((RuleFunctionPO) instance);
	}

	/**
	 * Returns the AttributeValue linked to this object
	 */
	public Collection<ExpressionPOAttributeValuePO> getAttributeValuePOs() 
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}
	
	public boolean isInAttributeValuePOs(ExpressionPOAttributeValuePO anElement) 
	{
		return getAttributeValuePOs().contains(anElement);
	}
	
	public int getAttributeValuePOsCount() 
	{
		return getAttributeValuePOs().size();
	}
	
	/**
	 * Returns an iterator for <code>ExpressionPOAttributeValuePO</code> items.
	 */
	public Iterator<ExpressionPOAttributeValuePO> createAttributeValuePOsIterator() 
	{
		return getAttributeValuePOs().iterator();
	}

	public boolean isInAttributeValues(final AttributeValue anElement) 
	{
		return isInAttributeValuePOs((ExpressionPOAttributeValuePO) anElement);
	}

	public int getAttributeValuesCount() 
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Returns an iterator for <code>ExpressionPOAttributeValuePO</code> items.
	 */
	public Iterator<AttributeValue> createAttributeValuesIterator() 
	{
		// The unchecked cast holds because ExpressionPOAttributeValuePO is an AttributeValuePO,
		// which is an AttributeValue.
		return (Iterator<AttributeValue>) ((Iterator) createAttributeValuePOsIterator());
	}

	public boolean getExressionValueNull()
	{
		// The combined value counts as null only when both the value and the type are null.
		return this.get_expressionValueNull() & this.get_expressionValueTypeNull();
	}

	public boolean getFunctionValueNull(int position) {
		return this.getFunctionValue(position) == null;
		
	}
	
	/**
	 * Collects this expression's own binding, then recurses into the child expressions depth
	 * first, so bindings come out in tree order and duplicates are kept.
	 */
	public Collection getBindings()
	{
		List<Binding> bindings = new ArrayList<Binding>();
		// The binding id is checked instead of the relation, so no lookup happens when there is no
		// binding.
		if (!this.getBindingIdNull()) {
			bindings.add(this.getBinding());
		}
		if (this.getExpressionsCount() > 0) {
			Iterator<? extends RuleExpression> re_it = this.createExpressionsIterator();
			while (re_it.hasNext()) {
				RuleExpression re = re_it.next();
				bindings.addAll(re.getBindings());
			}
		}
		
		return bindings;
	}

	/**
	 * Always returns an object; unset parts show up as empty strings, never null.
	 */
	public ExpressionValue getExpressionValue() 
	{
		return new ExpressionValueImpl(this.get_expressionValue(), this.get_expressionValueType());
	}
	
	public void setExpressionValue(ExpressionValue value)
	{
		// Value and type are written as two separate changes, so onChange can fire twice.
		this.set_expressionValue(value.getValue());
		this.set_expressionValueType(value.getType());
	}

	public void setExpressionValue(String value, String type)
	{
		this.setExpressionValue(new ExpressionValueImpl(value, type));
	}

	public ExpressionValue getFunctionValue(int position) 
	{
		String aName = this.FUNCTION_VALUE_NAME + position;
		try
		{
			// A missing attribute throws FinderException, which makes this method return null.
			int attributeType = this.getAttributeType(aName);
			// 6: multiple strings attribute (type and value)
			if (attributeType == 6)
			{
				Iterator<String> multipleStrings = this.getMultipleStrings(aName);
				String value = null;
				String type = null;
				int counter = 0;
				while (multipleStrings.hasNext())
				{
					String aValue = multipleStrings.next();
					// Extra strings past index 1 are ignored; a one-element list yields a null
					// value.
					if (counter == FUNCTION_VALUE_TYPE_POSITION)
					{
						type = aValue;
					}
					if (counter == FUNCTION_VALUE_VALUE_POSITION)
					{
						value = aValue;
					}
					counter++;
				}
				return new ExpressionValueImpl(value, type);
			}
			// 7: object attribute holding a binding
			else if (attributeType == 7)
			{
				// Type 7 holds a Binding object; it is returned as its name, with the Binding
				// class name as the type.
				Binding binding = (Binding) this.getObject(aName);
				return new ExpressionValueImpl(binding.getBindingName(), Binding.class.getName());
 			}
		}
		catch (FinderException fe)
		{
			return null;
		}
		// Any other attribute type gives null, as does a missing attribute.
		return null;

	}

	public void setFunctionValue(int position, ExpressionValue value) 
	{
		String aName = this.FUNCTION_VALUE_NAME + position;
		try
		{
			int attributeType = this.getAttributeType(aName);
			// An existing attribute of a different type is removed first so the string list can
			// replace it under the same name.
			if (attributeType != 6)
			{
				this.removeAttribute(aName);
			}
		}
		catch (FinderException fe)
		{
			;// do nothing, attribute does not exist
		}
		List<String> multipleStrings = new ArrayList<String>(FUNCTION_VALUE_SIZE);
		// Index order matters: getFunctionValue reads the type from index 0 and the value from
		// index 1.
		multipleStrings.add(this.FUNCTION_VALUE_TYPE_POSITION, value.getType());
		multipleStrings.add(this.FUNCTION_VALUE_VALUE_POSITION, value.getValue());
		this.putMultipleStrings(aName, multipleStrings.iterator());
	}

	public void setFunctionValue(int position, String value, String type) 
	{
		this.setFunctionValue(position, new ExpressionValueImpl(value, type));
	}

	public void setFunctionValue(int position, Binding binding) 
	{
		String aName = this.FUNCTION_VALUE_NAME + position;
		try
		{
			int attributeType = this.getAttributeType(aName);
			// This mirrors the string setter: an existing non-object attribute is removed before
			// the binding is stored.
			if (attributeType != 7)
			{
				this.removeAttribute(aName);
			}
		}
		catch (FinderException fe)
		{
			;// do nothing, attribute does not exist
		}
		
		this.putObject(aName, binding);
	} 

	public Collection<BoundObject> getBoundObjects()
	{
		Collection<BoundObject> foundExpressions = new ArrayList<BoundObject>();
		/**
		 * Sucht Bound Objects
		 */
		Collection<RuleExpressionBoundObjectAssignmentPO> assignments = this.getBoundObjectPO();
		for (RuleExpressionBoundObjectAssignmentPO assignment : assignments) {
			// Only assignments whose type equals "BOUNDOBJECT", the upper-cased simple class name,
			// are returned. A null assignment type throws NullPointerException.
			if (assignment.getAssignmentType().equals(BoundObject.class.getSimpleName().toUpperCase())) {
				foundExpressions.add(assignment.getBoundObjectPO());
			}
		}

		return foundExpressions;
	}
	
	

}
