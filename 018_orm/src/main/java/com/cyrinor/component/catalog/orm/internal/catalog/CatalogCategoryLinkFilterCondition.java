/*
 * Filter condition that accepts only CatalogCategoryLink objects in a given domain and, when a
 * type code was supplied, only those with that type code.
 */
package com.cyrinor.component.catalog.orm.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;

public class CatalogCategoryLinkFilterCondition extends FilterCondition {

    private String domainID;
    private String typeCode;

    /**
     * constructor
     *
     * @param aDomain
     */
    public CatalogCategoryLinkFilterCondition(Domain aDomain) {
        domainID = aDomain.getUUID();
    }

    /**
     * constructor
     *
     * @param aDomain
     * @param tc
     */
    public CatalogCategoryLinkFilterCondition(Domain aDomain, String tc) {
        domainID = aDomain.getUUID();
        typeCode = tc;
    }

    /**
     * @see FilterCondition#isValid(Object)
     */
    public boolean isValid(Object anObject) {
        if (!(anObject instanceof CatalogCategoryLink)) {
            return false;
        }

        CatalogCategoryLink link = (CatalogCategoryLink)anObject;

        // The domain ID comes from the domain's UUID, and a null value skips this check.
        if (domainID != null && !(domainID.equals(link.getDomainID()))) {
            return false;
        }
        // With the one-argument constructor typeCode stays null, so links of any type pass. For
        // example, a filter built with type code "X" rejects a link in the right domain whose type
        // code is "Y".
        if (typeCode != null && !link.getTypeCode().equals(typeCode)) {
            return false;
        }
        return true;
    }
}
