/*
 * Boots a server once for the whole class, then checks requisition behavior through scenarios.
 * Most tests feed text steps to a pipeline through run() and read named results back from the
 * returned dictionary; others call managers or the remote service directly. Data made by one test
 * stays for the tests after it, so each test creates objects under names of its own: organization
 * IDs, logins, connection IDs, SKUs and group IDs. The service helper chains two pipelets to get a
 * remote order injection service for a login, which the SOAP tests then call like a local object.
 */
package com.cyrinor.component.requisition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.approval.capi.ApprovalExpressionFactory;
import com.cyrinor.component.approval.capi.ApprovalExpressionUserGroup;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Faults of 064_requisition and of the host stand-ins that it runs on, each with data of its own. */
class RequisitionFaultsTest
{
    /**
     * A step string is this prefix plus a pipelet class name relative to the requisition pipelet
     * package, such as PIPELETS + "status.GetOrdersByStatus".
     */
    private static final String PIPELETS = "pipelet com.cyrinor.component.requisition.pipelet.";

    /**
     * Static and run once before any test, because every test, including those that only call
     * managers, needs the booted server and its naming.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // All steps run in one pipeline named RequisitionFaults, in the order given, and the
        // dictionary it returns holds every value that the steps set.
        return Server.run(new Pipeline("RequisitionFaults", List.of(steps)), null);
    }

    /** The order injection service of this machine, called as that user of ExampleOrg. */
    private static OrderInjectionService service(String connection, String login, String password) throws Exception
    {
        // The connection ID is both the Id that ObtainServiceConnection registers and the
        // RemoteSystemID that GetService looks up, which ties the two pipelets to one connection.
        // The login and password are stored with it, so a wrong user only shows when the service
        // is first called.
        return run("set Id " + connection, "create Hostname setting rapi.address", "set ServerGroup BOS", "set RegistrationDomain ExampleOrg",
                        "set RegistrationSite ExampleSite", "set Login " + login, "set Password " + password,
                        PIPELETS + "orderinjection.ObtainServiceConnection", "set RemoteSystemID " + connection,
                        PIPELETS + "orderinjection.GetService").get("OrderInjectionService");
    }

    /**
     * The basket and the order made from it both carry status 3 in the new organization's domain,
     * so a search for status 3 that counted baskets as well would find more than the one order
     * expected below.
     */
    @Test
    void ordersByStatusAreOrdersNotBaskets() throws Exception
    {
        // a requisition and its order, both in the status 3 (a new order's): GetOrdersByStatus once searched baskets
        PipelineDictionary dict = run("create Site domain ExampleSite", "create OrganizationType int 20", "set OrganizationID Faultline",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization", "eval OrgDomain Organization:Domain",
                        "create Buyer user fault.buyer", "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Pen ProductMgr:createProduct(\"PEN-F\", OrgDomain)",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(OrgDomain, Buyer, \"USD\", None)", "call Basket:setType(10)", "call Basket:setStatus(3)",
                        "eval PenRef Pen:ProductRef", "create Ten quantity 10", "eval Amount Ten:Value",
                        "eval PenItem BasketMgr:addProduct(PenRef, Amount, Basket)", "create AppMgr instance com.cyrinor.beehive.core.capi.domain.ApplicationMgr",
                        "create AppType apptype cyrinor.SMBResponsive", "eval OrgApp AppMgr:createApplication(OrgDomain, Site, AppType, \"faultline\")",
                        "eval OrgContext OrgApp:createAppContext", PIPELETS + "orderprocess.CreateOrdersFromBasket2", "call OrgContext:release",
                        "eval Order Orders:next", "eval CurrentDomain OrgDomain", "set Status 3", PIPELETS + "status.GetOrdersByStatus",
                        "eval Found Orders:ElementCount", "eval FoundOrder Orders:next");
        // Exactly one match is required: the order created from the basket.
        assertEquals(1, (int)dict.get("Found"));
        // assertSame requires the very object CreateOrdersFromBasket2 returned, not just an equal
        // one.
        assertSame(dict.get("Order"), dict.get("FoundOrder"));
    }

    @Test
    void soapCallOfAnUnknownUserIsAFault() throws Exception
    {
        // Getting the service does not authenticate; the unknown login nobody only fails when
        // createOrder is called.
        OrderInjectionService service = service("FaultUnknownUser", "nobody", "secret123");
        RemoteException fault = assertThrows(RemoteException.class, () -> service.createOrder(new DOrder()));
        // The actual message is passed as the assertion message, so a failure shows what the
        // server answered.
        assertTrue(fault.getMessage().contains("Authentication failed"), fault.getMessage());
    }

    @Test
    void injectedOrderWithoutLineItemsIsRejected() throws Exception
    {
        // The user fault.injector is made in ExampleOrg with the same password the service call
        // below uses, so authentication succeeds and the empty order itself is what gets judged.
        run("create Org domain ExampleOrg", "create UserMgr instance com.cyrinor.beehive.core.capi.user.UserMgr",
                        "eval Injector UserMgr:createUser(Org, \"fault.injector\")", "call UserMgr:setPassword(Injector, \"secret123\")");
        OrderInjectionService service = service("FaultEmptyOrder", "fault.injector", "secret123");
        // An order with no line items comes back as a status, not a RemoteException; value "1"
        // with a description marks the rejection.
        DOrderStatus status = service.createOrder(new DOrder());
        assertEquals("1", status.getValue());
        assertEquals("No line items in given DOrder", status.getDescription());
        // the next call goes on in the session of the first
        assertEquals("UNKNOWN", service.getOrderStatus(new com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef()).getOrderStatus());
    }

    /**
     * No pipeline and no throws: the test works directly on the managers that the boot made
     * available.
     */
    @Test
    void derivedProductOrdersInItsBaseProductsQuantitiesAndTaxClass()
    {
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Product base = products.createProduct("BOLT-F", domains.getDomainByName("ExampleOrg"));
        base.setMinOrderQuantity(new Quantity(new BigDecimal(5), "pcs"));
        base.setStepQuantity(new Quantity(new BigDecimal(5), "pcs"));
        base.setUnit("pcs");
        base.setTaxClassID("Reduced");
        // The derived product lives in ExampleSite, while its base stays in ExampleOrg.
        Product derived = products.createDerivedProduct(base, domains.getDomainByName("ExampleSite"));
        // Min and step quantity (5 pcs each), unit and tax class all read through from the base
        // until the derived product sets its own.
        assertEquals(base.getMinOrderQuantity(), derived.getMinOrderQuantity());
        assertEquals(base.getStepQuantity(), derived.getStepQuantity());
        assertEquals("pcs", derived.getUnit());
        assertEquals("Reduced", derived.getTaxClassID());
        // Setting the tax class on the derived product overrides it there only; the base below
        // still reports Reduced.
        derived.setTaxClassID("FullTax");
        assertEquals("FullTax", derived.getTaxClassID(), "its own once set");
        assertEquals("Reduced", base.getTaxClassID());
    }

    /**
     * The same cost center price is asked twice, between runs of UpdateLineItemCostCenters with
     * and without Percent, on one basket line of one lamp at USD 45.00.
     */
    @Test
    void costCenterPriceFollowsTheCostCentersOfTheItems() throws Exception
    {
        // a lamp of USD 45.00 on the cost center CC-F, then taken off it: the price asked again is that without it
        PipelineDictionary dict = run("create Site domain ExampleSite", "create OrganizationType int 20", "set OrganizationID CostFault",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization", "eval OrgDomain Organization:Domain",
                        "set CostCenterID CC-F", "set CostCenterName Fault", "pipelet com.cyrinor.component.organization.pipelet.costcenter.CreateCostCenter",
                        "create Buyer user cost.buyer", "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Lamp ProductMgr:createProduct(\"LAMP-F\", OrgDomain)", "create LampPrice money USD 45.00", "call Lamp:setPrice(LampPrice)",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(OrgDomain, Buyer, \"USD\", None)", "eval LampRef Lamp:ProductRef", "create One quantity 1",
                        "eval Amount One:Value", "eval LineItem BasketMgr:addProduct(LampRef, Amount, Basket)", "set Percent 100",
                        PIPELETS + "costcenter.UpdateLineItemCostCenters", "create RequisitionMgr instance com.cyrinor.component.requisition.capi.RequisitionMgr",
                        "eval Assigned RequisitionMgr:getPrice(Basket, CostCenter)", "remove Percent", PIPELETS + "costcenter.UpdateLineItemCostCenters",
                        "eval Removed RequisitionMgr:getPrice(Basket, CostCenter)");
        // The cast to Object makes String.valueOf pick its Object overload for the generic get
        // result, so the Money's own text, USD 45.00, is what is compared.
        assertEquals("USD 45.00", String.valueOf((Object)dict.get("Assigned")));
        // signum 0 accepts any zero amount whatever its scale, so USD 0 and USD 0.00 both pass;
        // the amount itself is the assertion message.
        assertEquals(0, dict.<Money> get("Removed").getValue().signum(), String.valueOf((Object)dict.get("Removed")));
    }

    /**
     * Only the pen item gets a SupplierID custom string (the supplier domain's name); the note has
     * none. SplitMode=1 splits the basket per item.
     */
    @Test
    void splitPerItemLeavesOutAnItemWithoutSupplier() throws Exception
    {
        // a requisition of pens of ExampleOrg's and a note without a supplier, split per item: one order, of the pens
        PipelineDictionary dict = run("create Site domain ExampleSite", "create OrganizationType int 20", "set OrganizationID SplitFault",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization", "eval OrgDomain Organization:Domain",
                        "create Supplier domain ExampleOrg", "eval SupplierName Supplier:DomainName", "create Buyer user split.buyer",
                        "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr", "eval Pen ProductMgr:createProduct(\"PEN-S\", Supplier)",
                        "eval Note ProductMgr:createProduct(\"NOTE-S\", OrgDomain)",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(OrgDomain, Buyer, \"USD\", None)", "call Basket:setType(10)", "create Ten quantity 10",
                        "eval Amount Ten:Value", "eval PenRef Pen:ProductRef", "eval PenItem BasketMgr:addProduct(PenRef, Amount, Basket)",
                        "call PenItem:putString(\"SupplierID\", SupplierName)", "eval NoteRef Note:ProductRef", "eval NoteItem BasketMgr:addProduct(NoteRef, Amount, Basket)",
                        "create AppMgr instance com.cyrinor.beehive.core.capi.domain.ApplicationMgr", "create AppType apptype cyrinor.SMBResponsive",
                        "eval OrgApp AppMgr:createApplication(OrgDomain, Site, AppType, \"splitfault\")", "eval OrgContext OrgApp:createAppContext",
                        PIPELETS + "orderprocess.CreateOrdersFromBasket2 SplitMode=1", "call OrgContext:release", "eval Order Orders:next",
                        "eval More Orders:hasNext");
        // One order must come out: the pens'.
        assertNotNull(dict.get("Order"));
        // hasNext false means the note, having no supplier, produced no second order.
        assertEquals(false, dict.get("More"));
    }

    @Test
    void storedGroupApprovalKeepsItsGroup() throws Exception
    {
        // The group ID FAULT-APPROVERS is unique to this test and is what toString must show after
        // reading back.
        UserGroup group = NamingMgr.getManager(UserGroupMgr.class).createUserGroup("FAULT-APPROVERS",
                        NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray is read, which flushes the object data
        // ObjectOutputStream buffers; without that the bytes read back could be incomplete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(new ApprovalExpressionFactory().createUserGroup(group));
        }
        ApprovalExpressionUserGroup stored = (ApprovalExpressionUserGroup)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("UserGroup(FAULT-APPROVERS)", stored.toString());
        // assertSame requires the read-back expression to hand out the very group instance created
        // above, not a separate copy of it.
        assertSame(group, stored.getUserGroup());
    }

    @Test
    void pipelineLoopRunsItsStepsForEachElement() throws Exception
    {
        // The steps between "loop Item Items" and "end" make up the loop body, run once per
        // element of the iterator a, b, c.
        List<String> steps = new ArrayList<>(List.of("create Items iterator a b c", "create Seen instance java.util.ArrayList", "loop Item Items",
                        "call Seen:add(Item)", "end", "eval Count Seen:size"));
        PipelineDictionary dict = run(steps.toArray(new String[0]));
        // Seen collects each element in iterator order: a, b, c.
        assertEquals(List.of("a", "b", "c"), dict.get("Seen"));
        // After the loop, Item keeps the last element it was bound to, c.
        assertEquals("c", dict.get("Item"));
    }
}
