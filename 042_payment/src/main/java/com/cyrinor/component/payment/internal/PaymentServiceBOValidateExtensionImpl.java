/*
 * Adapts the payment service's Validate capability for business-object callers. The constructor
 * fetches the capability once from the extended service and injects it. Each method then turns the
 * PropertyGroupValue parameters into PaymentParameterGroup delegates, dropping empty groups, and
 * hands them to the capability. The two validate variants differ only in the payment context they
 * pass. isUnique also wraps each PaymentInstrumentBO in an injected delegate before comparing.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.internal.payment.PaymentInstrumentDelegate;
import com.cyrinor.api.data.internal.payment.PaymentParameterGroupDelegate;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOValidateExtension;
import com.cyrinor.platform.property.capi.PropertyGroupValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class PaymentServiceBOValidateExtensionImpl extends AbstractBusinessObjectExtension<PaymentServiceBO> implements PaymentServiceBOValidateExtension<PaymentServiceBO>
{
    // -- Instance fields ------------------------------------------------------

    private Validate validateCapability;

    // -- Constructors ---------------------------------------------------------

    public PaymentServiceBOValidateExtensionImpl(String extensionID, PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);

        // The capability is looked up once per extension instance, and every later validate or
        // isUnique call on this instance reuses it.
        this.validateCapability = extendedObject.getPaymentService().getCapability(Validate.class);
        // Injection happens at construction, so the capability's dependencies are in place before
        // the first call.
        NamingMgr.injectMembers(this.validateCapability);
    }

    // -- Public methods -------------------------------------------------------

    @Deprecated
    @Override
    public Result<ValidationResult> validate(Collection<PropertyGroupValue> parameters)
    {
        // A null collection fails at once with NullPointerException; an empty one still reaches
        // the capability, as an empty group list.
        Objects.requireNonNull(parameters);
        Collection<PaymentParameterGroup> parameterGroups = new ArrayList<>(parameters.size());
        for (PropertyGroupValue value : parameters)
        {
            // Empty property groups are skipped; for example, three inputs of which one is empty
            // give two parameter groups.
            if (!value.isEmpty())
            {
                parameterGroups.add(new PaymentParameterGroupDelegate(value));
            }
        }

        // This deprecated variant builds the context without any payment service and passes null
        // as the second argument.
        Result<ValidationResult> result = this.validateCapability.validate(new PaymentContextDelegate(), null, parameterGroups);
        return result;
    }

    @Override
    public Result<ValidationResult> validate(PaymentServiceBO paymentServiceBO, Collection<PropertyGroupValue> parameters)
    {
        Objects.requireNonNull(parameters);
        Collection<PaymentParameterGroup> parameterGroups = new ArrayList<>(parameters.size());
        for (PropertyGroupValue value : parameters)
        {
            if (!value.isEmpty())
            {
                parameterGroups.add(new PaymentParameterGroupDelegate(value));
            }
        }

        // The context is built from the payment service passed in, which need not be the object
        // this extension is attached to.
        Result<ValidationResult> result = this.validateCapability.validate(new PaymentContextDelegate(paymentServiceBO), null, parameterGroups);
        return result;
    }

    @Override
    public Result<ValidationResult> isUnique(Collection<PaymentInstrumentBO> paymentInstrumentBOs, Collection<PropertyGroupValue> parameters)
    {
        // Both collections must be non-null, and both checks run before any conversion starts.
        Objects.requireNonNull(paymentInstrumentBOs);

        Objects.requireNonNull(parameters);
        
        Collection<PaymentInstrument> instruments = new ArrayList<>();
        for (PaymentInstrumentBO instrumentBO : paymentInstrumentBOs)
        {
            PaymentInstrumentDelegate paymentInstrumentDelegate = new PaymentInstrumentDelegate(instrumentBO);
            // Each instrument delegate is injected before it is added, so the capability receives
            // ready API instruments rather than business objects.
            NamingMgr.injectMembers(paymentInstrumentDelegate);
            instruments.add(paymentInstrumentDelegate);
        }
        
        Collection<PaymentParameterGroup> parameterGroups = new ArrayList<>(parameters.size());
        for (PropertyGroupValue value : parameters)
        {
            if (!value.isEmpty())
            {
                parameterGroups.add(new PaymentParameterGroupDelegate(value));
            }
        }
        
        // The uniqueness decision rests entirely with the capability; this method only converts
        // inputs and returns its result unchanged.
        Result<ValidationResult> result = this.validateCapability.isUnique(instruments, parameterGroups);
        return result;
    }
}
