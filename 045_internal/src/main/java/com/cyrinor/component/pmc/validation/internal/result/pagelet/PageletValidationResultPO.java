package com.cyrinor.component.pmc.validation.internal.result.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO;

/**
 * Represents from ValidationResult derived object class for validated objects of the type PageletPO.
 * Implements some required methods for the validation framework.
 */
public class PageletValidationResultPO
        extends ConfigurationParameterCtnrValidationResultPO<PageletPO>
{
    /**
     * Instantiates a new pagelet validation result po.
     *
     * @param objectFactory
     *            the object factory
     * @param obKey
     *            the ob key
     */
    public PageletValidationResultPO(final ORMObjectFactory objectFactory, final PageletValidationResultPOKey obKey)
    {
        // Both arguments go to the shared container result class unchanged; this subclass holds no
        // state of its own.
        super(objectFactory, obKey);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // The factory name is the runtime class name, so it equals
        // PageletValidationResultPOFactory.FACTORY_NAME only while that constant spells this
        // class's package and name. Renaming or moving either one without the other breaks the
        // match.
        return this.getClass().getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.orm.capi.common.PersistentObjectHelper#load()
     */
    @Override
    public void load()
    {
        // Loading is done by refreshing the persistent state through the parent class.
        super.refresh();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.orm.capi.common.PersistentObjectHelper#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO
     * #getValidatedObject()
     */
    @Override
    public PageletPO getValidatedObject()
    {
        // The manager is looked up on every call rather than kept, so each call uses whatever
        // PageletMgr the naming manager currently returns.
        final PageletMgr pMgr = (PageletMgr) NamingMgr.getManager(PageletMgr.class);
        // The stored container ID is used as the pagelet ID. The result is cast to PageletPO, so
        // the manager must return that implementation. If no pagelet matches, whatever getPagelet
        // returns for a missing ID is passed back as is.
        return (PageletPO) pMgr.getPagelet(this.getConfigurationParameterCtnrID());
    }
}
