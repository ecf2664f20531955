/*
 * Bundles an optional list of Document entries and an optional VIN for a user document update.
 * @Root leaves strict at its default of true, so unexpected elements make reading fail, unlike the
 * lenient types in this package.
 */
package com.priralor.di.app.xml;

import com.priralor.di.integration.DIConstants;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AppUserDocumentUpdate")
public class AppUserDocumentUpdate implements DIConstants
{
    /**
     * Documents is a wrapped list, so its entries sit inside a Documents element. When that
     * element is absent, the field stays null.
     */
    @ElementList(required = false, name = "Documents")
    private List<Document> document;
    @Element(required = false, name = "VIN")
    private Vin vin;
    
    public List<Document> getDocument()
    {
        return document;
    }
    
    public void setDocument(List<Document> document)
    {
        this.document = document;
    }
    
    public Vin getVin()
    {
        return vin;
    }
    
    public void setVin(Vin vin)
    {
        this.vin = vin;
    }
    
}
