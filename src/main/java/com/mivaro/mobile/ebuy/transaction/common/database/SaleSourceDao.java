package com.mivaro.mobile.ebuy.transaction.common.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;

import java.sql.SQLException;

/**
 * The sale source saved for a product of a shop (table_sale_source) until its order is placed.
 * SQL failures count as "nothing saved".
 */
public class SaleSourceDao {

    private Dao<SaleSourceInfo, String> getDao() throws SQLException {
        return TransactionApplication.getDatabaseHelper().getDao(SaleSourceInfo.class);
    }

    public SaleSourceInfo query(String cmmdtyCode, String shopCode) {
        try {
            return getDao().queryBuilder().where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode)
                    .queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public void delete(String cmmdtyCode, String shopCode) {
        try {
            DeleteBuilder<SaleSourceInfo, String> builder = getDao().deleteBuilder();
            builder.where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode);
            builder.delete();
        } catch (SQLException e) {
            // nothing was saved for it
        }
    }
}
