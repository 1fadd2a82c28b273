/*
 * Fetches the category directory through GetCategoryDirTask and, on success, sends its
 * night-disturb data to the caller's Handler and then submits category switches through
 * CategoryDirSwitchProcessor. requestCategoryDir builds and starts a new task for each call, and
 * the shared resultListener later receives the result and picks the messages to post. The same
 * context and handler go to the chained processor, so switch results reach the same Handler as the
 * directory result. A failed result or data of another type posts an empty message with what
 * 589832 and a 589878 message whose arg1 is 0.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.CategoryDirEntity;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.bean.NightDisturbEntity;
import com.mivaro.mobile.yunxin.ui.network.task.GetCategoryDirTask;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryDirProcessor {


	/*引用上下文对象*/
	private Context context;

	/*引用回调Handler对象*/
	private Handler handler;

	public CategoryDirProcessor(Context context,Handler handler){

		this.context = context;
		this.handler = handler;
	}

	/**
	 * 调起任务请求服务
	 */
	public void requestCategoryDir(String param,String code){

		// A new task is built on every call, while all tasks share the single resultListener
		// field.
		GetCategoryDirTask task = new GetCategoryDirTask(context);
		task.setParams(param,code);

		
		SuningLog.i("GetCategoryDirProcessor","_fun#post:task = " + task);
		// The listener is attached before execute, so the result has a receiver when it arrives.
		task.setOnResultListener(resultListener);
		task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
		task.execute();
	}

	/**
	 * 网络请求回调接口
	 */
	private  SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
		@Override
		public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

			// A null result and an unsuccessful result both take the else branch below.
			if(suningNetResult != null && suningNetResult.isSuccess()){
				
				SuningLog.w("GetCategoryDirProcessor","_fun#onResult:result success , result = " + suningNetResult.getData());
				// The instanceof test guards the cast on the next line; a successful result
				// carrying data of any other type goes to the failure branch.
				if(suningNetResult.getData() != null && suningNetResult.getData() instanceof  CategoryDirEntity){

					CategoryDirEntity categoryDirEntity = (CategoryDirEntity) suningNetResult.getData();
					if(categoryDirEntity != null) {
						NightDisturbEntity nightDisturbEntity = categoryDirEntity.getNightDisturbEntity();
						// arg1 1 marks a loaded directory, even when the directory holds no
						// night-disturb entity and obj is null.
						notifyNightDisturb(nightDisturbEntity,1);

						/*提交"聊天消息提醒"分类的开关请求*/
						// the categories the directory lists, then the chat reminders last
						List<CategorySwitchEntity> entities = categoryDirEntity.getCategorySwitchEntityList() != null
								? categoryDirEntity.getCategorySwitchEntityList() : new ArrayList<CategorySwitchEntity>();
						// The chat reminder entry with code "M001" is added after the directory's
						// own entries; with no list in the directory, the submitted list holds
						// only this entry.
						CategorySwitchEntity entity = new CategorySwitchEntity();
						entity.setCategoryCode("M001");
						entity.setCategoryName("聊天消息提醒");
						entities.add(entity);
						CategoryDirSwitchProcessor switchProcessor = new CategoryDirSwitchProcessor(context,handler);
						// The session id comes from ConnectionManager, not from the param passed
						// to requestCategoryDir.
						switchProcessor.submitCategorySwitch(ConnectionManager.getInstance().getSessionId(),entities);
					}else{
						notifyNightDisturb(null,0);
					}
				}else{
					notifyHandler(589832,null);
					notifyNightDisturb(null,0);
				}
			}else{
				SuningLog.w("GetCategoryDirProcessor","_fun#onResult:result is empty");
				notifyHandler(589832,null);
				notifyNightDisturb(null,0);
			}
		}

	};


	/**
	 * 用于数据回调转发
	 */
	private void notifyHandler(int because, List<CategorySwitchEntity> entity){

		// With no handler the message is dropped and nothing is reported.
		if(handler != null){

			// Every call in this class passes null, so only the sendEmptyMessage branch runs here.
			if(entity != null){

				Message message = new Message();
				message.obj = entity;
				handler.sendMessage(message);
			}else{

				handler.sendEmptyMessage(because);
			}
		}
	}


	/**
	 * 用于转发免打扰时间数据
	 */
	private void notifyNightDisturb(NightDisturbEntity entity,int code){
		if(handler != null){
			Message message = new Message();
			// Receivers tell the outcome apart by arg1 (1 loaded, 0 failed); obj may be null in
			// either case.
			message.what = 589878;
			message.obj = entity;
			message.arg1 = code;
			handler.sendMessage(message);
		}
	}
}
