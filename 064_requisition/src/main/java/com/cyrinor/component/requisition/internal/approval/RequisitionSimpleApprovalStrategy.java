package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.approval.capi.ApprovalExpression;
import com.cyrinor.component.approval.capi.ApprovalExpressionAllOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionFactory;
import com.cyrinor.component.approval.capi.ApprovalExpressionOneOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionSequentialAllOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionSingleUser;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;
import com.cyrinor.component.approval.capi.ApprovalStrategy;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

/**
 * A simple approval strategy with a single approver: the user related to the submitter
 * as approver.
 * 
 * If no approver can be found for a submitter, no approval expression is returned.
 * The approver UUID is remembered in the strategy once an approver was found.
 * 
 */
public class RequisitionSimpleApprovalStrategy implements ApprovalStrategy
{
    /**
     * Fixed so serialized strategies stay readable as long as the stored fields stay compatible.
     */
    static final long serialVersionUID = -4161473701059345998L;

    /**
     * name of the organization preference which decides whether the related user is the
     * single approver
     */
    public static final String RELATED_USER_APPROVAL_PREFERENCE =  "RelatedUserApproval";

    // $JL-TRANSIENT$
    protected transient Domain submitterDomain;

    // initialized from CTOR, used to reload the domain after deserialization
    protected String submitterDomainUUID;

    // underlying user ID to preserve strategy serializable
    protected String approverUUID;

    /**
     * Constructor.
     * 
     * @param submitterDomain the approval object's domain
     * @throws SystemException in case of any error
     * 
     */
    public RequisitionSimpleApprovalStrategy(Domain submitterDomain) throws SystemException
    {
        // Both fields are set here; the UUID copy is what survives serialization.
        this.submitterDomain = submitterDomain;
        // A null domain fails here with a NullPointerException, so the constructor requires a
        // domain.
        this.submitterDomainUUID = submitterDomain.getUUID();
    }


    /**
     * If related user approval is enabled, determines the approver. If the submitter has a profile,
     * the user related to the submitter by relation type 'USERRELATION_APPROVER' is used.
     * Otherwise the approver remembered in this strategy is used, if any.
     *
     * @param factory the factory to create instances of different expressions
     * @param approvalObject the approval object
     * @param submitter the user submitted the approvalObject
     *
     * @return the created Approval Expression, or <code>null</code> if no approval is required
     */
    public ApprovalExpression calculateApproval(ApprovalExpressionFactory factory, ApprovalObject approvalObject, User submitter)
    {
        // Only approval objects tied to a persistent object are supported; any other type logs an
        // error and requires no approval.
        if (!(approvalObject instanceof ApprovalObjectForPersistentObject))
        {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                            "] Unsupported type of approval object");
            return null;
        }

        try
        {
            // The preference is read from the submitter domain's configuration; when absent it
            // counts as disabled.
            if (!isRelatedUserApprovalEnabled())
            {
                Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                                "] Related user approval is disabled for this domain.");
                return null;
            }

            Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                            "] Related user approval is enabled for this domain.");

            OrganizationUserMgr userMgr = (OrganizationUserMgr) NamingMgr.getInstance().lookupManager(
                            OrganizationUserMgr.class.getName());
            User approver = null;
            // A submitter with a profile always gets the approver from the stored user relation,
            // replacing any remembered one.
            if (submitter.getProfile() != null)
            {
                // May return null when no approver relation exists, which ends in no approval
                // required.
                approver = userMgr.getRelatedUser(submitter, "USERRELATION_APPROVER");
            }
            else
            {
                // no profile: fall back to the approver remembered in this strategy
                if (this.approverUUID != null)
                {
                    // The remembered ID is used as is, without checking that this user still
                    // exists.
                    approver = new User(this.approverUUID);
                }
            }

            if (approver != null)
            {
                // set approver
                this.approverUUID = approver.getID();

                Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                                "] Approver " + approver + " found for user " + submitter);

                // the expression to be returned
                ApprovalExpressionAllOf allEx = factory.createAllOf();

                // there's only one approver the sequence can hold
                ApprovalExpressionSequentialAllOf acwt = factory.createSequentialAllOf();

                // only one approver can be used in OneOf.
                ApprovalExpressionOneOf oneOf = factory.createOneOf();

                // add approver
                ApprovalExpressionSingleUser expAppr = factory.createSingleUser(approver);
                oneOf.add(expAppr);
                acwt.add(oneOf);

                allEx.add(acwt);

                return allEx;
            }

            Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                            "] No approver found for user " + submitter);
            // no approver found, so no approval is required
            return null;
        }
        catch (SystemException e)
        {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "[" + this.getClass().getName() +
                            "] " + e);
            throw new IllegalStateException("Approval could not be calculated", e);
        }
    }


    /**
     * Returns the submitter domain, resolving it by its UUID if it is not loaded.
     *
     * @see ApprovalStrategy#getSubmitterDomain()
     */
    public Domain getSubmitterDomain() throws SystemException
    {
        // Null after deserialization because the field is transient; resolved lazily once and then
        // cached.
        if (this.submitterDomain == null)
        {
            DomainMgr dMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
            this.submitterDomain = dMgr.getDomainByUUID(this.submitterDomainUUID);
        }
        return this.submitterDomain;
    }


    /**
     * Checks if related user approval is enabled for the given submitter's domain
     *
     * @return <code>true</code> if related user approval is enabled
     * @throws SystemException any system exception
     */
    protected boolean isRelatedUserApprovalEnabled() throws SystemException
    {
        ConfigurationMgr cMgr = ConfigurationMgr.getInstance();
        Configuration config = cMgr.getConfiguration(getSubmitterDomain());
        // Any value other than "true" ignoring case, including a missing one, parses to false.
        String relatedUserApproval = config.getString(RELATED_USER_APPROVAL_PREFERENCE, "false");
        return Boolean.valueOf(relatedUserApproval);
    }
}
