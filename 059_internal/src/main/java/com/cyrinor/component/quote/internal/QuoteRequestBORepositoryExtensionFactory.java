/*
 * Creates the quote request repository extension for a repository business object as an ORM-backed
 * implementation named after QuoteRequestBORepository, with its members injected before it is
 * returned. getExtensionID returns the same simple name, so creation and registration use one ID.
 */
package com.cyrinor.component.quote.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

public class QuoteRequestBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
	@Inject
	private Injector injector;

	@Override
	public BusinessObjectExtension<RepositoryBO> createExtension(final RepositoryBO repositoryBO)
		{
			ORMQuoteRequestBORepositoryImpl quoteRequestBORepositoryImpl = new ORMQuoteRequestBORepositoryImpl(QuoteRequestBORepository.class.getSimpleName(),
				repositoryBO);
			// The instance is built with new, so its @Inject fields stay empty until the injector
			// fills them here.
			injector.injectMembers(quoteRequestBORepositoryImpl);
			return quoteRequestBORepositoryImpl;
		}

	@Override
	public String getExtensionID()
		{
			return QuoteRequestBORepository.class.getSimpleName();
		}

}
