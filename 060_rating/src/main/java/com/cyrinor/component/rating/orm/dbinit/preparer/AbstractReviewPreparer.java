package com.cyrinor.component.rating.orm.dbinit.preparer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.rating.capi.BusinessObjectReviewBORepository;
import com.cyrinor.component.rating.capi.ReviewApprovalBO;
import com.cyrinor.component.rating.capi.ReviewApprovalBORepository;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This preparer is responsible to create initial ratings for a given set of business objects of an instance.<br>
 * For each entry of the following list one rating is created.
 * <ul>
 * <li>owning domain name (from property file)</li>
 * <li>reviewed business object ID (from property file)</li>
 * <li>rating author (from property file)</li>
 * <li>rating value (from property file)</li>
 * </ul>
 * Optionally for every rating a review could bei defined.<br>
 * For each entry of the following list one review title and content is created.
 * <ul>
 * <li>locale id for review/title (from property file)</li>
 * <li>review title (from property file)</li>
 * <li>review content (from property file)</li>
 * </ul>
 * On rating creation a review approver could be defined.<br>
 * The approver is found by the following attributes:
 * <ul>
 * <li>approver domain name (from property file)</li>
 * <li>approve user login (from property file)</li>
 * <li>approver comment - comment could be also overwritten from property file
 * </li>
 * </ul>
 *
 * Parameters are the following key/value pairs:
 * <ul>
 * <li>Parameter 1 - filename for definition file</li>
 * <li>Parameter 2 - filename for localization file</li>
 * </ul>
 *
 * Sample: Parameter 1 - rating/resources/sample/master/ratings.properties
 * Parameter 2 - rating/resources/sample/master/ratings
 */
public abstract class AbstractReviewPreparer extends Preparer
{
    /**
     * Set only by checkParameters; prepare relies on that having run first.
     */
    private String definitionFile = null;
    private String localizationFile = null;

    @Override
    public boolean prepare() throws SystemException
    {
        // A bundle that cannot be found ends the preparer with failure before any review is
        // created.
        ResourceBundle properties = getResourceBundle(definitionFile);
        if (properties == null)
        {
            Logger.error(this, "Couldn't find resource bundle '{}'.", definitionFile);
            return false;
        }

        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");

        String approverDomainName = getStringResource(properties, "Review.ApproverDomainName");
        String approverLogin = getStringResource(properties, "Review.ApproverLogin");
        String approverComment = getStringResource(properties, "Review.ApproverComment");
        UserBO approver = null;

        // The approver is optional; when either setting is missing or lookup fails, reviews are
        // still created but never approved.
        if (approverDomainName != null && approverLogin != null)
        {
            RepositoryBO approverRepository = getRepository(approverDomainName);
            if (approverRepository != null)
            {
                UserBORepository userBORepository = (UserBORepository)approverRepository.getExtension(UserBORepository.class);
                if (userBORepository != null)
                {
                    approver = userBORepository.getUserBOByLogin(approverLogin);

                    if (approver == null)
                    {
                        Logger.warn(this, "no approver found for login {} in domain {}", approverLogin, approverDomainName);
                    }
                }
                else
                {
                    Logger.warn(this, "no user repository in approver domain {}", approverDomainName);
                }
            }
            else
            {
                Logger.warn(this, "no repository in given approverDomainName {}", approverDomainName);
            }
        }

        // The loop has no upper bound; numbering must be contiguous from 1, because the first
        // index without an owning domain ends it. With entries 1, 2 and 4, entry 4 is never read.
        for (int i = 1; ; i++)
        {
            // read the values for owning domain, reviewed business object id
            // and author e-mail address from the rating resource bundle
            String owningDomainName = getStringResource(properties, "Review." + i + ".OwningDomainName");
            String reviewedObjectID = getStringResource(properties, "Review." + i + ".ReviewedObjectID");
            String localeID = getStringResource(properties, "Review." + i + ".LocaleID");
            String authorEmail = getStringResource(properties, "Review." + i + ".AuthorEmail");
            String authorDomainName = getStringResource(properties, "Review." + i + ".AuthorDomainName");
            String rating = getStringResource(properties, "Review." + i + ".Rating");
            String typeCode = getStringResource(properties, "Review." + i + ".TypeCode");

            // check for 'null' because the domain is always required.
            if (owningDomainName == null)
            {
                // Reaching the end of the numbered entries counts as success even if every entry
                // was skipped.
                return true;
            }

            // get a suitable repository according to the ReviewOwner
            RepositoryBO owningRepository = getRepository(owningDomainName);
            // Each failed entry is logged and skipped with continue; the index still advances so
            // the remaining entries are processed.
            if (owningRepository == null)
            {
                Logger.error(this, "Couldn't find review owning repository '{}'.", owningDomainName);
                continue;
            }
            if (reviewedObjectID == null)
            {
                Logger.error(this, "Cannot create review without reviewed object ID.");
                continue;
            }
            else
            {
                BusinessObject reviewedObject = getReviewedObject(reviewedObjectID, owningRepository);

                if (reviewedObject == null)
                {
                    Logger.error(this, "Cannot find a reviewed object with ID '{}'.", reviewedObjectID);
                    continue;
                }

                // get a suitable repository according to the the Author
                RepositoryBO authorRepository = getRepository(authorDomainName);
                if (authorRepository == null)
                {
                    Logger.error(this, "Couldn't find author repository '{}'.", authorDomainName);
                    continue;
                }

                UserBORepository userBORepository = (UserBORepository)authorRepository.getExtension(UserBORepository.class);
                // Authors are matched by e-mail alone; the first two arguments are left null.
                Collection<UserBO> users = userBORepository.getUserBOs(null, null, authorEmail);
                if (users.isEmpty())
                {
                    Logger.error(this, "Couldn't find author by email '{}' in '{}'.", authorEmail, authorDomainName);
                    continue;
                }
                // An ambiguous e-mail is skipped instead of picking one of several users.
                if (users.size() > 1)
                {
                    Logger.error(this, "Too many users found with email '{}' in '{}'", authorEmail, authorDomainName);
                    continue;
                }
                UserBO user = users.iterator().next();

                int ratingValue = 0;
                try
                {
                    // A missing rating arrives here as null and fails parsing like any non-numeric
                    // value, so the entry is skipped.
                    ratingValue = Integer.parseInt(rating);
                }
                catch (NumberFormatException nfe)
                {
                    Logger.error(this, "Couldn't parse rating value '{}'.", rating);
                    continue;
                }

                // The main locale must be configured; otherwise the whole entry is skipped, not
                // just the localized texts.
                LocaleInformation localeInfo = localeMgr.getLocaleBy(localeID);
                if (localeInfo == null)
                {
                    Logger.warn(this, "Couldn't find configured locale for locale ID '{}', skip review creation for business object '{}'.", localeID, reviewedObjectID ) ;
                    continue;
                }

                // get the BusinessObjectReviewBORepository extension of the reviewed object
                BusinessObjectReviewBORepository reviewRepository = getReviewRepository(reviewedObject, owningRepository);

                if (reviewRepository == null)
                {
                    Logger.error(this, "Business object '{}' doesn't support reviews.", reviewedObject.getClass().getName());
                    continue;
                }

                // The review is created before the localized texts are read, so it exists even if
                // no locale yields a title or content.
                ReviewBO review = reviewRepository.createReviewBO(user);

                // set the main locale for internationalization
                review.setMainLocale(localeInfo);
                // The rating value is stored as parsed, with no range check.
                review.getRatingBO().setRatingValue(ratingValue);

                // create localized review title and review content
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();

                // Texts are looked up for every configured locale, not only the main one, keyed by
                // the same index i as the definition entry.
                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();

                    ResourceBundle locProperties = getResourceBundle(localizationFile, locale.getJavaLocale());
                    if (locProperties == null)
                    {
                        Logger.warn(this, "No localized information available for rating comment definition file '{}' and locale '{}'.", definitionFile, locale.getLocaleID());
                        continue;
                    }

                    // get the title and the comment for every rating iteration
                    String title = getStringResource(locProperties, "RatingComment." + i + ".Title");
                    // Blank values are already returned as null, so this check only guards against
                    // a null value.
                    if (title != null && title.trim().length() > 0)
                    {
                        review.setReviewTitle(title, locale);
                    }
                    String comment = getStringResource(locProperties, "RatingComment." + i + ".Comment");
                    if (comment != null && comment.trim().length() > 0)
                    {
                        review.setReviewContent(comment, locale);
                    }
                }
                
                //If type is "1", approve review.
                if("1".equals(typeCode))
                {
                    ReviewApprovalBORepository reviewApprovalRepo = (ReviewApprovalBORepository)review.getExtension("Approval");
                    if (reviewApprovalRepo != null)
                    {
                        ReviewApprovalBO reviewApproval = reviewApprovalRepo.getReviewApprovalBO();
                        // Without a resolved approver the approval object is fetched but left
                        // unchanged.
                        if (approver != null)
                        {
                            reviewApproval.approve(approver.getID());
                            if (approverComment != null)
                            {
                                reviewApproval.setApprovalComment(approverComment);
                            }
                        }
                    }
                    
                }

            }
        }
    }

    @Override
    public boolean checkParameters()
    {
        // Exactly two parameters are required: the definition file and the localization base name.
        if (getNumberOfParameters() != 2)
        {
            Logger.error(this, "Invalid number of parameters in RatingCommentPreparer.");
            return false;
        }

        definitionFile = getParameter(0);
        localizationFile = getParameter(1);

        return true;
    }

    /**
     * Lookup method to get the reviewed business object.
     *
     * @param reviewedObjectID The business object ID
     * @param repositoryBO the repository, in which the object will be looked up.
     * @return The reviewed instance according to the reviewedObjectID parameter
     */
    protected abstract BusinessObject getReviewedObject(String reviewedObjectID, RepositoryBO repositoryBO);

    /**
     * Returns the string value from the appropriate resource bundle. If the
     * string is not found or an empty string, null is returned.
     *
     * @param bundle The resource bundle where the string value should be
     *            searched from.
     * @param key The key value for the value as used in the resource bundle.
     * @return The string value. Return null if the string is not found or an
     *         empty string.
     */
    private String getStringResource(ResourceBundle bundle, String key)
    {
        // Trailing and leading whitespace is removed, and a blank value is treated the same as a
        // missing key, so callers only ever see null or a non-empty trimmed string.
        String value = null;
        try
        {
            value = bundle.getString(key);
        }
        catch (MissingResourceException ex)
        {
            // key not contained in the bundle
            return null;
        }
        if (value == null || value.trim().length() == 0)
        {
            return null;
        }
        return value.trim();
    }

    private BusinessObjectReviewBORepository getReviewRepository(BusinessObject reviewedObject, RepositoryBO repositoryBO)
    {
        DomainMgr mgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        // The repository name is used as a domain name, so repositories and domains are expected
        // to share names.
        Domain domain = mgr.getDomainByName(repositoryBO.getName());
        Domain site = domain.getSite();

        // the extension is looked up while an app context of the site's default application exists
        AppContext appContext = site.getDefaultApplication().createAppContext();

        BusinessObjectReviewBORepository repository = (BusinessObjectReviewBORepository)reviewedObject.getExtension(BusinessObjectReviewBORepository.class);
        // The context is released right after the extension lookup, so the returned repository is
        // used outside it.
        appContext.release();
        return repository;
    }

    /**
     * Method Name: getRepository. Repositories will be obtained. Repository
     * objects are domain objects and prior to finding repositories the
     * appropriate domain should be determined
     *
     * @param repositoryName the repository (domain) name
     * @return appropriate repository
     */
    private RepositoryBO getRepository(String repositoryName)
    {
        DomainMgr mgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        // A missing or unknown name yields a null repository.
        Domain domain = repositoryName == null ? null : mgr.getDomainByName(repositoryName);
        if (domain == null)
        {
            return null;
        }
        Domain site = domain.getSite();

        AppContext appContext = site.getDefaultApplication().createAppContext();
        // The BO context is read before the app context is released and then used after release.
        BusinessObjectContext boContext = (BusinessObjectContext)appContext.getVariable("BOContext");
        appContext.release();

        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = boContext.getEngine().getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(boContext);
        // Returns null when no repository has that name, which callers treat as a skipped entry.
        return repositoryBORepository.getRepositoryByName(repositoryName);
    }

}
