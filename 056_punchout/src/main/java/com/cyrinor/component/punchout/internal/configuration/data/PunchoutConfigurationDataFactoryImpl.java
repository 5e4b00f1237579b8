/*
 * Creates the punchout configuration data object for a catalog type. createDefault builds one
 * backed by properties, and createExtendedObject builds one backed by the custom attributes of a
 * given extensible object. Only the exact, case-sensitive type "oci" is handled: a null or empty
 * type returns null silently, and any other type, including "OCI", returns null after a warning.
 * Each new instance has its members injected before init() is called, because init may rely on
 * injected fields.
 */
package com.cyrinor.component.punchout.internal.configuration.data;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataFactory;
import com.cyrinor.component.punchout.internal.configuration.data.oci.OCICustomerBOPunchoutConfigurationData;
import com.cyrinor.component.punchout.internal.configuration.data.oci.OCIDefaultPunchoutConfigurationData;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Punchout configurations data factory implementation class. The factory class is responsible to instantiate all the
 * different punchout configurations data objects based on the catalog type.
 */
public class PunchoutConfigurationDataFactoryImpl
                implements PunchoutConfigurationDataFactory, PunchoutConfigurationConstants
{

    @Inject
    private Injector injector;

    @Override
    public PunchoutConfigurationData createDefault(String punchoutCatalogType)
    {
        PunchoutConfigurationData result = null;

        if (StringUtils.isNotEmpty(punchoutCatalogType))
        {
            switch (punchoutCatalogType)
            {
                case "oci":
                    result = new OCIDefaultPunchoutConfigurationData();
                    // Injection must come first, since the property-backed init builds its
                    // validator from the injected formatter provider.
                    injector.injectMembers(result);
                    result.init();
                    break;
                default:
                    Logger.warn(this, Logger_Marker,
                                    "factory couldn't create an instance for 'default'(property file) Standard catalog type: '{}'.",
                                    punchoutCatalogType);
            }
        }

        // Callers must handle null for empty or unsupported catalog types.
        return result;

    }

    @Override
    public PunchoutConfigurationData createExtendedObject(String punchoutCatalogType, ExtensibleObjectPO extensibleObjectPO)
    {
        PunchoutConfigurationData result = null;

        if (StringUtils.isNotEmpty(punchoutCatalogType))
        {
            switch (punchoutCatalogType)
            {
                case "oci":
                    result = new OCICustomerBOPunchoutConfigurationData(extensibleObjectPO);
                    // Same inject-then-init order as createDefault, so injected members exist
                    // before init runs.
                    injector.injectMembers(result);
                    result.init();
                    break;
                default:
                    Logger.warn(this, Logger_Marker,
                                    "factory couldn't create an instance for 'Extended Object' Standard catalog type: '{}'.",
                                    punchoutCatalogType);
            }
        }

        // Null here as well whenever the type is empty or not "oci"; the extensible object itself
        // is passed on without a check.
        return result;
    }
}
