package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent value-based shipping charge plan. Its description fields are static and stay null
 * until the factory constructor fills them, so no instance method works before the factory exists.
 */
public class ValueBasedShippingChargePlanPO extends ExtensibleObjectPO implements ValueBasedShippingChargePlan
{

  /**
   * Set by ValueBasedShippingChargePlanPOFactory from the class description; shared by all
   * instances.
   */
  public static AttributeDescription idAttribute = null;

  public static AttributeDescription shippingMethodIdAttribute = null;

  public static AttributeDescription taxClassCodeAttribute = null;

  /**
   * Also set by the factory constructor; getBrackets and getCost depend on it being set first.
   */
  public static RelationDescription bracketsRelation = null;

  public static RelationDescription attributeValuePOsRelation = null;

  /**
   * Constructor of ORM Object.
   * 
   * @param factory factory
   * @param key key value objects
   */
  public ValueBasedShippingChargePlanPO(ORMObjectFactory factory, ValueBasedShippingChargePlanPOKey key)
  {
    super(factory, key);
  }

  /**
   * Gets the name of home class.
   * 
   * @return name of home class
   * @see ManagedObject#getFactoryName()
   */
  public String getFactoryName()
  {
    return getClass().getName();
  }

  /**
   * Loads the object from database.
   * 
   * @see ORMObject#load()
   */
  public void load()
  {
    refresh();
  }

  /**
   * Notification that the object has been changed.
   * 
   * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
   */
  public void onChange()
  {
    super.onChange();
  }

  /** 
   * The method getter for the attribute id.
   * 
   * <p>The field for the unique identification of the charge plan.</p>
   * @return id the value of the attribute, or an empty string if it is null
   * 
   */
  public String getId()
  {
    // A null id reads as an empty string, so callers cannot tell unset from empty without a null
    // check.
    String value = (String)getAttributeValue(idAttribute);
    return (value != null ? value : "");
  }

  /** 
   * The method setter for the attribute id.
   * 
   * <p>The field for the unique identification of the charge plan.</p>
   * @param aValue the new value of the attribute
   * 
   */
  public void setId(String aValue)
  {
    // onChange runs only when setAttributeValue reports that the stored value changed, so setting
    // the same value again fires nothing.
    if (setAttributeValue(idAttribute, aValue))
    {
      onChange();
    }
  }

  /** 
   * The method getter for the attribute shippingMethodId.
   * 
   * <p>Optional - The code of the shipping method the charge plan is assigned to.</p>
   * @return shippingMethodId the value of the attribute, or an empty string if it is null
   * 
   */
  public String getShippingMethodId()
  {
    String value = (String)getAttributeValue(shippingMethodIdAttribute);
    return (value != null ? value : "");
  }

  /** 
   * The method setter for the attribute shippingMethodId.
   * 
   * <p>Optional - The code of the shipping method the charge plan is assigned to.</p>
   * @param aValue the new value of the attribute
   * 
   */
  public void setShippingMethodId(String aValue)
  {
    if (setAttributeValue(shippingMethodIdAttribute, aValue))
    {
      onChange();
    }
  }

  /**
   * The method getter for the is-null-check for the attribute shippingMethodId.
   *
   * @return true, if the attribute shippingMethodId is null, otherwise false.
   */
  public boolean getShippingMethodIdNull()
  {
    // This is the only way to tell a null shippingMethodId from an empty one, since the getter
    // maps null to "".
    return (getAttributeValue(shippingMethodIdAttribute) == null);
  }

  /**
   * Sets the attribute shippingMethodId to null.
   *
   * @param aFlag ignored; the value is always set to null
   */
  public void setShippingMethodIdNull(boolean aFlag)
  {
    // The flag is ignored: passing false still clears the value to null.
    if (setAttributeValue(shippingMethodIdAttribute, null))
    {
      onChange();
    }
  }

  /** 
   * The method getter for the attribute taxClassCode.
   * 
   * <p>The tax class code of the charge plan.</p>
   * @return taxClassCode the value of the attribute, or an empty string if it is null
   * 
   */
  public String getTaxClassCode()
  {
    String value = (String)getAttributeValue(taxClassCodeAttribute);
    return (value != null ? value : "");
  }

  /** 
   * The method setter for the attribute taxClassCode.
   * 
   * <p>The tax class code of the charge plan.</p>
   * @param aValue the new value of the attribute
   * 
   */
  public void setTaxClassCode(String aValue)
  {
    if (setAttributeValue(taxClassCodeAttribute, aValue))
    {
      onChange();
    }
  }

  /**
   * The method getter for the is-null-check for the attribute taxClassCode.
   *
   * @return true, if the attribute taxClassCode is null, otherwise false.
   */
  public boolean getTaxClassCodeNull()
  {
    return (getAttributeValue(taxClassCodeAttribute) == null);
  }

  /**
   * Sets the attribute taxClassCode to null.
   *
   * @param aFlag ignored; the value is always set to null
   */
  public void setTaxClassCodeNull(boolean aFlag)
  {
    // As with shippingMethodId, the flag is ignored and the value always becomes null.
    if (setAttributeValue(taxClassCodeAttribute, null))
    {
      onChange();
    }
  }

  /**
   * Returns the related
   * {@link ValueBasedShippingChargePlanBracketPO}
   * 
   * @return Collection of type {@link ValueBasedShippingChargePlanBracketPO}
   */
  public Collection<ValueBasedShippingChargePlanBracketPO> getBrackets()
  {
    // This holds brackets of every currency; use getBrackets(String) for one currency.
    return getRelatedObjects(bracketsRelation);
  }

  /**
   * Checks, if the given {@link ValueBasedShippingChargePlanBracketPO} is related to the
   * actual object.
   * 
   * @param anElement the element, which has to be check for a relationship
   * @return true, if the element is in the relationship, otherwise false
   */
  public boolean isInBrackets(ValueBasedShippingChargePlanBracketPO anElement)
  {
    return getBrackets().contains(anElement);
  }

  /**
   * Returns the number of related
   * {@link ValueBasedShippingChargePlanBracketPO}.
   * 
   * @return int as counter
   */
  public int getBracketsCount()
  {
    return getBrackets().size();
  }

  /**
   * Returns an iterator to iterate all related
   * {@link ValueBasedShippingChargePlanBracketPO}.
   * 
   * @return Iterator of {@link ValueBasedShippingChargePlanBracketPO}
   */
  public Iterator<ValueBasedShippingChargePlanBracketPO> createBracketsIterator()
  {
    return getBrackets().iterator();
  }

  /**
   * Returns the related
   * {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   * 
   * @return Collection of type {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   */
  public Collection<ValueBasedShippingChargePlanPOAttributeValuePO> getAttributeValuePOs()
  {
    return getRelatedObjects(attributeValuePOsRelation);
  }

  /**
   * Checks, if the given {@link ValueBasedShippingChargePlanPOAttributeValuePO} is related to the
   * actual object.
   * 
   * @param anElement the element, which has to be check for a relationship
   * @return true, if the element is in the relationship, otherwise false
   */
  public boolean isInAttributeValuePOs(ValueBasedShippingChargePlanPOAttributeValuePO anElement)
  {
    return getAttributeValuePOs().contains(anElement);
  }

  /**
   * Returns the number of related
   * {@link ValueBasedShippingChargePlanPOAttributeValuePO}.
   * 
   * @return int as counter
   */
  public int getAttributeValuePOsCount()
  {
    return getAttributeValuePOs().size();
  }

  /**
   * Returns an iterator to iterate all related
   * {@link ValueBasedShippingChargePlanPOAttributeValuePO}.
   * 
   * @return Iterator of {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   */
  public Iterator<ValueBasedShippingChargePlanPOAttributeValuePO> createAttributeValuePOsIterator()
  {
    return getAttributeValuePOs().iterator();
  }

  /**
   * Checks, if the given {@link AttributeValue} is related to the
   * actual object.
   * 
   * @param anElement the element, which has to be check for a relationship
   * @return true, if the element is in the relationship, otherwise false
   */
  public boolean isInAttributeValues(AttributeValue anElement)
  {
    // The cast throws ClassCastException for any AttributeValue that is not a
    // ValueBasedShippingChargePlanPOAttributeValuePO, instead of returning false.
    return isInAttributeValuePOs((ValueBasedShippingChargePlanPOAttributeValuePO)anElement);
  }

  /**
   * Returns the number of related
   * {@link AttributeValue}.
   * 
   * @return int as counter
   */
  public int getAttributeValuesCount()
  {
    return getAttributeValuePOsCount();
  }

  /**
   * Returns an iterator to iterate all related
   * {@link AttributeValue}.
   * 
   * @return Iterator of {@link AttributeValue}
   */
  public Iterator<AttributeValue> createAttributeValuesIterator()
  {
    // The double cast turns the iterator's element type without copying; it is sound only because
    // every element is an AttributeValue subtype.
    return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
  }

  /**
   * Get shipping cost. This implementation method considers the value brackets for chose the
   * shipping cost for a value.
   *
   * @param value the base value
   * @param currencyMnemonic main currency mnemonic
   * @return total needed cost
   */
  public Money getCost(Money value, String currencyMnemonic)
  {
    // Only brackets of the requested currency count, already sorted in their natural order.
    List<ValueBasedShippingChargePlanBracketPO> brackets = getBrackets(currencyMnemonic);
    Collections.sort(brackets);
    Iterator<ValueBasedShippingChargePlanBracketPO> chargePlanBracketsIterator = brackets.iterator();
    while (chargePlanBracketsIterator.hasNext())
    {
      ValueBasedShippingChargePlanBracketPO currentChargePlanBracketPO = chargePlanBracketsIterator.next();
      // The first bracket in sort order that contains the value wins, so overlapping brackets
      // resolve to the earliest one.
      if (currentChargePlanBracketPO.isInBracket(value))
      {
        return currentChargePlanBracketPO.getCost(value);
      }
    }
    // A value in no bracket, or a currency with no brackets, falls through to the above-bracket
    // charge, which may be null if never set.
    return getAboveBracketCharge(currencyMnemonic);
  }
  
  /**
   * Returns the brackets of the given currency, sorted.
   */
  public List<ValueBasedShippingChargePlanBracketPO> getBrackets(String currrencyMnemonic)
  {
    Collection<ValueBasedShippingChargePlanBracketPO> allPos = getRelatedObjects(bracketsRelation);
    List<ValueBasedShippingChargePlanBracketPO> result = new ArrayList<ValueBasedShippingChargePlanBracketPO>();
  
    for(ValueBasedShippingChargePlanBracketPO po: allPos)
    {
      // The currency code equals the argument exactly; a null argument matches nothing, and a
      // bracket with a null currency code throws NullPointerException.
      if(po.getCurrencyCode().equals(currrencyMnemonic))
      {
        result.add(po);
      }
    }
    
    // The result is sorted here, so callers get natural bracket order.
    Collections.sort(result);
  
    return result;
  }

  /**
   * Get basic charge over all brackets in a currency.
   * @param currencyMnemonic
   * @return basic charge
   */
  public Money getAboveBracketCharge(String currencyMnemonic)
  {
    // Stored as an extensible attribute named per currency, e.g. "AboveBracketCharge_EUR" for EUR.
    return getMoney("AboveBracketCharge_" + currencyMnemonic);
  }

  /**
   * Set basic charge over all brackets in a currency.
   * @param charge money value with currency
   */
  public void setAboveBracketCharge(Money charge)
  {
    // The key comes from the Money's own currency, so one value is kept per currency and a later
    // call for the same currency overwrites it.
    putMoney("AboveBracketCharge_" + charge.getCurrencyMnemonic(), charge);
  }
  
  /* (non-Javadoc)
   * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan#getType()
   */
   
  @Override
  public ShippingChargePlan.Type getType()
  {
    return TYPE;
  }
  
  /**
   * Key prefix for the currency specific base shipping charge.
   */
  private static final String BASE_SHIPPING_CHARGE = "Base_Shipping_Charge_"; 

  /**
   * Returns currency specific base shipping charge
   * 
   * @return base shipping charge
   */
  @Override
  public Money getBaseShippingCharge(String currencyMnemonic)
  {
    return getMoney(BASE_SHIPPING_CHARGE + currencyMnemonic);
  }
  
  /**
   * Sets shipping charge in a specified currency
   * 
   * @param shippingCharge to be set
   */
  @Override
  public void setBaseShippingCharge(Money shippingCharge)
  {
    // Like the above-bracket charge, the key comes from the Money's currency, replacing any
    // earlier value for it.
    putMoney(BASE_SHIPPING_CHARGE + shippingCharge.getCurrencyMnemonic(), shippingCharge);
  }
}
