package org.apache.cordova.bean;

/**
 * A web page to open in a new CordovaActivity: the page URL and the data the page reads back
 * (as RequestArgs.pageData). Travels as JSON in the "newPage" intent extra.
 */
public class NewPage {
    public String url;
    public String pageData;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageData(String pageData) {
        this.pageData = pageData;
    }
}
