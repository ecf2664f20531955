/*
 * Turns a load into a detail view model in one of two shapes. A company-only entry holds just the
 * signed-in session's company name. A full entry copies header fields and turns each stop into a
 * StopInfo with a multi-line address, type, latest start time, signature flag and coordinates.
 * fromLoad is the entry point and calls formatAddress once for each stop. The raw header object is
 * kept too. Equality and hashing depend on the load ID alone.
 */
package unnamed;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIAppStop;

import java.util.ArrayList;
import java.util.List;

public class LoadDetail {

    private String masterBol;
    private List<StopInfo> stops;
    private String originName;
    private String trailerNbr;
    private String originPhoneNumber;
    private String status;
    /**
     * Set to true only on company-only entries. In that case every field except the company name
     * keeps its default.
     */
    private boolean companyOnly;
    private boolean loadAvailable;
    private String loadId;
    private Integer assignedDriverId;
    private String assignedPartnerName;
    private String companyName;
    /**
     * Keeps the raw header next to the copied fields, so callers can read values that were not
     * copied.
     */
    private DIAppLoadHeader loadHeader;
    private int stopCount;

    /**
     * Display data for one stop. Latitude and longitude are boxed, so either one can be null.
     */
    public static class StopInfo {
        private String stopType;
        private String address;
        private java.util.Date latestStartDttm;
        private boolean signatureRequired;
        private Double latitude;

        private Double longitude;

        public String getStopType() {
            return stopType;
        }

        public void setStopType(String stopType) {
            this.stopType = stopType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public java.util.Date getLatestStartDttm() {
            return latestStartDttm;
        }

        public void setLatestStartDttm(java.util.Date latestStartDttm) {
            this.latestStartDttm = latestStartDttm;
        }

        public boolean isSignatureRequired() {
            return signatureRequired;
        }

        public void setSignatureRequired(boolean signatureRequired) {
            this.signatureRequired = signatureRequired;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }

    public String getMasterBol2() {
        return masterBol;
    }

    public void setMasterBol(String masterBol) {
        this.masterBol = masterBol;
    }

    public List<StopInfo> getStops() {
        return stops;
    }

    public void setStops(List<StopInfo> stops) {
        this.stops = stops;
    }

    public String getOriginName2() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getTrailerNbr3() {
        return trailerNbr;
    }

    public void setTrailerNbr(String trailerNbr) {
        this.trailerNbr = trailerNbr;
    }

    public String getOriginPhoneNumber2() {
        return originPhoneNumber;
    }

    public void setOriginPhoneNumber(String originPhoneNumber) {
        this.originPhoneNumber = originPhoneNumber;
    }

    public String getStatus3() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoadId3() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public Integer getAssignedDriverId() {
        return assignedDriverId;
    }

    public void setAssignedDriverId(Integer assignedDriverId) {
        this.assignedDriverId = assignedDriverId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAssignedPartnerName(String assignedPartnerName) {
        this.assignedPartnerName = assignedPartnerName;
    }

    public String getAssignedPartnerName2() {
        return assignedPartnerName;
    }

    public void setCompanyOnly(boolean companyOnly) {
        this.companyOnly = companyOnly;
    }

    public void setLoadAvailable(Boolean loadAvailable) {
        this.loadAvailable = loadAvailable;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public DIAppLoadHeader getLoadHeader() {
        return loadHeader;
    }

    public void setLoadHeader(DIAppLoadHeader loadHeader) {
        this.loadHeader = loadHeader;
    }

    /**
     * With companyOnly true, the load is not read at all and only the session company name is
     * stored. Otherwise the load and its header must be non-null, and the stop list is walked in
     * order.
     */
    public static LoadDetail fromLoad(DIAppLoad load, boolean companyOnly) {
        LoadDetail loadDetail = new LoadDetail();
        if (companyOnly) {
            loadDetail.setCompanyOnly(companyOnly);
            loadDetail.setCompanyName(DeliverItApplication.getInstance().getUserSession().getCompanyName());
        } else {
            loadDetail.setMasterBol(load.getLoadHeader().getMasterBol());
            loadDetail.setOriginName(load.getLoadHeader().getOriginName());
            loadDetail.setTrailerNbr(load.getLoadHeader().getTrailerNbr());
            loadDetail.setOriginPhoneNumber(load.getLoadHeader().getOriginPhoneNumber());
            loadDetail.setStatus(load.getLoadHeader().getStatus());
            loadDetail.setAssignedDriverId(load.getLoadHeader().getAssignedDriverID());
            loadDetail.setLoadAvailable(load.getLoadHeader().getLoadAvailable());
            loadDetail.setLoadId(load.getLoadHeader().getLoadId());
            loadDetail.setLoadHeader(load.getLoadHeader());
            // The partner name is copied only when the session company code matches the assigning
            // company code, ignoring case. Otherwise assignedPartnerName stays null.
            if (load.getLoadHeader() != null && load.getLoadHeader().getAssignedPartnerName() != null
                    && DeliverItApplication.getInstance().getUserSession().getCompanyCode()
                    .equalsIgnoreCase(load.getLoadHeader().getAssignedByCompanyCode())) {
                loadDetail.setAssignedPartnerName(load.getLoadHeader().getAssignedPartnerName());
            }

            // Builds a new list that keeps the stop order. An empty stop list gives an empty list,
            // not null.
            List<StopInfo> list = new ArrayList<>();
            for (DIAppStop s : load.getStops()) {
                StopInfo di = new StopInfo();
                String address = formatAddress(s);
                di.setAddress(address);
                di.setStopType(s.getStopType());
                di.setLatestStartDttm(s.getLatestStartDttm());
                di.setSignatureRequired(s.getSignatureRequired());
                di.setLatitude(s.getLatitude());
                di.setLongitude(s.getLongitude());
                list.add(di);
            }

            loadDetail.setStops(list);
        }

        return loadDetail;
    }

    private static String formatAddress(DIAppStop stop) {
        String address = "";
        // The landmark is written first and has no leading separator.
        if (AndroidUtility.isValidTrimmedString(stop.getShipToLandmark())) {
            address = "" + stop.getShipToLandmark();
        }
        if (AndroidUtility.isValidTrimmedString(stop.getShipToAddr1())) {
            if (AndroidUtility.isValidTrimmedString(stop.getShipToLandmark())) {
                address += "\n";
            }
            address += stop.getShipToAddr1();
        }
        if (AndroidUtility.isValidTrimmedString(stop.getShipToAddr2())) {
            address += "\n";
            address += stop.getShipToAddr2();
        }
        if (AndroidUtility.isValidTrimmedString(stop.getShipToCity())) {
            if (stop.getShipToAddr2() == null) {
                address += "\n";
            } else {
                address += " ";
            }
            address += stop.getShipToCity();
        }
        // The state always goes on its own line.
        if (stop.getShipToState() != null && stop.getShipToState().trim().length() > 0) {
            address += "\n";
            address += stop.getShipToState();
        }
        if (stop.getShipToZip() != null && stop.getShipToZip().trim().length() > 0) {
            // The zip follows a space when a state exists and starts a new line when both city and
            // state are null. For example, state "IL" and zip "62701" append "\nIL 62701".
            if (stop.getShipToCity() != null || stop.getShipToState() != null) {
                if (stop.getShipToState() != null)
                    address += " ";
            } else {
                address += "\n";
            }
            address += stop.getShipToZip();
        }

        return address;
    }

    /**
     * Two details are equal when their load IDs are equal, whatever the other fields hold. The
     * load ID must be set before comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LoadDetail loadDetail = (LoadDetail) o;
        return loadId.equals(loadDetail.loadId);
    }

    /**
     * Matches equals by hashing only the load ID, so the ID must be non-null before an entry is
     * put in a hashed collection.
     */
    @Override
    public int hashCode() {
        return loadId.hashCode();
    }
}
