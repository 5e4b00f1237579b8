package com.cyrinor.component.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 019_contract as the start runs them (examples/Contracts, ...), then the rules they rest on. */
class ContractJobsTest
{
    private static PipelineDictionary contracts;
    private static PipelineDictionary targets;
    private static PipelineDictionary basket;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        contracts = Server.run(Pipeline.read(Path.of("examples/Contracts.pipeline")), null);
        targets = Server.run(Pipeline.read(Path.of("examples/ContractSalesTargets.pipeline")), null);
        basket = Server.run(Pipeline.read(Path.of("examples/ContractBasket.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void j1MakesFindsAndDeletesTheContractsOfACustomer()
    {
        assertEquals("Undefined", text(contracts, "NewType"));
        assertEquals("New", text(contracts, "NewStatus"));
        assertEquals("[]", text(contracts, "ListedUndefined"), "a contract without a type is not listed");
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("Listed")));
        assertEquals("CT-1001", text(contracts, "FoundContractID"));
        assertEquals("Frame contract 2026", text(contracts, "FoundName"));
        assertEquals("CUST-CT-1", text(contracts, "FoundCustomer"));
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("ByPriceList")));
        assertEquals("PriceList_" + text(contracts, "PriceListUUID"), text(contracts, "ContractGroup"));
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("ByUserGroup")));
        assertEquals("false", text(contracts, "ContosoErasable"), "a customer with a contract may not be removed");
        assertNull(contracts.get("Deleted"));
        assertEquals("true", text(contracts, "ContosoErasableAfter"));
    }

    @Test
    void j2BooksRevenueToTheActiveSalesTargetAndRaisesTheLevel()
    {
        assertEquals("0", text(targets, "NoLevel"), "a contract without sales targets is at level 0");
        assertEquals("1", text(targets, "Level"));
        assertEquals("Silver", text(targets, "LevelName"));
        assertEquals("true", text(targets, "GoldWaits"), "a target added beside the active one waits");
        assertNull(targets.get("NoPriceList"), "Silver gives no price list");
        assertEquals("USD 12000.00", text(targets, "SilverActual"));
        assertEquals("true", text(targets, "SilverReached"));
        assertEquals("1.200", text(targets, "SilverCompleteness"));
        assertEquals("true", text(targets, "Raised"));
        assertEquals("Gold", text(targets, "RaisedLevelName"));
        assertEquals(text(targets, "GoldPriceListUUID"), text(targets, "RaisedPriceList"));
        assertEquals("true", text(targets, "SilverWaits"));
        assertEquals("USD 8000.00", text(targets, "GoldActual"));
        assertEquals("false", text(targets, "GoldReached"));
        assertEquals("0.333", text(targets, "GoldCompleteness"), "completeness is kept to three places");
        assertEquals("Gold", text(targets, "AgainLevelName"), "the raised level is kept");
    }

    @Test
    void removingTheActiveTargetMakesTheOneBeforeItActiveAgain()
    {
        assertEquals("1", text(targets, "AfterGoldLevel"));
        assertEquals("[" + text(targets, "Silver") + "]", text(targets, "Remaining"), "a waiting target is removed alone");
        assertEquals("false", text(targets, "RaisedAgain"), "no level above the last target");
        assertNull(targets.get("NoRevenue"), "no revenue without orders");
    }

    @Test
    void j4AttachesTheContractOfTheLineItemsPriceListToIt()
    {
        assertEquals("[" + text(basket, "Contract") + "]", text(basket, "ForNora"), "the price list that prices the pump for Nora");
        assertEquals(text(basket, "Contract"), text(basket, "NorthwindContract"));
        assertNull(basket.get("TailspinContract"), "another customer's contracts are not those of the price list");
        assertEquals("CT-4001", text(basket, "KeptContractID"));
        assertEquals("CT-4001", text(basket, "AttachedContract"));
        assertNull(basket.get("DetachedContract"));
        assertNull(basket.get("DetachedUUID"));
    }
}
