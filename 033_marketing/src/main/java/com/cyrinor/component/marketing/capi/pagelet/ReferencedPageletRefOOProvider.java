package com.cyrinor.component.marketing.capi.pagelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletRefOOProviderExtension;
import com.cyrinor.platform.extension.capi.ExtensionContext;
import com.cyrinor.platform.extension.capi.ExtensionEngine;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This is the repository object provider for the pagelet VIEW. It is used by the source and target system to determine
 * affected ORM objects based on a repository object prior to the transport of the repository object.
 */
public class ReferencedPageletRefOOProvider implements ReferencedORMObjectsProvider
{

    @Override
    @ExtensionPoint(type = PageletRefOOProviderExtension.class, id = "ReferencedPageletRefOOProvider.getReferences")
    public Set<Object> getReferences(Object orm)
    {
        // Anything other than a ReferencedPagelet, including null, yields null rather than an
        // empty set, so callers must handle both results.
        if (null != orm && orm instanceof ReferencedPagelet)
        {
            Pagelet pagelet = ((ReferencedPagelet)orm).getPagelet();
            // LinkedHashSet keeps the order in which extensions report references. It also drops
            // objects that more than one extension reports.
            Set<Object> references = new LinkedHashSet<Object>();

            List<PageletRefOOProviderExtension> exts =
                            getJavaExtensions(PageletRefOOProviderExtension.class, "PageletRefOOProvider.getReferences");
            // If there are no extensions, or every extension returns null, the set stays empty. A
            // pagelet therefore always gets a non-null set.
            if (null != exts)
            {
                for (PageletRefOOProviderExtension ext : exts)
                {
                    Set<Object> result = ext.getPageletReferences(pagelet);
                    if (null != result)
                    {
                        references.addAll(result);
                    }
                }
            }
            return references;
        }
        return null;
    }

    /**
     * Return publish order
     */
    @Override
    public PublishOrder getPublishOrder()
    {
        // The referenced objects collected above are published before the pagelet view they belong
        // to.
        return PublishOrder.BEFORE_ORIGINAL_OBJECT;
    }

    /**
     * The metodh searches and returns all java extensions found for a given extension point.
     *
     * @param extensionClass
     *            - the interface implemented by the metadata extension
     * @param extensionPointID
     *            - the id of the extension point
     * @return - the list of JavaExtension objects
     */
    private <T> List<T> getJavaExtensions(Class<T> extensionClass, String extensionPointID)
    {
        // Extensions are resolved for the current application: its cartridge list and ID form the
        // ExtensionContext. This needs a current app context whose app is an ApplicationTypeImpl,
        // otherwise the cast fails.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        ApplicationTypeImpl app = (ApplicationTypeImpl)appContext.getApp();
        ExtensionEngine engine = (ExtensionEngine)((ComponentMgr)NamingMgr.getManager(ComponentMgr.class))
                        .getGlobalComponentInstance(ExtensionEngine.class.getSimpleName());
        ExtensionContext extensionContext = new ExtensionContext(app.getCartridgeNamesList(), app.getID());
        return engine.getJavaExtensions(extensionClass, extensionPointID, extensionContext);
    }
}
