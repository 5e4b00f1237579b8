/*
 * Checks the contract jobs end to end. boot starts the server once and runs three example
 * pipelines, and most tests only read the dictionaries those runs left, asserting the values
 * stored under named keys: the contract tests read contracts, the sales target tests read targets,
 * and the line item tests read basket. The last test instead builds its own pipeline with run. It
 * creates a customer, a contract with a sales target, a basket and an order, then invokes the
 * contract handler of the order creation chain directly. Values are compared as text through text,
 * so their toString output is what gets checked.
 */
package com.cyrinor.component.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 019_contract as the start runs them (examples/Contracts, ...), then the rules they rest on. */
class ContractJobsTest
{
    /**
     * Filled once in boot and only read by the tests afterwards.
     */
    private static PipelineDictionary contracts;
    private static PipelineDictionary targets;
    private static PipelineDictionary basket;

    /**
     * Runs once before all tests, so the three pipelines run in this order on the same booted
     * server, each after the ones before it.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        // The server must be booted before any pipeline runs; System.out is passed to it as its
        // output stream.
        Server.boot(System.out);
        contracts = Server.run(Pipeline.read(Path.of("examples/Contracts.pipeline")), null);
        targets = Server.run(Pipeline.read(Path.of("examples/ContractSalesTargets.pipeline")), null);
        basket = Server.run(Pipeline.read(Path.of("examples/ContractBasket.pipeline")), null);
    }

    /**
     * Runs a pipeline named test made of the given step lines, with null as the second argument as
     * in boot, and returns the dictionary it leaves.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object picks String.valueOf(Object), so a missing key gives the text null
        // and any other value gives its toString; absence is therefore checked with assertNull on
        // get instead.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void makesFindsAndDeletesTheContractsOfACustomer()
    {
        assertEquals("Undefined", text(contracts, "NewType"));
        assertEquals("New", text(contracts, "NewStatus"));
        assertEquals("[]", text(contracts, "ListedUndefined"), "a contract without a type is not listed");
        // The listing is compared with the text of a one element list holding the contract, so
        // Listed must contain exactly that contract.
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("Listed")));
        assertEquals("CT-1001", text(contracts, "FoundContractID"));
        assertEquals("Frame contract 2026", text(contracts, "FoundName"));
        assertEquals("CUST-CT-1", text(contracts, "FoundCustomer"));
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("ByPriceList")));
        // The contract's user group is named after its price list: PriceList_ followed by the
        // price list's UUID.
        assertEquals("PriceList_" + text(contracts, "PriceListUUID"), text(contracts, "ContractGroup"));
        assertEquals("[" + text(contracts, "Contract") + "]", String.valueOf((Object)contracts.get("ByUserGroup")));
        assertEquals("false", text(contracts, "ContosoErasable"), "a customer with a contract may not be removed");
        assertNull(contracts.get("Deleted"));
        assertEquals("true", text(contracts, "ContosoErasableAfter"));
    }

    @Test
    void booksRevenueToTheActiveSalesTargetAndRaisesTheLevel()
    {
        assertEquals("0", text(targets, "NoLevel"), "a contract without sales targets is at level 0");
        assertEquals("1", text(targets, "Level"));
        assertEquals("Silver", text(targets, "LevelName"));
        assertEquals("true", text(targets, "GoldWaits"), "a target added beside the active one waits");
        assertEquals(text(targets, "Silver"), text(targets, "SilverAgain"), "the level's target there is");
        assertEquals("3", text(targets, "TargetsAgain"));
        assertNull(targets.get("NoPriceList"), "Silver gives no price list");
        assertEquals("USD 12000.00", text(targets, "SilverActual"));
        assertEquals("true", text(targets, "SilverReached"));
        // Completeness is actual over target printed with three places, so with an actual of
        // 12000.00, the value 1.200 puts Silver's target at 10000.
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
    void attachesTheContractOfTheLineItemsPriceListToIt()
    {
        assertEquals("[" + text(basket, "Contract") + "]", text(basket, "ForNora"), "the price list that prices the pump for Nora");
        assertEquals(text(basket, "Contract"), text(basket, "NorthwindContract"));
        assertNull(basket.get("TailspinContract"), "another customer's contracts are not those of the price list");
        assertEquals("CT-4001", text(basket, "KeptContractID"));
        assertEquals("CT-4001", text(basket, "AttachedContract"));
        assertNull(basket.get("DetachedContract"));
        assertNull(basket.get("DetachedUUID"));
    }

    /** J3 from the start: Nora's order of the pump with its contract, made by the order creation chain. */
    @Test
    void booksTheRevenueOfAnOrderOfTheChainToTheContract()
    {
        // COMPLETED is the chain's result for the whole order, and the same 75.00 shows up both as
        // the order's contract revenue and on the sales target.
        assertEquals("COMPLETED", text(basket, "OrderResult"));
        assertEquals("USD 75.00", text(basket, "OrderContractRevenue"));
        assertEquals("USD 75.00", text(basket, "TargetActual"), "the order's revenue booked to the sales target");
    }

    /** J3's contract handler over an order of the test: two of its three line items are of Litware's contract. */
    @Test
    void booksAnOrdersRevenueToItsContracts() throws Exception
    {
        // Builds a customer, a standard contract with a 1000 USD sales target, and a basket with
        // three line items of one valve product. TestOrders turns the basket into an order priced
        // 300.00, 200.00 and 100.00 by position, and only the first two line items are attached to
        // the contract. The handler is then invoked on an order creation context holding that
        // order. Afterwards the contract's revenue, its sales target's actual amount and whether
        // it is erasable are read back.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval ContractBaseBORepository ApplicationBO:Repository(\"ContractBaseBORepository\")",
                        "eval CustomerBORepository ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval ProductBORepository ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Business CustomerBORepository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Litware CustomerBORepository:createCustomerBO(\"CUST-CT-3\", Business)",
                        "create Locale locale en_US",
                        "eval Contract ContractBaseBORepository:createContractBO(Litware, \"CT-3001\", \"Valves\", Locale, null, null)",
                        "call Contract:setTypeCodeStandard()",
                        "create Amount decimal 1000",
                        "eval Target Contract:addSalesTarget(Amount, \"USD\", 1, null)",
                        "create Basket basket USD",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBO",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Valve ProductBORepository:createProductBO(\"VALVE-CT-3\"):Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "create One quantity 1",
                        "call BasketMgr:createProductLineItem(Basket, Valve, One, null)",
                        "call BasketMgr:createProductLineItem(Basket, Valve, One, null)",
                        "call BasketMgr:createProductLineItem(Basket, Valve, One, null)",
                        "new Prices java.util.ArrayList",
                        "create Price money USD 300.00", "call Prices:add(Price)",
                        "create Price money USD 200.00", "call Prices:add(Price)",
                        "create Price money USD 100.00", "call Prices:add(Price)",
                        "new Orders com.cyrinor.component.contract.TestOrders",
                        "eval Order Orders:order(BasketBO, \"CT-3-0001\", Prices)",
                        "eval Items Order:ProductLineItemBOs",
                        "call Items:get(0):Extension(\"Contract\"):setContractBO(Contract)",
                        "call Items:get(1):Extension(\"Contract\"):setContractBO(Contract)",
                        "eval OrderContracts Order:Extension(\"Contract\"):ContractBaseBOs:size",
                        "eval OrderRevenue Order:Extension(\"Contract\"):ContractRevenueTotal",
                        "new Context com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl BasketBO",
                        "call Context:setOrder(Order)",
                        "create Handler instance com.cyrinor.component.contract.orm.internal.contract.handlerchain.ContractOrderCreationHandler",
                        "eval Result Handler:invoke(Context):ResultType",
                        "eval Revenue Contract:CurrentRevenue",
                        "eval Actual Contract:SalesTarget:Actual",
                        "eval Erasable Contract:Erasable");
        assertEquals("1", text(dict, "OrderContracts"), "the contract of two line items once");
        // compareTo ignores scale, so 500 matches a money value of 500.00: 300.00 plus 200.00,
        // with the unattached 100.00 item left out.
        assertEquals(0, new java.math.BigDecimal("500").compareTo(((com.cyrinor.beehive.foundation.quantity.Money)dict.get("OrderRevenue")).getValue()));
        assertEquals("SUCCESS", text(dict, "Result"));
        // Revenue and Actual are both 500.00: the two attached items add up on the contract, and
        // the target receives that sum once, not once per line item.
        assertEquals("USD 500.00", text(dict, "Revenue"), "each line item of the contract is booked to it");
        assertEquals("USD 500.00", text(dict, "Actual"), "the sales target gets the order's revenue once");
        assertEquals("false", text(dict, "Erasable"), "a contract with booked revenue may not be removed");
    }
}
