/*
 * Registers ApplicationBORepositoryImpl as a repository extension under the ID
 * ApplicationBORepository; each createExtension call wraps the given repository in a new instance
 * that uses that same ID.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * ApplicationBORepository extension factory.
 */
public class ApplicationBORepositoryExtensionFactory
		extends AbstractDomainRepositoryBOExtensionFactory {

	private static final Class<?> EXTENSION_CLASS = ApplicationBORepositoryImpl.class;

	@Override
	public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository) {
		return new ApplicationBORepositoryImpl(getExtensionID(), repository);
	}

	@Override
	public String getExtensionID() {
		return "ApplicationBORepository";
	}

}
