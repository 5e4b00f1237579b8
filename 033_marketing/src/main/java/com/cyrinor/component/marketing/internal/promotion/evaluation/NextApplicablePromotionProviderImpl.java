package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.promotion.abtest.PromotionBOABTestExtension;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ActivationTimeCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ApplicablePromotionProvider;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.condition.ActivationTimeConditionHelper;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.RebateBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * looks for the next events for promotions (in product detail context for a product). Method without suffix looks for
 * promotions that are active soon
 */
public class NextApplicablePromotionProviderImpl implements ApplicablePromotionProvider {
    /**
     * Comparator to sort the Collection of Map.Entries after their value.
     */
    private static final class ValueComparator<V extends Comparable<? super V>> implements Comparator<Map.Entry<?, V>> {
        @Override
        public int compare(Map.Entry<?, V> o1, Map.Entry<?, V> o2) {
            return o1.getValue().compareTo(o2.getValue());
        }
    }

    protected static final Comparator MAP_VALUE_COMPARATOR = new ValueComparator<>();

    /**
     * Earliest event time (epoch millis) among the promotions returned by the last
     * evaluatePromotionForProductDetail call; null if none was returned.
     */
    private Long nextEventTimeForProduct = null;

    @Override
    public Collection<PromotionBO> evaluatePromotionForProductDetail(PromotionProduct promotionProduct,
                                    Collection<PromotionBO> promotions, Date evaluationDate, Integer limit, String applicationUUID) {

        RebateFilterGroupRepository rebateFilterGroupRepository = ApplicablePromotionProviderHelper
                        .getRebateFilterGroupRepository();

        ConditionDescriptorRegistry conditionDescriptorRegistry = ApplicablePromotionProviderHelper
                        .getConditionDescriptorRegistry();

        PromotionEvaluationObjects promotionEvaluationObjects = new PromotionEvaluationObjects();
        promotionEvaluationObjects.setPromotionProduct(promotionProduct);
        promotionEvaluationObjects.setFilteredPromotionLineItemContainer(null);
        promotionEvaluationObjects.setPromotionConsumer(null);
        promotionEvaluationObjects.setPromotionLineItemContainer(null);
        promotionEvaluationObjects.setEvaluationDate(evaluationDate);

        // step 1 - seperate active and incative promos, get next event from conditions of active promos (ATC only)

        Map<PromotionBO, Long> promotionEvents = new HashMap<>();
        // LinkedHashSet keeps the input order and drops duplicate promotions.
        Set<PromotionBO> filteredPromotions = new LinkedHashSet<>();
        Map<String, Collection<String>> exclusions = new HashMap<>();

        for (PromotionBO promotion : promotions) {
            boolean addPromoToFilter = true;            
            // Active means the start date is at or before the evaluation date; a start exactly
            // equal to evaluationDate counts as active.
            boolean promoIsActive = !promotion.getStartDate().after(evaluationDate);
            
            if (promoIsActive) {
                if (promotion.isDisableMessages()) {
                    // fast exit for onsite messaged promos
                    continue;
                }
                
                List<RebateBO> rebates = promotion.getRebateBOs();
                
                if (!rebates.isEmpty()) {
                    Long nextEventTime = null;
                    boolean promoProductIsInApplicationExclusion = true;
                
                    for (RebateBO rebate : rebates) {
                        if (ApplicablePromotionProviderHelper.isProductExcluded(rebate, promotionProduct, 
                                        exclusions, rebateFilterGroupRepository, applicationUUID)) {
                            // fast exit if product is in one of the rebates application exclusions
                            continue;
                        }

                        promoProductIsInApplicationExclusion = false;
                        
                        // check if rebate contains ATC, if so, get next event time
                        nextEventTime = getNextEventTimeFromCondition(rebate.getCondition(), nextEventTime,
                                        promotionEvaluationObjects, conditionDescriptorRegistry);      

                        // check if promotion is in a testing phase, if so, get next transition time
                        Long promoABTime = getNextTimeFromABTest(evaluationDate, promotion);
                        
                        // Runs for every rebate that is not excluded, so when the AB test has no
                        // upcoming transition (promoABTime null) and no ATC time was found,
                        // nextEventTime stays null; an earlier AB time replaces an ATC time.
                        if (nextEventTime == null || (promoABTime != null && promoABTime < nextEventTime)) {
                            // update next event time if no time was set yet or AB test has earlier event time
                            nextEventTime = promoABTime;
                        }
                    }
                    
                    // A promotion whose rebates all exclude the product is dropped entirely: it is
                    // neither evaluated nor given an event time.
                    if (promoProductIsInApplicationExclusion || nextEventTime != null) {
                        // promo must not be evaluated if: promo is in exclusion or contains ATC or AB test
                        addPromoToFilter = false;
                        
                        if (nextEventTime != null) {
                            // if next event of promo could be determined, save event and promotion
                            promotionEvents.put(promotion, nextEventTime);
                        }
                    }
                }
            }
            
            if (addPromoToFilter){
                // promo will be evaluated if it is inactive, or contains no ATC and no AB test and is not in exclusion
                filteredPromotions.add(promotion);
            }
        }

        // step 2 - filter out promortions with active ATCs and get their event time
        // prefetch a list of promotions with ATC conditions
        Set<PromotionBO> atcPromotions = null;

        // atcPromotions stays null when no promotion has a determined event time;
        // getNextApplicablePromotions accepts null here.
        if (promotionEvents.size() > 0) {
            atcPromotions = new HashSet<>();
            atcPromotions.addAll(promotionEvents.keySet());
        }

        // step 3 - add the remaining promotions with their start time (inactive) or end time (active)
        for (PromotionBO promotion : filteredPromotions) {
            // Inactive promotions are keyed by their start time and active ones by their end time.
            // For example, with evaluation at 1000, a promotion starting at 2000 gets 2000, and an
            // active one ending at 5000 gets 5000.
            promotionEvents.put(promotion, promotion.getStartDate().after(evaluationDate) ? promotion.getStartDate()
                            .getTime() : promotion.getEndDate().getTime());
        }

        // step 4 - sort promos ascending

        // sort according to value (Set does not work)
        Collection<PromotionBO> sortedPromotions = null;
        // The keys come back ordered ascending by event time, which the result loop below relies
        // on when it stops at the first non-earlier time.
        sortedPromotions = sortMapByValue(promotionEvents);

        // step 5 - look active normal promos

        nextEventTimeForProduct = null;

        Collection<PromotionBO> result = getNextApplicablePromotions(sortedPromotions, atcPromotions, limit,
                        promotionProduct, rebateFilterGroupRepository, conditionDescriptorRegistry,
                        promotionEvaluationObjects, exclusions, applicationUUID);

        // get earliest event time of the returned promos
        for (PromotionBO promo : result) {
            // Every returned promotion has an entry in promotionEvents, because the result is
            // drawn only from its keys.
            Long time = promotionEvents.get(promo);
            // promos are sorted ascending, so stop as soon as a time is not earlier than the one found
            if (nextEventTimeForProduct != null && time >= nextEventTimeForProduct) {
                break;
            }
            nextEventTimeForProduct = time;
        }

        return result;
    }


    public Long computeNextEventTimeForProductDetail(PromotionProduct promotionProduct,
                                    Collection<PromotionBO> promotions, Date evaluationDate, Integer limit, String applicationUUID) {
        evaluatePromotionForProductDetail(promotionProduct, promotions, evaluationDate, limit, applicationUUID);
        // Returns the value left by that call in the nextEventTimeForProduct field, so this
        // instance must not be shared by concurrent callers; a later evaluation on the same
        // instance overwrites the value.
        return nextEventTimeForProduct;
    }

    /**
     * iterate over sorted list of promotions and check if the promotions are applicable, where promotions with
     * activation time conditions are applicable without any further checks
     * 
     * @param promotions the promotions sorted ascending by their next event time.
     * @param atcPromotions promotions that are taken without further checks
     * @param limit maximum number of returned promotions, or null for no limit
     * @return the applicable promotions
     */
    protected Collection<PromotionBO> getNextApplicablePromotions(Collection<PromotionBO> promotions,
                                    Collection<PromotionBO> atcPromotions, Integer limit,
                                    PromotionProduct promotionProduct,
                                    RebateFilterGroupRepository rebateFilterGroupRepository,
                                    ConditionDescriptorRegistry conditionDescriptorRegistry,
                                    PromotionEvaluationObjects promotionEvaluationObjects,
                                    Map<String, Collection<String>> exclusions, String applicationUUID) {
        
        Collection<PromotionBO> result = new ArrayList<>();

        for (PromotionBO promo : promotions) {
            // general checks across conditions
            if (null != limit && limit == result.size()) {
                // limit is reached
                return result;
            }
            
            // Promotions with a determined ATC or AB test time were already pre-checked in step 1
            // and are taken without condition evaluation.
            if (atcPromotions != null && atcPromotions.contains(promo)) {
                // take active ATCs without further tests
                result.add(promo);
                continue;
            }
            
            if (promo.isDisableMessages()) {
                // check onsite message flag
                continue;
            }
            
            // check if any rebate matches. If no rebate exists, promo is applicable per default
            List<RebateBO> rebates = promo.getRebateBOs();
        
            if (!rebates.isEmpty()) {
                for (RebateBO rebate : rebates) {
                    // A rebate that excludes the product is skipped; if every rebate is skipped,
                    // the promotion is not added.
                    if (ApplicablePromotionProviderHelper.isProductExcluded(rebate, promotionProduct, exclusions,
                                    rebateFilterGroupRepository, applicationUUID)){
                        continue;
                    }
                
                    Condition condition = rebate.getCondition();
                
                    if (null != rebate.getCondition()) {
                        // default, there is a condition
                        PromotionEvaluationContext context = new PromotionEvaluationContext();
                        context.setType(PromotionEvaluationContext.ContextType.PRODUCTDETAIL);
                        context.setConditionDescriptorRegistry(conditionDescriptorRegistry);
                        context.setRebateFilterGroupRepository(rebateFilterGroupRepository);
                        Rebate rebatePO = (Rebate)rebate.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
                        context.setRebate(rebatePO);
                        
                        if (isApplicableForConditionIgnoringATC(condition, promotionEvaluationObjects, context)) {
                            // conditions can be checked within product context, take promo
                            result.add(promo);
                            // One matching rebate is enough, so the remaining rebates are not
                            // checked.
                            break;
                        }
                    }
                    else if (rebate.getActionsCount() > 0) {
                        // no condition, but actions can be checked within product context.
                        if (ApplicablePromotionProviderHelper.isApplicableForActions(rebate.getActions().iterator(), promotionProduct) == true) {
                            // take promo
                            result.add(promo);
                            break;
                        }
                    }
                    else {
                        // applicable per default
                        result.add(promo);
                        break;
                    }
                }
            }
            else {
                // applicable per default
                result.add(promo);
            }
        }
        return result;
    }


    /**
     * Is applicable for product context, but any ATC immediately returns true.
     */
    protected boolean isApplicableForConditionIgnoringATC(Condition condition,
                                    PromotionEvaluationObjects promotionEvaluationObjects,
                                    PromotionEvaluationContext context) {
        // An ATC anywhere in the condition tree makes it applicable in product context, without
        // evaluating the other conditions.
        if (containsActivationTimeCondition(condition)) {
            return true;
        }       
        return ApplicablePromotionProviderHelper.isApplicableForCondition(condition, promotionEvaluationObjects, context);
    }

    /**
     * 
     * find out next time event for condition by checking recursively if ATC and its nested conditions are contained and
     * remember nearest next event time
     */
    protected Long getNextEventTimeFromCondition(Condition condition, Long eventTime,
                                    PromotionEvaluationObjects promotionEvaluationObjects,
                                    ConditionDescriptorRegistry conditionDescriptorRegistry) {
        if (condition == null) {
            return eventTime;
        }
                
        // The descriptor ID comparison ignores case, and sub-conditions below are visited
        // recursively even when this node is an ATC, keeping the minimum time over the whole tree.
        if ("ActivationTimeCondition".equalsIgnoreCase(condition.getConditionDescriptorID())) {
            Long newTime = getNextTime(condition, promotionEvaluationObjects, conditionDescriptorRegistry);
            if (newTime != null && (eventTime == null || newTime < eventTime)) {
                eventTime = newTime;
            }
        }

        for (Condition subCondition : condition.getSortedSubConditions()) {
            eventTime = getNextEventTimeFromCondition(subCondition, eventTime, promotionEvaluationObjects,
                            conditionDescriptorRegistry);
        }

        return eventTime;
    }

    private Long getNextTimeFromABTest(Date evaluationDate, PromotionBO aPromotionBO) {
        Long nextABTestTime = null;
        PromotionBOABTestExtension abTestExtension = (PromotionBOABTestExtension)aPromotionBO.
                        getExtension("ABTest");

        if (abTestExtension != null && abTestExtension.isUnderABTest()) {
            Collection<ABTest> abTests = abTestExtension.getAssignedABTests();

            for (ABTest abTest : abTests) {
                Date date = null;
                // get closest transition of an AB test in the future
                if (evaluationDate.before(abTest.getStartDate())) {
                    date = abTest.getStartDate();
                }
                else if (evaluationDate.before(abTest.getEndDate())) {
                    date = abTest.getEndDate();
                }
                
                if (date != null && (nextABTestTime == null || date.getTime() < nextABTestTime)) {
                    nextABTestTime = date.getTime();
                }
            }
        }
        return nextABTestTime;
    }

    /**
     * calls getNextEventTime from activation time condition helper
     */
    protected Long getNextTime(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects,
                    ConditionDescriptorRegistry conditionDescriptorRegistry) {
        // Assumes the registry returns an ActivationTimeCondition for this descriptor ID; any
        // other descriptor type causes a ClassCastException.
        ActivationTimeCondition atc = (ActivationTimeCondition)conditionDescriptorRegistry.getDescriptor(condition
                        .getConditionDescriptorID());
        Date nextEventTime = ActivationTimeConditionHelper.getNextEventTime(atc,
                        condition, promotionEvaluationObjects.getEvaluationDate());

        return ((nextEventTime != null) ? Long.valueOf(nextEventTime.getTime()) : null);
    }

    /**
     * check if a condition rekursively contains activation time conditions
     */
    protected boolean containsActivationTimeCondition(Condition condition) {
        if (condition == null) {
            return false;
        }

        if ("ActivationTimeCondition".equalsIgnoreCase(condition.getConditionDescriptorID())) {
            return true;
        }

        for (Condition subCondition : condition.getSortedSubConditions()) {
            if (containsActivationTimeCondition(subCondition)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a list of the keys of map, sorted ascending by the value of map.
     * 
     * @param map the map to sort.
     * @return the list of keys.
     */
    protected static <K, V extends Comparable<? super V>> List<K> sortMapByValue(Map<K, V> map) {
        int size = map.size();
        // A single list is reused: it is filled with entries, sorted by value, then overwritten in
        // place with the keys, so no second list is allocated. The raw casts make the types work;
        // after the loop every slot holds a key.
        List reusedList = new ArrayList(size);
        List<Map.Entry<K, V>> entrys = (List<Map.Entry<K, V>>)reusedList;
        entrys.addAll(map.entrySet());
        Collections.sort(entrys, MAP_VALUE_COMPARATOR);

        List<K> keys = (List<K>)reusedList;
        for (int i = 0; i < size; i++) {
            keys.set(i, entrys.get(i).getKey());
        }
        return keys;
    }
}
