/*
 * Exposes locale management on ApplicationBOImpl as a business object extension with the
 * identifier "LocalesManageable". The factory builds one private extension per application object;
 * that extension casts the application object to LocalesManageable once, in its constructor, and
 * forwards every locale call to it. No locale state is held in the extension, so added, removed or
 * default locales are those of the application object itself.
 */
package com.cyrinor.component.application.internal.manageable.localization;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalesManageable;
import com.cyrinor.component.application.internal.ApplicationBOImpl;

import java.util.Collection;

public class LocalesManageableExtensionFactory extends AbstractBusinessObjectExtensionFactory<ApplicationBOImpl>
{
    public static final String EXTENSION_ID = "LocalesManageable";

    private static final Class<?> EXTENSION_CLASS = LocalesManageableExtensionImpl.class;

    public LocalesManageableExtensionFactory()
    {
        super();
    }

    @Override
    public BusinessObjectExtension<ApplicationBOImpl> createExtension(ApplicationBOImpl object)
    {
        // Each call creates a new extension around the given application object, always with the
        // public EXTENSION_ID.
        return new LocalesManageableExtensionImpl(EXTENSION_ID, object);
    }

    public Class<ApplicationBOImpl> getExtendedType()
    {
        return ApplicationBOImpl.class;
    }

    /**
     * The extension passes each LocalesManageable call straight through to the extended
     * application object.
     */
    private static class LocalesManageableExtensionImpl extends AbstractBusinessObjectExtension<ApplicationBOImpl>
            implements LocalesManageable
    {
        /**
         * This field is the same object as the extended ApplicationBOImpl, viewed through the
         * LocalesManageable interface.
         */
        private final LocalesManageable delegate;

        public LocalesManageableExtensionImpl(String extensionID, ApplicationBOImpl extendedObject)
        {
            super(extensionID, extendedObject);
            // The cast succeeds only when the concrete application object implements
            // LocalesManageable; otherwise a ClassCastException is thrown while the extension is
            // being built, before any locale call is made.
            this.delegate = (LocalesManageable) extendedObject;
        }

        @Override
        public void addLocale(LocaleInformation locale)
        {
            this.delegate.addLocale(locale);
        }

        @Override
        public Collection<LocaleInformation> getLocales()
        {
            return this.delegate.getLocales();
        }

        @Override
        public LocaleInformation getDefaultLocale()
        {
            return this.delegate.getDefaultLocale();
        }

        @Override
        public void removeLocale(LocaleInformation locale)
            throws IllegalArgumentException
        {
            // Any IllegalArgumentException from the application object reaches the caller
            // unchanged.
            this.delegate.removeLocale(locale);
        }

        @Override
        public void setDefaultLocale(LocaleInformation locale)
        {
            this.delegate.setDefaultLocale(locale);
        }

    }

}
