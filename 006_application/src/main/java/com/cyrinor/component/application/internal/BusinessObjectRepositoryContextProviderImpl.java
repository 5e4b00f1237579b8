/*
 * On every call, reads the BusinessObjectRepositoryContext stored under the variable
 * CurrentBusinessObjectRepositoryContext of the current AppContext; the provider itself holds no
 * state.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

/**
 * BusinessObjectRepositoryContextProvider implementation that reads the
 * BusinessObjectRepositoryContext from the current AppContext.
 */
public class BusinessObjectRepositoryContextProviderImpl implements BusinessObjectRepositoryContextProvider {

	@Override
	public BusinessObjectRepositoryContext getBusinessObjectRepositoryContext() {
		// Nothing is cached, so the singleton binding still reflects whichever AppContext is
		// current at the time of each call.
		AppContext appContext = AppContextUtil.getCurrentAppContext();
		BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) appContext
				.getVariable("CurrentBusinessObjectRepositoryContext");
		return boRepositoryContext;
	}

}
