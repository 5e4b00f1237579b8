package com.cyrinor.component.marketing.capi.rebate.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPO;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;

import java.util.Map;

/**
 * This {@link ORMObjectListener listener} is used to remove all object assignments if a category gets
 * deleted.
 * 
 * 
 */
public class CategoryDeleteObserver implements ORMObjectListener<CatalogCategoryPO> {
    /**
     * Instantiates a new category delete observer.
     */
    public CategoryDeleteObserver() {
        // The constructor takes no arguments, so the listener holds no state and looks up
        // everything it needs at the time an event arrives.
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectChanging(ORMObject, Map)
     */
    @Override
    public void objectChanging(CatalogCategoryPO object, Map<AttributeDescription, Object> previousValues) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#objectChanged(ORMObject, Map)
     */
    @Override
    public void objectChanged(CatalogCategoryPO object, Map<AttributeDescription, Object> previousValues) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#objectCreating(ORMObject)
     */
    @Override
    public void objectCreating(CatalogCategoryPO object) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#objectCreated(ORMObject)
     */
    @Override
    public void objectCreated(CatalogCategoryPO object) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#objectDeleting(ORMObject)
     */
    @Override
    public void objectDeleting(CatalogCategoryPO object) {
    	
    	// The repository is resolved from the current application context on each delete rather
    	// than being held by the listener, because the listener is not bound to any one
    	// application.
    	AppContext appContext = AppContextUtil.getCurrentAppContext();
    	// Without a current context or application there is no place to find the repository, so
    	// the assignments stay in place and the delete goes on without an error.
    	if ( appContext == null || appContext.getApp() == null ) return; // requires a working appContext
    	
    	// The cast succeeds only if the named object really is a RebateFilterGroupRepository; any
    	// other object registered under this name throws a ClassCastException.
    	RebateFilterGroupRepository rfgRepository = ((RebateFilterGroupRepository) appContext.getApp().getNamedObject("rebateFilterGroupRepository"));
    	// If the application has not registered the rebate filter group component, there is
    	// nothing to clean up.
    	if ( rfgRepository == null ) return; // no RFG component available
    	
    	// Cleanup runs during objectDeleting, before the row is removed, while the category's UUID
    	// can still be read from the live object.
    	rfgRepository.deleteObjectAssignmentByObjectID(object.getUUID());
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#objectDeleted(ORMObjectKey)
     */
    public void objectDeleted(ORMObjectKey oid) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see ORMObjectListener#isOldStateNeeded()
     */
    public boolean isOldStateNeeded() {
        // The cleanup needs only the UUID, so no previous attribute values are requested.
        return false;
    }
}
