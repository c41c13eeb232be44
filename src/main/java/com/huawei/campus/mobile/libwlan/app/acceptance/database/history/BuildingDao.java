/*
 * Stores and removes BuildingInfo rows through an ORMLite Dao fetched from DBHelper when the
 * object is built. SQLExceptions are logged with Log.e, and the methods return null or -1 instead
 * of throwing. Deleting one building first deletes its floors through a new FloorDao, whose rows
 * point back at the building by "title_id", and only then removes the building row itself.
 * insertInfo and add perform the same create call.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>BuildingDao<group/> is a class for the building list.
 *
 */

public class BuildingDao
{
    /**
     * Column name used by queryById and deleteId to match a building's key.
     */
    private static final String ID = "id";

    private Dao<BuildingInfo, Integer> buildingHelper = null;

    private final Context mContext;

    public BuildingDao(Context context)
    {
        this.mContext = context;
        try {
            buildingHelper = DBHelper.getHelper(mContext).getDao(BuildingInfo.class);
        }catch (SQLException e)
        {
            Log.e("sym","BuildingDaoSQLException");
        }
    }

    public void insertInfo(BuildingInfo info)
    {
        try
        {
            buildingHelper.create(info);
        } catch (SQLException e)
        {
            Log.e("sym","BuildingInfoSQLException");
        }
    }

    public List<BuildingInfo> queryAll()
    {
        List<BuildingInfo> infos = null;
        try {
            infos = buildingHelper.queryForAll();
        } catch (SQLException e)
        {
            Log.e("sym","BuildingInfoSQLException");
        }
        return infos;
    }

    public BuildingInfo queryById(int id)
    {
        BuildingInfo info = null;
        try {
            // queryForFirst yields null when no building has this id, which is the same value
            // returned when the query throws.
            info = buildingHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e)
        {
            Log.e("sym","BuildingInfoSQLException");
        }
        return info;
    }

    public int deleteAll()
    {
        // The result is 1 when at least one row existed and every deleteById finished, and -1 when
        // the table was empty or a call failed. For example, 3 rows give three deletes and a
        // result of 1, and an empty table gives -1.
        int flag = -1;
        try
        {
            List<BuildingInfo> infos = buildingHelper.queryForAll();
            if (!infos.isEmpty())
            {
                int recordLength = infos.size();
                for (int i = 0; i < recordLength; i++)
                {
                    // If a delete throws midway, the rows already removed stay deleted and the
                    // method still returns -1.
                    buildingHelper.deleteById(infos.get(i).getId());
                }
                flag = 1;
            }
        }
        catch (SQLException e)
        {
            Log.e("sym","BuildingInfoSQLException");
        }
        return flag;
    }

    public void add(BuildingInfo buildingInfo)
    {
        try
        {
            buildingHelper.create(buildingInfo);
        }
        catch (SQLException e)
        {
            Log.e("sym",BuildingInfo.class.getName() + "SQLException");
        }
    }

    public int deleteId(BuildingInfo buildingInfo)
    {
        int num = -1;

        try
        {
            DeleteBuilder<BuildingInfo, Integer> deleteBuilder = buildingHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq(ID, buildingInfo.getId()));
            // Floors are deleted before the building. FloorDao catches its own SQLException, so a
            // floor failure does not stop the building delete, and the floor count is not
            // reported.
            FloorDao floorInfoDao = new FloorDao(mContext);
            floorInfoDao.deleteFromTitle(buildingInfo);
            // Returns the number of building rows removed, 0 when no row matched, or -1 on
            // failure.
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            Log.e("sym",BuildingDao.class.getName() + "SQLException");
        }
        return num;
    }
}
