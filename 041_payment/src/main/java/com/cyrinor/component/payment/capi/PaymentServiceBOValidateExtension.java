package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.platform.property.capi.PropertyGroupValue;

import java.util.Collection;

public interface PaymentServiceBOValidateExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{

    /**
     * Identifier under which this extension is registered and looked up; changing it breaks
     * lookups by this ID.
     */
    String EXTENSION_ID = "Validate";

    /**
     * @deprecated use {@link #validate(PaymentServiceBO, Collection)} instead.
     */
    @Deprecated
    Result<ValidationResult> validate(Collection<PropertyGroupValue> paymentData);

    /**
     * Validates given a collection of PropertyGroupValue.
     * 
     * @param paymentServiceBO
     * @param paymentData
     * @return if validation was successful
     */
    default Result<ValidationResult> validate(PaymentServiceBO paymentServiceBO,
                                              Collection<PropertyGroupValue> paymentData)
    {
        // The service argument is dropped, so implementers that override only the deprecated
        // overload validate without service context; override this method to use it.
        return validate(paymentData);
    }

    /**
     * Verifies, if the payment instrument of the given PropertyGroupValue is unique for the customer and store
     * with the given base address id.
     * 
     * @param paymentInstrumentInfos
     * @param newPaymentData
     * @return if the validation was successful
     */
    Result<ValidationResult> isUnique(Collection<PaymentInstrumentBO> paymentInstrumentInfos,
                                      Collection<PropertyGroupValue> newPaymentData);

}
