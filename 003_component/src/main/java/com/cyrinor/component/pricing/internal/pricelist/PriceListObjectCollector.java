/*
 * Finds the products affected by a price list change event. When the event's object is a
 * PriceList, collect loads a named query, binds the price list and the lead locale, and runs it on
 * the current JDBC connection supplied through getQueryContext. The resulting products are
 * gathered into a set; other event objects yield an empty set.
 */
package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEvent;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventObjectCollector;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The Class PriceListObjectCollector is responsible to find all affected Product for price list changes.
 */
public class PriceListObjectCollector implements ProductPriceChangeEventObjectCollector
{
    /**
     * Canonical PriceList class name, computed once per instance and returned unchanged by
     * getObjectType.
     */
    private final String objectType = PriceList.class.getCanonicalName();
    private final ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);
    private final QueryMgr queryMgr = (QueryMgr) NamingMgr.getManager(QueryMgr.class);
    private final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
    
    @Override
    public Collection<Product> collect(ProductPriceChangeEvent event)
    {
        PersistentObject po = event.getObject();
        
        // A set, so a product the query returns more than once is kept once, as judged by Product
        // equality.
        Collection<Product> products = new HashSet<Product>();
        if(po != null && po instanceof PriceList) {
            Query query = null;
            Iterator<Product> foundProducts = null;
            try {
                query = queryMgr.loadQuery("pricelist/GetProductsByPriceList");
            }
            catch (QueryLoadingException qle) {
                Logger.error(this, "Query for obtaining the applying product price change events could not be loaded.", qle);
                // Callers receive null here when the query definition cannot be loaded.
                return null;
            }
            
            try {
                query.setParameter("PriceList", po);
                // Both parameter names must match those the named query definition declares.
                query.setParameter("LocaleInformation", localeMgr.getLeadLocale());
                foundProducts = queryMgr.executeObjectsQuery(query, getQueryContext());
            }
            catch (QueryRejectedException qre) {
                Logger.error(this, "Query for obtaining the applying product price change events resulted in error.", qre);
                // A rejected execution is logged and yields the still empty set.
                return products;
            }
            
        
            // A null iterator is treated as no matching products.
            if(foundProducts != null) {
                while(foundProducts.hasNext()) {
                    products.add(foundProducts.next());
                }
            }
                   
        }

        return products;
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventObjectCollector#getObjectType()
     */
    @Override
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * Gets the query context.
     * 
     * @return the query context
     */
    private QueryContext getQueryContext() {
        // The context starts empty and only gains a connection if the current one can be fetched.
        QueryContext context = new QueryContext();
        try {
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            context.setJDBCConnection(connection);
        }
        catch (SQLException se) {
            // A failed connection lookup is only logged at debug level, and the context is
            // returned without a JDBC connection, so the query still runs with it.
            Logger.debug(this, se.getMessage(), se);
        }
        return context;
    }

}
