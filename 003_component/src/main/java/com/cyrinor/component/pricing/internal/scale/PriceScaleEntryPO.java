package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.internal.common.LockMode;
import com.cyrinor.beehive.orm.internal.state.ObjectState;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * The persistent object for price scale entry.
 */
public class PriceScaleEntryPO extends ExtensibleObjectPO implements
				PriceScaleAmount, PriceScalePercentage,
				PriceScaleEntry {
				
	/**
	 * These descriptors stay null until a PriceScaleEntryPOFactory is constructed, which fills
	 * them from the class description; every accessor below depends on that having happened first.
	 */
	public static AttributeDescription priceScaleTableIDAttribute = null;
	public static AttributeDescription typeCodeAttribute = null;
	public static AttributeDescription quantityLevelUnitAttribute = null;
	public static AttributeDescription quantityLevelValueAttribute = null;
	public static AttributeDescription singleBasePriceCodeAttribute = null;
	public static AttributeDescription singleBasePriceValueAttribute = null;
	public static AttributeDescription percentageAttribute = null;
	public static AttributeDescription netPriceFlagAttribute = null;
	public static AttributeDescription taxRateAttribute = null;

	/**
	 * Relation descriptors are likewise assigned by the factory constructor and are shared by all
	 * instances of this class.
	 */
	public static RelationDescription priceScaleTablePORelation = null;
	public static RelationDescription attributeValuePOsRelation = null;
	
	/**
	* When <code>true</code> a price relevant attribute/relation has been changed, 
	* otherwise no price relevant attribute/relation has been changed.
	*/		
	private ThreadLocal<Boolean> priceRelevantAttributesChanged = new ThreadLocal<Boolean>()
	{	@Override
		protected Boolean initialValue()
		{	return Boolean.FALSE;		
		}
	};
	
	/**
	 * Constructor for PriceScaleEntryPO.
	 * @param factory The <code>ORMObjectFactory</code> instance of the factory
	 *      that is responsible for this instance.
	 * @param key The primary key for the new object instance.
	 */
	public PriceScaleEntryPO(ORMObjectFactory factory, PriceScaleEntryPOKey key)
	{
		super(factory, key);
	}
	
	/**
	 * get factory name
	 * @return String factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}
	
	/** load Method (initialize)
	 */	
  	public void load()
  	{
  		refresh();
  	}
  	
	/**
	 * Every setter calls this only when setAttributeValue reports a real change, so the owning
	 * table is touched just once per effective modification and the flag is raised for the current
	 * thread.
	 */
	@Override
	public void onChange()
	{
		 // touch the owning price scale table
  		 getPriceScaleTablePO().touch();
		// The flag is held per thread, so a change made in one thread's transaction is not seen by
		// another; it is cleared again on prepare, rollback or remove.
		priceRelevantAttributesChanged.set(Boolean.TRUE);
 		super.onChange();
 	}
 	
   	/**
	* Get the price scale table identifier of the price scale entry.
	* @return String
	*/
	public String getPriceScaleTableID()
	{
		// An unset table ID reads as an empty string; use getPriceScaleTableIDNull to tell unset
		// from empty.
		String value = (String)getAttributeValue(priceScaleTableIDAttribute);
		return (value != null ? value : "");
	}

	/** Check if the value of priceScaleTableID is null.
	 */
	public boolean getPriceScaleTableIDNull()
	{
		return (getAttributeValue(priceScaleTableIDAttribute) == null);
	}
   		
	/**
	 * Get the type code of the price scale entry.
	 * @return int
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#getTypeCode()
	 */
	@Override
	public int getTypeCode()
	{
		// An unset type code reads as 0, which cannot be told apart from a stored 0 without
		// getTypeCodeNull.
		Integer value = (Integer)getAttributeValue(typeCodeAttribute);
		return (value != null ? value.intValue() : 0);
	}	
	
	/**
	 * Set the type code of the price scale entry.
	 * @param aValue int
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#setTypeCode(int)
	 */
	@Override
	public void setTypeCode(int aValue)
	{
		// onChange runs only when the stored value actually differs, so setting the same code
		// again does not touch the owning table.
		if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}	
	
	/** Check if the value of typeCode is null.
	 */
	public boolean getTypeCodeNull()
	{
		return (getAttributeValue(typeCodeAttribute) == null);
	}
	
	/**
	 * Set/Remove the value of the typeCode
	 * @param aFlag True - remove the typeCode value, False - do nothing
	 */
	public void setTypeCodeNull(boolean aFlag)
	{
		// Remove the value
		if (setAttributeValue(typeCodeAttribute, null))
	 	{
	 		// The flag argument is ignored: the value is cleared whether it is true or false.
	 		onChange();	
	 	}
	}
	
   	/**
	 * Get the quantity level of the price scale entry.
	 * @return Quantity
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#getQuantityLevel()
	 */
	@Override
	public Quantity getQuantityLevel()
	{
		// Unit and value are stored in separate columns; a missing part falls back to "" or 0, so
		// a half-set level still yields a Quantity, for example unit "" with value 0.
		BigDecimal value = (BigDecimal)getAttributeValue(quantityLevelValueAttribute);
		String unit = (String)getAttributeValue(quantityLevelUnitAttribute);
		return new Quantity((value != null ? value : new BigDecimal("0")),
							(unit != null ? unit : ""));
	}

	/**
	 * Set the quantity level of the price scale entry.
	 * @param aValue Quantity
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#setQuantityLevel(Quantity)
	 */
	@Override
	public void setQuantityLevel(Quantity aValue)
	{
		// The non-short-circuit | makes both columns be written even when the first write already
		// reports a change; with || the value would be skipped whenever the unit changed.
		if (setAttributeValue(quantityLevelUnitAttribute, aValue.getUnit()) |
			setAttributeValue(quantityLevelValueAttribute, aValue.getValue()))
		{
			onChange();
		}
	}	
	
	/** Check if the value of quantityLevel is null.
	 */
	public boolean getQuantityLevelNull()
	{
		// The level counts as null if either column is null, even though the getter would still
		// build a Quantity from the other part.
		return ((getAttributeValue(quantityLevelUnitAttribute) == null) || 
			(getAttributeValue(quantityLevelValueAttribute) == null));
	}
	
	/**
	 * Set/Remove the value of the quantityLevel
	 * @param aFlag True - remove the quantityLevel value, False - do nothing
	 */
	public void setQuantityLevelNull(boolean aFlag)
	{
		// Remove the value
		if (setAttributeValue(quantityLevelUnitAttribute, null) | 
			setAttributeValue(quantityLevelValueAttribute, null))
	 	{
	 		onChange();	
	 	}
	}
	
	/**
	 * Get the single base price of the price scale amount.
	 * @return Money
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleAmount#getSingleBasePrice()
	 */
	@Override
	public Money getSingleBasePrice()
	{
		// Missing currency code or amount falls back to "" or 0, so an unset price reads as a
		// Money of 0 with an empty currency.
		String code = (String)getAttributeValue(singleBasePriceCodeAttribute);
		BigDecimal value = (BigDecimal)getAttributeValue(singleBasePriceValueAttribute);
		return new Money((code != null ? code : ""),
						 (value != null ? value : new BigDecimal("0")));
	}

	/**
	 * Set the single base price of the price scale amount.
	 * @param aValue Money
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleAmount#setSingleBasePrice(Money)
	 */
	@Override
	public void setSingleBasePrice(Money aValue)
	{
		// | rather than || so the amount is stored even when the currency code has already
		// changed.
		if (setAttributeValue(singleBasePriceCodeAttribute, aValue.getCurrencyMnemonic()) |
			setAttributeValue(singleBasePriceValueAttribute, aValue.getValue()))
		{
			onChange();
		}
	}	
	
	/** Check if the value of singleBasePrice is null.
	 */
	public boolean getSingleBasePriceNull()
	{
		// Null if either the currency code or the amount column is null.
		return ((getAttributeValue(singleBasePriceCodeAttribute) == null) || 
			(getAttributeValue(singleBasePriceValueAttribute) == null));
	}
	
	/**
	 * Set/Remove the value of the singleBasePrice
	 * @param aFlag True - remove the singleBasePrice value, False - do nothing
	 */
	public void setSingleBasePriceNull(boolean aFlag)
	{
		// Remove the value
		if (setAttributeValue(singleBasePriceCodeAttribute, null) | 
			setAttributeValue(singleBasePriceValueAttribute, null))
	 	{
	 		onChange();	
	 	}
	}
	
	/**
	 * Get the percentage of the price scale percentage.
	 * @return double
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScalePercentage#getPercentage()
	 */
	@Override
	public double getPercentage()
	{
		// An unset percentage reads as 0.0.
		Double value = (Double)getAttributeValue(percentageAttribute);
		return (value != null ? value.doubleValue() : 0.0);
	}	
	
	/**
	 * Set the percentage of the price scale percentage.
	 * @param aValue double
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScalePercentage#setPercentage(double)
	 */
	@Override
	public void setPercentage(double aValue)
	{
		if (setAttributeValue(percentageAttribute, new Double(aValue)))
		{
			onChange();
		}
	}
	
	/** Check if the value of percentage is null.
	 */
	public boolean getPercentageNull()
	{
		return (getAttributeValue(percentageAttribute) == null);
	}
	
	/**
	 * Set/Remove the value of the percentage
	 * @param aFlag True - remove the percentage value, False - do nothing
	 */
	public void setPercentageNull(boolean aFlag)
	{
		// Remove the value
		if (setAttributeValue(percentageAttribute, null))
	 	{
	 		// Clears the value regardless of the flag.
	 		onChange();	
	 	}
	}
	
	/**
	 * Get the flag whether the scale price is net or gross price.
	 * @return boolean
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#isNetPrice()
	 */
	@Override
	public boolean isNetPrice()
	{
		// An unset flag reads as false, meaning gross; there is no separate null check for this
		// attribute.
		Boolean value = (Boolean)getAttributeValue(netPriceFlagAttribute);
		return (value != null ? value.booleanValue() : false);
	}
	
	/**
	 * Set the flag whether the scale price is net or gross price.
	 * @param aFlag boolean
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#setNetPrice(boolean)
	 */
	@Override
	public void setNetPrice(boolean aFlag)
	{
		if (setAttributeValue(netPriceFlagAttribute, new Boolean(aFlag)))
		{
			onChange();
		}
	}	

   	/**
	 * Get the tax rate of the price scale entry.
	 * @return BigDecimal
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#getTaxRate()
	 */
	@Override
	public BigDecimal getTaxRate()
	{
		// An unset tax rate reads as 0, not null.
		BigDecimal value = (BigDecimal)getAttributeValue(taxRateAttribute);
		return (value != null ? value : new BigDecimal("0"));
	}
	
	/**
	 * Set the tax rate of the price scale entry.
	 * @param aValue BigDecimal
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#setTaxRate(BigDecimal)
	 */
	@Override
	public void setTaxRate(BigDecimal aValue)
	{
		// A null argument is passed straight through and clears the rate, just as setTaxRateNull
		// does.
		if (setAttributeValue(taxRateAttribute, aValue))
		{
			onChange();
		}
	}
	
	/** Check if the value of taxRate is null.
	 */
	public boolean getTaxRateNull()
	{
	 	return (getAttributeValue(taxRateAttribute) == null);
	}
	
	/**
	 * Set/Remove the value of the taxRate
	 * @param aFlag True - remove the taxRate value, False - do nothing
	 */
	public void setTaxRateNull(boolean aFlag)
	{
		 // Remove the value
		 if (setAttributeValue(taxRateAttribute, null))
	 	 {
	 		 // Clears the value regardless of the flag.
	 		 onChange();	
	 	}
	}
	
	/**
	 * Get the price scale table persistent object that is referenced by this object.
	 * @return PriceScaleTablePO
	 */
	public PriceScaleTablePO getPriceScaleTablePO()
	{
		// onChange dereferences this result, so an entry must have its table relation set before
		// any setter runs.
		return (PriceScaleTablePO)getRelatedObject(priceScaleTablePORelation);
	}
	
	/**
	 * Set persistent relation to Object that is marked by "PriceScaleTablePO".
	 */
	public void setPriceScaleTablePO(PriceScaleTablePO instance)
	{
		setRelatedObject(priceScaleTablePORelation, instance);
	}
	
	/**
	 * Get persistent collection of value for this attribute extension.
	 * @return java.Util.Collection
	 */
	public Collection<PriceScaleEntryPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}
	
	/**
	 * Checks whether the given element is in the collection.
	 * @param anElement PriceScaleEntryPOAttributeValuePO
	 * @return boolean
	 */
	public boolean isInAttributeValuePOs(PriceScaleEntryPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}
	
	/**
	 * Get the number of elements in the collection.
	 * @return int
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}
	
	/**
	 * Get the iterator for the collection.
	 * @return java.util.Iterator
	 */
	public Iterator<PriceScaleEntryPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}
			
	/**
	 * Checks whether the given element is in the collection.
	 * @param anElement AttributeValue
	 * @return boolean
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// The cast throws ClassCastException for any AttributeValue that is not a
		// PriceScaleEntryPOAttributeValuePO.
		return isInAttributeValuePOs((PriceScaleEntryPOAttributeValuePO)anElement);
	}
	
	/**
	 * Get the number of elements in the collection.
	 * @return int
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}
	
	/**
	 * Get the iterator for the collection.
	 * @return java.util.Iterator
	 */
	@Override
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// The raw cast is needed because the generic type of the iterator cannot be widened
		// directly; the elements are AttributeValuePO subclasses.
		return (Iterator)createAttributeValuePOsIterator();
	}
    
	/**
	 * Get the price scale table that is referenced by this entry.
	 * @return PriceScaleTable
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleEntry#getPriceScaleTable()
	 */
	@Override
	public PriceScaleTable getPriceScaleTable()
	{
		return (PriceScaleTable)getPriceScaleTablePO();
	}
	
	/**
	 * Removing an object a second time is a no-op: deleted or to-be-deleted states return early,
	 * so the change flag is not reset and super.remove is not called again.
	 */
	@Override
    public void remove() 
    {		
    	// check the state of the object
		ObjectState objectState = getTransactionalState(LockMode.OPTIMISTIC, 0L);
		
		// just return, if object is deleted
		if (objectState.isStatus(4))
		{
			return;
		}
		
		// just return, if object is to delete
		if (objectState.isStatus(16))
		{
			return;
		}
		       	
		// reset the change flag
		priceRelevantAttributesChanged.set(Boolean.FALSE);
		 		 
  		// delete object
    	super.remove();
   	}
    	   
	/**
	 * Once the transaction is prepared, the changes are settled, so the per-thread flag is cleared
	 * for the next transaction on this thread.
	 */
	@Override
	public void transactionPrepared(Transaction txn)
	{
		priceRelevantAttributesChanged.set(Boolean.FALSE);
		super.transactionPrepared(txn);
	}
	
	/**
	 * A rollback undoes the changes, so the flag must not survive into a later transaction on the
	 * same thread.
	 */
	@Override
	public void transactionRolledback(Transaction txn)
	{
		priceRelevantAttributesChanged.set(Boolean.FALSE);
		super.transactionRolledback(txn);		
	}
}
