/*
 * Exposes currency management on ApplicationBOImpl as a business object extension with the
 * identifier "CurrenciesManageable". The factory builds one private extension per application
 * object; that extension casts the application object to CurrenciesManageable once, in its
 * constructor, and forwards every currency call to it. No currency state is held in the extension,
 * so changes made through it land directly on the application object.
 */
package com.cyrinor.component.application.internal.manageable.currency;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.CurrenciesManageable;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.application.internal.ApplicationBOImpl;

import java.util.Collection;

public class CurrenciesManageableExtensionFactory extends AbstractBusinessObjectExtensionFactory<ApplicationBOImpl>
{
    private static final Class<?> EXTENSION_CLASS = CurrenciesManageableExtensionImpl.class;
    public static final String EXTENSION_ID = "CurrenciesManageable";

    public CurrenciesManageableExtensionFactory()
    {
        super();
    }

    @Override
    public BusinessObjectExtension<ApplicationBOImpl> createExtension(ApplicationBOImpl object)
    {
        // Each call creates a new extension around the given application object, always with the
        // public EXTENSION_ID.
        return new CurrenciesManageableExtensionImpl(EXTENSION_ID, object);
    }

    public Class<ApplicationBOImpl> getExtendedType()
    {
        return ApplicationBOImpl.class;
    }

    /**
     * The extension passes each CurrenciesManageable call straight through to the extended
     * application object.
     */
    private static class CurrenciesManageableExtensionImpl extends AbstractBusinessObjectExtension<ApplicationBOImpl>
            implements CurrenciesManageable
    {
        /**
         * This field is the same object as the extended ApplicationBOImpl, viewed through the
         * CurrenciesManageable interface.
         */
        private final CurrenciesManageable delegate;

        public CurrenciesManageableExtensionImpl(String extensionID, ApplicationBOImpl extendedObject)
        {
            super(extensionID, extendedObject);
            // The cast succeeds only when the concrete application object implements
            // CurrenciesManageable; otherwise a ClassCastException is thrown while the extension
            // is being built, before any currency call is made.
            this.delegate = (CurrenciesManageable) extendedObject;
        }

        @Override
        public void addCurrency(Currency currency)
        {
            this.delegate.addCurrency(currency);
        }

        @Override
        public Collection<Currency> getCurrencies()
        {
            return this.delegate.getCurrencies();
        }

        @Override
        public Currency getDefaultCurrency()
        {
            return this.delegate.getDefaultCurrency();
        }

        @Override
        public void removeCurrency(Currency currency)
            throws IllegalArgumentException
        {
            // Any IllegalArgumentException from the application object reaches the caller
            // unchanged.
            this.delegate.removeCurrency(currency);
        }

        @Override
        public void setDefaultCurrency(Currency currency)
        {
            this.delegate.setDefaultCurrency(currency);
        }

    }
}
