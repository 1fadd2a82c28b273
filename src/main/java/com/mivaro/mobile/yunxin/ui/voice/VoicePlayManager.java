/*
 * Plays one voice recording at a time and routes it to speaker or earpiece, letting the proximity
 * sensor switch routes during playback. play takes audio focus, releases any earlier player,
 * builds a fresh wake lock, picks the route, notifies the listener, prepares and starts
 * synchronously, and only then registers for proximity events. stop runs on completion, on a
 * playback error or when called. It unregisters the sensor, frees the player, focus and wake lock,
 * and sets idle. onSensorChanged flips proximityFar and calls play again on the same file, so the
 * new route applies from the start.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

/**
 * 类说明：播放音频类 处理听筒和扬声器模式切换
 */
public class VoicePlayManager implements SensorEventListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static VoicePlayManager instance;
	/** 当前播放的消息 */
	private MsgEntity msgEntity;
	/** 当前播放的录音的存储路径 */
	private String audioPath;
	private final String TAG = "VoicePlayManager";

	/** 是否为听筒模式 */
	private boolean earpieceMode;

	/**
	 * Starts true, so a first play outside earpiece mode goes to the speaker.
	 */
	private boolean proximityFar = true;// 是否离的远，为否时靠近
	/**
	 * stop sets it; the first proximity change after a start only clears it and does not notify
	 * the listener.
	 */
	private boolean idle = true;// 停止后的首次距离变化不通知监听

	private MediaPlayer mediaPlayer;
	private AudioManager mAudioManager;
	/**
	 * A proximity screen-off lock, rebuilt on every play and set to null by stop.
	 */
	private PowerManager.WakeLock wakeLock;
	private final PowerManager powerManager;
	private SensorManager sensorManager;
	private Sensor proximitySensor;// 距离感应器

	public interface VoicePlayListener {
		void onPlayStart();

		void onPlayStop();

		void onProximityChanged();
	}

	private VoicePlayListener listener;

	/**
	 * getInstance passes the application context, so the singleton holds no Activity reference.
	 */
	private VoicePlayManager(Context con) {
		mAudioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		// 屏幕管理
		powerManager = (PowerManager) con
				.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null) {
			wakeLock = powerManager.newWakeLock(
					PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
		}

		sensorManager = (SensorManager) con
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			proximitySensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);// 距离感应器
		}
	}

	public static VoicePlayManager getInstance(Activity context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null,
				changeQuickRedirect, true, 22803, new Class[] { Activity.class },
				VoicePlayManager.class);
		if (result.isSupported) {
			return (VoicePlayManager) result.result;
		}

		// Double-checked creation of the single shared instance under the class lock.
		if (instance == null) {
			synchronized (VoicePlayManager.class) {
				if (instance == null) {
					instance = new VoicePlayManager(
							context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (PatchProxy.proxy(new Object[] { event }, this, changeQuickRedirect,
				false, 22804, new Class[] { SensorEvent.class }, Void.TYPE)
				.isSupported) {
			return;
		}

		float distance = event.values[0];
		// Near means the reading is below the sensor's maximum range: with a maximum of 5, a
		// reading of 0 is near and a reading of 5 is far.
		boolean proximityNear = distance < proximitySensor.getMaximumRange();

		// Equal values mean the state changed: far was true and the reading is now near, or far
		// was false and the reading is now far.
		if (proximityFar == proximityNear) {// 远近状态发生变化
			proximityFar = !proximityNear;

			// Only in speaker mode is the listener told; the first change after stop or start is
			// swallowed so the initial speaker start is not reported.
			if (!earpieceMode) {// 非听筒模式变成听筒模式
					// 第一次播放不并通知，否则第一次是扬声器，过会听筒所以重新播放一次
				if (idle) {
					idle = false;
				} else {
					if (listener != null) {
						listener.onProximityChanged();
					}
				}
			}

			// Restarts the same file from the beginning with the same mode, and play re-routes
			// using the updated proximityFar.
			play(audioPath, earpieceMode);
		}
	}

	public void play(String audioPath, boolean earpieceMode) {
		if (PatchProxy.proxy(new Object[] { audioPath,
				new Byte(earpieceMode ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
				false, 22805, new Class[] { String.class, boolean.class },
				Void.TYPE).isSupported) {
			return;
		}

		// Without transient focus nothing changes: the earlier player, route and listener state
		// stay as they were.
		if (!requestAudioFocus()) {
			return;
		}
		releasePlayer();

		this.earpieceMode = earpieceMode;
		this.audioPath = audioPath;

		mediaPlayer = new MediaPlayer();

		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = powerManager.newWakeLock(
				PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);

		// Earpiece mode keeps the earpiece route whatever the distance; otherwise far gives
		// speaker plus a held wake lock, and near gives earpiece with the lock released.
		if (this.earpieceMode) {
			updateWakeLock();
			setEarpieceMode();
		} else {
			switchAudioMode(proximityFar);
		}

		// Fires before the data source is set, so a bad file still produces onPlayStart followed
		// by onPlayStop from the catch block.
		if (listener != null) {
			listener.onPlayStart();
		}

		try {
			mediaPlayer.setDataSource(audioPath);

			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (PatchProxy.proxy(new Object[] { mp }, this,
							changeQuickRedirect, false, 22814, new Class[] { MediaPlayer.class },
							Void.TYPE).isSupported) {
						return;
					}

					stop();
				}
			});
			// prepare has already run synchronously, so start begins playback at once; the
			// completion listener then calls stop.
			mediaPlayer.start();
		} catch (Exception e) {
			stop();
			return;
		}

		// Registration happens only after a successful start, and stop unregisters it.
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void releasePlayer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22806, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Skips a lock that is already held; because the lock is not reference-counted, a single
	 * release undoes any number of acquires.
	 */
	private void updateWakeLock() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22807, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				return;
			}

			wakeLock.setReferenceCounted(false);
			if (proximityFar) {
				wakeLock.acquire();
			} else {
				wakeLock.release();
			}
		}
	}

	/**
	 * Acts only on a lock that is not held; the one play just created is fresh, so from play the
	 * route is always set here.
	 */
	private void switchAudioMode(boolean setSpeaker) {
		if (PatchProxy.proxy(new Object[] { new Byte(setSpeaker ? (byte) 1 : (byte) 0) }, this,
				changeQuickRedirect, false, 22808, new Class[] { boolean.class },
				Void.TYPE).isSupported) {
			return;
		}

		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				return;
			}

			wakeLock.setReferenceCounted(false);
			if (setSpeaker) {
				wakeLock.acquire();
				setSpeakerMode();
			} else {
				setEarpieceMode();
				wakeLock.release();
			}
		}
	}

	private void setSpeakerMode() {// 设为扬声器模式
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22809, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		mAudioManager.setSpeakerphoneOn(true);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		// play calls this before prepare, which is when the stream type must be set for it to take
		// effect.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	private void setEarpieceMode() {// 设为听筒模式
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22810, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		mAudioManager.setSpeakerphoneOn(false);
		mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * 请求获取和音频有关的focus
	 * 
	 * @return 如果获取成功返回true
	 */
	private boolean requestAudioFocus() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22811, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}

		// Asks for transient focus with no change listener, so a later focus loss does not stop
		// playback.
		int ret = mAudioManager.requestAudioFocus(null,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			return true;
		}

		return false;
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22812, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Re-arms the silent first proximity change for the next play.
		idle = true;
		if (listener != null) {
			listener.onPlayStop();
		}
		sensorManager.unregisterListener(this);
		try {
			if (mediaPlayer != null) {
				// stop throws IllegalStateException on a player that never prepared; swallowing it
				// lets release still run.
				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (mAudioManager != null) {
				// Abandons with the same null listener used in the request and resets the audio
				// mode from in-call back to normal.
				mAudioManager.abandonAudioFocus(null);
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
			}
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {

		}
	}

	public boolean isPlaying() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				22813, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}

		// False once stop has set the player to null.
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public VoicePlayManager setPlayListener(VoicePlayListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Only stored and returned for callers; playback never reads it.
	 */
	public MsgEntity getMsgEntity() {
		return msgEntity;
	}

	public VoicePlayManager setMsgEntity(MsgEntity msgEntity) {
		this.msgEntity = msgEntity;
		return this;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
