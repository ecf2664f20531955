/*
 * Holds the two paging inputs, page size and page number, as required XML elements.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;

public class PaginatedRequestInfo {

    /**
     * Both elements are required, so a request that omits either fails to deserialize; the class
     * checks no range on them.
     */
    @Element(name = "ResultSize", required = true)
    private Integer resultSize;

    @Element(name = "ResultPage", required = true)
    private Integer resultPage;

    public Integer getResultSize() {
        return resultSize;
    }

    public void setResultSize(Integer resultSize) {
        this.resultSize = resultSize;
    }

    public Integer getResultPage() {
        return resultPage;
    }

    public void setResultPage(Integer resultPage) {
        this.resultPage = resultPage;
    }
}
