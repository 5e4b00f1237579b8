package com.cyrinor.component.punchout.capi.configuration.data;

import java.util.Collection;

/**
 * This is the basic interface of Punchout configuration data.
 */
public interface PunchoutConfigurationData
{
	/**
	 * Initialize method for configuration data.
	 */
	void init();
	
	/**
	 * Get all configuration data entries
	 * @return
	 */
	Collection<PunchoutConfigurationDataEntry> getPunchoutConfigurationDataCollection();
	
	/**
	 * Put a new entry
	 * @param punchoutConfigurationDataEntry
	 */
	void putPunchoutConfigurationDataEntry(PunchoutConfigurationDataEntry punchoutConfigurationDataEntry);
	
	/**
	 * Merge a given entry to an existing (if it is existing) entry or put it
	 */
	void mergePunchoutConfigurationDataEntry(PunchoutConfigurationDataEntry punchoutConfigurationDataEntry);
	
	/**
	 * Get a special entry returning null if not existing.
	 * @param attributeName
	 * @return
	 */
	PunchoutConfigurationDataEntry getPunchoutConfigurationDataEntry(String attributeName);
	
	/**
	 * Get all configuration keys.
	 * @return
	 */
	Collection<String> getPunchoutConfigurationDataEntryKeys();
	
	/**
	 * Get entry prefix (if it is an extensible object it will be something like "SPECIALXY@").
	 * @return
	 */
	String getConfigurationEntryPrefix();
	
	/**
	 * A function to get the punchout catalog type.
	 * @return
	 */
	String getPunchoutCatalogType();
	
	/**
	 * A function to get the punchout catalog version for this punchout configuration data.
	 * @return
	 */
	String getPunchoutCatalogVersion();
	
	/**
	 * An unique key for a punchout configuration data. It could be either type@version:attributeName or type@version.
	 * @return
	 */
	String getUniqueKey();
	
	/**
	 * Give a possible punchout field specification about selected fields.
	 * @param configurationFields (multiple fields ar separated with ;)
	 */
	void setConfigurationFields(String configurationFields);
	
	/**
	 * Get the configuration fields.
	 */
	String getConfigurationFields();
	
	/**
	 * Get a list with the selected configuration fields. Will be null if no configuration field list has been set.
	 */
	Collection<String> getConfigurationFieldsList();
	
	/**
	 * Pre-calculate fields that are selectable. 
	 */
	Collection<String> getConfigurableConfigurations();
	
	/**
	 * Update the configurable configurations.
	 */
	void setConfigurableConfigurations(Collection<String> configurableConfigurations);
}
