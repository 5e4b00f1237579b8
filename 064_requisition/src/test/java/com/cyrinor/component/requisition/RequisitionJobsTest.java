/*
 * Checks the requisition component by running nine example pipelines, each read from
 * examples/<name>.pipeline, in one @BeforeAll and keeping each resulting dictionary in a static
 * field. Most tests only read values those pipelines left under named keys, often compared as
 * strings through text. givesNoPriceOfAnItemInACurrencyWithoutExchangeRate instead runs its own
 * step list and then calls RequisitionMgr directly. Because all runs happen in the @BeforeAll, an
 * exception from any one pipeline fails every test in the class.
 */
package com.cyrinor.component.requisition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.requisition.capi.RequisitionMgr;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs J1-J13 of 064_requisition as the start runs them: the example pipelines examples/Requisition*.pipeline and
    examples/OrderInjection.pipeline. */
class RequisitionJobsTest
{
    private static PipelineDictionary editing;
    private static PipelineDictionary budgets;
    private static PipelineDictionary approval;
    private static PipelineDictionary orders;
    private static PipelineDictionary updates;
    private static PipelineDictionary deliveries;
    private static PipelineDictionary injection;
    private static PipelineDictionary audit;
    private static PipelineDictionary seed;

    @BeforeAll
    static void run() throws Exception
    {
        // The server is booted once and the pipelines then run on it in the order listed.
        Server.boot(System.out);
        editing = run("RequisitionJobs");
        budgets = run("RequisitionBudgets");
        approval = run("RequisitionApproval");
        orders = run("RequisitionOrders");
        updates = run("RequisitionLineItemUpdates");
        deliveries = run("RequisitionDeliveries");
        injection = run("OrderInjection");
        audit = run("RequisitionAudit");
        seed = run("RequisitionSeed");
    }

    /**
     * Path.of resolves examples/ against the working directory, so the tests must run from a
     * directory that contains it.
     */
    private static PipelineDictionary run(String name) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + name + ".pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object selects String.valueOf(Object), so a missing key gives the text null
        // and any other value its toString, rather than the char[] overload the generic get could
        // otherwise be inferred as.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void editsARequisition()
    {
        assertEquals("Ball pen", editing.get("LineItemName"));
        assertEquals("blue", editing.get("LineItemColor"));
        // The bundled item's string form shows quantity, SKU and organization, here 4 x
        // DESK-LEG@ExampleOrg.
        assertEquals("BundledProductLineItem(4 x DESK-LEG@ExampleOrg)", text(editing, "BundledItem"));
        assertEquals("warehouse-2", editing.get("ItemShipTo"));
        // The document number must be REQ- followed by exactly four digits, e.g. REQ-0042.
        assertTrue(text(editing, "DocumentNo").matches("REQ-\\d{4}"));
        assertTrue((Boolean)editing.get("Removed"));
    }

    @Test
    void validatesOffersSuppliersAndBudgets()
    {
        assertEquals("USD 530.00", text(budgets, "NetTotal"));
        assertSame(budgets.get("PaperItem"), budgets.get("ValidOffer"));
        assertSame(budgets.get("TonerItem"), budgets.get("InvalidOffer"));
        assertSame(budgets.get("PaperItem"), budgets.get("RelatedItem"));
        // Maps each exceeded budget's UUID to the amount left, which is negative when the budget
        // is overrun.
        Map<?, ?> exceeded = budgets.get("ExceededBudgetAmounts");
        // The department budget is expected to be overrun by 30 USD.
        assertEquals("USD -30.00", String.valueOf(exceeded.get(budgets.<com.cyrinor.beehive.core.capi.domain.PersistentObject> get("DepartmentBudget").getUUID())));
        assertEquals("USD -600.00", String.valueOf(exceeded.get(budgets.<com.cyrinor.beehive.core.capi.domain.PersistentObject> get("CostCenterBudget").getUUID())),
                        "300 USD less the 450 USD spent and the 450 USD of the requisition");
    }

    @Test
    void findsCostCentersCommodityGroupsAndTransactions()
    {
        assertSame(budgets.get("CostCenter"), budgets.get("PaperCostCenter"));
        assertEquals("USD 450.00", text(budgets, "CostCenterPrice"));
        assertSame(budgets.get("OfficeSupplies"), budgets.get("PaperGroup"));
        Map<?, ?> lineItems = budgets.get("TransactionLineItems");
        // Only the first value is checked; it must be the paper line item itself.
        assertSame(budgets.get("PaperItem"), lineItems.values().iterator().next());
    }

    @Test
    void givesNoPriceOfAnItemInACurrencyWithoutExchangeRate() throws Exception
    {
        // a requisition in USD of an ad-hoc lamp priced in EUR, for which the server has no exchange rate
        PipelineDictionary dict = Server.run(new Pipeline("UnconvertiblePrice", List.of("create Site domain ExampleSite", "set OrganizationID Chotchkies",
            "create OrganizationType int 20", "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization",
            "eval Chotchkies Organization", "eval ChotchkiesDomain Chotchkies:Domain", "set CostCenterID CC-7", "set CostCenterName Imports",
            "pipelet com.cyrinor.component.organization.pipelet.costcenter.CreateCostCenter",
            "create OrgUserMgr instance com.cyrinor.component.organization.capi.OrganizationUserMgr",
            "eval Buyer OrgUserMgr:createUser(Chotchkies, \"pgibbons\")",
            "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
            "eval Requisition BasketMgr:createBasket(ChotchkiesDomain, Buyer, \"USD\", None)", "create Total money USD 45.00",
            "call Requisition:setGrandTotalGrossPricePC(Total)", "set SKU LAMP-EU", "set Name Lamp", "create SingleBasePrice money EUR 40.00",
            "create Quantity quantity 1", "pipelet com.cyrinor.component.requisition.pipelet.requisition.CreateAdHocLineItem",
            "eval LineItem ProductLineItem", "set Percent 100",
            "pipelet com.cyrinor.component.requisition.pipelet.costcenter.UpdateLineItemCostCenters",
            "create GroupFactory instance com.cyrinor.component.mvc.internal.commodity.CommodityGroupPOFactory",
            "eval Lighting GroupFactory:create(ChotchkiesDomain, \"LIGHTING\", 1)",
            "create RequisitionMgr instance com.cyrinor.component.requisition.capi.RequisitionMgr",
            "eval CostCenterPrice RequisitionMgr:getPrice(Requisition, CostCenter)")), null);
        assertEquals("N/A", text(dict, "CostCenterPrice"));
        // The manager made by the pipeline is then used directly: setCommodityGroups ties the
        // lamp's line item to the LIGHTING group, and the price for that group is also expected to
        // print as N/A.
        RequisitionMgr mgr = dict.get("RequisitionMgr");
        CommodityGroup lighting = dict.get("Lighting");
        mgr.setCommodityGroups(dict.get("LineItem"), List.of(lighting).iterator());
        assertEquals("N/A", String.valueOf(mgr.getPrice(dict.<Basket> get("Requisition"), lighting)));
    }

    @Test
    void keepsApprovalWorkflowDefinitions()
    {
        // Each value is what the RequisitionApproval pipeline left under that key; MatchingMinimum
        // is compared by its string form USD 500.
        assertEquals("Sales approval", approval.get("DisplayName"));
        assertEquals("USD 500", text(approval, "MatchingMinimum"));
        assertEquals(2, (int)approval.get("CopySequences"));
        assertEquals("1-SALES-APPROVAL", approval.get("RequisitionsOwnCopy"));
    }

    @Test
    void previewsTheApprovalOfARequisition()
    {
        // The preview has two steps: the first approver's string form equals Lead's, the second
        // step's approvers are the SalesManagers object itself, and the simple approval's string
        // form starts with nested AllOf, SequentialAllOf and OneOf terms over users.
        assertEquals(2, (int)approval.get("PreviewSteps"));
        assertEquals(text(approval, "Lead"), text(approval, "FirstStepApprover"));
        assertSame(approval.get("SalesManagers"), approval.get("SecondStepApprovers"));
        assertTrue(text(approval, "SimpleApproval").startsWith("AllOf[SequentialAllOf[OneOf[User("));
    }

    @Test
    void searchesRequisitionsByStatus()
    {
        // The requisition found by its status is the same object as the submitted one, and one
        // requisition is counted as approved.
        assertSame(orders.get("Requisition"), orders.get("SubmittedRequisition"));
        assertEquals(1, (int)orders.get("ApprovedRequisitions"));
    }

    @Test
    void makesPurchaseOrdersOfRequisitions()
    {
        // The paper order is expected in GekkoDomain with type SupplierOrder, and looking it up by
        // reference returns the same object.
        assertSame(orders.get("GekkoDomain"), orders.get("PaperOrderDomain"));
        assertEquals("SupplierOrder", orders.get("PaperOrderType"));
        assertEquals(2000, (int)orders.get("PartlyOrdered"));
        assertEquals(3000, (int)orders.get("Ordered"));
        assertSame(orders.get("PaperOrder"), orders.get("FoundByRef"));
        assertEquals("New", ((Map<?, ?>)orders.get("OrderStates2")).values().iterator().next(), "an order's line items start New");
        assertEquals("Open", orders.get("InStateName"));
        assertNotNull(orders.get("ConsolidatedOrder"));
    }

    @Test
    void updatesLineItemsFromProducts()
    {
        // Money values are compared through their string forms: the new desk price, a gross
        // freight of USD 141.61 and a requisition net total of USD 2039.00.
        assertEquals("USD 320.00", text(updates, "NewDeskPrice"));
        assertEquals("FullTax", updates.get("ChairTaxClass"), "the tax class of the base product");
        assertEquals("USD 141.61", text(updates, "FreightGross"));
        assertEquals("USD 2039.00", text(updates, "RequisitionNetTotal"));
    }

    @Test
    void recordsDeliveries()
    {
        assertEquals("60 pcs", text(deliveries, "DeliveredQuantity"));
        assertEquals("60 pcs", text(deliveries, "DeliveredAfterRemoval"));
    }

    @Test
    void findsRecurringRequisitionsDueForSubmission()
    {
        assertFalse((Boolean)deliveries.get("DueOnDateWithoutDates"), "none is due on dates while there are no recurring dates");
        // The dated requisition is found due on its date and the daily one due periodically, each
        // as the same object the RequisitionDeliveries pipeline made.
        assertSame(deliveries.get("DatedRequisition"), deliveries.get("DueOnDate"));
        assertSame(deliveries.get("DailyRequisition"), deliveries.get("DuePeriodically"));
        assertFalse((Boolean)deliveries.get("StillDue"), "submitted since its date");
    }

    @Test
    void injectsOrdersOverSOAP()
    {
        // Status objects come from the OrderInjection pipeline: the injection reports code OK, the
        // remote order is Open, and an unknown order gives code NOTFOUND.
        DOrderStatus status = injection.get("DOrderStatus");
        assertEquals("OK", status.getCode());
        assertTrue(text(injection, "RemoteBasket").contains("[ProductLineItem(10 x PEN-9@ExampleOrg"), "the basket that the service made");
        assertEquals("Open", injection.<DOrderStatus> get("RemoteOrderStatus").getOrderStatus());
        assertEquals("NOTFOUND", injection.<DOrderStatus> get("UnknownOrderStatus").getCode());
    }

    @Test
    void auditsRequisitionsByOrganizationAndStatus()
    {
        // The report is matched by substrings: each status element carries the status code, name
        // and total amount as attributes and the requisition count as its text, e.g. two Submitted
        // requisitions of status 11 totalling 255.00.
        String report = audit.get("AuditReport");
        assertTrue(report.contains("<requisition-context organization=\"Aperture\">"), report);
        assertTrue(report.contains("requisition-status=\"11\" requisition-status-name=\"Submitted\" requisition-total-amount=\"255.00\">2<"), report);
        assertTrue(report.contains("requisition-status=\"0\" requisition-status-name=\"Composing\" requisition-total-amount=\"80.00\">1<"), report);
        assertTrue(report.contains("requisition-status=\"12\" requisition-status-name=\"Approved\" requisition-total-amount=\"150.00\">1<"), report);
        assertFalse(report.contains("organization=\"Massive\""), "an organization without requisitions is left out");
    }

    @Test
    void seedsApprovalWorkflowsAndTemplates()
    {
        // Seeded values are checked by key: WorkshopAWF must be the same object as EngineeringAWF,
        // MarketingAWF must be absent, and templates are matched on a string form of quantity, SKU
        // and localized name.
        assertEquals("Engineering approval", seed.get("EngineeringAWFName"));
        assertEquals("EUR 1000", text(seed, "SecondSequenceMinimum"));
        assertEquals("Technical", seed.get("WorkshopLeadStepAspect"));
        assertEquals("parent", seed.get("RelativeStepPath"));
        assertSame(seed.get("EngineeringAWF"), seed.get("WorkshopAWF"));
        assertSame(seed.get("CostCenterAWF"), seed.get("CostCenterActiveAWF"));
        assertNull(seed.get("MarketingAWF"));
        assertTrue(text(seed, "OfficeBasics").contains("[20 x PEN-1 {en_US=Ball pen}, 1.0 x PAPER-A4 {en_US=Paper A4}]"));
        assertTrue(text(seed, "PaperRefill").contains("{en_US=Paper refill}"));
        assertTrue(text(seed, "EmptyTemplate").endsWith(": [])"));
        assertFalse((Boolean)seed.get("MoreTemplates"));
    }
}
