package com.cyrinor.component.processstatistics.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;

/**
 * Import-chain details for a statistics business object: last export ID, automatic flag, extended
 * status and brand.
 */
public interface ProcessStatisticsBOImportChainProcessDetailsExtension<T extends ProcessStatisticsBO>
                extends BusinessObjectExtension<T>
{
	/**
	 * Key under which this extension is registered on the statistics business object.
	 */
	public static final String EXTENSION_ID = "ImportChainProcessDetails";

	public String getLastExportID();


	public boolean isAutomatic();

	/**
	 * Get the extended status. This can include detailed information about the process step.
	 * 
	 * @return the extended status of the process step
	 */
	public String getExtendedStatus();

	/**
	 * Retrieves the brand.
	 * 
	 * @return the brand
	 */

	public String getBrand();
}
