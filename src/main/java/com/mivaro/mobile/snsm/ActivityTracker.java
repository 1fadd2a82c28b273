/*
 * Tracks the app's activities through lifecycle callbacks and drives app-wide work from them. A
 * single lazily created instance holds two pieces of state. The first is a list of created, not
 * yet destroyed activities, used to register activity subscribers on the event bus and to pick a
 * context for switch lookups. The second is a count of started top-level activities, used to
 * detect moves between foreground and background and to post ProcessStateEvent codes 2 and 1. Work
 * runs in resume/pause pairs: page statistics, DNS processing, the floating view and the network
 * error view start on resume and stop on pause. Login events from the bus trigger a channel query
 * whose outcome is posted as a ChannelServiceEvent.
 */
package com.mivaro.mobile.snsm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mmds.ActivityHooks;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.display.net.NetErrorViewManager;
import com.mivaro.mobile.snsm.host.InitialActivity;
import com.mivaro.mobile.snsm.host.push.ui.AlarmReceiver;
import com.mivaro.mobile.snsm.host.settings.bean.PageModule;
import com.mivaro.mobile.snsm.host.settings.task.QueryChannelsTask;
import com.mivaro.mobile.snsm.util.FloatViewManager;
import com.mivaro.mobile.snsm.util.ClipboardSymbolHelper;
import com.mivaro.mobile.snsm.util.MsgCodeUtil;
import com.mivaro.mobile.util.ClosedChannelUtils;
import com.mivaro.mobile.util.ClipboardHelper;
import com.mivaro.service.ebuy.service.base.event.ChannelServiceEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity包装器,监听当前的activity
 */
public class ActivityTracker extends ActivityLifecycleObservable implements EventBusSubscriber {
	/**
	 * Created lazily by getInstance; the constructor is private, so getInstance is the only place
	 * that creates it.
	 */
	private static ActivityTracker instance;
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Started top-level activities minus stopped ones. It begins at -1, so the first start in the
	 * process only moves it to 0 and then 1, without posting a back-to-front event. After that, 0
	 * means every top-level activity is stopped, that is, the app is in the background.
	 */
	private int startedCount = -1;
	
	/**
	 * Activities created and not yet destroyed, oldest first, with no duplicates. postChannelEvent
	 * uses the last entry as its context.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private ActivityTracker(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances. Like every method
	 * here, it first asks PatchProxy whether a patch handles the call and returns the patched
	 * result if so.
	 */
	public static synchronized ActivityTracker getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17769, new Class[0],
				ActivityTracker.class);
		if (result.isSupported) {
			return (ActivityTracker) result.result;
		}
		if(instance == null){
			instance = new ActivityTracker();
		}
		
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityCreated(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { activity, savedInstanceState }, this, changeQuickRedirect, false, 17770,
				new Class[] { Activity.class, Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityCreated(activity, savedInstanceState);
		// The tracker subscribes to the bus when the first activity is created, and again whenever
		// the list has emptied and a new activity appears.
		if (activities.isEmpty()) {
			EventBusProvider.register(this);
		}
		// The contains check stops repeated callbacks for the same activity from adding or
		// registering it twice; onActivityDestroyed undoes both steps.
		if (!activities.contains(activity)) {
			activities.add(activity);
			if (activity instanceof EventBusSubscriber) {
				SuningApplication.getInstance().registerEvent((EventBusSubscriber) activity);
			}
		}
		SuningLog.d("SuningActivityAspector", "onActivityCreated ..." + activity.getClass().getSimpleName());
	}


	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityStarted(android.app.Activity)
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false, 17771, new Class[] { Activity.class },
				Void.TYPE).isSupported) {
			return;
		}
        super.onActivityStarted(activity);
        SuningLog.d("SuningActivityAspector", "onActivityStarted ..." + activity.getClass().getSimpleName());
        // Only top-level activities are counted; an embedded child returns its parent from
        // getParent and is skipped, so a host and its children count once.
        if(activity.getParent() == null){
    		// Worked trace: launching A moves the count -1, 0, 1. Opening B starts B (2) before
    		// stopping A (1). Pressing Home stops B (0), which posts event 1 in onActivityStopped.
    		// Returning starts B while the count is 0, so event 2 is posted here and the count
    		// becomes 1.
    		if (startedCount == 0) {
    			SuningLog.i("SuningActivityAspector", "Application process back to front.");
				EventBusProvider.postEvent(new ProcessStateEvent(2));
				AlarmReceiver.isForeground = true;
				SuningApplication.getInstance().getUserService();
				//前台时启动url过滤
    			SuningCaller.getInstance().getTaskUrlFilter();
    		} else if (startedCount == -1) {
    			startedCount = 0;
    		}
    		startedCount++;
        }
    }
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityResumed(android.app.Activity)
	 */
	@Override
	public void onActivityResumed(final Activity activity) {
		if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false, 17772, new Class[] { Activity.class },
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResumed(activity);
		// Statistics run only for activities that implement IPagerStatistics and report them
		// enabled; onActivityPaused makes the matching pause call under the same checks.
		if(activity instanceof IPagerStatistics){
			IPagerStatistics statictis = (IPagerStatistics)activity;
			if(statictis.isPagerStatisticsEnable()){
				statictis.pagerStatisticsOnResume();
			}
		}
		SuningLog.d("SuningActivityAspector", "onActivityResumed ..." + activity.getClass().getSimpleName());
		SNDnsProcessor.onResume();
		if(activity.getParent() == null){
			// The switch defaults to "0", so the floating view is handled unless the switch holds
			// another value. Both the switch and the readiness are read again on every resume.
			String flot = SwitchManager.getInstance(activity).getSwitchValue("showAdvFloatView", "0");
			boolean floatReady = FloatViewManager.getInstance().isReady();
			if("0".equals(flot)){
				if(floatReady){
					FloatViewManager.getInstance().show(activity);
				}
				// The listener captures this activity, so closing the floating view shows it again
				// on this activity.
				FloatViewManager.getInstance().setOnCloseListener(new FloatViewManager.OnCloseListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClose() {
						if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17780, new Class[]{}, Void.TYPE).isSupported){
							return;
						}
						FloatViewManager.getInstance().show(activity);
					}
				});
			}
		}
		// Clipboard checks run on each resume of every base activity except InitialActivity; the
		// three calls keep the same order in both branches.
		if(activity instanceof SuningBaseActivity && !(activity instanceof InitialActivity)) {
			int realVer = Build.VERSION.SDK_INT;
			// On API 29 and above the clipboard checks run after posting to the decor view.
			if (realVer >= 29) {
				// Posting defers the reads to a later message on the main thread, after onResume
				// returns. From API 29 the platform lets only the app with input focus read the
				// clipboard.
				activity.getWindow().getDecorView().post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17781, new Class[]{}, Void.TYPE).isSupported) {
							return;
						}
						ClipboardHelper.getClipboardText(activity);
						ClipboardSymbolHelper.refreshSymbolConfig((SuningBaseActivity) activity);
						MsgCodeUtil.checkClipboard((SuningBaseActivity) activity);
					}
				});
			} else {
				ClipboardHelper.getClipboardText(activity);
				ClipboardSymbolHelper.refreshSymbolConfig((SuningBaseActivity) activity);
				MsgCodeUtil.checkClipboard((SuningBaseActivity) activity);
			}
		}
		// Attached on every resume and detached in onActivityPaused, so the error view is added to
		// each activity as it resumes and removed when it pauses.
		NetErrorViewManager.attachNetErrorView(activity);
		// the risk SDK (mmds) records the taps on the page's views for the requests that ask for them
		new ActivityHooks(activity).start();
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityPaused(android.app.Activity)
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false, 17773, new Class[] { Activity.class },
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityPaused(activity);
		if(activity instanceof IPagerStatistics){
			IPagerStatistics statictis = (IPagerStatistics)activity;
			if(statictis.isPagerStatisticsEnable()){
				statictis.pagerStatisticsOnPause();
			}
		}
		SuningLog.d("SuningActivityAspector", "onActivityPaused ..." + activity.getClass().getSimpleName());
		SNDnsProcessor.onPause();
		// Mirrors the resume check: with the switch at "0" and the view ready, the floating view
		// is hidden from the activity being paused.
		if(activity.getParent() == null){
			String flot = SwitchManager.getInstance(activity).getSwitchValue("showAdvFloatView", "0");
			boolean floatReady = FloatViewManager.getInstance().isReady();
			if("0".equals(flot)){
				if(floatReady){
					FloatViewManager.getInstance().hide(activity);
				}
			}
		}
		NetErrorViewManager.detachNetErrorView(activity);
		
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityStopped(android.app.Activity)
	 */
	@Override
	public void onActivityStopped(Activity activity) {
		if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false, 17774, new Class[] { Activity.class },
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityStopped(activity);
		SuningLog.d("SuningActivityAspector", "onActivityStopped ..." + activity.getClass().getSimpleName());
		if (activity.getParent() == null) {
			// Decremented only for top-level activities, matching the increment in
			// onActivityStarted. Reaching 0 means the last started top-level activity has stopped;
			// the AlarmReceiver flag set on return to the front is cleared here.
			startedCount--;
			if (startedCount == 0) {
				SuningLog.i("SuningActivityAspector", "Application process front to back.");
				EventBusProvider.postEvent(new ProcessStateEvent(1));
				AlarmReceiver.isForeground = false;
				SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivitySaveInstanceState(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		if (PatchProxy.proxy(new Object[] { activity, outState }, this, changeQuickRedirect, false, 17775,
				new Class[] { Activity.class, Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onActivitySaveInstanceState(activity, outState);
		SuningLog.d("SuningActivityAspector", "onActivitySaveInstanceState ..." + activity.getClass().getSimpleName());
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable#onActivityDestroyed(android.app.Activity)
	 */
	@Override
	public void onActivityDestroyed(Activity activity) {
		if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false, 17776, new Class[] { Activity.class },
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityDestroyed(activity);
		// Mirrors onActivityCreated: only a tracked activity is removed and, if it is a
		// subscriber, unregistered, so an untracked activity causes no unregister call.
		if (activities.contains(activity)) {
			activities.remove(activity);
			if(activity instanceof EventBusSubscriber) {
				SuningApplication.getInstance().unregisterEvent((EventBusSubscriber) activity);
			}
		}
		SuningLog.d("SuningActivityAspector", "onActivityDestroyed ..." + activity.getClass().getSimpleName());
	}



	@Override
	public void onSuningEvent(UserEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17777, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		int type = event.getEventType();
		// Logout needs no query: closed channels are reset to empty and code "3" is posted at
		// once. Login and auto login go through postChannelEvent with codes "2" and "1"; other
		// event types are ignored.
		if (type == UserEvent.TYPE_LOGOUT) {
			ClosedChannelUtils.setClosedChannels("");
			EventBusProvider.postEvent(new ChannelServiceEvent("3"));
		} else if (type == UserEvent.TYPE_LOGIN) {
			postChannelEvent("2");
		} else if(type == UserEvent.TYPE_AUTO_LOGIN) {
			postChannelEvent("1");
		}
	}
	
    /**
     * The newest tracked activity, or the application when none is left, supplies the context for
     * SwitchManager. When the ServiceManage switch is "1" (its default), the channel list is
     * queried first; otherwise the closed channels are cleared. In both cases a
     * ChannelServiceEvent with channelCode is posted.
     */
    private void postChannelEvent(final String channelCode) {
		if (PatchProxy.proxy(new Object[]{channelCode}, this, changeQuickRedirect, false, 17778, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Falls back to the application instance when no activity is tracked, so the switch lookup
		// always gets a context.
		Context context = activities.isEmpty() ? SuningApplication.getInstance() : activities.get(activities.size() - 1);
		if ("1".equals(SwitchManager.getInstance(context).getSwitchValue("ServiceManage", "1"))) {
			QueryChannelsTask task = new QueryChannelsTask();
			task.setOnResultListener(new SuningNetTask.OnResultListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17782, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
						return;
					}
					// Closed channels are replaced only when the query succeeds with data;
					// otherwise the previous value stays. The event is posted either way, so
					// subscribers hear back whatever the outcome.
					if (result != null && result.isSuccess() && result.getData() != null) {
						ClosedChannelUtils.setClosedChannels(((PageModule) result.getData()).getChannel());
					}
					EventBusProvider.postEvent(new ChannelServiceEvent(channelCode));
				}
			});
			task.execute();
		} else {
			ClosedChannelUtils.setClosedChannels("");
			EventBusProvider.postEvent(new ChannelServiceEvent(channelCode));
		}
	}
    
    public int getProcessState() {
    	// Returns 2 while at least one top-level activity is started and 1 otherwise, the same
    	// codes posted in ProcessStateEvent. Before the first start the count is -1, which gives
    	// 1.
    	return startedCount >= 1 ? 2 : 1;
    }

	@Override
	public void onSuningEvent(ExitAppEvent event) {
	}
}
