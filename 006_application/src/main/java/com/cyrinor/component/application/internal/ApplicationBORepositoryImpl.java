/*
 * Serves application business objects for the domain of the repository it extends. Lookups by ID
 * check the context's instance cache first and then ApplicationMgr; listing wraps every
 * application of the domain; creation and deletion go through ApplicationMgr and the BO's
 * delete(). Of the three places that wrap an application, only getApplicationBO caches the new
 * wrapper under the application's UUID, so created and resolved objects are separate instances.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Repository extension that creates, looks up and deletes the application
 * business objects of the repository's domain.
 */
public class ApplicationBORepositoryImpl extends AbstractDomainRepositoryBOExtension
		implements ApplicationBORepository, ObjectMapper<Object, ApplicationBO> {

	private final ApplicationMgr applicationMgr = (ApplicationMgr) NamingMgr.getManager(ApplicationMgr.class);

	private final DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);

	/**
	 * Constructor of the application repository.
	 * @param extensionID The ID of the extension provider
	 * @param extendedObject The extended object
	 */
	public ApplicationBORepositoryImpl(String extensionID, RepositoryBO extendedObject) {
		super(extensionID, extendedObject);
	}

	@Override
	public ApplicationBO getApplicationBOByID(String id) {

		// An empty ID is rejected the same way as null, with the same message.
		if (id == null || id.isEmpty()) {
			throw new IllegalArgumentException("Argument 'id' must not be null.");
		}

		// A cached wrapper wins over a fresh load, so variables set on it stay visible to later
		// lookups by the same ID in this context; an unknown ID returns null instead of throwing.
		ApplicationBO applicationBO = getContext().getCachedInstance(id, ApplicationBO.class);

		if (applicationBO == null) {
			Application application = applicationMgr.getApplicationByUUID(id);
			if (application != null) {
				applicationBO = getApplicationBO(application);
			}
		}

		return applicationBO;
	}

	@Override
	public Collection<ApplicationBO> getApplicationBOs() {
		List<ApplicationBO> list = new ArrayList<>();

		// Each application gets a new wrapper, which replaces any wrapper cached under its UUID.
		for (Application application : applicationMgr.getApplications(getDomain())) {
			ApplicationBO appBO = getApplicationBO(application);
			list.add(appBO);
		}

		return list;
	}

	@Override
	public ApplicationBO createApplicationBO(
			ApplicationTypeImpl applicationType,
			String urlIdentifier,
			String siteName) {

		// The site is found by name and must exist; the new application belongs to this
		// repository's domain and points at that site.
		Domain site = domainMgr.getDomainByName(siteName);
		if (site == null) {
			throw new IllegalArgumentException("Error finding site with name '" + siteName + "'");
		}

		Application application = applicationMgr.createApplication(
				getDomain(),
				site,
				applicationType,
				urlIdentifier);

		// objectCreated() is called on the new wrapper, and the wrapper is not placed in the
		// context cache.
		ApplicationBO applicationBO = new ApplicationBOImpl(application, this);

		((ApplicationBOImpl) applicationBO).objectCreated();

		return applicationBO;
	}

	@Override
	public void deleteApplicationBO(String id) {

		// Deleting an unknown ID does nothing.
		ApplicationBO applicationBO = getApplicationBOByID(id);
		if (applicationBO != null) {
			applicationBO.delete();
		}
	}

	@Override
	public void deleteApplicationBO(ApplicationBO applicationBO) {

		applicationBO.delete();
	}

	private ApplicationBO getApplicationBO(Application application) {
		ApplicationBO applicationBO = new ApplicationBOImpl(application, this);
		getContext().setCachedInstance(application.getUUID(), applicationBO);
		return applicationBO;
	}

	@Override
	public ApplicationBO resolve(Object source) {
		return new ApplicationBOImpl((Application) source, this);
	}

}
