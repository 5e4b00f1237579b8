/*
 * Answers date queries for an ApplicationBO by delegating each one to a DateProvider handed in by
 * the factory. The session and request dates fall back to null when their provider is absent. The
 * current date always calls its provider.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.date.DateProvider;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBODateTimeExtension;

import java.util.Date;

/**
 * Implementation of {@link ApplicationBODateTimeExtension}.
 *
 */
public class ApplicationBODateTimeExtensionImpl extends AbstractBusinessObjectExtension<ApplicationBO> implements ApplicationBODateTimeExtension
{
	private DateProvider current;
	private DateProvider session;
	private DateProvider request;

	public ApplicationBODateTimeExtensionImpl(String id, ApplicationBO extendedObject, DateProvider current, DateProvider session, DateProvider request)
	{
		super(id, extendedObject);
		this.current = current;
		this.request = request;
		this.session = session;
	}

	@Override
	public Date getCurrentDate()
	{
		return current.getDate();
	}

	@Override
	public Date getSessionDate()
	{
		// A missing session provider yields null rather than a date.
		return session != null ? session.getDate() : null;
	}

	@Override
	public Date getRequestDate()
	{
		// Likewise, a missing request provider yields null.
		return request != null ? request.getDate() : null;
	}
}
