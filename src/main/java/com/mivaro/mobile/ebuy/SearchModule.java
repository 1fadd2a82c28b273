/*
 * Routes search-related page ids to the search, search-result and coupon-product screens, and
 * registers table setup for search history. registerRouter binds an anonymous BasePageRouter whose
 * route reads the bundle's "adId" once and then switches on pageId. It launches inline for 1005,
 * 1022 and 1023, and delegates to the private open methods for 340000, 340002 and 340005.
 * addDatabaseListener hands DatabaseHelper a listener that creates the HistoryModel table on
 * create and drops and recreates it on upgrade. Other classes reach the registered instance
 * through obtainModule or getInstance, and every method first lets PatchProxy supply a replacement
 * result via changeQuickRedirect.
 */
package com.mivaro.mobile.ebuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class SearchModule extends BaseModule {
    /**
     * Static hook that PatchProxy consults for this class's methods; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Module obtainModule() {
        // As a static method it passes null in place of this and true where the instance methods
        // pass false; a supported result is returned directly as the module.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3340, new Class[0], Module.class);
        if (result.isSupported) {
            return (Module) result.result;
        }
        // Looks the module up by the simple class name, "SearchModule".
        return BaseModule.getModule(SearchModule.class.getSimpleName());
    }

    /**
     * The registered module as a SearchModule (the search pages call it by this name).
     */
    public static SearchModule getInstance() {
        // The cast throws ClassCastException if whatever is registered under that name is not a
        // SearchModule, and passes a null lookup through as null.
        return (SearchModule) obtainModule();
    }

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 3341, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The router is bound to this module instance, and its calls to the private open methods
        // go through SearchModule.this.
        moduleManager.bindPageRouter(this, new BasePageRouter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean route(Context context, int requestId, int pageId, Bundle bundle) {
                Object[] objArr = {context, new Integer(requestId), new Integer(pageId), bundle};
                PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3346, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // adId is read once before the switch and reused with a different meaning per
                // case: category ids for 1005, a fromType value for 1022 and a search keyword for
                // 1023.
                String adId = bundle.getString("adId");
                switch (pageId) {
                    case 1005: {
                        Intent intent = new Intent(context, NewSearchResultActivity.class);
                        // The bundle is copied first, so the putExtra calls that follow override
                        // any same-named keys it carried.
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        // adId carries the category ids; without any, fall back to the home page
                        String[] categories = splitParam(adId);
                        if (categories != null && categories.length != 0) {
                            int length = categories.length;
                            // Two parts fill categoryCi and categoryCf, and one part fills only
                            // categoryCi. Three or more parts add neither, but the result screen
                            // still launches with the copied bundle.
                            if (length == 2) {
                                intent.putExtra("categoryCi", categories[0]);
                                intent.putExtra("categoryCf", categories[1]);
                            } else if (length == 1) {
                                intent.putExtra("categoryCi", categories[0]);
                            }
                            if (context instanceof Activity) {
                                context.startActivity(intent);
                            } else {
                                intent.setFlags(268435456);
                                context.startActivity(intent);
                            }
                        } else {
                            SearchModule.startHome(context);
                        }
                        break;
                    }
                    case 340000:
                        SearchModule.this.openSearchResultActivity(context, requestId, bundle);
                        break;
                    case 340002:
                        SearchModule.this.openSearchActivity(context, requestId, bundle);
                        break;
                    case 340005:
                        SearchModule.this.openTicketProductActivity(context, requestId, bundle);
                        break;
                    case 1022: {
                        Intent intent = new Intent(context, NewSearchActivity.class);
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        // fromType is set after the bundle copy, so it replaces any fromType the
                        // bundle already had; a missing adId stores null.
                        intent.putExtra("fromType", adId);
                        if (context instanceof Activity) {
                            context.startActivity(intent);
                        } else {
                            intent.setFlags(268435456);
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case 1023: {
                        Intent intent = new Intent(context, NewSearchResultActivity.class);
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        // The keyword comes from adId rather than from a keyword entry in the
                        // bundle, and it overwrites any such entry.
                        intent.putExtra("keyword", adId);
                        if (context instanceof Activity) {
                            context.startActivity(intent);
                        } else {
                            intent.setFlags(268435456);
                            context.startActivity(intent);
                        }
                        break;
                    }
                }
                // Unmatched page ids launch nothing but still report true.
                return true;
            }
        });
    }

    /**
     * Copies every bundle entry into the intent for NewSearchActivity; a null bundle launches it
     * with no extras.
     */
    private void openSearchActivity(Context context, int requestId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestId), bundle}, this, changeQuickRedirect, false, 3342, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, NewSearchActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    private void openTicketProductActivity(Context context, int requestId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestId), bundle}, this, changeQuickRedirect, false, 3343, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // adId is split on underscores: for "12_shoes", couponId becomes "12" and keywords
        // "shoes". An empty or missing adId leaves both as empty strings, and parts past the
        // second are ignored.
        String adId = bundle.getString("adId");
        String[] adIdParts = null;
        if (!TextUtils.isEmpty(adId)) {
            adIdParts = adId.split("_");
        }
        String couponId = "";
        if (adIdParts != null && adIdParts.length > 0) {
            couponId = adIdParts[0];
        }
        String keyWord = "";
        if (adIdParts != null && adIdParts.length > 1) {
            keyWord = adIdParts[1];
        }
        // Unlike the other launchers, this builds a fresh intent with only these five extras
        // rather than copying the bundle, each defaulting to an empty string when absent.
        String sortKey = bundle.getString("sortKey", "");
        String sortId = bundle.getString("sortId", "");
        String shopId = bundle.getString("shopId", "");
        Intent intent = new Intent(context, NativeTicketProductActivity.class);
        intent.putExtra("couponId", couponId);
        intent.putExtra("keywords", keyWord);
        intent.putExtra("sortKey", sortKey);
        intent.putExtra("sortId", sortId);
        intent.putExtra("shopId", shopId);
        // A context that is not an Activity gets a flag set on the intent before starting; every
        // launcher in this class makes the same split.
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Same shape as openSearchActivity but targets NewSearchResultActivity, which route also
     * reaches for 1005 and 1023 with extra keys added.
     */
    private void openSearchResultActivity(Context context, int requestId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestId), bundle}, this, changeQuickRedirect, false, 3344, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, NewSearchResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public void addDatabaseListener(DatabaseHelper helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 3345, new Class[]{DatabaseHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass step runs before this module registers its own listener for the search
        // history table.
        super.addDatabaseListener(helper);
        helper.registerListener(new OrmSQLiteOpenHelper() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
                if (PatchProxy.proxy(new Object[]{db, connectionSource}, this, changeQuickRedirect, false, 3347, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // createTableIfNotExists makes a repeated call harmless when the table already
                    // exists.
                    TableUtils.createTableIfNotExists(connectionSource, HistoryModel.class);
                } catch (SQLException e) {
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                if (PatchProxy.proxy(new Object[]{db, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 3348, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Any version change discards stored history. The table is dropped, with true
                    // telling ORMLite to ignore errors such as a missing table, then rebuilt
                    // through onCreate, so no rows migrate.
                    TableUtils.dropTable(connectionSource, HistoryModel.class, true);
                    onCreate(db, connectionSource);
                } catch (SQLException e) {
                }
            }
        });
    }
}
