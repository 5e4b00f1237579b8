package com.cyrinor.component.marketing.capi.recentlyviewed;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.foundation.crypt.EncryptionUtils;
import com.cyrinor.beehive.foundation.util.PropertyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.ArrayUtils;

/**
 * Tracks recently viewed items of the storefront: products, categories and keyword searches.
 *
 * <p>The persistence mode is configured by a preference. Available modes are:</p>
 * <p>- Session persistence (data is kept in the user session)</p>
 * <p>- Time persistence (data is kept in a cookie until its configured lifetime expires).</p>
 */
public enum RecentlyViewedItems {
    /**
     * Indicates if products are recently viewed.
     */
    PRODUCTS("RecentlyViewedItemsProductListSize"),

    /**
     * Indicates if categories are recently viewed.
     */
    CATEGORIES("RecentlyViewedItemsCategoryListSize"),

    /**
     * Indicates if keyword searches are recently viewed.
     */
    KEYWORD_SEARCHES("RecentlyViewedItemsKeywordSearchListSize");

    private String maxSizePreferenceName;

    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_PURPOSE_KEY = "RecentlyViewedItemsCookiePurpose";
    
    private static final String RECENTLY_VIEWED_ITEMS_EXPIRATION_TYPE_PREFERENCE = "RecentlyViewedItemsExpirationType";

    private static final String RECENTLY_VIEWED_ITEMS_LIFETIME_PREFERENCE = "RecentlyViewedItemsLifetime";

    private static final String ENCRYPT_RECENTLY_VIEWED_ITEMS_DATA_PREFERENCE = "EncryptRecentlyViewedItemsData";

    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_BASE_NAME = "rvdata";

    /**
     * The key for domain in cookie configuration.
     */
    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_DOMAIN_KEY = "cyrinor.recentlyvieweditems.cookie.domain";

    /**
     * The key for  path in cookie configuration.
     */
    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_PATH_KEY = "cyrinor.recentlyvieweditems.cookie.path";

    /**
     * The key for  secure in cookie configuration.
     */
    @Deprecated    
    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_SECURE_KEY = "cyrinor.recentlyvieweditems.cookie.secure";

    /**
     * The key for  httpOnly in cookie configuration.
     */
    private static final String RECENTLY_VIEWED_ITEMS_COOKIE_HTTPONLY_KEY = "cyrinor.recentlyvieweditems.cookie.httpOnly";

    /**
     * The manager is fetched once when the class loads and is shared by all static methods.
     */
    private static final ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();

    /**
     * Maps the max size preference name to the type name. It starts with the three enum constants
     * and can grow at runtime. The HashMap is not synchronized.
     */
    private static Map<String, String> recentlyViewedMap = new HashMap<>(3);

    static {
        for (RecentlyViewedItems recentlyViewedItem : RecentlyViewedItems.values()) {
            // toString returns the constant name, for example "PRODUCTS", which is the form that
            // valueOf expects.
            recentlyViewedMap.put(recentlyViewedItem.maxSizePreferenceName, recentlyViewedItem.toString());
        }
    }

    RecentlyViewedItems(String maxSizePrefName) {
        this.maxSizePreferenceName = maxSizePrefName;
    }

    /**
     * Getter of the maxSizePreference
     * @return the maxSizePreferenceName
     */
    public String getMaxSizePreferenceName() {
        return this.maxSizePreferenceName;
    }

    /**
     * Gets all the recently viewed item types.
     * @return A collection of recently viewed item types.
     */
    public static Collection<String> getAllRecentlyViewedItemTypes() {
        return recentlyViewedMap.values();
    }

    /**
     * Gets the recently viewed item type registered for the given max size preference name,
     * e.g. "RecentlyViewedItemsProductListSize" or "RecentlyViewedItemsCategoryListSize".
     * @param maxSizePrefName the max size preference name
     * @return the recently viewed item type
     */
    public static String getRecentlyViewedByMaxSizePreferenceName(String maxSizePrefName) {
        // An unknown preference name is rejected with an exception instead of returning null.
        if (!recentlyViewedMap.containsKey(maxSizePrefName)) {
            throw new IllegalArgumentException("There is no recently viewed with the preference name: " + maxSizePrefName);
        }

        return recentlyViewedMap.get(maxSizePrefName);
    }

    /**
     * Registers a new recently viewed item type with its max size preference name.
     *
     * @param recentlyViewedItem : String
     * @param rvMaxSizePreferenceName : String
     */
    public static void registerNewRecentlyViewedItem(String recentlyViewedItem, String rvMaxSizePreferenceName) {
        // Re-registering an existing preference name replaces the type mapped to it.
        recentlyViewedMap.put(rvMaxSizePreferenceName, recentlyViewedItem);
    }

    /**
     * Removes the given recently viewed items/values for the given recently viewed item type and domain.
     *
     * @param domain              The domain for this recently viewed.
     * @param recentlyViewType    The type of the recently viewed data.
     * @param recentlyViewedItems The values to remove.
     */

    public static void clearRecentlyViewedItems(Domain domain, String recentlyViewType, Iterator<String> recentlyViewedItems) {

        // Get the preference informations for cookies
        String recentlyViewedItemExpirationType = getPreference(RECENTLY_VIEWED_ITEMS_EXPIRATION_TYPE_PREFERENCE, String.class, domain);
        boolean shouldEncryptRecentlyViewedItemData = Boolean.valueOf(getPreference(ENCRYPT_RECENTLY_VIEWED_ITEMS_DATA_PREFERENCE, String.class, domain));
        // The key is built from the domain name and the lower-cased type, for example "rvdata" +
        // "-" + domain name + "-" + "products", combined by PropertyUtils.
        String recentlyViewedItemKey = generateRecentlyViewedItemKey(recentlyViewType, domain);

        String value;
        // Any expiration type other than "Session" or "Time", including the empty default, is
        // silently ignored here. The add and read methods throw in that case.
        if (recentlyViewedItemExpirationType.equals("Session")) {
            Session currentSession = Request.getCurrent().getSession();
            String sessionRecentlyViewedItems= (String)currentSession.getObject(recentlyViewedItemKey);
            if (sessionRecentlyViewedItems != null) {
                value = deleteValuesFrom(sessionRecentlyViewedItems, recentlyViewedItems, shouldEncryptRecentlyViewedItemData);
                currentSession.putObject(recentlyViewedItemKey, value);
            }
        } else if (recentlyViewedItemExpirationType.equals("Time")) {
            Cookie[] cookies = Request.getCurrent().getServletRequest().getCookies();
            // When the iterator is empty there is nothing to remove, so the method returns before
            // it looks at any cookie.
            if (cookies != null && recentlyViewedItems.hasNext()) {
                for (Cookie delCookie : cookies) {
                    if (delCookie.getName().equals(recentlyViewedItemKey)) {
                        String oldValue = delCookie.getValue();
                        value = deleteValuesFrom(oldValue, recentlyViewedItems, shouldEncryptRecentlyViewedItemData);
                        // The updated cookie is sent back in the response with the same attributes
                        // as when it is created. The loop stops after the first cookie with a
                        // matching name.
                        delCookie.setValue(value);
                        setCookieAttributes(delCookie, configurationMgr.getConfiguration(domain), domain);
                        Request.getCurrent().getServletResponse().addCookie(delCookie);
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }
    /**
     * Removes all recently viewed items/values for all recently viewed item types.
     *
     * @param domain The domain for this recently viewed.
     */
    public static void clearAllRecentlyViewedItems(Domain domain) {
        Session currentSession = Request.getCurrent().getSession();
        // Covers types registered at runtime as well as the enum constants. Both the session entry
        // and the cookie are cleared, whatever expiration type is configured.
        for (String recentlyViewedItemType : getAllRecentlyViewedItemTypes()) {
            String recentlyViewedItemKey = generateRecentlyViewedItemKey(recentlyViewedItemType, domain);
            currentSession.removeObject(recentlyViewedItemKey);

            Cookie[] cookies = Request.getCurrent().getServletRequest().getCookies();
            if (cookies == null) {
                continue;
            }
            for (Cookie delCookie : cookies) {
              if (delCookie.getName().equals(recentlyViewedItemKey)) {
                Configuration config = configurationMgr.getConfiguration(domain);
                delCookie.setValue("");

                // A max age of 0 makes the browser drop the cookie. Path and domain are set the
                // same way as when the cookie is created, so the deletion hits the same cookie.
                delCookie.setMaxAge(0);
                //Different settings for SSL and non SSL
                delCookie.setSecure(config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_SECURE_KEY, Boolean.valueOf(false)));
                delCookie.setHttpOnly(config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_HTTPONLY_KEY, Boolean.valueOf(true)));
                delCookie.setPath(config.getString(RECENTLY_VIEWED_ITEMS_COOKIE_PATH_KEY, "/"));

                String cookieDomain = config.getString(RECENTLY_VIEWED_ITEMS_COOKIE_DOMAIN_KEY);
                String serverName = Request.getCurrent().getServletRequest().getServerName();

                // The configured cookie domain is used only when the request host name contains
                // it. Otherwise the cookie stays bound to the request host.
                if ((cookieDomain != null) && (!cookieDomain.isEmpty()) && (serverName.contains(cookieDomain))) {
                  delCookie.setDomain(cookieDomain);
                }
                Request.getCurrent().getServletResponse().addCookie(delCookie);
                break; // stop looping cookies
              }
            }
        }
    }

    /**
     * Adds a new recently viewed item/value for given recently viewed item type and domain. The maximum size is
     * set in preferences.
     *
     * @param recentlyViewedItemType  The type of the recently viewed data (@see #RecentlyViewedItems) whose needs to be updated
     * @param recentlyViewedItemValue The new value of the recently viewed data. If the recently viewed value is already in the existing list,
     *                                this will move it to the front of the list, otherwise it is inserted at the front and
     *                                the oldest entries are dropped when the max size is reached.
     * @param domain                  The domain for this recently viewed.
     */
    public static void addRecentlyViewedItem(String recentlyViewedItemType, String recentlyViewedItemValue, Domain domain) {

        if (recentlyViewedItemType == null || recentlyViewedItemValue == null
                        || recentlyViewedItemType.trim().length() == 0 || domain == null) {
            throw new IllegalArgumentException("Not valid in arg recentlyViewedItemType, recentlyViewedItemValue, or domain!");
        }

        // The registered types are looked up first, so a type added through
        // registerNewRecentlyViewedItem is found as well.
        String recentlyViewedItemMaxSizePreference = findMaxSizePreferenceName(recentlyViewedItemType);

        Integer recentlyViewedItemMaxSizePreferenceValue = getPreference(recentlyViewedItemMaxSizePreference, Integer.class, domain);

        // Get the preference informations for cookies
        String recentlyViewedItemExpirationType = getPreference(RECENTLY_VIEWED_ITEMS_EXPIRATION_TYPE_PREFERENCE, String.class, domain);
        boolean shouldEncryptRecentlyViewedItemData = Boolean.valueOf(getPreference(ENCRYPT_RECENTLY_VIEWED_ITEMS_DATA_PREFERENCE, String.class, domain));

        String recentlyViewedItemKey = generateRecentlyViewedItemKey(recentlyViewedItemType, domain);

        if (recentlyViewedItemExpirationType.equals("Time")) {
            Cookie[] cookies = Request.getCurrent().getServletRequest().getCookies();
            // With no cookies in the request, a cookie is created here, and then again below
            // because rvCookieFound stays false. Both carry the same name and value.
            if ((cookies == null) && (recentlyViewedItemMaxSizePreferenceValue > 0)) {
                createRecentlyViewedCookie(recentlyViewedItemType, recentlyViewedItemValue, recentlyViewedItemMaxSizePreferenceValue, domain,
                                shouldEncryptRecentlyViewedItemData);
            }

            boolean rvCookieFound = false;
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    if (cookie.getName().equals(recentlyViewedItemKey)) {
                        Configuration config = configurationMgr.getConfiguration(domain);
                        rvCookieFound = true;

                        /* Update the item list */
                        cookie.setValue(updateRecentlyViewedItems(cookie.getValue(), recentlyViewedItemType, recentlyViewedItemValue,
                                        recentlyViewedItemMaxSizePreferenceValue, shouldEncryptRecentlyViewedItemData));

                        setCookieAttributes(cookie, config, domain);
                        Logger.debug(RecentlyViewedItems.class, "Recently viewed items cookie will be set for {} connections. It was configured as {} and request was {}.",
                                new Object[]{cookie.getSecure() ? "SECURE" : "ALL",
                                        config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_SECURE_KEY),
                                        Request.getCurrent().isSecure() ? "secure (HTTPS)" : "HTTP"});
                        // Every cookie in the request with the matching name is updated and sent
                        // back. The loop does not break.
                        Request.getCurrent().getServletResponse().addCookie(cookie);
                    }
                }
            }
            if (!rvCookieFound) {
                createRecentlyViewedCookie(recentlyViewedItemType, recentlyViewedItemValue, recentlyViewedItemMaxSizePreferenceValue, domain,
                        shouldEncryptRecentlyViewedItemData);
            }
        }
        // keep values in session
        else if (recentlyViewedItemExpirationType.equals("Session")) {
            Session currentSession = Request.getCurrent().getSession();
            String recentlyViewedItems = (String)currentSession.getObject(recentlyViewedItemKey);
            // A null session entry is handled by updateRecentlyViewedItems, which starts a new
            // list.
            currentSession.putObject(recentlyViewedItemKey, updateRecentlyViewedItems(recentlyViewedItems, recentlyViewedItemType, recentlyViewedItemValue, recentlyViewedItemMaxSizePreferenceValue, shouldEncryptRecentlyViewedItemData));
        } else {
            // Unknown expiration type
            throw new RuntimeException("The preference with name '" + recentlyViewedItemExpirationType + "' has wrong value!");
        }
    }

    /**
     * Retrieves the existing recently viewed items from the cookie or the session, depending on the
     * configured expiration type.
     *
     * @param recentlyViewedItemType The type of the recently viewed data ( @see #RecentlyViewedItems)
     * @param domain                 The domain for this recently viewed.
     * @return The most recently viewed list of recently viewed items.
     */
    public static List<String> getRecentlyViewedItems(String recentlyViewedItemType, Domain domain) {

        if (recentlyViewedItemType == null || recentlyViewedItemType.trim().length() == 0 || domain == null) {
            throw new IllegalArgumentException("Not valid input arg recentlyViewedItemType or domain!");
        }

        // Get the preference informations for cookies
        String recentlyViewedItemExpirationType = getPreference(RECENTLY_VIEWED_ITEMS_EXPIRATION_TYPE_PREFERENCE, String.class, domain);

        String recentlyViewedItemKey = generateRecentlyViewedItemKey(recentlyViewedItemType, domain);

        if (recentlyViewedItemExpirationType.equals("Time")) {
            Cookie[] cookies = Request.getCurrent().getServletRequest().getCookies();
            // A missing cookie header or a missing matching cookie yields an empty mutable list.
            if (cookies == null) {
                return new ArrayList<>();
            }
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(recentlyViewedItemKey)) {
                    return getRecentlyViewedItems(cookie.getValue());
                }
            }

            return new ArrayList<>();
        } else if (recentlyViewedItemExpirationType.equals("Session")) {
            Session currentSession = Request.getCurrent().getSession();
            return getRecentlyViewedItems((String)currentSession.getObject(recentlyViewedItemKey));
        }

        // Unknown expiration type
        throw new RuntimeException("The preference with name '" + recentlyViewedItemExpirationType + "' has wrong value!");
    }

    /**
     * Retrieves the recently viewed items collection.
     *
     * @param recentlyViewedItems The string contains recently viewed items.
     *
     * @return The most recently viewed list of recently viewed objects.
     */
    private static List<String> getRecentlyViewedItems(String recentlyViewedItems) {
        if (recentlyViewedItems != null && recentlyViewedItems.trim().length() != 0) {

            // This uses the same encrypted-or-encoded check as updateRecentlyViewedItems. After
            // decryption the text is URL-decoded again, so both stored forms hold URL-encoded
            // text.
            if (recentlyViewedItems.indexOf(":") > 0) {
                // decrypt
                recentlyViewedItems = EncryptionUtils.decryptString(recentlyViewedItems);
            }
            
            // the data is always URL-decoded
            recentlyViewedItems = decodeString(recentlyViewedItems);
            // Entries are split on '|', so a value that contains '|' comes back as several
            // entries. Arrays.asList returns a fixed-size list, so callers cannot add to it or
            // remove from it.
            return Arrays.asList(recentlyViewedItems.split("\\|"));
        }

        // Returns a fresh mutable list when there is no data, unlike the fixed-size list returned
        // for stored data.
        return new ArrayList<>();
    }

    /**
     * Updates the recently viewed items list. If the recently viewed value is already in the List, this will
     * move it to the front of List. Otherwise the value is inserted at the front and:
     * 1. If the existing count is less than max size, all existing entries are kept.
     * 2. If the existing count is at max size, the oldest/last entry is dropped.
     * 3. If the existing count is more than max size, only the first max size - 1 entries are kept.
     *
     * @param recentlyViewedItems The actual string containing all collection of recently viewed items.
     * @param recentlyViewedType The type of the recently viewed data whose list needs to be updated ( @see #RecentlyViewedItems)
     * @param recentlyViewedValue  The new value of the recently viewed item.
     * @param maxSize The max size of the recently viewed list.
     * @param shouldEncrypt If true, encrypt the entire string, if false just encode.
     * @return The updated recently viewed items string.
     */
    private static String updateRecentlyViewedItems(String recentlyViewedItems, String recentlyViewedType,
                    String recentlyViewedValue, int maxSize, boolean shouldEncrypt) {
        // A non-positive max size stores an empty string, so a list size preference of 0 or a
        // missing one (read as 0) turns tracking off for that type.
        if (maxSize <= 0) {
            return "";
        }

        // The first entry is only URL-encoded and never encrypted, even when encryption is on;
        // readers treat data without a colon after the first character as plain encoded text.
        if ((recentlyViewedItems == null) || (recentlyViewedItems.trim().length() == 0)) {
            return encodeString(recentlyViewedValue);
        }

        // A colon at index 1 or later marks encrypted data. Plain data never has one, because URL
        // encoding turns ':' into "%3A".
        if (recentlyViewedItems.indexOf(":") > 0) {
            // decrypt
            recentlyViewedItems = EncryptionUtils.decryptString(recentlyViewedItems);
        }
        
        // the data is always URL-decoded
        recentlyViewedItems = decodeString(recentlyViewedItems);

        // Split the string into item list
        String[] recentlyViewedItemVals = null;
        String updatedRecentlyViewedItems = null;
        recentlyViewedItemVals = recentlyViewedItems.split("\\|");
        // An existing value is moved to the front and the size rules below are skipped, so a list
        // already over max size stays that long. Example: max 3, "a|b|c|d" plus "c" gives
        // "c|a|b|d".
        if (Arrays.asList(recentlyViewedItemVals).contains(recentlyViewedValue)) {
            // This removes only the first matching element. Duplicates already in the list survive
            // after the moved value.
            recentlyViewedItemVals = (String[])ArrayUtils.removeElement(recentlyViewedItemVals, recentlyViewedValue);
            updatedRecentlyViewedItems = includeRecentlyViewedItemInTheBeginning(recentlyViewedItemVals, recentlyViewedValue, 0);
            return (shouldEncrypt ? EncryptionUtils.encryptString(updatedRecentlyViewedItems) : encodeString(updatedRecentlyViewedItems));
        }
        else if (recentlyViewedItemVals.length < maxSize) {
            // Add it to the beginning of the list
            updatedRecentlyViewedItems = includeRecentlyViewedItemInTheBeginning(recentlyViewedItemVals, recentlyViewedValue, 0);
        }
        else if (recentlyViewedItemVals.length == maxSize) {
            // delete last entry and add one to the beginning
            updatedRecentlyViewedItems = includeRecentlyViewedItemInTheBeginning(recentlyViewedItemVals, recentlyViewedValue, 1);
        }
        else {
            // delete from end to max
            updatedRecentlyViewedItems = includeRecentlyViewedItemInTheBeginning(recentlyViewedItemVals, recentlyViewedValue, recentlyViewedItemVals.length - maxSize + 1);
        }

        return (shouldEncrypt ? EncryptionUtils.encryptString(updatedRecentlyViewedItems) : encodeString(updatedRecentlyViewedItems));
    }

    /**
     * Finds the max size preference name registered for the given type.
     * @param recentlyViewedItemType the recently viewed item type
     * @return the max size preference name
     */
    private static String findMaxSizePreferenceName(String recentlyViewedItemType) {
        for (Map.Entry<String, String> entry : recentlyViewedMap.entrySet()) {
            if (entry.getValue().equals(recentlyViewedItemType)) {
                return entry.getKey();
            }
        }
        return RecentlyViewedItems.valueOf(recentlyViewedItemType).getMaxSizePreferenceName();
    }

    /**
     * Creates a cookie with the initial entry of recently viewed.
     * @param recentlyViewedItemType The type of the recently viewed data (@see #RecentlyViewedItems) whose cookie needs to be created
     * @param recentlyViewedItemValue The new value of the recently viewed data.
     * @param maxSize The max size of the recently viewed list.
     * @param domain                  The domain of this recently viewed.
     * @param shouldEncrypt if true, encrypt, else only encode
     */
    private static void createRecentlyViewedCookie(String recentlyViewedItemType, String recentlyViewedItemValue,
                    int maxSize, Domain domain, boolean shouldEncrypt) {
        // The initial value comes from updateRecentlyViewedItems with no prior data, so it is
        // encoded only, or empty when maxSize is 0 or less.
        Cookie cookie = new Cookie(
                        generateRecentlyViewedItemKey(recentlyViewedItemType, domain),
                        updateRecentlyViewedItems(null, recentlyViewedItemType, recentlyViewedItemValue, maxSize, shouldEncrypt) );

        // Set the cookie input
        Configuration config = configurationMgr.getConfiguration(domain);

        setCookieAttributes(cookie, config, domain);
        LocalizationProvider localizationProvider = (LocalizationProvider)NamingMgr.getInstance().lookupProvider
                        ("LocalizationProvider");
        // The cookie comment is set to the localized text for the purpose key.
        cookie.setComment(localizationProvider.getText(RECENTLY_VIEWED_ITEMS_COOKIE_PURPOSE_KEY));

        Logger.debug(RecentlyViewedItems.class, "Recently viewed items cookie will be set for {} connections. It was configured as {} and request was {}.",
                new Object[]{cookie.getSecure() ? "SECURE" : "ALL",
                        config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_SECURE_KEY),
                        Request.getCurrent().isSecure() ? "secure (HTTPS)" : "HTTP"});
        Request.getCurrent().getServletResponse().addCookie(cookie);
    }

    /**
     * Sets the lifetime, the SSL specific settings, the path and the domain of a recently viewed
     * items cookie that is sent to the browser.
     * @param cookie the cookie
     * @param config the configuration of the domain
     * @param domain the domain of this recently viewed
     */
    private static void setCookieAttributes(Cookie cookie, Configuration config, Domain domain) {
        // The lifetime preference defaults to 0 when it is not set, and a max age of 0 makes the
        // browser delete the cookie.
        cookie.setMaxAge(getPreference(RECENTLY_VIEWED_ITEMS_LIFETIME_PREFERENCE, Integer.class, domain));
        // Secure flag defaults to whether the request is secure
        cookie.setSecure(config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_SECURE_KEY, Boolean.valueOf(Request.getCurrent().isSecure())));
        cookie.setHttpOnly(config.getBoolean(RECENTLY_VIEWED_ITEMS_COOKIE_HTTPONLY_KEY, Boolean.valueOf(true)));
        cookie.setPath(config.getString(RECENTLY_VIEWED_ITEMS_COOKIE_PATH_KEY, "/"));

        String cookieDomain = config.getString(RECENTLY_VIEWED_ITEMS_COOKIE_DOMAIN_KEY);
        String serverName = Request.getCurrent().getServletRequest().getServerName();

        if ((cookieDomain != null) && (!cookieDomain.isEmpty()) && (serverName.contains(cookieDomain))) {
          cookie.setDomain(cookieDomain);
        }
    }

    /**
     * Helper to get the preference values.
     *
     * @param preferenceName
     *            name of the preference
     * @param preferenceType
     *            type of the preference
     * @return value of the preference
     */
    private static <T> T getPreference(String preferenceName, Class<T> preferenceType, Domain domain) {
        T preference = null;
        Configuration configuration = null;

        configuration = configurationMgr.getConfiguration(domain);

        // Only String and Integer are supported. Any other type yields null.
        if (preferenceType == String.class) {
            // A missing string preference becomes the empty string. This matches neither "Time"
            // nor "Session", and Boolean.valueOf reads it as false.
            preference = (T)configuration.getString(preferenceName, "");
        }
        else if (preferenceType == Integer.class) {
            // A missing integer preference becomes 0.
            preference = (T)Integer.valueOf(configuration.getInteger(preferenceName, Integer.valueOf(0)).intValue());
        }

        return preference;
    }

    /**
     * Puts the given value at the beginning, followed by the existing values without the last
     * {@code recentlyViewedItemsDeleted} entries.
     *
     * @param recentlyViewedItemVals     The existing values
     * @param valueToInsert              The new value to insert
     * @param recentlyViewedItemsDeleted The number of entries to drop from the end.
     * @return The item list concatenated after insertion
     */
    private static String includeRecentlyViewedItemInTheBeginning(String[] recentlyViewedItemVals,
                    String valueToInsert, int recentlyViewedItemsDeleted) {

        StringBuilder shiftedItemVals = new StringBuilder(100);
        shiftedItemVals.append(valueToInsert);
        // The count must not exceed the array length. A negative result stops the loop at once, so
        // only the inserted value remains.
        for (int i = 0; i < (recentlyViewedItemVals.length - recentlyViewedItemsDeleted); i++) {
            shiftedItemVals.append("|" +  recentlyViewedItemVals[i]);
        }
        return shiftedItemVals.toString();
    }

    /**
     * Generates the unique key of the recently viewed item based on the domain name and the type
     * of recently viewed.
     *
     * @return the generated recently viewed item key
     */
    private static String generateRecentlyViewedItemKey(String recentlyViewedItemType, Domain domain) {
        return PropertyUtils
                        .generatePropertyKey(new String[] {RECENTLY_VIEWED_ITEMS_COOKIE_BASE_NAME, "-", domain.getDomainName(), "-", recentlyViewedItemType.toLowerCase()});
    }

    /**
     * Checks whether the given recently viewed item type is registered.
     *
     * @param recentlyViewedItemType : String
     * @return true if the type is registered
     */

    public static boolean recentlyViewedItemTypeExists(String recentlyViewedItemType) {
        // This checks the registered type names, not the preference names used as map keys.
        return recentlyViewedMap.values().contains(recentlyViewedItemType);
    }

    /**
     * Encodes the given string.
     * @param originalString The given string
     * @return Encoded string
     */
    private static String encodeString(String originalString) {
        try {
            return URLEncoder.encode(originalString, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected to occur.
            throw new IllegalStateException("UTF-8 encoding not supported.", e);
        }

    }

    /**
     * Decodes the given string.
     * @param encodedString The given string
     * @return Decoded string
     */

    private static String decodeString(String encodedString) {
        try {
            return URLDecoder.decode(encodedString, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected to occur.
            throw new IllegalStateException("UTF-8 encoding not supported.", e);
        }
    }

    /**
     * 
     * Deletes the given values from the given string
     * 
     * @param deleteFrom
     * @param itemsToBeDeleted
     * @param shouldEncryptRecentlyViewedItemData
     * @return the remaining values, encrypted or encoded
     */
    private static String deleteValuesFrom(String deleteFrom, Iterator<String> itemsToBeDeleted,
            boolean shouldEncryptRecentlyViewedItemData) {

        // The same colon check as when reading. An empty or null input is not handled here, so
        // callers must pass stored, non-empty data.
        if (deleteFrom.indexOf(":") > 0) {
            // decrypt
            deleteFrom = EncryptionUtils.decryptString(deleteFrom);
        }

        // the data is always URL-decoded
        deleteFrom = decodeString(deleteFrom);
        // Split the string into item list
        String[] splitedDeleteFrom = null;

        splitedDeleteFrom = deleteFrom.split("\\|");

        while (itemsToBeDeleted.hasNext()) {
            String recentlyViewedItem = itemsToBeDeleted.next();
            for (int i = 0; i < splitedDeleteFrom.length; i++) {
                String splited = splitedDeleteFrom[i];
                if (recentlyViewedItem.equals(splited)) {
                    // Delete recentlyViewedProduct from list
                    splitedDeleteFrom[i] = null;
                }
            }
        }
        String newDeleteFrom = "";
        for (String s : splitedDeleteFrom) {
            if (s != null && s.trim().length() > 0) {
                newDeleteFrom = newDeleteFrom + "|" + s;
            }
        }
        if (newDeleteFrom.length() > 0) {
            // Strips the leading '|' added in front of the first kept entry. If nothing is kept,
            // the result is an empty string, which is then encrypted or encoded.
            newDeleteFrom = newDeleteFrom.substring(1);
        }
        String result = (shouldEncryptRecentlyViewedItemData ? EncryptionUtils.encryptString(newDeleteFrom)
                : encodeString(newDeleteFrom));

        return result;
    }

}
