package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.platform.extension.capi.ExtensionContext;
import com.cyrinor.platform.extension.capi.ExtensionEngine;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An implementation of referenced objects provider that collects all referenced objects for pagelet.
 */
public class PageletRefOOProvider implements ReferencedORMObjectsProvider
{
    /**
     * Collects all referenced objects for pagelet.
     *
     * @param refObject
     * the object to collect the references from.
     * @return a set of references objects. {@code null} if the given object is not a pagelet instance.
     */
    @ExtensionPoint(type = PageletRefOOProviderExtension.class, id = "PageletRefOOProvider.getReferences")
    public Set<Object> getReferences(Object refObject)
    {
        // The instanceof test already excludes null, so the null check adds nothing. A non-pagelet
        // gives null rather than an empty set.
        if (null != refObject && refObject instanceof Pagelet)
        {
            Pagelet pagelet = (Pagelet)refObject;
            Set<Object> references = new LinkedHashSet<Object>();

            // register extensions
            List<PageletRefOOProviderExtension> extensions = getJavaExtensions(PageletRefOOProviderExtension.class, "PageletRefOOProvider.getReferences");

            if (null != extensions)
            {
                for (PageletRefOOProviderExtension ext : extensions)
                {
                    // Results are merged into one set, so a reference reported by several
                    // extensions appears only once. A null result from an extension is ignored.
                    Set<Object> result = ext.getPageletReferences(pagelet);
                    if (null != result)
                    {
                        // add extension results
                        references.addAll(result);
                    }
                }
            }
            return references;
        }
        return null;
    }

    /**
     * Return publish order for the object (before the original which is referencing it,
     * or after it).
     *
     * @return The publish order.
     */
    public ReferencedORMObjectsProvider.PublishOrder getPublishOrder()
    {
        // Referenced objects are published before the pagelet that refers to them.
        return ReferencedORMObjectsProvider.PublishOrder.BEFORE_ORIGINAL_OBJECT;
    }

    /**
     * Get all Java extensions for the given extension point ID based on context.
     *
     * @param extensionClass the Java extension class.
     * @param extensionPointID the extension point ID.
     * @return the Java extensions.
     */
    private <T> List<T> getJavaExtensions(Class<T> extensionClass, String extensionPointID)
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Assumes a current app context whose app is an ApplicationTypeImpl; otherwise the cast or
        // the dereference throws.
        ApplicationTypeImpl app = (ApplicationTypeImpl)appContext.getApp();

        ComponentMgr cMgr = NamingMgr.getManager(ComponentMgr.class);
        ExtensionEngine engine = (ExtensionEngine)cMgr.getGlobalComponentInstance("ExtensionEngine");
        // Extensions are resolved against the current application's cartridge list and ID, so the
        // result depends on the calling application.
        ExtensionContext context = new ExtensionContext(app.getCartridgeNamesList(), app.getID());
        return engine.getJavaExtensions(extensionClass, extensionPointID, context);
    }
}
