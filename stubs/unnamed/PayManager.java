package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the payment SDK wrapper (WeChat / Alipay billing), which cannot be had here.
 * It takes the charge the server prepared and answers, like the SDK's callback, with a
 * BaseResponse on EventBus2 whose result is "success", "fail", "cancel" or "invalid".
 * No payment is ever made: every charge is answered unpaid ("fail"), unless a test's own call
 * to answerNextWith(...) chose the answer for the next charge. A debug charge opens the app's
 * own simulated pay screen (ui.life.pay.FakePayActivity, extras channelCode and snCode) instead.
 */
public class PayManager {

    /** The answer given when no test has chosen one: the charge stays unpaid. */
    public static final String UNPAID = "fail";

    private static final PayManager INSTANCE = new PayManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String nextAnswer;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts paying a charge. paymentPlatform is 1 for WeChat and 2 for Alipay; tradingSn is the
     * charge's serial number. The answer comes later on the main thread, as the SDK's would.
     */
    public synchronized void pay(Activity activity, String chargeInfo, int paymentPlatform, String tradingSn, boolean debug) {
        if (debug && activity != null) {
            IntentUtils.openFakePay(activity, paymentPlatform, tradingSn);
            return;
        }
        final BaseResponse answer = new BaseResponse();
        answer.setResult(nextAnswer != null ? nextAnswer : UNPAID);
        nextAnswer = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(answer);
            }
        });
    }

    /**
     * Test hook: the answer ("success", "fail", "cancel", "invalid") for the next charge only.
     */
    public synchronized void answerNextWith(String result) {
        nextAnswer = result;
    }
}
