/*
 * Serializable base model that carries an error code and message, requires each subclass to define
 * toString, and offers deepClone, which copies the object through a Java serialization round trip
 * in memory.
 */
package com.mivaro.oneplayer.utils.basemode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id, so serialized bytes are not rejected over a mismatch with an id computed from
     * the class shape.
     */
    private static final long serialVersionUID = 1;
    private int errorCode;
    private String message;

    @Override
    public abstract String toString();

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    // Copies this model by serializing it and reading it back; returns null on failure.
    public Object deepClone() {
        // If an installed Robust patch covers this method, isSupported is true and the patched
        // result is returned instead of running the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28346, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Serializes the whole object graph, subclass fields included; a field that cannot be
            // serialized throws here and deepClone returns null.
            objectOutputStream.writeObject(this);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Yields a new instance of the runtime class, not a shared reference, so callers cast
            // the result to the subclass.
            return objectInputStream.readObject();
        } catch (Exception e) {
            // Appending e to "" logs the exception's toString, which includes its class name.
            LogUtils.error("" + e);
            return null;
        } finally {
            // Closes in reverse order of creation, each in its own try, so one failed close does
            // not skip the rest; null checks skip streams never created because an earlier step
            // threw.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        }
    }
}
