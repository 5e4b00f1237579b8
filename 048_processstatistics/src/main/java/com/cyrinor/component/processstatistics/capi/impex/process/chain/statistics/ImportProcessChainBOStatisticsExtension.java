/*
 * Extension on an import process chain business object, registered under the Statistics ID, that
 * also takes on the whole ProcessStatisticsBORepository contract.
 */
package com.cyrinor.component.processstatistics.capi.impex.process.chain.statistics;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBO;

public interface ImportProcessChainBOStatisticsExtension<T extends ImportProcessChainBO> extends BusinessObjectExtension<T>,
				ProcessStatisticsBORepository
{
	public static final String EXTENSION_ID = "Statistics";
}
