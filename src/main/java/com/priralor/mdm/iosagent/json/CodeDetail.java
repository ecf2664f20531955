/*
 * Describes one coded entry: its id, a sequence value, the code value, short and long
 * descriptions, and the locale they are written for.
 */
package com.priralor.mdm.iosagent.json;

public class CodeDetail {
    private String codeId;
    /**
     * Held as text, so ordering entries by it with string comparison puts "10" before "9".
     */
    private String codeSeq;
    private String codeValue;
    private String codeShortDescription;
    private String codeLongDescription;
    /**
     * Plain text; this class checks no locale format.
     */
    private String locale;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeSeq() {
        return codeSeq;
    }

    public void setCodeSeq(String codeSeq) {
        this.codeSeq = codeSeq;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeShortDescription() {
        return codeShortDescription;
    }

    public void setCodeShortDescription(String codeShortDescription) {
        this.codeShortDescription = codeShortDescription;
    }

    public String getCodeLongDescription() {
        return codeLongDescription;
    }

    public void setCodeLongDescription(String codeLongDescription) {
        this.codeLongDescription = codeLongDescription;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
