package unnamed;

/**
 * One way to pay offered in the pay type dialogs: the name shown and the channel code sent with the
 * charge request (e.g. "wx", "alipay").
 */
public class PayType {
    private String name;
    private String code;

    public PayType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
