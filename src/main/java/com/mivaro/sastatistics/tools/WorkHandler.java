/*
 * Runs work on a dedicated background thread. The constructor starts a HandlerThread and binds a
 * Handler to its Looper. Posted runnables and messages for the supplied callback then execute on
 * that thread, one at a time, in queue order.
 */
package com.mivaro.sastatistics.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handler在工作线程工作
 */
public final class WorkHandler {

  public static ChangeQuickRedirect changeQuickRedirect;
  private Handler handler;

  /**
   * Handler在工作线程工作
   * @param messageCallback Handler消息处理回调(注册到MessageQueue, 由工作线程去执行)
   */
  public WorkHandler(MessageCallback messageCallback) {
    // Each instance starts its own thread. It must be started before getLooper can hand back its
    // looper.
    HandlerThread handlerThread = new HandlerThread("work-thread");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper(), messageCallback);
  }

  /**
   * 延迟1秒发送一条消息(what = 256)
   */
  public final void sendDelayedMessage() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30665, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Message message = handler.obtainMessage();
    message.what = 256;
    // About one second later, the callback's handleMessage receives this message with what 256 on
    // the work thread.
    handler.sendMessageDelayed(message, 1000L);
  }

  /**
   * 把runnable注册到MessageQueue的队列尾
   */
  public final void post(Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 30664, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
      return;
    }
    // A zero delay appends the runnable behind anything already queued.
    handler.postDelayed(runnable, 0L);
  }

  public interface MessageCallback extends Handler.Callback {
  }
}
