package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every server reply: ret 0 is success, otherwise errorCode (such as
 * "WS_SYS_21") and errorMsg say why.
 */
public class ResponseBase implements Serializable {
    @SerializedName("ret")
    private int ret = -1;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMsg")
    private String errorMsg;

    public boolean isSuccess() {
        return ret == 0;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
