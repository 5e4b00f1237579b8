package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.catalog.internal.ProductDomainProvider;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Objects;

/**
 * This implementation of the {@link ProductDomainProvider} relies on the
 * {@code ProductBORepository}.
 */
@Deprecated
public class ProductDomainProviderImpl implements com.cyrinor.component.catalog.internal.ProductDomainProvider
{
	/**
	 * Returns the product domain for the business object context.
	 * 
	 * @param ctx
	 *            The business object context
	 * @return the product domain
	 */
	@Override
    @Deprecated
	public Domain getProductDomain(BusinessObjectContext ctx)
	{
		// Fails right away on a null context instead of later during the lookups.
		Objects.requireNonNull(ctx, "The business object context cannot be null!");
		// The context must hold a repository context under this variable name; if it is missing,
		// the next line throws NullPointerException.
		BusinessObjectRepositoryContext boRepoCtx = (BusinessObjectRepositoryContext)ctx
				.getVariable("CurrentBusinessObjectRepositoryContext");
		ProductBORepository productBORepo = (ProductBORepository)boRepoCtx.getRepository("ProductBORepository");
		// The repository ID is used as the domain UUID.
		String domainID = productBORepo.getRepositoryID();
		Domain domain = getDomainByID(domainID);
		if (domain == null)
		{
			// A missing domain is reported as NullPointerException with the ID, not returned as
			// null.
			throw new NullPointerException("Unable to find a domain with ID " + domainID);
		}
		return domain;
	}

	/**
	 * Retrieves a domain object with the given ID. If the UUID does not refer
	 * to a domain, <code>null</code> is returned.
	 * 
	 * @param id
	 *            Domain ID
	 * @return A domain or null
	 */
	private Domain getDomainByID(String id)
	{
		// Looked up on each call rather than stored.
		DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
		return domainMgr.getDomainByUUID(id);
	}
}
