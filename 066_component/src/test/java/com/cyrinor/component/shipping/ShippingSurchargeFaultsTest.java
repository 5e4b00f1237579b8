/*
 * Tests the time check of shipping methods and the key rules of product shipping charges, each
 * test on its own product and method. Every test runs one pipeline on a fresh domain with a
 * product manager and reads the results from the returned dictionary. Values are passed between
 * steps through dictionary keys. Removing a key before a pipelet runs decides whether that pipelet
 * sees a shipping method, and so whether the charge it creates is generic or tied to a method.
 */
package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules of the shipping methods' time and of the product charges' keys, each over products and methods of
 * its own: an expired method without a start date, an override that a method was given, a method-only surcharge
 * that would become a second generic one.
 */
class ShippingSurchargeFaultsTest
{
    /**
     * Boots the server once for all tests of the class, before any pipeline runs.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Prefix of the pipelets in the component's shipping package; the test appends the subpackage
     * and class.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.shipping.pipelet.";

    /**
     * Prefix of the shipping method pipelets from the shipping data component.
     */
    private static final String SHIPPING_METHOD = "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.";

    /**
     * Each test's steps run after two common ones, so every step can use Domain and Products.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The list is mutable so the test's own steps can be appended to it.
        List<String> lines = new ArrayList<>(List.of("create Domain domain ExampleSite",
                        "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr"));
        lines.addAll(Arrays.asList(steps));
        // The null second argument is passed as is; the resulting dictionary holds every key the
        // steps set.
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * The method is active and has an end date but never gets a start date. Checked on 2021-06-01,
     * after its end date of 2020-01-31, it must not count as in time.
     */
    @Test
    void methodWithoutStartDateIsNotInTimeAfterItsEndDate() throws Exception
    {
        // CreateShippingMethod takes the ID from the dictionary and leaves the new method under
        // ShippingMethod, which the later steps use.
        PipelineDictionary dict = run("set ID OLD-91", SHIPPING_METHOD + "CreateShippingMethod", "create Active bool true",
                        SHIPPING_METHOD + "ActivateShippingMethod", "create EndDate date 2020-01-31T00:00",
                        "call ShippingMethod:setEndDate(EndDate)",
                        "new Checker com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider.ShippingMethodCheckerImpl",
                        "create Now date 2021-06-01T12:00", "eval InTime Checker:isActiveAndInTime(ShippingMethod, Now)");
        // Guards against a false InTime that comes only from a method that was never created.
        assertTrue(dict.<Object> get("ShippingMethod") != null);
        assertEquals(Boolean.FALSE, dict.get("InTime"));
    }

    /**
     * An override is first created with no method in the dictionary, so it is the product's
     * generic one. A method is then given to it through the repository, after which the generic
     * lookup must find nothing.
     */
    @Test
    void overrideGivenAMethodIsNoLongerFoundAsTheProductsGenericOne() throws Exception
    {
        // ShippingMethod is moved to Method and removed before the override is created.
        // ShippingOverride is removed before the second lookup, so a null result there comes from
        // that lookup and not from a value left over from the first.
        PipelineDictionary dict = run("set ID LAMP-91", SHIPPING_METHOD + "CreateShippingMethod", "eval Method ShippingMethod",
                        "remove ShippingMethod", "eval Product Products:createProduct(\"LAMP-91\", Domain)",
                        "create ShippingChargePrice money EUR 6", PIPELET + "advancedshipping.CreateShippingChargeOverride",
                        PIPELET + "advancedshipping.GetShippingOverride", "eval Generic ShippingOverride",
                        "create Repository instance com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverrideRepositoryImpl",
                        "call Repository:addShippingMethod(Generic, Method)", "remove ShippingOverride",
                        PIPELET + "advancedshipping.GetShippingOverride");
        // The first lookup did find the generic override, so the null below comes from adding the
        // method.
        assertNotNull(dict.get("Generic"));
        assertNull(dict.get("ShippingOverride"));
    }

    /**
     * The first surcharge is created without a method, so it is generic. Putting Method back under
     * ShippingMethod makes the second surcharge a method-only one, and removing its method would
     * make it a second generic surcharge for the same product.
     */
    @Test
    void methodOnlySurchargeDoesNotBecomeASecondGenericOne() throws Exception
    {
        // The last CreateShippingSurcharge left the method-only surcharge under ShippingSurcharge,
        // so that one is the surcharge the repository is asked to strip of its method.
        Exception refused = assertThrows(Exception.class, () -> run("set ID CHAIR-91", SHIPPING_METHOD + "CreateShippingMethod",
                        "eval Method ShippingMethod", "remove ShippingMethod", "eval Product Products:createProduct(\"CHAIR-91\", Domain)",
                        "create ShippingChargePrice money EUR 2", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval ShippingMethod Method", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "create Repository instance com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargeRepositoryImpl",
                        "call Repository:removeShippingMethod(ShippingSurcharge)"));
        // The pipeline run may wrap the refusal, so the loop walks down to the innermost cause.
        Throwable cause = refused;
        while (cause.getCause() != null)
        {
            cause = cause.getCause();
        }
        // The class is matched by its simple name, which avoids a dependency on its package.
        assertEquals("ExtraChargeAlreadyExistsException", cause.getClass().getSimpleName());
    }
}
