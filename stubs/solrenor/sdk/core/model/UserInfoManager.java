// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.model.UserInfoManager), which no
// registry serves: the user values (id, level, super user) read from the SDK's stored values.
package solrenor.sdk.core.model;

import solrenor.statistics.StatisticsService;

public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public String userId = "";
    public String userLevel = "";
    public String isSuper = "";

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        StatisticsService service = StatisticsService.getInstance();
        userId = service.getPreferences().getString("userId", "");
        userLevel = service.getPreferences().getString("userLevel", "");
        isSuper = service.getPreferences().getString("isSuper", "");
        service.getSysInfo().reload();
    }
}
