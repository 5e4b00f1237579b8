package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.Collection;
import java.util.Iterator;

/**
 * This persistent object represents the assignment of a scaled price to a product in a price list.
 */
public class PriceScaleTableAssignmentPO extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO
{
	/**
	 * These descriptors are null until PriceScaleTableAssignmentPOFactory is constructed.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription priceListUUIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription productUUIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription priceScaleTableUUIDAttribute = null;
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription typeCodeAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription priceScaleTableRelation = null;
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription priceListRelation = null;
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription attributeValuePOsRelation = null;
	
	/**
	 * Creates a new instance of the ORM object
	 * @param factory, the factory
	 * @param key, the primary key
	 */
	public PriceScaleTableAssignmentPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, PriceScaleTableAssignmentPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the factory name.
	 * @return String, the factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Deployment hook
	 */
	public void load()
	{
		refresh();
	}


	/**
	 * Internal hook method stub.
	 */
	public void onChange()
	{
		// call super hook
		super.onChange();
	}

	/**
	 * Getter for the priceListUUID attribute
	 * @return String, the priceListUUID
	 */
	public String getPriceListUUID()
	{
		// priceListUUID has no setter here and is expected to follow the priceList relation. A
		// missing value reads as an empty string.
		String value = (String) getAttributeValue(priceListUUIDAttribute);
		return value != null ? value : "";	
	}

	/**
	 * Getter for the productUUID attribute
	 * @return String, the productUUID
	 */
	public String getProductUUID()
	{
		String value = (String) getAttributeValue(productUUIDAttribute);
		return value != null ? value : "";	
	}

	/**
	 * Setter for the productUUID attribute
	 * @param aValue, the new value set
	 */
	public void setProductUUID(final String aValue)
	{
		// onChange fires only when setAttributeValue reports that the value changed, so setting an
		// equal value triggers nothing.
		if (setAttributeValue(productUUIDAttribute, aValue))
		{
			onChange();
		}
	}	


	/**
	 * Getter for the priceScaleTableUUID attribute
	 * @return String, the priceScaleTableUUID
	 */
	public String getPriceScaleTableUUID()
	{
		// Only a getter is shown; the value is changed through setPriceScaleTable.
		String value = (String) getAttributeValue(priceScaleTableUUIDAttribute);
		return value != null ? value : "";	
	}
	
	/**
	 * Getter for the typeCode attribute
	 * @return int, the typeCode
	 */
	public int getTypeCode()
	{
		Integer value = (Integer) getAttributeValue(typeCodeAttribute);
		// A null typeCode reads as 0; use getTypeCodeNull to tell the two apart.
		return value != null ? value.intValue() : 0;
	}

	/**
	 * Setter for the typeCode attribute
	 * @param aValue, the new value set
	 */
	public void setTypeCode(final int aValue)
	{
		if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}	
	
	/**
	 * Getter for the typeCodeNull attribute
	 * @return boolean, true if null, false otherwise
	 */
	public boolean getTypeCodeNull()
	{
		return getAttributeValue(typeCodeAttribute) == null;
	}	
	
	/**
	 * Setter flag to set the typeCode to null
	 * @param aFlag, the flag to reset the attribute
	 */
	public void setTypeCodeNull(boolean aFlag)
	{
		// The flag is ignored, so any call clears typeCode, even with false.
		if (setAttributeValue(typeCodeAttribute, null))	
		{
			onChange();
		}
	}

	
	

	/**
	 * Gets Price Scale Table.
	 */
	public PriceScaleTablePO getPriceScaleTable()
	{	
		return (PriceScaleTablePO) getRelatedObject(priceScaleTableRelation);
	}

	/**
	 * Sets price scale table po.
	 * @param instance
	 */
	public void setPriceScaleTable(PriceScaleTablePO instance)
	{
		setRelatedObject(priceScaleTableRelation, instance);
	}	
	
	public PriceListPO getPriceList()
	{
		return (PriceListPO) getRelatedObject(priceListRelation);
	}

	/**
	 * Sets price list po.
	 * @param instance
	 */
	public void setPriceList(PriceListPO instance)
	{
		setRelatedObject(priceListRelation, instance);
	}	

	/**
	 * Returns the relatedObjects relation 'attributeValuePOs'.
	 * @return a collection containing the attributeValuePOs relation related objects.
	 */
	public Collection<PriceScaleTableAssignmentPOAttributeValuePO> getAttributeValuePOs()
	{
		return (Collection<PriceScaleTableAssignmentPOAttributeValuePO>) getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Checks if a relatedObjects relation 'attributeValuePOs' contains a specific related object.
	 * @param anElement, related object.
	 * @return true if 'anElement' is in the attributeValuePOs relation collection.
	 */
	public boolean isInAttributeValuePOs(PriceScaleTableAssignmentPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Returns the size of the relatedObjects relation 'attributeValuePOs'.
	 * @return the size of the relatedObjects relation attributeValuePOs.
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Creates an iterator for the relatedObjects relation 'attributeValuePOs'.
	 * @return an iterator for the relatedObjects relation 'attributeValuePOs'.
	 */
	public Iterator<PriceScaleTableAssignmentPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}
	
	/**
	 * Checks if a relatedObjects relation 'attributeValues' contains a specific related object.
	 * @param anElement, related object.
	 * @return true if 'anElement' is in the attributeValues relation collection.
	 */
	public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
	{
		// The cast throws ClassCastException for any AttributeValue that is not of this class,
		// instead of returning false.
		return isInAttributeValuePOs((PriceScaleTableAssignmentPOAttributeValuePO) anElement);
	}

/**
 * Returns the size of the relatedObjects relation 'attributeValues'.
 * @return the size of the relatedObjects relation attributeValues.
 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Creates an iterator for the relatedObjects relation 'attributeValues'.
	 * @return an iterator for the relatedObjects relation 'attributeValues'.
	 */
	@Override
	public Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
	{
		// This double cast widens the element type without copying the iterator.
		return (Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue>) (Iterator)  createAttributeValuePOsIterator();
	}

	/**
	 * Resolves the product reference
	 * @return the resolved product 
	 */
	public com.cyrinor.beehive.xcs.capi.product.Product getProduct()
	{
		// The manager is looked up on every call, and the product is resolved inside this object's
		// own domain.
		com.cyrinor.beehive.xcs.capi.product.ProductMgr factory = (com.cyrinor.beehive.xcs.capi.product.ProductMgr) com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().lookupManager("ProductMgr");
		// An unset product UUID is passed on as an empty string.
		return factory.resolveProductFromID(getProductUUID(), getDomain());
	}

	/**
	 * Setter for the product reference. Sets the product ID.
	 * @param product
	 */
	public void setProduct(com.cyrinor.beehive.xcs.capi.product.Product product)
	{
		// A null product fails fast here, before the stored UUID is touched.
		if (product == null)
		{
			throw new NullPointerException("Product parameter is null.");
		}		
		
		setProductUUID(product.getUUID());
	}
	
	/**
	 * When overwriting this method, make sure to call super.remove().
	 */
	public void remove()
	{
		// The remove guard works the same way as in the user group assignment and skips removal in
		// status 4 or 16.
		com.cyrinor.beehive.orm.internal.state.ObjectState state = getTransactionalState(com.cyrinor.beehive.orm.internal.common.LockMode.OPTIMISTIC, 0);

		if (state.isStatus(4))
		{
			return;
		}

		if (state.isStatus(16))
		{
			return;
		}

		super.remove();
	}
}
