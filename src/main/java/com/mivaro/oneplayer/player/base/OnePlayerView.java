/*
 * Wraps a player kernel obtained from PlayerKernelHelper and keeps an integer playback state
 * beside it. Each control method forwards to the kernel when one exists and logs the call.
 * Lifecycle calls also set state and report it to the registered PlayerListener through
 * dispatchState. Kernel callbacks wired by setPlayerListener move state to prepared, error or
 * completed, and are mostly dropped while state is 0. Read methods and remote-key handling use
 * state to decide whether to ask the kernel at all. Before its own logic, almost every method
 * offers its arguments to PatchProxy and returns early with the proxy's result when it reports
 * isSupported.
 */
package com.mivaro.oneplayer.player.base;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.player.utils.PlayerErrorCodeUtils;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.playerkernel.PlayerKernelHelper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.PlayerKernelWrapper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.StrategyOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.VideoViewListener;

/**
 * 统一播放器
 */
public class OnePlayerView {

	/**
	 * Static hook passed to every PatchProxy.proxy call of the outer class, together with a
	 * distinct number at each call site.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 播放器内核
	 */
	private final PlayerKernelWrapper kernel;

	/**
	 * 统一播放器回调监听
	 */
	private PlayerListener listener;

	/**
	 * 音量模块
	 */
	private AudioManager audioManager;

	/**
	 * 当前最大音量
	 */
	private int maxVolume;

	/**
	 * 播放器标识
	 */
	private String playerTag;

	/**
	 * 当前播放器状态：-1 错误，0 初始，1 已设置数据源，2 准备中，3 已准备，
	 * 4 播放中，5 暂停，6 停止，7 播放完成
	 */
	protected int state = 0;

	/**
	 * Last value given to setVideoScalingMode, so getVideoScalingMode answers without asking the
	 * kernel; it is 0 until first set.
	 */
	private int videoScalingMode;

	public OnePlayerView(Context context, String playerTag) {
		// The kernel may be null. Every method below checks it before use, so without a kernel the
		// lifecycle calls only change and dispatch state.
		kernel = PlayerKernelHelper.getPlayerKernelWrapper(context);
		PlayerErrorCodeUtils.initErrorMessages();
		this.playerTag = playerTag;
		PlayerLogUtils.logError("播放器::" + this.playerTag + "::创建对象!");
		// 查询当前播放器最大音量
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// If the audio service is unavailable, maxVolume keeps its default of 0.
		if (audioManager != null) {
			maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			PlayerLogUtils.logError("播放器::" + this.playerTag
					+ "::获取当前播放器最大音量::" + maxVolume);
		}
		// Appending this object's toString() tells instances apart in later logs; the two log
		// lines above still print the bare tag.
		this.playerTag = this.playerTag + toString();
		// Key handling is installed only when the kernel supplies a view; otherwise remote keys
		// never reach handleKeyEvent.
		if (null != kernel && kernel.getView() != null) {
			kernel.getView().setOnKeyListener(new View.OnKeyListener() {

				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					// The anonymous listener declares its own changeQuickRedirect, so this check
					// is independent of the outer class's hook.
					PatchProxyResult result = PatchProxy.proxy(
							new Object[]{view, new Integer(keyCode), event}, this,
							changeQuickRedirect, false, 27970,
							new Class[]{View.class, int.class, KeyEvent.class},
							boolean.class);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
					return handleKeyEvent(keyCode, event);
				}
			});
		}
	}


	/**
	 * @param options           播放器可配置参数
	 * @param accurateRecordMode 是否支持精准录制模式
	 */
	public void initialize(MediaPlayerOptionsBean options, int surfaceViewType,
						   boolean accurateRecordMode) {
		// The boolean is boxed as a Byte of 1 or 0 for the proxy, matching the other boolean
		// parameters in this class.
		if (PatchProxy.proxy(
				new Object[]{options, new Integer(surfaceViewType), new Byte(accurateRecordMode ? (byte) 1 : (byte) 0)},
				this, changeQuickRedirect, false, 27938,
				new Class[]{MediaPlayerOptionsBean.class, int.class,
						boolean.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.initialize(options, surfaceViewType, accurateRecordMode);
		}

		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "initialize!" + " ");
		// Resets state to 0 even if playback was under way. While state is 0, the kernel callbacks
		// below return early, until setDataSource moves state to 1.
		state = 0;
		dispatchState(state);
	}

	/**
	 * @param url            视频播放地址
	 * @param urlType        播放地址类型
	 * @param strategyOption 播放器缓存策略配置
	 */
	public void setDataSource(String url, int urlType, StrategyOptionsBean strategyOption) {
		if (PatchProxy.proxy(new Object[]{url, new Integer(urlType), strategyOption},
				this, changeQuickRedirect, false, 27941, new Class[]{String.class,
						int.class, StrategyOptionsBean.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.setDataSource(url, urlType, strategyOption);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "setDataSource::path=" + url);
		// State 1 is set after the kernel call whether or not a kernel exists.
		state = 1;
		dispatchState(state);
	}


	/**
	 * @param startPosMs        视频开始播放的位置
	 * @param isAccurateSeek    是否支持精准seek
	 * @param renderStartBuffer 当前视频起播需要缓存的时间 ，单位：毫秒
	 */
	public void prepareAsyncWithStartPos(int startPosMs, boolean isAccurateSeek, int renderStartBuffer) {
		if (PatchProxy.proxy(
				new Object[]{new Integer(startPosMs), new Byte(isAccurateSeek ? (byte) 1 : (byte) 0), new Integer(renderStartBuffer)},
				this, changeQuickRedirect, false, 27944,
				new Class[]{int.class, boolean.class, int.class}, void.class).isSupported) {
			return;
		}
		if (kernel != null) {
			kernel.prepareAsyncWithStartPos(startPosMs, isAccurateSeek, renderStartBuffer);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "prepareAsyncWithStartPos::startPosMs=" + startPosMs +
				", isAccurateSeek=" + isAccurateSeek +
				", renderStartBufferTimeMs=" + renderStartBuffer);
		// State 2 means preparing. It becomes 3 only when the kernel's onPrepared callback
		// arrives, which needs setPlayerListener to have wired the kernel listener.
		state = 2;
		dispatchState(state);
	}


	/**
	 * @param loadUrl 视频预加载的播放地址
	 */
	public void preLoadDataSource(String loadUrl) {
		// Preloading leaves state untouched and is not guarded by state.
		if (PatchProxy.proxy(new Object[]{loadUrl}, this, changeQuickRedirect,
				false, 27945, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.preLoadDataSource(loadUrl);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "preLoadDataSource::url=" + loadUrl);

	}


	public void start() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27946, new Class[0], void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.start();
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "start!");
		// State 4 is set at once, without waiting for any kernel confirmation.
		state = 4;
		dispatchState(state);
	}


	public void pause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27947, new Class[0], void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.pause();
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "pause!");
		state = 5;
		dispatchState(state);
	}


	public boolean isPlaying() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27948, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Returns false without asking the kernel in states 0, -1 and 6. For example, after stop()
		// sets 6 this is false even if the kernel still reports playing. In states 1, 2, 3, 5 and
		// 7 the kernel decides.
		return (getState() != 0
				&& getState() != -1
				&& getState() != 6
				&& kernel != null && kernel.isPlaying());
	}


	public void stop(boolean withScreen) {
		if (PatchProxy.proxy(new Object[]{new Byte(withScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27949, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Ignored in state 0, so a stop before setDataSource, or after initialize or release,
		// neither reaches the kernel nor dispatches a state.
		if (state == 0) {
			return;
		}
		if (null != kernel) {
			kernel.stop(withScreen);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "stop!");
		state = 6;
		dispatchState(state);
	}


	public void seekTo(int position) {

		// Seeking neither checks nor changes state; the kernel's completion arrives later through
		// OnSeekComplete.
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 27950, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.seekTo(position);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "seekTo!");

	}


	public void setPlayRate(float playRatio) {
		if (PatchProxy.proxy(new Object[]{new Float(playRatio)}, this, changeQuickRedirect, false, 27951, new Class[]{float.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.setPlayRate(playRatio);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "setPlayRate!");
	}


	public void grabDisplayShot(String path) {

		if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 27952, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.grabDisplayShot(path);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "grabDisplayShot!");
	}



	public int getCurrentPosition() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27953, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Yields 0 in states 0 and -1, or without a kernel. Unlike isPlaying, the stopped state 6
		// still queries the kernel.
		return (getState() != 0
				&& getState() != -1
				&& kernel != null) ? kernel.getCurrentPosition() : 0;
	}

	
	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27954, new Class[0], void.class).isSupported) {
			return;
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "release!");
		// State becomes 0 and is dispatched before kernel.release runs, so kernel callbacks fired
		// during or after release hit the state == 0 guards and are dropped.
		state = 0;
		dispatchState(state);
		// Wall-clock timing around kernel.release only, logged as the release cost in
		// milliseconds.
		long start = System.currentTimeMillis();
		if (null != kernel)
			kernel.release();
		long end = System.currentTimeMillis();
		long costTime = end - start;
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "release耗时：" + costTime);
	}

	
	public int getState() {
		return state;
	}

	/**
	 * 设置视频尺寸拉伸模式
	 *
	 * @param videoScalingMode 拉伸模式值
	 */
	public void setVideoScalingMode(int videoScalingMode) {
		if (PatchProxy.proxy(new Object[]{new Integer(videoScalingMode)},
				this, changeQuickRedirect,
				false, 27955, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		if (kernel != null) {
			kernel.setVideoScalingMode(videoScalingMode);
		}
		// The field is updated even when there is no kernel, so the getter reflects the request
		// rather than what the kernel applied.
		this.videoScalingMode = videoScalingMode;
	}

	public int getVideoScalingMode() {
		return videoScalingMode;
	}

	/**
	 * 开始录屏
	 */
	public void startAccurateRecord(String filePathName) {
		if (PatchProxy.proxy(new Object[]{filePathName}, this, changeQuickRedirect, false, 27956, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// Recording calls are forwarded without any state check.
		if (kernel != null) {
			kernel.accurateRecordStart(filePathName);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "accurateRecordStart!::url= " + filePathName);
	}

	/**
	 * 开始录屏
	 */
	public void startAccurateRecord(AccurateRecorderOptionsBean options) {
		if (PatchProxy.proxy(
				new Object[]{options},
				this, changeQuickRedirect,
				false, 27957, new Class[]{AccurateRecorderOptionsBean.class},
				void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.accurateRecordStart(options);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "accurateRecordStart!::options= " + options.toString());
	}

	/**
	 * 停止录屏
	 */
	public void stopAccurateRecord(boolean isCancel) {
		if (PatchProxy.proxy(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)},
				this, changeQuickRedirect, false, 27958, new Class[]{boolean.class},
				void.class).isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.accurateRecordStop(isCancel);
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "accurateRecordStop!::isCancel= " + isCancel);
	}


	/**
	 * 注册播放器回调事件监听器
	 */
	public void setPlayerListener(final PlayerListener playerListener) {
		// A null listener is ignored, so the previous listener and kernel wiring stay in place.
		if (PatchProxy.proxy(new Object[]{playerListener}, this, changeQuickRedirect, false, 27959, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (null != playerListener) {
			// The field is set before the kernel check, so dispatchState reaches this listener
			// even when there is no kernel.
			listener = playerListener;
			if (null != kernel) {
				// These callbacks call the captured playerListener directly, while state changes
				// go through dispatchState and the listener field. A later setPlayerListener
				// replaces both.
				kernel.setListener(new VideoViewListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onPrepared() {

						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27971, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						// Callbacks that arrive after release or initialize (state 0) are
						// discarded.
						if (state == 0) {
							return;
						}

						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "onPrepared接口!");
						// State is updated and dispatched before onPrepared, so a listener calling
						// getState from onPrepared sees 3.
						state = 3;
						dispatchState(state);
						playerListener.onPrepared();
					}

					@Override
					public void onError(int errType, int code) {

						if (PatchProxy.proxy(new Object[]{new Integer(errType), new Integer(code)}, this, changeQuickRedirect, false, 27972, new Class[]{int.class, int.class}, void.class).isSupported) {
							return;
						}
						if (state == 0) {
							return;
						}

						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "onError接口::what=" + errType + "::extra=" + code);
						// After state -1, isPlaying returns false, getCurrentPosition returns 0,
						// setVolume is ignored and remote keys are not handled, until a lifecycle
						// call sets a new state.
						state = -1;
						dispatchState(state);
						// The message is looked up by errType alone; code is carried in ErrMsg but
						// plays no part in the lookup. The third argument is always 2 here.
						ErrMsg errorMsg = new ErrMsg(errType, code, 2, PlayerErrorCodeUtils.getErrorMessage(errType));
						playerListener.onError(errorMsg);
					}

					@Override
					public void onInfo(int code, int extra) {

						if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(extra)}, this, changeQuickRedirect, false, 27973, new Class[]{int.class, int.class}, void.class).isSupported) {
							return;
						}
						if (state == 0) {
							return;
						}
						// Info events pass through unchanged and are not logged, unlike the other
						// callbacks.
						playerListener.onInfo(code, extra);
					}

					@Override
					public void onCompletion() {

						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27974, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						if (state == 0) {
							return;
						}
						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "onCompletion接口!");
						// Completion sets state 7, in which isPlaying still defers to the kernel
						// and remote keys can restart playback.
						state = 7;
						dispatchState(state);
						playerListener.onCompletion();
					}


					@Override
					public void onVideoSizeChanged(int width, int height) {

						if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 27975, new Class[]{int.class, int.class}, void.class).isSupported) {
							return;
						}
						// There is no state == 0 guard here, so size changes are forwarded even
						// after release.
						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "onVideoSizeChanged接口::width=" + width + "::height=" + height);
						playerListener.onVideoSizeChanged(width, height);
					}

					@Override
					public void onBufferingUpdate(int percent) {

						if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 27976, new Class[]{int.class}, void.class).isSupported) {
							return;
						}
						if (state == 0) {
							return;
						}
						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "onBufferingUpdate接口::percent=" + percent);
						// Every buffering percentage is logged, then passed on as received.
						playerListener.onBufferingUpdate(percent);
					}

					@Override
					public void OnSeekComplete() {

						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27977, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						if (state == 0) {
							return;
						}
						PlayerLogUtils.logError("播放器::" + playerTag + "::回调::" + "OnSeekComplete接口!");
						// The kernel's OnSeekComplete is mapped to the listener's onSeekComplete.
						playerListener.onSeekComplete();
					}


				});
			}
		}
	}

	/**
	 * 设置声音
	 *
	 * @param v 音量
	 */
	public void setVolume(float v) {
		if (PatchProxy.proxy(new Object[]{new Float(v)}, this, changeQuickRedirect, false, 27960, new Class[]{float.class}, void.class).isSupported) {
			return;
		}
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行:: setVolume! v: " + v + " mCurrentState： " + state);
		// Volume is applied only outside states 0, -1 and 6. Calls in those states are logged with
		// the current state and then dropped, and are not replayed later.
		if (state != 0
				&& state != -1
				&& state != 6) {
			if (kernel != null) {
				kernel.setVolume(v);
			}
		}
	}

	/**
	 * 分发播放器状态事件
	 */
	private void dispatchState(int state) {
		if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 27961, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// Before any listener is registered, state changes are recorded in the field but reported
		// to no one.
		if (null != listener) {
			listener.onStateChange(state);
		}
	}

	/**
	 * 遥控按键事件
	 */
	private boolean handleKeyEvent(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[]{
						new Integer(keyCode), event
				}, this, changeQuickRedirect, false,
						27962, new Class[]{int.class, KeyEvent.class},
						boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Keys that must reach the system, such as back, menu, volume and call keys, are never
		// consumed here.
		int[] notMediaKey = new int[]{KeyEvent.KEYCODE_ESCAPE,
				KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_MENU,
				KeyEvent.KEYCODE_CALL, KeyEvent.KEYCODE_ENDCALL};
		// 错误、初始、已设置数据源、准备中的状态下不处理按键
		int[] stopKey = new int[]{-1, 0, 1, 2};
		// Non-media keys are checked first, so they return false in every state.
		for (int i : notMediaKey) {
			if (keyCode == i) {
				return false;
			}
		}
		// In states -1, 0, 1 and 2 no key is consumed, so nothing toggles before the kernel has
		// prepared.
		for (int i : stopKey) {
			if (getState() == i) {
				return false;
			}
		}
		// Play/pause, headset hook, D-pad center and Enter toggle on ACTION_DOWN only. True is
		// returned for both down and up events, so the matching up event is consumed as well.
		if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
				|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// isPlaying combines state with the kernel, so in state 5 this calls start() and in
			// state 4 it calls pause() when the kernel agrees.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isPlaying()) {
					pause();
				} else {
					start();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (isPlaying()) {
				pause();
			}
			return false;
		}
		// Any other key is left to other handlers.
		return false;
	}

	public void setLooping(boolean isOpen) {
		if (PatchProxy.proxy(
				new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)},
				this,
				changeQuickRedirect,
				false,
				27963,
				new Class[]{boolean.class},
				Void.TYPE)
				.isSupported) {
			return;
		}
		if (null != kernel) {
			kernel.setLooping(isOpen);
		}
		// Looping is forwarded without a state check and does not change state.
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "setLooping!::isLooping= " + isOpen);
	}


	/**
	 * 获得播放器view
	 */
	public View getView() {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[]{}, this, changeQuickRedirect, false, 27964,
						new Class[]{}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Returns null when there is no kernel, as the constructor's key-listener setup also
		// allows for.
		if (null != kernel) {
			return kernel.getView();
		}
		return null;
	}

	/**
	 * 获取视频时长
	 */
	public int getDuration() {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[]{}, this, changeQuickRedirect, false, 27965,
						new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Duration is taken from the kernel in any state, unlike getCurrentPosition; without a
		// kernel it is 0.
		return null != kernel ? kernel.getDuration() : 0;
	}


	public void setVideoScaleRate(float videoScaling) {
		if (PatchProxy.proxy(
				new Object[]{new Float(videoScaling)},
				this, changeQuickRedirect,
				false, 27966, new Class[]{float.class},
				void.class).isSupported) {
			return;
		}
		// Forwarded without a state check; the value is not stored locally, unlike the scaling
		// mode.
		if (null != kernel)
			kernel.setVideoScaleRate(videoScaling);
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "setVideoScaleRate!::videoScaling= " + videoScaling);
	}


	public void setDataCacheTimeMs(int cacheLength) {
		if (PatchProxy.proxy(
				new Object[]{new Integer(cacheLength)}, this, changeQuickRedirect,
				false, 27969, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// The cache length in milliseconds is passed to the kernel unchanged, whatever the current
		// state.
		if (null != kernel)
			kernel.setDataCacheTimeMs(cacheLength);
		PlayerLogUtils.logError("播放器::" + playerTag + "::执行::" + "setDataCacheTimeMs!::ms= " + cacheLength);
	}
}
