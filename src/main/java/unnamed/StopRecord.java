/*
 * Turns a Stop into string fields for output and tags it with a stop type supplied by the caller.
 * The constructor fills most fields through the class's setters. It changes numbers and other
 * non-string values into text with String.valueOf and the two start timestamps into text with a
 * per-instance formatter. Stop details and custom attributes are attached afterwards through their
 * setters. A StopWrapper carries one record, both inside LoadRecord's stops list and as the
 * payload of StopsAppResponse.
 */
package unnamed;

import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.DIDateUtility;

import java.text.DateFormat;
import java.util.List;
import java.util.Map;

public class StopRecord
{
    @FieldName(value = "estimatedDuration")
    private String estimatedDuration;

    @FieldName(value = "weight")
    private String weight;

    @FieldName(value = "weightUom")
    private String weightUom;

    @FieldName(value = "volume")
    private String volume;

    @FieldName(value = "volumeUom")
    private String volumeUom;

    @FieldName(value = "freightTerms")
    private String freightTerms;

    @FieldName(value = "stopGuid")
    private String stopGuid;

    /**
     * Holds only the id taken from the stop's work-type object, as text, not the object itself.
     */
    @FieldName(value = "workTypeId")
    private String workTypeId;

    @FieldName(value = "arrived")
    private String arrived;

    @FieldName(value = "stopPriority")
    private String stopPriority;

    @FieldName(value = "stopdetail")
    private StopDetailRecord stopDetail;

    /**
     * Filled only through setStopDetails after construction, and null until then.
     */
    @FieldName(value = "stopdetails")
    private List<StopDetailRecord> stopDetails;

    /**
     * Declared as Map rather than HashMap, so setCustomAttribute accepts any map implementation.
     */
    @FieldName(value = "customattribute")
    private Map<String, String> customAttribute;

    @FieldName(value = "makeNextStop")
    private String makeNextStop;

    @FieldName(value = "stopType")
    private String stopType;

    @FieldName(value = "stopId")
    private String stopId;

    /**
     * Holds, as text, the id nested inside the stop's load object, not the load object itself.
     */
    @FieldName(value = "loadId")
    private String loadId;

    @FieldName(value = "stopSeq")
    private String stopSeq;

    @FieldName(value = "stopNbr")
    private String stopNbr;

    @FieldName(value = "shipmentNbr")
    private String shipmentNbr;

    @FieldName(value = "bol")
    private String bol;

    @FieldName(value = "status")
    private String status;

    @FieldName(value = "shipToName")
    private String shipToName;

    @FieldName(value = "shipToAddr1")
    private String shipToAddr1;

    @FieldName(value = "shipToAddr2")
    private String shipToAddr2;

    @FieldName(value = "shipToCity")
    private String shipToCity;

    @FieldName(value = "shipToState")
    private String shipToState;

    @FieldName(value = "shipToCountry")
    private String shipToCountry;

    @FieldName(value = "shipToZip")
    private String shipToZip;

    @FieldName(value = "latitude")
    private String latitude;

    @FieldName(value = "longitude")
    private String longitude;

    @FieldName(value = "signatureRequired")
    private String signatureRequired;

    @FieldName(value = "billToName")
    private String billToName;

    @FieldName(value = "billToAddr1")
    private String billToAddr1;

    @FieldName(value = "billToAddr2")
    private String billToAddr2;

    @FieldName(value = "billToCity")
    private String billToCity;

    @FieldName(value = "billToState")
    private String billToState;

    @FieldName(value = "billToCountry")
    private String billToCountry;

    @FieldName(value = "billToZip")
    private String billToZip;

    /**
     * This key carries a stop prefix, while the key for the latest start does not.
     */
    @FieldName(value = "stopEarliestStartDttm")
    private String stopEarliestStartDttm;

    @FieldName(value = "latestStartDttm")
    private String latestStartDttm;

    /**
     * Initializers run before the constructor body, so this formatter is ready when the dates are
     * formatted even though it is declared after the other fields. The transient modifier keeps it
     * out of Java serialization.
     */
    private transient DateFormat dateFormat = DIDateUtility.getDateFormatter("yyyy-MM-dd_HH-mm");

    /**
     * stopType is stored as given, not read from the stop. The stop must be non-null, and so must
     * its load and work-type objects, because ids are read through them. Both start dates go
     * straight to the formatter with no null check.
     */
    public StopRecord(Stop stop, String stopType)
    {
        // Each setter writes one field and reads no other field, so the order of these calls does
        // not change the result.
        this.setStopId(String.valueOf(stop.getStopId()));
        this.setArrived(String.valueOf(stop.getArrived()));
        this.setBillToAddr1(stop.getBillToAddr1());
        this.setBillToAddr2(stop.getBillToAddr2());
        this.setBillToCity(stop.getBillToCity());
        this.setBillToCountry(stop.getBillToCountry());
        this.setBillToName(stop.getBillToName());
        this.setBillToState(stop.getBillToState());
        this.setBillToZip(stop.getBillToZip());
        this.setBol(stop.getBol());
        this.setEstimatedDuration(String.valueOf(stop.getEstimatedDuration()));
        // With the yyyy-MM-dd_HH-mm pattern, each date becomes fixed-width text, so two such
        // values sort in time order when compared as plain strings.
        this.setLatestStartDttm(dateFormat.format(stop.getLatestStartDttm()));
        this.setStopEarliestStartDttm(dateFormat.format(stop.getEarliestStartDttm()));
        this.setLatitude(String.valueOf(stop.getLatitude()));
        this.setLongitude(String.valueOf(stop.getLongitude()));
        // Reads the id through the stop's load object; a stop with no load object fails here with
        // a NullPointerException.
        this.setLoadId(String.valueOf(stop.getLoadId().getLoadId()));
        // If the getter returns a null object, String.valueOf produces the four-letter text null.
        // Fields copied directly, such as stopNbr, stay null instead.
        this.setShipmentNbr(String.valueOf(stop.getShipmentNbr()));
        this.setShipToAddr1(stop.getShipToAddr1());
        this.setShipToAddr2(stop.getShipToAddr2());
        this.setShipToCity(stop.getShipToCity());
        this.setShipToName(stop.getShipToName());
        this.setShipToState(stop.getShipToState());
        this.setShipToCountry(stop.getShipToCountry());
        this.setShipToZip(stop.getShipToZip());
        this.setStopGuid(String.valueOf(stop.getStopGuid()));
        this.setSignatureRequired(String.valueOf(stop.getSignatureRequired()));
        this.setFreightTerms(stop.getFreightTerms());
        this.setWeightUom(String.valueOf(stop.getWeightUOM()));
        this.setVolume(String.valueOf(stop.getVolume()));
        this.setWeight(String.valueOf(stop.getWeight()));
        this.setStopSeq(String.valueOf(stop.getStopSeq()));
        // Follows the same pattern as the load id: only the nested work-type id is kept, and a
        // missing work-type object fails here.
        this.setWorkTypeId(String.valueOf(stop.getWorkTypeId().getWorkTypeId()));
        this.setStopNbr(stop.getStopNbr());

        this.setVolumeUom(String.valueOf(stop.getVolumeUOM()));

        this.setStopPriority(String.valueOf(stop.getStopPriority()));
        this.setStatus(String.valueOf(stop.getStatus()));
        // Set last, from the argument; a null stopType leaves the field null.
        this.setStopType(stopType);
    }

    /**
     * Only part of the fields have getters. Sequence, shipment number, bol, bill-to address,
     * weight, volume, freight terms, duration, GUID, details and stop type can be written but not
     * read back through this class.
     */
    public String getStopId()
    {
        return stopId;
    }

    public void setStopId(String stopId)
    {
        this.stopId = stopId;
    }

    /**
     * Pairs with setLoadId on the loadId field.
     */
    public String getLoadId()
    {
        return loadId;
    }

    public void setLoadId(String loadId)
    {
        this.loadId = loadId;
    }

    public void setStopSeq(String stopSeq)
    {
        this.stopSeq = stopSeq;
    }

    public String getStopNbr()
    {
        return stopNbr;
    }

    public void setStopNbr(String stopNbr)
    {
        this.stopNbr = stopNbr;
    }

    /**
     * The parameter is named shipNbr, but the method writes the shipmentNbr field under the
     * shipmentNbr key.
     */
    public void setShipmentNbr(String shipNbr)
    {
        this.shipmentNbr = shipNbr;
    }

    public void setBol(String bol)
    {
        this.bol = bol;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getShipToName()
    {
        return shipToName;
    }

    public void setShipToName(String shipToName)
    {
        this.shipToName = shipToName;
    }

    public String getShipToAddr1()
    {
        return shipToAddr1;
    }

    public void setShipToAddr1(String shipToAddr1)
    {
        this.shipToAddr1 = shipToAddr1;
    }

    public String getShipToAddr2()
    {
        return shipToAddr2;
    }

    public void setShipToAddr2(String shipToAddr2)
    {
        this.shipToAddr2 = shipToAddr2;
    }

    public String getShipToCity()
    {
        return shipToCity;
    }

    public void setShipToCity(String shipToCity)
    {
        this.shipToCity = shipToCity;
    }

    public String getShipToState()
    {
        return shipToState;
    }

    public void setShipToState(String shipToState)
    {
        this.shipToState = shipToState;
    }

    public String getShipToCountry()
    {
        return shipToCountry;
    }

    public void setShipToCountry(String shipToCountry)
    {
        this.shipToCountry = shipToCountry;
    }

    public String getShipToZip()
    {
        return shipToZip;
    }

    public void setShipToZip(String shipToZip)
    {
        this.shipToZip = shipToZip;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getSignatureRequired()
    {
        return signatureRequired;
    }

    public void setSignatureRequired(String signatureRequired)
    {
        this.signatureRequired = signatureRequired;
    }

    public void setBillToName(String billToName)
    {
        this.billToName = billToName;
    }

    public void setBillToAddr1(String billToAddr1)
    {
        this.billToAddr1 = billToAddr1;
    }

    public void setBillToAddr2(String billToAddr2)
    {
        this.billToAddr2 = billToAddr2;
    }

    public void setBillToCity(String billToCity)
    {
        this.billToCity = billToCity;
    }

    public void setBillToState(String billToState)
    {
        this.billToState = billToState;
    }

    public void setBillToCountry(String billToCountry)
    {
        this.billToCountry = billToCountry;
    }

    public void setBillToZip(String billToZip)
    {
        this.billToZip = billToZip;
    }

    /**
     * Returns the formatted text, not a date; getting a date back means parsing the text with the
     * same pattern.
     */
    public String getStopEarliestStartDttm()
    {
        return stopEarliestStartDttm;
    }

    public void setStopEarliestStartDttm(String stopEarliestStartDttm)
    {
        this.stopEarliestStartDttm = stopEarliestStartDttm;
    }

    public String getLatestStartDttm()
    {
        return latestStartDttm;
    }

    /**
     * Values are not checked against the pattern. The constructor passes formatter output, but any
     * text given here is stored as is.
     */
    public void setLatestStartDttm(String latestStartDttm)
    {
        this.latestStartDttm = latestStartDttm;
    }

    public void setEstimatedDuration(String estimatedDuration)
    {
        this.estimatedDuration = estimatedDuration;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setWeightUom(String weightUom)
    {
        this.weightUom = weightUom;
    }

    public void setVolume(String volume)
    {
        this.volume = volume;
    }

    public void setVolumeUom(String volumeUom)
    {
        this.volumeUom = volumeUom;
    }

    public void setFreightTerms(String freightTerms)
    {
        this.freightTerms = freightTerms;
    }

    public void setStopGuid(String stopGuid)
    {
        this.stopGuid = stopGuid;
    }

    /**
     * getWorkTypeId likewise pairs with setWorkTypeId on the workTypeId field.
     */
    public String getWorkTypeId()
    {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId)
    {
        this.workTypeId = workTypeId;
    }

    public String getArrived()
    {
        return arrived;
    }

    public void setArrived(String arrived)
    {
        this.arrived = arrived;
    }

    public String getStopPriority()
    {
        return stopPriority;
    }

    public void setStopPriority(String stopPriority)
    {
        this.stopPriority = stopPriority;
    }

    public StopDetailRecord getStopDetail()
    {
        return stopDetail;
    }

    /**
     * Hands back the stored map itself, so changes made through it reach this record.
     */
    public Map<String, String> getCustomAttribute()
    {
        return customAttribute;
    }

    /**
     * Stores the given map reference. The constructor never calls this setter, so the field is
     * null until a caller does.
     */
    public void setCustomAttribute(Map<String, String> customAttribute)
    {
        this.customAttribute = customAttribute;
    }

    public String getMakeNextStop()
    {
        return makeNextStop;
    }

    /**
     * Replaces the whole detail list. The constructor never calls this setter, so the list stays
     * null until it is set after construction.
     */
    public void setStopDetails(List<StopDetailRecord> stopDetails)
    {
        this.stopDetails = stopDetails;
    }

    /**
     * A later call overrides the type that was passed to the constructor.
     */
    public void setStopType(String stopType)
    {
        this.stopType = stopType;
    }
}
