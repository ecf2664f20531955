/*
 * The constructor sets all four fields, and JsonMapper writes them under their FieldName keys.
 * These keys match the field names, so the JSON reads workTypeId, workTypeName, workTypeDesc and
 * companyCode.
 */
package unnamed;

/**
 * One work type as handed to the micro-app pages (see WorkTypesData).
 */
public class WorkTypeItem
{
    /**
     * An Integer rather than an int, so the id can be null; by default Gson leaves null fields out
     * of its output.
     */
    @FieldName(value = "workTypeId")
    private Integer workTypeId;

    @FieldName(value = "workTypeName")
    private String workTypeName;

    @FieldName(value = "workTypeDesc")
    private String workTypeDesc;

    @FieldName(value = "companyCode")
    private String companyCode;

    public WorkTypeItem(Integer workTypeId, String workTypeName, String workTypeDesc, String companyCode)
    {
        this.workTypeId = workTypeId;
        this.workTypeName = workTypeName;
        this.workTypeDesc = workTypeDesc;
        this.companyCode = companyCode;
    }
}
