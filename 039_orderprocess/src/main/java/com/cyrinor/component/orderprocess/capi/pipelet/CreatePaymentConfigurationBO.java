/*
 * Wraps a PaymentConfiguration taken from the pipeline dictionary into a
 * PaymentConfigurationBOImpl tied to the business object context of the current application
 * context. The new object is stored under "PaymentConfigurationBO" and the pipelet continues. The
 * class is marked deprecated.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.internal.PaymentConfigurationBOImpl;

/**
 * @deprecated should not be used anymore.
 */
@Deprecated
public class CreatePaymentConfigurationBO extends Pipelet
{
    /**
     * The input dictionary parameter that represents the PaymentConfiguration for which to create a
     * corresponding capi.payment.PaymentConfigurationBO instance.
     */
    public static final String DN_PAYMENT_CONFIGURATION = "PaymentConfiguration";

    /**
     * The output dictionary parameter that represents a newly created capi.payment.PaymentConfigurationBO accessor
     * instance.
     */
    public static final String DN_PAYMENT_CONFIGURATION_BO = "PaymentConfigurationBO";

    /**
     * Empty constructor.
     */
    public CreatePaymentConfigurationBO()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict ) throws PipeletExecutionException
    {
        // Uses the plain get rather than getRequired, so the mandatory check with its own message
        // is done explicitly below.
        final PaymentConfiguration paymentConfiguration = (PaymentConfiguration)dict.get( DN_PAYMENT_CONFIGURATION );

        if( null == paymentConfiguration )
        {
            // A missing configuration aborts with a PipeletExecutionException instead of an error
            // exit.
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PaymentConfiguration' not available in pipeline dictionary." );
        }

        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        if( appContext == null )
        {
            Logger.error( this, "appContext was null." );
        }
        // The business object context is read from the application context variable named
        // "BOContext" and is passed straight to the new business object.
        final BusinessObjectContext boContext = (BusinessObjectContext)appContext.getVariable( "BOContext" );
        dict.put( DN_PAYMENT_CONFIGURATION_BO, new PaymentConfigurationBOImpl( paymentConfiguration, boContext ) );

        return PIPELET_NEXT;
    }
}
