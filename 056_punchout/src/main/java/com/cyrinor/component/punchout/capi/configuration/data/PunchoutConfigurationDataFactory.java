package com.cyrinor.component.punchout.capi.configuration.data;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;

/**
 * This is the basic interface of configuration data factory. 
 * This factory is responsible for getting configuration data for from different sources depending on a started catalog type and version and in special cases (extended objects) attribute name.
 */
public interface PunchoutConfigurationDataFactory
{
	/**
	 * Create default repositories.
	 * @param punchoutCatalogType
	 * @return
	 */
	PunchoutConfigurationData createDefault(String punchoutCatalogType);
	
	/**
	 * Create an extended object specific repository.
	 * @param extendableObjectVersionType
	 * @param extendableObjectVersionPO
	 * @return
	 */
	PunchoutConfigurationData createExtendedObject(String extendableObjectVersionType, ExtensibleObjectPO extendableObjectVersionPO);
}
