package com.huawei.hae.mcloud.bundle.base.network.callback;

/**
 * The Network callback whose response is converted to an object of the given result type.
 *
 */
public abstract class BeanCallback<T> implements NetworkCallback<T> {

    /**
     * Raw Class so both bean and array types fit; Converters uses isArray() to choose the
     * converter.
     */
    private Class mResultType = null;

    public BeanCallback(Class clazz) {
        mResultType = clazz;
    }

    /**
     * Bean results are delivered on the main thread unless a subclass overrides this.
     */
    @Override
    public boolean isMainThread() {
        return true;
    }

    public Class getResultType() {
        return mResultType;
    }

}
