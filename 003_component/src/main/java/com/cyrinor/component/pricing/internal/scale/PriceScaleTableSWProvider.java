/*
 * Builds page-cache search words for a price scale table, keyed by the site name of each domain
 * that can show its products. For each product assigned to the table, it gathers the product's own
 * domain plus the domains returned by a shared-product query. The product's UUID, SKU and name are
 * then appended under the site name of each of those domains. Entries already in the map are kept,
 * and the new words are added after them.
 */
package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PriceScaleTableSWProvider implements PageCacheSearchWordsProvider 
{
	private QueryMgr queryMgr;
	private ORMMgr ormMgr;
	
	
	/**
	 * Both managers are looked up once here, so the naming manager must be ready whenever a
	 * provider is created.
	 */
	public PriceScaleTableSWProvider()
	{
		super();
	    this.queryMgr = (QueryMgr)NamingMgr.getInstance().lookupManager("QueryMgr");
	    this.ormMgr = (ORMMgr)NamingMgr.getInstance().lookupManager("ORMMgr");
	}	
	
	
	
	/**
	 * @see com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider#addSearchWordsFor(java.util.Map, java.lang.Object)
	 */
	public void addSearchWordsFor(Map<String, String[]> words, Object obj)
	{
		// Any object other than a PriceScaleTablePO fails here with a ClassCastException.
		PriceScaleTablePO priceScaleTable = (PriceScaleTablePO)obj;
        // The query is loaded once and reused for every product; only its ProductUUID parameter
        // changes per loop.
        Query query = queryMgr.loadQuery("product/GetDomainsBySharedProduct");
        Iterator<ProductPO> products = priceScaleTable.getProducts();
        while(products.hasNext())
        {
        	Product product = (Product) products.next(); 
        	
        	// A set, so a domain returned by the query that equals the product's own domain is
        	// counted once.
        	Set<Domain> domains = new HashSet<Domain>();
        	domains.add(product.getDomain());
        	query.setParameter("ProductUUID", product.getUUID());
       		QueryContext context = new QueryContext();
        	try
        	{
	    		// Query and connection failures are rethrown unchecked, which stops processing for
	    		// the remaining products.
	    		context.setJDBCConnection(ormMgr.getORMEngine().getJDBCManager().getCurrentConnection());
				Iterator<?> results = queryMgr.executeObjectsQuery(query,context);
	    		while ( results.hasNext() ) 
	    		{
	    			Domain domain = (Domain) results.next();
	    			domains.add(domain);
	    		}
			}
        	catch (QueryRejectedException ex)
			{
        		throw new RuntimeException( ex );
			}
			catch (SQLException ex)
 		    {
 		      throw new RuntimeException( "Could not get current database connection!", ex );
 		    }
        	
        	String sw[] = new String[] {product.getUUID(), product.getSKU(), product.getName()};
        	
			Iterator<Domain> domainsIterator = domains.iterator();
	        while ( domainsIterator.hasNext() ) 
	        {
	          String siteName = domainsIterator.next().getSite().getDomainName();
	          String[] existingSearchwords = words.get(siteName);
	          if (null == existingSearchwords)
	          {
	        	  words.put(siteName, sw);
	          }else
	          {
	        	  // Appends rather than replaces; e.g. 3 existing words plus 3 new ones give a
	        	  // 6-element array, old words first, with no duplicate removal.
	        	  String[] newSearchWords = new String[existingSearchwords.length + sw.length];
	        	  System.arraycopy(existingSearchwords, 0, newSearchWords, 0 , existingSearchwords.length);
	        	  System.arraycopy(sw, 0, newSearchWords, existingSearchwords.length, sw.length);
	        	  
	        	  words.put(siteName, newSearchWords);
	          }
	        }
        }
	}

}
