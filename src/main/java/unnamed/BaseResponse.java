/*
 * Gson maps the JSON keys result and errorMsg onto these two string fields, and the class
 * implements Serializable.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  BaseResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("errorMsg")
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
