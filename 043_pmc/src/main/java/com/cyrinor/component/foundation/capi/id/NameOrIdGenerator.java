package com.cyrinor.component.foundation.capi.id;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * Makes the names and IDs of new objects.
 */
public interface NameOrIdGenerator<S>
{
    /** A new ID. */
    String getNextId();

    /** A new name in the locale. */
    String getNextName(LocaleInformation locale);

    /** A new name in the locale for an object that is assigned to the context object in the domain. */
    String getNextName(S contextObject, Domain domain, LocaleInformation locale);
}
