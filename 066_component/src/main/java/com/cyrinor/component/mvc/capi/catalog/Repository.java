package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * A repository of catalogs and products: its domain, the domain that owns it (an organization's) and its
 * type code (e.g. 52 for a channel, 21 for an organization's repository).
 */
public interface Repository
{
    /**
     * The domain related to the repository domain as the first domain of the repository relation.
     */
    Domain getOwningDomain();

    /**
     * Read from the repository domain on each call.
     */
    int getTypeCode();

    /** The repository domain. */
    Domain getDomain();

    /** A localized text of the repository (a custom attribute of its domain). */
    String getLocalizedString(String name, LocaleInformation locale);

    /** The repository domain (see getDomain). */
    default Domain getRepositoryDomain()
    {
        return getDomain();
    }
}
