/*
 * Hands out one lazily created DecoderHolder and, through it, one lazily created BarcodeDecoder
 * typed as Decoder.
 */
package com.mivaro.hps.decode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.decode.impl.BarcodeDecoder;

public class DecoderHolder {
    private static volatile DecoderHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Decoder decoder;

    /**
     * The volatile field lets callers skip the lock once the holder is set, and the second null
     * check inside the lock stops two threads from each creating one.
     */
    public static DecoderHolder getInstance() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1180, new Class[0], DecoderHolder.class);
      if(proxyResult.isSupported) {
        return (DecoderHolder)proxyResult.result;
      } else {
        if (instance == null) {
            synchronized (DecoderHolder.class) {
                if (instance == null) {
                    instance = new DecoderHolder();
                }
            }
        }
        return instance;
      }
    }

    /**
     * The decoder is built on the first call and that same object is returned afterwards, so its
     * asynchronous state is shared by every caller.
     */
    public Decoder getDecoder() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1181, new Class[0], Decoder.class);
      if(proxyResult.isSupported) {
        return (Decoder)proxyResult.result;
      } else {
        if (decoder == null) {
            decoder = new BarcodeDecoder();
        }
        return decoder;
      }
    }
}
