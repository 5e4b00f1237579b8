package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.platform.extension.capi.ExtensionContext;
import com.cyrinor.platform.extension.capi.ExtensionEngine;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides the replication logic for the pagelet.
 * This provider lets registered extensions add dependent objects to the pagelet's WebObject.
 */
public class PageletWOProvider extends CircularReferenceWebObjectProvider
{

    /**
     * Handles the replication logic for a pagelet .
     *
     * @param orm
     *            the pagelet orm.
     * @param parameters
     *            the replication parameters.
     * @return the web object for a pagelet
     */
    @Override
    @ExtensionPoint(type = PageletWOProviderExtension.class, id = "PageletWOProvider.handleWODependents")
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        if (orm == null)
        {
            return null;
        }

        // No instanceof check: any non-null object that is not a Pagelet throws
        // ClassCastException.
        Pagelet pagelet = (Pagelet)orm;
        WebObject webObject = super.create(pagelet, parameters);

        Logger.info(this, "replicate pagelet '{}'", new Object[] { pagelet });

        // register extensions
        List<PageletWOProviderExtension> extensions = getJavaExtensions(PageletWOProviderExtension.class,
            "PageletWOProvider.handleWODependents");

        if (null != extensions)
        {
            for (PageletWOProviderExtension ext : extensions)
            {
                // Extensions add dependents by changing the shared webObject in place, in the
                // order the engine returns them. Their return values are not used.
                ext.handleWODependents(webObject, pagelet, parameters);
            }
        }

        return webObject;
    }

    /**
     * Processes all existing extensions of the MRM Pagelet WO provider.
     *
     * @param  webObject The web object to validate.
     *
     * @return The validation result, 'valid' if everything is fine.
     */
    @ExtensionPoint(type = PageletWOProviderExtension.class, id = "PageletWOProvider.validateWO")
    public String validate(WebObject webObject)
    {
        // register extensions
        List<PageletWOProviderExtension> extensions = getJavaExtensions(PageletWOProviderExtension.class,
            "PageletWOProvider.validateWO");

        if (null != extensions)
        {
            for (PageletWOProviderExtension ext : extensions)
            {
                // return validation on first problem
                Object validation = ext.validateWO(webObject);
                String result = validation == null ? "valid" : validation.toString();

                if (!"valid".equals(result))
                {
                    return result;
                }
            }
        }
        // With no extensions registered, every pagelet web object counts as valid.
        return "valid";
    }

    /**
     * Processes all existing extensions of the MRM Pagelet WO provider.
     *
     * @param webObject
     *            the object to merge.
     * @param removeDeleted
     *            whether deleted objects are to be removed.
     * @param parameters
     *            the collection of parameter passed from the producer.
     * @return the indirectly affected objects.
     */
    @Override
    @ExtensionPoint(type = PageletWOProviderExtension.class, id = "PageletWOProvider.mergeWO")
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        // The collection starts empty, so with no extensions the merge reports no affected objects
        // and returns an empty collection, never null.
        Collection<ORMObject> affected = new ArrayList<ORMObject>();

        // register extensions
        List<PageletWOProviderExtension> extensions = getJavaExtensions(PageletWOProviderExtension.class,
            "PageletWOProvider.mergeWO");

        if (null != extensions)
        {
            for (PageletWOProviderExtension ext : extensions)
            {
                // This provider performs no merge of its own; all merging is done by the
                // extensions, and their affected objects are collected.
                Collection<ORMObject> result = ext.mergeWO(webObject, removeDeleted, parameters);
                if (null != result)
                {
                    // add extension results
                    affected.addAll(result);
                }
            }
        }
        return affected;
    }

    /**
     * Get all Java extensions for the given extension point ID based on context.
     *
     * @param extensionClass
     *            the Java extension class.
     * @param extensionPointID
     *            the extension point ID.
     * @return the Java extensions.
     */
    private <T> List<T> getJavaExtensions(Class<T> extensionClass, String extensionPointID)
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Same extension lookup as in PageletRefOOProvider: it depends on the current application
        // context and fails if none is set.
        ApplicationTypeImpl app = (ApplicationTypeImpl)appContext.getApp();

        ComponentMgr cMgr = NamingMgr.getManager(ComponentMgr.class);
        ExtensionEngine engine = (ExtensionEngine)cMgr.getGlobalComponentInstance("ExtensionEngine");
        ExtensionContext context = new ExtensionContext(app.getCartridgeNamesList(), app.getID());
        return engine.getJavaExtensions(extensionClass, extensionPointID, context);
    }
}
