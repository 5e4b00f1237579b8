/*
 * Sets up the marketing assignment strategies that link pagelets to promotions, campaigns and AB
 * test groups, registering each under its (Pagelet, target type) pair when the container is
 * constructed. The campaign and AB test group strategies share a base class that turns one-sided
 * queries, by source only or by target only, into the two-argument methods with the other side
 * passed as null. Each strategy supplies the assignment class, a factory for new assignments and a
 * lookup strategy for finding existing ones. The campaign strategy offers no positionable helper,
 * while the AB test group strategy builds one for ordering assignments.
 */
package com.cyrinor.component.marketing.internal.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.AbstractAssignmentStrategyCtnr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentFactory;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentLookup;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.campaign.PageletCampaignAssignment;
import com.cyrinor.component.marketing.internal.campaign.PageletCampaignAssignmentFactory;
import com.cyrinor.component.marketing.internal.campaign.PageletCampaignAssignmentLookup;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentStrategy;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Assignment strategy container class for marketing components.
 * If an assignment strategy for a source target tuple is missing add support for that in this class.
 */
public class MarketingAssignmentStrategyContainer extends AbstractAssignmentStrategyCtnr
{

    /**
     * Every one-sided method here calls the matching two-argument method with null for the missing
     * side, so subclasses must accept a null source or target in those methods.
     */
    private abstract static class ByToAssignmentStrategy implements AssignmentStrategy
    {
        @SuppressWarnings("unchecked")
        public final <S, T> Class<? extends Assignment> getAssignmentClassByTo(T to)
        {
            // Both subclasses return a fixed class and ignore their arguments, so the null source
            // has no effect on the result.
            return getAssignmentClass(null, to);
        }

        @SuppressWarnings("unchecked")
        public final <S, T, U extends AssignmentFactory> U getAssignmentFactoryByTo(T to)
        {
            return (U)getAssignmentFactory(null, to);
        }

        @SuppressWarnings("unchecked")
        public final <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByTo(T to)
        {
            return (U)getAssignmentLookupStrategy(null, to);
        }

        /**
         * Unlike the by-target methods, the by-source methods are not final, so a subclass may
         * override them.
         */
        public <S, T> Class<? extends Assignment> getAssignmentClassByFrom(S from)
        {
            return getAssignmentClass(from, null);
        }

        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByFrom(S from)
        {
            return (U)getAssignmentFactory(from, null);
        }

        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByFrom(S from)
        {
            return (U)getAssignmentLookupStrategy(from, null);
        }
    }

    /**
     * Handles pagelet-to-campaign assignments, with the pagelet as source and the campaign as
     * target.
     */
    private final class CampaignAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {
        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletCampaignAssignment.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            // Class.cast returns null for a null argument, so a factory obtained by target alone
            // receives a null pagelet. A non-null argument of the wrong type throws
            // ClassCastException.
            return (U)new PageletCampaignAssignmentFactory(Pagelet.class.cast(from), Campaign.class.cast(to));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            // A search parameter is set only for a side that is given, so a one-sided lookup from
            // the base class leaves the other parameter unset.
            final PageletCampaignAssignmentLookup lookupStrategy = new PageletCampaignAssignmentLookup();
            if (to != null)
            {
                lookupStrategy.setSearchParameterTo(Campaign.class.cast(to));
            }
            if (from != null)
            {
                lookupStrategy.setSearchParameterFrom(Pagelet.class.cast(from));
            }
            return (U)lookupStrategy;
        }

        /**
         * Returns null, so callers that ask for a positionable helper for campaign assignments
         * must handle a null result.
         */
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            return null;
        }
    }

    /**
     * Handles pagelet-to-AB-test-group assignments, mirroring the campaign strategy except that it
     * supports positioning.
     */
    private final class ABTestGroupAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {
        @Override
        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            // As with campaigns, only the sides that are given are set, so lookups can be made by
            // pagelet, by group or by both.
            final PageletABTestGroupAssignmentLookup ret = new PageletABTestGroupAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(ABTestGroup.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(Pagelet.class.cast(from));
            }

            return (U)ret;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletABTestGroupAssignmentFactory(Pagelet.class.cast(from), ABTestGroup.class.cast(to));
        }

        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletABTestGroupAssignment.class;
        }

        @SuppressWarnings("unchecked")
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            // The helper is given the AB test group ID column of the assignment table.
            final String columnName = PageletABTestGroupAssignmentPO.abTestGroupIDAttribute.getColumnName();
            // getAssignmentClass ignores its arguments, so this always yields
            // PageletABTestGroupAssignment. The unchecked cast to Class<T> relies on the caller's
            // T being that assignment type.
            final Class<T> assignmentClass = (Class<T>)getAssignmentClass(null, contextObject);
            final PositionableHelper<S, T> ret = PositionableHelper.newInstance(contextObject, assignmentClass, domain,
                            columnName);

            return ret;
        }
    }

    /**
     * Constructs an instance of marketing AssignmentStrategyContainer.
     */
    public MarketingAssignmentStrategyContainer()
    {
        // Each registration keys a strategy by source and target class. The promotion strategy
        // comes from a separate class, while the other two are the inner classes above.
        addAssignmentStrategySelection(Pagelet.class, Promotion.class, new PageletPromotionAssignmentStrategy());
        addAssignmentStrategySelection(Pagelet.class, Campaign.class, new CampaignAS());
        addAssignmentStrategySelection(Pagelet.class, ABTestGroup.class, new ABTestGroupAS());
    }
}
