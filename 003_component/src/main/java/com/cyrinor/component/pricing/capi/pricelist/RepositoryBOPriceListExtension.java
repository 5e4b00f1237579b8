package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 *
 * Provides access to objects that implement the {@link PriceListBORepository} interface.
 *
 */
public interface RepositoryBOPriceListExtension extends BusinessObjectExtension<RepositoryBO>, PriceListBORepository {
    /**
     * Identifier under which this extension is registered on the repository business object.
     */
    static final String EXTENSION_ID = "PriceListBORepository";
}
