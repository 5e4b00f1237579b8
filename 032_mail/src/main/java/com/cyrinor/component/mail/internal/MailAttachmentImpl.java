package com.cyrinor.component.mail.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.activation.MimetypesFileTypeMap;

/**
 * Mail attachment wrapper.
 */
public final class MailAttachmentImpl implements MailAttachment
{

    /**
     * The content id.
     */
    private String cid;


    /**
     * The file name.
     */
    private String fileName;


    /**
     * The file location.
     */
    private String fileLocation;


    /**
     * The mime type.
     */
    private String mimeType;

    /**
     * The file bytes.
     */
    private byte[] fileContent;

    /**
     * the mail for the attachment
     */
    private Mail mail = null;

    /**
     * this is the domain
     */
    private Domain domain = null;

    /**
     * the size
     */
    private final int size;

    /**
     * Constructor
     *
     * @param fileLocation
     * @param fileName
     * @param cid
     */
    public MailAttachmentImpl(String fileLocation, String fileName, String cid)
    {
        this(fileLocation, null, fileName, cid);
    }

    /**
     * Constructor
     *
     * @param fileContent
     * @param fileName
     * @param cid
     */
    public MailAttachmentImpl(byte[] fileContent, String fileName, String cid)
    {
        this(null, fileContent, fileName, cid);
    }

    /**
     * Constructor
     *
     * @param fileLocation
     * @param fileContent
     * @param fileName
     * @param cid
     */
    private MailAttachmentImpl(String fileLocation, byte[] fileContent, String fileName, String cid)
    {
        super();

        // Either a file location, or both a name and byte content, must be given. An empty string
        // passes this check, because only null is rejected.
        if ((null == fileLocation) && (null == fileName || null == fileContent))
        {
            throw new IllegalArgumentException("fileLocation is required if fileName or fileContent is empty.");
        }

        this.cid = cid;
        this.fileLocation = fileLocation;
        this.fileContent = fileContent;


        String _fileName = fileName;

        // With no name given, the name is the last path element of the location.
        if (null == fileName)
        {
            File file = new File(fileLocation);
            _fileName = file.getName();
        }

        this.fileName = _fileName;

        // Size counts content bytes, or the file's length on disk at construction time, plus the
        // content ID length in characters. For example, a 1000-byte file with content ID "img1"
        // gives 1004. Later content changes do not update it.
        int _size = 0;
        if(fileContent != null)
        {
            _size += fileContent.length;
        }
        else
        {
            // A missing file makes length() return 0, so the size then counts only the content ID.
            _size += new File(fileLocation).length();
        }
        if(cid != null)
        {
            _size += cid.length();
        }

        size = _size;
    }

    /**
     * @return the Content-ID
     */
    @Override
    public String getCid()
    {
        return this.cid;
    }


    /**
     * @return if the Content-ID is null
     */
    @Override
    public boolean getCidNull()
    {
        return ((null == this.cid) || this.cid.isEmpty());
    }

    /**
     * @return name the file name
     */
    @Override
    public String getName()
    {
        return this.fileName;
    }

    /**
     * @return if the file name is null
     */
    @Override
    public boolean getNameNull()
    {
        return ((null == this.fileName) || this.fileName.isEmpty());
    }

    /**
     * @return the attached file
     */
    @Override
    public byte[] getContent()
    {
        // The file is read on each call when no bytes are held. Nothing is cached, so repeated
        // calls read the disk again.
        if (null == this.fileContent)
        {
            InputStream is = null;
            byte[] bytes = null;

            try
            {
                File file = new File(this.fileLocation);

                is = new FileInputStream(file);

                long length = file.length();

                // The cast to int limits the array to files under 2 GB.
                bytes = new byte[(int) length];

                int offset = 0;
                int numRead = 0;

                // The loop reads until the array is full or the stream ends, since a single read
                // may return fewer bytes.
                while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0))
                {
                    offset += numRead;
                }
            }
            catch (Exception e)
            {
                // A read failure is logged only; the method then returns null, or a partly filled
                // array if the failure came after allocation.
                Logger.error(this, "can not read attachment file", e);
            }
            finally
            {
                if (null != is)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        Logger.error(this, "can not close attachment file after reading", e);
                    }
                }
            }

            return bytes;
        }
        else
        {
            return this.fileContent;
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.mail.capi.MailAttachment#getSize()
     */
    @Override
    public Integer getSize()
    {
        return size;
    }


    /**
     * @param aMimeType the mime type to set
     */
    @Override
    public void setMimeType(String aMimeType)
    {
        this.mimeType = aMimeType;
    }

    /**
     * @return the mime type
     */
    @Override
    public String getMimeType()
    {
        if (null != mimeType)
        {
            return this.mimeType;
        }
        else
        {
            // Without an explicit MIME type, the type is guessed from the file location's
            // extension, or from the file name's extension when no location is held.
            MimetypesFileTypeMap mimeTypeMap = new MimetypesFileTypeMap();

            if (null == fileLocation)
            {
                return mimeTypeMap.getContentType(fileName);
            }

            return mimeTypeMap.getContentType(new File(fileLocation));
        }

    }

    /**
     * @return the file location
     */
    @Override
    public String getDescription()
    {
        // The description field holds the file location, and the setter below writes the same
        // field.
        return this.fileLocation;
    }

    /**
     * @return if the file location is null
     */
    @Override
    public boolean getDescriptionNull()
    {
        return ((null == this.fileLocation) || this.fileLocation.isEmpty());
    }


    /**
     * @return the mail
     */
    @Override
    public Mail getMail()
    {
        return this.mail;
    }

    /**
     * @param aMail the mail to set
     */
    @Override
    public void setMail(Mail aMail)
    {
        this.mail = aMail;
    }

    //descriptor functions

    /**
     * @return the factory name, used by the storage approach
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * @return the domain of the instance as object
     */
    public Domain getDomain()
    {
        return this.domain;
    }

    /**
     * @return the unique identifier of the domain of the instance
     */
    public String getDomainID()
    {
        // Throws NullPointerException when no domain has been set.
        return this.domain.getDomainID();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#getUUID()
     */
    @Override
    public String getUUID()
    {
        // There is no persistent identity: the UUID is null and isIdenticalWith is always false.
        return null;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#setDomain(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public void setDomain(Domain domain)
    {
        this.domain = domain;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#setDomainID(java.lang.String)
     */
    @Override
    public void setDomainID(String domainId)
    {
        DomainMgr dm = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
        this.domain = dm.getDomainByUUID(domainId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#setLastModified (java.util.Date)
     */
    @Override
    public void setLastModified(Date theNewVersion)
    {
        // not used for this type
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#getLastModified ()
     */
    @Override
    public java.util.Date getLastModified()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#isIdenticalWith (com.cyrinor.beehive.core.capi.domain.PersistentObject)
     */
    @Override
    public boolean isIdenticalWith(PersistentObject obj)
    {
        return false;
    }


    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setCid(java.lang.String)
     */
    @Override
    public void setCid(String value)
    {
        this.cid = value;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setCidNull(boolean)
     */
    @Override
    public void setCidNull(boolean value)
    {
        // The argument is ignored; every call clears the content ID.
        this.cid = null;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setContent(byte[])
     */
    @Override
    public void setContent(byte[] value)
    {
        this.fileContent = value;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setContent(java.lang.String)
     */
    @Override
    public void setContent(String value)
    {
        setContent(value.getBytes());
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String value)
    {
        this.fileLocation = value;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setDescriptionNull(boolean)
     */
    @Override
    public void setDescriptionNull(boolean value)
    {
        // The argument is ignored; every call clears the location, which content and MIME lookups
        // use as a fallback.
        this.fileLocation = null;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setName(java.lang.String)
     */
    @Override
    public void setName(String value)
    {
        this.fileName = value;
    }

    /**
     * @see com.cyrinor.component.mail.capi.MailAttachment#setNameNull(boolean)
     */
    @Override
    public void setNameNull(boolean value)
    {
        // The argument is ignored; every call clears the name.
        this.fileName = null;
    }

}
