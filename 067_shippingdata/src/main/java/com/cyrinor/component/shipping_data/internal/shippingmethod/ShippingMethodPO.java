package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent shipping method whose fields are read and written through attribute descriptions,
 * which are null until they are assigned from outside this class.
 */
public class ShippingMethodPO 
extends ExtensibleObjectPO
implements ShippingMethod
{

    // attribute name constants
    public static AttributeDescription idAttribute = null;
    
    // attribute name constants
    public static AttributeDescription activeFlagAttribute = null;
    
    public static AttributeDescription 
    		instructionSupportedFlagAttribute = null;
    
    public static AttributeDescription sequenceNumberAttribute = null;
    
    public static AttributeDescription shippingTimeMinAttribute = null;
    
    public static AttributeDescription shippingTimeMaxAttribute = null;
    
    // Start date of the shipping method.
    public static AttributeDescription startDateAttribute = null;
    
    // End date of the shipping method.
    public static AttributeDescription endDateAttribute = null;
    
    public static AttributeDescription shippingChargePlanIDAttribute = null;
    
    public static AttributeDescription shippingChargePlanTypeAttribute = null;
    
    // Relations
    public static RelationDescription attributeValuePOsRelation = null;
    

    /**
     * Public constructor.
     */
    public ShippingMethodPO(ORMObjectFactory factory, ShippingMethodPOKey key) {
        super(factory, key);
    }

    
    /**
     * Returns the fully qualified class name, used as factory name.
     */
    public String getFactoryName() {
        return getClass().getName();
    }

    /**
     * Delegates call to refresh().
     * @deprecated
     */
    @Deprecated
    public void load() {
        refresh();
    }


    /**
     * Delegates to the super implementation.
     */
    @Override
    public void onChange() {
        super.onChange();
    }


    /**
     * getter method
     *
     * @return String
     */
    @Override
    public String getId() {
        // A missing id is reported as an empty string, so callers cannot tell an unset id apart
        // from an empty one.
        String tmp = (String)getAttributeValue(idAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * getter method
     *
     * @return boolean
     */
    @Override
    public boolean isActive() {
        Boolean tmp = (Boolean)getAttributeValue(activeFlagAttribute);
        return tmp != null ? tmp.booleanValue() : false;
    }

    /**
     * setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setActive(boolean aFlag) {
        // onChange runs only when setAttributeValue reports a change, so writing the same value
        // again does not mark the object changed.
        if (setAttributeValue(activeFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }
    
    @Override
    public boolean isInstructionSupported() {
		Boolean tmp = (Boolean)getAttributeValue(instructionSupportedFlagAttribute);
		return tmp != null ? tmp.booleanValue() : false;
	}
    
    @Override
	public void setInstructionSupported(boolean aFlag) {
		if (setAttributeValue(instructionSupportedFlagAttribute, new Boolean(aFlag))) 
		{
			onChange();
		}
	}
    

    // specific attribute methods

    /**
     * returns the label value stored in the current persistent map for the given key.
     *
     * @return String
     */
    @Override
    public String getDisplayName() {
        return getString("displayName");
    }

    /**
     * returns the localized label value stored in the current persistent map for the given key (with locale).
     *
     * @param aLocale
     * @return String
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale) {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the label value in the current persistent map for the given key (with locale).
     *
     * @param aDisplayName
     * @param aLocale
     */
    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale) {
        // Unlike the flag setters, this always calls onChange, even when the stored text stays the
        // same.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
     * returns the label value stored in the current persistent map for the given key.
     *
     * @return String
     */
    @Override
    public String getDescription() {
        return getString("description");
    }

    /**
     * returns the localized label value stored in the current persistent map for the given key (with locale).
     *
     * @param aLocale
     * @return String
     */
    @Override
    public String getDescription(LocaleInformation aLocale) {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the label value in the current persistent map for the given key (with locale).
     *
     * @param aDescription
     * @param aLocale
     */
    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale) {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }


    /**
     * getter method
     *
     * @return int
     */
    @Override
    public int getSequenceNumber() {
        // An unset sequence number reads as 0, which matches a stored 0; use getSequenceNumberNull
        // to tell the two apart.
        Integer tmp = (Integer)getAttributeValue(sequenceNumberAttribute);
        return tmp != null ? tmp.intValue() : 0;
    }

    /**
     * setter method
     *
     * @param aValue int
     */
    @Override
    public void setSequenceNumber(int aValue) {
        if (setAttributeValue(sequenceNumberAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Null flag getter method
     *
     * @return boolean
     */
    @Override
    public boolean getSequenceNumberNull() {
        return getAttributeValue(sequenceNumberAttribute) == null;
    }

    /**
     * Null flag setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setSequenceNumberNull(boolean aFlag) {
        // The flag argument is ignored, so calling this with false still clears the value.
        if (setAttributeValue(sequenceNumberAttribute, null)) {
            onChange();
        }
    }
    
    
    @Override
    public int getShippingTimeMin() {
        // An unset value falls back to the site preference, and if that is also missing the result
        // is -1.
        Integer tmp = (Integer)getAttributeValue(shippingTimeMinAttribute);
        
        if(tmp == null)
        {
            tmp = determinePreferenceShippingTime(false);
        }
        
        return tmp != null ? tmp.intValue() : -1;
    }
    
    /**
     * Reads the shipping time preference from the configuration of the first related site domain.
     */
    @Deprecated
    private Integer determinePreferenceShippingTime(boolean max)
    {
		Integer orderLimit = null;
		
		try 
		{
			DomainMgr dm = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
			// Only the first related SITE domain is consulted, so with several related sites the
			// iterator order decides which configuration is used.
			Iterator<Domain> rdi = dm.createRelatedDomainsIterator("SITE", 2, this.getDomain().getSite());
    		if (rdi.hasNext())
    		{
    			Domain sd = rdi.next();
    			orderLimit = ConfigurationMgr.getInstance().getConfiguration(sd)
    					.getInteger(max ? "ShippingTimeMax" : "ShippingTimeMin");
    		}
		} catch (CardinalityViolationException ex) {
			ex.printStackTrace();		
		}
    	
    	return orderLimit;
    }

    /**
     * setter method
     *
     * @param aValue int
     */
    @Override
    public void setShippingTimeMin(int aValue) {
        if (setAttributeValue(shippingTimeMinAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Null flag getter method
     *
     * @return boolean
     */
    @Override
    public boolean getShippingTimeMinNull() {
        return getAttributeValue(shippingTimeMinAttribute) == null;
    }

    /**
     * Null flag setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setShippingTimeMinNull(boolean aFlag) {
        // Clearing the stored value lets getShippingTimeMin fall back to the site preference
        // again.
        if (setAttributeValue(shippingTimeMinAttribute, null)) {
            onChange();
        }
    }
    
    
    @Override
    public int getShippingTimeMax() {
    	// Same fallback as getShippingTimeMin, but it reads the ShippingTimeMax preference.
    	Integer tmp = (Integer)getAttributeValue(shippingTimeMaxAttribute);
    	
        if(tmp == null)
        {
            tmp = determinePreferenceShippingTime(true);
        }
        
        return tmp != null ? tmp.intValue() : -1;
    }

    /**
     * setter method
     *
     * @param aValue int
     */
    @Override
    public void setShippingTimeMax(int aValue) {
        if (setAttributeValue(shippingTimeMaxAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Null flag getter method
     *
     * @return boolean
     */
    @Override
    public boolean getShippingTimeMaxNull() {
        return getAttributeValue(shippingTimeMaxAttribute) == null;
    }

    /**
     * Null flag setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setShippingTimeMaxNull(boolean aFlag) {
        if (setAttributeValue(shippingTimeMaxAttribute, null)) {
            onChange();
        }
    }


    /**
     * Start date getter method
     *
     * @return Date
     */
    @Override
    public Date getStartDate() {
        // Returns null when no start date is set, with no default substituted.
        return (Date)getAttributeValue(startDateAttribute);
    }

    /**
     * Start date setter method
     *
     * @param aValue Date
     */
    @Override
    public void setStartDate(Date aValue) {
        if (setAttributeValue(startDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Start date null flag getter method
     *
     * @return boolean
     */
    @Override
    public boolean getStartDateNull() {
        return getAttributeValue(startDateAttribute) == null;
    }

    /**
     * Start date null flag setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setStartDateNull(boolean aFlag) {
        if (setAttributeValue(startDateAttribute, null)) {
            onChange();
        }
    }


    /**
     * End date getter method
     *
     * @return Date
     */
    @Override
    public Date getEndDate() {
        return (Date)getAttributeValue(endDateAttribute);
    }

    /**
     * End date setter method
     *
     * @param aValue Date
     */
    @Override
    public void setEndDate(Date aValue) {
        if (setAttributeValue(endDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * End date null flag getter method
     *
     * @return boolean
     */
    @Override
    public boolean getEndDateNull() {
        return getAttributeValue(endDateAttribute) == null;
    }

    /**
     * End date null flag setter method
     *
     * @param aFlag boolean
     */
    @Override
    public void setEndDateNull(boolean aFlag) {
        if (setAttributeValue(endDateAttribute, null)) {
            onChange();
        }
    }

    /**
     * Returns an empty string when unset, while getShippingChargePlan reads the raw attribute and
     * checks it for null instead.
     */
    public String getShippingChargePlanID() {
        String tmp = (String)getAttributeValue(shippingChargePlanIDAttribute);
        return tmp != null ? tmp : "";
    }

    public void setShippingChargePlanID(String aValue) {
        if (setAttributeValue(shippingChargePlanIDAttribute, aValue)) {
            onChange();
        }
    }


    public boolean getShippingChargePlanIDNull() {
        return getAttributeValue(shippingChargePlanIDAttribute) == null;
    }

    public void setShippingChargePlanIDNull(boolean aFlag) {
        if (setAttributeValue(shippingChargePlanIDAttribute, null)) {
            onChange();
        }
    }


   public String getShippingChargePlanType() {
        String tmp = (String)getAttributeValue(shippingChargePlanTypeAttribute);
        return tmp != null ? tmp : "";
    }

    public void setShippingChargePlanType(String aValue) {
        if (setAttributeValue(shippingChargePlanTypeAttribute, aValue)) {
            onChange();
        }
    }  


    public boolean getShippingChargePlanTypeNull() {
        return getAttributeValue(shippingChargePlanTypeAttribute) == null;
    }

    public void setShippingChargePlanTypeNull(boolean aFlag) {
        if (setAttributeValue(shippingChargePlanTypeAttribute, null)) {
            onChange();
        }
    }


    public Collection<ShippingMethodPOAttributeValuePO> getAttributeValuePOs() {
        // This unchecked cast depends on the relation only ever holding
        // ShippingMethodPOAttributeValuePO objects.
        return (Collection<ShippingMethodPOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(ShippingMethodPOAttributeValuePO anElement) {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount() {
        return getAttributeValuePOs().size();
    }

    public Iterator<ShippingMethodPOAttributeValuePO> createAttributeValuePOsIterator() {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks whether the given value belongs to this object.
     *
     * @return true if the value belongs to this object.
     */
    public boolean isInAttributeValues(AttributeValue anElement) {
        // Passing any other kind of AttributeValue makes this cast throw a ClassCastException.
        return isInAttributeValuePOs((ShippingMethodPOAttributeValuePO)anElement);
    }
    
    /**
     * Returns the number of values belonging to this object.
     *
     * @return number of values belonging to this object.
     */
    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }
    
    /**
     * Returns an iterator over the values belonging to this object.
     *
     * @return iterator over the values belonging to this object.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator() {
        // The double cast turns the PO iterator into an iterator of the interface type without
        // copying the elements.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }
    
    
    @Override
    public ShippingChargePlan<? extends Object> getShippingChargePlan()
    {
    	// Both ID and type must be set, otherwise the method returns null with no lookup.
    	String shippingChargePlanId = (String)getAttributeValue(shippingChargePlanIDAttribute, false);
    	
    	String shippingChargePlanType = (String)getAttributeValue(shippingChargePlanTypeAttribute, false);
    	
    	if(shippingChargePlanId != null && shippingChargePlanType != null)
    	{
    		ComponentMgr componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
    				
    		ShippingChargePlanRepositoryProvider provider = 
    				(ShippingChargePlanRepositoryProvider)componentMgr.getComponent("shippingChargePlanRepositoryProvider");
    		
    		// Enum valueOf never returns null; an unknown name throws IllegalArgumentException, so
    		// the null check below is never true.
    		ShippingChargePlan.Type type = ShippingChargePlan.Type.valueOf(shippingChargePlanType);
    		
    		if(type == null)
    		{
    			return null;
    		}
    		
    		// The repository is looked up for each call, based on the stored type name.
    		ShippingChargePlanRepository<?> repository = provider.getRepositoryByType(type);
    		
    		ShippingChargePlan<?> result = repository.get(shippingChargePlanId);
    		
    		// retry in the domain of this shipping method if the repository points to another domain
    		if(result == null && !this.getDomain().equals(repository.getDomain()))
    		{
    			// This changes the domain of the repository returned by the provider, so any later
    			// caller sharing that instance also sees this domain.
    			repository.setDomain(this.getDomain());
    			result = repository.get(shippingChargePlanId);
    		}
    		
    		return result;
    	}
    	
    	return null;
    }
    
    
    @Override
	public void setShippingChargePlan(ShippingChargePlan<? extends Object> shippingChargePlan)
	{
		// Unlike the other setters, these two writes do not call onChange, and a null plan throws
		// a NullPointerException.
		this.setAttributeValue(shippingChargePlanIDAttribute, 
				shippingChargePlan.getId());
		
		this.setAttributeValue(shippingChargePlanTypeAttribute, 
				shippingChargePlan.getType().getName());
	}

    
    @Override
	public boolean ownsShippingChargePlan()
	{
    	ShippingChargePlan plan = getShippingChargePlan();
    	
    	// Ownership means the plan records this method's id; if the plan has no method id, this
    	// throws a NullPointerException.
    	if(plan != null && plan.getShippingMethodId().equals(this.getId()))
		{
			return true;
		}
    	
		return false;
	}

}
