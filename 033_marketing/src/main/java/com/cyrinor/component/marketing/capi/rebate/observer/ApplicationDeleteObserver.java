package com.cyrinor.component.marketing.capi.rebate.observer;

import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Map;

/**
 * The Class ApplicationDeleteObserver will be informed, if an application will be deleted.
 *
 */
@Deprecated
public class ApplicationDeleteObserver implements ORMObjectListener<ApplicationPO>
{
   
    /**
     * Instantiates a new application delete observer.
     */
    public ApplicationDeleteObserver()
    {
        
    }
    
    /* (non-Javadoc)
     * @see ORMObjectListener#objectChanging(ORMObject, Map)
     */
    @Override
    public void objectChanging(ApplicationPO object, Map<AttributeDescription, Object> previousValues)
    {

    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectChanged(ORMObject, Map)
     */
    @Override
    public void objectChanged(ApplicationPO object, Map<AttributeDescription, Object> previousValues)
    {

    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectCreating(ORMObject)
     */
    @Override
    public void objectCreating(ApplicationPO object)
    {

    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectCreated(ORMObject)
     */
    @Override
    public void objectCreated(ApplicationPO object)
    {

    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectDeleting(ORMObject)
     */
    @Override
    public void objectDeleting(ApplicationPO object)
    {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#objectDeleted(ORMObjectKey)
     */
    public void objectDeleted(ORMObjectKey oid)
    {
    }

    /* (non-Javadoc)
     * @see ORMObjectListener#isOldStateNeeded()
     */
    public boolean isOldStateNeeded()
    {
        // No old state is requested from the persistence layer, so deletions and changes of
        // applications reach this listener without previous attribute values. Every callback of
        // this listener is empty, so registering it has no effect on application deletion or on
        // any other application change.
        return false;
    }
 
}
