/*
 * Tests the gift card component end to end. The server boots once, and the example gift card
 * pipeline runs once into a shared dictionary that most tests only read. The other tests build a
 * fresh order through generated pipeline steps: a buyer, a priced product and a basket become an
 * order. The named order creation handlers then run in turn on a TestOrderCreationContext around
 * that order, and the tests inspect the handler results, the line item and the mail outbox. The
 * mail checks read the newest outbox entry or compare outbox sizes, so they rely on the outbox
 * collecting mails across tests.
 */
package com.cyrinor.component.giftcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.giftcard.capi.GiftCardTenderBalanceResult;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.standin.GiftCardProvider;
import com.cyrinor.standin.GiftCardProvider.GiftCard;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 028_giftcard, run by the start on the stand-in gift card provider (service GiftCardProvider).
 */
class GiftCardJobsTest
{
    /**
     * Package prefix put before each handler name in order(). Handlers are therefore passed by
     * simple class name, and each result is stored under that simple name followed by "Result".
     */
    private static final String HANDLERS = "com.cyrinor.component.giftcard.internal.handlerchain.";
    /**
     * Dictionary of the example pipeline, filled once in boot(). Several tests read their expected
     * values from it (ServiceID, Cards, Balance, CardsLeft and others), so they depend on that one
     * run.
     */
    private static PipelineDictionary example;

    /**
     * Boots the server and makes its application's context the current one. Only then does it run
     * the example pipeline whose dictionary the tests share.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // The path is relative, so it resolves against the working directory and the tests must
        // run from the module directory.
        example = Server.run(Pipeline.read(Path.of("examples/GiftCards.pipeline")), null);
    }

    /** An order of the buyer (a new user) of one line item of the product (a new one of the price) with the
        attributes (name=value), shipped to kim@example.com; the handlers given by class name are invoked in turn
        on its creation context, each result under the handler's name. */
    private static PipelineDictionary order(String buyer, String sku, String price, List<String> attributes, String... handlers)
                    throws Exception
    {
        // The steps build, in this order: the buyer, a home address with e-mail and first name, a
        // product priced in USD, and a basket shipped to that address holding one unit of the
        // product. Last come the domain preferences naming the certificate mail template and
        // subject. Later steps use variables bound by earlier ones (Domain, Profile, Home, Basket,
        // Ref, Amount), so the order of the steps cannot change.
        List<String> steps = new ArrayList<>(List.of("create Domain domain ExampleOrg", "create Buyer user " + buyer,
                        "eval Profile Buyer:Profile", "create Addresses instance com.cyrinor.beehive.core.internal.profile.BasicAddressPOFactory",
                        "eval Home Addresses:create(Profile, \"Home\")", "call Home:setEMail(\"kim@example.com\")",
                        "call Home:setFirstName(\"Kim\")", "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Product ProductMgr:createProduct(\"" + sku + "\", Domain)", "create Price money USD " + price,
                        "call Product:setPrice(Price)", "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "create Fulfillment instance com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr",
                        "eval Basket BasketMgr:createBasket(Domain, Buyer, \"USD\", None)", "call Basket:setShipToAddress(Home)",
                        "eval Ref Product:ProductRef", "create Quantity quantity 1", "eval Amount Quantity:Value",
                        "eval BasketPLI BasketMgr:addProduct(Ref, Amount, Basket)", "create SplitMode int 0", "create SelectionMode int 0",
                        "create Prefs instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Prefs:setStringPreference(\"GiftCertificateEmailTemplate\", \"mail/GiftCertificate\", Domain)",
                        "call Prefs:setStringPreference(\"GiftCertificateEmailSubject\", \"Your gift certificate\", Domain)"));
        // Each attribute becomes a string on the basket line item before the order is created from
        // the basket. For example, "TestServiceType=DigitalGiftCard" becomes the step call
        // BasketPLI:putString("TestServiceType", "DigitalGiftCard").
        for (String attribute : attributes)
        {
            // The limit of 2 makes only the first '=' the separator, so a value may itself contain
            // '='. An attribute with no '=' gives a one-element array, and nameValue[1] then
            // throws ArrayIndexOutOfBoundsException.
            String[] nameValue = attribute.split("=", 2);
            steps.add("call BasketPLI:putString(\"" + nameValue[0] + "\", \"" + nameValue[1] + "\")");
        }
        // The ":next" calls bind the first order created from the basket as Order and its first
        // product line item as PLI. The TestOrderCreationContext built from that order is the one
        // context every handler below receives.
        steps.addAll(List.of("new Selection com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandlerImpl Basket SplitMode SelectionMode",
                        "eval Order Fulfillment:createOrders(Basket, 0, Selection):next", "eval PLI Order:createProductLineItemsIterator():next",
                        "new Context com.cyrinor.component.giftcard.TestOrderCreationContext Order"));
        // Handlers are created and invoked in the order given, all on the same Context, so a later
        // handler sees what an earlier one did to the order's line item. For example,
        // "GiftCertificateMailOrderCreationHandler" is bound under that name and its result under
        // "GiftCertificateMailOrderCreationHandlerResult".
        for (String handler : handlers)
        {
            steps.add("create " + handler + " instance " + HANDLERS + handler);
            steps.add("eval " + handler + "Result " + handler + ":invoke(Context)");
        }
        return Server.run(new Pipeline("test", steps), null);
    }

    /**
     * Attributes of a digital gift card ordered through the service GiftCardProvider, with a
     * sender name and a greeting message. The sender e-mail is added only for a non-null sender,
     * so a null sender orders a certificate that has no sender address.
     */
    private static List<String> digitalCard(String sender)
    {
        List<String> attributes = new ArrayList<>(List.of("GC_ORDER_REQUIRED_GiftCardService=GiftCardProvider",
                        "TestServiceType=DigitalGiftCard", "GIFTCARD_SenderName=Lou", "GIFTCARD_GreetingMessage=Happy birthday!"));
        if (sender != null)
        {
            attributes.add("GIFTCARD_SenderEmail=" + sender);
        }
        return attributes;
    }

    @Test
    void orderedGiftCardsAreIssuedAndTheirCertificatesMailed() throws Exception
    {
        // Checks on the shared example dictionary: the service ID it used, a creation status of 0
        // and two issued cards.
        assertEquals("GiftCardProvider", example.get("ServiceID"));
        assertEquals(0, (int)example.get("CreationStatus"));
        assertEquals(2, example.<Collection<?>>get("Cards").size());

        // A 50.00 USD digital card with a sender address. The creation handler runs first and the
        // mail handler second, on the same context.
        PipelineDictionary dict = order("gc.j1.buyer", "GC-J1-50", "50.00", digitalCard("lou@example.com"),
                        "GiftCertificateOrderCreationHandler", "GiftCertificateMailOrderCreationHandler");
        HandlerResult created = dict.get("GiftCertificateOrderCreationHandlerResult");
        assertEquals(HandlerResultType.SUCCESS, created.getResultType());
        // The failures collection is the assertion message, so it is printed when the result
        // carries failures.
        assertTrue(created.getFailures().isEmpty(), created.getFailures().toString());
        ProductLineItem pli = dict.get("PLI");
        // A provider created with a null argument looks up the cards associated with the order's
        // line item. Exactly one card is expected, valued at the 50.00 USD product price.
        List<?> cards = (List<?>)new GiftCardProvider(null).getAssociatedGiftCardCredentials(pli);
        assertEquals(1, cards.size());
        GiftCard card = (GiftCard)cards.get(0);
        assertEquals(new Money("USD", "50.00"), card.getValue());

        HandlerResult mailed = dict.get("GiftCertificateMailOrderCreationHandlerResult");
        assertEquals(HandlerResultType.SUCCESS, mailed.getResultType());
        // The mail handler's setFulfillmentStatus call reaches the host line item through
        // TestOrderCreationContext, which stores it as the "FulfillmentStatus" string.
        assertEquals("DELIVERED", pli.getString("FulfillmentStatus"));
        List<Mail> outbox = OutboxMailService.getOutbox();
        // The last outbox entry is taken as this order's mail, which relies on the outbox keeping
        // mails in sending order.
        Mail mail = outbox.get(outbox.size() - 1);
        assertEquals("Your gift certificate", mail.getSubject());
        // The body must contain the card's number followed by " (PIN " and the card's PIN. It must
        // also hold the greeting to the ship-to address's first name and the greeting message from
        // the line item attributes.
        assertTrue(mail.getContentHTML().contains(card.getNumber() + " (PIN " + card.getPIN()), mail.getContentHTML());
        assertTrue(mail.getContentHTML().contains("Dear Kim") && mail.getContentHTML().contains("Happy birthday!"));
    }

    @Test
    void refusedCardsAndUnknownServicesAreReportedButTheOrderGoesOn() throws Exception
    {
        // a gift card of no value: the provider refuses it, the handler voids the line item's cards and reports the
        // failure, but lets the order go on
        HandlerResult refused = order("gc.j1.free", "GC-J1-0", "0.00", digitalCard("lou@example.com"),
                        "GiftCertificateOrderCreationHandler").get("GiftCertificateOrderCreationHandlerResult");
        // A refused card still gives SUCCESS. The refusal shows only as the single failure key
        // below.
        assertEquals(HandlerResultType.SUCCESS, refused.getResultType());
        assertEquals(List.of("ErrorGiftCardCreationServiceReportedFailure"), List.copyOf(refused.getFailures()));

        // "Elsewhere" names a service the handler cannot find. Only
        // ErrorGiftCardCreationRequiredServiceNotFound is expected, and the result type is not
        // checked for this case.
        HandlerResult unknown = order("gc.j1.unknown", "GC-J1-X", "20.00", List.of("GC_ORDER_REQUIRED_GiftCardService=Elsewhere",
                        "TestServiceType=PhysicalGiftCard"), "GiftCertificateOrderCreationHandler")
                        .get("GiftCertificateOrderCreationHandlerResult");
        assertEquals(List.of("ErrorGiftCardCreationRequiredServiceNotFound"), List.copyOf(unknown.getFailures()));
    }

    @Test
    void aCertificateWithoutSenderIsNotMailedAndItsLineItemNotDelivered() throws Exception
    {
        // The outbox size is taken before the order, so the last assertion shows that this order
        // sent no mail.
        int mails = OutboxMailService.getOutbox().size();
        PipelineDictionary dict = order("gc.j1.anonymous", "GC-J1-30", "30.00", digitalCard(null),
                        "GiftCertificateOrderCreationHandler", "GiftCertificateMailOrderCreationHandler");
        HandlerResult mailed = dict.get("GiftCertificateMailOrderCreationHandlerResult");
        // Without GIFTCARD_SenderEmail the mail handler returns FAILURE with the single key
        // EMailSenderMissing. The line item is left with no fulfillment status.
        assertEquals(HandlerResultType.FAILURE, mailed.getResultType());
        assertEquals(List.of("EMailSenderMissing"), List.copyOf(mailed.getFailures()));
        assertNull(((ProductLineItem)dict.get("PLI")).getString("FulfillmentStatus"));
        assertEquals(mails, OutboxMailService.getOutbox().size());
    }

    @Test
    void aCardPaysItsBalanceWithItsPinOnly() throws Exception
    {
        // Values the example pipeline stored: a 25.00 USD balance, an enabled card, and the
        // unknown-card status for a lookup with a wrong PIN.
        assertEquals(new Money("USD", "25.00"), example.get("Balance"));
        assertTrue((Boolean)example.get("Enabled"));
        assertEquals(GiftCardTenderBalanceResult.STATUS_UNKNOWN_CARD_ERROR, (int)example.get("WrongPINStatus"));
    }

    @Test
    void cardsAreUpdatedVoidedAndDeleted() throws Exception
    {
        // After the example pipeline's update, void and delete steps, the updated balance, the
        // stored mobile phone and the VOID state are read back.
        assertEquals(new Money("USD", "10.00"), example.get("UpdatedBalance"));
        assertEquals("+49 170 1234567", example.get("StoredMobilePhone"));
        assertEquals(GiftCardProvider.VOID, example.get("StateAfterVoid"));
        // Exactly the card bound as Card must remain. The copy into an ArrayList lets List.equals
        // compare the elements whatever the returned collection's type.
        assertEquals(List.of(example.<GiftCard>get("Card")), new ArrayList<>(example.<Collection<?>>get("CardsLeft")));
    }

    @Test
    void viewsShowTheCardsOfTheLineItemTheBuyerAndTheDomain() throws Exception
    {
        // The basket view counts two cards and names giftcard/BasketGiftCard as its template. The
        // receipt, account and active-card views each return two cards.
        Map<String, Object> basket = example.get("BasketViewContent");
        assertEquals(2, basket.get("CardCount"));
        assertEquals("giftcard/BasketGiftCard", basket.get("Template"));
        assertEquals(2, example.<Collection<?>>get("ReceiptCards").size());
        assertEquals(2, example.<Collection<?>>get("AccountCards").size());
        assertEquals(2, example.<Collection<?>>get("ActiveCards").size());
        // The Object cast picks assertEquals(Object, Object) for the generic get. The card looked
        // up as GiftCard must equal the one bound as Card.
        assertEquals((Object)example.get("Card"), example.get("GiftCard"));
    }

    @Test
    void theMigrationAddsGiftCardCategoriesAndProductTypesToServiceTypesCatalogs() throws Exception
    {
        // The migration pipeline runs here, not in boot(), so its keys come from this dictionary
        // alone.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/GiftCardMigration.pipeline")), null);
        assertEquals(Boolean.TRUE, dict.get("Migrated"));
        assertEquals("ES_GiftCard", dict.get("DigitalParent"));
        assertEquals(Boolean.TRUE, dict.get("DigitalFlag"));
        assertEquals(Boolean.TRUE, dict.get("PhysicalFlag"));
        assertEquals("Digital gift card", dict.get("DigitalName"));
        assertEquals("Geschenkkarte", dict.get("PhysicalNameDE"));
        assertEquals(Boolean.TRUE, dict.get("VoucherIsDigitalGiftCard"));
        assertEquals(Boolean.TRUE, dict.get("Imported"));
        assertNotNull(dict.get("SenderEmailAttribute"));
        assertNotNull(dict.get("PhysicalType"));
        // J1 from the start: an order of a physical gift card through the order creation chain, its card issued
        assertEquals("COMPLETED", String.valueOf((Object)dict.get("OrderResult")), String.valueOf((Object)dict.get("OrderFailures")));
        assertEquals(new Money("USD", "20.00"), dict.get("IssuedValue"));
        // a digital gift card's certificate mailed through the chain to its line item's ship-to address (the order's copy)
        assertEquals("COMPLETED", String.valueOf((Object)dict.get("DigitalOrderResult")), String.valueOf((Object)dict.get("DigitalOrderFailures")));
        // The digital card's mail goes to the ship-to address on the line item, and the line item
        // ends DELIVERED.
        assertEquals("hal@example.com", dict.get("DigitalShipTo"));
        assertEquals("DELIVERED", dict.get("DigitalStatus"));
    }

    @Test
    void theCategoryMigrationFailsWithoutItsResources() throws Exception
    {
        // The category preparer is created twice: once with a single resource parameter, and once
        // with a missing categories resource followed by an information resource. Both creations
        // are expected to report FALSE.
        String preparer = "com.cyrinor.component.giftcard.dbmigrate.preparer.AddGiftCardCategoryPreparer";
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of("create OneParameter dbmigrate " + preparer
                        + " giftcard/dbmigrate/GiftCardCategories", "create NoCategories dbmigrate " + preparer
                        + " giftcard/dbmigrate/Missing giftcard/dbmigrate/GiftCardCategoryInformation")), null);
        assertEquals(Boolean.FALSE, dict.get("OneParameter"));
        assertEquals(Boolean.FALSE, dict.get("NoCategories"));
    }
}
