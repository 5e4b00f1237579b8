/*
 * Stores and looks up rebate restriction definitions through descriptor assignments, each linking
 * one descriptor ID in the current domain to one definition. Every method gets the assignment and
 * definition factories from NamingMgr and limits its queries to the domain of the injected
 * provider, so setPromotionDomainProvider must run before any other method. Creating a definition
 * or adding descriptors first finds assignments that already exist for the same IDs. With
 * forceCreation those assignments are removed and recreated for the target definition, and an old
 * definition that loses its last assignment is removed too.
 */
package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;
import com.cyrinor.component.marketing.capi.promotion.restriction.RestrictionDescriptorAssignment;

import java.util.Collection;
import java.util.Iterator;

/**
 * Class RebateRestrictionRepositoryImpl is used for managing rebate restriction definitions
 */

public class RebateRestrictionRepositoryImpl implements RebateRestrictionRepository
{
    /**
     * Source of the current domain, null until the setter runs; only getRestrictionDefinition
     * checks for a missing domain, the other methods call getUUID on it directly.
     */
    private DomainProvider domainProvider;

    /**
     * Prefix and suffix frame the IN list; the suffix ends with a space so callers can append "and
     * DomainID = ?" directly, and the prefix length also tells the builder whether a comma is
     * needed.
     */
    private static final String MULTIPLE_DESCRIPTOR_SQL_WHERE_PREFIX = "DescriptorID in (";
    private static final String MULTIPLE_DESCRIPTOR_SQL_WHERE_SUFFIX = ") ";

    @Override
    public RebateRestrictionDefinition getRestrictionDefinition(final String descriptorID, final AffectedObjectType type)
    {
        if (domainProvider.getDomain() != null)
        {
            RestrictionDescriptorAssignmentPOFactory assgnmtFactory =
                            (RestrictionDescriptorAssignmentPOFactory) NamingMgr.getInstance()
                                            .lookupFactory(RestrictionDescriptorAssignmentPO.class);
            // The alternate key pairs the descriptor ID with the domain UUID, so the lookup yields
            // a single assignment or null.
            RestrictionDescriptorAssignmentPOAlternateKey ak = new RestrictionDescriptorAssignmentPOAlternateKey(descriptorID,
                            domainProvider.getDomain().getUUID());

            RestrictionDescriptorAssignment assignment = assgnmtFactory.getObjectByAlternateKey(ak);

            // An assignment whose definition covers a different affected object type is treated as
            // no match, so the caller gets null.
            if (assignment != null && assignment.getRestrictionDefinition().getAffectedObjectType().equals(type.toString()))
            {
                return assignment.getRestrictionDefinition();
            }
        }

        return null;
    }

    @Override
    public RebateRestrictionDefinition createRestrictionDefinition(final Collection<String> descriptorIDs, final String objectType, 
                                                                     final Integer maxNumberOfApplications, final Boolean forceCreation)
    {
        RestrictionDescriptorAssignmentPOFactory assgnmtFactory = (RestrictionDescriptorAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                        RestrictionDescriptorAssignmentPO.class);
        // Collects every assignment in this domain that already uses any of the given descriptor
        // IDs.
        Collection<RestrictionDescriptorAssignmentPO> assignments = assgnmtFactory.getObjectsBySQLWhere(getMultipleDescriptorSQLWhere(descriptorIDs)
                        + "and DomainID = ?", new String[] { domainProvider.getDomain().getUUID() });

        // Without forceCreation, any existing assignment aborts the call with null and nothing is
        // created or removed.
        if (!forceCreation && !assignments.isEmpty())
        {
            return null;
        }
        else
        {
            RebateRestrictionDefinitionPOFactory factory = (RebateRestrictionDefinitionPOFactory) NamingMgr.getInstance()
                            .lookupFactory(RebateRestrictionDefinitionPO.class);
            RebateRestrictionDefinition definition = factory.create(domainProvider.getDomain(), objectType);

            definition.setPossibleApplications(maxNumberOfApplications);

            if (forceCreation && !assignments.isEmpty())
            {
                for (RestrictionDescriptorAssignmentPO assignment : assignments)
                {
                    RebateRestrictionDefinitionPO oldDefinition = (RebateRestrictionDefinitionPO) assignment.getRestrictionDefinition();

                    // A count of one means this assignment is the definition's last, so the
                    // definition is removed with it rather than left with no descriptors.
                    if (oldDefinition.getRestrictionDescriptorAssignmentsCount() == 1)
                    {
                        assignment.remove();
                        oldDefinition.remove();
                    }
                    else
                    {
                        assignment.remove();
                    }
                }
            }

            // New assignments are created only after the old ones are removed, so a descriptor
            // does not end up with two assignments in this domain.
            for (String id : descriptorIDs)
            {
                assgnmtFactory.create(domainProvider.getDomain(), definition.getUUID(), id);
            }

            return definition;
        }
    }

    @Override
    public void removeRestrictionDefinition(final RebateRestrictionDefinition definition)
    {
        RestrictionDescriptorAssignmentPOFactory assgnmtFactory = (RestrictionDescriptorAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                        RestrictionDescriptorAssignmentPO.class);
        // All assignments that point at the definition are removed before the definition itself,
        // so none is left referring to a removed definition.
        Collection<RestrictionDescriptorAssignmentPO> assignments = assgnmtFactory.getObjectsBySQLWhere("RESTRICTIONDEFINITIONID = ? and DomainID = ?",
                        new String[] { definition.getUUID(), domainProvider.getDomain().getUUID() });

        for (RestrictionDescriptorAssignmentPO assignment : assignments)
        {
            assignment.remove();
        }

        ((RebateRestrictionDefinitionPO) definition).remove();
    }

    @Override
    public boolean addDescriptorIDsToDefinition(final RebateRestrictionDefinition definition,
                                                final Collection<String> newDescriptorIDs, final Boolean forceCreation)
    {
        RestrictionDescriptorAssignmentPOFactory assgnmtFactory = (RestrictionDescriptorAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                        RestrictionDescriptorAssignmentPO.class);
        Collection<RestrictionDescriptorAssignmentPO> assignments = assgnmtFactory.getObjectsBySQLWhere(getMultipleDescriptorSQLWhere(newDescriptorIDs)
                        + "and DomainID = ?", new String[] { domainProvider.getDomain().getUUID() });

        // Returns false and changes nothing when an ID is already assigned and forceCreation is
        // off; every other path returns true, including when IDs were moved from other
        // definitions.
        if (!forceCreation && !assignments.isEmpty())
        {
            return false;
        }
        else
        {
            // The moved assignments may belong to this same definition. Their count is read before
            // each removal, so an old definition left without assignments is removed, unless it is
            // this definition, which receives the new assignments.
            if (forceCreation && !assignments.isEmpty())
            {
                for (RestrictionDescriptorAssignmentPO assignment : assignments)
                {
                    RebateRestrictionDefinitionPO oldDefinition = (RebateRestrictionDefinitionPO) assignment.getRestrictionDefinition();

                    if (oldDefinition.getRestrictionDescriptorAssignmentsCount() == 1
                                    && !oldDefinition.getUUID().equals(definition.getUUID()))
                    {
                        assignment.remove();
                        oldDefinition.remove();
                    }
                    else
                    {
                        assignment.remove();
                    }
                }
            }

            for (String id : newDescriptorIDs)
            {
                assgnmtFactory.create(domainProvider.getDomain(), definition.getUUID(), id);
            }
        }

        return true;
    }

    @Override
    public boolean removeDescriptorIDForObjectType(final String descriptorID, final String objectType)
    {
        RestrictionDescriptorAssignmentPOFactory assgnmtFactory =
                        (RestrictionDescriptorAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RestrictionDescriptorAssignmentPO.class);
        // Matches on descriptor and domain only, so assignments under every definition of that
        // descriptor are handled.
        Collection<RestrictionDescriptorAssignmentPO> assignments = assgnmtFactory.getObjectsBySQLWhere("DescriptorID = ? and DomainID = ?",
                        new String[] { descriptorID, domainProvider.getDomain().getUUID() });

        // False signals that the descriptor had no assignment in this domain; true means at least
        // one was removed.
        if (assignments.isEmpty())
        {
            return false;
        }

        for (RestrictionDescriptorAssignmentPO assignment : assignments)
        {
            // The same cleanup rule as in createRestrictionDefinition: the old definition is
            // removed along with its last remaining assignment.
            RebateRestrictionDefinitionPO oldDefinition = (RebateRestrictionDefinitionPO) assignment.getRestrictionDefinition();

            if (oldDefinition.getRestrictionDescriptorAssignmentsCount() == 1)
            {
                assignment.remove();
                oldDefinition.remove();
            }
            else
            {
                assignment.remove();
            }
        }

        return true;
    }

    /**
     * Must be called before any repository method, since each one reads the domain from this
     * provider.
     */
    public void setPromotionDomainProvider(DomainProvider aDomainProvider)
    {
        this.domainProvider = aDomainProvider;
    }

    /**
     * Builds the quoted IN clause. Example: IDs a, b'c, null and "" give "DescriptorID in
     * ('a','b''c') ". An empty collection gives "DescriptorID in () ".
     */
    private String getMultipleDescriptorSQLWhere(Collection<String> descriptorIDs)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(MULTIPLE_DESCRIPTOR_SQL_WHERE_PREFIX);
        if (!descriptorIDs.isEmpty())
        {
            Iterator<String> iter = descriptorIDs.iterator();

            while (iter.hasNext())
            {
                String id = iter.next();

                if (id != null && !id.isEmpty())
                {
                    // A comma is added only once an ID follows the prefix, so skipped null or
                    // empty IDs leave no stray commas.
                    if (sb.length() > MULTIPLE_DESCRIPTOR_SQL_WHERE_PREFIX.length())
                    {
                        sb.append(",");
                    }

                    // escape quotes so the ID stays a single SQL literal
                    sb.append("'").append(id.replace("'", "''")).append("'");
                }
            }
        }
        sb.append(MULTIPLE_DESCRIPTOR_SQL_WHERE_SUFFIX);

        return sb.toString();
    }
}
