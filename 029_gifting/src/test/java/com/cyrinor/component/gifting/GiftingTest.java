/*
 * Tests the gifting component on a server booted once: the gift wraps the example pipeline
 * returns, the rules by which a product's gift extension enables wrapping and messaging, and the
 * changes provider for a derived product's GiftWrappable attribute. Products are created with the
 * managers directly and read back through the application's product repository or the injector's
 * set of change providers. Each check re-queries the same extension or provider after changing the
 * product or a domain preference.
 */
package com.cyrinor.component.gifting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;
import com.cyrinor.component.gifting.capi.product.ProductBOGiftExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GiftingTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Runs the steps as one pipeline and returns its dictionary.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /** The product repository (049_product's) of the application that the start opened. */
    private static ProductBORepository products() throws Exception
    {
        // The first step binds ApplicationBO; the second asks it for the repository named
        // "ProductBORepository".
        return (ProductBORepository)run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval R ApplicationBO:Repository(\"ProductBORepository\")").get("R");
    }

    /** J1 as the example pipeline runs it: the gift wraps of a product, the offline one left out. */
    @Test
    void giftWrapsOfProduct() throws Exception
    {
        // Each line of the example file is one pipeline step.
        PipelineDictionary dict = Server.run(new Pipeline("GiftOptions", Files.readAllLines(Path.of("examples/GiftOptions.pipeline"))), null);
        assertEquals(true, dict.get("WrappingEnabled"));
        assertEquals(false, dict.get("MessagingEnabled"));
        List<? extends ProductBO> wraps = (List<? extends ProductBO>)dict.get("GiftWraps");
        // Wraps are compared by SKU in list order, and only RedWrap is expected.
        assertEquals(List.of("RedWrap"), wraps.stream().map(ProductBO::getSKU).toList());
    }

    @Test
    void switchEligibilityAndQuantitiesDecide() throws Exception
    {
        ProductBORepository repository = products();
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        DomainPreferenceMgr preferences = NamingMgr.getManager(DomainPreferenceMgr.class);
        Product mug = products.createProduct("Mug", NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg"));
        // Both switches are set to "true" on the product's domain. The extension is fetched once
        // and asked again after every change, so its answers follow the product's current state.
        preferences.setStringPreference("GiftWrap_Switch", "true", mug.getDomain());
        preferences.setStringPreference("GiftMessage_Switch", "true", mug.getDomain());
        ProductBOGiftExtension gifting = repository.getProductBOByID(mug.getUUID()).getExtension(ProductBOGiftExtension.class);

        // not gift-wrappable: messaging only
        assertFalse(gifting.isGiftWrappingEnabled());
        assertTrue(gifting.isGiftMessagingEnabled());
        // Setting GiftWrappable on the product is enough to turn wrapping on.
        mug.putBoolean("GiftWrappable", true);
        assertTrue(gifting.isGiftWrappingEnabled());
        // a step quantity of one keeps gifting, a minimum order of two stops it
        mug.setStepQuantity(new Quantity(BigDecimal.ONE, ""));
        mug.setMinOrderQuantity(new Quantity(new BigDecimal("2"), ""));
        assertFalse(gifting.isGiftWrappingEnabled());
        assertFalse(gifting.isGiftMessagingEnabled());
        mug.setMinOrderQuantity(null);
        assertTrue(gifting.isGiftWrappingEnabled());
        // a switch that is not "true" turns the option off
        preferences.setStringPreference("GiftMessage_Switch", "yes", mug.getDomain());
        assertFalse(gifting.isGiftMessagingEnabled());
    }

    @Test
    void giftWrappableChangeOfDerivedProductIsShownAndRemoved()
    {
        // The provider is chosen from the injector's set of BOChangesProvider by its group ID.
        // get() throws NoSuchElementException if no provider with ID GiftWrappable is bound.
        BOChangesProvider provider = Server.getInjector().getInstance(Key.get(new TypeLiteral<Set<BOChangesProvider>>() {}))
                        .stream().filter(p -> p.getGroupID().equals("GiftWrappable")).findFirst().get();
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Product base = products.createProduct("Vase", domains.getDomainByName("ExampleOrg"));
        base.putBoolean("GiftWrappable", true);
        // The derived product lives in ExampleSite and inherits GiftWrappable true from the base
        // in ExampleOrg, so it starts with no changes.
        Product derived = products.createDerivedProduct(base, domains.getDomainByName("ExampleSite"));
        assertTrue(provider.getAllChanges(derived).isEmpty());

        derived.putBoolean("GiftWrappable", false);
        List<BOChangesDescriptor> changes = provider.getAllChanges(derived);
        assertEquals(1, changes.size());
        // The change ID is the group ID, "|" and the attribute name. The old value comes from the
        // base (true) and the new one from the derived product (false).
        assertEquals("GiftWrappable|GiftWrappable", changes.get(0).getId());
        assertEquals(true, changes.get(0).getOldValue());
        assertEquals(false, changes.get(0).getNewValue());

        // removeChanges takes IDs without the group prefix, so "GiftWrappable" is passed, not the
        // full change ID. Afterwards the derived product shows no changes again.
        provider.removeChanges(derived, List.of("GiftWrappable").iterator());
        assertTrue(provider.getAllChanges(derived).isEmpty());
    }
}
