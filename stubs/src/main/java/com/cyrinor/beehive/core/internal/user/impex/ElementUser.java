/* Stand-in of the host server's import element of a user: its reference ID and business partner number (the
   attributes refid and business-partner-no), the business partner number of its element business-partner-no,
   its profile and user group memberships, and the user that it is written to (with its profile ID). */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.ArrayList;
import java.util.List;

public class ElementUser extends Element
{
    private String refID;
    private String businessPartnerNoID;
    private String businessPartnerNo;
    private final ElementProfile profile = new ElementProfile();
    private final List<ElementUserGroupUserAssignment> userGroupAssignments = new ArrayList<>();
    private User user;

    public String getRefID()
    {
        return refID;
    }

    public void setRefID(String refID)
    {
        this.refID = refID;
    }

    public String getBusinessPartnerNoID()
    {
        return businessPartnerNoID;
    }

    public void setBusinessPartnerNoID(String businessPartnerNoID)
    {
        this.businessPartnerNoID = businessPartnerNoID;
    }

    public String getBusinessPartnerNo()
    {
        return businessPartnerNo;
    }

    public void setBusinessPartnerNo(String businessPartnerNo)
    {
        this.businessPartnerNo = businessPartnerNo;
    }

    public ElementProfile getProfile()
    {
        return profile;
    }

    public List<ElementUserGroupUserAssignment> getUserGroupAssignments()
    {
        return userGroupAssignments;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    /** The ID of the profile of the user that the element was written to, or null. */
    public String getProfileID()
    {
        return user == null ? null : user.getID();
    }

    @Override
    public void clear()
    {
        super.clear();
        refID = null;
        businessPartnerNoID = null;
        businessPartnerNo = null;
        profile.clear();
        userGroupAssignments.clear();
        user = null;
    }
}
