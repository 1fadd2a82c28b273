/*
 * Shows the user's delivery addresses in a RecyclerView and lets them set one as default or remove
 * one. It talks to the server through three network tasks, told apart by id: 101 queries the list,
 * 102 modifies an address and 103 deletes one. The list is reloaded on each onResume, from the
 * error view's retry button, and after each successful modify or delete. Every reply arrives in
 * onNetResult, which refills the shared addressList the adapter was built over, or swaps the list
 * for an error view on failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.adapter.AddressListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.address.adapter.AddressSelectViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.address.adapter.AddressViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.address.base.SuningBaseImmersionActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBean;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.DeliveyAddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.DeleteAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.ModifyAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.QueryAddressListRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ClipboardHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PlusEncoder;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceiveAddressListActivity extends SuningBaseImmersionActivity {

    private RecyclerView recyclerView;
    private EmptyErrorView emptyErrorView;

    private AddressListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; onNetResult clears and refills this
     * instance in place, and the field is never reassigned.
     */
    private List<AddressBaseInfo> addressList = new ArrayList<>();

    /**
     * Set to true by the adapter's select listener and passed into each later list query.
     */
    private boolean addressChanged = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.myebuy_activity_receive_new_addr_list;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.myebuy_arrlist_ymmd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        StatisticsUtil.recordExposure("139", "4", "13904001");
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        emptyErrorView = (EmptyErrorView) findViewById(R.id.layout_empty_error);
        emptyErrorView.setTitleAndDesc(R.string.myebuy_no_net_title, R.string.myebuy_no_net_desc);
        emptyErrorView.setUpdateVisible(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AddressListAdapter(this, addressList);
        adapter.setIndexListener(addressChangeListener);
        adapter.setSelectListener(new AddressViewHolder.OnAddressActionListener() {
            @Override
            public void onDefaultChanged(boolean checked, AddressBaseInfo receiver) {
                // Only rows of item type 1 that are DeliveyAddressInfo carry an SNReceiver, so the
                // cast is guarded and other row types are ignored.
                if (receiver.addressItemType == 1 && receiver instanceof DeliveyAddressInfo) {
                    DeliveyAddressInfo deliveyAddressInfo = (DeliveyAddressInfo) receiver;
                    setDefaultAddress(checked, deliveyAddressInfo.mSNReceiver);
                }
            }

            @Override
            public void onAddressClick(AddressBaseInfo receiver) {
                // A click on a type-1 delivery-address row starts a delete request for that row's
                // receiver.
                if (receiver.addressItemType == 1 && receiver instanceof DeliveyAddressInfo) {
                    DeliveyAddressInfo deliveyAddressInfo = (DeliveyAddressInfo) receiver;
                    deleteAddress(deliveyAddressInfo.mSNReceiver);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        emptyErrorView.setUpdateAtOnceListener(new EmptyErrorView.UpdateAtOnceListener() {
            @Override
            public void onUpdate() {
                loadAddressList();
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                StatisticsUtil.recordClick("139", "4", "13904001");
            }
        });
    }

    /**
     * 加载地址列表
     */
    private void loadAddressList() {

        // When offline no request is sent; the value 500 makes showErrorView pick the
        // network-error text and image.
        if (!isNetworkAvailable()) {
            showErrorView(true, 500);
            return;
        }
        // The query carries whether a row was selected, and id 101 routes its reply to the list
        // branch of onNetResult.
        final QueryAddressListRequest listRequest = new QueryAddressListRequest(addressChanged);
        listRequest.setId(101);
        listRequest.setLoadingType(1);
        executeNetTask(listRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this also performs the first load, and it refreshes
        // the list each time the screen returns to the front.
        loadAddressList();
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(boolean checked, SNReceiver receiver) {
        // The whole address is resent from the receiver's fields, with the town code passed
        // through ClipboardHelper.convert and the address text through PlusEncoder.encode before
        // sending.
        ModifyAddressRequest modifyAddressRequest = new ModifyAddressRequest(receiver.getAddressNo());
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("addrNum", receiver.getAddressNo()));
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        params.add(new BasicNameValuePair("type", ""));
        params.add(new BasicNameValuePair("state", receiver.getAddress().getProvinceB2CCode()));
        params.add(new BasicNameValuePair("city", receiver.getAddress().getCityPDCode()));
        String townName = receiver.getAddress().getDistrictPDCode();
        params.add(new BasicNameValuePair("town", ClipboardHelper.convert(townName)));
        params.add(new BasicNameValuePair("street", receiver.getAddress().getTownPDCode()));
        params.add(new BasicNameValuePair("address", PlusEncoder.encode(receiver.getAddressContent())));
        params.add(new BasicNameValuePair("postcde", receiver.getPostalCode()));
        params.add(new BasicNameValuePair("cntctPointName", receiver.getReceiverName()));
        params.add(new BasicNameValuePair("mobileNumMain", receiver.getReceiverPhone()));

        String preferFlag;
        // The checked state of the default switch picks which of the two preferFlag codes is sent.
        if (checked) {
            preferFlag = "100000000020";
        } else {
            preferFlag = "100000000010";
        }
        params.add(new BasicNameValuePair("preferFlag", preferFlag));

        String version = "1.0";
        params.add(new BasicNameValuePair("version", version));

        // the signature is built over the parameters sorted by name
        Collections.sort(params, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                NameValuePair l = (NameValuePair) lhs;
                NameValuePair r = (NameValuePair) rhs;
                // String.compareTo orders by UTF-16 code unit, so "addrNum" sorts before "address"
                // because 'N' (78) is below 'e' (101), and upper-case names sort before lower-case
                // ones.
                return l.getName().compareTo(r.getName());
            }
        });

        StringBuilder sb = new StringBuilder();
        // Each name is followed directly by its value with no separators, so pairs (a,1),(b,2)
        // give "a1b2".
        for (int i = 0; i < params.size(); ++i) {
            sb.append(params.get(i).getName())
                    .append(params.get(i).getValue());
        }

        // The MD5 covers that string with a fixed string constant appended; any change to a name,
        // value or sort order changes the sign, and sign itself is added only after hashing, so it
        // is not part of its own input.
        String sign = SNEncryptionUtil.getMD5Str(sb.toString() + "SIGN_SECRET_PLACEHOLDER");
        params.add(new BasicNameValuePair("sign", sign));

        // Since sign was added after sorting, it is the last entry of the request body.
        modifyAddressRequest.setRequestBody(params);
        modifyAddressRequest.setId(102);
        executeNetTask(modifyAddressRequest);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(SNReceiver receiver) {
        DeleteAddressRequest deleteAddressRequest = new DeleteAddressRequest();
        deleteAddressRequest.setAddressNum(receiver.getAddressNo());
        // Deletes share the reply handling of id 102 in onNetResult.
        deleteAddressRequest.setId(103);
        executeNetTask(deleteAddressRequest);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        super.onNetResult(task, result);
        // Replies that arrive while the activity is finishing, or for a cancelled task, are
        // dropped so no view is touched after finish.
        if (isFinishing() || task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case 101:
                if (result.isSuccess() && result.getData() instanceof AddressBean) {
                    AddressBean addressBean = (AddressBean) result.getData();
                    // A successful reply whose list is empty shows a toast and calls
                    // showErrorView(false, 0), which hides both the list and the error view.
                    if (addressBean != null && !addressBean.mAddrList.isEmpty()) {
                        showContent();
                        addressList.clear();
                        addressList.addAll(addressBean.mAddrList);
                        // The adapter receives the whole bean before being notified, so its
                        // selection state and rows are refreshed together.
                        adapter.setSelectedAddress(addressBean);
                        adapter.notifyDataSetChanged();
                    } else {
                        showNetworkErrorToast();
                        showErrorView(false, 0);
                    }
                } else {
                    showNetworkErrorToast();
                    // The result's data type is passed on: 500 shows network-error content, and
                    // any other value shows system-error content.
                    showErrorView(true, result.getDataType());
                }
                break;
            case 102:
            case 103:
                if (result.isSuccess()) {
                    Object data = result.getData();
                    // When the server returns an address number as a String, the user service
                    // updates that receiver before the list reloads; an empty string skips the
                    // update.
                    if (data instanceof String) {
                        String addrNum = (String) data;
                        if (!TextUtils.isEmpty(addrNum)) {
                            getUserService().updateReceiver(addrNum);
                        }
                    }
                    loadAddressList();
                } else {
                    // Error code 4353 sends the user to login instead of showing the error
                    // message.
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
                break;
        }
    }

    /**
     * The list is hidden in every case; isShow controls only the error view's visibility, and
     * dataType picks its content.
     */
    private void showErrorView(boolean isShow, int dataType) {
        recyclerView.setVisibility(View.GONE);
        emptyErrorView.setVisible(isShow);

        if (dataType == 500) {
            emptyErrorView.setErrorContent(R.string.myebuy_net_error_title, R.string.myebuy_net_error_desc, R.drawable.com_res_empty_network);
        } else {
            emptyErrorView.setErrorContent(R.string.myebuy_system_error_title, R.string.myebuy_system_error_desc, R.drawable.com_res_empty_404);
        }
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyErrorView.setVisibility(View.GONE);
    }

    /**
     * Any row selection in the adapter raises addressChanged, whatever the position.
     */
    private AddressSelectViewHolder.OnSelectListener addressChangeListener = new AddressSelectViewHolder.OnSelectListener() {
        @Override
        public void onSelect(int position) {
            addressChanged = true;
        }
    };

    @Override
    public StatisticsData getPageStatisticsData() {

        StatisticsData statisticsData = super.getPageStatisticsData();
        String pageName = getStatisticsTitle();
        statisticsData.setPageName(pageName);
        // Each '-' in the title becomes '/', so "a-b" becomes "a/b"; replaceAll takes a regex, but
        // a lone '-' matches itself.
        String pageTag = pageName.replaceAll("-", "/");
        statisticsData.setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        statisticsData.setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        statisticsData.setLayer4(pageTag);
        return statisticsData;
    }
}
