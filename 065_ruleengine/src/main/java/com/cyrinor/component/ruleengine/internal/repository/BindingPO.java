package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;

import java.util.Collection;
import java.util.Iterator;

/*
 * Class BindingPO represents a Binding value.
 */
public class BindingPO extends PersistentObjectPO implements Binding
{

	/**
	 * ORM description of the corresponding attribute. 
	 */
	public static AttributeDescription bindingNameAttribute = null; 

	/**
	 * ORM description of the corresponding attribute. 
	 */
	public static AttributeDescription bindingClassNameAttribute = null; 

	/**
	 * ORM description of the corresponding multi-relation.
	 */
	public static RelationDescription boundObjectPORelation = null;

	/**
	 * ORM description of the corresponding multi-relation.
	 */
	public static RelationDescription expressionPORelation = null;

	/**
	 * ORM description of the corresponding multi-relation.
	 */
	public static RelationDescription rhsActionPORelation = null;

	/**
	 * ORM description of the corresponding to-one relation.
	 */
	public static RelationDescription rhsOperationParameterPORelation = null;


	/**
	 * Constructs a new BindingPO instance. 
	 */
	public BindingPO(ORMObjectFactory factory, BindingPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the name of the factory for this BindingPO.
	 *
	 * @return  the factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}


	/**
	 * Load all data for this object.
	 */
	public void load()
	{
		refresh();
	}

	/**
	 * Called after the object has changed.
	 */
	@Override
	public void onChange()
	{
		super.onChange();  // must be called
	}

	/**
	 * Getter method for the 'bindingName' attribute.
	 */
	public String getBindingName()
	{
		// A missing value is reported as an empty string, so callers cannot tell unset from empty
		// here; use getBindingNameNull for that.
		String bindingName = (String) getAttributeValue(bindingNameAttribute);
		return (bindingName != null  ? bindingName : "");
	}

	/**
	 * Setter method for the 'bindingName' attribute. 
	 * @param aValue value to set
	 */
	public void setBindingName(String aValue)
	{
		// onChange runs only when the stored value actually changed, so setting the same name
		// twice triggers it once.
		if (setAttributeValue(bindingNameAttribute, aValue)) 
		{ onChange(); }
	}

	/**
	 * Checks whether the 'bindingName' attribute value is not set. 
	 * @return <code>true</code> if 'bindingName' attribute value is not set; <code>false</code> otherwise
	 */
	public boolean getBindingNameNull()
	{
		return (getAttributeValue(bindingNameAttribute) == null);
	}
	/**
	 * Sets the 'bindingName' attribute value to null.
	 * @param aFlag true to set the 'bindingName'  attribute value to null
	 */
	public void setBindingNameNull(boolean aFlag)
	{
		if (aFlag && setAttributeValue(bindingNameAttribute, null)) 
		{ onChange(); }
	}

	/**
	 * Getter method for the 'bindingClassName' attribute.
	 */
	public String getBindingClassName()
	{
		String bindingClassName = (String) getAttributeValue(bindingClassNameAttribute);
		// A missing class name is reported as an empty string rather than null.
		return (bindingClassName != null  ? bindingClassName : "");
	}

	/**
	 * Setter method for the 'bindingClassName' attribute. 
	 * @param aValue value to set
	 */
	public void setBindingClassName(String aValue)
	{
		if (setAttributeValue(bindingClassNameAttribute, aValue)) 
		{ onChange(); }
	}

	/**
	 * Getter method for the entity relations with the object BoundObjectPO.
	 * @return the collection of BoundObjectPO
	 */
	public Collection<BoundObjectPO> getBoundObjectPO()
	{
		// The relation descriptions are static and stay null until BindingPOFactory has been
		// constructed, so relation access before that point has no description to work with.
		return getRelatedObjects(boundObjectPORelation);
	}

	/**
	 * Checks element existence in the collection of BoundObjectPO.
	 * @return true if there is the element in the collection of BoundObjectPO, false otherwise
	 */
	public boolean isInBoundObjectPO(BoundObjectPO anElement)
	{
		return getBoundObjectPO().contains(anElement);
	}

	/**
	 * Gets the number of BoundObjectPO in the collection of BoundObjectPO.
	 * @return the number of BoundObjectPO in the collection of BoundObjectPO
	 */
	public int getBoundObjectPOCount()
	{
		return getBoundObjectPO().size();
	}

	/**
	 * Gets the iterator over the collection of BoundObjectPO.
	 * @return the iterator over the collection of BoundObjectPO
	 */
	public Iterator<BoundObjectPO> createBoundObjectPOIterator()
	{
		return getBoundObjectPO().iterator();
	}

	/**
	 * Getter method for the entity relations with the object ExpressionPO.
	 * @return the collection of ExpressionPO
	 */
	public Collection<ExpressionPO> getExpressionPO()
	{
		return getRelatedObjects(expressionPORelation);
	}

	/**
	 * Checks element existence in the collection of ExpressionPO.
	 * @return true if there is the element in the collection of ExpressionPO, false otherwise
	 */
	public boolean isInExpressionPO(ExpressionPO anElement)
	{
		return getExpressionPO().contains(anElement);
	}

	/**
	 * Gets the number of ExpressionPO in the collection of ExpressionPO.
	 * @return the number of ExpressionPO in the collection of ExpressionPO
	 */
	public int getExpressionPOCount()
	{
		return getExpressionPO().size();
	}

	/**
	 * Gets the iterator over the collection of ExpressionPO.
	 * @return the iterator over the collection of ExpressionPO
	 */
	public Iterator<ExpressionPO> createExpressionPOIterator()
	{
		return getExpressionPO().iterator();
	}

	/**
	 * Adds an instance of ExpressionPO.
	 * @param instance an instance of ExpressionPO to add
	 */
	public void addToExpressionPO(ExpressionPO instance)
	{
		// Null is rejected here so that the relation is never asked to add a null element.
		if (instance == null) {
			throw new NullPointerException("ExpressionPO parameter is null.");
		}
		addToRelatedObjects(expressionPORelation, instance);
	}

	/**
	 * Deletes an instance of ExpressionPO.
	 * @param instance an instance of ExpressionPO to delete
	 */
	public void removeFromExpressionPO(ExpressionPO instance)
	{
		// Null is rejected up front, matching addToExpressionPO.
		if (instance == null) {
			throw new NullPointerException("ExpressionPO parameter is null.");
		}
		removeFromRelatedObjects(expressionPORelation, instance);
	}

	
	/**
	 * Getter method for the entity relations with the object RHSAction.
	 * @return the collection of RHSAction
	 */
	public Collection<RHSActionPO> getRhsActionPO()
	{
		return getRelatedObjects(rhsActionPORelation);
	}

	/**
	 * Checks element existence in the collection of RhsActionPO.
	 * @return true if there is the element in the collection of RhsActionPO, false otherwise
	 */
	public boolean isInRhsActionPO(RHSActionPO anElement)
	{
		return getRhsActionPO().contains(anElement);
	}

	/**
	 * Gets the number of RHSActionPO in the collection of RhsActionPO.
	 * @return the number of RHSActionPO in the collection of RhsActionPO
	 */
	public int getRhsActionPOCount()
	{
		return getRhsActionPO().size();
	}

	/**
	 * Gets the iterator over the collection of RhsActionPO.
	 * @return the iterator over the collection of RhsActionPO
	 */
	public Iterator<RHSActionPO> createRhsActionPOIterator()
	{
		return getRhsActionPO().iterator();
	}

	/**
	 * Adds an instance of RHSActionPO.
	 * @param instance an instance of RHSActionPO to add
	 */
	public void addToRhsActionPO(RHSActionPO instance)
	{
		// Null is rejected here so that the relation is never asked to add a null element.
		if (instance == null) {
			throw new NullPointerException("RHSActionPO parameter is null.");
		}
		addToRelatedObjects(rhsActionPORelation, instance);
	}

	/**
	 * Deletes an instance of RHSActionPO.
	 * @param instance an instance of RHSActionPO to delete
	 */
	public void removeFromRhsActionPO(RHSActionPO instance)
	{
		if (instance == null) {
			throw new NullPointerException("RHSActionPO parameter is null.");
		}
		removeFromRelatedObjects(rhsActionPORelation, instance);
	}

	/**
	 * Gets the related RHS Operation Parameter persistent object.
	 *
	 * @return the related RHSOperationParameterPO
	 */
	public RHSOperationParameterPO getRhsOperationParameterPO()
	{
		return (RHSOperationParameterPO)getRelatedObject(rhsOperationParameterPORelation);
	}

	/**
	 * Sets the related RHS Operation Parameter persistent object.
	 * @param instance the RHSOperationParameterPO to set
	 */
	public void setRhsOperationParameterPO(RHSOperationParameterPO instance)
	{
		// Unlike the attribute setters, this does not call onChange.
		setRelatedObject(rhsOperationParameterPORelation, instance);
	}
	
	
}
