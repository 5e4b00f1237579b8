/*
 * Decides whether a preview shows user groups, customer segments or both, based on which customer
 * segmentation services are active. Callers must run initializeDisplayProperties before reading
 * the two flags. Until then both flags read false, the Java default for boolean fields.
 */
package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.component.service.capi.service.ServiceDefinitionRegistry;

import java.util.Collection;

public class CustomerSegmentAttributeDisplayStrategy
{
    private final CustomerSegmentBOProvider customerSegmentBOProvider;
    private final ServiceDefinitionRegistry serviceDefinitionRegistry;
    private boolean displayUserGroups;
    private boolean displayCustomerSegments;

    public static final String STANDARD_CUSTOMER_SEGMENTATION_SERVICE_CARTRIDGE = "ac_customer_segment_std";
    public static final String STANDARD_CUSTOMER_SEGMENTATION_SERVICE_DEFINITION_ID = "StandardCustomerSegmentationServiceDefinition";

    public CustomerSegmentAttributeDisplayStrategy(CustomerSegmentBOProvider customerSegmentBOProvider, ServiceDefinitionRegistry serviceDefinitionRegistry)
    {
        this.customerSegmentBOProvider = customerSegmentBOProvider;
        this.serviceDefinitionRegistry = serviceDefinitionRegistry;
    }

    public void initializeDisplayProperties()
    {
        Collection<ServiceConfigurationBO> activeCustomerSegmentationServiceBOs = customerSegmentBOProvider.getActiveCustomerSegmentationServiceBOs();

        // Standard case: no CustomerSegmentationService assigned
        if (activeCustomerSegmentationServiceBOs.size() == 0)
        {
            // With no active segmentation service, only user groups are offered.
            displayUserGroups = true;
            displayCustomerSegments = false;
            return;
        }

        // Check for active CustomerSegmentationServices different from standard CustomerSegmentationService
        for (ServiceConfigurationBO serviceConfiguration : activeCustomerSegmentationServiceBOs)
        {
            ServiceDefinition serviceDefinition = serviceConfiguration.getServiceDefinition();
            String serviceDefinitionID = serviceDefinitionRegistry.getServiceDefinitionID(serviceDefinition);
            String cartridgeID = serviceDefinitionRegistry.getCartridgeID(serviceDefinition);
            // A service counts as standard only when both its cartridge ID and its definition ID
            // match the constants. A mismatch in either one shows both lists, and the loop stops
            // at the first such service.
            if (!STANDARD_CUSTOMER_SEGMENTATION_SERVICE_CARTRIDGE.equals(cartridgeID)
                        || !STANDARD_CUSTOMER_SEGMENTATION_SERVICE_DEFINITION_ID.equals(serviceDefinitionID))
            {
                displayUserGroups = true;
                displayCustomerSegments = true;
                return;
            }
        }

        // Standard CustomerSegmentationService assigned
        displayUserGroups = false;
        // Reached only when every active service is the standard one. For example, a single
        // standard service gives displayUserGroups false and displayCustomerSegments true.
        displayCustomerSegments = true;
    }

    public boolean isDisplayUserGroups()
    {
        return this.displayUserGroups;
    }

    public boolean isDisplayCustomerSegments()
    {
        return this.displayCustomerSegments;
    }
}
