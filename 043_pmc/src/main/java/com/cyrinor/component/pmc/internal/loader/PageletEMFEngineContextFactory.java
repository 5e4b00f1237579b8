package com.cyrinor.component.pmc.internal.loader;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineRegistrationContext;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Factory for Pagelet-Server specific EMF engine context and EMF engine registration context.
 */
public enum PageletEMFEngineContextFactory
{
    /**
     * The enum's single constant makes this factory a JVM-wide singleton; it holds no state, so
     * every call builds a fresh context.
     */
    INSTANCE;

    /**
     * Create a pagelet EMF engine context of the current application
     * 
     * @return EMF engine context
     */
    public EMFEngineContext createContext()
    {
        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        return this.createContext(appContext.getApp());
    }

    /**
     * Create a pagelet EMF engine context of the specified resource set identifiers
     * 
     * @param qualifiedName
     *            The qualified name of a configuration parameter identifier.
     * @return EMF engine context
     */
    public EMFEngineContext createContext(final String qualifiedName)
    {
        final String rId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(qualifiedName);

        if (rId == null)
        {
            Logger.warn(this, "Resource set identifier is null for qualified name '{}' when creating pagelet EMF engine context.", qualifiedName);
        }

        final CartridgeMgr mgr = (CartridgeMgr)NamingMgr.getManager(CartridgeMgr.class);
        final List<String> cs = mgr.getCartridgeNames();
        // A resource set id that names a cartridge selects that cartridge and every cartridge
        // after it in the manager's order; for example, with cartridges [a, b, c] and id "b" the
        // context covers [b, c].
        final int fromIndex = cs.indexOf(rId);

        if (fromIndex > -1)
        {
            // The sublist is a view of the manager's list; the context constructor copies it, so
            // later changes to the cartridge list do not leak into the context.
            return new PageletEMFEngineContext(cs.subList(fromIndex, cs.size()), "-");
        }
        else
        {
            // An id that is not a cartridge name, null included, yields a one-element context
            // holding just that id, so a null id reaches the context as a single null entry.
            return new PageletEMFEngineContext(Collections.singletonList(rId), "-");
        }
    }

    /**
     * Create a pagelet EMF engine context of a given Cyrinor Enfinity application type.
     * 
     * @param aType
     *            {@link ApplicationType}
     * @return EMF engine context
     */
    public EMFEngineContext createContext(final ApplicationType aType)
    {
        Logger.debug(this, "Creating an EMF engine context for application type {}.",
                     aType.getID());
        return new PageletEMFEngineContext(aType.getCartridgeNamesList(), aType.getID());
    }

    /**
     * Creates a pagelet EMF engine context given by pagelet model repository.
     * 
     * @param pageletModelRepository
     *            pagelet model repository
     * @return EMF engine context
     */
    public EMFEngineContext createContext(final PageletModelRepository pageletModelRepository)
    {
        // The "-" context id marks contexts not tied to an application type, the same placeholder
        // used for qualified-name lookups.
        return new PageletEMFEngineContext(pageletModelRepository.getResourceSetIds(), "-");
    }

    /**
     * Create a pagelet EMF engine context given by an Cyrinor Enfinity application.
     * 
     * @param app
     *            An Cyrinor Enfinity application.
     * @return EMF engine context
     */
    public EMFEngineContext createContext(App app)
    {
        EMFEngineContext result = null;
        // Falls back to "-" when the app has no id. This dereferences app, so a null app fails
        // here before the null check in the log message below is reached.
        final String appID = (app.getID() != null) ? app.getID() : "-";

        if (app instanceof ApplicationType)
        {
            Logger.debug(this, "Creating an EMF engine context from the current Enfinity app.");
            result = createContext((ApplicationType)app);
        }
        else
        {
            // Apps that are not application types get an empty cartridge list, so the resulting
            // context loads no resources but keeps the app id.
            Logger.debug(this, "Unable to create EMF engine context. " + "Application class is unknown: "
                    + (app != null ? app.getClass().getName() : null));
            final List<String> emptyList = Collections.emptyList();
            result = new PageletEMFEngineContext(emptyList, appID);
        }

        return result;
    }

    /**
     * Creates a pagelet emf engine registration context.
     */
    public EMFEngineRegistrationContext createRegistrationContext()
    {
        // The no-argument form always loads localized resources.
        return createRegistrationContext(true);
    }

    /**
     * Creates a pagelet emf engine registration context.
     * 
     * @param loadLocalizedResources
     *            flag for loading localized resources
     */
    public EMFEngineRegistrationContext createRegistrationContext(final boolean loadLocalizedResources)
    {
        final PageletEMFEngineRegistrationContext ctx = new PageletEMFEngineRegistrationContext(loadLocalizedResources);
        // The file engine field is filled by member injection, so a context built without this
        // call returns null from getFileEngine.
        NamingMgr.getObjectGraph().injectMembers(ctx);
        return ctx;
    }

    /**
     * Pagelet EMF engine context implementation.
     */
    private static class PageletEMFEngineContext implements EMFEngineContext
    {
        private final List<String> resourceIdentifiers;
        private final String ctxID;

        /**
         * @param resourceIdentifiers
         *            resource set identifiers of this context
         * @param ctxID
         *            context identifier
         */
        PageletEMFEngineContext(Collection<String> resourceIdentifiers, String ctxID)
        {
            // Defensive copy into an unmodifiable list: callers cannot alter the identifiers, and
            // changes to the passed collection are not seen afterwards.
            this.resourceIdentifiers = Collections.unmodifiableList(new LinkedList<>(resourceIdentifiers));
            this.ctxID = ctxID;
        }

        @Override
        public List<String> getCartridgeNames()
        {
            return resourceIdentifiers;
        }

        /**
         * Return the identifier used to identifier this context. This may e.g. be an application-type id
         * for a context context contains the resources that have been loaded from the resource set ids
         * assigned to the application-type.
         * 
         * @return context identifier
         */
        public String getContextId()
        {
            return ctxID;
        }
    }
}
