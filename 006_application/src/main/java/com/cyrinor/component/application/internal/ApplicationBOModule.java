package com.cyrinor.component.application.internal;

import com.google.inject.AbstractModule;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import javax.inject.Singleton;

/**
 * The module class for binding the application elements.
 */
public class ApplicationBOModule extends AbstractModule {
	@Override
	protected void configure() {
		// Both providers are singletons; they keep no state and read the current context on each
		// call.
		bind(CurrentApplicationBOProvider.class).to(CurrentApplicationBOProviderImpl.class).in(Singleton.class);
		bind(BusinessObjectRepositoryContextProvider.class).to(BusinessObjectRepositoryContextProviderImpl.class).in(Singleton.class);
	}
}
