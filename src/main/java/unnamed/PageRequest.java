/*
 * Carries the page number and page size of a list request; the no-argument constructor asks for
 * page 1 of 20, and neither value is checked for being positive.
 */
package unnamed;

import java.io.Serializable;

/**
 * The page a list request asks for: curPage counts from 1.
 */
public class PageRequest implements Serializable {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int curPage = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public PageRequest() {
    }

    public PageRequest(int curPage) {
        this.curPage = curPage;
    }

    public PageRequest(int curPage, int pageSize) {
        this.curPage = curPage;
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
