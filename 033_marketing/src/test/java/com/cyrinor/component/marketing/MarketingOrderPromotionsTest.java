/*
 * Runs the pipeline for the order promotions against a booted server and checks the values it
 * leaves in the pipeline dictionary, from adding the code to the basket through the budget after
 * the order.
 */
package com.cyrinor.component.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * 033_marketing J11 (a code added to a basket, validated and redeemed in its order) and J7 (the discount booked on the
 * promotion's budget, the exhausted promotion taken offline) through the order creation chain, as the start runs
 * them: examples/MarketingOrderPromotions.pipeline.
 */
class MarketingOrderPromotionsTest
{
    @SuppressWarnings("unchecked")
    @Test
    void redeemsTheBasketsCodeAndBooksTheDiscountOnTheBudgetWhenTheOrderIsMade() throws Exception
    {
        Server.boot(System.out);
        // The current application context must be set before the pipeline runs, since its steps
        // work within it.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingOrderPromotions.pipeline")), null);
        assertNull(dict.get("AddFailure"));
        // An unknown code is reported under this key rather than as an add failure.
        assertEquals("PromotionCodeNotFound", dict.get("Unknown"));
        assertEquals("Promotion Code: PX-CODE-1", dict.get("ItemName"));
        assertTrue((Boolean)dict.get("ReservedBeforeOrder"));
        assertTrue((Boolean)dict.get("CloneReserved"));
        OrderCreationResult result = dict.get("OrderCreationResult");
        // The message lists each handler's name, result type and failures, and is only built if
        // the assertion fails.
        assertEquals("COMPLETED", String.valueOf(result.getResultType()), () -> result.getHandlerResults().stream()
                        .map(r -> r.getHandlerName() + " " + r.getResultType() + " " + r.getFailures())
                        .collect(Collectors.joining(", ")));
        // Only the first applied rebate is checked; it must be the rebate the pipeline created.
        AppliedRebateBO rebate = ((Collection<AppliedRebateBO>)dict.get("AppliedRebates")).iterator().next();
        assertEquals(dict.get("RebateUUID"), rebate.getRebateBO().getID());
        assertEquals(List.of("PX-CODE-1"), List.copyOf((Collection<?>)dict.get("OrderCodes")));
        assertEquals(1, ((Number)dict.get("Redemptions")).intValue());
        assertFalse((Boolean)dict.get("ReservedAfterOrder"));
        // compareTo ignores scale, so a remaining budget of -5.00 also passes.
        assertEquals(0, new BigDecimal("-5").compareTo(((Money)dict.get("BudgetRemaining")).getValue()));
        assertFalse((Boolean)dict.get("PromotionEnabled"));
    }
}
