/*
 * Loads process chains for one domain by XML file name and wraps each one as an
 * ImportProcessChainBOImpl. The factory creates one of these extensions per repository object and
 * passes in the chain manager and that object's domain. A lookup builds a path under the shared
 * directory and asks the manager to load the chain. It then wraps the result, using the chain's
 * name as ID and this extension's context. Nothing is cached, so each call loads the chain again
 * and returns a new wrapper.
 */
package com.cyrinor.component.processstatistics.internal.impex.process.chain;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.process.ProcessChain;
import com.cyrinor.beehive.core.capi.process.ProcessChainMgr;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBO;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBORepository;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.io.File;

public class ImportProcessChainBORepositoryImpl extends AbstractPersistentObjectBOExtension<RepositoryBO> implements ImportProcessChainBORepository
{
    private ProcessChainMgr processChainMgr;
    private Domain domain;

    public ImportProcessChainBORepositoryImpl(String extensionID, RepositoryBO extendedObject, ProcessChainMgr processChainMgr, Domain domain)
    {
        super(extensionID, extendedObject);
        this.processChainMgr = processChainMgr;
        this.domain = domain;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBORepository#getImportProcessChainBOByXMLFileName(java.lang.String)
     */
    @Override
    public ImportProcessChainBO getImportProcessChainBOByXMLFileName(String xmlFileName)
    {
        // For xmlFileName "import.xml" the path is the shared directory, then the platform
        // separator character, then "import.xml". The name is appended as given, so it may carry
        // subdirectories.
        ProcessChain processChain = processChainMgr.loadChain(domain, FileUtils.getSharedDirectory() + File.separatorChar + xmlFileName);
        // A null from the manager becomes null here rather than an exception, so callers must
        // check the result. Chains with the same name get the same business-object ID.
        return processChain != null ? new ImportProcessChainBOImpl(processChain.getName(), getContext(), processChain) : null;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.repository.capi.BusinessObjectRepository#getRepositoryID()
     */
    @Override
    public String getRepositoryID()
    {
        // The ID of the domain this repository is fixed to
        return domain.getUUID();
    }
}
