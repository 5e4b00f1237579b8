package com.cyrinor.component.processstatistics.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;
import com.cyrinor.component.processstatistics.internal.FileImportStatistics;
import com.cyrinor.component.processstatistics.internal.ProductImportStatistics;

import java.util.List;

/**
 * Keeps import monitoring data on a statistics business object: per-file import statistics plus
 * product statistics before and after the process.
 */
public interface ProcessStatisticsBOImportMonitoringExtension<T extends ProcessStatisticsBO> extends BusinessObjectExtension<T>
{
	public static final String EXTENSION_ID = "ImportMonitoring";

	public static final String AV_FILE_IMPORTS = "FileImports";
	/**
	 * The before- and after-process keys reuse the enum constant names, so renaming a constant
	 * changes the stored key.
	 */
	static final String AV_BEFORE_PROCESS = Phase.BeforeProcess.name();
	static final String AV_AFTER_PROCESS = Phase.AfterProcess.name();

	enum Phase
	{
		/**
		 * Phase when statistics are captured before the impex process start.
		 */
		BeforeProcess,
		/**
		 * Phase when statistics are captured after the impex process completes.
		 */
		AfterProcess,

		/**
		 * File-level phases have no matching key constant here, unlike the two process-level
		 * phases.
		 */
		BeforeFileImport,
		AfterFileImport
	}

	/**
	 * Get a list of file types and their import statistics for the impex process.
	 */
	public List<FileImportStatistics> getFileImports();

	/**
	 * Gets the product statistics before the impex process gets started.
	 */
	public ProductImportStatistics getBeforeProcess();

	/**
	 * Gets the product statistics collected after the impex process completes.
	 */
	public ProductImportStatistics getAfterProcess();


	/**
	 * Replaces the stored list of file import statistics.
	 */
	public void storeFileImports(List<FileImportStatistics> fileImports);

	/**
	 * Saves the statistics before the import.
	 */
	public void storeBeforeProcess(ProductImportStatistics beforeProcess);

	/**
	 * Can be used to save product import statistics.
	 */
	public void storeAfterProcess(ProductImportStatistics afterProcess);

	/**
	 * Creates or updates the file imports statistics that are stored in the <code>StatisticsBO</code> object.
	 */
	public void createOrUpdateFileImportStatistics(FileImportStatistics fileImportStatistics, long count, ProductImportStatistics before);
}
