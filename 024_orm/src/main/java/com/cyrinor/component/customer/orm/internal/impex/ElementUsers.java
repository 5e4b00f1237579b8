package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.internal.user.impex.ElementUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Element grouping some number of users to import or export.
 * 
 */
public class ElementUsers extends Element
{

    /**
     * The list is created once and reused across imports; clear() empties it rather than replacing
     * it, so references obtained from getUsers stay attached to it.
     */
    private List<ElementUser> users = new ArrayList<ElementUser>(20);
        
    /**
     * Adds the given user to the list.
     * 
     * @param elementUser the user to be added.
     */
    public void addUser(ElementUser elementUser)
    {
        users.add(elementUser);
    }

    /**
     * Returns a list of <code>ElementUser</code> objects.
     * 
     * @return a list of <code>ElementUser</code>.
     */
    public List<? extends ElementUser> getUsers()
    {
        // Returns the backing list itself, not a copy.
        return users;
    }
    
    /**
     * This method is used to clear all element data informations.
     * It is called after an element data object is imported/exported and must
     * be ready to parse the next import file.
     */
    @Override
    public void clear()
    {
        // The superclass state is cleared first, then the user list, so the element is ready for
        // the next customer.
        super.clear();
        users.clear();
    }
}
