/*
 * Keeps one shared, ordered list of host and port pairs for the chat socket and picks the next
 * pair to try after a connection fails. init builds the list from configuration and getAddress
 * walks it in that order. init has to run before getAddress; until then the list is empty and
 * getAddress returns null.
 */
package com.mivaro.mobile.yunxin.ui.network.socket.core;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {

    private static final String TAG = "AddressManager";

    /**
     * Static and shared by every caller; the order matters because getAddress moves forward by
     * index.
     */
    private static List<KeyValueEntity<String, Integer>> hostLs = new ArrayList<>();

    public static void init() {
        // Clearing first makes a second call rebuild the list instead of adding to it.
        hostLs.clear();
        // Ten candidates: each configured host with the main port, then with the backup port, host
        // by host.
        List<KeyValueEntity<String, Integer>> ls = new ArrayList<>();
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHost, YunxinChatConfig.chatTimelyConnectPort));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHost, YunxinChatConfig.chatTimelyConnectPortBak));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak1, YunxinChatConfig.chatTimelyConnectPort));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak1, YunxinChatConfig.chatTimelyConnectPortBak));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak2, YunxinChatConfig.chatTimelyConnectPort));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak2, YunxinChatConfig.chatTimelyConnectPortBak));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak3, YunxinChatConfig.chatTimelyConnectPort));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak3, YunxinChatConfig.chatTimelyConnectPortBak));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak4, YunxinChatConfig.chatTimelyConnectPort));
        ls.add(new KeyValueEntity<>(YunxinChatConfig.chatTimelyConnectHostBak4, YunxinChatConfig.chatTimelyConnectPortBak));
        if (!ls.isEmpty()) {
            for (KeyValueEntity<String, Integer> keyValueEntity : ls) {
                // Whether a pair counts as a duplicate depends on KeyValueEntity's equals; if a
                // backup host equals the main host, its two pairs are dropped and fewer than ten
                // remain.
                if (!hostLs.contains(keyValueEntity)) {
                    hostLs.add(keyValueEntity);
                }
            }
        }
    }

    /**
     * Returns the address following the failed one, the first address if the failed one is unknown,
     * or null when the list is exhausted.
     */
    public static KeyValueEntity<String, Integer> getAddress(KeyValueEntity<String, Integer> failedAddress) {
        SuningLog.i(TAG, "_fun#getAddress:failedAddress = " + failedAddress);
        if (hostLs.isEmpty()) {
            return null;
        }
        if (failedAddress == null) {
            return hostLs.get(0);
        }
        int size = hostLs.size();
        // With ten entries, a failure at index 3 returns index 4, a failure at index 9 returns
        // null, and an unknown address (index -1) starts over at index 0.
        int index = hostLs.indexOf(failedAddress);
        SuningLog.i(TAG, "_fun#getAddress:failedAddress index = " + index + ",size - 1 = " + (size - 1));
        if (index < 0) {
            return hostLs.get(0);
        } else if (index >= size - 1) {
            return null;
        } else {
            return hostLs.get(index + 1);
        }
    }
}
