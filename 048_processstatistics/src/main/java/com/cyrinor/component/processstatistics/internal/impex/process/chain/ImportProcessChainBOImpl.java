/*
 * Wraps one loaded process chain as a business object so that repository and extension code can
 * pass it around with an ID and context. The chain is held as given and exposed through a single
 * getter.
 */
package com.cyrinor.component.processstatistics.internal.impex.process.chain;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.process.ProcessChain;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBO;

public class ImportProcessChainBOImpl extends AbstractBusinessObject implements ImportProcessChainBO
{
    /**
     * Set once in the constructor and never replaced. There is no null check, so a null chain
     * comes back as null from the getter.
     */
    private ProcessChain processChain;

    public ImportProcessChainBOImpl(String id, BusinessObjectContext ctx, ProcessChain processChain)
    {
        super(id, ctx);
        this.processChain = processChain;
    }

    /**
     * Returns the processChain.
     * @return The processChain.
     */
    @Override
    public ProcessChain getProcessChain()
    {
        return processChain;
    }
}
