/*
 * Stores the preload cache in SQLite: a video table keyed by identify, and a cid_Info table whose
 * rows point at a video through videoIdentify. The constructor opens a writable database through
 * the nested open helper, which creates both tables on first run and adds cid_Info on upgrade.
 * Readers build Video and CidInfo objects from cursors and close those cursors in finally blocks.
 * addVideo and addCidInfo catch and log failures, while deleteVideo and updateTimestamp let
 * exceptions reach the caller.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SQLHelper {
	/**
	 * Robust patch hook, checked through PatchProxy at the start of the methods below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/** The preload cache database; version 2 added the cid_Info table. */
	static final String DATABASE_NAME = "mediastation.db";
	static final int DATABASE_VERSION = 2;

	private SQLiteDatabase database;

	public SQLHelper(Context context) {
		// getWritableDatabase runs onCreate or onUpgrade as needed before returning, so later
		// methods see both tables.
		database = new VideoSQLiteOpenHelper(context).getWritableDatabase();
	}

	public List<Video> getVideos(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27857,new Class[0],List.class);
		if (result.isSupported){
			return (List) result.result;
		}
		List<Video> videos = new ArrayList<>();
		// Every row is read, ordered by ascending timestamp, so the list starts with the video
		// whose timestamp is lowest.
		Cursor cursor = database.query("video", null, "" ,null,"","","timestamp");
		try {
			if (cursor != null){
				while (cursor.moveToNext()){
					Video video = new Video();
					video.url = cursor.getString(cursor.getColumnIndex("url"));
					video.timestamp = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("timestamp")));
					video.identify = cursor.getString(cursor.getColumnIndex("identify"));
					video.status = cursor.getInt(cursor.getColumnIndex("status"));
					video.fileSize = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("fileSize")));
					videos.add(video);
				}
			}
		}catch (Exception e){
			// A failure partway through returns the videos read so far instead of throwing.
			LogUtils.error("mediastation : getVideos exception" + e.getMessage());
		}finally {
			if (cursor != null)
				cursor.close();
		}
		return videos;
	}

	public List<String> getCids(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27858,new Class[0],List.class);
		if (result.isSupported){
			return (List) result.result;
		}
		List<String> cids = new ArrayList<>();
		Cursor cursor = database.query("cid_Info",new String[]{"cid"}, "" ,null,"","","");
		try {
			if (cursor != null){
				while (cursor.moveToNext()){
					String cid = cursor.getString(cursor.getColumnIndex("cid"));
					// Rows with a null or empty cid are left out.
					if (!TextUtils.isEmpty(cid)){
						cids.add(cid);
					}
				}
			}
		}catch (Exception e){
			LogUtils.error("mediastation : getCids exception" + e.getMessage());
		}finally {
			if (cursor != null)
				cursor.close();
		}
		return cids;
	}

	public void addVideo(Video video){
		if (PatchProxy.proxy(new Object[]{video},this,changeQuickRedirect,false,27859,new Class[]{Video.class},Void.TYPE).isSupported){
			return;
		}
		try {
			LogUtils.debug("mediastation :" + video.identify + ",添加到数据库中");
			String sql = "INSERT INTO video (fileSize, status, identify, timestamp, url) " +
					"VALUES (?, ?, ?, ?, ?)";
			// identify is the primary key, so inserting an identify already stored throws, is
			// logged below, and leaves the existing row unchanged.
			database.execSQL(sql, new Object[]{video.fileSize, video.status, video.identify, video.timestamp, video.url});
		}catch (Exception e){
			LogUtils.error("mediastation : addVideo exception" + e.getMessage());
		}
	}

	public void addCidInfo(CidInfo cidInfo){
		if (PatchProxy.proxy(new Object[]{cidInfo},this,changeQuickRedirect,false,27860,new Class[]{CidInfo.class},Void.TYPE).isSupported){
			return;
		}
		try {
			String sql = "INSERT INTO cid_Info (cid,expireTm,ft,videoIdentify) VALUES (?,?,?,?)";
			// expireTime is written as text and read back with getInt in getCidInfo. A null
			// cidInfo.video throws inside the try, so it is only logged and nothing is written. A
			// repeated cid is rejected by the primary key the same way.
			database.execSQL(sql, new Object[]{cidInfo.cid,String.valueOf(cidInfo.expireTime),cidInfo.ft,cidInfo.video.identify});
		}catch (Exception e){
			LogUtils.error("mediastation : addCidInfo exception" + e.getMessage());
		}
	}

	public CidInfo getCidInfo(String cid, int ft) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cid,ft},this,changeQuickRedirect,false,27861,new Class[]{String.class,int.class},CidInfo.class);
		if (result.isSupported){
			return (CidInfo) result.result;
		}
		// Finds the row for this cid and ft, then loads its video by videoIdentify. The method
		// returns null when either row is missing or a query throws.
		Cursor cursor = database.query("cid_Info", null, "cid = ? AND ft = ?", new String[]{cid, ft + ""}, "", "", "");
		Cursor videoCursor =  null;
		try {
			if (cursor.moveToFirst()){
				String videoIdentify = cursor.getString(cursor.getColumnIndex("videoIdentify"));
				int expireTime = cursor.getInt(cursor.getColumnIndex("expireTm"));
				videoCursor = database.query("video", null, "identify = ?", new String[]{videoIdentify}, "", "", "");
				if (videoCursor.moveToFirst()) {
					Video video = new Video();
					video.identify = videoIdentify;
					video.url = videoCursor.getString(videoCursor.getColumnIndex("url"));
					video.timestamp = ParseUtil.parseLong(videoCursor.getString(videoCursor.getColumnIndex("timestamp")));
					video.status = videoCursor.getInt(videoCursor.getColumnIndex("status"));
					video.fileSize = videoCursor.getLong(videoCursor.getColumnIndex("fileSize"));
					// cid and ft in the result come from the arguments, and the Video is built
					// fresh from the video row.
					CidInfo cidInfo = CidInfo.acquire();
					cidInfo.cid = cid;
					cidInfo.video = video;
					cidInfo.ft = ft;
					cidInfo.expireTime = expireTime;
					return cidInfo;
				}
			}
		}catch (Exception e){
			LogUtils.error("mediastation : getCidInfo exception" + e.getMessage());
		}finally{
			if (cursor != null)
				cursor.close();
			if (videoCursor != null)
				videoCursor.close();
		}
		return null;
	}

	public void deleteVideo(String identify){
		if (PatchProxy.proxy(new Object[]{identify},this,changeQuickRedirect,false,27862,new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		String sql = "DELETE FROM video WHERE identify = ?";
		// The video row is deleted first, then every cid_Info row pointing at it, so getCidInfo no
		// longer finds cids for that video. Neither statement is inside a try, so SQL errors reach
		// the caller.
		database.execSQL(sql, new Object[]{identify});
		String sql2 = "DELETE FROM cid_Info WHERE videoIdentify = ?";
		database.execSQL(sql2, new Object[]{identify});
	}

	public void updateTimestamp(Video video){
		if (PatchProxy.proxy(new Object[]{video},this,changeQuickRedirect,false,27864,new Class[]{Video.class},Void.TYPE).isSupported){
			return;
		}
		String sql = "UPDATE video SET timestamp = ? WHERE identify = ?";
		// The timestamp is passed as a string into the INTEGER column, and getVideos parses it
		// back with ParseUtil.parseLong.
		database.execSQL(sql, new Object[]{String.valueOf(video.timestamp),video.identify});
	}




	/**
	 * Defines the schema for DATABASE_NAME at DATABASE_VERSION. SQLHelper uses it only to obtain
	 * the writable database.
	 */
	public static class VideoSQLiteOpenHelper extends SQLiteOpenHelper {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onCreate(SQLiteDatabase db) {
			if (PatchProxy.proxy(new Object[]{db},this,changeQuickRedirect,false,27865,new Class[]{SQLiteDatabase.class},Void.TYPE).isSupported){
				return;
			}
			// create Video table and CidInfo table
			createVideoTable(db);
			createCidInfoTable(db);
		}

		private void createCidInfoTable(SQLiteDatabase db) {
			if (PatchProxy.proxy(new Object[]{db},this,changeQuickRedirect,false,27866,new Class[]{SQLiteDatabase.class},Void.TYPE).isSupported){
				return;
			}
			// IF NOT EXISTS lets onUpgrade call this without failing when cid_Info already exists.
			String sql = "CREATE TABLE IF NOT EXISTS cid_Info (cid VARCHAR (255) PRIMARY KEY,videoIdentify VARCHAR (255) REFERENCES video (identify),ft INTEGER,expireTm VARCHAR (255))";
			db.execSQL(sql);
		}

		private void createVideoTable(SQLiteDatabase db) {
			if (PatchProxy.proxy(new Object[]{db},this,changeQuickRedirect,false,27867,new Class[]{SQLiteDatabase.class},Void.TYPE).isSupported){
				return;
			}
			// identify is the primary key that addVideo relies on to reject duplicates, and it is
			// the column that cid_Info.videoIdentify refers to.
			String sql = "CREATE TABLE IF NOT EXISTS video (url TEXT,timestamp INTEGER,identify VARCHAR (255) PRIMARY KEY,status INTEGER,fileSize INTEGER)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (PatchProxy.proxy(new Object[]{db,oldVersion,newVersion},this,changeQuickRedirect,false,27868,new Class[]{SQLiteDatabase.class,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
				return;
			}
			// An upgrade only adds cid_Info, and the existing video table and its rows are kept.
			createCidInfoTable(db);
		}

		protected VideoSQLiteOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
	}
}
