/*
 * Creates the quote repository extension for a repository business object by building an
 * ORM-backed implementation under the QuoteBORepository simple name and injecting its members
 * before returning it. getExtensionID reports the same name, so the registered ID and the
 * implementation's name agree.
 */
package com.cyrinor.component.quote.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.quote.capi.QuoteBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

public class QuoteBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{

	@Inject
	private Injector injector;

	@Override
	public BusinessObjectExtension<RepositoryBO> createExtension(final RepositoryBO repositoryBO)
		{
			ORMQuoteBORepositoryImpl quoteBORepositoryImpl = new ORMQuoteBORepositoryImpl(QuoteBORepository.class.getSimpleName(), repositoryBO);
			// Field injection is done by hand here because the implementation is built with new
			// rather than by the injector.
			injector.injectMembers(quoteBORepositoryImpl);
			return quoteBORepositoryImpl;
		}

	@Override
	public String getExtensionID()
		{
			return QuoteBORepository.class.getSimpleName();
		}

}
