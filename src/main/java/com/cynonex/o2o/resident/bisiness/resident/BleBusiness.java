/*
 * Opens a door lock over Bluetooth Low Energy by writing the request's content to a GATT
 * characteristic. bleUnlock checks the adapter and the scanner, then scans for three seconds with
 * a service-UUID filter and keeps the strongest result. If that device is close enough, it
 * connects, and the GATT callback discovers the service, writes the content and disconnects.
 * Results are reported through responseSuccess or through responseError with a negative code.
 * initBle must run before each scan, because it resets the shared state and creates both
 * callbacks.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.BleUnlockEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ApiEvent;
import rx.Subscription;

public class BleBusiness extends BaseBusiness {
    private Subscription subscription = null;
    /**
     * Holds the strongest device seen in the current scan. The scan callback writes it, and
     * bleUnlock reads it after stopScan.
     */
    private ScanResult scanResult;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private ScanCallback mScanCallback;
    private BluetoothGattCallback mBluetoothGattCallback;
    /**
     * Set once a GATT callback reports a result, so the STATE_DISCONNECTED that follows a
     * successful write does not also report a connection error.
     */
    private boolean responded;

    public BleBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof BleUnlockEvent) {
            bleUnlock((BleUnlockEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        // Only the subscription is cancelled here; a running scan or an open GATT connection is
        // not stopped.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bleUnlock(final BleUnlockEvent event) {
        //获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Each precondition fails at once with its own code: no adapter, adapter turned off, or no
        // LE scanner.
        if (mBluetoothAdapter == null) {
            responseError(-123, "未找到蓝牙适配器");//设备无蓝牙
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            responseError(-122, "蓝牙未开启");//蓝牙未开启
            return;
        }

        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        if (mBluetoothLeScanner == null) {
            responseError(-124, "未找到蓝牙扫描器");//找不到ble scanner
            return;
        }

        // This must come before startScan so that both callbacks exist and any earlier scanResult
        // is cleared.
        initBle(event.request().getContent());

        ArrayList<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter scanFilter = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("00002396-0000-1000-8000-00805F9B34FB"))
                .build();
        scanFilters.add(scanFilter);

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();


        // The calling thread sleeps through the 3000 ms scan window while results arrive on the
        // scan callback. stopScan must be given the same callback instance.
        mBluetoothLeScanner.startScan(scanFilters, settings, mScanCallback);
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mBluetoothLeScanner.stopScan(mScanCallback);


        if (scanResult != null) {
            // An RSSI below -80 dBm counts as too far away; for example, -85 is rejected and -70
            // goes on to connect.
            if (scanResult.getRssi() < -80) {
                responseError(-125, "当前位置离设备太远，请靠近开锁");//距离太远
                return;
            }

            BluetoothDevice device = scanResult.getDevice();
            // Passing false for autoConnect makes a direct connection attempt. The outcome is
            // reported later from mBluetoothGattCallback, not from this method.
            device.connectGatt(event.request().getContext(), false, mBluetoothGattCallback);
        } else {
            responseError(-126, "未找到设备");//未找到设备
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initBle(final String content) {
        scanResult = null;
        responded = false;

        //通信结果回调（与蓝牙设备基于gatt的通信）
        mBluetoothGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);

                // On connect, service discovery starts. On disconnect, the client is closed, and
                // the failure is reported unless a success or an error was already sent.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();//发现服务
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Reached after a disconnect or a failed connection, so the client is
                    // released there.
                    gatt.close();//消除comm忙标志
                    if (!responded) {
                        responded = true;
                        responseError(-126, "连接设备失败");
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                // If discovery fails or the service is missing, disconnect leads to the
                // STATE_DISCONNECTED branch, which reports the error.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService smartdoorService = gatt.getService(UUID.fromString("00002396-0000-1000-8000-00805F9B34FB"));
                    if (smartdoorService != null) {
                        BluetoothGattCharacteristic smartdoorCharacteristic = smartdoorService.getCharacteristic(UUID.fromString("00003234-0000-1000-8000-00805F9B34FB"));
                        // getBytes() encodes the content with the platform's default charset.
                        smartdoorCharacteristic.setValue(content.getBytes());
                        gatt.writeCharacteristic(smartdoorCharacteristic);//写入开锁指令
                        return;
                    }
                }
                gatt.disconnect();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);

                // Success is reported only for GATT_SUCCESS. After a failed write the code just
                // disconnects, and the disconnect branch reports the error. Both paths pause 200
                // ms before disconnecting.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    responded = true;
                    responseSuccess();
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                gatt.disconnect();
            }
        };

        //扫描结果回调
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);

                // Keeps the result with the highest RSSI; for example, -60 replaces -75.
                if (scanResult == null) {
                    scanResult = result;
                } else if (result.getRssi() > scanResult.getRssi()) {
                    scanResult = result;
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }
        };
    }
}
