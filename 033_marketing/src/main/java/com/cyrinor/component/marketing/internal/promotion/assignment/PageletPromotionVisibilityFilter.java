/*
 * Decides whether a pagelet may be shown by checking every promotion assigned to it in the current
 * application's content repository domain. The one-argument decide reads the user and creation
 * time from the current request's session and passes them to the three-argument decide. That
 * method fetches assignments through the lookup strategy configured for the application, then
 * tests each promotion for availability, A/B test membership or target groups, and an activation
 * date window. Any failing promotion denies at once, and a pagelet with no assignments gets a
 * neutral reply. checkTargetGroups and its segment helpers compare campaign or promotion customer
 * segments with the current customer's segments, falling back to the affiliate evaluator.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.request.SessionImpl;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.customer.segment.capi.accessibility.CustomerSegmentBOAssignmentCondition;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.promotion.assignment.ContentActivationTypes;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfiguration;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * Pagelet visibility filter implementation based on promotion pagelet assignment.
 *
 */
public class PageletPromotionVisibilityFilter implements PageletVisibilityFilter
{
    /**
     * Supplies the session's A/B test groups and tells whether a promotion is tested within a
     * given set of groups.
     */
    @Inject
    private ABTestMgr abTestMgr;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private UserGroupMgr userGroupMgr;

    /**
     * Checked for null before use, so without a preview manager validation always uses the session
     * creation time.
     */
    @Inject
    private PromotionPreviewConfigurationMgr promotionPreviewConfigurationMgr;

    @Inject
    private CustomerSegmentBOProvider segmentProvider;

    @Inject
    private CurrentCustomerBOProvider customerBOProvider;

    @Inject
    private ContentSharingProvider contentSharingProvider;

    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;

    /**
     * Decides whether the promotion's or campaign's segments match the current customer's
     * segments.
     */
    @Inject
    private CustomerSegmentBOAssignmentCondition segmentAssignmentCondition;

    /**
     * Last resort in checkTargetGroups when the segment condition does not match.
     */
    @Inject
    private AffiliateAssignmentConditionEvaluator affiliateAssignmentConditionEvaluator;

    /**
     * This decide method decides for the given pagelet, if it should be shown, using the user and creation time of the
     * current session. It returns a reply which tells whether the pagelet should be displayed.
     *
     * @param pagelet the pagelet to decide visibility
     * @return the reply object
     */
    @Override
    public PageletVisibilityFilterReply decide(Pagelet pagelet)
    {
        final Session session = Request.getCurrent().getSession();
        // The session is cast to SessionImpl to read its creation time in milliseconds; date
        // windows are measured against that moment unless preview mode supplies another date.
        final Date date = new Date(((SessionImpl) session).getCreationTime());

        return decide(pagelet, session.getUser(), date);
    }

    /**
     * This decide method decides for a given pagelet,user,datetime, if it should be shown. It returns a reply which
     * tells whether the pagelet should be displayed.
     *
     * @param pagelet the pagelet to decide visibility
     * @param sessionUser user from session
     * @param sessionCreationTime creation time from session
     * @return the reply object
     */
    public PageletVisibilityFilterReply decide(Pagelet pagelet, User sessionUser, Date sessionCreationTime)
    {
        // Assignments are searched in the content repository domain of the current application,
        // not in a domain taken from the pagelet.
        final Collection<? extends Assignment<Pagelet, Promotion>> assignments = getAssignments(
                        getContentRepositoryDomainByCurrentApplication(), pagelet);
        // A null or empty result skips all checks and yields NEUTRAL at the end of the method.
        if ((assignments != null) && !assignments.isEmpty())
        {
            final ApplicationBO currentApplicationBO = currentApplicationBOProvider.get();
            final Application application = (Application) ((PersistentObjectBOExtension) currentApplicationBO
                            .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
            // Without the underlying Application the hasAppID check below cannot run, so the
            // pagelet is denied.
            if (application == null)
            {
                return PageletVisibilityFilterReply.DENY;
            }

            // Stays NEUTRAL unless at least one promotion passes a date-window check; promotions
            // with any other activation type leave it unchanged.
            PageletVisibilityFilterReply reply = PageletVisibilityFilterReply.NEUTRAL;

            final Collection<ABTestGroup> assignedAbTestGroups = abTestMgr.getAssignedABTestGroupsFromSession();
            boolean sessionIsAssignedToControlGroup = false;
            // The session counts as being in an A/B test as soon as it has any assigned group,
            // control or not.
            boolean sessionIsAssignedToAnyABTestGroup = !assignedAbTestGroups.isEmpty();
            for (ABTestGroup abTestGroup : assignedAbTestGroups)
            {
                if (abTestGroup.isControlGroup())
                {
                    sessionIsAssignedToControlGroup = true;
                    // One control group is enough to switch the session to the target group path,
                    // so the scan stops here.
                    break;
                }
            }
            final Collection<ABTestGroup> notAssignedAbTestGroups = abTestMgr.getABTestGroupsNotAssignedToSession();
            final PromotionBORepository promotionBORepository = (PromotionBORepository)currentApplicationBO.getRepository(PromotionBORepository.class.getSimpleName());
            HashSet<Promotion> promotionsUnderABTest = new HashSet<Promotion>();
            for (Assignment<Pagelet, Promotion> assignment : assignments)
            {
                Promotion promo = assignment.getTo();
                if (promo != null && promo.isAvailable() && promo.isEnabled() && promo.hasAppID(application.getUUID()))
                {
                    // Sessions in at least one A/B test group but no control group skip the target
                    // group check; control group sessions and sessions outside any test go through
                    // it.
                    if (!sessionIsAssignedToControlGroup && sessionIsAssignedToAnyABTestGroup)
                    {
                        // Only promotions that none of the session's groups test, and that were
                        // not already checked, are looked up against the groups the session is not
                        // in; being tested there denies the pagelet.
                        if (!abTestMgr.isPromotionUnderABTest(promo, assignedAbTestGroups.iterator())
                                        && !promotionsUnderABTest.contains(promo))
                        {
                            if (abTestMgr.isPromotionUnderABTest(promo, notAssignedAbTestGroups.iterator()))
                            {
                                return PageletVisibilityFilterReply.DENY;
                            }
                            // Records the checked promotion so a second assignment to the same
                            // promotion skips both A/B lookups.
                            promotionsUnderABTest.add(promo);
                        }
                    }
                    else
                    {
                        UserGroup promotionTargetGroup = promo.getTargetGroup();
                        // Membership in the promotion's user target group suffices; otherwise the
                        // promotion BO is loaded by ID and its customer segments decide.
                        if (!userGroupMgr.isUserInUserGroup(sessionUser, promotionTargetGroup))
                        {
                            final PromotionBO promotionBO = promotionBORepository.getPromotionBOByID(promo.getID());
                            if (!checkTargetGroups(promotionBO))
                            {
                                return PageletVisibilityFilterReply.DENY;
                            }
                        }
                    }

                    long validationTime;
                    // Preview mode replaces the session creation time with the preview
                    // configuration's date, so content is judged as of that preview moment.
                    if (promotionPreviewConfigurationMgr != null && promotionPreviewConfigurationMgr.isPreviewMode())
                    {
                        PromotionPreviewConfiguration previewConfiguration = promotionPreviewConfigurationMgr
                                        .getCurrentPromotionPreviewConfiguration();
                        validationTime = previewConfiguration.getDate().getTime();
                    }
                    else
                    {
                        validationTime = sessionCreationTime.getTime();
                    }

                    switch (ContentActivationTypes.getContentActivationType(promo.getContentActivationType()))
                    {
                        // The window is half-open, with start inclusive and end exclusive: for
                        // start 1000 and end 2000 ms, validation times 1000 to 1999 accept and
                        // 2000 denies.
                        case PROMOTIONDATE:
                            if ((promo.getStartDate().getTime() <= validationTime) && (validationTime < promo.getEndDate()
                                            .getTime()))
                            {
                                reply = PageletVisibilityFilterReply.ACCEPT;
                            }
                            else
                            {
                                return PageletVisibilityFilterReply.DENY;
                            }
                            break;
                        // Same half-open check, but against the content activation dates instead
                        // of the promotion's own start and end dates.
                        case DEFINEDDATE:
                            if ((promo.getContentActivationStartDate().getTime() <= validationTime) && (
                                            validationTime < promo.getContentActivationEndDate().getTime()))
                            {
                                reply = PageletVisibilityFilterReply.ACCEPT;
                            }
                            else
                            {
                                return PageletVisibilityFilterReply.DENY;
                            }
                            break;
                        // Other activation types impose no date window and keep the current reply.
                        default:
                            break;
                    }
                }
                else
                {
                    // A null, unavailable, disabled or other-application promotion denies the
                    // pagelet immediately, even if earlier assignments already set ACCEPT.
                    return PageletVisibilityFilterReply.DENY;
                }
            }
            // Reaching this point means no assignment denied; the reply is ACCEPT if any date
            // check passed, otherwise NEUTRAL.
            return reply;
        }
        return PageletVisibilityFilterReply.NEUTRAL;
    }

    /**
     * Returns true when the assigned segments match the current customer's segments, or otherwise
     * when the affiliate evaluator accepts the promotion.
     */
    private boolean checkTargetGroups(PromotionBO promotionBO)
    {
        final PromotionBOCampaignExtension campaignExtension = (PromotionBOCampaignExtension) promotionBO
                        .getExtension("Campaign");
        final CampaignBO campaignBO = campaignExtension.getCampaignBO();
        // Campaign segments apply only when the promotion has a campaign and is flagged to use the
        // campaign's target groups; otherwise the promotion's own segments apply.
        boolean useCampaignTargetGroups = (campaignBO != null && campaignExtension.useCampaignTargetGroups());
        Collection<CustomerSegmentBO> assignedSegments;
        if (useCampaignTargetGroups)
        {
            assignedSegments = getCampaignSegments(campaignBO);
        }
        else
        {
            assignedSegments = getPromotionSegments(promotionBO);
        }
        Collection<CustomerSegmentBO> customerSegments = getCustomerSegments();
        if (segmentAssignmentCondition.evaluate(assignedSegments, customerSegments))
        {
            return true;
        }

        return affiliateAssignmentConditionEvaluator.evaluate(promotionBO);
    }

    /**
     * Segments of the current customer BO as given by the segment provider, used as the second
     * argument of the segment condition.
     */
    private Collection<CustomerSegmentBO> getCustomerSegments()
    {
        final CustomerBO customer = customerBOProvider.getCurrentCustomerBO();
        return segmentProvider.getCustomerSegmentBOs(customer);
    }

    /**
     * Reads the promotion's segments through the extension registered under the CustomerSegment
     * name.
     */
    private Collection<CustomerSegmentBO> getPromotionSegments(PromotionBO promotionBO)
    {
        final PromotionBOCustomerSegmentAssignmentExtension segmentExtension = (PromotionBOCustomerSegmentAssignmentExtension) promotionBO
                        .getExtension("CustomerSegment");
        return segmentExtension.getCustomerSegmentBOs();
    }

    /**
     * Reads the campaign's segments through its extension registered under the CustomerSegment
     * name.
     */
    private Collection<CustomerSegmentBO> getCampaignSegments(CampaignBO campaignBO)
    {
        final CampaignBOCustomerSegmentAssignmentExtension segmentExtension = (CampaignBOCustomerSegmentAssignmentExtension) campaignBO
                        .getExtension("CustomerSegment");
        return segmentExtension.getCustomerSegmentBOs();
    }

    /**
     * Look out for assignments of the given pagelet within the given domain.
     *
     * @param domain the content repository domain to search in
     * @param pagelet the pagelet to look up assignments for.
     * @return the collection of pagelet promotion assignments of this pagelet.
     */
    @SuppressWarnings("unchecked")
    private Collection<? extends Assignment<Pagelet, Promotion>> getAssignments(Domain domain, Pagelet pagelet)
    {
        // The strategy comes without endpoints, so the domain and source pagelet are set here
        // before the lookup and the promotion stays open, returning this pagelet's assignments to
        // any promotion.
        final AssignmentByUUIDLookupStrategy<Pagelet, Promotion> lookupStrategy = getAssignmentLookupStrategy();
        lookupStrategy.setSearchParameterDomain(domain);
        lookupStrategy.setSearchParameterFrom(pagelet);
        return lookupStrategy.getAssignments();
    }

    private Domain getContentRepositoryDomainByCurrentApplication()
    {
        return contentSharingProvider.getContentRepositoryDomainByCurrentApplication();
    }

    /**
     * Returns the assignment lookup strategy for pagelet promotion assignments of the current application.
     *
     * @return the lookup for the assignment.
     */
    private AssignmentByUUIDLookupStrategy<Pagelet, Promotion> getAssignmentLookupStrategy()
    {
        // The strategy is chosen for the current application and the Pagelet-to-Promotion
        // assignment type; passing null for both ends leaves the search parameters to the setters
        // the caller uses.
        final Application app = currentApplicationProvider.get();
        final AssignmentStrategy assignmentStrategy = assignmentStrategyProvider.getAssignmentStrategy(app,
                        Pagelet.class, Promotion.class);

        @SuppressWarnings("unchecked")
        final AssignmentByUUIDLookupStrategy<Pagelet, Promotion> lookupStrategy = (AssignmentByUUIDLookupStrategy<Pagelet, Promotion>) assignmentStrategy
                        .getAssignmentLookupStrategy((Pagelet)null, (Promotion)null);

        return lookupStrategy;
    }
}
