/*
 * Resolves extension repositories for an application. Given an extension ID, it finds the matching
 * domain-repository extension factory, asks that factory which domain relation to follow, and
 * loads the root repository of the related domain. If the relation yields nothing, it falls back
 * to the DefaultRepository relation and then to the application's own domain. It then returns the
 * requested extension of the repository it found.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.application.capi.ApplicationBORepositoriesExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

/**
 * Implementation of {@link ApplicationBORepositoriesExtension}.
 */
public class ApplicationBORepositoriesExtensionImpl
		extends AbstractPersistentObjectBOExtension<ApplicationBO>
		implements ApplicationBORepositoriesExtension, BusinessObjectRepositoryContext {

	public ApplicationBORepositoriesExtensionImpl(String extensionID, ApplicationBO extendedObject) {
		super(extensionID, extendedObject);
	}

	@Override
	public <T extends BusinessObjectRepository> T getRepository(String extensionID) {

		AbstractDomainRepositoryBOExtensionFactory factory = null;

		// Scans the factories registered for RepositoryBO and keeps only domain-repository
		// factories whose own ID matches; if several match, the last one in iteration order wins.
		for (@SuppressWarnings("rawtypes")
		BusinessObjectExtensionFactory f : getContext().getExtensionFactories(RepositoryBO.class, extensionID)) {
			if (f instanceof AbstractDomainRepositoryBOExtensionFactory &&
					((AbstractDomainRepositoryBOExtensionFactory) f).getExtensionID().equals(extensionID)) {
						factory = (AbstractDomainRepositoryBOExtensionFactory) f;
					}
		}

		// A missing factory raises an error instead of returning null, so no repository is
		// returned for an unregistered extension ID.
		if (factory == null) {
			throw new ApplicationBOException("Can not find business object factory with extensionID " + extensionID + " in application "
					+ getExtendedObject());
		}

		RepositoryBO repository = getRepositoryBOByRelationName(factory.getRelationName());

		// Lookup order is the factory's relation, then the DefaultRepository relation, then the
		// application's own domain; for example, an application with neither relation set gets its
		// own domain's repository.
		if (repository == null) {
			repository = getDefaultRepositoryBO();
		}

		if (repository == null) {
			throw new ApplicationBOException("Can not find domain repository with extensionID " + extensionID +
					" and application domain relation '" + factory.getRelationName() + "' in application "
					+ getExtendedObject());
		}

		return repository.getExtension(extensionID);
	}

	/**
	 * Returns the repository business object of the related domain.
	 * @param relationName string
	 * @return RepositoryBO
	 */
	protected RepositoryBO getRepositoryBOByRelationName(String relationName) {
		// Returns null when the application has no domain under that relation name, which lets
		// callers try the next fallback.
		Domain domain = ((Application) getPersistentObject()).getRelatedDomain(relationName);
		if (domain == null) {
			return null;
		}

		return getRepositoryByDomain(domain);
	}

	private RepositoryBO getRepositoryByDomain(Domain domain) {
		BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = getContext().getEngine()
				.getRepositoryFactory(RepositoryBORepository.class);

		RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(getContext());

		// Root repositories are keyed by the domain's UUID; a new RepositoryBORepository is built
		// on each call.
		return repositoryBORepository.getRepositoryBOByID(domain.getUUID());
	}

	/**
	 * Returns the default repository business object.
	 * @return RepositoryBO
	 */
	protected RepositoryBO getDefaultRepositoryBO() {
		RepositoryBO result = getRepositoryBOByRelationName("DefaultRepository");
		if (result == null) {
			Domain domain = getPersistentObject().getDomain();
			result = getRepositoryByDomain(domain);
		}
		return result;
	}

}
