package com.cyrinor.component.wishlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 074_wishlist and 075_internal as the start runs them (examples/WishlistJobs.pipeline), then the
    items of wishlists, whose products are product business objects of the test's own (049_product is not built). */
class WishlistJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/WishlistJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        return String.valueOf((Object)jobs.get(key));
    }

    private static int size(String key)
    {
        return jobs.<Collection<?>>get(key).size();
    }

    @Test
    void j1KeepsTheWishlistsOfAUserAsProductListsOfItsProfile()
    {
        assertEquals("Wishwell", text("WishlistDomain"));
        assertEquals("kim.wish", text("WishlistOwner"));
        assertEquals("Birthday 2026", text("BirthdayName"));
        assertEquals(2, size("AllWishlists"));
        assertEquals(1, size("PublicWishlists"));
        assertEquals("Wedding", text("FoundName"));
        assertEquals(1, size("WishlistsAfterDelete"));
        assertFalse(jobs.containsKey("LousBirthday"), "a wishlist of another user is not found");
    }

    @Test
    void j3KeepsThePreferredWishlist()
    {
        assertEquals("Birthday 2026", text("Preferred"));
        assertNull(jobs.get("Wishlist"), "unset");
        assertEquals("true", text("UseByDefault"));
        assertEquals("false", text("UsePreferredWishlist"));
    }

    @Test
    void j4SharesAWishlistBySecureCode()
    {
        assertEquals(24, text("SecureCode").length());
        assertEquals("true", text("Shared"));
        assertEquals("false", text("SharedAfterCancel"));
    }

    @Test
    void j5DeletesTheWishlistsOfADeletedCustomersUsers()
    {
        assertEquals("COMPLETED", text("KimDeletedType"));
        assertTrue(text("FirstHandler").endsWith("DeleteWishlistsCustomerDeletionHandler"));
        assertEquals(0, size("KimsWishlistsAfter"));
        assertEquals(1, size("LousWishlistsAfter"));
        assertNull(jobs.get("KimAfter"));
    }

    /** A product business object of a host product: its ID and reference. */
    private static ProductBO productBO(Product product)
    {
        ProductRef ref = new ProductRef(product.getSKU(), product.getDomain().getDomainName());
        return (ProductBO)Proxy.newProxyInstance(ProductBO.class.getClassLoader(), new Class<?>[] { ProductBO.class },
                        (proxy, method, args) -> method.getName().equals("getProductRef") ? ref
                                        : method.getName().equals("getID") ? product.getUUID() : null);
    }

    @Test
    void j2KeepsTheItemsOfAWishlist() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Site domain ExampleSite",
                        "set OrganizationID WishItems", "create OrganizationType int 20",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization",
                        "eval Customers ApplicationBO:Extension(\"Customer\"):CustomerBORepository(Organization)",
                        "eval Business Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Shop Customers:createCustomerBO(\"WISH-2001\", Business)",
                        "eval Ivy Shop:Extension(\"GroupCustomer\"):createUserBO(\"ivy.wish\")",
                        "eval WishlistBORepository Ivy:Extension(\"Wishlist\")",
                        "eval AnnsWishlists Shop:Extension(\"GroupCustomer\"):createUserBO(\"ann.wish\"):Extension(\"Wishlist\")",
                        "eval Toys WishlistBORepository:createWishlistBO(\"Toys\")",
                        "eval Books WishlistBORepository:createWishlistBO(\"Books\")",
                        "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Kite Products:createProduct(\"KITE-1\", Site)", "eval Yoyo Products:createProduct(\"YOYO-1\", Site)")),
                        null);
        WishlistBO toys = dict.get("Toys");
        WishlistBO books = dict.get("Books");
        ProductBO kite = productBO(dict.get("Kite"));
        ProductBO yoyo = productBO(dict.get("Yoyo"));
        com.cyrinor.beehive.foundation.quantity.Quantity two = new com.cyrinor.beehive.foundation.quantity.Quantity("2", null);
        WishlistItemBO kiteItem = toys.addProductBO(kite, two);
        assertEquals("4", toys.addProductBO(kite, two).getDesiredQuantity().toString(), "the same product adds to its item");
        WishlistItemBO yoyoItem = toys.addProductBO(yoyo, two);
        assertEquals(List.of(kiteItem.getID(), yoyoItem.getID()),
                        toys.getWishlistItemBOs().stream().map(WishlistItemBO::getID).collect(Collectors.toList()));
        assertEquals("0", kiteItem.getPurchasedQuantity().toString());
        kiteItem.setPurchasedQuantity(two);
        assertEquals("2", toys.getWishlistItemBOByID(kiteItem.getID()).getPurchasedQuantity().toString());
        yoyoItem.setPublic(false);
        assertEquals(1, toys.getPublicWishlistItemBOs().size());
        assertNull(books.getWishlistItemBOByID(kiteItem.getID()), "an item of another wishlist");
        assertEquals(yoyoItem.getID(), dict.<com.cyrinor.component.wishlist.capi.WishlistBORepository>get("WishlistBORepository")
                        .getLatestWishlistItemBOs(1).iterator().next().getID());
        toys.removeWishlistItemBO(yoyoItem);
        assertEquals(1, toys.getWishlistItemBOsCount());
        assertFalse(toys.getLastModifiedDate().before(kiteItem.getCreationDate()));

        com.cyrinor.component.wishlist.capi.WishlistBORepository anns = dict.get("AnnsWishlists");
        assertThrows(IllegalArgumentException.class, () -> anns.deleteWishlistBO(toys), "a wishlist of another user");

        PipelineDictionary refused = Server.run(new Pipeline("test", List.of("create Quantity quantity 0")), null);
        refused.put("WishlistBO", toys);
        refused.put("ProductBO", kite);
        assertEquals(com.cyrinor.beehive.core.capi.pipeline.Pipelet.PIPELET_ERROR,
                        new com.cyrinor.component.wishlist.pipelet.AddProductToWishlistBO().execute(refused), "a quantity of 0 is refused");
    }
}
