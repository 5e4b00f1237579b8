/*
 * Guice module that wires the application business-object layer. It binds the current-application
 * provider and the repository-context provider as singletons, registers an application-context
 * listener, and adds business-object extension factories to a shared set. A provider method builds
 * the date-time factory, because that factory needs three named DateProvider instances.
 */
package com.cyrinor.component.application.internal;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.date.DateProvider;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.application.internal.manageable.currency.CurrenciesManageableExtensionFactory;
import com.cyrinor.component.application.internal.manageable.localization.LocalesManageableExtensionFactory;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The module class for binding the application elements.
 */
public class ApplicationBOModule extends AbstractModule {
	@Override
	protected void configure() {
		// Singleton scope gives one provider per injector; the context provider reads the current
		// AppContext on each call, so sharing it holds no per-request state.
		bind(CurrentApplicationBOProvider.class).to(CurrentApplicationBOProviderImpl.class).in(Singleton.class);
		bind(BusinessObjectRepositoryContextProvider.class).to(BusinessObjectRepositoryContextProviderImpl.class).in(Singleton.class);
		// The listener sets up the business object context of each application context that the server opens.
		Multibinder.newSetBinder(binder(), ApplicationContextListener.class).addBinding().to(ApplicationBOApplicationContextListener.class);
		@SuppressWarnings("rawtypes")
		Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
		// Set bindings made in other modules add to the same set;
		// ApplicationBORepositoriesExtensionFactory supplies the extension that
		// ApplicationBOImpl.getRepository(String) requires.
		factories.addBinding().to(ApplicationBORepositoryExtensionFactory.class);
		factories.addBinding().to(ApplicationBORepositoriesExtensionFactory.class);
		factories.addBinding().to(RepositoryBORepositoriesExtensionFactory.class);
		factories.addBinding().to(CurrenciesManageableExtensionFactory.class);
		factories.addBinding().to(LocalesManageableExtensionFactory.class);
	}

	@SuppressWarnings("rawtypes")
	@ProvidesIntoSet
	BusinessObjectExtensionFactory dateTimeExtensionFactory(@Named("CurrentDateProvider") DateProvider current,
			@Named("SessionDateProvider") DateProvider session, @Named("RequestDateProvider") DateProvider request) {
		ApplicationBODateTimeExtensionFactory factory = new ApplicationBODateTimeExtensionFactory();
		factory.setCurrentDateProvider(current);
		factory.setSessionDateProvider(session);
		factory.setRequestDateProvider(request);
		return factory;
	}
}
