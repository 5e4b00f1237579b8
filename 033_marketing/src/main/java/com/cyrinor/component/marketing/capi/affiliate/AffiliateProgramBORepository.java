/*
 * Looks up affiliate program business objects by their ID string, on top of the generic business
 * object repository.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * Finds affiliate program business objects.
 */
public interface AffiliateProgramBORepository extends BusinessObjectRepository
{
    public AffiliateProgramBO getAffiliateProgramBOByID(String id);
}
