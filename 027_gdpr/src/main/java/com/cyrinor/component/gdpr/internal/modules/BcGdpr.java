/*
 * Guice module that wires the personal data request component. configure runs once while the
 * injector is built and calls helper methods that bind several things: the Jackson mappers and a
 * named set of mapper settings, a property filter built by a provider, and a named set holding
 * every table descriptor. It also binds the export, serialization, ID, hash and data provider
 * services, and a set of business object extension factories. The set bindings use Multibinder, so
 * other modules that add to the same type and name extend the same sets instead of conflicting.
 */
package com.cyrinor.component.gdpr.internal.modules;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestHashProvider;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestIDGenerator;
import com.cyrinor.component.gdpr.capi.io.ExportFileManager;
import com.cyrinor.component.gdpr.capi.io.PersonalDataSerializer;
import com.cyrinor.component.gdpr.capi.provider.PersonalDataProvider;
import com.cyrinor.component.gdpr.internal.NumberSequencePersonalDataRequestIDGeneratorImpl;
import com.cyrinor.component.gdpr.internal.PersonalDataRequestBODeleteAccountExtensionFactory;
import com.cyrinor.component.gdpr.internal.PersonalDataRequestBODoubleOptInExtensionFactory;
import com.cyrinor.component.gdpr.internal.PersonalDataRequestBOExportExtensionFactory;
import com.cyrinor.component.gdpr.internal.PersonalDataRequestBORepositoryExtensionFactory;
import com.cyrinor.component.gdpr.internal.PersonalDataRequestHashProviderImpl;
import com.cyrinor.component.gdpr.internal.enumeration.TableDataGDPR;
import com.cyrinor.component.gdpr.internal.io.ExportFileManagerZipImpl;
import com.cyrinor.component.gdpr.internal.io.PersonalDataJsonSerializerImpl;
import com.cyrinor.component.gdpr.internal.jackson.mapper.ObjectMapperGDPR;
import com.cyrinor.component.gdpr.internal.jackson.mapper.config.MapperBasicConfigSetting;
import com.cyrinor.component.gdpr.internal.jackson.mapper.provider.JacksonObjectMapperProvider;
import com.cyrinor.component.gdpr.internal.jackson.serilize.filter.PropertyFilterConfigurationProviderGDPRImpl;
import com.cyrinor.component.gdpr.internal.jackson.serilize.filter.PropertyFilterGDPRImpl;
import com.cyrinor.component.gdpr.internal.provider.PersonalDataProviderImpl;
import com.cyrinor.component.gdpr.internal.serialize.content.TableDataContentPreparerGDPRImpl;
import com.cyrinor.component.gdpr.internal.serialize.provider.PersistentObjectFactoryProviderImpl;
import com.cyrinor.component.gdpr.internal.user.UserBOPersonalDataExtensionFactory;

import java.util.function.Consumer;

/**
 * named(), used below for the binding names, is not imported here, so it is inherited through
 * AbstractNamingModule.
 */
public class BcGdpr extends AbstractNamingModule
{
	@Override
	protected void configure()
	{
		jacksonBindings();
		
		configAndProvidePropertyFilter();
		
		tableDataBinding();
		
		// Links each service interface to its implementation, so code that injects the interface
		// gets that class.
		bind(ExportFileManager.class).to(ExportFileManagerZipImpl.class);
        bind(PersonalDataSerializer.class).to(PersonalDataJsonSerializerImpl.class);
        bind(PersonalDataRequestIDGenerator.class).to(NumberSequencePersonalDataRequestIDGeneratorImpl.class);
		bind(PersonalDataRequestIDGenerator.class).to(NumberSequencePersonalDataRequestIDGeneratorImpl.class);
        bind(PersonalDataRequestHashProvider.class).to(PersonalDataRequestHashProviderImpl.class);
		bind(PersonalDataProvider.class).to(PersonalDataProviderImpl.class);

		extensionFactoryBindings();
	}

	/**
	 * Registers what the missing component files would: the personal data request repository of the
	 * repositories, the double opt-in, export and account deletion extensions of requests and the
	 * personal data extension of users.
	 */
	@SuppressWarnings("rawtypes")
	private void extensionFactoryBindings()
	{
		// Unnamed set of BusinessObjectExtensionFactory in which each addBinding adds one factory
		// class. Other modules that build a set for the same type add to this one, so an injected
		// Set<BusinessObjectExtensionFactory> holds all of them.
		Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
		factories.addBinding().to(PersonalDataRequestBORepositoryExtensionFactory.class);
		factories.addBinding().to(PersonalDataRequestBODoubleOptInExtensionFactory.class);
		factories.addBinding().to(PersonalDataRequestBOExportExtensionFactory.class);
		factories.addBinding().to(PersonalDataRequestBODeleteAccountExtensionFactory.class);
		factories.addBinding().to(UserBOPersonalDataExtensionFactory.class);
	}
	
	/**
	 * Binds the set of Jackson configuration settings, a plain ObjectMapper instance without any
	 * configuration and the GDPR ObjectMapper that is created by its provider.
	 */
	private void jacksonBindings() 
	{
		// the configuration for Jackson
		Multibinder<Consumer<ObjectMapper>> jacksonConfigurationSettings = Multibinder
				.newSetBinder(binder(), new TypeLiteral<Consumer<ObjectMapper>>(){}, named("JacksonMapperGDPRConfiguration"));
		
		// MapperBasicConfigSetting is one Consumer<ObjectMapper> in the set named
		// JacksonMapperGDPRConfiguration; whatever injects that named set receives it together
		// with any other consumer added under the same name.
		jacksonConfigurationSettings.addBinding().to(MapperBasicConfigSetting.class);
		
		// the native ObjectMapper instance without any configuration
		bind(ObjectMapper.class).annotatedWith(named("JacksonObjectMapperNative")).toInstance(new ObjectMapper());
		
		// the GDPR ObjectMapper created by its provider
		bind(ObjectMapper.class).annotatedWith(named("JacksonObjectMapperGDPR")).toProvider(JacksonObjectMapperProvider.class);
		
		// this instance ensures that static usage can be covered
		bind(ObjectMapperGDPR.class).toInstance(ObjectMapperGDPR.getInstance());
	}
	
	/**
	 * Publishes every TableDataGDPR constant as a named set and makes the content preparer and the
	 * object factory provider known to the injector.
	 */
	private void tableDataBinding()
	{
		Multibinder<TableDataGDPR> tables = Multibinder
				.newSetBinder(binder(), new TypeLiteral<TableDataGDPR>(){}, named("ICM_Tables_GDPR"));
		
		// Iterating values() means that a constant added to TableDataGDPR joins the set named
		// ICM_Tables_GDPR with no change here.
		for (TableDataGDPR table : TableDataGDPR.values())
		{
			tables.addBinding().toInstance(table);
		}
		
		// bindings of the TableDataContentPreparer and the PersistentObjectFactoryProviderImpl
		bind(TableDataContentPreparerGDPRImpl.class);
		// These are untargeted bindings: Guice builds the concrete classes itself, and their
		// constructors are checked when the injector is created rather than on first use.
		bind(PersistentObjectFactoryProviderImpl.class);
	}
	
	/**
	 * Binds the GDPR property filter to the provider that configures it.
	 */
	private void configAndProvidePropertyFilter() {
		// This binding gives no scope, so every injection of PropertyFilterGDPRImpl calls the
		// provider's get(); the provider configures the filter instead of Guice calling the
		// filter's constructor.
		bind(PropertyFilterGDPRImpl.class).toProvider(PropertyFilterConfigurationProviderGDPRImpl.class);
	}
}
