/*
 * Attaches the PaymentServiceBORepository methods to a RepositoryBO as a business object
 * extension, found under the extension ID declared here.
 */
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Declares no methods of its own, so every operation comes from the two interfaces it extends.
 */
public interface PaymentServiceBORepositoryExtension
                extends BusinessObjectExtension<RepositoryBO>, PaymentServiceBORepository
{
    /**
     * The extension ID for this class.
     */
    String EXTENSION_ID = "PaymentServiceBORepository";

}
