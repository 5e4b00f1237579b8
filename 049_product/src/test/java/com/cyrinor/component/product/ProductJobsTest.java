package com.cyrinor.component.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.VariationInformationBO;
import com.cyrinor.component.product.capi.VariationInformationBOProxy;
import com.cyrinor.component.product.internal.ProductBOStandardAttributesBOChangesProviderImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 049_product's jobs as the start runs them.
 */
class ProductJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /** J1, J2: a product made in the application's repository, found by ID and SKU, updated from form input. */
    @Test
    void productsAreFoundAndUpdated() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProductJobs", Files.readAllLines(Path.of("examples/ProductJobs.pipeline"))), null);
        ProductBO product = (ProductBO)dict.get("ProductBO");
        assertEquals("LAMP-1", product.getSKU());
        assertEquals("Desk lamp", dict.get("LampName"));
        assertEquals(Boolean.FALSE, dict.get("LampOnline"));
        assertEquals("Lumen", dict.get("LampManufacturer"));
        assertEquals(0, product.getMinOrderQuantity().getValue().compareTo(new java.math.BigDecimal(2)));
        ProductBORepository repository = product.getRepository();
        assertNotNull(repository.getProductBOBySKU("LAMP-1"));
        repository.deleteProductBO(product);
        assertNull(repository.getProductBOByID(product.getID()));
    }

    /**
     * J8: a proxy made for a product, found from the product's outgoing links; the product from the proxy's incoming ones.
     * J11 (in the same service type catalog): the cached service type follows the product's assignments; the product as a
     * content parameter value, stored and read back.
     */
    @Test
    void proxiesAreFoundBothWays() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProxyProducts", Files.readAllLines(Path.of("examples/ProxyProducts.pipeline"))), null);
        ProductBO proxy = (ProductBO)dict.get("ProxyProductBO");
        assertEquals(proxy.getID(), ((java.util.Collection<ProductBO>)dict.get("OutgoingFound")).iterator().next().getID());
        assertEquals("LAMP-2", ((java.util.Collection<ProductBO>)dict.get("IncomingFound")).iterator().next().getSKU());
        assertNull(dict.get("ServiceTypeBefore"));
        assertEquals("Warranty", dict.get("ServiceType"));
        assertEquals(Boolean.TRUE, dict.get("ExcludedFromShipping"));
        assertTrue((Integer)dict.get("CachedBeforeClear") > 0);
        assertEquals(Integer.valueOf(0), dict.get("CachedAfterClear"));
        assertNull(dict.get("ServiceTypeAfter"));
        assertEquals("WARRANTY-1@ExampleOrg", dict.get("SerializedObject"));
        assertEquals("WARRANTY-1", dict.get("ReadBackSKU"));
    }

    /** J6: a derived product's own EAN discarded through the products' changes extension: it reads its base's again. */
    @Test
    void derivedChangesAreDiscarded() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("DerivedProductChanges", Files.readAllLines(Path.of("examples/DerivedProductChanges.pipeline"))), null);
        assertEquals("StandardAttribute|EANCode", dict.get("ChangeID"));
        assertEquals("4006381333931", dict.get("SiteChairEAN"));
        assertEquals(0, ((java.util.List<?>)dict.get("ChangesAfter")).size());
        com.cyrinor.beehive.xcs.capi.product.Product siteChair = dict.get("SiteChair");
        siteChair.setValidFrom(new java.util.Date(0));
        assertEquals(java.util.List.of("StandardAttribute|ValidFrom"), new ProductBOStandardAttributesBOChangesProviderImpl().getAllChanges(siteChair)
                        .stream().map(BOChangesDescriptor::getId).toList(), "a start date of its own: one change");
    }

    /** J7: a master's variations filtered by a form value given as text, converted to the attribute's type. */
    @Test
    void variationsAreFilteredByTypedValues() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProductVariations", Files.readAllLines(Path.of("examples/ProductVariations.pipeline"))), null);
        assertEquals(1, ((java.util.Collection<?>)dict.get("Products")).size());
        assertEquals("BOOT-W", dict.get("FilteredSKU"));
        assertEquals(Boolean.TRUE, dict.get("ProductsFiltered"));
        VariationInformationBO waterproof = new VariationInformationBOProxy(((ProductBO)dict.get("Boot")).getProductVariationInformationBO())
        {
            @Override
            public java.util.Collection<? extends ProductBO> getFilteredVariationProducts()
            {
                return getFilteredVariationProducts(java.util.Map.of("Waterproof", true));
            }
        };
        assertEquals(2, new VariationInformationBOProxy(waterproof).getVariationProducts().size(), "all variations, not the filtered ones");
    }

    /** J5: an attachment made, listed, found, updated and removed; its lookup then ends on the error exit. */
    @Test
    void attachmentsAreManaged() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProductAttachments", Files.readAllLines(Path.of("examples/ProductAttachments.pipeline"))), null);
        assertEquals("Assembly manual", dict.get("ListedNames"));
        assertEquals(Boolean.TRUE, dict.get("FoundInEmail"));
        assertEquals(Long.valueOf(2048), dict.get("FoundSize"));
        assertEquals("Lamp manual", dict.get("UpdatedName"));
        assertEquals(Boolean.FALSE, dict.get("UpdatedInEmail"));
        assertEquals("lamp-manual.pdf", dict.get("UpdatedFile"));
        assertEquals("NO_ATTACHMENT_FOUND", dict.get("ERROR_CODE"));
    }

    /** J10: a product's sale price as a business object, in the request's currency: the price list's scales, and lower than the list price. */
    @Test
    void pricesAndScalesAreBusinessObjects() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProductPrices", Files.readAllLines(Path.of("examples/ProductPrices.pipeline"))), null);
        assertEquals("USD 15.00", dict.get("SalePrice").toString());
        assertEquals(2, ((java.util.Collection<?>)dict.get("Scales")).size());
        assertEquals("USD 120.00", dict.get("TenScaleTotal").toString());
        assertEquals(Boolean.TRUE, dict.get("LowerThanList"));
    }

    /** J9: a product attribute group imported from ImpEx XML, with its localized names and attribute descriptors. */
    @Test
    void attributeGroupsAreImported() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("ProductAttributeGroupImport", Files.readAllLines(Path.of("examples/ProductAttributeGroupImport.pipeline"))), null);
        assertEquals("ProductAttributeGroupContentHandler: 1 elements, 1 bulked, ok", dict.get("Imported"));
        assertEquals("Lampendaten", dict.get("NameInGerman"));
        assertEquals("true", dict.get("AvailableViaREST"));
        assertEquals("Wattage", dict.get("WattageName"));
        assertEquals(2.0f, ((Number)dict.get("SocketPosition")).floatValue());
    }
}
