/*
 * Boots the server once, runs nine example pipeline files in a fixed order and keeps each one's
 * output dictionary in its own static field. Most tests only read named keys out of those
 * dictionaries and compare them with expected strings. Three tests cover cases the examples lack:
 * each builds a short pipeline from step strings through run and checks that pipeline's own
 * dictionary. The shared fields are written only in boot, so every test relies on boot having
 * finished and on the example pipelines storing their results under the keys asserted here.
 */
package com.cyrinor.component.orderprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 039_orderprocess as the start runs them (examples/OrderProcess*.pipeline), then the rules they rest on. */
class OrderProcessJobsTest
{
    /**
     * Output of the basket example. It and the eight fields below are assigned once in boot and
     * only read afterwards, so tests never change them.
     */
    private static PipelineDictionary baskets;
    private static PipelineDictionary contents;
    private static PipelineDictionary payments;
    private static PipelineDictionary inventory;
    private static PipelineDictionary addresses;
    private static PipelineDictionary orderAddresses;
    private static PipelineDictionary misc;
    private static PipelineDictionary items;
    private static PipelineDictionary configurations;

    @BeforeAll
    static void boot() throws Exception
    {
        // The server must be booted before any Server.run call. Pipelines then run one after
        // another against that one booted server, in the order listed.
        Server.boot(System.out);
        baskets = Server.run(Pipeline.read(Path.of("examples/OrderProcessBaskets.pipeline")), null);
        contents = Server.run(Pipeline.read(Path.of("examples/OrderProcessBasketContents.pipeline")), null);
        payments = Server.run(Pipeline.read(Path.of("examples/OrderProcessPayments.pipeline")), null);
        inventory = Server.run(Pipeline.read(Path.of("examples/OrderProcessInventory.pipeline")), null);
        addresses = Server.run(Pipeline.read(Path.of("examples/OrderProcessAddresses.pipeline")), null);
        orderAddresses = Server.run(Pipeline.read(Path.of("examples/OrderProcessOrderAddresses.pipeline")), null);
        misc = Server.run(Pipeline.read(Path.of("examples/OrderProcessMisc.pipeline")), null);
        items = Server.run(Pipeline.read(Path.of("examples/OrderProcessBasketItems.pipeline")), null);
        configurations = Server.run(Pipeline.read(Path.of("examples/OrderProcessConfigurations.pipeline")), null);
    }

    /**
     * Wraps the given steps in a pipeline named "test" and runs it. Each string is one step, in
     * the forms used below: "pipelet <class> [Param=Value]", "eval <key> <expression>", "create
     * <key> <type> <value>", "call <expression>" and "new <key> <class> <argument>".
     */
    static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object selects String.valueOf(Object), so a missing key yields the text
        // "null" rather than an exception. Keeping the comparison on the string form also lets
        // collections and money values be checked through their toString.
        return String.valueOf((Object)dict.get(key));
    }

    static int size(PipelineDictionary dict, String key)
    {
        // The value must be a Collection; a key that is absent returns null here, and size then
        // throws NullPointerException.
        return dict.<Collection<?>>get(key).size();
    }

    @Test
    void makesFindsMergesAndMovesBasketsToTheHistory()
    {
        // The basket lookup by ID must have produced this user's basket; the value is compared
        // through its string form.
        assertEquals("op.olga", text(baskets, "FoundBasketUser"), "found by its ID");
        assertEquals(1, ((java.util.Collection<?>)baskets.get("Baskets")).size(), "Olga's baskets");
        // The merged list is compared as a single string, so the order of line items and their
        // toString format are part of the expectation.
        assertEquals("[BasketProductLineItemBO(OP-LAMP-1, 2)]", text(baskets, "MergedItems"), "the source merged into the target");
        assertEquals("4", text(baskets, "SourceStatus"));
        // After the move, the pipeline's final lookup of the basket leaves the Basket key null.
        assertNull(baskets.get("Basket"), "the moved basket is no longer found");
    }

    @Test
    void paysTheBasketWithItsOwnInstrument()
    {
        assertEquals("OP-INVOICE", text(payments, "PaymentService"));
        assertEquals("USD 30.00", text(payments, "PaymentAmount"), "the payment covers the grand total");
        // Both sides go through text, so the check is that the instrument's ID and the selection's
        // UUID print the same.
        assertEquals(text(payments, "InstrumentID"), text(payments, "PaymentSelectionUUID"), "the basket's instrument selected");
        assertEquals("[]", text(payments, "PaymentFailures"));
        // Failures of a check run without any payment; since the list is compared as text, both
        // the codes and their order must match.
        assertEquals("[PaymentMissing, BasketNotCovered]", text(payments, "NoPaymentFailures"));
    }

    @Test
    void changesTheBasketsContents()
    {
        // Quantities after the content changes: the lamp line ends at 3 and the vase line at 2.
        assertEquals("3", text(contents, "LampQuantity"));
        assertEquals("2", text(contents, "VaseQuantity"));
        assertEquals("OP-BOWL-2", text(contents, "ChangedSKU"));
        assertEquals("OP-VASE-2", text(contents, "ChangedBackSKU"));
        // A product with no price is removed rather than kept; the single result names the SKU
        // with its domain, the reason and the action.
        assertEquals("[AdjustBasketResult(OP-PEN-2@ExampleOrg, [NoPrice], removed)]", text(contents, "RemovedWithoutPrice"));
        assertEquals("LineItemRemoved", text(contents, "CupRemovedCode"));
        assertEquals("[BasketProductLineItemBO(OP-GIFT-2, 1)]", text(contents, "GiftItems"));
        // The final basket order lamp then vase is part of the expected string.
        assertEquals("[BasketProductLineItemBO(OP-LAMP-2, 3), BasketProductLineItemBO(OP-VASE-2, 2)]", text(contents, "FinalItems"));
    }

    @Test
    void aBatchVariationUpdateHandsTheSharedParametersOnAndARecordsOwnWin() throws Exception
    {
        // Creates a user, a basket and one vase line, then a variation record that moves that line
        // to the bowl product. The single record sets Gift=no, while the batch
        // (UpdateVariationRecords) sets Gift=yes and Wrap=yes. The first success of
        // UpdateVariations is read back: Wrap comes only from the batch, and the record's own Gift
        // overrides the batch value. The iterator's next() requires at least one success,
        // otherwise it throws.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval User ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"op.vera\")",
                        "eval Basket BasketBORepository:createBasketBO(User)",
                        "eval ProductBORepository ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Product ProductBORepository:createProductBO(\"OP-VASE-5\")",
                        "create Quantity quantity 1",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AddProduct",
                        "eval BasketProductLineItemBO AddToBasketResult:ResultingLineItem",
                        "eval ProductBO ProductBORepository:createProductBO(\"OP-BOWL-5\")",
                        "pipelet com.cyrinor.component.basket.pipelet.CreateUpdateVariationRecord",
                        "call UpdateVariationRecord:addParameter(\"Gift\", \"no\")",
                        "call UpdateVariationRecords:addParameter(\"Gift\", \"yes\")",
                        "call UpdateVariationRecords:addParameter(\"Wrap\", \"yes\")",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.UpdateVariations",
                        "eval Result UpdateVariationResults:Successes:values:iterator:next",
                        "eval Wrap Result:Parameter(\"Wrap\")", "eval Gift Result:Parameter(\"Gift\")");
        assertEquals("yes", text(dict, "Wrap"), "the records' shared parameter");
        assertEquals("no", text(dict, "Gift"), "the record's own parameter wins");
    }

    @Test
    void aLineItemOfAComputedGiftIsComputedAndObsoleteOnceTheCalculationNoLongerGivesIt()
    {
        // The gift line is flagged as computed. After the calculation stops yielding the gift, no
        // kept line is left and exactly one line is removed as obsolete.
        assertEquals("true", text(contents, "GiftItemComputed"));
        assertEquals(0, size(contents, "KeptWhileGiven"));
        assertEquals(1, size(contents, "RemovedObsolete"));
    }

    @Test
    void checksTheStockAndAdjustsTheBasketToIt()
    {
        // With kettles and mugs short, the overall stock check reports false.
        assertEquals("false", text(inventory, "AllInStock"), "kettles and mugs lack");
        // Expected basket after adjustment, in this order: kettles cut to 3, chairs kept at 4,
        // lamps at 1. The mugs are absent.
        assertEquals("[BasketProductLineItemBO(OP-KETTLE-3, 3), BasketProductLineItemBO(OP-CHAIR-3, 4), "
                        + "BasketProductLineItemBO(OP-LAMP-3, 1)]", text(inventory, "Items"),
                        "kettles cut to the stock, mugs removed, chairs on back order and unmanaged lamps kept");
        // Exactly one removal result, the mugs. The true flag shows that at least one quantity was
        // changed.
        assertEquals(1, size(inventory, "RemoveFromBasketResults"));
        assertEquals("true", text(inventory, "QuantityUpdated"));
    }

    @Test
    void anItemRaisedToAMinimumAboveTheStockIsRemoved() throws Exception
    {
        // Adds 2 kettles, then sets the kettle's minimum order quantity to 4 and its step quantity
        // to 2 on the persistent object, and sets the stock to 3. These settings come after
        // AddProduct but before the inventory check, so the check and the adjustment see them
        // while adding did not. The check runs in the Checkout context, and the adjustment works
        // on its result, so both pipelets must run in this order.
        PipelineDictionary adjusted = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "create PreferenceDomain domain ExampleOrg",
                        "eval User ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"op.ivo\")",
                        "eval Basket BasketBORepository:createBasketBO(User)",
                        "eval ProductBORepository ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Product ProductBORepository:createProductBO(\"OP-KETTLE-4\")",
                        "create Quantity quantity 2",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AddProduct",
                        "eval Kettle Product:Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "create Quantity quantity 4",
                        "call Kettle:setMinOrderQuantity(Quantity)",
                        "create Quantity quantity 2",
                        "call Kettle:setStepQuantity(Quantity)",
                        "eval Inventory ApplicationBO:NamedObject(\"inventoryServiceResolver\")",
                        "eval KettleRef Product:ProductRef",
                        "create Stock decimal 3",
                        "call Inventory:setStock(KettleRef, Stock)",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.CheckBasketInventory InventoryRequestContext=Checkout",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AdjustBasketByInventoryStatus",
                        "eval Items Basket:ProductLineItemBOs");
        assertEquals("[]", text(adjusted, "Items"), "2 raised to the minimum 4, more than the 3 in stock");
    }

    @Test
    void setsTheBasketsAddressesAndRefusesARepeatedOne()
    {
        // Invoice and ship-to addresses both start in Berlin. Resolving the ship-to address by its
        // ID afterwards yields Hamburg.
        assertEquals("Berlin", text(addresses, "InvoiceCity"));
        assertEquals("Berlin", text(addresses, "ShipCity"));
        assertEquals("Hamburg", text(addresses, "UpdatedShipCity"), "the ship-to address resolved by its ID");
        assertEquals("true", text(addresses, "NewAddressPassed"));
        // The street left in the dictionary is that of the address the run refused as a repeat.
        assertEquals("Quay 1", text(addresses, "Street"), "the run ends on the refused repeat");
    }

    @Test
    void resolvesDefaultAddressesAndVerifiesShippingMethods()
    {
        // The customer's default address applies because the user has no preferred one. The user's
        // own default applies once it is set.
        assertEquals("Leipzig", text(addresses, "CustomerDefaultCity"), "the customer's, while the user prefers none");
        assertEquals("Hamburg", text(addresses, "UserDefaultCity"), "the user's preferred shipping address");
        // The line item's shipping method is verified while active and reported unverified once it
        // is made inactive.
        assertEquals("OJ4-STD", text(addresses, "ItemShippingMethod"));
        assertEquals("true", text(addresses, "ShippingMethodsVerified"));
        assertEquals("false", text(addresses, "VerifiedWhenInactive"), "an inactive method does not verify");
    }

    @Test
    void theOrdersStaticAddressCopiesResolve()
    {
        // On failure the message shows the Failures value, so a non-COMPLETED result explains
        // itself.
        assertEquals("COMPLETED", text(orderAddresses, "ResultType"), text(orderAddresses, "Failures"));
        // Invoice-to and item ship-to share one static copy of the same source address. That
        // copy's URN differs from the user's own address.
        assertEquals(text(orderAddresses, "InvoiceURN"), text(orderAddresses, "ItemShipURN"), "one copy of Home");
        assertNotEquals(text(orderAddresses, "HomeURN"), text(orderAddresses, "InvoiceURN"), "a copy, not the user's address");
        // The invoice-to address resolves to the static implementation and keeps the source's
        // e-mail and city, and the order's invoice and ship cities match that city.
        assertEquals("ORMAddressBOStaticImpl", text(orderAddresses, "ResolvedInvoiceToType"));
        assertEquals("ada@example.com", text(orderAddresses, "ResolvedInvoiceToEMail"));
        assertEquals("Munich", text(orderAddresses, "ResolvedShipToCity"));
        assertEquals("Munich", text(orderAddresses, "OrderInvoiceCity"));
        assertEquals("Munich", text(orderAddresses, "OrderShipCity"));
    }

    @Test
    void findsTheUsersLatestOrdersAndNumbersAGuestBuyer()
    {
        // Latest and next-latest are compared with the third and second orders by their string
        // form, so they must be the very same orders.
        assertEquals(text(misc, "ThirdOrder"), text(misc, "Latest"));
        assertEquals(text(misc, "SecondOrder"), text(misc, "NextLatest"));
        assertEquals("false", text(misc, "More"), "at most Limit orders");
        // Compared exactly, so the guest buyer number must come out identical on every run of the
        // example.
        assertEquals("unregistered-513935c4d2db2d2d984dff1d68397f6e2ac8c4e5c48c92bd98e02bdc90b7aefe", text(misc, "GuestBuyerNo"));
        assertNull(misc.get("RegisteredBuyerNo"), "a registered user's basket keeps no buyer number");
    }

    @Test
    void appliesAndRemovesPromotionCodes()
    {
        // One code is applied and then removed, so it is no longer in the basket. The pipeline's
        // last step, an unknown code, leaves its error code in the dictionary.
        assertEquals("OJ3-CODE-6", text(items, "AppliedCode"));
        assertEquals(1, size(items, "CodesApplied"));
        assertEquals("false", text(items, "CodeStillInBasket"));
        assertEquals("PromotionCodeNotFound", text(items, "PromotionCodeError"), "the run ends on the unknown code");
    }

    @Test
    void addsReplacesAndRemovesTheWarrantyOfALineItem()
    {
        // The warranty line has the care SKU, a price of USD 49.00 and a quantity of 2 to match
        // the TV line. The radio offers no warranty, and the update swaps in the second care SKU
        // before the removal clears it.
        assertEquals("OJ3-CARE-6", text(items, "WarrantySKU"));
        assertEquals("USD 49.00", text(items, "WarrantyPrice"));
        assertEquals("2", text(items, "WarrantyQuantity"), "one for each TV");
        assertEquals("false", text(items, "RadioEligible"), "no warranty offered for the radio");
        assertEquals("OJ3-CARE2-6", text(items, "UpdatedWarrantySKU"));
        assertEquals("false", text(items, "HasWarrantyAfterRemove"));
    }

    @Test
    void aLineItemWithAWarrantyRefusesASecondOne() throws Exception
    {
        // Creates a TV line, makes the care product orderable and links it to the TV as an
        // ES_Warranty product link. It then builds a warranty object for it and runs AddWarranty
        // twice. The first call attaches the warranty. The second must find one already present
        // and leave its error code under ERROR_Warranty.
        PipelineDictionary refused = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval User ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"op.walt\")",
                        "eval Basket BasketBORepository:createBasketBO(User)",
                        "eval Product ApplicationBO:Repository(\"ProductBORepository\"):createProductBO(\"OJ3-TV-7\")",
                        "eval CareBO ApplicationBO:Repository(\"ProductBORepository\"):createProductBO(\"OJ3-CARE-7\")",
                        "eval Care CareBO:Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "call Care:setOnline(true)",
                        "create Quantity quantity 1",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AddProduct",
                        "eval ProductLineItem AddToBasketResult:ResultingLineItem",
                        "new Warranty com.cyrinor.component.warranty.internal.WarrantyBOImpl CareBO",
                        "eval TV Product:Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "call TV:createOutgoingProductLink(Care, \"ES_Warranty\")",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AddWarranty",
                        "pipelet com.cyrinor.component.orderprocess.capi.pipelet.AddWarranty");
        assertEquals("WarrantyAlreadyPresent", text(refused, "ERROR_Warranty"));
    }

    @Test
    void fillsAPropertyGroupFromTheConfigurationAndMakesAPaymentConfigurationBO()
    {
        // Only the prefixed configuration entries end up in the property group, and the map is
        // compared as text, so its key order is part of the expectation.
        assertEquals("{creditCardExpiryYear=2031, creditCardNumber=4111111111111111, cvc=123}",
                        text(configurations, "CardProperties"), "the entries of the prefix only");
        // The configuration object built from the configuration carries that configuration's ID as
        // its UUID.
        assertEquals(text(configurations, "PaymentConfigurationUUID"), text(configurations, "PaymentConfigurationID"));
    }
}
