/*
 * Validation and generation read the same parameters through length and characters, so both apply
 * the same defaults. Validation only checks the parameters and records the count of possible
 * codes. Generation draws characters with SecureRandom until it has the requested number of
 * distinct codes.
 */
package com.cyrinor.component.marketing.internal.coupon;

import com.cyrinor.component.marketing.capi.coupon.CouponCodeProvider;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The default coupon code provider: random codes of the parameters' length (Length, 8 if none) made of the
 * characters of CharacterSet (upper-case letters and digits without the look-alikes 0, 1, I and O if none),
 * after the parameters' Prefix. Validation puts the number of codes that the parameters allow into them
 * (possiblePromotionCodesCount) and refuses more codes than that.
 */
public class StandardCouponCodeProviderImpl implements CouponCodeProvider
{
    static final String DEFAULT_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final int DEFAULT_LENGTH = 8;
    static final String INVALID_LENGTH = "InvalidCodeLength";
    static final String INVALID_CHARACTERS = "InvalidCharacterSet";
    static final String TOO_MANY_CODES = "NotEnoughPossibleCodes";

    private final SecureRandom random = new SecureRandom();

    @Override
    public String validate(Map<String, Object> couponData)
    {
        return validate(couponData, 1);
    }

    @Override
    public String validate(Map<String, Object> couponData, int quantity)
    {
        // A Length that is not an integer makes Integer.parseInt throw NumberFormatException
        // before any check runs.
        int length = length(couponData);
        String characters = characters(couponData);
        if (length < 1)
        {
            return INVALID_LENGTH;
        }
        if (characters.isEmpty())
        {
            return INVALID_CHARACTERS;
        }
        // The number of possible codes is the count of distinct characters to the power of the
        // length: the default 32 characters at length 8 give 32^8 = 1,099,511,627,776. Characters
        // repeated in CharacterSet add nothing to this count.
        double possible = Math.pow(characters.chars().distinct().count(), length);
        // The stored count is capped at Long.MAX_VALUE; 32 characters at length 20, for example,
        // give 2^100. The comparison with quantity uses the uncapped double.
        couponData.put("possiblePromotionCodesCount", possible > Long.MAX_VALUE ? Long.MAX_VALUE : (long)possible);
        return quantity > possible ? TOO_MANY_CODES : VALIDATION_SUCCESSFUL;
    }

    @Override
    public String generate(Map<String, Object> couponData)
    {
        return generate(couponData, 1).next();
    }

    @Override
    public Iterator<String> generate(Map<String, Object> couponData, int quantity)
    {
        // A null map or a missing Prefix gives codes without a prefix; the prefix does not count
        // toward the length.
        String prefix = couponData == null || couponData.get("Prefix") == null ? "" : couponData.get("Prefix").toString();
        int length = length(couponData);
        String characters = characters(couponData);
        // The LinkedHashSet drops a code drawn twice and keeps the order of drawing, so the loop
        // runs until quantity distinct codes exist; a quantity of zero or less returns an empty
        // iterator.
        Set<String> codes = new LinkedHashSet<>();
        while (codes.size() < quantity)
        {
            StringBuilder code = new StringBuilder(prefix);
            for (int i = 0; i < length; i++)
            {
                // Each character is picked uniformly by position in CharacterSet, so a character
                // listed twice is drawn twice as often.
                code.append(characters.charAt(random.nextInt(characters.length())));
            }
            codes.add(code.toString());
        }
        return codes.iterator();
    }

    private static int length(Map<String, Object> couponData)
    {
        Object length = couponData == null ? null : couponData.get("Length");
        return length == null ? DEFAULT_LENGTH : Integer.parseInt(length.toString());
    }

    private static String characters(Map<String, Object> couponData)
    {
        Object characters = couponData == null ? null : couponData.get("CharacterSet");
        return characters == null ? DEFAULT_CHARACTERS : characters.toString();
    }
}
