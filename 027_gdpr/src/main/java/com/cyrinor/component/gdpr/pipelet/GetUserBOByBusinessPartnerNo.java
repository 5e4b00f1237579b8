package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Pipelet to determine a <tt>UserBO</tt> from a given Business Partner No. If the user could be found, the <tt>UserBO</tt> is passed through an
 * <tt>out</tt> variable, otherwise the pipeline jumps to node <tt>error</tt> and there is no further <tt>UserBO</tt> available.
 */
@PipelineNode(transactional = false)
@Deprecated
public class GetUserBOByBusinessPartnerNo
{
    @Inject
    private ProfileMgr profileMgr;

    @Inject
    private DomainMgr domainMgr;

    @PipelineNodeOutput
    private Next next;

    @PipelineNodeOutput
    private Error error;

    /**
     * Returns a <tt>UserBO</tt> directed to the node named <tt>next</tt>, given by his Business Partner No. Otherwise directed to node
     * <tt>error</tt>.
     *
     * @param input bpno and user repository
     * @return next with user bo, otherwise error
     */
    @PipelineNodeInput
    public Object getUserBO(Input input)
    {
        String businessPartnerNo = input.getBusinessPartnerNo();
        UserBORepository userBORepository = input.getUserBORepository();

        // The user repository ID is used as a domain UUID, so the profile lookup is limited to
        // that repository's domain.
        Domain domain = domainMgr.getDomainByUUID(userBORepository.getRepositoryID());

        // default/initialize to return null if user could not be found
        UserBO userBO = null;

        // get profile for given business partner no
        Profile profile = profileMgr.getProfileByBusinessPartnerNo(businessPartnerNo, domain);
        // Both the profile and the user object must exist; if either is missing, the error exit is
        // taken and no user is set.
        if (profile != null)
        {
            // The profile ID is used as the user object ID.
            userBO = userBORepository.getUserBOByID(profile.getProfileID());
            if (userBO != null)
            {
                next.setUserBO(userBO);
                return next;
            }
        }
        return error;

    }

    /**
     * Interface representing the input parameters for this pipelet.
     */
    public interface Input
    {
        /**
         * return the Business Partner No
         *
         * @return non null String
         */
        @Nonnull
        String getBusinessPartnerNo();

        /**
         * return the User Repository
         *
         * @return non null UserBORepository
         */
        @Nonnull
        UserBORepository getUserBORepository();
    }

    /**
     * Interface representing the next path.
     */
    public interface Next
    {
        void setUserBO(UserBO userBO);
    }

    /**
     * Interface representing the error path.
     */
    public interface Error
    {

    }
}
