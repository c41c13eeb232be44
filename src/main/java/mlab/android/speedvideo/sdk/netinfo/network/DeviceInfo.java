/*
 * Holds a phone's brand, model, Android release and SDK level as text and prints them on one line;
 * only the model can be read back on its own.
 */
package mlab.android.speedvideo.sdk.netinfo.network;

/**
 * The phone's build description: model, SDK level, release and brand.
 */
public class DeviceInfo {
    private String model;
    private String sdk;
    private String release;
    private String brand;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        // Unset fields print as "null"; brand "Acme", model "X1", release "14" and sdk "34" give
        // "Acme X1 (Android 14, SDK 34)".
        return brand + " " + model + " (Android " + release + ", SDK " + sdk + ")";
    }
}
