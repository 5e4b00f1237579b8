package com.cyrinor.component.processstatistics.capi.impex.process.chain;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.process.ProcessChain;

/**
 * Business object for an import process chain.
 */
public interface ImportProcessChainBO extends BusinessObject
{
    ProcessChain getProcessChain();
}
