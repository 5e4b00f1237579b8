/*
 * Runs whenever an application context is created and fills its variables with business-object
 * state. It first builds a BusinessObjectContext from the injected engine and object graph plus
 * the application's extension factories, configuration, query executor and the incoming
 * "CurrentTimeZoneProvider" variable, and stores it as "BOContext". It then resolves the
 * repository whose ID is the domain UUID, takes that repository's ApplicationBORepository
 * extension, and loads the ApplicationBO with the application's UUID. A found BO is published in
 * the variables and cached in the context. A missing repository or extension throws, while a
 * missing BO only logs a warning. Release does nothing.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectEngine;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectExtensionFactories;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Automatically adds objects to current application context such as 
 * {@link ApplicationBO} and {@link BusinessObjectContext}.
 *
 */
@Singleton
public class ApplicationBOApplicationContextListener implements ApplicationContextListener {
	
	/**
	 * Supplies the repository factories used for the lookup below, and is also handed to the new
	 * BusinessObjectContext.
	 */
	@Inject
	private BusinessObjectEngine boEngine;
	
	@Inject 
	private ObjectGraph objectGraph;
	
	@SuppressWarnings("unchecked")
	@Override
	public void applicationContextCreated(Application applicationPO, Map<String, Object> variables) {
		// The extension factories are registered on the application type as a named object keyed
		// by the class name, so every application of that type shares them.
		BusinessObjectExtensionFactories extFac = 
				(BusinessObjectExtensionFactories) applicationPO
				.getApplicationType()
				.getNamedObject(BusinessObjectExtensionFactories.class.getName());

		// Entries added to this map after the context is built go into the same map object that
		// was passed to the constructor.
		Map<String, Object> boContextVariables = new HashMap<>();
		boContextVariables.put(QueryExecutor.NAME, applicationPO.getQueryExecutor());
		// If the caller's variables hold no such key, a null value is stored, which HashMap
		// accepts.
		boContextVariables.put("CurrentTimeZoneProvider", variables.get("CurrentTimeZoneProvider"));
		BusinessObjectContext boContext = new BusinessObjectContext(boEngine, extFac, objectGraph, applicationPO.getConfiguration(), boContextVariables);
		
		// This is stored before the repository lookup, so the variables keep "BOContext" even when
		// one of the exceptions below is thrown.
		variables.put("BOContext", boContext);
		
				BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = boContext.getEngine().getRepositoryFactory(RepositoryBORepository.class);
				RepositoryBORepository repoRepo = repositoryFactory.createRepository(boContext);
		// A domain's repository is looked up by the domain's own UUID.
		RepositoryBO repo = repoRepo.getRepositoryBOByID(applicationPO.getDomain().getUUID());
		if (repo == null) {
			// status 4: domain is marked for deletion
			if(applicationPO.getDomain().getStatus() == 4){
				throw new IllegalArgumentException(String.format(
						"The passed application resides in a domain that is marked for deletion. Domain ID: '%s'.", 
						applicationPO.getDomain().getUUID()));
			}
			
			// Any other reason for a missing repository ends context creation with a generic
			// runtime error.
			throw new RuntimeException(String.format(
					"No repository found for domain with ID '%s'.", 
					applicationPO.getDomain().getUUID()));
		}
		
		// The application repository is an extension of the domain repository, looked up by its
		// interface type.
		ApplicationBORepository appRepo = (ApplicationBORepository) repo.getExtension(ApplicationBORepository.class);
		if(appRepo == null){
			throw new ApplicationBOException("No ApplicationBORepository in AppContext!");
		}
		
		ApplicationBO applicationBO = appRepo.getApplicationBOByID(applicationPO.getUUID());
		// The BO is registered under both the current-application key and the repository-context
		// key, in the variables, in the context's cached instances and in its variable map, so
		// later lookups by either key or by class find it.
		if (applicationBO != null) {
			variables.put(ApplicationBO.CURRENT, applicationBO);
			variables.put("CurrentBusinessObjectRepositoryContext", applicationBO);
			boContext.setCachedInstance(ApplicationBO.CURRENT, applicationBO);
			boContextVariables.put(ApplicationBO.CURRENT, applicationBO);
			boContext.setCachedInstance(BusinessObjectRepositoryContext.class, applicationBO);
			boContextVariables.put("CurrentBusinessObjectRepositoryContext", applicationBO);
			// The application's pipeline executor is registered under the pipeline executor name.
			boContextVariables.put(PipelineExecutor.NAME, applicationBO.getPipelineExecutor());
		} else {
			// The context is still usable here, but it has no current ApplicationBO or pipeline
			// executor.
			Logger.warn(this, "Did not find an application BO with id {}", applicationPO.getUUID());
		}
		
	}

	/**
	 * Nothing was opened on creation, so there is nothing to close.
	 */
	@Override
	public void applicationContextReleased(Application applicationPO, Map<String, Object> variables) {
		// nothing to release
	}
}
