/*
 * Picks the shipping bucket composer for the current application. It reads the application's
 * configuration and returns one of two named objects registered on the application type. If
 * "MultipleShipmentsSupported" is "false" in any letter case, the single-bucket composer is
 * returned; any other value, or a missing key (default "true"), gives the multi-bucket composer.
 */
package com.cyrinor.component.shipping.internal.shippingbucketcomposer;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposer;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposerProvider;

import javax.inject.Inject;

/**
 * {@link ShippingBucketComposerProviderImpl} provides correct
 * {@link ShippingBucketComposer} it according to a defined config parameter.
 */
public class ShippingBucketComposerProviderImpl implements ShippingBucketComposerProvider
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Names under which the application type holds the two composers; the result is cast to
     * ShippingBucketComposer, so each name must map to an object of that type.
     */
    private static final String COMPONENT_MULTI_SHIPPING_BUCKET_COMPOSER = "shippingBucketComposer";
    private static final String COMPONENT_SINGLE_SHIPPING_BUCKET_COMPOSER = "singleShippingBucketComposer";

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposerProvider
     * #getShippingBucketComposer()
     */
    @Override
    public ShippingBucketComposer getShippingBucketComposer()
    {
        ApplicationBO applicationBO = applicationBOProvider.get();
        Configuration configuration = applicationBO.getConfiguration();
        String multipleShipment = configuration.getString(
                "MultipleShipmentsSupported", "true");
        ApplicationType applicationType = applicationBO.getApplicationType();
        // Only the text "false", ignoring case, switches to one bucket; values such as "no" or "0"
        // still select multiple shipments.
        if ("false".equalsIgnoreCase(multipleShipment))
        {
            return (ShippingBucketComposer) applicationType
                    .getNamedObject(COMPONENT_SINGLE_SHIPPING_BUCKET_COMPOSER);
        }
        else
        {
            return (ShippingBucketComposer) applicationType
                    .getNamedObject(COMPONENT_MULTI_SHIPPING_BUCKET_COMPOSER);
        }
    }

}
