/*
 * Repository, registered under the ImportProcessChainBORepository ID, that finds an import process
 * chain business object by an XML file name.
 */
package com.cyrinor.component.processstatistics.capi.impex.process.chain;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

public interface ImportProcessChainBORepository extends BusinessObjectRepository
{
	static final String EXTENSION_ID = "ImportProcessChainBORepository";

	public ImportProcessChainBO getImportProcessChainBOByXMLFileName(String xmlFileName);
}
