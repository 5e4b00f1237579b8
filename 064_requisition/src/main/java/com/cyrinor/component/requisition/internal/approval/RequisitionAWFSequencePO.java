package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * Requisition approval work flow sequence persistent object.
 */
public class RequisitionAWFSequencePO extends ExtensibleObjectPO implements RequisitionAWFSequence
{
	/**
	 * Descriptions are static and null here; they must be set before any attribute or relation
	 * access or the lookups get null keys.
	 */
	public static AttributeDescription minimumPriceCodeAttribute = null;
	public static AttributeDescription minimumPriceValueAttribute = null;
	public static AttributeDescription definitionIDAttribute = null;
	
	public static RelationDescription stepPOsRelation = null;
	public static RelationDescription definitionPORelation = null;
	public static RelationDescription attributeValuePOsRelation = null;

	
	/**
	 * Constructor.
	 * @param factory the factory object used to get attribute values, related objects, etc.
	 * @param key the primary object key.
	 */
	public RequisitionAWFSequencePO(ORMObjectFactory factory,
																	RequisitionAWFSequencePOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the factory name of the persistent object.
	 * @return the factory name of the persistent object.
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Visible for ORM only.<BR>
	 * Initializes the object by refreshing its attributes.
	 */
	public void load()
	{
		this.refresh();
	}

	/**
	 * Notifies an object about changes. Called after each <code>set</code>
	 * call that changed a value. When overwriting this method, 
	 * <b>always call <code>super.onChange()</code> first.</b>
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * The minimum price for this sequence.
	 * @return the minimum price for this sequence
	 */
	@Override
	public Money getMinimumPrice()
	{
		String code = (String)getAttributeValue(minimumPriceCodeAttribute);
		BigDecimal value = (BigDecimal)getAttributeValue(minimumPriceValueAttribute);
		// A missing code or value yields an empty currency or zero amount instead of null, so
		// callers cannot tell an unset price from zero without getMinimumPriceNull.
		return new Money((code != null) ? code : "", (value != null) ? value : new BigDecimal("0"));
	}

	/**
	 * The minimum price for this sequence.
	 * @param aValue the new minimum price
	 */
	@Override
	public void setMinimumPrice(Money aValue)
	{
		// Non-short-circuit | makes both attributes be written even when the first reports no
		// change; onChange fires if either changed.
		if ((setAttributeValue(minimumPriceCodeAttribute,aValue.getCurrencyMnemonic()))
				| (setAttributeValue(minimumPriceValueAttribute,aValue.getValue())))
		{
			onChange();
		}
	}

	/**
	 * Checks if minimumPrice is null.
	 * @return if minimumPrice is null.
	 */
	public boolean getMinimumPriceNull()
	{
		// The price counts as null if either part is missing.
		return (getAttributeValue(minimumPriceCodeAttribute) == null ||
				    getAttributeValue(minimumPriceValueAttribute) == null);
	}

	/**
	 * Sets minimumPrice to null.
	 * @param aFlag doesn't matter
	 */
	public void setMinimumPriceNull(boolean aFlag)
	{
		// Same pattern as setMinimumPrice: both parts are cleared, and the flag argument is
		// ignored.
		if ((setAttributeValue(minimumPriceCodeAttribute,null))
				| (setAttributeValue(minimumPriceValueAttribute,null)))
		{
			onChange();
		}
	}

	/**
	 * Returns the definition ID.
	 * @return the definition ID, an empty string if not set
	 */
	public String getDefinitionID()
	{
		String value = (String)getAttributeValue(definitionIDAttribute);
		// Returns an empty string instead of null; use getDefinitionIDNull to detect an unset ID.
		return (value != null) ? value : "";
	}

	/**
	 * Checks if definitionID is null.
	 * @return true if definitionID is null
	 */
	public boolean getDefinitionIDNull()
	{
		return (getAttributeValue(definitionIDAttribute) == null);
	}

	/**
	 * The steps of this sequence.
	 * @return the steps of this sequence
	 */
	public Collection<RequisitionAWFStepPO> getStepPOs()
	{
		return getRelatedObjects(stepPOsRelation);
	}

	/**
	 * Checks if aRequisitionAWFStepPO is in stepPOs.
	 * @param anElement the instance to check for
	 * @return true if the instance is in stepPOs
	 */
	public boolean isInStepPOs(RequisitionAWFStepPO anElement)
	{
		return getStepPOs( ).contains(anElement);
	}

	/**
	 * Counts the elements in stepPOs.
	 * @return number of elements in stepPOs
	 */
	public int getStepPOsCount()
	{
		 return getStepPOs( ).size();
	}

	/**
	 * Creates an iterator over all elements in stepPOs.
	 * @return an iterator over all elements in stepPOs
	 */
	public Iterator<RequisitionAWFStepPO> createStepPOsIterator()
	{
		return getStepPOs( ).iterator();
	}

	/**
	 * Add one RequisitionAWFStepPO to stepPOs.
	 * @param instance the instance to add to stepPOs
	 */
	public void addToStepPOs(RequisitionAWFStepPO instance)
	{
		if (instance == null)
		{
			// Null is rejected up front with an explicit message before reaching the relation
			// code.
			throw new NullPointerException("RequisitionAWFStepPO parameter is null.");
		}
		addToRelatedObjects(stepPOsRelation,instance);
	}

	/**
	 * Remove one RequisitionAWFStepPO from stepPOs.
	 * @param instance the instance to remove from stepPOs
	 */
	public void removeFromStepPOs(RequisitionAWFStepPO instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("RequisitionAWFStepPO parameter is null.");
		}
		removeFromRelatedObjects(stepPOsRelation,instance);
	}

	/**
	 * Checks if aRequisitionAWFStep is in steps.
	 * @param anElement the instance to check for
	 * @return true if the instance is in steps
	 */
	@Override
	public boolean isInSteps(RequisitionAWFStep anElement)
	{
		// Steps must be RequisitionAWFStepPO instances; another implementation fails with
		// ClassCastException.
		return isInStepPOs(( RequisitionAWFStepPO)anElement);
	}
	
	/**
	 * Counts the elements in steps.
	 * @return number of elements in steps
	 */
	@Override
	public int getStepsCount()
	{
		return getStepPOsCount();
	}
	
	/**
	 * Creates an iterator over all elements in steps.
	 * @return an iterator over all elements in steps
	 */
	@Override
	public Iterator<RequisitionAWFStep> createStepsIterator()
	{
		// Double cast through the raw Iterator is needed because generic iterators of a subtype
		// are not assignable to the supertype.
		return (Iterator<RequisitionAWFStep>)(Iterator)createStepPOsIterator();
	}

	/**
	 * Add one RequisitionAWFStep to steps.
	 * @param instance the instance to add to steps
	 */
	@Override
	public void addToSteps(RequisitionAWFStep instance)
	{
		// Only PO steps can be added; the cast throws ClassCastException for any other
		// RequisitionAWFStep, while null passes the cast and is rejected in addToStepPOs.
		addToStepPOs(( RequisitionAWFStepPO)instance);
	}

	/**
	 * Remove one RequisitionAWFStep from steps.
	 * @param instance the instance to remove from steps
	 */
	@Override
	public void removeFromSteps(RequisitionAWFStep instance)
	{
		removeFromStepPOs(( RequisitionAWFStepPO)instance);
	}


	// Relation definitionPO ------------------------------------------------------------

	/**
	 * Gets the RequisitionAWFDefinitionPO for this RequisitionAWFSequencePO.
	 *
	 * @return the RequisitionAWFDefinitionPO object.
	 */
	public RequisitionAWFDefinitionPO getDefinitionPO()
	{
		return (RequisitionAWFDefinitionPO) getRelatedObject(definitionPORelation);
	}

	/**
	 * Sets the RequisitionAWFDefinitionPO for this RequisitionAWFSequencePO.
	 *
	 * @param instance the RequisitionAWFDefinitionPO to set.
	 */
	public void setDefinitionPO(RequisitionAWFDefinitionPO instance)
	{
		setRelatedObject(definitionPORelation, instance);
	}
	
	/**
	 * Gets the definition
	 * @return the definition
	 */
	@Override
	public RequisitionAWFDefinition getDefinition()
	{
		return getDefinitionPO();
	}
	
	/**
	 * Sets the definition
	 * @param instance the definition
	 */
	public void setDefinition(RequisitionAWFDefinition instance)
	{
		// Any definition that is not a RequisitionAWFDefinitionPO throws ClassCastException here.
		setDefinitionPO((RequisitionAWFDefinitionPO)instance);
	}


	/**
	 * The AttributeValuePOs.
	 * @return the AttributeValuePOs
	 */
	public Collection<RequisitionAWFSequencePOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Checks if aRequisitionAWFSequencePOAttributeValuePO is in attributeValuePOs.
	 * @param anElement the instance to check for
	 * @return true if the instance is in attributeValuePOs
	 */
	public boolean isInAttributeValuePOs(RequisitionAWFSequencePOAttributeValuePO anElement)
	{
		return getAttributeValuePOs( ).contains(anElement);
	}

	/**
	 * Counts the elements in attributeValuePOs.
	 * @return number of elements in attributeValuePOs
	 */
	public int getAttributeValuePOsCount()
	{
		 return getAttributeValuePOs( ).size();
	}

	/**
	 * Creates an iterator over all elements in attributeValuePOs.
	 * @return an iterator over all elements in attributeValuePOs
	 */
	public Iterator<RequisitionAWFSequencePOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs( ).iterator();
	}
	
	/**
	 * Checks if anAttributeValue is in attributeValues.
	 * @param anElement the instance to check for
	 * @return true if the instance is in attributeValues
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// The cast goes through Object because AttributeValue and the PO type cannot be cast to
		// each other directly; a non-PO value throws ClassCastException.
		return isInAttributeValuePOs(( RequisitionAWFSequencePOAttributeValuePO)(Object)anElement);
	}

	/**
	 * Counts the elements in attributeValues.
	 * @return number of elements in attributeValues
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Creates an iterator over all elements in attributeValues.
	 * @return an iterator over all elements in attributeValues
	 */
	@Override
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
	}

}
