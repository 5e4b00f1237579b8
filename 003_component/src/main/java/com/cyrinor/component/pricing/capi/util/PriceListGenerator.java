/*
 * Contract for a provider, registered under REGISTRY_NAME, that writes a price list for a domain
 * and locale from price type IDs, a tax percent and an output path.
 */
package com.cyrinor.component.pricing.capi.util;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.List;

public interface PriceListGenerator extends Provider
{
    String REGISTRY_NAME = "PriceListGenerator";

    void generatePriceList(Domain pDomain, LocaleInformation pLocale, String pSheetName, List<String> pPriceTypeIDs, double pTaxPercent, boolean pIncludeProductName, String pPath );
}
