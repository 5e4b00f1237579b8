package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Charge plan whose cost is worked out from a value of type T, such as a count, an amount or a
 * weight.
 */
public interface ShippingChargePlan<T> extends ExtensibleObject
{
	/**
	 * Each plan kind has its own repository, looked up through
	 * ShippingChargePlanRepositoryProvider.
	 */
	public enum Type
	{ 
			ITEMCOUNT,
			VALUEBASED,
			WEIGHTBASED,
			FLATRATE,
			FLEXSHIPPING;
			
			/**
			 * Looked up once per enum constant, when the class is first loaded.
			 */
			private final LocalizationProvider localProvider = (LocalizationProvider)NamingMgr.getProvider(LocalizationProvider.class);
			
            public String getName()
            {
                // Same as name(), exposed as a bean getter.
                return name();
            }
            
			public String getDescription()
			{
	            // For example, FLATRATE gives the key "chargeplan.type.FLATRATE.Description".
	            String key = "chargeplan.type."+this.name()+".Description";
			    String description = localProvider.getText(this.getLocalizationContext(), key);
	            if (description == null)
	            {
	                // Falls back to the key itself, so the result is never null.
	                description = key;
	            }
			    return description;
			}
            
            protected LocalizationContext getLocalizationContext()
            {
                // Outside a request the locale stays null and LocalizationContext.create receives
                // null.
                LocaleInformation locale = null;
                Request request = Request.getCurrent();
                if (request != null)
                {
                    locale = request.getLocale();
                }

                return LocalizationContext.create(locale);
            }
	}
	
	/**
	 * The cost for the given value in the given currency.
	 */
	public Money getCost(T value, String currencyCode);
	public String getId();
	public void setId(String value);
	public Type getType();
	public String getTaxClassCode();
	public void setTaxClassCode(String value);
	public String getShippingMethodId();
	public void setShippingMethodId(String value);

    /**
     * Returns value as defined by {@link #setBaseShippingCharge(Money)}
     *
     * @return the base shipping fees associated to this shipping method in the provided currency or null if currencyCode
     *         is empty/null.
     */
    Money getBaseShippingCharge(String currencyCode);
    
    /**
     * Sets value that will be used as base shipping charge for the calculation of the cost-bracket based on the plan
     * type.
     *
     * @param baseShippingCharge
     */
    void setBaseShippingCharge(Money baseShippingCharge);
    
}
