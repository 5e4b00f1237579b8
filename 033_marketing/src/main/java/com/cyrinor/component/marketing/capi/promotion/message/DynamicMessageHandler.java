package com.cyrinor.component.marketing.capi.promotion.message;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This interface declares function to get dynamic message place holders which are available in a promotion.
 */
public interface DynamicMessageHandler
{
    /** Start tag of dynamic places holder for messages */
    String beginTag = "${";

    /** End tag of dynamic places holder for messages */
    String endTag = "}";

    /** Map key for the place holder of dynamic message */
    String dynamicMessageKey = "DynamicMessageKey";


    /**
     * Returns a Map of placeholder name and function to retrieve information to replace the placeholder. The retrieved
     * function from the Map, must be cast and utilized in the right manner.
     *
     * @param condition the basic condition which is the root condition.
     *
     * @return a Map of placeholder name and function to retrieve information to replace the placeholder.
     *
     */
    Map<String, Object> getDynamicPlaceholders(Condition condition);

    /**
     * Checks if there are obsolete place holders, and returns a list of all place holders which have
     * been removed from the promotion. This method should be called when changes to a promotion are to be saved.
     *
     * @param promotionMessage        The promotion message including place holders.
     * @param dynamicPlaceHolderNames The list of the names of previous existing place holder names.
     *
     * @return The list containing all removed place holders.
     */
    List<String> findObsoletePlaceholders(String promotionMessage, Map<String, Object> dynamicPlaceHolderNames);

    /**
     * Replaces all place holders with the appropriately amounts that are given as parameter.
     *
     * @param message                  The original message including place holders.
     * @param eligibleBudgetAmount     The amount which is eligible for a budget.
     * @param fulfilledConditionsCount The integer value of how many conditions are fulfilled.
     *
     * @return the parameterized promotion message
     */
    String replaceMessagePlaceholders(String message,
                                      Money eligibleBudgetAmount,
                                      Integer fulfilledConditionsCount);

    /**
     * Replaces all place holders with the appropriately amounts that are given as parameter.
     *
     * @param message                  The original message including place holders.
     * @param eligibleBudgetAmount     The amount which is eligible for a budget.
     * @param fulfilledConditionsCount The integer value of how many conditions are fulfilled.
     * @param localeInfo               Information about country and language.
     *
     * @return the parameterized promotion message
     */
    String replaceMessagePlaceholders(String message,
                                      Money eligibleBudgetAmount,
                                      Integer fulfilledConditionsCount,
                                      LocaleInformation localeInfo);


    /**
     * Replaces all place holders with the appropriately amounts that are given as parameter.
     *
     * @param message                      The original message including place holders.
     * @param eligibleBudgetAmount         The amount which is eligible for a budget.
     * @param fulfilledConditionsCount     The integer value of how many conditions are fulfilled.
     * @param localeInfo                   Information about country and language.
     * @param beginTagMultiPlaceholderList The list of tags for multi placeholders. The tag must be added to all
     *                                     place holders which are not replaced
     *
     * @return the parameterized promotion message
     */
    String replaceMessagePlaceholders(String message,
                                      Money eligibleBudgetAmount,
                                      Integer fulfilledConditionsCount,
                                      LocaleInformation localeInfo,
                                      Iterator<String> beginTagMultiPlaceholderList);

    /**
     * Registers the condition descriptor registry.
     */
    void setConditionDescriptorRegistry(ConditionDescriptorRegistry conditionDescriptorRegistry);

    /**
     * Sets the condition repository.
     *
     * @param conditionRepository The condition repository.
     */
    void setConditionRepository(ConditionRepository conditionRepository);
}
