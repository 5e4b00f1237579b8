/*
 * Builds the "DateTime" extension for each ApplicationBO. Each new extension receives whatever
 * current, session and request DateProviders have been set on this factory through its setters.
 * The providers are read only when an extension is created, so replacing one later changes only
 * extensions created afterwards. A provider that was never set is passed on as null.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.date.DateProvider;
import com.cyrinor.component.application.capi.ApplicationBO;

public class ApplicationBODateTimeExtensionFactory extends AbstractBusinessObjectExtensionFactory<ApplicationBO>
{

    /**
     * Holds the same string as ApplicationBODateTimeExtension.EXTENSION_ID.
     */
    private static final String EXTENSION_ID = "DateTime";
    private static final Class<?> EXTENSION_CLASS = ApplicationBODateTimeExtensionImpl.class;
	
	private DateProvider current;
	private DateProvider session;
	private DateProvider request;

    @Override
	public BusinessObjectExtension<ApplicationBO> createExtension(ApplicationBO extendedObject)
	{
		// The getters are called here, so the providers in place at this moment are fixed for the
		// extension's lifetime.
		return new ApplicationBODateTimeExtensionImpl(EXTENSION_ID, extendedObject, getCurrentDateProvider(), getSessionDateProvider(), getRequestDateProvider());
	}

	@Override
	public Class<ApplicationBO>  getExtendedType()
	{
		return ApplicationBO.class;
	}

	/**
	 * Configured through the setters; each is null until its setter is called.
	 */
	public DateProvider getCurrentDateProvider()
	{
		return current;
	}

	public void setCurrentDateProvider(DateProvider currentDateProvider)
	{
		this.current = currentDateProvider;
	}

	public DateProvider getSessionDateProvider()
	{
		return session;
	}

	public void setSessionDateProvider(DateProvider sessionDateProvider)
	{
		this.session = sessionDateProvider;
	}

	public DateProvider getRequestDateProvider()
	{
		return request;
	}

	public void setRequestDateProvider(DateProvider requestDateProvider)
	{
		this.request = requestDateProvider;
	}

	/**
	 * Adds no condition beyond the superclass check.
	 */
	@Override
	public boolean isApplicable(BusinessObject businessObject)
	{
		return super.isApplicable(businessObject);
	}

}
