/*
 * These tests run one pipeline of wishlist jobs once for the whole class and then check the values
 * it left in a shared dictionary under named keys. Those keys cover a user's wishlists, the
 * preferred wishlist, sharing by secure code, deletion together with a customer, and item
 * quantities per product. No test changes that dictionary, so the tests need not run in any order.
 * The last test builds its own organization, customer and users in a fresh pipeline and checks
 * refusals directly on the business objects.
 */
package com.cyrinor.component.wishlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 074_wishlist and 075_internal as the start runs them (examples/WishlistJobs.pipeline), then the
    rules of wishlists' items, whose products are business objects of 049_product's product repository. */
class WishlistJobsTest
{
    /**
     * Filled once by boot before any test runs; every test only reads it.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The pipeline path is relative, so the tests must run from the folder that holds
        // examples.
        jobs = Server.run(Pipeline.read(Path.of("examples/WishlistJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        // get is a generic method, so the cast makes Java choose valueOf(Object). A value that is
        // absent or null then reads as "null", and any other value reads as its toString.
        return String.valueOf((Object)jobs.get(key));
    }

    private static int size(String key)
    {
        // A missing key fails here with a NullPointerException instead of giving 0.
        return jobs.<Collection<?>>get(key).size();
    }

    @Test
    void keepsTheWishlistsOfAUserAsProductListsOfItsProfile()
    {
        assertEquals("Wishwell", text("WishlistDomain"));
        assertEquals("kim.wish", text("WishlistOwner"));
        assertEquals("Birthday 2026", text("BirthdayName"));
        assertEquals(2, size("AllWishlists"));
        assertEquals(1, size("PublicWishlists"));
        assertEquals("Wedding", text("FoundName"));
        assertEquals(1, size("WishlistsAfterDelete"));
        // The job stores nothing under this key, so the lookup of another user's wishlist found
        // nothing.
        assertFalse(jobs.containsKey("LousBirthday"), "a wishlist of another user is not found");
    }

    @Test
    void keepsThePreferredWishlist()
    {
        assertEquals("Birthday 2026", text("Preferred"));
        // Passes whether the key is absent or holds null.
        assertNull(jobs.get("Wishlist"), "unset");
        assertEquals("true", text("UseByDefault"));
        assertEquals("false", text("UsePreferredWishlist"));
    }

    @Test
    void sharesAWishlistBySecureCode()
    {
        // Only the length of the code is checked, not its characters.
        assertEquals(24, text("SecureCode").length());
        assertEquals("true", text("Shared"));
        assertEquals("false", text("SharedAfterCancel"));
    }

    @Test
    void deletesTheWishlistsOfADeletedCustomersUsers()
    {
        assertEquals("COMPLETED", text("KimDeletedType"));
        // A suffix match, so the handler passes under any package name.
        assertTrue(text("FirstHandler").endsWith("DeleteWishlistsCustomerDeletionHandler"));
        assertEquals(0, size("KimsWishlistsAfter"));
        assertEquals(1, size("LousWishlistsAfter"));
        assertNull(jobs.get("KimAfter"));
    }

    @Test
    void keepsProductsOnWishlists()
    {
        // Quantities are compared as the text of their toString, so "5" and "5.0" would differ.
        assertEquals("5", text("KiteDesired"), "the same product adds to its item");
        assertEquals("1", text("BirthdayPublicItems"));
        assertEquals("2", text("KitePurchased"));
        assertEquals("2", text("KiteLeft"));
        assertEquals("0", text("KitePurchasedLeft"), "the purchased kites move along");
        assertEquals("1", text("BirthdayItems"), "the yoyo's item moved whole");
        assertEquals("3", text("ChristmasKiteDesired"));
        assertEquals("2", text("ChristmasKitePurchased"));
        assertEquals("1", text("ChristmasPublicItems"), "the moved yoyo stays private");
        // List equality also checks order: the kite comes before the yoyo.
        assertEquals(List.of("KITE-1", "YOYO-1"),
                        jobs.<List<ProductBO>>get("ChristmasProducts").stream().map(ProductBO::getSKU).collect(Collectors.toList()));
        assertEquals(2, size("WishlistItems"));
        // The ID of the oldest item is read again for each item, and none of the two latest items
        // may carry it.
        assertFalse(jobs.<Collection<WishlistItemBO>>get("WishlistItems").stream().anyMatch(i -> i.getID().equals(text("WishlistItemID"))),
                        "the oldest item is not among the latest 2");
        assertEquals("0", text("ChristmasItemsAfter"));
    }

    @Test
    void refusesItemsOfOtherWishlistsAndQuantitiesThatDoNotAdd() throws Exception
    {
        // A separate pipeline with its own dictionary, so nothing here touches the shared jobs.
        // WishlistBORepository belongs to ivy and AnnsWishlists to ann, both users of customer
        // WISH-2001.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Site domain ExampleSite",
                        "set OrganizationID WishItems", "create OrganizationType int 20",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization",
                        "eval Customers ApplicationBO:Extension(\"Customer\"):CustomerBORepository(Organization)",
                        "eval Business Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Shop Customers:createCustomerBO(\"WISH-2001\", Business)",
                        "eval WishlistBORepository Shop:Extension(\"GroupCustomer\"):createUserBO(\"ivy.wish\"):Extension(\"Wishlist\")",
                        "eval AnnsWishlists Shop:Extension(\"GroupCustomer\"):createUserBO(\"ann.wish\"):Extension(\"Wishlist\")",
                        "eval Toys WishlistBORepository:createWishlistBO(\"Toys\")",
                        "eval Books WishlistBORepository:createWishlistBO(\"Books\")",
                        "eval Kite ApplicationBO:Repository(\"ProductBORepository\"):createProductBO(\"KITE-2\")",
                        "create Two quantity 2", "create TwoKg quantity 2 kg")),
                        null);
        WishlistBO toys = dict.get("Toys");
        WishlistBO books = dict.get("Books");
        ProductBO kite = dict.get("Kite");
        // Two has no unit, so the kite item starts at a desired quantity of 2.
        WishlistItemBO kiteItem = toys.addProductBO(kite, dict.get("Two"));
        // An ID lookup on the wrong wishlist gives null rather than the other wishlist's item.
        assertNull(books.getWishlistItemBOByID(kiteItem.getID()), "an item of another wishlist");
        assertThrows(IllegalArgumentException.class, () -> books.removeWishlistItemBO(kiteItem));
        // Adding the same product in kg to an item kept without a unit throws.
        assertThrows(RuntimeException.class, () -> toys.addProductBO(kite, dict.get("TwoKg")), "another unit");
        // Still "2" after the failed add, so the refused add left the item unchanged.
        assertEquals("2", toys.getWishlistItemBOByID(kiteItem.getID()).getDesiredQuantity().toString());

        com.cyrinor.component.wishlist.capi.WishlistBORepository anns = dict.get("AnnsWishlists");
        // A user's repository refuses to delete a wishlist of another user of the same customer.
        assertThrows(IllegalArgumentException.class, () -> anns.deleteWishlistBO(toys), "a wishlist of another user");

        // Only the zero Quantity comes from the pipeline; the wishlist and the product are put in
        // by hand.
        PipelineDictionary refused = Server.run(new Pipeline("test", List.of("create Quantity quantity 0")), null);
        refused.put("WishlistBO", toys);
        refused.put("ProductBO", kite);
        // Running the pipelet directly shows that it reports the zero quantity as PIPELET_ERROR
        // rather than by throwing.
        assertEquals(com.cyrinor.beehive.core.capi.pipeline.Pipelet.PIPELET_ERROR,
                        new com.cyrinor.component.wishlist.pipelet.AddProductToWishlistBO().execute(refused), "a quantity of 0 is refused");
    }
}
