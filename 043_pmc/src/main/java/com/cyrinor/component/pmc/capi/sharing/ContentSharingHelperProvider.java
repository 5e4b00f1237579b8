package com.cyrinor.component.pmc.capi.sharing;

import com.google.inject.Provider;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Provides helper methods for assignments that target a domain. The question is if such an assignment should be
 * replicated to other domains and which are this target domains. This helper provider is responsible to solve such
 * questions.
 */
public interface ContentSharingHelperProvider extends Provider<ContentSharingHelper>
{
    /**
     * @param domainUUID uuid of domain
     * @return the helper instance belonging to the passed domain
     */
    public ContentSharingHelper get(String domainUUID);

    /**
     * @param domain domain
     * @return the helper instance belonging to the passed domain
     */
    public ContentSharingHelper get(Domain domain);

    /**
     * @param application the application of the domain to get helper of
     * @return the helper instance belonging to the passed application
     */
    public ContentSharingHelper get(Application application);

}
