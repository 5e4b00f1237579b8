package com.cyrinor.component.b2b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 010_b2b as the start runs them (examples/AccountManagers, ...), then the rules they rest on. */
class B2BJobsTest
{
    private static PipelineDictionary accountManagers;
    private static PipelineDictionary extraData;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        accountManagers = Server.run(Pipeline.read(Path.of("examples/AccountManagers.pipeline")), null);
        extraData = Server.run(Pipeline.read(Path.of("examples/B2BExtraData.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void accountManagersListedAssignedAndCleanedUp()
    {
        Collection<AccountManagerBO> all = accountManagers.get("AccountManagers");
        assertTrue(all.stream().anyMatch(m -> "AM-B2B-1".equals(m.getName())));
        assertTrue(all.stream().anyMatch(m -> "AM-B2B-2".equals(m.getName())));
        assertEquals("Lovelace", text(accountManagers, "AdaName"));
        assertEquals("true", text(accountManagers, "AdaActive"));
        assertEquals("false", text(accountManagers, "BobActive"));
        assertNull(accountManagers.get("NoManager"));
        assertEquals(2, ((Collection<?>)accountManagers.get("LumenAssigned")).size(), "assigned twice, kept once");
        assertEquals("false", text(accountManagers, "BobAssigned"));
        assertEquals("true", text(accountManagers, "AdaAssigned"));
        assertEquals(1, ((Collection<?>)accountManagers.get("PrismAssigned")).size());
        assertEquals("false", text(accountManagers, "PrismAdaAssigned"), "the customer listener removes a deleted customer's assignments");
        assertEquals("true", text(accountManagers, "LumenAdaAssignedBeforeCleanup"));
        assertEquals("false", text(accountManagers, "LumenAdaAssignedAfterCleanup"));
    }

    @Test
    void extraDataOfBasketsOrdersAndCustomers()
    {
        assertNull(extraData.get("CostCenterBefore"));
        assertEquals("CC-B2B-4712", text(extraData, "BasketCostCenter"));
        assertEquals("Rollout 2026", text(extraData, "BasketProject"));
        assertEquals("CC-B2B-4712", text(extraData, "StoredCostCenter"));
        assertEquals("Please deliver to gate 3", text(extraData, "StoredMessage"));
        assertNull(extraData.get("OrderCostCenterBefore"), "an order keeps its own data");
        assertEquals("CC-B2B-4712", text(extraData, "StoredOrderCostCenter"));
        assertEquals("Please deliver to gate 3", text(extraData, "OrderMessage"));
        assertEquals("false", text(extraData, "HasImageBefore"));
        assertEquals("branding/vantage.png", text(extraData, "StoredImage"));
        assertEquals("true", text(extraData, "HasImage"));
        assertEquals("false", text(extraData, "HasImageAfterClear"));
    }

    @Test
    void basketDataIsNeverCleared()
    {
        BasketBOAdditionalInformationExtension information = extraData.get("BasketInformation");
        assertThrows(IllegalArgumentException.class, () -> information.setCostCenter(null));
        assertThrows(IllegalArgumentException.class, () -> information.setMessageToMerchant(null));
        assertEquals("CC-B2B-4712", information.getCostCenter());
    }
}
