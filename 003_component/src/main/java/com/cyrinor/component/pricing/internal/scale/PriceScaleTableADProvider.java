package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AffectedDomainsProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements the {@link AffectedDomainsProvider} for {@link PriceScaleTablePO}.
 * <BR>
 * Collects all affected domains of a {@link PriceScaleTablePO}.
 */
public class PriceScaleTableADProvider implements AffectedDomainsProvider
{
	private QueryMgr queryMgr = (QueryMgr)NamingMgr.getInstance().lookupManager(QueryMgr.class.getSimpleName());
	private ORMMgr ormMgr = (ORMMgr)NamingMgr.getInstance().lookupManager(ORMMgr.class.getSimpleName());
	
	/**
	 * Gets the affected domains of a {@link PriceScaleTablePO}.
	 *
	 * @param orm 	the price scale table PO
	 * @return  All domains that are affected by the price scale table.
	 */
	public Iterator<Domain> getAffectedDomains(Object orm)
	{
		// A null object yields null instead of an empty iterator, so callers must handle null.
		if (null == orm)
		{
			// If no record is given, we just return null.
			return null;
		}
		// The query is loaded once and reused for each product, only its ProductUUID parameter is
		// reset.
		Query query = queryMgr.loadQuery("product/GetDomainsBySharedProduct");
		// A set is used so a domain reached through several products is reported only once.
		Set<Domain> domains = new HashSet<Domain>();
		PriceScaleTablePO pspo = (PriceScaleTablePO)orm;
		Iterator<?> products = pspo.getProducts();
		while (products.hasNext())
		{
			Product product = (Product)products.next();
			// The product's own domain is always included, in addition to any domains that share
			// the product.
			domains.add(product.getDomain());
			query.setParameter("ProductUUID", product.getUUID());
			QueryContext ctx = new QueryContext();
			try
			{
				// The query runs on the current ORM JDBC connection, so it sees the same
				// transaction state as the ongoing persistence work.
				ctx.setJDBCConnection(ormMgr.getORMEngine().getJDBCManager().getCurrentConnection());
				Iterator<?> iter = queryMgr.executeObjectsQuery(query, ctx);
				while (iter.hasNext())
				{
					Domain domain = (Domain)iter.next();
					domains.add(domain);
				}
			}
			catch (QueryRejectedException qre)
			{
				// Checked query and connection failures are rethrown unchecked because the
				// provider interface declares no exceptions.
				throw new RuntimeException(qre);
			}
			catch (SQLException sqle)
			{
				throw new RuntimeException("Could not get current database connection!", sqle);
			}
		}
		return domains.iterator();
	}
}
