package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;

/**
 * Interface for the cyrinor factory system.
 * 
 */
public interface ProcessChainBORepositoryFactory extends BusinessObjectRepositoryFactory<ProcessChainBORepository>
{ }
