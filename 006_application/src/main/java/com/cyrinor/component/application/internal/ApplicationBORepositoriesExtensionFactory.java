/*
 * Creates an ApplicationBORepositoriesExtensionImpl for each ApplicationBO under the fixed ID
 * ApplicationBORepositories, so that ApplicationBOImpl.getRepository(String) finds the extension
 * it requires.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.application.capi.ApplicationBO;

/**
 * Factory for {@link ApplicationBORepositoriesExtensionImpl}.
 */
public class ApplicationBORepositoriesExtensionFactory
		extends AbstractBusinessObjectExtensionFactory<ApplicationBO> {
	private static final String EXTENSION_ID = "ApplicationBORepositories";
	private static final Class<?> EXTENSION_CLASS = ApplicationBORepositoriesExtensionImpl.class;

	@Override
	public BusinessObjectExtension<ApplicationBO> createExtension(ApplicationBO application) {
		// Each call makes a new extension bound to the given application; no instance is shared.
		return new ApplicationBORepositoriesExtensionImpl(EXTENSION_ID, application);
	}

	@Override
	public Class<ApplicationBO> getExtendedType() {
		return ApplicationBO.class;
	}

}
