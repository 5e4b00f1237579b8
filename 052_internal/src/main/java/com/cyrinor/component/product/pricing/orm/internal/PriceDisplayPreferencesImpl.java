/*
 * Reads price display settings for one customer type from the customer repository's preferences:
 * which price type to show, and an optional localized additional text gated by an enabled flag.
 * Missing preferences fall back to net prices and no text. The text's locale comes from the
 * current request, or else from the lead locale.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;

import javax.inject.Inject;

/**
 * Implementation of the {@link PriceDisplayPreferences}.
 */
public class PriceDisplayPreferencesImpl implements PriceDisplayPreferences
{
    /**
     * Preference keys, read per customer type from the customer repository.
     */
    private static final String PRICE_DISPLAY_TYPE = "PriceDisplayType";
    private static final String ADDITIONAL_TEXT_ENABLED = "AdditionalTextEnabled";
    private static final String ADDITIONAL_TEXT = "AdditionalText";

    /**
     * getLocaleMgr falls back to NamingMgr while this field is still null.
     */
    @Inject
    private LocaleMgr localeMgr;

    private final CustomerBORepository customerBORepository;
    private final CustomerType customerType;

    /**
     * @param customerBORepository
     *            the customer business object repository to read the price display preferences from
     * @param customerType
     *            the customer type for which the preferences are read
     */
    public PriceDisplayPreferencesImpl(CustomerBORepository customerBORepository,
                    CustomerType customerType)
    {
        this.customerBORepository = customerBORepository;
        this.customerType = customerType;
    }

    @Override
    public PriceType getPriceDisplayType()
    {
        String priceTypeName = (String) this.customerBORepository.getPreference(this.customerType,
                        PRICE_DISPLAY_TYPE);

        // An unset preference gives NET; otherwise the stored name is resolved by
        // PriceType.getPriceType.
        return priceTypeName == null ? PriceType.NET : PriceType.getPriceType(priceTypeName);
    }

    @Override
    public String getAdditionalText()
    {
        // The locale is resolved before the enabled check, so with no request and no lead locale
        // this throws even when the text is disabled.
        LocaleInformation locale = getCurrentLocale();
        return displayAdditionalText()
                        ? (String) this.customerBORepository.getPreference(this.customerType,
                                        ADDITIONAL_TEXT, locale.getJavaLocale()) : null;
    }

    private boolean displayAdditionalText()
    {
        Boolean additionalTextEnabled = (Boolean) this.customerBORepository.getPreference(
                        this.customerType, ADDITIONAL_TEXT_ENABLED);

        // An absent flag counts as disabled; the text is read only when the flag is stored as
        // true.
        return additionalTextEnabled == null ? false : additionalTextEnabled.booleanValue();
    }

    private LocaleInformation getCurrentLocale()
    {
        // The request locale wins; outside a request the lead locale is used, and a missing lead
        // locale is an error.
        Request request = Request.getCurrent();
        if (request != null)
        {
            return request.getLocale();
        }

        LocaleInformation leadLocale = getLocaleMgr().getLeadLocale();
        if (leadLocale == null)
        {
            throw new IllegalStateException("No lead locale is available.");
        }

        return leadLocale;
    }

    @SuppressWarnings("synthetic-access")
    private LocaleMgr getLocaleMgr()
    {
        if (this.localeMgr == null)
        {
            this.localeMgr = NamingMgr.getManager(LocaleMgr.class);
        }

        return this.localeMgr;
    }
}
