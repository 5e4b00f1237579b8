package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Date;

/**
 * Access to current date (timezone dates where necessary) for child of {@code ApplicationBO}.
 *
 */
public interface ApplicationBODateTimeExtension extends BusinessObjectExtension<ApplicationBO>
{
	/**
	 * The ID used by the {@link ApplicationBO} factory to register this extension
	 */
    String EXTENSION_ID = "DateTime";
	
	/**
	 * @return The current date in timezone of the {@link ApplicationBO} as maintained by the registered current date provider
	 */
	Date getCurrentDate();
	
	/**
	 * @return The current date where the timezone depends on the session context of the {@link ApplicationBO} as maintained by the registered session date provider
	 */
	Date getSessionDate();
	
	/**
	 * @return The current date where the timezone depends on the request context of the {@link ApplicationBO} as maintained by the registered request date provider
	 */
	Date getRequestDate();
}
