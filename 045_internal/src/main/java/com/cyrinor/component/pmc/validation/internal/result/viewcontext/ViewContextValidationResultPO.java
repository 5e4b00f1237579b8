/*
 * Persistent validation result whose validated object is a view context. The only stored link to
 * that context is the configuration parameter container ID. getValidatedObject resolves it through
 * the ViewContextMgr obtained from NamingMgr and casts the result to ViewContextPO. load simply
 * refreshes the object.
 */
package com.cyrinor.component.pmc.validation.internal.result.viewcontext;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO;

/**
 * Persistent capable validation result object for view context.
 */
public class ViewContextValidationResultPO extends ConfigurationParameterCtnrValidationResultPO<ViewContextPO>
{

    public ViewContextValidationResultPO(ORMObjectFactory factory, ViewContextValidationResultPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getFactoryName()
    {
        // This is the runtime class name, which matches the factory's FACTORY_NAME string as long
        // as this class is not subclassed.
        return getClass().getName();
    }

    @Override
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public ViewContextPO getValidatedObject()
    {
        ViewContextMgr mgr = NamingMgr.getManager(ViewContextMgr.class);
        // The cast requires the manager to return a ViewContextPO for this ID; any other
        // implementation would fail with ClassCastException.
        return (ViewContextPO)mgr.getViewContext(getConfigurationParameterCtnrID());
    }

}
