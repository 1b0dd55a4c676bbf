/*
 * Lazily created singleton that wraps the AMap location client for one-shot, high-accuracy fixes
 * with address lookup. init must run first. It stores the context and builds the shared option and
 * the listener. The listener sends error code 0 to onLocationSuccess and any other code to
 * onLocationError, then destroys the client because the option is one-shot. Each requestLocation
 * replaces the stored callback and builds a fresh client, destroying any previous one. release
 * tears down the client and clears the instance and the context, so a later getInstance builds a
 * new manager that init has not yet set up.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {

    private static LocationManager instance;
    private static Context appContext;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AMapLocationListener locationListener = null;
    private LocationCallback listener;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {

    }

    public void init(Context context) {
        appContext = context;
        initClientOption();
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (listener != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        listener.onLocationSuccess(aMapLocation);
                    } else {
                        listener.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                    }
                }
                // The option is always one-shot here, so after each result the client is stopped
                // and destroyed; the next request creates a new one.
                if (locationOption.isOnceLocation()) {
                    destroyClient();
                }
            }
        };
    }

    public void release() {
        if (instance != null) {
            instance.destroyClient();
            instance = null;
        }
        appContext = null;
    }

    /**
     * 获取位置信息
     * @param listener
     */
    public void requestLocation(LocationCallback listener) {
        // A new request replaces the callback and, through initClient, destroys any client still
        // running, so at most one request is live.
        this.listener = listener;
        initClient();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void initClientOption() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);// 自动获取地址信息
        locationOption.setOnceLocation(true);// 获取一次性定位结果
        if (locationOption.isOnceLocation()) {// 等待wifi扫描结果
            locationOption.setOnceLocationLatest(true);
        }
        locationOption.setWifiScan(true);// 强制刷新wifi
        locationOption.setMockEnable(false);// 不允许mock
        locationOption.setInterval(2000);// 定位间隔
    }

    /**
     * Throws IllegalStateException when the SDK refuses to build a client; init must have set
     * appContext first.
     */
    private void initClient() {
        if (locationClient != null) {
            destroyClient();
        }
        try {
            locationClient = new AMapLocationClient(appContext);
        } catch (Exception e) {
            // AMap 11 refuses a client until the privacy terms were shown and agreed to.
            throw new IllegalStateException(e);
        }
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
    }

    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * Does nothing when no client exists; otherwise it stops, destroys and forgets the client.
     */
    public void destroyClient() {
        if (locationClient != null) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
    public interface LocationCallback{

        void onLocationSuccess(AMapLocation location);

        void onLocationError(int code, String message);

    }

}
