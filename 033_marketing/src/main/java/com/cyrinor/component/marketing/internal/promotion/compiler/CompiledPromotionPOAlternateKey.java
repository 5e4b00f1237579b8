/*
 * Alternate key that identifies a compiled promotion by its promotionID alone, used to look
 * records up per promotion instead of by primary key. Hashing, equality and the text form all
 * derive from that one field.
 */
package com.cyrinor.component.marketing.internal.promotion.compiler;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class CompiledPromotionPOAlternateKey extends ORMObjectAlternateKey {
    private static final long serialVersionUID = 1L;
    private String promotionID;

    public CompiledPromotionPOAlternateKey() {
    }


    /**
     * Constructor for the full alternate key.
     */
    public CompiledPromotionPOAlternateKey(String promotionID) {
        this.promotionID = promotionID;
    }


    public String getPromotionID() {
        return promotionID;
    }


    public void setPromotionID(String value) {
        promotionID = value;
    }


    /**
     * A key whose promotionID is null counts as a null key.
     */
    public boolean isNullKey() {
        return promotionID == null;
    }


    @Override
    public int hashCode() {
        // A null ID hashes to 0; otherwise XOR into 0 just yields the string's own hash.
        int hash = 0;

        if (promotionID != null) {
            hash ^= promotionID.hashCode();
        }

        return hash;
    }


    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }

        // A null key equals only the very same reference, never another null key.
        if (isNullKey()) {
            return false;
        }

        // Because instanceof is used, subclass instances with the same ID also compare equal.
        if (anObject != null && anObject instanceof CompiledPromotionPOAlternateKey) {
            CompiledPromotionPOAlternateKey that = (CompiledPromotionPOAlternateKey) anObject;

            // Compare for equality.
            if ((promotionID != null) && (!promotionID.equals(that.promotionID))) {
                return false;
            }

            if ((promotionID == null) && ((that.promotionID != null))) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // Example: ID "abc" prints as this class's full name followed by "[abc]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.promotion.compiler.CompiledPromotionPOAlternateKey[");
        buf.append(promotionID);
        buf.append("]");
        return buf.toString();
    }
}
