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
import com.cyrinor.beehive.xcs.common.ProductRef;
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

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /**
     * The product business objects are 049_product's, which is not in the build: here a plain one over the
     * host's products, in the context of the application that the start opened, so that the extension
     * factories that the start registered apply.
     */
    static class Products implements ProductBORepository
    {
        private final BusinessObjectContext context;

        Products(BusinessObjectContext context)
        {
            this.context = context;
        }

        @Override
        public ProductBO getProductBOByID(String id)
        {
            Product product = NamingMgr.getManager(ProductMgr.class).resolveProductFromID(id,
                            NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg"));
            return product == null ? null : new ProductBOOf(product, this);
        }

        @Override
        public ProductBO getProductBOBySKU(String sku)
        {
            Product product = NamingMgr.getManager(ProductMgr.class).getProductBySKU(sku, "ExampleOrg");
            return product == null ? null : new ProductBOOf(product, this);
        }

        @Override
        public ProductBO getProductBOByProductRef(ProductRef productRef)
        {
            Product product = NamingMgr.getManager(ProductMgr.class).getProductByProductRef(productRef);
            return product == null ? null : new ProductBOOf(product, this);
        }

        @Override
        public String getRepositoryID()
        {
            return "ProductBORepository";
        }

        @Override
        public BusinessObjectContext getContext()
        {
            return context;
        }
    }

    static class ProductBOOf extends AbstractExtensibleObjectBO<Product> implements ProductBO
    {
        private final Products repository;

        ProductBOOf(Product product, Products repository)
        {
            super(product, repository.getContext());
            this.repository = repository;
        }

        @Override
        public ProductBORepository getRepository()
        {
            return repository;
        }

        @Override
        public boolean isAvailable()
        {
            return getPersistentObject().isAvailable();
        }

        @Override
        public boolean isOnline()
        {
            return getPersistentObject().isOnline();
        }

        @Override
        public Quantity getMinOrderQuantity()
        {
            return getPersistentObject().getMinOrderQuantity();
        }

        @Override
        public Quantity getStepQuantity()
        {
            return getPersistentObject().getStepQuantity();
        }

        @Override
        public String getName()
        {
            return getPersistentObject().getName();
        }

        @Override
        public ProductRef getProductRef()
        {
            return new ProductRef(getSKU(), getPersistentObject().getDomain().getDomainName());
        }

        @Override
        public String getSKU()
        {
            return getPersistentObject().getSKU();
        }

        @Override
        public String getDisplayName(LocaleInformation locale)
        {
            return getPersistentObject().getName(locale);
        }

        @Override
        public CatalogCategoryBO getDefaultCatalogCategoryBO()
        {
            return null;
        }
    }

    private static Products products() throws Exception
    {
        return new Products(run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval C ApplicationBO:Context").get("C"));
    }

    @Test
    void giftWrapsOfProduct() throws Exception
    {
        ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
        Domain org = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg");
        Product shirt = productMgr.createProduct("Shirt", org);
        Product redWrap = productMgr.createProduct("RedWrap", org);
        Product goldWrap = productMgr.createProduct("GoldWrap", org);
        goldWrap.setOnline(false);
        shirt.createOutgoingProductLink(goldWrap, "ES_GiftWrap");
        shirt.createOutgoingProductLink(redWrap, "ES_GiftWrap");
        shirt.putBoolean("GiftWrappable", true);
        NamingMgr.getManager(DomainPreferenceMgr.class).setStringPreference("GiftWrap_Switch", "TRUE", org);

        ProductBOGiftExtension gifting = products().getProductBOByID(shirt.getUUID()).getExtension(ProductBOGiftExtension.class);
        assertTrue(gifting.isGiftWrappingEnabled());
        List<? extends ProductBO> wraps = gifting.getApplicableGiftWraps();
        assertEquals(1, wraps.size());
        assertEquals(redWrap.getUUID(), wraps.get(0).getID());
    }

    @Test
    void switchEligibilityAndQuantitiesDecide() throws Exception
    {
        ProductBORepository repository = products();
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        DomainPreferenceMgr preferences = NamingMgr.getManager(DomainPreferenceMgr.class);
        Product mug = products.createProduct("Mug", NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg"));
        preferences.setStringPreference("GiftWrap_Switch", "true", mug.getDomain());
        preferences.setStringPreference("GiftMessage_Switch", "true", mug.getDomain());
        ProductBOGiftExtension gifting = repository.getProductBOByID(mug.getUUID()).getExtension(ProductBOGiftExtension.class);

        // not gift-wrappable: messaging only
        assertFalse(gifting.isGiftWrappingEnabled());
        assertTrue(gifting.isGiftMessagingEnabled());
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
        BOChangesProvider provider = Server.getInjector().getInstance(Key.get(new TypeLiteral<Set<BOChangesProvider>>() {}))
                        .stream().filter(p -> p.getGroupID().equals("GiftWrappable")).findFirst().get();
        ProductMgr products = NamingMgr.getManager(ProductMgr.class);
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Product base = products.createProduct("Vase", domains.getDomainByName("ExampleOrg"));
        base.putBoolean("GiftWrappable", true);
        Product derived = products.createDerivedProduct(base, domains.getDomainByName("ExampleSite"));
        assertTrue(provider.getAllChanges(derived).isEmpty());

        derived.putBoolean("GiftWrappable", false);
        List<BOChangesDescriptor> changes = provider.getAllChanges(derived);
        assertEquals(1, changes.size());
        assertEquals("GiftWrappable|GiftWrappable", changes.get(0).getId());
        assertEquals(true, changes.get(0).getOldValue());
        assertEquals(false, changes.get(0).getNewValue());

        provider.removeChanges(derived, List.of("GiftWrappable").iterator());
        assertTrue(provider.getAllChanges(derived).isEmpty());
    }
}
