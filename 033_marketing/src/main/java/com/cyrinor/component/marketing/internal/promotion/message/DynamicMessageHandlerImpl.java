/*
 * Builds and fills dynamic promotion messages whose placeholders have the form ${id}, where id
 * names a condition that the condition repository can look up. getDynamicPlaceholders walks a
 * condition tree and maps each minimum-order-value or minimum-product-count leaf to its threshold.
 * findObsoletePlaceholders checks a message text against such a map. replaceMessagePlaceholders
 * swaps each placeholder for what the order still lacks to reach that threshold. Both
 * collaborators come in through the setters and are used without null checks, so they have to be
 * set before any other method runs.
 */
package com.cyrinor.component.marketing.internal.promotion.message;

import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinNumberOfProductsCondition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Handler for dynamic messages.
 */
public class DynamicMessageHandlerImpl implements DynamicMessageHandler
{
    /**
     * Resolves a condition to its descriptor, whose typed getters read the threshold stored on
     * that condition.
     */
    private ConditionDescriptorRegistry conditionDescriptorRegistry;
    /**
     * Looks up conditions by the id written between the placeholder tags.
     */
    private ConditionRepository conditionRepository;

    /**
     * These three values are passed together to MoneyHelper.round when the missing order value is
     * computed.
     */
    private final RoundingMode roundMode = RoundingMode.HALF_UP;
    private final boolean currencyBasedPrecision = true;
    private final int precision = 0;

    /**
     * A placeholder is the two-character begin tag, an id and the one-character end tag, e.g.
     * ${abc}.
     */
    private static final String PLACEHOLDER_BEGIN_TAG = "${";
    private static final String PLACEHOLDER_END_TAG = "}";


    @Override
    public Map<String, Object> getDynamicPlaceholders(Condition condition)
    {
        // Insertion order keeps the breadth-first order in which leaves are visited.
        Map<String, Object> placeholders = new LinkedHashMap<>();

        // Used as a FIFO queue: the root goes in first, each pass takes the head, and composite
        // conditions append their sorted children, giving a breadth-first walk; a null root fails
        // with NullPointerException on the first pass.
        Vector<Condition> tmp = new Vector<>();
        tmp.add(condition);
        do
        {
            Condition subCondition = tmp.remove(0);
            // Only leaves carry thresholds; leaves of any other descriptor type add nothing, and a
            // leaf whose UUID repeats overwrites the earlier entry.
            if (0 == subCondition.getSubConditionsCount())
            {
                if ("OrderMinValueCondition".equals(subCondition.getConditionDescriptorID()))
                {
                    OrderMinValueCondition descriptor = (OrderMinValueCondition) conditionDescriptorRegistry.getDescriptor("OrderMinValueCondition");

                    String key = this.buildPlaceholder(subCondition.getUUID());
                    // The value is the Money threshold; e.g. a leaf with UUID abc and minimum 50
                    // yields the entry ${abc} mapped to 50.
                    placeholders.put(key, descriptor.getMinValue(subCondition));
                } else if ("OrderMinNumberOfProductsCondition".equals(subCondition.getConditionDescriptorID()))
                {
                    OrderMinNumberOfProductsCondition descriptor = (OrderMinNumberOfProductsCondition) conditionDescriptorRegistry.getDescriptor("OrderMinNumberOfProductsCondition");

                    String key = this.buildPlaceholder(subCondition.getUUID());
                    placeholders.put(key, descriptor.getMinNumber(subCondition));
                }
            } else
            {
                List<Condition> subCoditions = subCondition.getSortedSubConditions();
                tmp.addAll(subCoditions);
            }
        } while (!tmp.isEmpty());

        return placeholders;
    }

    @Override
    public List<String> findObsoletePlaceholders(String dynamicMessage, Map<String, Object> placeholders)
    {
        // Collects placeholders absent from the map; a null or empty message yields an empty list.
        List<String> unknownPlaceholders = new ArrayList<>();
        if ((null == dynamicMessage) || dynamicMessage.isEmpty())
            return unknownPlaceholders;

        int i = dynamicMessage.indexOf(PLACEHOLDER_BEGIN_TAG);
        int j = dynamicMessage.indexOf(PLACEHOLDER_END_TAG);

        // i and j hold the next begin tag and the next end tag, both searched from just past the
        // last end tag, so each pass handles one ${...} pair.
        while ((-1 < i) || (-1 < j))
        {
            // A lone tag, or an end tag before its begin tag, stops the scan: the marker
            // invalidPlaceholderSyntax is appended after whatever was already found and the list
            // is returned at once; e.g. "} ${a}" gives i=2 and j=0.
            if (!((-1 < i) && (-1 < j) && (i <= j)))
            {
                unknownPlaceholders.add("invalidPlaceholderSyntax");
                return unknownPlaceholders;
            } else
            {
                // Keeps both tags, matching the keys built by buildPlaceholder; for "Buy ${a}
                // now", i=4 and j=7 give ${a}. With a null map nothing is reported as unknown.
                String placeholder = dynamicMessage.substring(i, j + PLACEHOLDER_END_TAG.length());
                if ((null != placeholders) && !placeholders.containsKey(placeholder))
                {
                    unknownPlaceholders.add(placeholder);
                }
            }
            i = dynamicMessage.indexOf(PLACEHOLDER_BEGIN_TAG, j + PLACEHOLDER_END_TAG.length());
            j = dynamicMessage.indexOf(PLACEHOLDER_END_TAG, j + PLACEHOLDER_END_TAG.length());
        }
        return unknownPlaceholders;
    }

    private String buildPlaceholder(String text)
    {
        return PLACEHOLDER_BEGIN_TAG + text + PLACEHOLDER_END_TAG;
    }


    @Override
    public String replaceMessagePlaceholders(String dynamicMessage,
            Money totalOrderValue,
            Integer totalOrderQuantity)
    {
        // With no placeholder list, a message lacking placeholders is returned unchanged; a
        // missing locale falls back to the current request.
        return this.replaceMessagePlaceholders(dynamicMessage, totalOrderValue, totalOrderQuantity, null, null);
    }

    @Override
    public String replaceMessagePlaceholders(String dynamicMessage,
            Money totalOrderValue,
            Integer totalOrderQuantity,
            LocaleInformation locale)
    {
        return this.replaceMessagePlaceholders(dynamicMessage, totalOrderValue, totalOrderQuantity, locale, null);
    }

    @Override
    public String replaceMessagePlaceholders(String dynamicMessage,
            Money totalOrderValue,
            Integer totalOrderQuantity,
            LocaleInformation locale,
            Iterator<String> possiblePlaceholders)
    {

        // Cleared as soon as any threshold is not yet met; while it stays true the method returns
        // null, which is also the result for a null or empty message.
        boolean allMessageConditionsReached = true;

        if ((null != dynamicMessage) && !dynamicMessage.isEmpty())
        {
            int i = dynamicMessage.indexOf(PLACEHOLDER_BEGIN_TAG);
            // A message without placeholders is shown only if at least one listed condition exists
            // and is still unmet; with no list or an empty one it is returned as is.
            if (i == -1)
            {
                if ((null != possiblePlaceholders) && possiblePlaceholders.hasNext())
                {
                    while (possiblePlaceholders.hasNext())
                    {
                        String possiblePlaceholderFull = possiblePlaceholders.next();
                        // Each entry must be in full ${id} form, since exactly the tag lengths are
                        // cut off to get the id.
                        String possiblePlaceholder = possiblePlaceholderFull.substring(PLACEHOLDER_BEGIN_TAG.length(),
                                possiblePlaceholderFull.length() - PLACEHOLDER_END_TAG.length());
                        Condition condition = conditionRepository.getConditionByID(possiblePlaceholder);
                        if (null != condition)
                        {
                            boolean showMessage = checkMessageVisibilityIfNoPlaceholders(condition,
                                    totalOrderValue,
                                    totalOrderQuantity);
                            if (showMessage)
                            {
                                return dynamicMessage;
                            }
                        }
                    }
                    // No listed condition both exists and is unmet, so the message is suppressed.
                    return null;
                }
                return dynamicMessage;
            }
            while (-1 < i)
            {
                // The end-tag search starts one character past the begin tag, so the id has at
                // least one character, and j becomes the index of the id's last character. For
                // ${ab} at i=0: indexOf from 3 finds 4, j=3, and substring(2, 4) is ab. With no
                // end tag j is -2 and the placeholder is skipped.
                int j = dynamicMessage.indexOf(PLACEHOLDER_END_TAG, i + PLACEHOLDER_BEGIN_TAG.length() + 1) - PLACEHOLDER_END_TAG.length();
                if (-1 < j)
                {
                    String placeholder = dynamicMessage.substring(i + PLACEHOLDER_BEGIN_TAG.length(), j + PLACEHOLDER_END_TAG.length());
                    // Ids with no condition, or conditions of other types, leave their placeholder
                    // text in the message untouched.
                    Condition condition = conditionRepository.getConditionByID(placeholder);
                    if (null != condition)
                    {
                        if ("OrderMinValueCondition".equals(condition.getConditionDescriptorID()))
                        {
                            ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition);
                            Money minValue = ((OrderMinValueCondition) conditionDescriptor).getMinValue(condition);

                            // Once the order value reaches the minimum the placeholder shows zero
                            // in the order's currency; the comparison goes through double values.
                            Money money = Money.getZeroMoney(totalOrderValue.getCurrencyMnemonic());
                            if (totalOrderValue.getValue().doubleValue() < minValue.getValue().doubleValue())
                            {
                                // The missing amount is the minimum minus the order value, in the
                                // order's currency, e.g. 50.00 - 32.40 = 17.60 before rounding.
                                money = MoneyHelper.round(new Money(totalOrderValue.getCurrencyMnemonic(), minValue.getValue().subtract(totalOrderValue.getValue())),
                                        this.precision,
                                        this.currencyBasedPrecision,
                                        this.roundMode);

                                allMessageConditionsReached = false;
                            }

                            String moneyString;
                            if (locale == null)
                            {
                                // Assigns the parameter, so the request locale found here is
                                // reused for later placeholders in the same message.
                                locale = Request.getCurrent().getLocale();
                            }
                            if (locale != null)
                            {
                                moneyString = locale.getMoneyFormat().format(money);
                            } else
                            {
                                moneyString = money.toString();
                            }
                            // replace swaps every occurrence of this placeholder, so a repeated
                            // ${id} is filled in one step.
                            dynamicMessage = dynamicMessage.replace(PLACEHOLDER_BEGIN_TAG + placeholder + PLACEHOLDER_END_TAG, moneyString);
                        } else if ("OrderMinNumberOfProductsCondition".equals(condition.getConditionDescriptorID()))
                        {
                            ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition);
                            Integer minValue = ((OrderMinNumberOfProductsCondition) conditionDescriptor).getMinNumber(condition);

                            // A reached product minimum prints 0; otherwise the missing count is
                            // printed, e.g. minimum 5 with 3 items prints 2 and clears the flag.
                            if (totalOrderQuantity.intValue() >= minValue.intValue())
                            {
                                dynamicMessage = dynamicMessage.replace(PLACEHOLDER_BEGIN_TAG + placeholder + PLACEHOLDER_END_TAG, "0");
                            } else
                            {
                                dynamicMessage = dynamicMessage.replace(PLACEHOLDER_BEGIN_TAG + placeholder + PLACEHOLDER_END_TAG, "" + (minValue.intValue() - totalOrderQuantity.intValue()));
                                allMessageConditionsReached = false;
                            }
                        }
                    }
                }
                // Resumes in the already rewritten message one character past the current begin
                // tag, so an unresolved placeholder is not found again.
                i = dynamicMessage.indexOf(PLACEHOLDER_BEGIN_TAG, i + 1);
            }
        }

        // A message is returned only if some threshold is still unmet; when every placeholder
        // resolves to nothing or to a reached threshold, the result is null.
        if (allMessageConditionsReached)
        {
            return null;
        } else
        {
            return dynamicMessage;
        }
    }

    /*
    return TRUE if the message must be shown
     */
    private boolean checkMessageVisibilityIfNoPlaceholders(Condition condition,
            Money totalOrderValue,
            Integer totalOrderQuantity)
    {

        // Uses the same comparisons as the placeholder branch: true only while the order is below
        // the minimum value or product count; any other condition type returns false.
        if ("OrderMinValueCondition".equals(condition.getConditionDescriptorID()))
        {
            ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition);
            Money minValue = ((OrderMinValueCondition) conditionDescriptor).getMinValue(condition);

            if (totalOrderValue.getValue().doubleValue() >= minValue.getValue().doubleValue())
            {
                return false;
            } else
            {
                return true;
            }
        } else if ("OrderMinNumberOfProductsCondition".equals(condition.getConditionDescriptorID()))
        {
            ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition);
            Integer minValue = ((OrderMinNumberOfProductsCondition) conditionDescriptor).getMinNumber(condition);

            if (totalOrderQuantity.intValue() >= minValue.intValue())
            {
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConditionDescriptorRegistry(ConditionDescriptorRegistry registry)
    {
        this.conditionDescriptorRegistry = registry;
    }

    @Override
    public void setConditionRepository(ConditionRepository repository)
    {
        this.conditionRepository = repository;
    }

}
