/*
 * Reads and deletes IC card records in the local greenDAO store, returning each outcome wrapped in
 * a ResponseResult. Each call fetches the DAO through the DatabaseManager singleton, so the first
 * use here also opens the database.
 */
package com.nortalor.taiyuangas.greenDao.utils;

import android.text.TextUtils;

import com.nortalor.taiyuangas.greenDao.IcReccordModel;
import com.nortalor.taiyuangas.greenDao.gen.IcReccordModelDao;

import java.util.List;

public class RecordManager {

    private  static RecordManager instance = null;
    private static class Holder{
        private static final RecordManager INSTANCE = new RecordManager();
    }

    public static RecordManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Returns every record whose user id equals the trimmed argument; with no match the data is an
     * empty list and success stays true. A null userId throws NullPointerException at trim.
     */
    public ResponseResult<List<IcReccordModel>> queryRecords(String userId){
        ResponseResult<List<IcReccordModel>> result = new ResponseResult<>();
        result.setData(DatabaseManager.getInstance().getDaoSession().getIcReccordModelDao().queryBuilder()
                .where(IcReccordModelDao.Properties.userIdProperty.eq(userId.trim())).list());
        return  result;
    }

    /**
     * Deletes all rows whose batch number equals the trimmed argument. A null or empty number
     * skips the database and returns success false with a message; otherwise the default success
     * result is returned whether or not any row matched.
     */
    public ResponseResult deleteRecords(String transactionBatchNum){
        ResponseResult result = new ResponseResult<>();
        if (TextUtils.isEmpty(transactionBatchNum)){
            result.setMessage("交易流水号为空");
            result.setSuccess(false);
        }else {
            // The delete runs as SQL without detaching cached entities, so objects this session
            // already loaded may still hold deleted rows.
            DatabaseManager.getInstance().getDaoSession().getIcReccordModelDao().queryBuilder()
                    .where(IcReccordModelDao.Properties.transactionBatchNumProperty.eq(transactionBatchNum.trim()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        return  result;
    }
}
