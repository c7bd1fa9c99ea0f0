/*
 * instance() returns a shared DaoUtils holding one session on qsy.db. It builds a new one when
 * none exists or when XUtil's context is not the object it was built with. Building opens the
 * database for writing, so the first call does disk work. instance() is synchronized, so
 * concurrent first calls cannot create two instances.
 */
package cn.dordarix.qsy.utils;

import android.content.Context;

import cn.dordarix.qsy.entity.dao.DaoMaster;
import cn.dordarix.qsy.entity.dao.DaoSession;
import cn.dordarix.qsy.entity.dao.VideoParseDao;

import com.xuexiang.xutil.XUtil;

/**
 * One session on the "qsy.db" database; opened again when the application context changes.
 */
public class DaoUtils {

    private static DaoUtils sInstance;

    /**
     * Kept only so instance() can detect a change of context.
     */
    private final Context mContext;
    private final DaoSession mDaoSession;

    private DaoUtils(Context context) {
        mContext = context;
        // DevOpenHelper creates the tables on first open and drops them on a schema version
        // change.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "qsy.db").getWritableDb()).newSession();
    }

    public static synchronized DaoUtils instance() {
        Context context = XUtil.getContext();
        // Compares by identity, so any different context object causes a rebuild.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new DaoUtils(context);
        }
        return sInstance;
    }

    public VideoParseDao getVideoParseDao() {
        return mDaoSession.getVideoParseDao();
    }
}
