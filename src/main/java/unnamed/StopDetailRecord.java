/*
 * Turns a StopDetail into string fields for output. The constructor copies the detail through this
 * class's own setters, using String.valueOf for values that are not already strings. StopRecord
 * keeps lists of these records in its stopdetails field. toString renders all sixteen fields on
 * one line.
 */
package unnamed;

import com.priralor.di.android.domain.StopDetail;

public class StopDetailRecord
{
    @FieldName(value = "stopDetailId")
    private String stopDetailId;

    @FieldName(value = "stopDetailGuid")
    private String stopDetailGuid;

    @FieldName(value = "stopDetailSeq")
    private String stopDetailSeq;

    @FieldName(value = "product")
    private String product;

    @FieldName(value = "productIdentifier")
    private String productIdentifier;

    @FieldName(value = "quantity")
    private String quantity;

    @FieldName(value = "confirmedQty")
    private String confirmedQty;

    @FieldName(value = "quantityUOM")
    private String quantityUOM;

    @FieldName(value = "weight")
    private String weight;

    @FieldName(value = "weightUom")
    private String weightUom;

    @FieldName(value = "volume")
    private String volume;

    @FieldName(value = "volumeUom")
    private String volumeUom;

    @FieldName(value = "exceptionReasonCode")
    private String exceptionReasonCode;

    @FieldName(value = "exceptionComments")
    private String exceptionComments;

    @FieldName(value = "createdDttm")
    private String createdDttm;

    @FieldName(value = "updatedDttm")
    private String updatedDttm;

    /**
     * A null detail fails at the first getter call. Values sent through String.valueOf become
     * text, so a null quantity object becomes the text null and a quantity of 12 becomes "12". The
     * id, GUID, product, identifier, codes, comments and unit fields are copied as given and may
     * stay null.
     */
    public StopDetailRecord(StopDetail detail)
    {
        // Each setter writes one field and reads no other field, so the order of these calls does
        // not change the result.
        this.setConfirmedQty(String.valueOf(detail.getConfirmedQty()));
        this.setStopDetailId(detail.getStopDetailId());
        this.setVolume(String.valueOf(detail.getVolume()));
        this.setExceptionComments(detail.getExceptionComments());
        this.setExceptionReasonCode(detail.getExceptionReasonCode());
        this.setProduct(detail.getProduct());
        this.setProductIdentifier(detail.getProductIdentifier());
        this.setQuantity(String.valueOf(detail.getQuantity()));
        this.setQuantityUom(detail.getQuantityUOM());
        this.setWeight(String.valueOf(detail.getWeight()));
        this.setWeightUom(detail.getWeightUOM());
        this.setVolume(String.valueOf(detail.getVolume()));
        this.setVolumeUom(detail.getVolumeUOM());
        this.setStopDetailSeq(String.valueOf(detail.getStopDetailSeq()));
        this.setStopDetailGuid(detail.getStopDetailGuid());
    }

    public void setStopDetailId(String stopDetailId)
    {
        this.stopDetailId = stopDetailId;
    }

    public void setStopDetailGuid(String stopDetailGuid)
    {
        this.stopDetailGuid = stopDetailGuid;
    }

    /**
     * Getters exist only for the sequence, product, identifier, quantity and quantity unit; the
     * other fields can be written here but not read back.
     */
    public String getStopDetailSeq()
    {
        return stopDetailSeq;
    }

    public void setStopDetailSeq(String stopDetailSeq)
    {
        this.stopDetailSeq = stopDetailSeq;
    }

    public String getProduct()
    {
        return product;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public String getProductIdentifier()
    {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier)
    {
        this.productIdentifier = productIdentifier;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    /**
     * confirmedQty has only this setter; the constructor fills it with the detail's confirmed
     * quantity as text.
     */
    public void setConfirmedQty(String confirmedQty)
    {
        this.confirmedQty = confirmedQty;
    }

    /**
     * The getter and setter say Uom, while the field and key spell quantityUOM.
     */
    public String getQuantityUom()
    {
        return quantityUOM;
    }

    public void setQuantityUom(String quantityUOM)
    {
        this.quantityUOM = quantityUOM;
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

    public void setExceptionReasonCode(String exceptionReasonCode)
    {
        this.exceptionReasonCode = exceptionReasonCode;
    }

    public void setExceptionComments(String exceptionComments)
    {
        this.exceptionComments = exceptionComments;
    }

    /**
     * Output starts with the label MicroAppStopDetail rather than the class name and wraps each
     * value in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString()
    {
        return "MicroAppStopDetail{" +
                "stopDetailId='" + stopDetailId + '\'' +
                ", stopDetailGuid='" + stopDetailGuid + '\'' +
                ", stopDetailSeq='" + stopDetailSeq + '\'' +
                ", product='" + product + '\'' +
                ", productIdentifier='" + productIdentifier + '\'' +
                ", quantity='" + quantity + '\'' +
                ", confirmedQty='" + confirmedQty + '\'' +
                ", quantityUOM='" + quantityUOM + '\'' +
                ", weight='" + weight + '\'' +
                ", weightUom='" + weightUom + '\'' +
                ", volume='" + volume + '\'' +
                ", volumeUom='" + volumeUom + '\'' +
                ", exceptionReasonCode='" + exceptionReasonCode + '\'' +
                ", exceptionComments='" + exceptionComments + '\'' +
                ", createdDttm='" + createdDttm + '\'' +
                ", updatedDttm='" + updatedDttm + '\'' +
                '}';
    }
}
