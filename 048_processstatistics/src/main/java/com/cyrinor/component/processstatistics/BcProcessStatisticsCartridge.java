/*
 * Registers the XML custom attributes of ProcessStatisticsPO with the platform's
 * XMLCustomAttributeMgr during dynamic attribute class setup, and only then hands over to the base
 * Cartridge's own initialization.
 */
package com.cyrinor.component.processstatistics;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.domain.XMLCustomAttributeMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.processstatistics.internal.ProcessStatisticsPO;

public class BcProcessStatisticsCartridge extends Cartridge
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#initDynamicAttributeClasses()
	 */
	@Override
	public void initDynamicAttributeClasses()
	{
		// The lookup result is cast unchecked, so a manager registered under this name with
		// another type fails here with a ClassCastException.
		XMLCustomAttributeMgr mgr = (XMLCustomAttributeMgr) NamingMgr.getInstance().lookupManager("XMLCustomAttributeMgr");
		mgr.initXMLCustomAttributes(ProcessStatisticsPO.class);
		
		super.initDynamicAttributeClasses();
	}
}
