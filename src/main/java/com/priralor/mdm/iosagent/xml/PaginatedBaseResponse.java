/*
 * Extends BaseResponse with three optional paging elements, ResultSize, ResultPage and
 * ResultCount, which subclasses inherit into their own XML form.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;

/**
 * There is no Root annotation, so the element name comes from the subclass or from the field that
 * holds it. Each paging value is a boxed Integer that stays null when its element is missing.
 */
public class PaginatedBaseResponse  extends BaseResponse {

    @Element(name = "ResultSize", required = false)
    private Integer resultSize;

    @Element(name = "ResultPage", required = false)
    private Integer resultPage;

    @Element(name = "ResultCount", required = false)
    private Integer resultCount;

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

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }
}
