/*
 * Turns a DILoad into string fields for output. The constructor copies each load value, changing
 * non-string values into text with String.valueOf and start timestamps into text through a
 * per-instance date formatter. The stops list stays null until setStops attaches StopWrapper
 * entries built elsewhere. A LoadWrapper carries one record, and a list of those wrappers forms
 * LoadsData.
 */
package unnamed;

import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.utility.DIDateUtility;

import java.text.DateFormat;
import java.util.List;

public class LoadRecord
{
    @FieldName(value = "stops")
    private List<StopWrapper> stops;

    /**
     * Field initializers run before the constructor body, so this formatter exists when the start
     * dates are formatted. The formatter is requested with the pattern yyyy-MM-dd_HH-mm: a
     * four-digit year, month and day, then an underscore, then hour and minute joined by a hyphen.
     * The transient modifier keeps it out of Java serialization and out of any serializer that
     * skips transient fields.
     */
    private transient DateFormat dateFormat = DIDateUtility.getDateFormatter("yyyy-MM-dd_HH-mm");
    @FieldName(value = "loadId")
    private String loadId;

    @FieldName(value = "status")
    private String status;

    @FieldName(value = "loadSeq")
    private String loadSeq;

    @FieldName(value = "loadNbr")
    private String loadNbr;

    @FieldName(value = "origin")
    private String origin;

    @FieldName(value = "originName")
    private String originName;

    @FieldName(value = "originAddr1")
    private String originAddr1;

    @FieldName(value = "originAddr2")
    private String originAddr2;

    @FieldName(value = "originCity")
    private String originCity;

    @FieldName(value = "originState")
    private String originState;

    @FieldName(value = "originZip")
    private String originZip;

    @FieldName(value = "originCountry")
    private String originCountry;

    @FieldName(value = "originLatitude")
    private String originLatitude;

    @FieldName(value = "originLongitude")
    private String originLongitude;

    @FieldName(value = "totalStops")
    private String totalStops;

    @FieldName(value = "tractorNbr")
    private String tractorNbr;

    @FieldName(value = "trailerNbr")
    private String trailerNbr;

    @FieldName(value = "trailerType")
    private String trailerType;

    @FieldName(value = "trailerSize")
    private String trailerSize;

    @FieldName(value = "proNbr")
    private String proNbr;

    @FieldName(value = "masterBol")
    private String masterBol;

    @FieldName(value = "reference")
    private String reference;

    @FieldName(value = "earliestStartDttm")
    private String earliestStartDttm;

    @FieldName(value = "weight")
    private String weight;

    @FieldName(value = "weightUOM")
    private String weightUom;

    @FieldName(value = "volume")
    private String volume;

    @FieldName(value = "volumeUOM")
    private String volumeUom;

    @FieldName(value = "sealNbr")
    private String sealNbr;

    @FieldName(value = "stopSeqOrder")
    private String stopSeqOrder;

    @FieldName(value = "assignedByCompanyCode")
    private String assignedByCompanyCode;

    @FieldName(value = "assignedByCompanyName")
    private String assignedByCompanyName;

    @FieldName(value = "loadAvailable")
    private String loadAvailable;

    @FieldName(value = "stopGeofenceRadius")
    private String stopGeofenceRadius;

    @FieldName(value = "userName")
    private String userName;

    @FieldName(value = "signatureRequired")
    private String signatureRequired;

    @FieldName(value = "arrived")
    private String arrived;

    @FieldName(value = "departed")
    private String departed;

    @FieldName(value = "loadCompanyCode")
    private String loadCompanyCode;

    /**
     * Reads every listed getter on load, so a null load fails at the first call. Fields copied
     * directly keep a null as null. Fields passed through String.valueOf turn a null object into
     * the text null and a load sequence of 3 into "3".
     */
    public LoadRecord(DILoad load)
    {
        this.loadId = String.valueOf(load.getLoadId());
        this.status = load.getStatus();
        this.loadSeq = String.valueOf(load.getLoadSeq());
        this.loadNbr = load.getLoadNbr();
        this.origin = load.getOrigin();
        this.originName = load.getOriginName();
        this.originAddr1 = load.getOriginAddr1();
        this.originAddr2 = load.getOriginAddr2();
        this.originCity = load.getOriginCity();
        this.originState = load.getOriginState();
        this.originZip = load.getOriginZip();
        this.originCountry = load.getOriginCountry();
        this.originLatitude = String.valueOf(load.getOriginLatitude());
        this.originLongitude = String.valueOf(load.getOriginLongitude());
        // totalStops takes the getStops value as text; it is separate from the stops list, which
        // this constructor does not fill.
        this.totalStops = String.valueOf(load.getStops());
        this.tractorNbr = load.getTractorNbr();
        this.trailerNbr = load.getTrailerNbr();
        this.trailerType = load.getTrailerType();
        this.trailerSize = load.getTrailerSize();
        this.proNbr = load.getProNbr();
        this.masterBol = load.getMasterBol();
        this.reference = load.getReference();

        // Only a non-null date is formatted, so when no start date is set the field stays null.
        if (load.getEarliestStartDttm() != null)
        {
            this.earliestStartDttm = dateFormat.format(load.getEarliestStartDttm());
        }

        // This check and the next one write the same earliestStartDttm field, so the last non-null
        // of the earliest, latest and actual start wins. For example, with earliest and actual
        // both set, the formatted actual start is what remains.
        if (load.getLatestStartDttm() != null)
        {
            this.earliestStartDttm = dateFormat.format(load.getLatestStartDttm());
        }

        if (load.getActualStartDttm() != null)
        {
            this.earliestStartDttm = dateFormat.format(load.getActualStartDttm());
        }

        this.weight = String.valueOf(load.getWeight());
        this.weightUom = String.valueOf(load.getWeightUOM());
        this.volume = String.valueOf(load.getVolume());
        this.volumeUom = String.valueOf(load.getVolumeUOM());
        this.sealNbr = load.getSealNbr();
        this.stopSeqOrder = String.valueOf(load.getStopSeqOrder());
        this.assignedByCompanyCode = load.getAssignedByCompanyCode();
        this.assignedByCompanyName = load.getAssignedByCompanyName();
        this.loadAvailable = String.valueOf(load.getLoadAvailable());
        this.stopGeofenceRadius = String.valueOf(load.getStopGeofenceRadius());
        this.userName = load.getUserName();
        this.signatureRequired = String.valueOf(load.getSignatureRequired());
        this.arrived = String.valueOf(load.getArrived());
        this.departed = String.valueOf(load.getDeparted());
        this.loadCompanyCode = load.getLoadCompanyCode();
    }

    /**
     * Attaches the stop list after construction. The list reference is stored as given, so later
     * changes to that list show through here.
     */
    public void setStops(List<StopWrapper> stops)
    {
        this.stops = stops;
    }
}
