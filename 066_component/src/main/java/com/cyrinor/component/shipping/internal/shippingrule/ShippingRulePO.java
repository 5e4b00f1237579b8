package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class is the static part of this persistent object.
 */
public class ShippingRulePO
	extends ExtensibleObjectPO
	implements ShippingRule
{
	/** Initially assigned during factory construction. */
	public static AttributeDescription idAttribute = null;
	
	/** Initially assigned during factory construction. */
	public static AttributeDescription activeFlagAttribute = null;
	
	/** Initially assigned during factory construction. */
	public static AttributeDescription validFlagAttribute = null;
	
	/** Initially assigned during factory construction. */
	public static RelationDescription shippingConditionPORelation = null;
	
	/** Initially assigned during factory construction. */
	public static RelationDescription shippingActionPORelation = null;
	
	/** Initially assigned during factory construction. */
	public static RelationDescription attributeValuePOsRelation = null;
	
	/**
	 * Construct contained object
	 */
	public ShippingRulePO(ORMObjectFactory factory, ShippingRulePOKey key)
	{
		// The ORM layer builds instances through this constructor; new rules are made through
		// ShippingRulePOFactory.create.
		super(factory, key);
	}
	
	
	
	/**
	 * Returns the name of the factory responsible for this class.
	 * 
	 * @return the class name of this object.
	 */
	public String getFactoryName()
	{
		// Returns this class's own name, which matches ShippingRulePOFactory.FACTORY_NAME, so the
		// ORM layer can find the factory from an instance.
		return this.getClass().getName();
	}
	
	
	/**
	 * Useful for reloading ORM objects in container.
	 */
	public void load()
	{
		// Rereads the persistent state, dropping any unsaved changes held in the container.
		refresh();
	}
	
	/**
	 * This method is invoked by the infrastructure to indicate that changes occurred to this business object.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}
	
	/**
	 * Get the attribute displayName.
	 *
	 * @return name as {@link String}
	 */
	 @Override
			public String getDisplayName()
	{
		// Read from the extensible attributes using the instance locale, not from a mapped column.
		return this.getString("displayName");
	}

	/**
	 * Get the attribute displayName for specific locale.
	 *
	 * @param aLocale locale for which the description is requested
	 * @return name as {@link String}
	 */
	@Override
	public String getDisplayName(LocaleInformation aLocale)
	{
		return this.getLocalizedString("displayName", aLocale);
	}

	/**
	 * Set the attribute displayName.
	 *
	 * @param aDisplayName new displayName
	 * @param aLocale the locale for which the description is requested.
	 */
	@Override
	public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
	{
		// Calls onChange every time, even when the value stays the same, unlike the setters for
		// mapped attributes below.
		this.putLocalizedString("displayName", aDisplayName, aLocale);
		onChange();
	}

	/**
	 * Get the attribute id.
	 * 
	 * @return id as {@link String}
	 */
	@Override
	public String getId()
	{
		// A rule with no stored id gives an empty string here, never null.
		String value = (String) getAttributeValue(idAttribute);
		return value != null ? value : "";
	}

	/**
	 * Set the attribute id.
	 * 
	 * @param aValue new id
	 */
	@Override
	public void setId(String aValue)
	{
		// onChange runs only when setAttributeValue reports that the stored value actually
		// changed.
		if (setAttributeValue(idAttribute, aValue))
		{
			onChange();
		}
	}
	
	/**
	 * Get the attribute description for the instance locale.
	 * @return description as {@link String}
	 */
	@Override
	public String getDescription()
	{
		return this.getString("description");
	}
	
	/**
	 * Get the attribute description for specific locale.
	 *
	 * @param aLocale locale for which the description is requested
	 * @return description as {@link String}
	 */
	@Override
	public String getDescription(LocaleInformation aLocale)
	{
		return this.getLocalizedString("description", aLocale);
	}
	
	/**
	 * Set the attribute description.
	 *
	 * @param aDescription new description
	 * @param aLocale the locale for which the description is requested.
	 */
	@Override
	public void setDescription(String aDescription, LocaleInformation aLocale)
	{
		// Calls onChange every time, as setDisplayName does.
		this.putLocalizedString("description", aDescription, aLocale);
		onChange();
	}
	
	/**
	 * Get the attribute activeFlag.
	 * 
	 * @return activeFlag, false if not set
	 */
	@Override
	public boolean isActive()
	{
		// A flag that was never stored reads as false.
		Boolean value = (Boolean) getAttributeValue(activeFlagAttribute);
		return value != null ? value.booleanValue() : false;
	}

	/**
	 * Set the attribute activeFlag.
	 * 
	 * @param aFlag new activeFlag
	 */
	@Override
	public void setActive(boolean aFlag)
	{
		// onChange runs only when the stored flag actually changes.
		if (setAttributeValue(activeFlagAttribute, new Boolean(aFlag)))
		{
			onChange();
		}
	}
	
	/**
	 * Get the attribute validFlag.
	 * 
	 * @return validFlag, false if not set
	 */
	@Override
	public boolean isValid()
	{
		// A flag that was never stored reads as false.
		Boolean value = (Boolean) getAttributeValue(validFlagAttribute);
		return value != null ? value.booleanValue() : false;
	}

	/**
	 * Set the attribute validFlag.
	 * 
	 * @param aFlag new validFlag
	 */
	@Override
	public void setValid(boolean aFlag)
	{
		// onChange runs only when the stored flag actually changes.
		if (setAttributeValue(validFlagAttribute, new Boolean(aFlag)))
		{
			onChange();
		}
	}

	/**
	 * Retrieve the related ShippingCondition object.
	 *
	 * @return Related object.
	 */
	public ShippingConditionPO getShippingConditionPO()
	{
		return (ShippingConditionPO) getRelatedObject(ShippingRulePO.shippingConditionPORelation);
	}
	
	/**
	 * Set a related ShippingCondition object.
	 *
	 * @param instance new related object
	 */
	public void setShippingConditionPO(ShippingConditionPO instance)
	{
		this.setRelatedObject(ShippingRulePO.shippingConditionPORelation, instance);
	}
	
	/**
	 * Get the assigned condition.
	 * 
	 * @return assigned condition as {@link Condition}
	 * @see com.cyrinor.component.shipping.capi.shippingrule.ShippingRule#getCondition()
	 */
	@Override
	public Condition getCondition()
	{
		return this.getShippingConditionPO();
	}
	
	/**
	 * Sets the new condition.
	 *
	 * @param instance
	 *            new condition to be set
	 */
	public void setCondition(Condition instance)
	{
		// Throws ClassCastException for any Condition that is not a ShippingConditionPO.
		this.setShippingConditionPO((ShippingConditionPO) instance);
	}
	
	/**
	 * Retrieve the related ShippingAction object.
	 *
	 * @return Related object.
	 */
	public ShippingActionPO getShippingActionPO()
	{
		return (ShippingActionPO) getRelatedObject(ShippingRulePO.shippingActionPORelation);
	}
	
	/**
	 * Set a related ShippingAction object.
	 *
	 * @param instance new related object
	 */
	public void setShippingActionPO(ShippingActionPO instance)
	{
		this.setRelatedObject(ShippingRulePO.shippingActionPORelation, instance);
	}
	
	/**
	 * Retrieve the collection of related AttributeValuePO objects.
	 *
	 * @return Related objects.
	 */
	public Collection<ShippingRulePOAttributeValuePO> getAttributeValuePOs()
	{
		// The relation holds only ShippingRulePOAttributeValuePO, which lets this be returned as a
		// typed collection.
		return getRelatedObjects( ShippingRulePO.attributeValuePOsRelation);
	}

	/**
	 * Determine membership within the collection.
	 *
	 * @param anElement element to be tested
	 * @return true if anElement is a member of the collection, false otherwise
	 */
	public boolean isInAttributeValuePOs(ShippingRulePOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Return the number of elements in the collection.
	 *
	 * @return the number of elements in the collection
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Create an iterator for iterating over the elements.
	 *
	 * @return an iterator for iterating over the elements
	 */
	public Iterator<ShippingRulePOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}
	
	/**
	 * Determine membership within the collection.
	 *
	 * @param anElement element to be tested
	 * @return true if anElement is a member of the collection, false otherwise
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// Throws ClassCastException for an AttributeValue that is not a
		// ShippingRulePOAttributeValuePO.
		return isInAttributeValuePOs((ShippingRulePOAttributeValuePO) anElement);
	}
	
	/**
	 * Return the number of elements in the collection.
	 *
	 * @return the number of elements in the collection
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Create an iterator for iterating over the elements.
	 *
	 * @return an iterator for iterating over the elements
	 */
	@Override
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// The raw cast widens the element type, which is safe to read because every element is an
		// AttributeValue.
		return ((Iterator) createAttributeValuePOsIterator());
	}
	
	/**
	 * This method is unsupported and always returns null.
	 * 
	 * @return null
	 * @see com.cyrinor.component.shipping.capi.shippingrule.ShippingRule#getRule()
	 */
	@Override
	public Rule getRule()
	{
		// Callers have to handle a null rule.
		return null;	// unsupported method
	}
	
	/**
     * This method is unsupported and does nothing.
     */
	@Override
	public void setRule(Rule rule)
	{
		// currently unsupported method
	}
	
	/**
     * Gibt die Aktion der Regel zurück.
     * 
     * @return Aktion der Regel.
     */
	@Override
	public ShippingAction getAction()
	{
		// Returns null when no action is set.
		return this.getShippingActionPO();
	}
	
	/**
	 * Sets the new action.
	 *
	 * @param instance die zu setzende Aktion
	 */
	public void setAction(ShippingAction instance)
	{
		// Throws ClassCastException for any ShippingAction that is not a ShippingActionPO.
		this.setShippingActionPO((ShippingActionPO) instance);
	}
}
