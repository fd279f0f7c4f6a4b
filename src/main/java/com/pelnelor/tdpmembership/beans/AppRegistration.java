/*
 * Plain getter and setter holder with no checks or defaults: a field that is never set stays null,
 * and calling a setter again replaces the earlier value.
 */
package com.pelnelor.tdpmembership.beans;

/**
 * The device and mobile number sent when the app registers a phone for OTP.
 */
public class AppRegistration {
    private String mobileNo;
    private String deviceId;
    private String deviceName;
    /**
     * Kept separate from deviceId; nothing here links the two values or checks either one.
     */
    private String imeiNo;
    /**
     * Free text; nothing here limits it to known operating system names.
     */
    private String deviceOS;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }
}
