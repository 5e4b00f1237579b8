/*
 * Boots a server once and tests the rating component end to end against the application's user
 * repository and the repository it extends: localized reviews, listing by approval status,
 * approvals, a user's own reviews, user deletion, seeding at DB init and the shared persistent
 * record. The tests share the server and repository, so each creates its own users with a login
 * prefix and, when listing, keeps only its own reviews. Some tests run text pipelines and read the
 * dictionary; others call the business objects through the helpers.
 */
package com.cyrinor.component.rating;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.rating.capi.ApprovedReviewBORepository;
import com.cyrinor.component.rating.capi.BusinessObjectReviewBORepository;
import com.cyrinor.component.rating.capi.ReviewApprovalBO;
import com.cyrinor.component.rating.capi.ReviewApprovalBORepository;
import com.cyrinor.component.rating.capi.ReviewApprovalStatus;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.capi.ReviewBORepository;
import com.cyrinor.component.rating.capi.SortedApprovedReviewBORepository;
import com.cyrinor.component.rating.capi.UserBOReviewExtension;
import com.cyrinor.component.rating.orm.dbinit.preparer.AbstractReviewPreparer;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RatingJobsTest
{
    private static final LocaleInformation ENGLISH = new LocaleInformation("en_US");
    private static final LocaleInformation GERMAN = new LocaleInformation("de_DE");

    /**
     * Both are filled once by boot: the user repository and the repository business object it
     * extends, on which the review extensions hang.
     */
    private static UserBORepository users;
    private static RepositoryBO repository;

    /** The preparer of the J6 test: the reviewed objects are the users of the repository, by login. */
    public static class UserReviewPreparer extends AbstractReviewPreparer
    {
        /**
         * Resolves the ID a seed entry names to the user of that login, so the seeded reviews are
         * about users.
         */
        @Override
        protected BusinessObject getReviewedObject(String reviewedObjectID, RepositoryBO repositoryBO)
        {
            return repositoryBO.getExtension(UserBORepository.class).getUserBOByLogin(reviewedObjectID);
        }
    }

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // The pipelet puts the ApplicationBO into the dictionary; the next steps read the user
        // repository extension and its extended repository from it by name.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Repository Users:ExtendedObject");
        users = dict.get("Users");
        repository = dict.get("Repository");
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Runs the steps in order as one pipeline and gives the dictionary it leaves, from which
        // the tests read what the steps stored.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static UserBO user(String login) throws Exception
    {
        // The names follow from the login: the first letter upper-cased, and what follows the
        // first dot. For ann.j3 that is A and j3, hence the approver name A j3 expected later;
        // without a dot, indexOf gives -1 and the last name is the whole login.
        UserBO user = users.createUserBO(login);
        user.setFirstName(login.substring(0, 1).toUpperCase());
        user.setLastName(login.substring(login.indexOf('.') + 1));
        return user;
    }

    private static ReviewBO review(UserBO reviewed, UserBO author, LocaleInformation locale, String title, int rating)
    {
        // Created through the reviewed object's review repository extension; the title has no
        // locale argument, so tests needing a second language add it afterwards.
        ReviewBO review = reviewed.getExtension(BusinessObjectReviewBORepository.class).createReviewBO(author);
        review.setMainLocale(locale);
        review.setReviewTitle(title);
        review.getRatingBO().setRatingValue(rating);
        return review;
    }

    private static ReviewApprovalBO approval(ReviewBO review)
    {
        return ((ReviewApprovalBORepository)review.getExtension("Approval")).getReviewApprovalBO();
    }

    private static List<String> titles(Collection<ReviewBO> reviews)
    {
        // Keeps the collection's order, so the expected lists also check the order the
        // repositories return.
        return reviews.stream().map(ReviewBO::getReviewTitle).collect(Collectors.toList());
    }

    @Test
    void storesReadsAndDeletesLocalizedReviewsOfABusinessObject() throws Exception
    {
        // One pipeline writes an English title, a German title by locale, content and rating 5,
        // reads the review back by ID through the Review extension, deletes it and reads the ID
        // again, which must give null.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Reviews Users:ExtendedObject:Extension(\"Review\")",
                        "eval Author Users:createUserBO(\"j1.author\")", "eval Reviewed Users:createUserBO(\"j1.reviewed\")",
                        "create English locale en_US", "create German locale de_DE",
                        "eval Review Reviewed:Extension(com.cyrinor.component.rating.capi.BusinessObjectReviewBORepository.class):createReviewBO(Author)",
                        "call Review:setMainLocale(English)", "call Review:setReviewTitle(\"Fine\")",
                        "call Review:setReviewTitle(\"Gut\", German)", "call Review:setReviewContent(\"All fine.\")",
                        "call Review:RatingBO:setRatingValue(5)", "eval ReviewID Review:ID", "eval Read Reviews:ReviewBOByID(ReviewID)",
                        "eval Title Read:ReviewTitle", "eval GermanTitle Read:ReviewTitle(German)", "eval Content Read:ReviewContent",
                        "eval AuthorLogin Read:AuthorBO:Login", "eval Rating Reviews:RatingBOByID(ReviewID):RatingValue",
                        "call Reviews:deleteReviewBO(Read)", "eval Deleted Reviews:ReviewBOByID(ReviewID)");
        assertEquals("Fine", dict.get("Title"));
        assertEquals("Gut", dict.get("GermanTitle"));
        assertEquals("All fine.", dict.get("Content"));
        assertEquals("j1.author", dict.get("AuthorLogin"));
        assertEquals(5, (Integer)dict.get("Rating"));
        assertNull(dict.get("Deleted"));
    }

    @Test
    void listsReviewsByApprovalStatusFilteredAndSorted() throws Exception
    {
        UserBO author = user("j2.author");
        UserBO reviewed = user("j2.reviewed");
        // Alpha is English with rating 3 plus a German title Zeta, Beta German with 5, Gamma
        // English with 1; Alpha and Beta get approved, Gamma rejected.
        ReviewBO good = review(reviewed, author, ENGLISH, "J2 Alpha", 3);
        good.setReviewTitle("J2 Zeta", GERMAN);
        ReviewBO fair = review(reviewed, author, GERMAN, "J2 Beta", 5);
        ReviewBO poor = review(reviewed, author, ENGLISH, "J2 Gamma", 1);
        approval(good).approve(author.getID());
        approval(fair).approve(author.getID());
        approval(poor).reject(author.getID());
        ApprovedReviewBORepository approved = repository.getExtension(ApprovedReviewBORepository.class);
        assertEquals(List.of("J2 Alpha", "J2 Beta"), j2(approved.getReviewBOsByApprovalStatus(EnumSet.of(ReviewApprovalStatus.APPROVED))));
        // With ENGLISH, Beta, whose only title is German, is dropped, and the rejected Gamma is
        // kept because REJECTED is in the set.
        assertEquals(List.of("J2 Alpha", "J2 Gamma"), j2(approved.getReviewBOsByApprovalStatus(
                        EnumSet.of(ReviewApprovalStatus.APPROVED, ReviewApprovalStatus.REJECTED), ENGLISH)));

        SortedApprovedReviewBORepository sorted = repository.getExtension(SortedApprovedReviewBORepository.class);
        // Rating descending: Beta 5, Alpha 3, Gamma 1; the direction is lower case here and upper
        // case in the next call.
        assertEquals(List.of("J2 Beta", "J2 Alpha", "J2 Gamma"), j2(sorted.getSortedReviewBOsByApprovalStatus(
                        EnumSet.of(ReviewApprovalStatus.APPROVED, ReviewApprovalStatus.REJECTED), "rating", "descending", null)));
        // By German title Beta (J2 Beta) comes before Alpha (J2 Zeta), while the list shows their
        // default titles.
        assertEquals(List.of("J2 Beta", "J2 Alpha"), j2(sorted.getSortedReviewBOsByApprovalStatus(
                        EnumSet.of(ReviewApprovalStatus.APPROVED), GERMAN, "title", "ASCENDING", "String")));
        // A direction that is neither ascending nor descending is refused.
        assertThrows(IllegalStateException.class, () -> sorted.getSortedReviewBOsByApprovalStatus(
                        EnumSet.of(ReviewApprovalStatus.APPROVED), "rating", "upwards", null));
    }

    /** The titles of the J2 test's reviews among the reviews, in their order. */
    private static List<String> j2(Collection<ReviewBO> reviews)
    {
        // The repository holds every test's reviews, so only titles starting with J2 count; a null
        // title is dropped before startsWith is called.
        return titles(reviews).stream().filter(t -> t != null && t.startsWith("J2")).collect(Collectors.toList());
    }

    @Test
    void recordsTheApprovalOfAReview() throws Exception
    {
        UserBO approver = user("ann.j3");
        ReviewBO review = review(user("j3.reviewed"), user("j3.author"), ENGLISH, "J3", 4);
        ReviewApprovalBO approval = approval(review);
        assertEquals(ReviewApprovalStatus.NEW, approval.getStatus());
        assertNull(approval.getApproverName());

        approval.approve(approver.getID());
        approval.setApprovalComment("Checked");
        // Reading by ID again through the repository shows the stored approval, with the
        // approver's name from first and last name and a time set.
        ReviewApprovalBO read = approval(repository.getExtension(ReviewBORepository.class).getReviewBOByID(review.getID()));
        assertEquals(ReviewApprovalStatus.APPROVED, read.getStatus());
        assertEquals("A j3", read.getApproverName());
        assertEquals("Checked", read.getApprovalComment());
        assertNotNull(read.getApprovalTime());

        // a rejection without an approver keeps the one before
        read.reject(null);
        // Read through the first review object, so the rejection made on the re-read one must be
        // visible from both.
        assertEquals(ReviewApprovalStatus.REJECTED, approval(review).getStatus());
        assertEquals("A j3", approval(review).getApproverName());
    }

    @Test
    void givesAUserTheRatingsAndReviewsTheyWrote() throws Exception
    {
        UserBO author = user("j4.author");
        UserBO reviewed = user("j4.reviewed");
        review(reviewed, author, ENGLISH, "J4 English", 4);
        review(reviewed, author, GERMAN, "J4 German", 2);
        UserBOReviewExtension written = (UserBOReviewExtension)author.getExtension("Review");
        assertEquals(List.of("J4 English", "J4 German"), titles(written.getReviewBOs()));
        assertEquals(2, written.getRatingBOs().size());
        assertEquals(2, written.getReviewBOs(reviewed).size());
        // Of the two reviews of the same object the locale picks the German one; the single rating
        // asked for is 4, the English review's.
        assertEquals("J4 German", written.getReviewBO(reviewed, GERMAN).getReviewTitle());
        assertEquals(4, written.getRatingBO(reviewed).getRatingValue());

        // who wrote nothing gets null; an object that cannot be reviewed is refused
        assertNull(((UserBOReviewExtension)reviewed.getExtension("Review")).getReviewBOs());
        assertThrows(IllegalArgumentException.class, () -> written.getReviewBOs(repository));
    }

    @Test
    void deletingAProfileDeletesTheUsersReviewsAndRemovesThemAsApprover() throws Exception
    {
        UserBO leaving = user("j5.leaving");
        UserBO staying = user("j5.staying");
        UserBO reviewed = user("j5.reviewed");
        ReviewBO written = review(reviewed, leaving, ENGLISH, "J5 by the leaving user", 1);
        ReviewBO approved = review(reviewed, staying, ENGLISH, "J5 approved by the leaving user", 5);
        approval(approved).approve(leaving.getID());
        ReviewBORepository reviews = repository.getExtension(ReviewBORepository.class);

        // The review and rating written by the deleted user go, both found by the same ID; the
        // review they only approved stays, its approver cleared and its status still APPROVED.
        users.deleteUserBO(leaving);
        assertNull(reviews.getReviewBOByID(written.getID()));
        assertNull(reviews.getRatingBOByID(written.getID()));
        ReviewBO kept = reviews.getReviewBOByID(approved.getID());
        assertEquals("J5 approved by the leaving user", kept.getReviewTitle());
        assertNull(approval(kept).getApproverName());
        assertEquals(ReviewApprovalStatus.APPROVED, approval(kept).getStatus());
    }

    @Test
    void seedsReviewsFromPropertyFilesAtDBInit() throws Exception
    {
        // The approver's first and last name give the name Sue Seed that the seeded approval must
        // show.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:OwnedRepository:Extension(\"UserBORepository\")",
                        "eval Seller Users:createUserBO(\"seed.seller\")",
                        "eval Author Users:createUserBO(\"seed.author\")", "call Author:setEmail(\"seed.author@example.com\")",
                        "eval Approver Users:createUserBO(\"seed.approver\")", "call Approver:setFirstName(\"Sue\")",
                        "call Approver:setLastName(\"Seed\")",
                        "create Prepared dbinit " + UserReviewPreparer.class.getName() + " rating/dbinit/Ratings rating/dbinit/Ratings",
                        "create WrongParameters dbinit " + UserReviewPreparer.class.getName() + " rating/dbinit/Ratings");
        // The dbinit step with both path parameters reports TRUE; with only one it reports FALSE
        // rather than throwing.
        assertEquals(Boolean.TRUE, dict.get("Prepared"));
        assertEquals(Boolean.FALSE, dict.get("WrongParameters"));

        UserBO seller = dict.get("Seller");
        // Looked up on the seller, whom the preparer resolves by login, and narrowed to the
        // author; the expectations fix the order Reliable, then Langsam.
        Collection<ReviewBO> seeded = seller.getExtension(BusinessObjectReviewBORepository.class).getReviewBOsByAuthor(dict.get("Author"));
        assertEquals(List.of("Reliable", "Langsam"), titles(seeded));
        ReviewBO first = seeded.iterator().next();
        assertEquals("Zuverlässig", first.getReviewTitle(GERMAN));
        assertEquals("Delivered what was promised.", first.getReviewContent());
        assertEquals(4, first.getRatingBO().getRatingValue());
        assertEquals("Sue Seed", approval(first).getApproverName());
        assertEquals("Seeded", approval(first).getApprovalComment());
        ReviewBO third = List.copyOf(seeded).get(1);
        assertEquals("Antwortet spät.", third.getReviewContent());
        assertEquals(ReviewApprovalStatus.NEW, approval(third).getStatus());
    }

    @Test
    void aReviewAndItsRatingShareOneRecordWithItsLocalizedTexts() throws Exception
    {
        ReviewBO review = review(user("share.reviewed"), user("share.author"), ENGLISH, "Shared", 3);
        review.setReviewTitle("Geteilt", GERMAN);
        // The review business object gives its persistent object, the one RatingCommentPO that
        // holds the review together with its rating.
        RatingCommentPO record = (RatingCommentPO)((com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO<?>)review)
                        .getPersistentObject();
        // Two attribute values: the English and the German title.
        assertEquals(2, record.getAttributeValuesCount());

        review.setAuthorBO(null);
        assertNull(review.getAuthorBO());
        assertTrue(record.getAuthorIDNull());
        // Deleting the rating deletes the review of the same ID and the record's localized texts.
        review.getRatingBO().delete();
        assertNull(repository.getExtension(ReviewBORepository.class).getReviewBOByID(review.getID()));
        assertFalse(record.getAttributeValuePOs().iterator().hasNext());
    }
}
