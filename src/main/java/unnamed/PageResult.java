/*
 * Gson fills the fields from the server's JSON by their serialized names, while the four-argument
 * constructor builds a page on the device, with lastPage worked out from the count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list the server returns: the items, the total count and where the page stands.
 */
public class PageResult<T> implements Serializable {
    @SerializedName("list")
    private List<T> list;
    @SerializedName("count")
    private int count;
    @SerializedName("page")
    private Page page;

    public PageResult() {
    }

    /**
     * count is kept twice: on the result, and as the basis of the Page's lastPage.
     */
    public PageResult(List<T> list, int curPage, int pageSize, int count) {
        this.list = list;
        this.count = count;
        this.page = new Page(curPage, pageSize, count);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public Page getPage() {
        return page;
    }

    public static class Page implements Serializable {
        @SerializedName("pageNo")
        private int pageNo;
        @SerializedName("pageSize")
        private int pageSize;
        @SerializedName("lastPage")
        private boolean lastPage;

        public Page(int pageNo, int pageSize, int count) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            // Last when the items through this page reach the total: page 2 of 20 with count 35
            // gives 40 >= 35, true; with count 45 it is false.
            this.lastPage = pageNo * pageSize >= count;
        }

        public int getPageNo() {
            return pageNo;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }
}
