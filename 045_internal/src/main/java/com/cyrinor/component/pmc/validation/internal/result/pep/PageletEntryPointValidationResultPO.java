package com.cyrinor.component.pmc.validation.internal.result.pep;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO;

/**
 * Represents from ValidationResult derived object class for validated objects of the type PageletEntryPointPO.
 * Implements some required methods for the validation framework.
 */
public class PageletEntryPointValidationResultPO
        extends ConfigurationParameterCtnrValidationResultPO<PageletEntryPointPO>
{
    /**
     * Instantiates a new pagelet entry point validation result po.
     *
     * @param objectFactory
     *            the object factory
     * @param obKey
     *            the ob key
     */
    public PageletEntryPointValidationResultPO(final ORMObjectFactory objectFactory,
                    final PageletEntryPointValidationResultPOKey obKey)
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
        // PageletEntryPointValidationResultPOFactory.FACTORY_NAME only while that constant spells
        // this class's package and name. Renaming or moving either one without the other breaks
        // the match.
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
        // Delegates to the parent class; kept as an override so that the parent's change handling
        // applies to this type.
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
    public PageletEntryPointPO getValidatedObject()
    {
        // The manager is looked up on every call rather than kept, so each call uses whatever
        // PageletEntryPointMgr the naming manager currently returns.
        final PageletEntryPointMgr mgr = (PageletEntryPointMgr) NamingMgr.getManager(PageletEntryPointMgr.class);
        // The stored container ID is used as the entry point ID. The cast needs the manager to
        // return the PageletEntryPointPO implementation, and whatever it returns for an unknown ID
        // is passed back as is.
        return (PageletEntryPointPO) mgr.getPageletEntryPoint(this.getConfigurationParameterCtnrID());
    }
}
