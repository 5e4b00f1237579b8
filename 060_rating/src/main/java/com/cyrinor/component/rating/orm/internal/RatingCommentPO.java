package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent rating and review record; one row serves the Rating, Review and ReviewApproval views,
 * and localized title and comment live in the related attribute value rows.
 */
public class RatingCommentPO extends ExtensibleObjectPO implements Rating, Review, ReviewApproval {
    
    
    /**
     * All attribute descriptions stay null until a RatingCommentPOFactory is constructed; any
     * accessor used before then passes null to the ORM layer.
     */
    public static AttributeDescription creationTimeAttribute = null;
    
    
    public static AttributeDescription localeIDAttribute = null;
    
    
    public static AttributeDescription ratingAttribute = null;
    
    
    public static AttributeDescription totalReviewCountAttribute = null;
    
    
    public static AttributeDescription positiveReviewCountAttribute = null;
    
    
    public static AttributeDescription ratedObjectIDAttribute = null;
    
    
    public static AttributeDescription authorIDAttribute = null;
    
    
    public static AttributeDescription showAuthorNameFlagAttribute = null;
    
    
    public static AttributeDescription authorNameAttribute = null;
    
    
    public static AttributeDescription typeCodeAttribute = null;
    
    
    public static AttributeDescription approverIDAttribute = null;
    
    
    public static AttributeDescription approvalTimeAttribute = null;
    
    
    public static AttributeDescription approvalCommentAttribute = null;
    
    
    public static AttributeDescription approvalStatusAttribute = null;
    
    
    /**
     * Filled in by the RatingCommentPOFactory constructor from the "attributeValuePOs" relation.
     */
    public static RelationDescription attributeValuePOsRelation = null;
    
    
    public RatingCommentPO(ORMObjectFactory parFactory, RatingCommentPOKey parKey) {
        super(parFactory, parKey);
    }
    
    public String getFactoryName() {
        return this.getClass().getName();
    }
    
    /**
     * Kept only as an alias that reloads the state through refresh().
     */
    @Deprecated
    public void load() {
        refresh();
    }
    
    
    public void onChange() {
        super.onChange();
    }
    
    @Override
    public String getTitle() {
        // Reads "title" without naming a locale, so the base class picks which locale is used.
        return getString("title");
    }
    
    @Override
    public String getTitle(LocaleInformation parLocale) {
        return getLocalizedString("title", parLocale);
    }
    
    @Override
    public void setTitle(String parAttrValue, LocaleInformation parLocale) {
        // The localized store is written first, and onChange() is then always called, even when
        // the value did not change.
        putLocalizedString("title", parAttrValue, parLocale);
        onChange();
    }
    
    @Override
    public void setTitle(String parAttrValue) {
        // Uses the lead locale of the LocaleMgr registered as "LocaleMgr", so the value lands in
        // the same slot that setTitle(String, LocaleInformation) with the lead locale would use.
        LocaleMgr lm = ((LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr"));
        setTitle(parAttrValue, lm.getLeadLocale());
    }
    
    @Override
    public String getComment() {
        return getString("comment");
    }
    
    @Override
    public String getComment(LocaleInformation parLocale) {
        return getLocalizedString("comment", parLocale);
    }
    
    @Override
    public void setComment(String parAttrValue, LocaleInformation parLocale) {
        putLocalizedString("comment", parAttrValue, parLocale);
        onChange();
    }
    
    @Override
    public void setComment(String parAttrValue) {
        // Same lead locale rule as setTitle(String): one locale slot of "comment" is written.
        LocaleMgr lm = ((LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr"));
        setComment(parAttrValue, lm.getLeadLocale());
    }
    
    
    /**
    * The creation time for the review.
    * The returned value may be undefined if the creation time is not persistent.
    * @return The creation time, may be <code>null</code>.
    */
    public Date getCreationTime() {
        return (Date)getAttributeValue(creationTimeAttribute);
    }
    
    /**
    * Sets the creation time for the review.
    * @param parValue The creation time. */
    public void setCreationTime(Date parValue) {
        // onChange() fires only when setAttributeValue reports that the stored value changed, so
        // writing the same value again raises no change event.
        if(setAttributeValue(creationTimeAttribute, parValue)) onChange();
    }
    
    /**
    * Returns <code>true</code> if {@link #getCreationTime()} would return <code>null</code>
    * @return <code>true</code> if the value is <code>null</code> */
    public boolean getCreationTimeNull() {
        return (getAttributeValue(creationTimeAttribute) == null);
    }
    
    /**
    * Clears the creation time, so that {@link #getCreationTime()} returns <code>null</code>.
    * The flag is ignored.
    * @param parFlag ignored */
    public void setCreationTimeNull(boolean parFlag) {
        // The flag is never read; any call clears the value.
        if(setAttributeValue(creationTimeAttribute, null)) onChange();
    }
    
    @Override
    public String getLocaleID() {
        String result = (String)getAttributeValue(localeIDAttribute);
        // A missing value comes back as "", so use getLocaleIDNull() to tell unset apart from an
        // empty ID.
        return result != null ? result : "";
    }
    
    @Override
    public void setLocaleID(String parValue) {
        if(setAttributeValue(localeIDAttribute, parValue)) onChange();
    }
    
    public boolean getLocaleIDNull() {
        return (getAttributeValue(localeIDAttribute) == null);
    }
    
    public void setLocaleIDNull(boolean parFlag) {
        if(setAttributeValue(localeIDAttribute, null)) onChange();
    }
    
    @Override
    public int getRating() {
        Integer result = (Integer)getAttributeValue(ratingAttribute);
        // Unset reads as 0, the same as a stored 0; only getRatingNull() separates the two.
        return result != null ? result.intValue() : 0;
    }
    
    @Override
    public void setRating(int parValue) {
        if(setAttributeValue(ratingAttribute, new Integer(parValue))) onChange();
    }
    
    public boolean getRatingNull() {
        return (getAttributeValue(ratingAttribute) == null);
    }
    
    public void setRatingNull(boolean parFlag) {
        if(setAttributeValue(ratingAttribute, null)) onChange();
    }
    
    public int getTotalReviewCount() {
        Integer result = (Integer)getAttributeValue(totalReviewCountAttribute);
        // Counts default to 0 when unset. Nothing here checks that the positive count stays within
        // the total.
        return result != null ? result.intValue() : 0;
    }
    
    public void setTotalReviewCount(int parValue) {
        if(setAttributeValue(totalReviewCountAttribute, new Integer(parValue))) onChange();
    }
    
    public boolean getTotalReviewCountNull() {
        return (getAttributeValue(totalReviewCountAttribute) == null);
    }
    
    public void setTotalReviewCountNull(boolean parFlag) {
        if(setAttributeValue(totalReviewCountAttribute, null)) onChange();
    }
    
    public int getPositiveReviewCount() {
        Integer result = (Integer)getAttributeValue(positiveReviewCountAttribute);
        return result != null ? result.intValue() : 0;
    }
    
    public void setPositiveReviewCount(int parValue) {
        if(setAttributeValue(positiveReviewCountAttribute, new Integer(parValue))) onChange();
    }
    
    public boolean getPositiveReviewCountNull() {
        return (getAttributeValue(positiveReviewCountAttribute) == null);
    }
    
    public void setPositiveReviewCountNull(boolean parFlag) {
        if(setAttributeValue(positiveReviewCountAttribute, null)) onChange();
    }
    
    /**
     * The reference to the rated object.
     */
    @Deprecated
    public String getRatedObjectID() {
        String result = (String)getAttributeValue(ratedObjectIDAttribute);
        return result != null ? result : "";
    }
    
    /**
     * The reference to the rated object.
     */
    @Deprecated
    public void setRatedObjectID(String parValue) {
        if(setAttributeValue(ratedObjectIDAttribute, parValue)) onChange();
    }
    
    /**
     * The reference to the rated object.
     */
    @Deprecated
    public boolean getRatedObjectIDNull() {
        return (getAttributeValue(ratedObjectIDAttribute) == null);
    }
    
    /**
     * The reference to the rated object.
     */
    @Deprecated
    public void setRatedObjectIDNull(boolean parFlag) {
        if(setAttributeValue(ratedObjectIDAttribute, null)) onChange();
    }
    
    @Override
    public String getAuthorID() {
        String result = (String)getAttributeValue(authorIDAttribute);
        return result != null ? result : "";
    }
    
    @Override
    public void setAuthorID(String parValue) {
        if(setAttributeValue(authorIDAttribute, parValue)) onChange();
    }
    
    @Override
    public boolean getAuthorIDNull() {
        return (getAttributeValue(authorIDAttribute) == null);
    }
    
    @Override
    public void setAuthorIDNull(boolean parFlag) {
        if(setAttributeValue(authorIDAttribute, null)) onChange();
    }
    
    @Override
    public boolean isShowAuthorName() {
        Boolean result = (Boolean)getAttributeValue(showAuthorNameFlagAttribute);
        // Unset reads as false.
        return result != null ? result.booleanValue() : false;
    }
    
    @Override
    public void setShowAuthorName(boolean parValue) {
        if(setAttributeValue(showAuthorNameFlagAttribute, new Boolean(parValue))) onChange();
    }
    
    
    /**
    * The name of the user that is the author of this review in his own words. */
    @Override
    public String getAuthorName() {
        String result = (String)getAttributeValue(authorNameAttribute);
        return result != null ? result : "";
    }
    
    @Override
    public void setAuthorName(String parValue) {
        if(setAttributeValue(authorNameAttribute, parValue)) onChange();
    }
    
    @Override
    public boolean getAuthorNameNull() {
        return (getAttributeValue(authorNameAttribute) == null);
    }
    
    @Override
    public void setAuthorNameNull(boolean parFlag) {
        if(setAttributeValue(authorNameAttribute, null)) onChange();
    }
    
    /**
     * The code for the type of this comment/rating.
     */
    @Deprecated
    public int getTypeCode() {
        Integer result = (Integer)getAttributeValue(typeCodeAttribute);
        return result != null ? result.intValue() : 0;
    }
    
    /**
     * The code for the type of this comment/rating.
     */
    @Deprecated
    public void setTypeCode(int parValue) {
        if(setAttributeValue(typeCodeAttribute, new Integer(parValue))) onChange();
    }
    
    /**
     * The code for the type of this comment/rating.
     */
    @Deprecated
    public boolean getTypeCodeNull() {
        return (getAttributeValue(typeCodeAttribute) == null);
    }
    
    /**
     * The code for the type of this comment/rating.
     */
    @Deprecated
    public void setTypeCodeNull(boolean parFlag) {
        if(setAttributeValue(typeCodeAttribute, null)) onChange();
    }
    
    
    /**
    * Gets the user that has approved this review. The returned value is only set, if this review is approved. */
    @Override
    public User getApprover() {
        String userId = (String) getAttributeValue(approverIDAttribute);
        // A blank or whitespace-only stored ID counts as no approver, but getApproverNull() is
        // true only for a real null, so the two can disagree on "  ".
        if (userId == null || userId.trim().isEmpty()) {
            return null;
        }
        return new User(userId);
    }
    
    
    /**
    * Sets the user that has approved this review or <code>null</code> if the review is not approved.
    * @param parValue The approving user, or <code>null</code> if not approved.
    */
    @Override
    public void setApprover(User parValue) {
        // A null user clears the stored ID instead of writing a value.
        if (setAttributeValue(approverIDAttribute, parValue != null ? parValue.getID() : null)) onChange();
    }
    
    
    /**
    * Checks if the review is approved.
    * @return <code>true</code> if this review is not approved. */
    @Override
    public boolean getApproverNull() {
        return (getAttributeValue(approverIDAttribute) == null);
    }
    
    
    /**
    * Resets the flag to unapproved by removing the entry for the approver. */
    @Override
    public void setApproverNull(boolean parFlag) {
        if(setAttributeValue(approverIDAttribute, null)) onChange();
    }
    
    
    /**
    * Gets the time of approval of this review. The returned value is only set, if this review is approved. */
    @Override
    public Date getApprovalTime() {
        return (Date)getAttributeValue(approvalTimeAttribute);
    }
    
    
    /**
    * Sets the time of approval of this review or <code>null</code> if the review is not approved.
    * @param parValue The approving time, or <code>null</code> if not approved.
    */
    @Override
    public void setApprovalTime(Date parValue) {
        if(setAttributeValue(approvalTimeAttribute, parValue)) onChange();
    }
    
    
    /**
     * Checks if the review is approved.
     * @return <code>true</code> if this review is not approved.
     */
    @Override
    public boolean getApprovalTimeNull() {
        return (getAttributeValue(approvalTimeAttribute) == null);
    }
    
    
    /**
    * Resets the flag to unapproved by removing the entry for the approval time.
    */
    @Override
    public void setApprovalTimeNull(boolean parFlag) {
        if(setAttributeValue(approvalTimeAttribute, null)) onChange();
    }
    
    
    /**
    * Gets the comment that the approving user has given for this review. The returned value is only set, if this review is
    * approved and if an approval comment was given. */
    @Override
    public String getApprovalComment() {
        String result = (String)getAttributeValue(approvalCommentAttribute);
        return result != null ? result : "";
    }
    
    
    /**
    * Sets a comment for the approval or <code>null</code> if no comment was given.
    * @param parValue The approval comment, or <code>null</code> if no comment was given.
    */
    @Override
    public void setApprovalComment(String parValue) {
        if(setAttributeValue(approvalCommentAttribute, parValue)) onChange();
    }
    
    
    /**
     * Checks if the review is approved.
     * @return <code>true</code> if this review is not approved.
     */
    @Override
    public boolean getApprovalCommentNull() {
        return (getAttributeValue(approvalCommentAttribute) == null);
    }
    
    
    /**
    * Resets the flag to unapproved by removing the entry for the approval comment.
    */
    @Override
    public void setApprovalCommentNull(boolean parFlag) {
        if(setAttributeValue(approvalCommentAttribute, null)) onChange();
    }
    
    
    /**
    * Gets the approval status of this review as an <code>int</code> status code,
    * or <code>0</code> if no status is set.
    */
    @Override
    public int getApprovalStatus() {
        Integer result = (Integer)getAttributeValue(approvalStatusAttribute);
        // Unset status reads as 0, so it cannot be told apart from a stored 0 without
        // getApprovalStatusNull().
        return result != null ? result.intValue() : 0;
    }
    
    
    /**
    * Sets a review approval.
    * @param parValue The status value of the approval.
    */
    @Override
    public void setApprovalStatus(int parValue) {
        if(setAttributeValue(approvalStatusAttribute, new Integer(parValue))) onChange();
    }
    
    
    /**
    * Checks if the review is approved.
    * @return Returns <code>true</code> if this review is not approved.
    */
    @Override
    public boolean getApprovalStatusNull() {
        return (getAttributeValue(approvalStatusAttribute) == null);
    }
    
    
    /**
    * Resets the flag to unapproved by removing the entry for the approval status.
    */
    @Override
    public void setApprovalStatusNull(boolean parFlag) {
        if(setAttributeValue(approvalStatusAttribute, null)) onChange();
    }
    
    
    /**
     * Every call fetches the related rows through the ORM relation; the helpers below each call it
     * again.
     */
    public Collection<RatingCommentPOAttributeValuePO> getAttributeValuePOs() {
        return getRelatedObjects(attributeValuePOsRelation);
    }
    
    public boolean isInAttributeValuePOs(RatingCommentPOAttributeValuePO parMember) {
        return getAttributeValuePOs().contains(parMember);
    }
    
    public int getAttributeValuePOsCount() {
        return getAttributeValuePOs().size();
    }
    
    public Iterator<RatingCommentPOAttributeValuePO> createAttributeValuePOsIterator() {
        return getAttributeValuePOs().iterator();
    }
    
    public boolean isInAttributeValues(AttributeValue parMember) {
        // Throws ClassCastException for any AttributeValue that is not a
        // RatingCommentPOAttributeValuePO.
        return isInAttributeValuePOs((RatingCommentPOAttributeValuePO)parMember);
    }
    
    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }
    
    public Iterator<AttributeValue> createAttributeValuesIterator() {
        // The cast through the raw Iterator only changes the declared type; the elements are the
        // same objects.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }
    
    /**
     * Creates a user object from the author ID.
     * @deprecated there is no access to another Domain
     */
    @Override
    @Deprecated()
    public User getAuthor(){
        // If the author ID is unset this builds a User with an empty ID, never null.
        return new User( getAuthorID() );
    }
    
    /**
     * Stores the ID of the given user as author ID.
     * @deprecated there is no access to another Domain
     */
    @Override
    @Deprecated()
    public void setAuthor(User author){
        // A null author throws NullPointerException.
        setAuthorID( author.getID() );
    }
    
    

}
