package com.cyrinor.component.punchout.capi.configuration.data;

/**
 * This is the basic interface of punchout configuration "getter". 
 * It is repsonsible for providing a configuration assigned with a punchout catalog type and version.
 * 
 */
public interface PunchoutConfigurationDataSource
{
	/**
	 * Get the default configuration for a punchout catalog type (calculated with context) .
	 *
	 * @return
	 */
	PunchoutConfigurationData getConfigurationData();
    
	/**
	 * Get the configuration for the given key.
	 *
	 * @param punchoutCatalogType the type of a punchout catalog, for instance datanorm4.0.
	 * @return
	 */
	PunchoutConfigurationData getConfigurationData(String punchoutCatalogType);

	/**
	 * Set the formatter for the given attribute name.
	 *
	 * @param attributeName
	 * @param formatter
	 */
	void setFormatter(String attributeName, String formatter);
	
	/**
	 * Set the formatter for the given attribute name. 
	 *
	 * @param attributeName
	 * @param formatter
	 * @param repositoryName
	 */
	void setFormatter(String attributeName, String formatter, String repositoryName);

	/**
	 * Get the formatter for the given attribute name. 
	 *
	 * @param attributeName
	 * @return
	 */
	String getFormatter(String attributeName);
	
	/**
	 * Get the formatter for the given attribute name. 
	 *
	 * @param attributeName
	 * @param repositoryName
	 * @return
	 */
	String getFormatter(String attributeName, String repositoryName);

	/**
	 * Set the transformer for the given attribute name.
	 *
	 * @param attributeName
	 * @param transformer
	 */
	void setTransformer(String attributeName, String transformer);
	
	/**
	 * Set the transformer for the given attribute name.
	 *
	 * @param attributeName
	 * @param transformer
	 * @param repositoryName
	 */
	void setTransformer(String attributeName, String transformer, String repositoryName);
	
	 /**
	 * Get the transformer for the given attribute name.
	 *
	 * @param attributeName
	 * @return
	 */
	String getTransformer(String attributeName);
	
	/**
	 * Get the transformer for the given attribute name.
	 *
	 * @param attributeName
	 * @param repositoryName
	 * @return
	 */
	String getTransformer(String attributeName, String repositoryName);
	
	/**
	 * Get the length for the given attribute name.
	 *
	 * @param attributeName
	 * @return
	 */
	int getLength(String attributeName);
	
	/**
	 * Get the length for the given attribute name.
	 *
	 * @param attributeName
	 * @param repositoryName
	 * @return
	 */
	int getLength(String attributeName, String repositoryName);

	/**
	 * Set the length for the given attribute name.
	 *
	 * @param attributeName
	 * @param length
	 * @return
	 */
	boolean setLength(String attributeName, String length);
	
	/**
	 * Set the length for the given attribute name.
	 *
	 * @param attributeName
	 * @param length
	 * @param repositoryName
	 * @return
	 */
	boolean setLength(String attributeName, String length, String repositoryName);
}
