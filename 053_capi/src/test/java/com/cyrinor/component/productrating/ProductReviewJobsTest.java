/*
 * Boots the server, runs the product review example pipeline once and checks what it leaves in the
 * dictionary. It checks one review's title and rating, that exactly one review was deleted, and
 * how the approved, rating-sorted and product-related repositories see the reviews.
 */
package com.cyrinor.component.productrating;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.productrating.capi.ProductRelatedApprovedReviewBORepository;
import com.cyrinor.component.productrating.capi.ProductRelatedReviewBORepository;
import com.cyrinor.component.productrating.capi.ProductRelatedReviewBORepositoryExtension;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ProductReviewJobsTest
{
    /**
     * Keeps the collection's iteration order, which the index comparison on the sorted result
     * relies on.
     */
    private static List<String> ids(Collection<ReviewBO> reviews)
    {
        return reviews.stream().map(ReviewBO::getID).collect(Collectors.toList());
    }

    /** J1: the example's reviews through the three product-related repositories of the repository. */
    @Test
    void productRelatedRepositoriesListApproveSortAndDeleteTheReviewsOfTheRepository() throws Exception
    {
        Server.boot(System.out);
        // Results are read under the names the pipeline file assigns; BrightID is stored as a
        // string, while Dim and Wobbly are stored as review objects whose IDs are taken here.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/ProductReviews.pipeline")), null);
        String bright = dict.get("BrightID");
        String dim = ((ReviewBO)dict.get("Dim")).getID();
        String wobbly = ((ReviewBO)dict.get("Wobbly")).getID();
        assertEquals("Bright", dict.get("BrightTitle"));
        assertEquals(5, (Integer)dict.get("BrightRating"));
        // The count before the delete minus the count after it must be exactly one.
        assertEquals(1, (Integer)dict.get("ReviewCount") - (Integer)dict.get("ReviewCountAfterDelete"));

        ProductRelatedApprovedReviewBORepository approved = dict.get("ApprovedReviews");
        List<String> approvedIDs = ids(approved.getReviewBOsByApprovalStatus(dict.get("Approved")));
        assertTrue(approvedIDs.containsAll(List.of(bright, dim)));
        List<String> sorted = ids(dict.get("ByRating"));
        // Only relative order is checked: Dim must come before Bright in ByRating.
        assertTrue(sorted.indexOf(dim) < sorted.indexOf(bright));
        // Wobbly must be absent from the reviews that the ProductReviews repository lists.
        assertFalse(ids(((ProductRelatedReviewBORepository)dict.get("ProductReviews")).getReviewBOs()).contains(wobbly));
        assertTrue(dict.get("ByExtensionID") instanceof ProductRelatedReviewBORepositoryExtension);
    }
}
