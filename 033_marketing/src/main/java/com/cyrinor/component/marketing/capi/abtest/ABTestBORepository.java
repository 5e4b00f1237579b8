package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * A repository for AB tests.
 */
public interface ABTestBORepository extends BusinessObjectRepository
{
    /**
     * Returns the AbTestBO for the given AbTest ID.
     *
     * @return a AbTestBO
     */
    public ABTestBO getABTestBOByID(String abTestID);

    /**
     * Returns all avaliable AbTests
     *
     * @return all AbTests
     */
    public Collection<ABTestBO> getABTestBOs();

    /**
     * Returns all avaliable and accessible AbTests
     *
     * @return all AbTest
     */
    public Collection<ABTestBO> getAccessibleABTestBOs();
}
