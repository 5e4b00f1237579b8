package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * A repository for AB test groups.
 */
public interface ABTestGroupBORepository extends BusinessObjectRepository
{
    // marker for ab test group bo repository specific methods - no additional methods defined for now
}
