/* Stand-in of the host server's content handler of the user import: reads the users of an import file
   (<user refid=".." business-partner-no=".." import-mode="..">, below the root element) with their
   elements: business-partner-no, profile data (first-name, last-name, email, login, password, enabled),
   addresses (<address name="..">, fields as ElementBasicAddress names them, custom-attributes), the profile's
   custom-attributes and user groups (<user-group id=".." domain=".."/>, the domain by name, the import's
   domain if none). Its position says where it is: 0 outside a user, 1 in a user, 2 in one of its addresses,
   3 in the profile's custom attributes, 4 in an address's. The value of an element is its text (read at its
   end tag). It takes new elements from its element source (createElement) and hands each user it has read to
   its element drain: the import's controller, which validates and bulks it at once. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementQueue;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.XMLParseDocumentHandler;
import com.cyrinor.beehive.core.capi.impex.XMLParseElementHandlerCustomAttributes;
import com.cyrinor.beehive.core.capi.impex.XMLStatistics;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLParseContentHandlerUser extends XMLParseDocumentHandler
{
    protected int tagDepth;
    protected int position;
    protected ElementUser user;
    protected ElementBasicAddress address;
    protected Controller controller;
    protected ImpexLogger logger;
    protected XMLStatistics statistics;
    protected int defaultImportMode;
    protected final XMLParseElementHandlerCustomAttributes customAttributesHandler = new XMLParseElementHandlerCustomAttributes(this);
    private StringBuilder text = new StringBuilder();

    private final ElementQueue elementSource = new ElementQueue()
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Element pop()
        {
            return createElement();
        }
    };

    private final ElementQueue elementDrain = new ElementQueue()
    {
        private static final long serialVersionUID = 1L;

        @Override
        public void push(Element element)
        {
            controller.processElement(element);
        }
    };

    /** Prepares the handler for the run of the controller (the stand-in's own queues take the elements). */
    public boolean prepare(Controller controller, XMLStatistics statistics, ElementQueue source, ElementQueue drain)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        this.statistics = statistics;
        this.defaultImportMode = controller.getDefaultImportMode();
        customAttributesHandler.prepare(controller);
        return true;
    }

    /** A new element of the kind that the handler reads. */
    public Element createElement()
    {
        return new ElementUser();
    }

    protected ElementQueue getElementSource()
    {
        return elementSource;
    }

    protected ElementQueue getElementDrain()
    {
        return elementDrain;
    }

    /** The value of the attribute of that local name, or null. */
    protected String getAttribute(Attributes attributes, String localName)
    {
        return attributes.getValue("", localName);
    }

    @Override
    public String getElementValue()
    {
        return text.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        text.append(ch, start, length);
    }

    @Override
    public void startElement(String nameSpaceURI, String localName, String qName, Attributes attributes) throws SAXException
    {
        text = new StringBuilder();
        tagDepth++;
        if (tagDepth == 2 && localName.equals("user"))
        {
            position = 1;
            user = (ElementUser)getElementSource().pop();
            user.clear();
            user.setImportMode(defaultImportMode);
            user.setRefID(getAttribute(attributes, "refid"));
            user.setBusinessPartnerNoID(getAttribute(attributes, "business-partner-no"));
        }
        else if (position == 1 && localName.equals("address"))
        {
            address = new ElementBasicAddress();
            address.setImportMode(user.getImportMode());
            address.setAddressNameId(getAttribute(attributes, "name"));
            position = 2;
        }
        else if (position == 1 && localName.equals("user-group"))
        {
            String domainName = getAttribute(attributes, "domain");
            Domain domain = domainName == null ? controller.getCurrentDomain()
                            : NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName);
            user.getUserGroupAssignments().add(new ElementUserGroupUserAssignment(getAttribute(attributes, "id"),
                            domain == null ? null : domain.getUUID()));
        }
        else if ((position == 1 || position == 2) && localName.equals("custom-attributes"))
        {
            position = position == 1 ? 3 : 4;
        }
        else if (position == 3 || position == 4)
        {
            customAttributesHandler.startCustomAttribute(localName, attributes);
        }
    }

    @Override
    public void endElement(String nameSpaceURI, String localName, String qName) throws SAXException
    {
        String value = getElementValue();
        if ((position == 3 || position == 4) && localName.equals("custom-attributes"))
        {
            position = position == 3 ? 1 : 2;
        }
        else if (position == 3 || position == 4)
        {
            customAttributesHandler.endCustomAttribute(localName, position == 3 ? user.getProfile() : address);
        }
        else if (position == 2)
        {
            if (localName.equals("address"))
            {
                user.getProfile().getAddresses().add(address);
                position = 1;
            }
            else
            {
                setAddressValues(address, localName);
            }
        }
        else if (position == 1)
        {
            setUserValue(localName, value);
        }
        tagDepth--;
        text = new StringBuilder();
    }

    private void setUserValue(String localName, String value)
    {
        ElementProfile profile = user.getProfile();
        switch (localName)
        {
            case "user":
                position = 0;
                getElementDrain().push(user);
                break;
            case "business-partner-no":
                user.setBusinessPartnerNo(value);
                break;
            case "first-name":
                profile.setFirstName(value);
                break;
            case "last-name":
                profile.setLastName(value);
                break;
            case "email":
                profile.setEmail(value);
                break;
            case "login":
                profile.setLogin(value);
                break;
            case "password":
                profile.setPassword(value);
                break;
            default:
                break;
        }
    }

    /** Sets the field of the address that the element of that name gives, to the element's value. */
    protected void setAddressValues(ElementBasicAddress address, String localName)
    {
        address.setValue(localName, getElementValue());
    }

    /** Ends the run: the handler can read another file. */
    public boolean finish()
    {
        tagDepth = 0;
        position = 0;
        user = null;
        address = null;
        return true;
    }
}
