/*
 * Fetches the floor (block) layout and the official account list and caches them on the device.
 * getPostBody builds a JSON request from the app code, the current token from PushUtils, the
 * customer number and a start flag, and getUrl reads the endpoint from the chat config.
 * onNetResponse hands the reply to TaskExecutor, so parsing runs in a Runnable rather than in the
 * call itself. The parser turns config entries and floor entries into one block list plus a map
 * from converted category code to floor ID, then replaces the in-memory block info and the stored
 * block and category tables together. The official list is parsed separately and replaces its own
 * stored table, updating each feed's conversation show count along the way.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFloorInfoTask extends JsonBodyTask {
    /**
     * 操作的APPCODE
     */
    private String appCode = "SNYGJS";

    private Context mContext;
    /**
     * The context is kept for the token, customer number, config, database and log calls made both
     * when building the request and inside the background parser.
     */
    public GetFloorInfoTask(Context context){
        this.mContext = context;

    }

    @Override
    public int getMethod() {
        // Returns a fixed method constant of 1 to the base task.
        return 1;
    }

    @Override
    public String getPostBody() {
        // Builds a flat object such as {appCode, token, custNo, startFlag:"0"}; if a put throws
        // JSONException, the keys added so far are still sent, since the object is serialized
        // after the catch.
        JSONObject outsideObject = new JSONObject();
        try {
            outsideObject.put("appCode",appCode);
            outsideObject.put("token",PushUtils.getCurrentToken(mContext));
            outsideObject.put("custNo",ConversationDao.getCustNum(mContext));
            // startFlag is 1 while YXBaseChatService.loginPending is set and 0 otherwise, read at
            // the moment the body is built.
            if(YXBaseChatService.loginPending){
                outsideObject.put("startFlag","1");
            }else{
                outsideObject.put("startFlag","0");
            }
        } catch (JSONException e) {
            SuningLog.e("GetFloorInfoTask","_fun#getPostBody:occurred exception e = "+e);
        }
        return outsideObject.toString();
    }

    @Override
    public String getUrl() {
        // The endpoint is read from the chat config on each call, so the failure logs in
        // onNetResponse call getUrl again and pick up the current value.
        String getFloorInfo = YunxinChatConfig.getInstance(mContext).getChatTimelyYunXinFloorInfoUrl();
        SuningLog.w("GetFloorInfoTask", "_fun#getUrl url = " + getFloorInfo);
        return getFloorInfo;
    }

    @Override
    public SuningNetResult onNetResponse(final JSONObject jsonObject) {
        // Parsing is deferred to TaskExecutor and this method returns null right away, so the
        // caller gets no result object; every effect of the reply is a cache or database write
        // made later in the Runnable.
        SuningLog.w("GetFloorInfoTask","_fun#onNetResponse jsonObject = "+jsonObject);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(jsonObject == null){
                        // Inside the Runnable, this refers to the anonymous Runnable, so its class
                        // is what the statistics log records.
                        LogStatisticsUtils.getInstance(mContext).logFail(mContext, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3", getUrl(), LogStatisticsUtils.buildTag("appmcclass","2102"), "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a",this.getClass());
                        SuningLog.w("GetFloorInfoTask","_fun#onNetResponse:response jsonObject is null");
                        return;
                    }
                    // optString yields an empty string when code is missing, so only a literal "0"
                    // passes; anything else is logged with tag value 2101, and nothing is cached
                    // or deleted.
                    String code = jsonObject.optString("code");
                    if(!"0".equals(code)){
                        LogStatisticsUtils.getInstance(mContext).logFail(mContext, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3", getUrl(), LogStatisticsUtils.buildTag("appmcclass","2101"), "\u63a5\u53e3\u6210\u529f\u8fd4\u56de\u5f02\u5e38\uff0ccode ="+code,this.getClass());
                        return;
                    }
                    // A reply without a data object makes the next line throw, which the catch at
                    // the end turns into a logged failure with no cache changes.
                    JSONObject dataObject =  jsonObject.optJSONObject("data");
                    //楼栋信息
                    JSONArray floorArray = dataObject.optJSONArray("floorList");
                    //配置信息
                    JSONArray configArray = dataObject.optJSONArray("configs");

                    //存放楼栋数据的list
                    ArrayList<MsgBlockEntity> blockList = new ArrayList<>();
                    //存放categoryCode和floorId的map
                    HashMap<String,String> categoryBlockMap = new HashMap<>();
                    // Config entries are added to blockList first, so they come before all floors;
                    // each sets only image from confIcon, name from confSub and extra from
                    // confType.
                    if(configArray != null && configArray.length() > 0){
                        for(int i = 0;i < configArray.length();i++){
                            JSONObject itemObject = (JSONObject) configArray.opt(i);
                            if(itemObject != null){
                                String confIcon = itemObject.optString("confIcon");
                                String confSub = itemObject.optString("confSub");
                                String confType = itemObject.optString("confType");
                                MsgBlockEntity blockEntity = new MsgBlockEntity();
                                blockEntity.setBlockImage(confIcon);
                                blockEntity.setBlockName(confSub);
                                blockEntity.setBlockExtra(confType);
                                blockList.add(blockEntity);
                            }
                        }
                    }else{
                        SuningLog.e("GetFloorInfoTask","_fun#onNetResponse:configObject is null");
                    }
                    // A missing floorList leaves stored blocks untouched, while an empty one
                    // clears them at once; in the empty case any config entries are still saved
                    // below.
                    if(floorArray == null){
                        SuningLog.e("GetFloorInfoTask","_fun#onNetResponse:floorArray is null");
                    }else{
                        if(floorArray.length() <= 0){
                            ConversationDao.deleteBlocksInfo(mContext);
                        }else{
                            SuningLog.w("GetFloorInfoTask","_fun#onNetResponse:floorArray = "+floorArray);
                            for(int i = 0;i < floorArray.length();i++){
                                JSONObject itemObject = (JSONObject) floorArray.opt(i);
                                if(itemObject != null){
                                    //获取楼栋类型
                                    String floorType = itemObject.optString("floorType");
                                    JSONArray itemArray = itemObject.optJSONArray("floor");
                                    if(itemArray != null){
                                        // A floor group of type 0 with exactly one floor gets
                                        // block type 2 instead; for example, floorType "0" with
                                        // one item stores 2, while the same type with two items
                                        // stores 0 on both.
                                        boolean gType = false;
                                        //判断是否只有一个功能的时候对气泡特殊处理
                                        if("0".equals(floorType)&&itemArray.length() == 1){
                                            gType = true;
                                        }
                                        for(int j = 0;j < itemArray.length();j++){
                                            MsgBlockEntity blockEntity = new MsgBlockEntity();
                                            JSONObject floorObject = itemArray.optJSONObject(j);
                                            if(floorObject != null){
                                                // optInt gives 0 for a missing ID, so such a floor
                                                // gets block ID "0"; floorId 12 becomes "12".
                                                String floorId = floorObject.optInt("floorId")+"";//楼栋ID
                                                String floorName = floorObject.optString("floorName");//楼栋名称
                                                String floorImage = floorObject.optString("floorImage");//楼栋图标
                                                String floorSort = floorObject.optString("floorSort");//楼栋排序
                                                String floorCode = floorObject.optString("floorCode");//楼栋业务code
                                                String floorDesc = floorObject.optString("floorDesc");//楼栋描述
                                                String isTopDir = floorObject.optString("isTopDir");//是否属于子楼栋
                                                String floorAttr = floorObject.optString("floorAttr");//楼栋属性
                                                String floorFlag = floorObject.optString("floorFlag");//楼栋交互标志
                                                blockEntity.setBlockId(floorId);
                                                blockEntity.setBlockName(floorName);
                                                blockEntity.setBlockImage(floorImage);
                                                blockEntity.setBlockSort(floorSort);
                                                blockEntity.setFloorCode(floorCode);
                                                blockEntity.setFloorDesc(floorDesc);
                                                // isSub keeps the raw isTopDir text, and an isTopDir
                                                // of 1 forces block attribute 1 whatever floorAttr
                                                // says.
                                                if(isTopDir != null){
                                                    blockEntity.setIsSub(isTopDir);
                                                }else{
                                                    blockEntity.setIsSub("0");
                                                }
                                                //如果是子楼栋，按1处理
                                                if("1".equals(isTopDir)){
                                                    blockEntity.setBlockAttr("1");
                                                }else{
                                                    blockEntity.setBlockAttr(floorAttr);
                                                }
                                                blockEntity.setBlockFlag(floorFlag);

                                                //对于只有一个气泡的特殊处理。
                                                if(gType){
                                                    blockEntity.setBlockType("2");
                                                }else{
                                                    blockEntity.setBlockType(floorType);
                                                }
                                                // A floor enters blockList only from inside this
                                                // loop, so a floor with no categoryCode array, or an
                                                // empty one, is left out of the result.
                                                JSONArray categoryArray = floorObject.optJSONArray("categoryCode");
                                                if(categoryArray != null){
                                                    for(int k = 0;k < categoryArray.length();k++){
                                                        // Codes are converted with toSubCode when isTopDir
                                                        // is 1 and with toPushCode otherwise, and the
                                                        // converted value is what goes into the ID list and
                                                        // the map.
                                                        String categoryCode = (String) categoryArray.opt(k);
                                                        String category = "";
                                                        //如果是子楼栋
                                                        if("1".equals(isTopDir)){
                                                            category = PushUtils.toSubCode(categoryCode);
                                                        }else{
                                                            category = PushUtils.toPushCode(categoryCode);
                                                        }
                                                        if(blockEntity.getCategoryIdList() == null){
                                                            blockEntity.setCategoryIdList(new ArrayList<String>());
                                                        }
                                                        // The contains check keeps each converted code once
                                                        // per block; the map put that follows is keyed by
                                                        // converted code, so a code shared by several floors
                                                        // ends up pointing to the last floor parsed.
                                                        if(!blockEntity.getCategoryIdList().contains(category)){
                                                            blockEntity.getCategoryIdList().add(category);
                                                        }
                                                        //把categoryCode和floorId存放到map数据中
                                                        categoryBlockMap.put(category,blockEntity.getBlockId());
                                                        // This runs once per category code, so the check
                                                        // keeps a floor with several codes from being added
                                                        // more than once.
                                                        if(!blockList.contains(blockEntity)){
                                                            blockList.add(blockEntity);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Replacement happens only when at least one block was parsed: stored blocks
                    // are deleted, then memory, the block table and the category map are written,
                    // and onBlockInfoUpdated runs last, once memory and database hold the new
                    // data. An empty result leaves the previous cache in place, apart from the
                    // clear done for an empty floorList.
                    if(blockList.size() > 0){//保存楼栋数据到缓存中
                        SuningLog.i("GetFloorInfoTask","_fun#GetFloorInfoTask onNetResponse blockList = "+blockList);
                        ConversationDao.deleteBlocksInfo(mContext);

                        //保存楼栋数据到内存中
                        YXBlockInfo.getInstance().setBlockInfo(mContext,blockList,categoryBlockMap);
                        //保存楼栋数据到本地数据库中
                        ConversationDao.saveBlocksInfo(mContext, blockList);
                        //保存楼栋业务category和FloorId的对应关系
                        ConversationDao.saveCategoryWithBlock(mContext, categoryBlockMap);
                        ChatUtils2.onBlockInfoUpdated(mContext);
                    }
                    //官微列表
                    JSONArray officialArray = dataObject.optJSONArray("officialList");
                    if(officialArray == null){
                        SuningLog.e("GetFloorInfoTask","_fun#onNetResponse:officialArray is null");
                    }else{
                        ArrayList<OfficalBlockEntity> officalList = new ArrayList<>();
                        if(officialArray.length() <= 0){
                            ConversationDao.deleteOfficalBlocks(mContext);
                        }else{
                            for(int i = 0;i < officialArray.length();i++){
                                JSONObject itemObject = (JSONObject) officialArray.opt(i);
                                if(itemObject != null){

                                    String name = itemObject.optString("name");
                                    String image = itemObject.optString("image");
                                    String feedId = itemObject.optString("feedId");
                                    String feedType = itemObject.optString("feedType");
                                    String shopId = itemObject.optString("shopId");
                                    String bgImage  = itemObject.optString("bgImage");
                                    String description = itemObject.optString("description");
                                    String unreadFlag = itemObject.optString("unreadFlag");
                                    String thirdPartyId = itemObject.optString("thirdPartyId");

                                    OfficalBlockEntity officalBlockEntity = new OfficalBlockEntity();
                                    officalBlockEntity.setOfficalName(name);
                                    officalBlockEntity.setOfficalImage(image);
                                    officalBlockEntity.setOfficalFeedId(feedId);
                                    officalBlockEntity.setOfficalType(feedType);
                                    officalBlockEntity.setShopId(shopId);
                                    officalBlockEntity.setBgImage(bgImage);
                                    officalBlockEntity.setThirdPartyId(thirdPartyId);
                                    officalBlockEntity.setOfficalDesc(description);
                                    // Only unreadFlag "1" gives a show count of 1; any other
                                    // value, including a missing one, gives 0.
                                    if("1".equals(unreadFlag)){
                                        officalBlockEntity.setOfficalShowNum(1);
                                    }else{
                                        officalBlockEntity.setOfficalShowNum(0);
                                    }
                                    SuningLog.i("GetFloorInfoTask","_fun#GetFloorInfoTask bgImage = "+bgImage+",thirdPartyId="+thirdPartyId);
                                    officalList.add(officalBlockEntity);
                                    // The conversation's show count is updated per item right
                                    // away, keyed by the feed ID converted with toPushCode, before
                                    // the official table itself is replaced.
                                    ConversationDao.updateConversationShowNum(mContext,PushUtils.toPushCode(officalBlockEntity.getOfficalFeedId()),officalBlockEntity.getOfficalShowNum() );
                                }
                            }
                            SuningLog.i("GetFloorInfoTask","_fun#GetFloorInfoTask onNetResponse officalList = "+officalList);
                            // Deleting and then inserting replaces the whole stored list, so the
                            // table ends up holding only this reply's entries.
                            ConversationDao.deleteOfficalBlocks(mContext);
                            ConversationDao.insertOfficalBlocks(mContext, officalList);
                        }

                    }
                }catch (Exception e){
                    // Any exception, including a cast of a non-object or non-string array element,
                    // lands here and is logged with tag value 2102; writes already made before the
                    // throw are not undone.
                    LogStatisticsUtils.getInstance(mContext).logFail(mContext, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3", getUrl(), LogStatisticsUtils.buildTag("appmcclass","2102"), "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a",this.getClass());
                    SuningLog.w("GetFloorInfoTask","_fun#onNetResponse error: "+e);
                }

            }
        });
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors produce no result object and no logging or cache change in this task.
        return null;
    }
}
