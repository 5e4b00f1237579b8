/*
 * Checks the redirect-before-checkout and fast-checkout flows. The first two tests boot the
 * Server, run an example pipeline file, and read the named values that the pipeline leaves in its
 * dictionary. The third test calls FastCheckoutAddressHandler directly. It wires the handler to
 * reflective proxies and overrides address creation so that creation fails, which leaves only the
 * failure path to check.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.handler.AddressCreationContext;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.internal.FastCheckoutAddressHandler;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The redirect before checkout and the fast checkout as the start runs them (examples/PaymentRedirectBeforeCheckout,
    examples/PaymentFastCheckout). */
class PaymentRedirectBeforeCheckoutJobsTest
{
    @Test
    void theBuyersReturnLetsTheChainMakeTheOrder() throws Exception
    {
        // Each pipeline test here passes null as the second argument of Server.run, while
        // PaymentServiceBOJobsTest passes a PrintStream there to capture what a pipeline prints.
        Server.boot(System.out);
        PipelineDictionary run = Server.run(Pipeline.read(Path.of("examples/PaymentRedirectBeforeCheckout.pipeline")), null);
        // The cast to Object is needed because get is generic in its return type: without it
        // String.valueOf(char[]) would be chosen and any non-array value would fail with a
        // ClassCastException. Only the prefix is fixed here, because a transaction ID follows it.
        assertTrue(String.valueOf((Object)run.get("RedirectURL")).startsWith("https://localhost:8443/standin-payment/pay?TransactionID=STANDIN-"));
        assertEquals("Success", run.get("CallbackState"));
        assertTrue(String.valueOf((Object)run.get("CallbackHistory")).contains("RedirectStatus=SUCCESS"));
        // COMPLETED here, against the STOPPED of the redirect-after-checkout flow, shows that the
        // chain ran on to create the order after the buyer came back.
        assertEquals("COMPLETED", String.valueOf((Object)run.get("ResultType")));
        // NEW with an AUTHORIZED payment that is no longer pending, unlike the PENDING order of a
        // still pending card authorization in PaymentServiceBOJobsTest.
        assertEquals("NEW", run.get("OrderStatus"));
        assertEquals("AUTHORIZED", run.get("OrderPaymentStatus"));
        assertEquals(false, (Object)run.get("OrderPaymentPending"));
    }

    @Test
    void theFastCheckoutSetsTheBuyersAddressesAtTheBasket() throws Exception
    {
        Server.boot(System.out);
        PipelineDictionary run = Server.run(Pipeline.read(Path.of("examples/PaymentFastCheckout.pipeline")), null);
        assertEquals("Success", run.get("CallbackState"));
        assertEquals("Berlin", run.get("InvoiceToCity"));
        assertEquals(true, (Object)run.get("SameAddress"));
        // The Object cast selects assertEquals(Object, Object), so the value must be an Integer
        // equal to 1; a Long 1 would not be equal.
        assertEquals(1, (Object)run.get("BasketAddresses"));
        assertEquals("ottilie@example.com", run.get("NotificationEMail"));
        assertEquals("AUTHORIZED", run.get("OrderPaymentStatus"));
    }

    @Test
    void aFailedAddressCreationFailsTheCallback()
    {
        // The basket throws on any call, so the test fails if the handler touches the basket after
        // the creation has failed. The extension and payment proxies return the next object down
        // for every method, which is how a chain of getExtension and getBasket calls reaches the
        // basket.
        Object basket = Proxy.newProxyInstance(BasketBO.class.getClassLoader(), new Class<?>[] { BasketBO.class }, (proxy, method, args) -> {
            throw new AssertionError("basket touched: " + method.getName());
        });
        Object extension = Proxy.newProxyInstance(PaymentBOBasketExtension.class.getClassLoader(),
                        new Class<?>[] { PaymentBOBasketExtension.class }, (proxy, method, args) -> basket);
        PaymentBO payment = (PaymentBO)Proxy.newProxyInstance(PaymentBO.class.getClassLoader(), new Class<?>[] { PaymentBO.class },
                        (proxy, method, args) -> extension);
        FastCheckoutCallbackResult output = new FastCheckoutCallbackResult();
        // An Address whose every method, toString included, returns null; the overridden creation
        // below does not read it.
        output.setInvoiceToAddress((Address)Proxy.newProxyInstance(Address.class.getClassLoader(), new Class<?>[] { Address.class },
                        (proxy, method, args) -> null));
        Result<FastCheckoutCallbackResult> result = new Result<>(output);
        result.setState("Success");
        new FastCheckoutAddressHandler()
        {
            @Override
            protected AddressCreationResult createBasketAddressBOFromAddress(BasketBO basketBO, Address address)
            {
                // Instead of building an address, the override returns a creation context marked
                // as failed with the code InvalidPostalCode.
                AddressCreationContext creation = new AddressCreationContext(basketBO, null);
                creation.setFailure("InvalidPostalCode");
                return creation;
            }
        }.processCallbackResult(EnumRedirectResultStatus.SUCCESS, payment, result);
        // The handler turns the failed creation into a Failure state and carries the creation's
        // failure code as the first error of the result.
        assertEquals("Failure", result.getState());
        assertEquals("InvalidPostalCode", result.getErrors().get(0).getCode());
    }
}
