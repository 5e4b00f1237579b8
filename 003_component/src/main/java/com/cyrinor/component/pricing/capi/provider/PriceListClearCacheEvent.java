package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.io.Serializable;

/**
 * Each instance of this class holds the domain name and the lookup name of price list cache entries which have to be
 * cleared.
 *
 */
public class PriceListClearCacheEvent implements Serializable {

    private static final long serialVersionUID = 1L;


    private String domainName;
    private String lookUpName;

    /**
     * Gets the name of the price list domain.
     *
     * @return - the name of the price list domain.
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Gets the naming string of price list.
     *
     * @return - the naming string of price list
     */
    public String getLookUpName() {
        return lookUpName;
    }

    /**
     * Creates an object that handles a cache event. It contains the domain and the naming lookup string.
     * 
     * @param domain
     *            The domain itself
     * @param lookUpName
     *            The key for assembling the lookup objects without user informations
     */
    public PriceListClearCacheEvent(Domain domain, String lookUpName) {
        super();
        // Only the domain name is kept, not the Domain object, so the event stays plain
        // serializable data. A null domain throws here.
        this.domainName = domain.getDomainName();
        this.lookUpName = lookUpName;

    }
}
