/*
 * When a product is about to be deleted, removes the rebate filter group object assignments and
 * the active promo product records that refer to its UUID. Only objectDeleting does any work; the
 * other callbacks are empty, and isOldStateNeeded returns false. The repository cleanup is skipped
 * when there is no current app context, no app, or no named repository. The promo cleanup does not
 * depend on these checks and runs in every case.
 */
package com.cyrinor.component.marketing.capi.rebate.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;

import java.util.Collection;
import java.util.Map;

/**
 * This {@link ORMObjectListener listener} is used to remove all object assignments if a product gets
 * deleted.
 * 
 * 
 */
public class ProductDeleteObserver implements ORMObjectListener<ProductPO> {
    /**
     * Instantiates a new product delete observer.
     */
    public ProductDeleteObserver() {
        super();
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectChanging(ORMObject, Map)
     */
    @Override
    public void objectChanging(ProductPO object, Map<AttributeDescription, Object> previousValues) {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectChanged(ORMObject, Map)
     */
    @Override
    public void objectChanged(ProductPO object, Map<AttributeDescription, Object> previousValues) {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectCreating(ORMObject)
     */
    @Override
    public void objectCreating(ProductPO object) {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectCreated(ORMObject)
     */
    @Override
    public void objectCreated(ProductPO object) {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectDeleting(ORMObject)
     */
    @Override
    public void objectDeleting(ProductPO object) {
    	
    	// The repository is fetched from the current app context on each call, not kept in a
    	// field, so it always comes from whatever app is active.
    	AppContext appContext = AppContextUtil.getCurrentAppContext();
    	if ( appContext != null && appContext.getApp() != null ) {
    		// A null result means the app has no object registered under this name, and the
    		// assignment cleanup is silently skipped.
    		RebateFilterGroupRepository rfgRepository = ((RebateFilterGroupRepository) appContext.getApp().getNamedObject("rebateFilterGroupRepository"));
    		if (rfgRepository != null) {
    			rfgRepository.deleteObjectAssignmentByObjectID(object.getUUID());
    		} // no RFG component available
    	} 
    	
    	// This step sits outside the app context checks, so it runs even when the repository step
    	// was skipped.
    	ActivePromoProductsPOFactory activePromoProducts = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(ActivePromoProductsPO.class);
        // The product UUID is passed as a bound parameter; if nothing matches, the collection is
        // empty and the loop does nothing.
        Collection<ActivePromoProductsPO> activeProducts = activePromoProducts.getObjectsBySQLWhere("productID=?", new String[]{object.getUUID()});
        for (ActivePromoProductsPO promoProduct : activeProducts) {
            promoProduct.remove();
        }
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectDeleted(ORMObjectKey)
     */
    public void objectDeleted(ORMObjectKey oid) {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#isOldStateNeeded()
     */
    public boolean isOldStateNeeded() {
        // No previous values are requested, because only objectDeleting does work, and it receives
        // the object itself.
        return false;
    }
}
