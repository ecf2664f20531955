/*
 * Ride transaction identifiers: a POS serial number, a card number and a merchant id.
 */
package unnamed;

public class RideTxnInfo {

    private String posSerialNbr;
    private String metroCardNbr;
    private String merchantUid;

    public RideTxnInfo() {
        super();
    }

    /**
     * All three fields are always printed, and a null one shows as "null".
     */
    @Override
    public String toString() {
        return "RideTxnInfo ["
                + " posSerialNbr=" + posSerialNbr
                + ", metroCardNbr=" + metroCardNbr
                + ", merchantUid=" + merchantUid
                + "]";
    }
}
