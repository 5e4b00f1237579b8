/*
 * Records one redemption of a promotion code group against its user group assignments. The public
 * method resolves the user and unwraps the group's persistent object from the business object. It
 * narrows the user's groups to those assigned to the code group, then hands both to the private
 * overload. With exactly one assignment, that assignment is incremented without checking
 * membership. Otherwise the assignments are ranked by how much redemption room they have, and only
 * the first one whose group the user belongs to is incremented.
 */
package com.cyrinor.component.marketing.internal.code;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.marketing.capi.code.PromotionCodeIncrementRedemptionHandler;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PromotionCodeIncrementRedemptionHandlerImpl implements PromotionCodeIncrementRedemptionHandler
{

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private UserGroupProvider userGroupProvider;

    @Inject
    private UserMgr userMgr;

    /**
     * The persistent object is unwrapped here, and again inside filterUserGroups. The filtered set
     * is only passed on as an iterator.
     */
    @Override
    public void incrementNumberOfRedemptions(final PromotionCodeGroupBO promotionCodeGroupBO, final String userID)
    {
        final User user = userMgr.resolveUserFromID(userID);
        final PromotionCodeGroupPO promotionCodeGroupPO = (PromotionCodeGroupPO)promotionCodeGroupBO
                .getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        incrementNumberOfRedemptions(filterUserGroups(promotionCodeGroupBO, user).iterator(), promotionCodeGroupPO);
    }

    private void incrementNumberOfRedemptions(final Iterator<UserGroup> currentUserUserGroups,
        final PromotionCodeGroupPO promotionCodeGroupPO)
    {
        if (null != promotionCodeGroupPO)
        {
            final Collection<PromoCodeGroupUGrpAssignmentPO> userGroupAssignmentPOs = promotionCodeGroupPO
                    .getPromoCodeGroupUGrpAssignmentPOs();

            // Zero assignments also take this branch; the loop below then finds nothing and no
            // count changes.
            if (userGroupAssignmentPOs.size() != 1)
            {
                // there might by assignments to more than one user group
                final Comparator<PromoCodeGroupUGrpAssignmentPO> cmp = new Comparator<PromoCodeGroupUGrpAssignmentPO>()
                {
                    // Orders assignments so the loosest comes first. A null reuse limit counts as
                    // 0, meaning unlimited, and a null redemption count counts as 0. Unlimited
                    // assignments rank before limited ones, and among unlimited ones, fewer
                    // redemptions rank first. Among limited ones, more remaining reuses rank
                    // first. Example: A with limit 5 and 2 used (3 left) ranks before B with limit
                    // 10 and 9 used (1 left). An unlimited C with 7 used ranks before both.
                    @Override
                    public int compare(final PromoCodeGroupUGrpAssignmentPO a1, final PromoCodeGroupUGrpAssignmentPO a2)
                    {
                        // The algorithm is the following:
                        // Assumption: Assignment with no restriction for the number of reuses is looser
                        //             than assignment with restriction of reuses that are equal to 0.
                        int a1_reuses = 0; //  <- assume that no option is looser than option with 0 reuses
                        int a2_reuses = 0;
                        int a1_redemption = 0;
                        int a2_redemption = 0;
                        if (!a1.getNumberOfReusesPerUgrpNull())
                        {
                            a1_reuses = a1.getNumberOfReusesPerUgrp();
                        }
                        if (!a2.getNumberOfReusesPerUgrpNull())
                        {
                            a2_reuses = a2.getNumberOfReusesPerUgrp();
                        }
                        if (!a1.getNumberOfRedemptionsNull())
                        {
                            a1_redemption = a1.getNumberOfRedemptions();
                        }
                        if (!a2.getNumberOfRedemptionsNull())
                        {
                            a2_redemption = a2.getNumberOfRedemptions();
                        }
                        // first case: both assignment define no limit for redemptions. Take the one with less
                        // already made redemptions.
                        if (a1_reuses == 0 && a2_reuses == 0)
                        {
                            // Both assignments are unlimited, so the one with fewer redemptions so
                            // far wins.
                            if (a1_redemption < a2_redemption)
                            {
                                return -1;
                            }
                            else if (a1_redemption > a2_redemption)
                            {
                                return 1;
                            }
                            else
                            {
                                return 0;
                            }
                        }
                        else if (a1_reuses == 0 && a2_reuses != 0)
                        {
                            // Only a1 is unlimited, so it ranks ahead.
                            return -1;
                        }
                        else if (a1_reuses != 0 && a2_reuses != 0)
                        {
                            // both assignments defines a limit, take the one with more reuses left
                            if (a1_reuses - a1_redemption > a2_reuses - a2_redemption)
                            {
                                // Remaining reuses are the limit minus the redemptions so far;
                                // this value can go negative if an assignment is overused.
                                return -1;
                            }
                            else if (a1_reuses - a1_redemption < a2_reuses - a2_redemption)
                            {
                                return 1;
                            }
                            else
                            {
                                return 0;
                            }
                        }
                        else
                        {
                            // Only a2 is unlimited, so it ranks ahead of the limited a1.
                            return 1;
                        }
                    }
                };

                // Sorting a copy leaves the group's own assignment collection in its stored order.
                final List<PromoCodeGroupUGrpAssignmentPO> sorted = new ArrayList<PromoCodeGroupUGrpAssignmentPO>(userGroupAssignmentPOs);
                Collections.sort(sorted, cmp);

                // The iterator is drained into a list so membership can be tested repeatedly, once
                // per sorted assignment.
                final List<UserGroup> userUserGroups = new ArrayList<UserGroup>();
                while (currentUserUserGroups.hasNext())
                {
                    userUserGroups.add(currentUserUserGroups.next());
                }

                for (final PromoCodeGroupUGrpAssignmentPO part : sorted)
                {
                    // The group is resolved by both ID and domain ID. The contains check then
                    // depends on UserGroup equality with the provider's instances.
                    final UserGroup userGroup = userGroupMgr.getUserGroup(part.getUserGroupID(), part.getUserGroupDomainID());
                    if (userGroup != null && userUserGroups.contains(userGroup))
                    {
                        // Starting at 1 turns a null count into 1; an existing count of 4 becomes
                        // 5.
                        int numberOfRedemptions = 1;
                        if (!part.getNumberOfRedemptionsNull())
                        {
                            numberOfRedemptions = numberOfRedemptions + part.getNumberOfRedemptions();
                        }

                        part.setNumberOfRedemptions(numberOfRedemptions);
                        // Only the first matching assignment in sorted order is charged. If the
                        // user is in none of the groups, nothing is incremented.
                        break;
                    }
                }
            }
            else
            {
                // Reached with exactly one assignment, so the loop body runs once. That assignment
                // is charged even if the user is not in its group.
                int numberOfRedemptions = 1;
                for (final PromoCodeGroupUGrpAssignmentPO userGroupAssignmentPO : userGroupAssignmentPOs)
                {
                    // are there already redemptions as long as only this one user group
                    if (!userGroupAssignmentPO.getNumberOfRedemptionsNull())
                    {
                        numberOfRedemptions = numberOfRedemptions + userGroupAssignmentPO.getNumberOfRedemptions();
                    }
                    userGroupAssignmentPO.setNumberOfRedemptions(numberOfRedemptions);
                }
            }
        }
    }

    /**
     * Matching uses the user group ID only, not its domain ID. The set keeps a group once even
     * when several assignments share its ID.
     */
    private Set<UserGroup> filterUserGroups(final PromotionCodeGroupBO promotionCodeGroupBO, final User user)
    {
        final PromotionCodeGroupPO promotionCodeGroupPO = (PromotionCodeGroupPO)promotionCodeGroupBO
                .getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        final Collection<PromoCodeGroupUGrpAssignmentPO> userGroupAssignmentPOs = promotionCodeGroupPO
                .getPromoCodeGroupUGrpAssignmentPOs();
        // The user's groups come from the user group provider, while assignment lookups elsewhere
        // go through the user group manager.
        final Collection<UserGroup> userGroups = userGroupProvider.getUserUserGroups(user);
        final Set<UserGroup> filteredUserGroups = new HashSet<UserGroup>();

        for (final PromoCodeGroupUGrpAssignmentPO promoCodeGroupUGrpAssignmentPO : userGroupAssignmentPOs)
        {
            for (final UserGroup userGroup : userGroups)
            {
                if (promoCodeGroupUGrpAssignmentPO.getUserGroupID().equals(userGroup.getID()))
                {
                    filteredUserGroups.add(userGroup);
                }
            }
        }
        return filteredUserGroups;
    }
}
